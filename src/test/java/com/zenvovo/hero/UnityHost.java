package com.zenvovo.hero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start: does Android's and Unity's part under Robolectric. It launches UnityPlayerActivity,
 * runs the calls of the file named by -Dcalls, one a line, then ends the activity's lifecycle.
 * A line is "method|arg|arg": an instance method of the activity, or "Class.method" for a static
 * method of a com.zenvovo.hero class, with string arguments (the activity is passed where a
 * method takes one). The host's own lines: "click|idName" clicks a view of the dialog on top,
 * "grant" and "refuse" answer the permissions last asked, "back" returns from the page the app
 * opened last for a result. The main looper runs after each line;
 * every log line is printed, so what UnitySendMessage and the stand-ins get shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// the device's id, which the channel SDK signs its guest in with
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d7e48");
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("host: UnityPlayerActivity created and resumed, content view " + content.getChildAt(0).getClass().getName());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			List<String> parts = Arrays.asList(line.split("\\|", -1));
			try {
				run(activity, parts.get(0), parts.subList(1, parts.size()));
			} catch (Exception e) {
				System.out.println("host: threw " + (e.getCause() != null ? e.getCause() : e));
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		controller.pause().stop().destroy();
		System.out.println("host: UnityPlayerActivity destroyed");
	}

	private static void run(UnityPlayerActivity activity, String name, List<String> args) throws Exception {
		if (name.equals("click")) {
			int id = activity.getResources().getIdentifier(args.get(0), "id", activity.getPackageName());
			ShadowDialog.getLatestDialog().findViewById(id).performClick();
		} else if (name.equals("back")) {
			Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
			shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		} else if (name.equals("grant") || name.equals("refuse")) {
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			int[] results = new int[request.requestedPermissions.length];
			if (name.equals("grant"))
				shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
			else
				Arrays.fill(results, PackageManager.PERMISSION_DENIED);
			// delivered as the system does, which ends the activity's pending request
			Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
					.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
			ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
					ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
		} else {
			int dot = name.lastIndexOf('.');
			Class<?> type = dot < 0 ? UnityPlayerActivity.class : Class.forName("com.zenvovo.hero." + name.substring(0, dot));
			String method = name.substring(dot + 1);
			for (Method candidate : type.getMethods()) {
				Object[] values = candidate.getName().equals(method) ? bind(candidate, args, activity) : null;
				if (values != null) {
					Object result = candidate.invoke(activity, values);
					if (candidate.getReturnType() != void.class)
						System.out.println("host: returned " + result);
					return;
				}
			}
			throw new NoSuchMethodException(name + " taking " + args);
		}
	}

	/** The method's arguments from the line's strings, or null where they don't fit. */
	private static Object[] bind(Method method, List<String> args, Activity activity) {
		Class<?>[] types = method.getParameterTypes();
		Object[] values = new Object[types.length];
		int next = 0;
		for (int i = 0; i < types.length; i++) {
			Class<?> type = types[i];
			if (type != Object.class && type.isInstance(activity)) {
				values[i] = activity;
			} else if (method.isVarArgs() && i == types.length - 1) {
				List<String> rest = args.subList(Math.min(next, args.size()), args.size());
				values[i] = Array.newInstance(type.getComponentType(), rest.size());
				for (int j = 0; j < rest.size(); j++)
					Array.set(values[i], j, rest.get(j));
				next = args.size();
			} else if (next < args.size()) {
				String arg = args.get(next++);
				if (type == long.class)
					values[i] = Long.parseLong(arg);
				else if (type == String.class || type == Object.class)
					values[i] = arg;
				else
					return null;
			} else {
				return null;
			}
		}
		return next == args.size() ? values : null;
	}
}

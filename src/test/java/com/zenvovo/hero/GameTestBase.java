/*
 * Shared setup for the Robolectric tests of the game activity. Before each test it clears the
 * singletons and static flags an earlier test may have set, and writes a fixed ANDROID_ID. The
 * helpers then build the activity and take it through the permission step to SDK init, and
 * optionally to login, idling the main looper after each step because the channel's answers are
 * posted there. Assertions read the captured log: logs() gives one tag's messages in order, and
 * unity() narrows the UnityPlayer tag to the messages sent to Unity.
 */
package com.zenvovo.hero;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import com.quickgame.android.sdk.QuickGameManager;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.event.ZenvovoEventPublisher;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches UnityPlayerActivity as Android does and reads what Unity and the stand-ins got from
 * the log. Singletons are made anew for each test, as for each start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Written into ANDROID_ID by newApp, so the channel's getDeviceId returns it and the logged-in
	 * user's ids and the trackers' userId all equal this value.
	 */
	static final String DEVICE_ID = "5e1f0c2a9b3d7e48";
	static final String ROLE = "{\"setRoleId\":\"1001\",\"setRoleName\":\"Hero\",\"setRoleLevel\":\"12\",\"setServerName\":\"S1\"}";
	static final String PAY = "{\"setmOrderId\":\"o-1\",\"setmItemName\":\"60 Gems\",\"setmItemId\":\"gem60\",\"setmItemAmount\":\"6.99\",\"setmCurrency\":\"USD\"}";
	/**
	 * Granted up front by started(), and expected in this order as the request made after the
	 * permission dialog is confirmed.
	 */
	static final String[] STARTUP_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA };

	ActivityController<? extends UnityPlayerActivity> controller;
	UnityPlayerActivity activity;

	@Before
	public void newApp() throws Exception {
		// Each of these four classes keeps its singleton in a static field named instance. Nulling
		// it makes the next getInstance build a fresh object, so a callback stored by an earlier
		// test can't answer in this one. A class without such a field makes getDeclaredField
		// throw, failing every test's setup.
		for (Class<?> type : new Class<?>[] { ZenvovoGameSdkProxy.class, ZenvovoActivityStubImpl.class, ZenvovoEventPublisher.class, QuickGameManager.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// payForTests is a plain static rather than part of the singleton, so clearing instance
		// leaves it alone; it is reset here so that a test which turned paying on doesn't make
		// later orders succeed.
		QuickGameManager.setPayForTests(false);
		UnityPlayerActivity.mSession = null;
		// Must happen before any launch, because login reads the id at the moment it is called.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
	}

	UnityPlayerActivity launch(Class<? extends UnityPlayerActivity> type) {
		// setup() drives create, start and resume. The controller is kept so that a test can later
		// pause, stop and destroy the same activity.
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		return activity;
	}

	/** The game's start with the permissions granted: straight on to the SDK's init. */
	UnityPlayerActivity started() {
		// With the permissions already granted, showPermissionDialog shows no dialog and goes on
		// to init, as initAnswersOnceAndReInitAsksTheChannelAgain checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
		launch(UnityPlayerActivity.class).showPermissionDialog();
		// The init answer is posted to the main looper, so without this the InitCallback would not
		// yet have reached Unity.
		idle();
		return activity;
	}

	UnityPlayerActivity loggedIn() {
		// Login is answered through the looper as well, hence the idle that follows.
		started().ClientToSDK("ReqLogin");
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages of one tag, in order. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** What Unity received, "object method message" each. */
	static List<String> unity() {
		List<String> messages = logs("UnityPlayer");
		// The UnityPlayer tag also carries lifecycle lines such as "created" or "resume"; these
		// are dropped, so only messages aimed at an object or at UpdateRoot remain.
		messages.removeIf(message -> !message.startsWith("SDK_Object ") && !message.startsWith("[UpdateRoot] "));
		return messages;
	}

	static String lastUnity() {
		List<String> messages = unity();
		// Null rather than an exception when nothing has reached Unity yet.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}

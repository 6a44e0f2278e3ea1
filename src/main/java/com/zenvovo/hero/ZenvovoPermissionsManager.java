package com.zenvovo.hero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for the permissions not granted yet. A refusal shows ZenvovoPermissionDialog in
 * exit/settings mode; back from the app's settings page, the permissions are checked again.
 */
public class ZenvovoPermissionsManager {
	/** The request code ZenvovoPermissionDialog opens the app's settings page with. */
	private static final int REQUEST_CODE_SETTINGS = 1001;

	private final ZenvovoPermissionsBuilder builder;
	private String[] perms;

	ZenvovoPermissionsManager(ZenvovoPermissionsBuilder builder) {
		this.builder = builder;
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	public void requestPermissions(String... perms) {
		this.perms = perms;
		List<String> denied = new ArrayList<String>();
		for (String perm : perms) {
			if (!hasPermissions(builder.activity, perm))
				denied.add(perm);
		}
		if (denied.isEmpty())
			builder.callbacks.onPermissionsGranted(builder.requestCode, Arrays.asList(perms));
		else
			builder.activity.requestPermissions(denied.toArray(new String[0]), builder.requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
		// an empty answer is a request that was interrupted, not one that was granted
		if (requestCode != builder.requestCode || permissions.length == 0)
			return;
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		if (denied.isEmpty()) {
			builder.callbacks.onPermissionsGranted(requestCode, granted);
			return;
		}
		builder.callbacks.onPermissionsDenied(requestCode, denied);
		new ZenvovoPermissionDialog.Builder().setConfirmType(false).setContentRes("zenvovo_dialog_permission_tip").setContext(activity).setListener(new IZenvovoDialog() {

			@Override
			public void onConfirm() {
			}

			@Override
			public void onExit() {
				builder.callbacks.onExit();
			}
		}).build().show();
	}

	/** Back from the app's settings page: checks again, with the rationale while any is missing. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SETTINGS || perms == null)
			return;
		if (!hasPermissions(builder.activity, perms)) {
			boolean willPrompt = false;
			for (String perm : perms)
				willPrompt |= builder.activity.shouldShowRequestPermissionRationale(perm);
			Toast.makeText(builder.activity, willPrompt ? builder.rationale4ReqPer : builder.rationale4NeverAskAgain, Toast.LENGTH_LONG).show();
		}
		requestPermissions(perms);
	}
}

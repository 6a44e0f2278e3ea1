/*
 * Each answer is posted to the main looper, so the caller gets it only once that looper runs. init
 * keeps its callback, and login and logout answer through it, so init has to be called first.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt here). Its answers are posted to
 * the main looper, as the real SDK's UI would answer later: init succeeds when a product code is
 * given, login signs in a guest of this device, and pay answers unpaid unless a test has called
 * setPayForTests(true).
 */
public class QuickGameManager {
	private static final String TAG = "QuickGameManager";
	private static QuickGameManager instance;
	private static boolean payForTests = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private SDKCallback sdkCallback;
	private QGUserBindCallback userBindCallback;

	public interface SDKCallback {
		void onLoginFinished(QGUserData userData, QGUserHolder loginState);

		void onInitFinished(boolean isSuccess);

		void onLogout();
	}

	public interface QGUserBindCallback {
		void onBindInfoChanged(String uid, boolean isBindFacebook, boolean isBindGoogle, boolean isBindEmail);
	}

	public interface QGPaymentCallback {
		void onPaySuccess(String orderId, String ext);

		void onPayFailed(String orderId, String ext);

		void onPayCancel(String orderId, String ext);
	}

	public static QuickGameManager getInstance() {
		if (instance == null)
			instance = new QuickGameManager();
		return instance;
	}

	/** Only a test's own call sets the billing stand-in to pay; it answers unpaid otherwise. */
	public static void setPayForTests(boolean pay) {
		payForTests = pay;
	}

	public void init(Activity act, final String productCode, String adProductCode, SDKCallback callback) {
		Log.i(TAG, "init " + productCode + " " + adProductCode);
		sdkCallback = callback;
		final SDKCallback answer = callback;
		handler.post(new Runnable() {
			@Override
			public void run() {
				answer.onInitFinished(!TextUtils.isEmpty(productCode));
			}
		});
	}

	public void login(Activity act) {
		final String uid = getDeviceId(act);
		Log.i(TAG, "login " + uid);
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdkCallback.onLoginFinished(new QGUserData(uid, UUID.randomUUID().toString()), new QGUserHolder(1));
			}
		});
	}

	public void logout(Activity act) {
		Log.i(TAG, "logout");
		handler.post(new Runnable() {
			@Override
			public void run() {
				sdkCallback.onLogout();
			}
		});
	}

	public void pay(Activity act, final QGOrderInfo order, QGRoleInfo role, final QGPaymentCallback callback) {
		Log.i(TAG, "pay " + order + " " + role);
		// The flag is read when pay is called, so calling setPayForTests later does not change an
		// answer that is already posted.
		final boolean paid = payForTests;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (paid)
					callback.onPaySuccess(order.getProductOrderId(), order.getExtrasParams());
				else
					callback.onPayFailed(order.getProductOrderId(), "unpaid");
			}
		});
	}

	public void updateRoleInfo(boolean isCreateRole, QGRoleInfo role) {
		Log.i(TAG, "updateRoleInfo " + isCreateRole + " " + role);
	}

	public void enterUserCenter(Activity act) {
		Log.i(TAG, "enterUserCenter");
	}

	public void callFacebookShare(Activity act, String serverId, String roleId) {
		Log.i(TAG, "callFacebookShare " + serverId + " " + roleId);
	}

	public QGUserBindInfo getUserBindInfo() {
		return new QGUserBindInfo();
	}

	public String getDeviceId(Activity act) {
		return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getChannelId() {
		return "0";
	}

	public String getCountryInfo() {
		return Locale.getDefault().getCountry();
	}

	public void setUserBindCallback(QGUserBindCallback callback) {
		userBindCallback = callback;
	}

	public void onCreate(Activity act) {
		Log.i(TAG, "onCreate");
	}

	public void onStart(Activity act) {
		Log.i(TAG, "onStart");
	}

	public void onResume(Activity act) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity act) {
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity act) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity act) {
		Log.i(TAG, "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode);
	}
}

/*
 * Robolectric tests of the game activity's helpers: role data, analytics channels, AppsFlyer
 * events, third-party clients, the refused-permission flow, device helpers, the JSON helpers and
 * an unknown request. AppsFlyer is shadowed, so its trackEvent calls are collected as text in
 * ShadowAppsFlyerLib.tracked. Every other call is checked through the per-name lists that the base
 * class's logs method returns. The two permission tests share refuseStartupPermissions to reach
 * the refusal dialog.
 */
package com.zenvovo.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * instrumentedPackages lets Robolectric swap AppsFlyerLib's methods for the shadow below.
 */
@Config(shadows = GameHelpersTest.ShadowAppsFlyerLib.class, instrumentedPackages = "com.appsflyer")
public class GameHelpersTest extends GameTestBase {
	/**
	 * The empty role_vip_level is the only "" in the string, so the level-up test's replace
	 * changes just that value, to "3".
	 */
	static final String ROLE_DATA = "{\"server_name\":\"S1\",\"role_id\":\"1001\",\"role_level\":\"2\",\"role_name\":\"Hero\",\"role_vip_level\":\"\"}";

	/** Records what AppsFlyer is handed. */
	@Implements(AppsFlyerLib.class)
	public static class ShadowAppsFlyerLib {
		/**
		 * This list is static and outlives each test, so every test that reads it clears it first.
		 */
		static final List<String> tracked = new ArrayList<String>();

		@Implementation
		public void trackEvent(Context context, String event, Map<String, Object> values) {
			// The TreeMap sorts the keys, so the recorded text is stable, e.g. "af_level_achieved
			// {af_level=3, af_score=90}".
			tracked.add(event + " " + new TreeMap<String, Object>(values));
		}
	}

	@Test
	public void roleDataReachesTheChannelAndTheTrackers() {
		loggedIn().SetDatas("DATA_CREATE_ROLE", ROLE_DATA);
		activity.SetDatas("DATA_ROLE_LEVELUP", ROLE_DATA.replace("\"\"", "\"3\""));
		activity.SetDatas("DATA_SERVER_ROLE_INFO", ROLE_DATA);
		// Only the create-role call is expected with true; the level-up and server-info calls are
		// expected with false.
		assertTrue(logs("QuickGameManager").containsAll(Arrays.asList("updateRoleInfo true role 1001 Hero 2 S1 1",
				"updateRoleInfo false role 1001 Hero 2 S1 3", "updateRoleInfo false role 1001 Hero 2 S1 1")));
		// One role call is expected to reach several channels: appsflyer and ats, with DEVICE_ID
		// as the user.
		assertTrue(logs("ZenvovoSDKAnalytics").containsAll(Arrays.asList("appsflyer create_role {usermark=" + DEVICE_ID + ", level=1, create_role=1001_Hero}",
				"ats level_achieved {level=2, userId=" + DEVICE_ID + "}", "appsflyer level_achieved {usermark=" + DEVICE_ID + ", level_achieved=level_achieved, level=2}")));
	}

	@Test
	public void appflyerEventsGoToTheChosenChannelAndFollowTheSession() {
		launch(UnityPlayerActivity.class);
		controller.pause();
		Appflyer.SetAnalyticsType("firebase");
		Appflyer.EventTutorial("1", "intro", "android", "no");
		Appflyer.LogEvent("custom", "{\"a\":1}");
		Appflyer.SetAnalyticsType("appsflyer");
		Appflyer.CustomManagerAppflyer(activity, "ats", "custom", "{\"b\":2}");
		// Launching logs startSession and pausing logs stopSession. The tutorial value joins the
		// fourth, second and third arguments. CustomManagerAppflyer's channel argument, "ats", is
		// used even though the chosen type is appsflyer again.
		assertEquals(Arrays.asList("startSession", "stopSession", "firebase tutorial_completed {tutorial_completed=no_intro_android}",
				"firebase custom {a=1}", "ats custom {b=2}"), logs("ZenvovoSDKAnalytics"));
	}

	@Test
	public void customManagerMethodsHandTheirValuesToAppsFlyerAndTheChannel() {
		ShadowAppsFlyerLib.tracked.clear();
		launch(UnityPlayerActivity.class);
		Appflyer.CustomManagerAppflyer(activity, "funLevelEvent", "{\"level\":\"3\",\"level_score\":\"90\"}");
		Appflyer.CustomManagerAppflyer(activity, "funTutorialEvent", "{}");
		Appflyer.CustomManagerAppflyer(activity, "funFacebookShare", "{\"serverId\":\"S1\",\"roleId\":\"1001\"}");
		// funFacebookShare adds nothing to AppsFlyer, and the tutorial event carries fixed values
		// even from an empty JSON object.
		assertEquals(Arrays.asList("af_level_achieved {af_level=3, af_score=90}", "af_tutorial_completion {af_content_id=1024, af_success=true}"), ShadowAppsFlyerLib.tracked);
		assertTrue(logs("QuickGameManager").contains("callFacebookShare S1 1001"));
	}

	@Test
	public void purchaseEventFallsBackForMissingValues() {
		ShadowAppsFlyerLib.tracked.clear();
		Appflyer.CustomManagerAppflyer(launch(UnityPlayerActivity.class), "funPurchaseEvent", "{\"purchase_revenue\":\"6.99\",\"purchase_currency\":\"EUR\"}");
		// Missing keys fall back to placeholder values and a quantity of 1, while the given
		// revenue is also sent as the price.
		assertEquals(Arrays.asList("af_purchase {af_content_id=purchase_content_id, af_content_type=purchase_content_type, af_currency=EUR, "
				+ "af_order_id=purchase_order, af_price=6.99, af_quantity=1, af_revenue=6.99}"), ShadowAppsFlyerLib.tracked);
	}

	@Test
	public void igaworksForumAndShareReachTheirClients() {
		loggedIn();
		Igaworks.EventNewRole(activity);
		Igaworks.EventLogin("1");
		Igaworks.RegisterPushEvent(activity, 12345L);
		CafeForum.OpenCafeForum(activity);
		CafeForum.OpenCafeOtherForum(activity, "openArticle");
		activity.CallShare("{\"title\":\"my hero\"}");
		assertTrue(logs("ZenvovoSDKAnalytics").containsAll(Arrays.asList("igaworks firstTimeExperience [{\"eventname\":\"eventname\"}]", "igaworks login {login=login}")));
		// The sender id is expected as a JSON number, not as a string.
		assertEquals(Arrays.asList("startPush igaworks {\"senderId\":12345}"), logs("ZenvovoSDKPush"));
		assertEquals(Arrays.asList("showForum cafe {}", "cafe openArticle []"), logs("ZenvovoSDKForum"));
		assertEquals(Arrays.asList("sharesdk photo {title=my hero, userId=" + DEVICE_ID + "}"), logs("ZenvovoSDKShare"));
	}

	/**
	 * Shows the startup permission dialog, accepts it, and then refuses every requested
	 * permission, so the caller gets the refusal dialog.
	 */
	private Dialog refuseStartupPermissions() {
		launch(UnityPlayerActivity.class).showPermissionDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_tv).performClick();
		idle();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// One DENIED entry per requested permission, since the results are paired with the
		// permissions by index.
		int[] refused = new int[request.requestedPermissions.length];
		Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
		assertTrue(logs(activity.getClass().getName()).contains("onPermissionsDenied"));
		// After the refusal, the latest dialog is the exit/settings one opened by
		// ZenvovoPermissionsManager.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void refusedPermissionsOfferSettingsAndAskAgainOnReturn() {
		Dialog dialog = refuseStartupPermissions();
		// In this mode the confirm button is hidden, which leaves only settings and exit.
		assertEquals(View.GONE, dialog.findViewById(R.id.comfirm_tv).getVisibility());
		dialog.findViewById(R.id.setting_tv).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
		// 1001 is the REQUEST_CODE_SETTINGS that ZenvovoPermissionsManager.onActivityResult
		// accepts.
		assertEquals(1001, settings.requestCode);

		// The permissions are granted before the result arrives, so the check on return passes and
		// requestPermissions reports them granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
		shadowOf(activity).receiveResult(settings.intent, 0, null);
		assertTrue(logs(activity.getClass().getName()).contains("onPermissionsGranted"));
	}

	@Test
	public void refusedPermissionsThenExitEndTheGame() {
		refuseStartupPermissions().findViewById(R.id.exit_tv).performClick();
		assertTrue(activity.isFinishing());
		// Exit is expected to both finish the activity and kill the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void deviceHelpersActOnTheDevice() {
		launch(UnityPlayerActivity.class);
		UnityPlayerActivity.CopyToClipboard(activity, "hello");
		assertEquals("hello", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		UnityPlayerActivity.OpenMarket(activity, "market://details?id=com.zenvovo.hero");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.zenvovo.hero", market.getDataString());
		// A null context is expected to count as no network.
		assertFalse(UnityPlayerActivity.isNetworkConnected(null));
		assertTrue(UnityPlayerActivity.isNetworkConnected(activity));

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertFalse(UnityPlayerActivity.IsMusicPlaying(activity));
		UnityPlayerActivity.PauseMusic(activity);
		// With no music playing, PauseMusic is expected to request no audio focus.
		assertNull(shadowOf(audio).getLastAudioFocusRequest());
		shadowOf(audio).setIsMusicActive(true);
		UnityPlayerActivity.StopMusic(activity);
		// Once music is active, StopMusic is expected to take transient audio focus.
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
		UnityPlayerActivity.PauseBackgroundMusic(activity);
		// PauseBackgroundMusic is expected to send a media button broadcast as the app's first
		// broadcast.
		assertEquals(Intent.ACTION_MEDIA_BUTTON, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		UnityPlayerActivity.SendMessage("OnNews", "hi");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The message is expected to reach Unity as object SDK_Object, method OnNews, argument hi.
		assertEquals("SDK_Object OnNews hi", lastUnity());
		// The back key is consumed and is expected to be passed to the UnityPlayer as an injected
		// key event.
		assertTrue(logs("UnityPlayer").get(logs("UnityPlayer").size() - 1).startsWith("injectEvent KeyEvent { action=ACTION_DOWN, keyCode=4,"));
	}

	@Test
	public void jsonHelpersSkipWhatTheyCannotRead() {
		ZenvovoRoleInfo role = new ZenvovoRoleInfo();
		// setNothing has no such setter and is skipped, while the number 7 still reaches
		// setRoleLevel as "7".
		ZenvovoSDKUtils.ParseJsonAndRunMethod(role, "{\"setRoleId\":\"1001\",\"setNothing\":\"x\",\"setRoleLevel\":7}");
		assertEquals("1001", role.getRoleId());
		assertEquals("7", role.getRoleLevel());
		ZenvovoSDKUtils.ParseJsonAndRunMethod(role, "{not json");
		// Unreadable JSON changes nothing, so the earlier role id stays.
		assertEquals("1001", role.getRoleId());
		// A JSON array is not an object, so the container comes back empty instead of throwing.
		assertTrue(JsonObjectCoder.jsonToParamsContainer("[1,2]", null).isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownRequestTypeThrows() {
		// An unknown request name is expected to throw IllegalArgumentException.
		launch(UnityPlayerActivity.class).ClientToSDK("ReqBogus");
	}
}

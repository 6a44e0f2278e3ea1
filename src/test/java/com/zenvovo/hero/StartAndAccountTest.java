/*
 * Follows the game's start and account flow: the lifecycle the activity passes on, the permission
 * dialog, SDK init and re-init, login, logout, exit and payment. Each test reads what reached
 * Unity, the channel SDK and the trackers from the log. Paying is off unless a test turns it on,
 * so an order fails by default.
 */
package com.zenvovo.hero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;

import com.quickgame.android.sdk.QuickGameManager;
import com.unity3d.player.UnityPlayer;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartAndAccountTest extends GameTestBase {

	/** A start whose config can't be read, so the channel gets no product code. */
	public static class NoConfigActivity extends UnityPlayerActivity {
		@Override
		public AssetManager getAssets() {
			try {
				// A newly built AssetManager has no assets added, so the config read at start
				// finds nothing and init gets an empty product code.
				return AssetManager.class.getConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void launchSetsTheUnityViewAndHandsTheLifecycleToTheChannel() {
		launch(UnityPlayerActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// The activity's whole lifecycle is driven here so the channel and UnityPlayer logs can be
		// compared in order.
		controller.pause().stop().destroy();
		// onResume reaches the channel only once it has been initialised
		assertEquals(Arrays.asList("onCreate", "onStart", "onPause", "onStop", "onDestroy"), logs("QuickGameManager"));
		// The destroy step shows up on the Unity side as "quit".
		assertEquals(Arrays.asList("created", "resume", "pause", "quit"), logs("UnityPlayer"));
	}

	@Test
	public void startUpConfirmsPermissionsThenInitsTheSdk() {
		launch(UnityPlayerActivity.class).showPermissionDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ZenvovoPermissionDialog);
		// The exit option stays hidden on the startup dialog.
		assertEquals(View.GONE, dialog.findViewById(R.id.exit_tv).getVisibility());
		// Nothing is sent to Unity until the dialog is confirmed.
		assertTrue(unity().isEmpty());

		dialog.findViewById(R.id.comfirm_tv).performClick();
		idle();
		assertEquals(Arrays.asList("[UpdateRoot] AndroidToStart ", "SDK_Object Callback InitCallback_Success_{\"Init\":\"onInitSuccess\"}"), unity());
		assertTrue(activity.IsSDKInitFinish());
		// The request that follows confirmation asks for exactly STARTUP_PERMISSIONS, in the same
		// order.
		assertArrayEquals(STARTUP_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertTrue(logs("ZenvovoSDKAnalytics").contains("ats device_active {}"));
	}

	@Test
	public void initAnswersOnceAndReInitAsksTheChannelAgain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
		launch(UnityPlayerActivity.class).showPermissionDialog();
		assertNull(ShadowDialog.getLatestDialog());
		// The init answer is still queued on the looper, so init is not yet finished.
		assertFalse(activity.IsSDKInitFinish());
		idle();
		assertTrue(activity.IsSDKInitFinish());

		activity.showPermissionDialog();
		activity.ReInitSDK();
		idle();
		// Over the first start, the second showPermissionDialog and ReInitSDK together, the
		// channel logs init exactly twice, while Unity hears InitCallback only once.
		assertEquals(2, logs("QuickGameManager").stream().filter(message -> message.startsWith("init ")).count());
		assertEquals(1, unity().stream().filter(message -> message.contains("InitCallback")).count());
	}

	@Test
	public void initFailsWithoutAProductCode() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
		launch(NoConfigActivity.class).showPermissionDialog();
		idle();
		// An empty product code makes the channel answer init with false, which Unity receives as
		// a Fail.
		assertEquals("SDK_Object Callback InitCallback_Fail_{\"Init\":\"onInitFailure\"}", lastUnity());
		assertFalse(activity.IsSDKInitFinish());
		// The failed start made no permission request.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void loginSendsTheChannelUserToUnity() throws Exception {
		loggedIn();
		String login = lastUnity();
		assertTrue(login, login.startsWith("SDK_Object Callback LoginCallback_Success_"));
		// The user JSON starts at the first brace, since the prefix before it holds none.
		JSONObject user = new JSONObject(login.substring(login.indexOf('{')));
		// The channel's guest is signed in with the device id, so the username and userID both
		// equal DEVICE_ID.
		assertEquals(DEVICE_ID, user.getString("username"));
		assertEquals(DEVICE_ID, user.getString("userID"));
		// The token is a random UUID on each login, so only its presence is checked.
		assertFalse(user.getString("token").isEmpty());
		assertTrue(logs("ZenvovoSDKAnalytics").containsAll(Arrays.asList("reyun register {userId=" + DEVICE_ID + "}", "reyun login {userId=" + DEVICE_ID + "}",
				"appsflyer login {usermark=" + DEVICE_ID + ", login=login}", "ats login {userId=" + DEVICE_ID + "}")));
	}

	@Test
	public void logoutReachesUnity() {
		loggedIn().ClientToSDK("ReqLogout");
		idle();
		assertEquals("SDK_Object Callback LogoutCallback_Success_{\"Logout\":\"onLogout\"}", lastUnity());
	}

	@Test
	public void exitLeavesTheExitUiToTheGame() {
		started().ClientToSDK("ReqExit");
		assertEquals("SDK_Object Callback ExitCallback_Success_{\"Exit\":\"onGameExit\"}", lastUnity());
		assertTrue(logs("ZenvovoSDKAnalytics").contains("reyun exit_game {}"));
		// After exit the game itself is expected to show the exit UI.
		assertEquals(ZenvovoGameSdkProxy.EXIT_UI_GAME, activity.GetExitUI());
	}

	@Test
	public void unpaidOrderFails() {
		// Paying is still off from newApp, so this order will fail.
		loggedIn().ClientToSDK("ReqPay", ROLE, PAY);
		// The payment_open events are logged on the ReqPay call itself, before the looper runs the
		// channel's answer.
		assertTrue(logs("ZenvovoSDKAnalytics").containsAll(Arrays.asList("reyun payment_open {orderId=o-1, price=6.99}",
				"reyun game_payment_open {itemId=gem60, itemName=60 Gems, orderId=o-1, price=6.99, currency=USD}")));
		idle();
		// The order reaches the channel with an amount of 6 for the price 6.99.
		assertTrue(logs("QuickGameManager").contains("pay order o-1 60 Gems gem60 6 role 1001 Hero 12 S1 1"));
		assertEquals("SDK_Object Callback PayCallback_Fail_{\"pay\":\"onFail\"}", lastUnity());
	}

	@Test
	public void paidOrderReachesUnityAndTheTrackers() throws Exception {
		loggedIn();
		// The channel reads this flag when pay is called, so it must be set before ReqPay and not
		// after it.
		QuickGameManager.setPayForTests(true);
		activity.ClientToSDK("ReqPay", ROLE, PAY);
		idle();
		String paid = lastUnity();
		assertTrue(paid, paid.startsWith("SDK_Object Callback PayCallback_Success_"));
		JSONObject purchase = new JSONObject(paid.substring(paid.indexOf('{')));
		assertEquals("o-1", purchase.getString("purchase_order"));
		assertEquals("6.99", purchase.getString("purchase_revenue"));
		// The virtual coin amount comes back as 60 although the order JSON carries no such field.
		assertEquals("60", purchase.getString("purchase_virtualCoinAmount"));
		assertEquals("60 Gems", purchase.getString("purchase_goodsName"));
		assertEquals("gem60", purchase.getString("purchase_goodsId"));
		assertEquals("12", purchase.getString("purchase_level"));
		assertTrue(logs("ZenvovoSDKAnalytics").containsAll(Arrays.asList("reyun payment_success {orderId=o-1, price=6.99}",
				"ats purchase_success {purchase_revenue=6.99, userId=" + DEVICE_ID + "}", "appsflyer purchase_success {usermark=" + DEVICE_ID
						+ ", purchase_content_type=60 Gems, purchase_order_id=o-1, purchase_success=appsflyer, purchase_revenue=6.99, purchase_content_id=gem60}")));
	}

	@Test
	public void orderWithoutAmountStillReachesTheChannelWithNoPrice() {
		// With no item name or amount, the order is still placed: the name shows as null, the
		// amount as 0, and the tracker's price as null.
		loggedIn().ClientToSDK("ReqPay", ROLE, "{\"setmOrderId\":\"o-2\",\"setmItemId\":\"gem60\"}");
		idle();
		assertTrue(logs("QuickGameManager").contains("pay order o-2 null gem60 0 role 1001 Hero 12 S1 1"));
		assertTrue(logs("ZenvovoSDKAnalytics").contains("reyun payment_open {orderId=o-2, price=null}"));
		assertEquals("SDK_Object Callback PayCallback_Fail_{\"pay\":\"onFail\"}", lastUnity());
	}
}

/*
 * Checks the data calls that Unity makes through ClientToSDK, callFunction and RequestNoticeList,
 * reading each answer as the last message sent to Unity. It also checks the event publisher's
 * subscription rules with a small receiver. Calls that need the channel start from started(); the
 * config-backed ones only need a launched activity.
 */
package com.zenvovo.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvovo.platform.android.event.Subscribe;
import com.zenvovo.platform.android.event.ZenvovoEventPublisher;
import com.zenvovo.platform.android.event.ZenvovoSDKEventReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PlatformDataTest extends GameTestBase {
	static final String PAY_LIST = "[{\"id\":\"gem60\",\"name\":\"60 Gems\",\"price\":\"6.99\",\"currency\":\"USD\"}]";

	@Test
	public void clientIdAndPlatformTypeComeFromTheConfig() {
		// No permission step or init here: the client id and platform type answer from the config
		// on a merely launched activity.
		launch(UnityPlayerActivity.class).ClientToSDK("ReqClientID");
		assertEquals("SDK_Object Callback ClientIDCallback_Success_hero-client", lastUnity());
		assertTrue(logs("Unity").contains("PlatformType : OnCreate: quickgame"));
	}

	@Test
	public void eveDataComesFromTheConfig() {
		launch(UnityPlayerActivity.class).ClientToSDK("ReqEveData");
		assertEquals("SDK_Object Callback EveDataCallback_Success_{\"doubleExp\":true,\"loginGift\":\"gem60\"}", lastUnity());
	}

	@Test
	public void payListOfTheTypeOrAFailure() {
		launch(UnityPlayerActivity.class).ClientToSDK("ReqPayList", "google");
		assertEquals("SDK_Object Callback PayListCallback_Success_" + PAY_LIST, lastUnity());
		// A type with no list answers Fail with a reason rather than an empty list.
		activity.ClientToSDK("ReqPayList", "apple");
		assertEquals("SDK_Object Callback PayListCallback_Fail_no pay list for type apple", lastUnity());
	}

	@Test
	public void thirdPartyPayListComesBackAsAGoogleFunctionEvent() {
		started().ClientToSDK("ReqThirdPayList");
		// The list comes back through the function-callback path under the name
		// queryInventoryAsync, with an empty trailing part after the last underscore.
		assertEquals("SDK_Object CallbackByCallFunction CallFunctionCallback_queryInventoryAsync_" + PAY_LIST + "_", lastUnity());
	}

	@Test
	public void noticesOfTheTypeAndRegionOrAFailure() {
		launch(UnityPlayerActivity.class).RequestNoticeList("login", "en");
		assertEquals("SDK_Object Callback NoticeListCallback_Success_[{\"title\":\"Welcome\",\"content\":\"New server opens today.\"}]", lastUnity());
		// The same notice type for another region has no entry and fails.
		activity.RequestNoticeList("login", "kr");
		assertEquals("SDK_Object Callback NoticeListCallback_Fail_no notice for type login and region kr", lastUnity());
	}

	@Test
	public void functionResultsReachUnity() {
		started().ClientToSDK("ReqCallFunction", "funBindStatus", "");
		assertEquals("SDK_Object CallbackByCallFunction CallFunctionCallback_funBindStatus_"
				+ "{\"bind_email_status\":false,\"bind_facebook_status\":false,\"bind_google_status\":false}_", lastUnity());
		activity.ClientToSDK("ReqCallFunction", "funGetChannelId", "unused");
		// 0 is the channel id the channel SDK reports in these tests.
		assertEquals("SDK_Object CallbackByCallFunction CallFunctionCallback_funGetChannelId_0_", lastUnity());
	}

	@Test
	public void unknownFunctionIsLoggedOnly() {
		started().callFunction("funNothing");
		// started() alone leaves two messages for Unity, the AndroidToStart and the InitCallback,
		// so a size of 2 proves the unknown function sent nothing.
		assertEquals(2, unity().size());
		assertTrue(logs("ZenvovoPluginHelper").get(0).startsWith("callFunction funNothing failed"));
	}

	@Test
	public void userCenterOpensFromCallFunctionAndBindLoginPanel() {
		started().callFunction("funUserCenter");
		Appflyer.BindLoginPanel(activity);
		// Both routes open the user center once each, giving a count of 2.
		assertEquals(2, Collections.frequency(logs("QuickGameManager"), "enterUserCenter"));
	}

	static class Receiver extends ZenvovoSDKEventReceiver {
		final List<String> got = new ArrayList<String>();

		/**
		 * Private on purpose: the expected "a 1" shows that the publisher calls private
		 * subscribers too.
		 */
		@Subscribe(event = "a")
		private void onA(String value) {
			got.add("a " + value);
		}

		@Subscribe(event = "b")
		public void onB(String value) {
			got.add("b " + value);
		}
	}

	@Test
	public void publisherCallsTheMatchingSubscribersOfEachReceiverOnce() {
		Receiver receiver = new Receiver();
		ZenvovoEventPublisher.getInstance().register(receiver);
		// The second register of the same receiver must not double delivery: only one "a 1" is
		// expected.
		ZenvovoEventPublisher.getInstance().register(receiver);
		ZenvovoEventPublisher.getInstance().publish("a", "1");
		// No subscriber for "c": nothing is recorded and no error is raised.
		ZenvovoEventPublisher.getInstance().publish("c", "2");
		ZenvovoEventPublisher.getInstance().unregister(receiver);
		// After unregister, "b 3" no longer reaches the receiver.
		ZenvovoEventPublisher.getInstance().publish("b", "3");
		assertEquals(Arrays.asList("a 1"), receiver.got);
	}
}

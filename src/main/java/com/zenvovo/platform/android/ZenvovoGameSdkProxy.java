/*
 * Forwards the game's calls to the channel. Init stores the pay callback and hands all three
 * callbacks to the activity stub, Login and Logout go to QuickGameManager, and the lifecycle
 * methods pass straight to the stub. Pay copies the order into its bundle before the charger gets
 * it. The platform entries, pay list, notices and operations data all come from one parse of
 * assets/funcellconfig.xml, cached in mPlatform. callFunction tries the stub, then the custom
 * manager, and publishes any result through ZenvovoEventPublisher.
 */
package com.zenvovo.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quickgame.android.sdk.QuickGameManager;
import com.zenvovo.platform.android.event.ZenvovoEventPublisher;
import com.zenvovo.platform.android.game.proxy.IZenvovoActivityStub;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoChargerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoDataManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IPlatformNoticeListCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The game's one entry to the platform: it joins the channel's classes to the activity and reads
 * the platform entries of assets/funcellconfig.xml.
 */
public class ZenvovoGameSdkProxy {
	/** GetExitUI: the channel has no exit UI, the game shows its own. */
	public static final int EXIT_UI_GAME = 1;

	/**
	 * Uses the runtime class's simple name, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getSimpleName();

	private static ZenvovoGameSdkProxy instance = null;

	/**
	 * The three channel objects are fetched once, when the proxy is built, and each call after
	 * that reuses them.
	 */
	private final IZenvovoActivityStub mActivityStub = ZenvovoActivityStubImpl.getInstance();
	private final IZenvovoChargerManager mCharger = ZenvovoChargerImpl.getInstance();
	private final IZenvovoDataManager mDataManager = ZenvovoDataManagerImpl.getInstance();
	/**
	 * Set only by Init; Pay hands this same callback to the charger, so Init has to run first.
	 */
	private IZenvovoPayCallBack mPayCallBack;
	/**
	 * Stays null until a read with a non-null context succeeds, so a failed or skipped read is
	 * tried again on the next call that has a context.
	 */
	private Element mPlatform;

	public static ZenvovoGameSdkProxy getInstance() {
		if (instance == null)
			synchronized (ZenvovoGameSdkProxy.class) {
				if (instance == null)
					instance = new ZenvovoGameSdkProxy();
			}
		return instance;
	}

	public void Init(Activity act, IZenvovoInitCallBack initCallBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack) {
		mPayCallBack = payCallBack;
		mActivityStub.applicationInit(act, initCallBack, sessionCallBack, payCallBack);
	}

	/** The answer comes through the session callback given to Init. */
	public void Login(Activity act) {
		QuickGameManager.getInstance().login(act);
	}

	public void Logout(Activity act) {
		QuickGameManager.getInstance().logout(act);
	}

	/**
	 * Always takes the game's own exit path, which matches the EXIT_UI_GAME value from GetExitUI.
	 */
	public void Exit(Activity act, IZenvovoExitCallBack exitCallBack) {
		exitCallBack.onGameExit();
	}

	public int GetExitUI(Activity act) {
		return EXIT_UI_GAME;
	}

	public void Pay(Activity act, ZenvovoPayParams payParams) {
		// The bundle belongs to payParams, so the keys written below stay on that object after the
		// call.
		Bundle bundle = payParams.getmBundle();
		bundle.putString("ORDER_STRING", payParams.getmOrderId());
		bundle.putString("PAY_ITEM_NAME", payParams.getmItemName());
		bundle.putString("PAY_ITEM_STRING", payParams.getmItemId());
		// MONEY is written only when an amount was set: setmItemAmount("6.99") gives 6.99f here,
		// and an order with no amount carries no MONEY key.
		if (payParams.getmItemAmount() != null)
			bundle.putFloat("MONEY", payParams.getmItemAmount().valueOfMoney());
		mCharger.pay(act, payParams, mPayCallBack);
	}

	public void setDatas(Activity act, ZenvovoDataTypes dataType, ParamsContainer params) {
		mDataManager.setDatas(act, dataType, params);
	}

	public String GetPlatformParams(Activity act, PlatformParamsType type) {
		// The enum constant's name is the element name: ClientId reads the first <ClientId> below
		// the platform element.
		return configEntry(act, type.name(), null, null);
	}

	/** The operations data; the config is read once an activity has asked for a platform entry. */
	public String GetEveData() {
		// With no type or region given, the first eveData element wins.
		return configEntry(null, "eveData", null, null);
	}

	public void GetPayList(Activity act, boolean showLoading, String type, IZenvovoPayListCallBack callBack) {
		// A null type takes the first payList element; otherwise the element's type attribute must
		// equal it.
		String payList = configEntry(act, "payList", type, null);
		if (payList == null)
			callBack.onFail("no pay list for type " + type);
		else
			callBack.onSuccess(payList);
	}

	public void GetNoticeList(Activity act, IPlatformNoticeListCallBack callBack, String type, String region) {
		// Both attributes must match unless null; an element with no region attribute reads as "",
		// so it never matches a non-null region.
		String notices = configEntry(act, "notice", type, region);
		if (notices == null)
			callBack.onFailure("no notice for type " + type + " and region " + region);
		else
			callBack.onSuccess(notices);
	}

	/**
	 * The channel stub first; where it gives null, the custom manager's method of that name, with
	 * a callback as its first argument and the given params after it. Its return value, or what
	 * the callback gets, is published as "callFunctionCallBack".
	 */
	public void callFunction(Activity act, final String function, Object... params) {
		Object result = mActivityStub.callFunction(act, function, params);
		if (result == null) {
			// The callback goes in front of the caller's params: params ("a", "b") become args
			// [callback, "a", "b"].
			Object[] args = new Object[params.length + 1];
			System.arraycopy(params, 0, args, 1, params.length);
			args[0] = new IZenvovoCallBack<String>() {
				@Override
				public void onSuccess(String callBackResult) {
					publishResult(function, callBackResult);
				}
			};
			// A function that both returns a value and later calls the callback publishes twice,
			// once from each.
			result = ZenvovoPluginHelper.callFunction(act, ZenvovoCustomManagerImpl.getInstance(), function, args);
		}
		if (result != null)
			publishResult(function, result.toString());
	}

	private void publishResult(String function, String result) {
		// Receivers subscribed to "callFunctionCallBack" get three arguments: the function name,
		// the result and an empty string.
		ZenvovoEventPublisher.getInstance().publish("callFunctionCallBack", function, result, "");
	}

	/**
	 * The text of the first element of that name below the config's platform element whose type
	 * and region attributes match the given ones (null matches any), or null.
	 */
	private String configEntry(Context context, String name, String type, String region) {
		// The parse happens at most once successfully; after that, the context argument no longer
		// matters.
		if (mPlatform == null && context != null) {
			try (InputStream in = context.getAssets().open("funcellconfig.xml")) {
				NodeList platforms = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getElementsByTagName("platform");
				// Only the first platform element is used; with none, item(0) is null and
				// mPlatform stays unset.
				mPlatform = (Element) platforms.item(0);
			} catch (Exception e) {
				Log.e(TAG, "read funcellconfig.xml failed: " + e);
			}
		}
		if (mPlatform == null)
			return null;
		// getElementsByTagName searches every descendant, so a matching element nested deeper
		// under the platform element also counts.
		NodeList entries = mPlatform.getElementsByTagName(name);
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			// Example: GetPayList(act, true, "google", cb) returns the trimmed text of the first
			// <payList type="google"> element.
			if ((type == null || type.equals(entry.getAttribute("type"))) && (region == null || region.equals(entry.getAttribute("region"))))
				return entry.getTextContent().trim();
		}
		return null;
	}

	/**
	 * Each lifecycle method is a plain hand-off; the game activity must call it from the matching
	 * callback of its own lifecycle.
	 */
	public void onCreate(Activity act) {
		mActivityStub.onCreate(act);
	}

	public void onStart(Activity act) {
		mActivityStub.onStart(act);
	}

	public void onRestart(Activity act) {
		mActivityStub.onRestart(act);
	}

	public void onResume(Activity act) {
		mActivityStub.onResume(act);
	}

	public void onPause(Activity act) {
		mActivityStub.onPause(act);
	}

	public void onStop(Activity act) {
		mActivityStub.onStop(act);
	}

	public void onDestroy(Activity act) {
		mActivityStub.onDestroy(act);
	}

	public void onNewIntent(Intent intent) {
		mActivityStub.onNewIntent(intent);
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		mActivityStub.onActivityResult(act, requestCode, resultCode, data);
	}

	/**
	 * Unlike onActivityResult, no activity is passed to the stub here.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mActivityStub.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}

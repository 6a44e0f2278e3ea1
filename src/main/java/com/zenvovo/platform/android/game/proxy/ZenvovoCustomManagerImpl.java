/*
 * Exposes extra QuickGame features and AppsFlyer events to the game through public methods that
 * all take an Activity plus untyped arguments. Where a method uses obj[0], it must be a
 * ParamsContainer or a string callback, and it is cast without checks. Sharing and the user center
 * are posted to the UI thread. The two status queries build JSON and hand it straight to the
 * callback. Analytics methods build event maps whose empty inputs fall back to fixed values. The
 * pay list query answers by publishing an event rather than returning a value, and getGameId reads
 * an id from a bundled XML config for the tutorial event.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.event.ZenvovoEventPublisher;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserBindInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZenvovoCustomManagerImpl
{
	private String TAG = "ZenvovoCustomManagerImpl";

	/**
	 * Lazily created by getInstance and then reused; the class holds no other shared state.
	 */
	private static ZenvovoCustomManagerImpl instance = null;

	public static ZenvovoCustomManagerImpl getInstance()
	{
		if (instance == null)
			synchronized (ZenvovoCustomManagerImpl.class)
			{
				if (instance == null)
					instance = new ZenvovoCustomManagerImpl();
			}
		return instance;
	}

	/**
	 * QuickGameSDk平台，要求传递玩家的serverId,roleId
	 * Note: you need to pass params
	 */
	public void funFacebookShare(final Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funFacebookShare");
		// obj must carry a ParamsContainer first; an empty array or another type throws here, on
		// the calling thread, before anything is posted.
		final ParamsContainer paramsContainer = (ParamsContainer) obj[0];
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Both values are read inside the posted runnable, so they reflect the container's
				// contents when the UI thread runs it, not when this method was called.
				QuickGameManager.getInstance().callFacebookShare(act,paramsContainer.getString("serverId"),paramsContainer.getString("roleId"));
			}
		});

	}

	/**
	 * QuickGameSDk平台账号绑定状态
	 * 通过回调返回绑定邮箱、facebook、google的状态
	 */
	public void funBindStatus(final Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funBindStatus");
		final IZenvovoCallBack<String> callBack = (IZenvovoCallBack<String>) obj[0];
		JSONObject json = new JSONObject();
		try
		{
			// The three flags are read from the activity stub singleton at call time, so the JSON
			// is only as current as those fields.
			json.put("bind_email_status",
					ZenvovoActivityStubImpl.getInstance().bindMail);
			json.put("bind_facebook_status",
					ZenvovoActivityStubImpl.getInstance().bindFaceBook);
			json.put("bind_google_status",
					ZenvovoActivityStubImpl.getInstance().bindGoogle);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The callback runs on the calling thread, and it still runs after a failed put, with
		// whatever keys were added before the failure.
		callBack.onSuccess(json.toString());
	}

	/**
	 * QuickGameSDk平台帐号信息
	 */
	public void funGetBindData(final Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funGetBindData");
		final IZenvovoCallBack<String> callBack = (IZenvovoCallBack<String>) obj[0];
		// Each account name that is null is left out of the JSON, since JSONObject.put with a null
		// value removes the key.
		QGUserBindInfo info = QuickGameManager.getInstance().getUserBindInfo();
		JSONObject json = new JSONObject();
		try
		{
			json.put("email", info.getEmailAccountName());
			json.put("gameCenter", info.getGameCenterAccountName());
			json.put("google", info.getGoogleAccountName());
			json.put("facebook", info.getFbAccountName());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		callBack.onSuccess(json.toString());
	}

	/**
	 * 【选接】
	 * 进入用户中心
	 * Note: you need to invoke this method,user center page will be shown
	 */
	public void funUserCenter(final Activity act, Object... obj)
	{
		Log.e(TAG , "****invoke--funUserCenter");
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				QuickGameManager.getInstance().enterUserCenter(act);
			}
		});
	}

	/**
	 * 获取游戏渠道编号
	 * 
	 * @return channelId
	 */
	public String funGetChannelId(final Activity act, Object... obj)
	{
		Log.e(TAG , "****invoke--funGetChannelId");
		// Not cached; each call asks the SDK again.
		return QuickGameManager.getInstance().getChannelId();
	}

	/**
	 * 获取deviceId
	 * 
	 * @return deviceId
	 */
	public String funGetDeviceId(final Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funGetDeviceId");
		return QuickGameManager.getInstance().getDeviceId(act);
	}

	/**
	 * Quick平台，发送登录事件
	 */
	public void funLoginEvent(Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funLoginEvent");
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// The login event carries an empty value map, so only the event name is recorded.
		AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(),
				"af_login", eventValue);

	}

	/**
	 * Quick平台，发送新手引导事件
	 */
	public void funTutorialEvent(Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funTutorialEvent");
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_success", "true");
		// getGameId parses the bundled config again on every tutorial event.
		eventValue.put("af_content_id", getGameId(act));
		AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(),
				"af_tutorial_completion", eventValue);
	}

	/**
	 * Quick平台，发送关卡达成事件
	 */
	public void funLevelEvent(Activity act, Object... obj)
	{
		final ParamsContainer paramsContainer = (ParamsContainer) obj[0];
		Log.e(TAG	,
				"****invoke--funLevelEvent,params:"
						+ paramsContainer.toString());
		Map<String, Object> eventValue = new HashMap<String, Object>();

		// level is sent as given, while an empty or null level_score is replaced by the literal
		// text level_score; for example, level "12" with no score sends af_level "12" and af_score
		// "level_score".
		eventValue.put("af_level",
				paramsContainer.getString("level"));
		eventValue.put(
				"af_score",
				TextUtils.isEmpty(paramsContainer
						.getString("level_score")) ? "level_score"
						: paramsContainer
								.getString("level_score"));
		AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(),
				"af_level_achieved", eventValue);
	}

	/**
	 * Quick平台，发送购买事件
	 */
	public void funPurchaseEvent(Activity act, Object... obj)
	{
		final ParamsContainer paramsContainer = (ParamsContainer) obj[0];
		Log.e(TAG	,
				"****invoke--funPurchaseEvent,params:"
						+ paramsContainer.toString());
		Map<String, Object> eventValue = new HashMap<String, Object>();

		// Each empty or null purchase field falls back to its own key name as text, except
		// quantity, which becomes "1", and currency, which becomes "USD".
		eventValue
				.put("af_revenue",
						TextUtils
								.isEmpty(paramsContainer
										.getString("purchase_revenue")) ? "purchase_revenue"
								: paramsContainer
										.getString("purchase_revenue"));

		eventValue
				.put("af_content_type",
						TextUtils
								.isEmpty(paramsContainer
										.getString("purchase_content_type")) ? "purchase_content_type"
								: paramsContainer
										.getString("purchase_content_type"));

		eventValue
				.put("af_content_id",
						TextUtils
								.isEmpty(paramsContainer
										.getString("purchase_content_id")) ? "purchase_content_id"
								: paramsContainer
										.getString("purchase_content_id"));

		// af_price repeats purchase_revenue, so price and revenue always carry the same value; a
		// revenue of "4.99" fills both.
		eventValue
				.put("af_price",
						TextUtils
								.isEmpty(paramsContainer
										.getString("purchase_revenue")) ? "purchase_revenue"
								: paramsContainer
										.getString("purchase_revenue"));
		eventValue
				.put("af_quantity",
						TextUtils
								.isEmpty(paramsContainer
										.getString("purchase_quantity")) ? "1"
								: paramsContainer
										.getString("purchase_quantity"));
		eventValue
				.put("af_currency",
						TextUtils.isEmpty(paramsContainer
								.getString("purchase_currency")) ? "USD"
								: paramsContainer
										.getString("purchase_currency"));
		eventValue
				.put("af_order_id",
						TextUtils.isEmpty(paramsContainer
								.getString("purchase_order")) ? "purchase_order"
								: paramsContainer
										.getString("purchase_order"));

		AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(),
				"af_purchase", eventValue);
	}

	/**
	 * Quick平台，发送成就解锁事件
	 */
	public void funUnlockedEvent(Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--funUnlockedEvent");
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// The description is the fixed text af_description, and nothing from obj is used.
		eventValue.put("af_description", "af_description");
		AppsFlyerLib.getInstance().trackEvent(act.getApplicationContext(),
				"af_achievement_unlocked", eventValue);
	}

	/**
	 * Returns the text of the first gameId element (matched case-insensitively) inside a platform
	 * element (matched exactly) directly under the root of funcellconfig.xml in the assets.
	 * Platform elements are searched in document order, and only element children are checked, so
	 * text and comment nodes between tags are skipped. If no gameId is found, or opening or
	 * parsing fails, it returns the fixed default.
	 */
	private String getGameId(final Activity context)
	{
		try (InputStream inputStream = context.getAssets().open(
					"funcellconfig.xml"))
		{

			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			// keep the parser from resolving external entities
			try
			{
				// The feature call sits in its own try so that a parser lacking this feature still
				// goes on, with entity expansion turned off by the next line.
				builderFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored)
			{
			}
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = builderFactory
					.newDocumentBuilder();
			Document document = documentBuilder.parse(inputStream);

			Element rootElement = document.getDocumentElement();

			NodeList nodes = rootElement.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					Element node = (Element) nodes.item(i);
					if (node.getNodeName().equals("platform"))
					{
						NodeList platformNodes = node.getChildNodes();
						for (int j = 0; j < platformNodes.getLength(); j++)
						{
							if (platformNodes.item(j).getNodeType() == Node.ELEMENT_NODE)
							{
								Element platformItem = (Element) platformNodes
										.item(j);
								if (platformItem.getNodeName()
										.equalsIgnoreCase("gameId"))
								{
									return platformItem.getTextContent();
								}
							}
						}
					}
				}
			}
			return "185";
		} catch (Exception e)
		{
			// Any failure, including a missing asset, is printed to standard error and mapped to
			// the same default as a config with no gameId.
			System.err.println(e);
			return "185";
		}
	}

	/**
	 * 查询商品列表：the config's pay list for type "google" is published as event
	 * "googleFunctionCallBack" (function, list, error).
	 */
	public void queryInventoryAsync(Activity act, Object... obj)
	{
		Log.e(TAG	, "****invoke--queryInventoryAsync");
		// Success fills the list slot and leaves the error empty, and failure does the reverse, so
		// listeners can tell the outcome by which slot is empty; the caller gets nothing back
		// directly.
		ZenvovoGameSdkProxy.getInstance().GetPayList(act, false, "google", new IZenvovoPayListCallBack()
		{
			@Override
			public void onSuccess(String result)
			{
				ZenvovoEventPublisher.getInstance().publish("googleFunctionCallBack", "queryInventoryAsync", result, "");
			}

			@Override
			public void onFail(String message)
			{
				ZenvovoEventPublisher.getInstance().publish("googleFunctionCallBack", "queryInventoryAsync", "", message);
			}
		});
	}

	/**
	 * Quick平台，获取ip信息
	 */
	public String funGetIp(Activity act, Object... obj)
	{
		// The country info is fetched once for the log and again for the return value, not reused.
		Log.e(TAG	,
				"****invoke--funGetIp,ip:"
						+ QuickGameManager.getInstance().getCountryInfo());
		return QuickGameManager.getInstance().getCountryInfo();
	}
}

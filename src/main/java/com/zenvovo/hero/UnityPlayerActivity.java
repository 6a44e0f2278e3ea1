/*
 * Hosts the Unity player view inside an Android activity and bridges Unity with the Zenvovo game
 * SDK. Unity calls the public methods such as ClientToSDK, doPay, SetDatas and CallShare. These
 * call the ZenvovoGameSdkProxy singleton, and every SDK result returns through callback objects
 * that format a string with sendMsg2Unity and deliver it to the GameObject named in mGameObject.
 * At startup, onCreate builds the Unity view and a Handler; a message to that Handler, sent by
 * either permission dialog method, starts doInit, and a successful init then requests runtime
 * permissions and logs a device activation event. The static mSession, set on login, and the
 * _payParams and _payPrice fields, set by doPay, are shared with the pay, data, share and
 * analytics code; SDK and voice lifecycle calls are forwarded from the matching activity
 * callbacks.
 */
package com.zenvovo.hero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvovo.hero.ZenvovoSDKUtils.CallbackType;
import com.zenvovo.hero.ZenvovoSDKUtils.RequestOptType;
import com.zenvovo.hero.ZenvovoSDKUtils.ResultCode;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.event.ZenvovoEventPublisher;
import com.zenvovo.platform.android.event.ZenvovoSDKEventReceiver;
import com.zenvovo.platform.android.event.Subscribe;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IPlatformNoticeListCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.util.RUtils;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.zenvovo.platform.android.plugin.ZenvovoSDKAnalytics;
import com.zenvovo.platform.android.plugin.ZenvovoSDKShare;
import com.zenvovo.platform.android.plugin.ZenvovoSDKVoice;
import com.zenvovo.platform.android.plugin.share.ZenvovoShareChannelType;
import com.zenvovo.platform.android.plugin.share.ZenvovoShareType;
import com.haowan123.plugin.camera.ClipImg;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity
{
	// 接口对象
	public static Activity _contex = null;
	/**
	 * Created in onCreate and handed every activity result at the end of onActivityResult.
	 */
	private ClipImg _clipImg;
	// Unity侧接收回调消息的GameObject
	public static String mGameObject = "SDK_Object";
	// 账号session对象
	public static ZenvovoSession mSession; // 登陆成功后获取的账号对象session
	// Unity view引用
	protected UnityPlayer mUnityPlayer;
	private ZenvovoPermissionsManager mZenvovoPermissionsManager;
	// 是否使用Handler进行延时，先显示Unity界面再初始化SDK
	Handler _handler;
	/**
	 * Static, false and not reassigned in this class, so onCreate takes the branch that builds the
	 * Unity view at once and defers SDK init to the first Handler message.
	 */
	private static boolean UseHandler = false;
	private String TAG = this.getClass().getName();
	/**
	 * Set by the non-UseHandler Handler after its first message, so later messages neither call
	 * doInit again nor register eventReceiver twice.
	 */
	private boolean isInited = false;
	// 标识SDK是否初始化完成
	private boolean sdkInitFinish = false;
	// 标识语音是否初始化完成
	private boolean _initVoice = false;
	/**
	 * 记录当前订单的价格
	 */
	private String _payPrice = "";
	/**
	 * Last order passed to doPay; the pay success callback reads item id, name, amount, currency
	 * and role level from it.
	 */
	private ZenvovoPayParams _payParams = null;

	ZenvovoSDKEventReceiver eventReceiver = new ZenvovoSDKEventReceiver() {

		@Subscribe(event = "callFunctionCallBack")
		private void callFunctionCallBack(String requestFunction, String result, String error_msg) {
			Log.e("Unity", "callFunctionCallBack: requestFunction: " + requestFunction + "---" + result + " : " + error_msg);
			// Goes through the five-argument sendMsg2Unity, so Unity receives it on method
			// "CallbackByCallFunction" and not "Callback"; both receivers use
			// CallFunctionCallback, so only requestFunction tells them apart.
			sendMsg2Unity(mGameObject, CallbackType.CallFunctionCallback, requestFunction, result, error_msg);
		}

		@Subscribe(event = "googleFunctionCallBack")
		public void googleFunctionCallBack(String requestFunction, String result, String error_msg) {
			Log.e("Unity", "googleFunctionCallBack: requestFunction: " + requestFunction + "---" + result + " : " + error_msg);
			sendMsg2Unity(mGameObject, CallbackType.CallFunctionCallback, requestFunction, result, error_msg);
		}
	};

	// 是否使用SDK
	public boolean UseSDK() {
		// Constant true.
		return true;
	}

	/**
	 * 显示权限对话框（系统AlertDialog）
	 */
	private void OnShowDialog() {
		// When the three permissions are already held, message 100 is sent straight away;
		// otherwise it is sent only after the user taps confirm, so SDK init waits on that tap.
		if (!ZenvovoPermissionsManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.zenvovo_dialog_permission_tip).setMessage(R.string.zenvovo_permission).setPositiveButton(R.string.zenvovo_dialog_permission_comfirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					_handler.sendEmptyMessage(100);
				}
			}).create();
			// show() has to come first: AlertDialog creates its buttons during show, and getButton
			// returns null before then.
			dialog.show();

			// 确认按钮居中
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			// The cast assumes the positive button's parent lays it out with LinearLayout params.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			positiveButton.setLayoutParams(layoutParams);
		} else {
			_handler.sendEmptyMessage(100);
		}
	}

	/**
	 * 显示权限对话框
	 */
	public void showPermissionDialog() {
		if (!ZenvovoPermissionsManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
			// Same gating as OnShowDialog but with the custom dialog; onExit only logs, so leaving
			// this way never sends message 100 and the Handler never starts init from here.
			new ZenvovoPermissionDialog.Builder().setConfirmType(true).setContentRes("zenvovo_permission").setContext(this).setListener(new IZenvovoDialog() {

				@Override
				public void onExit() {
					Log.e(TAG, "showPermissionDialog onExit");
				}

				@Override
				public void onConfirm() {
					_handler.sendEmptyMessage(100);

					Log.e(TAG, "showPermissionDialog onConfirm");
				}
			}).build().show();
		} else {
			_handler.sendEmptyMessage(100);
		}

		Log.e(TAG, "showPermissionDialog");
	}

	/**
	 * SDK初始化
	 */
	private void doInit() {

		// One call registers three callback sets (init, session, pay); each result is reported to
		// Unity as a CallbackType plus a ResultCode on mGameObject.
		ZenvovoGameSdkProxy.getInstance().Init(this, new IZenvovoInitCallBack() {

			@Override
			public void onInitFailure(String message) {
				Log.e(TAG, "-------onInitFailure");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Init", "onInitFailure");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On failure sdkInitFinish stays false, no permission request is made and no
				// activation event is logged.
				sendMsg2Unity(mGameObject, CallbackType.InitCallback, ResultCode.Fail.toString(), jsonObject.toString());
			}

			@Override
			public void onInitSuccess() {
				Log.e(TAG, "------onInitSuccess");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Init", "onInitSuccess");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Under UseHandler, message 0 makes that Handler create and attach the Unity view
				// now that init succeeded.
				if (UseHandler)
					_handler.sendEmptyMessage(0);

				sendMsg2Unity(mGameObject, CallbackType.InitCallback, ResultCode.Success.toString(), jsonObject.toString());

				// sdkInitFinish is only ever set true here, which is what IsSDKInitFinish reports;
				// the permission request and ATS_Init likewise follow success only.
				sdkInitFinish = true;

				requestPermission();

				ATS_Init();
			}
		}, new IZenvovoSessionCallBack() {

			@Override
			public void onLoginSuccess(ZenvovoSession session) {
				Log.e(TAG, "-------onLoginSuccess");
				Log.e(TAG, "-------session");

				// Stored statically; pay success, SetDatas, CallShare and the ATS helpers all
				// dereference mSession, so they need a login first.
				mSession = session;
				Reyun.ReyunRegister(mSession);
				Reyun.ReyunLogin(mSession);
				Appflyer.EventLogin(mSession.getmUserID());

				JSONObject jsonObject = new JSONObject();
				try {
					// Reported name picks the channel user id if non-empty, else the channel user
					// name, else the session username; e.g. id "", name null, username "abc" gives
					// "abc".
					String platformUserId = session.getmChannelUserId();
					String platformUserName = session.getmChannelUserName();

					if (platformUserId != null && !platformUserId.isEmpty())
						platformUserName = platformUserId;

					if (platformUserName == null || platformUserName.isEmpty())
						platformUserName = session.getmUsername();

					jsonObject.put("username", platformUserName);
					jsonObject.put("userID", session.getmUserID());
					jsonObject.put("token", session.getmToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.LoginCallback, ResultCode.Success.toString(), jsonObject.toString());

				// ATS统计
				ATS_Login(mSession);
			}

			@Override
			public void onLoginFailed(String message) {
				Log.e(TAG, "message:" + message);
				Log.e(TAG, "------onLoginFailed");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Login", "onLoginFailed");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Login failure and cancel both use LoginCallback and differ only by ResultCode,
				// Fail here and Cancel below.
				sendMsg2Unity(mGameObject, CallbackType.LoginCallback, ResultCode.Fail.toString(), jsonObject.toString());
			}

			@Override
			public void onLogout() {
				Log.e(TAG, "------onLogout");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Logout", "onLogout");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// mSession is not cleared on logout, so code reading it keeps the previous
				// account.
				sendMsg2Unity(mGameObject, CallbackType.LogoutCallback, ResultCode.Success.toString(), jsonObject.toString());
			}

			@Override
			public void onSwitchAccount(ZenvovoSession zenvovoSession) {
				Log.e(TAG, "------onSwitchAccount");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("SwitchAccount", "onSwitchAccount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.SwitchAccountCallback, ResultCode.Success.toString(), jsonObject.toString());
			}

			@Override
			public void onLoginCancel() {
				Log.e(TAG, "------onLoginCancel");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Login", "onLoginCancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.LoginCallback, ResultCode.Cancel.toString(), jsonObject.toString());

			}

		}, new IZenvovoPayCallBack() {
			@Override
			public void onClosePayPage(String cpOrder, String sdkOrder, String extraParams) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("pay", "onClosePayPage");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Closing the pay page carries no outcome, so Unity gets ResultCode Unknown.
				sendMsg2Unity(mGameObject, CallbackType.PayCallback, ResultCode.Unknown.toString(), jsonObject.toString());
			}

			@Override
			public void onCancel(String cpParams) {
				Log.e(TAG, "IZenvovoPayCallBack onCancel");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("pay", "onCancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.PayCallback, ResultCode.Cancel.toString(), jsonObject.toString());
			}

			@Override
			public void onFail(String cpParams) {
				Log.e(TAG, "IZenvovoPayCallBack onFail");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("pay", "onFail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.PayCallback, ResultCode.Fail.toString(), jsonObject.toString());
			}

			@Override
			public void onSuccess(String cpOrder, String sdkOrder, String extrasParams) {
				Log.e(TAG, "IZenvovoPayCallBack onSuccess");
				Log.e(TAG, "cpOrder:" + cpOrder);
				Log.e(TAG, "sdkOrder:" + sdkOrder);
				Log.e(TAG, "extrasParams:" + extrasParams);

				// Price and order data come from the most recent doPay call, so with overlapping
				// orders they describe the last one started.
				Reyun.ReyunPaySuccess(sdkOrder, _payPrice);
				Reyun.ReyunGamePaySuccess(_payParams, _payPrice, sdkOrder);

				// appflyer
				Appflyer.EventPay(mSession.getmUserID(), _payPrice, _payParams.getmItemId(), _payParams.getmItemName(), sdkOrder);

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("result", "onSuccess");
					jsonObject.put("purchase_order", sdkOrder);
					jsonObject.put("purchase_type", "online");
					jsonObject.put("purchase_currency", _payParams.getmCurrency());
					jsonObject.put("purchase_revenue", _payPrice);
					// Integer value of the amount times ten as text; an amount whose integer value
					// is 6 gives "60".
					jsonObject.put("purchase_virtualCoinAmount", _payParams.getmItemAmount().valueOfMoney().intValue() * 10 + "");
					jsonObject.put("purchase_goodsName", _payParams.getmItemName());
					// Each order is reported as a single item.
					jsonObject.put("purchase_goodsNum", "1");
					jsonObject.put("purchase_goodsId", _payParams.getmItemId());
					jsonObject.put("purchase_level", _payParams.getmRoleInfo().getRoleLevel());

					Log.e(TAG, "pay call back: -- " + jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// When _payPrice is null, JSONObject.put drops the purchase_revenue key rather
				// than writing it.
				sendMsg2Unity(mGameObject, CallbackType.PayCallback, ResultCode.Success.toString(), jsonObject.toString());

				// ATS统计
				if (_payPrice != null) {
					ATS_PaySuccess(mSession, _payPrice);
				}
			}

		});
	}

	/**
	 * 调用SDK退出
	 */
	public void doExit() {
		// Channel exit means the SDK handled exiting, so the activity is finished and the process
		// killed; game exit only notifies Unity, leaving the app running.
		ZenvovoGameSdkProxy.getInstance().Exit(this, new IZenvovoExitCallBack() {
			@Override
			public void onChannelExit() {
				Log.e(TAG, "-------onChannelExit");
				Reyun.ReyunExitGame();
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onGameExit() {
				Log.e(TAG, "-------onGameExit");
				Reyun.ReyunExitGame();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Exit", "onGameExit");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMsg2Unity(mGameObject, CallbackType.ExitCallback, ResultCode.Success.toString(), jsonObject.toString());
			}
		});
	}

	/**
	 * 调用SDK登出
	 */
	public void doLogout() {
		ZenvovoGameSdkProxy.getInstance().Logout(this);
	}

	/**
	 * 调用SDK登录
	 */
	public void doLogin() {
		ZenvovoGameSdkProxy.getInstance().Login(this);
	}

	public void ClientToSDK(String requestOptType, Object... params) {
		// valueOf throws IllegalArgumentException for a name that is not a RequestOptType
		// constant. The cases need at least two params (ReqPay, ReqCallFunction) or one
		// (ReqPayList), and any other constant does nothing. For ReqCallFunction, params[1] has
		// static type Object, so callFunction receives it wrapped as a one-element array.
		RequestOptType _requestOptType = RequestOptType.valueOf(requestOptType);

		switch (_requestOptType) {
			case ReqLogin:
				doLogin();
				break;
			case ReqLogout:
				doLogout();
				break;
			case ReqExit:
				doExit();
				break;
			case ReqPay:
				doPay((String) params[0], (String) params[1]);
				break;
			case ReqEveData:
				GetEveData();
				break;
			case ReqClientID:
				GetClientID();
				break;
			case ReqPayList:
				GetPayList((String) params[0]);
				break;
			case ReqCallFunction:
				callFunction((String) params[0], params[1]);
				break;
			case ReqThirdPayList:
				ReqThirdPayList();
				break;
		}
	}

	/**
	 * 获取SDK退出界面类型
	 */
	public int GetExitUI() {
		// Passes the SDK's integer through unchanged.
		return ZenvovoGameSdkProxy.getInstance().GetExitUI(this);
	}

	/**
	 * 获取运营后台配置信息
	 */
	public void GetEveData() {
		String eveData = ZenvovoGameSdkProxy.getInstance().GetEveData();
		// A null eveData is concatenated into the payload as the text "null".
		sendMsg2Unity(mGameObject, CallbackType.EveDataCallback, ResultCode.Success.toString(), eveData);
	}

	/**
	 * 请求获取ClientId
	 */
	public void GetClientID() {
		String clientId = ZenvovoGameSdkProxy.getInstance().GetPlatformParams(this, PlatformParamsType.ClientId);
		sendMsg2Unity(mGameObject, CallbackType.ClientIDCallback, ResultCode.Success.toString(), clientId);
	}

	/**
	 * 发起Pay支付
	 */
	public void doPay(String roleJson, String payJson) {
		ZenvovoRoleInfo roleInfo = new ZenvovoRoleInfo();
		// Role data is parsed first and attached to the pay params because the success callback
		// reads the role level through _payParams.
		ZenvovoSDKUtils.ParseJsonAndRunMethod(roleInfo, roleJson);

		ZenvovoPayParams payParams = new ZenvovoPayParams();
		ZenvovoSDKUtils.ParseJsonAndRunMethod(payParams, payJson);
		payParams.setmRoleInfo(roleInfo);

		// Recorded before Pay is called so the pay callbacks find this order.
		_payParams = payParams;
		ZenvovoGameSdkProxy.getInstance().Pay(this, payParams);

		/**
		 * 记录价格信息
		 */
		try {
			// Price is the amount's valueOfMoney as text; if reading it throws, _payPrice becomes
			// null and the Reyun calls below receive null.
			_payPrice = payParams.getmItemAmount().valueOfMoney() + "";
		} catch (Exception e) {
			e.printStackTrace();
			_payPrice = null;
			Log.e("ATS", "Get price fail");
		}

		Reyun.ReyunPayOpen(payParams.getmOrderId(), _payPrice);
		Reyun.ReyunGamePayOpen(payParams, _payPrice);
	}

	/**
	 * 请求充值列表，结果回调给Unity
	 */
	public void GetPayList(String requestOptType) {
		// The requestOptType string is forwarded as the SDK's third argument; success and failure
		// are both reported under PayListCallback.
		ZenvovoGameSdkProxy.getInstance().GetPayList(this, true, requestOptType, new IZenvovoPayListCallBack() {
			@Override
			public void onFail(String message) {
				sendMsg2Unity(mGameObject, CallbackType.PayListCallback, ResultCode.Fail.toString(), message);
			}

			@Override
			public void onSuccess(String result) {
				sendMsg2Unity(mGameObject, CallbackType.PayListCallback, ResultCode.Success.toString(), result);
			}
		});
	}

	/**
	 * 请求第三方支付商品列表
	 */
	public void ReqThirdPayList() {
		// Invokes "queryInventoryAsync" by name through the plugin helper on the custom manager
		// singleton; nothing is reported to Unity from here.
		ZenvovoPluginHelper.callFunction(this, ZenvovoCustomManagerImpl.getInstance(), "queryInventoryAsync");
	}

	public void ParamsTest(String params) {
		Log.e(TAG, "ParamsTest invoke json:" + params);
	}

	/**
	 * 请求获取公告列表
	 */
	public void RequestNoticeList(String type, String region) {
		// The SDK takes the callback before type and region.
		ZenvovoGameSdkProxy.getInstance().GetNoticeList(this, new IPlatformNoticeListCallBack() {
			@Override
			public void onFailure(String message) {
				sendMsg2Unity(mGameObject, CallbackType.NoticeListCallback, ResultCode.Fail.toString(), message);
			}

			@Override
			public void onSuccess(String result) {
				sendMsg2Unity(mGameObject, CallbackType.NoticeListCallback, ResultCode.Success.toString(), result);
			}
		}, type, region);
	}

	/**
	 * 推送数据
	 * 
	 * @param dataType
	 *            推送的数据类型
	 * @param params
	 *            需要推送的参数，第一个为JSON字符串
	 */
	public void SetDatas(String dataType, String... params) {
		// valueOf throws for an unknown data type; params[0] must be a JSON string, and mSession
		// must be set because its user id is added to the container.
		ZenvovoDataTypes _dataType = ZenvovoDataTypes.valueOf(dataType);

		// The SDK receives the data before any analytics below, so an exception there cannot undo
		// this call.
		ParamsContainer infos = ZenvovoSDKUtils.ParseJsonToParamsContainer(params[0], mSession.getmUserID());
		ZenvovoGameSdkProxy.getInstance().setDatas(this, _dataType, infos);

		try {
			// Level-up sends role_level to both ATS and Appflyer; role creation sends role_id and
			// role_name joined by "_", e.g. "1001" and "Hero" give "1001_Hero". Exceptions are
			// caught and only printed.
			if (dataType.equals(ZenvovoDataTypes.DATA_ROLE_LEVELUP.toString())) {
				ATS_LevelUp(mSession, infos.getString("role_level"));
				Appflyer.EventLevelUp("" + mSession.getmUserID(), infos.getString("role_level"));
			}

			if (dataType.equals(ZenvovoDataTypes.DATA_CREATE_ROLE.toString())) {
				Appflyer.EventCreateRole("" + mSession.getmUserID(), infos.getString("role_id") + "_" + infos.getString("role_name"));
			}

			if (dataType.equals(ZenvovoDataTypes.DATA_ROLE_LEVELUP.toString())) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * call the plugin with variable arguments
	 * 
	 * @param function
	 *            the tag of the plugin's feature
	 * @param params
	 *            arguments
	 */
	public void callFunction(String function, Object... params) {
		ZenvovoGameSdkProxy.getInstance().callFunction(this, function, params);
	}

	public void ReInitSDK() {
		// Calls doInit directly, bypassing isInited, so a fresh set of callbacks is passed to the
		// SDK each time.
		doInit();
	}

	public boolean IsSDKInitFinish() {
		return this.sdkInitFinish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGB_565);

		// Static reference used by the UseHandler Handler to construct the Unity view.
		_contex = this;

		if (!UseHandler) {
			mUnityPlayer = new UnityPlayer(this);
			setContentView(mUnityPlayer);
		}
		_clipImg = ClipImg.getInstance(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Read once before the Handler is built; a platform type equal to "uc", ignoring case,
		// skips doInit in both Handler branches while eventReceiver is still registered.
		final String platformType = ZenvovoGameSdkProxy.getInstance().GetPlatformParams(this, PlatformParamsType.PlatformType);
		Log.d("Unity", "PlatformType : OnCreate: " + platformType);

		// 延时调用SDK时，SDK初始化完成后才创建Unity界面
		if (UseHandler) {
			// This Handler builds and attaches the Unity view on any message it dispatches.
			_handler = new Handler() {
				@Override
				// 当有消息发送出来的时候就执行Handler的这个方法
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					Log.e(TAG, "SDK init finish, set Unity view");
					mUnityPlayer = new UnityPlayer(_contex);
					setContentView(mUnityPlayer);
					mUnityPlayer.requestFocus();
				}
			};

			// Offline, the Unity view is attached at once and the SDK is not initialised here.
			if (isNetworkConnected(this)) {
				if (!isInited) {
					Log.e(TAG, "invoke init by SDK");
					//如果平台ID不为uc时就马上发起SDK初始化
					if(platformType != null && platformType.equalsIgnoreCase("uc")){

					}else {
						doInit();
					}

					ZenvovoEventPublisher.getInstance().register(eventReceiver);
				}
			} else {
				Log.e(TAG, "Network is not avaliable, set Unity view");
				mUnityPlayer = new UnityPlayer(_contex);
				setContentView(mUnityPlayer);
				mUnityPlayer.requestFocus();
			}
		} else {
			// This handler also reacts to any message, not only 100. Each one first tells the
			// Unity object "[UpdateRoot]" to start. It then starts SDK init and registers the
			// event receiver only while isInited is false, then sets it.
			_handler = new Handler() {
				@Override
				// 当有消息发送出来的时候就执行Handler的这个方法
				public void dispatchMessage(Message msg) {
					// 通知Unity侧AndroidToStart
					UnityPlayer.UnitySendMessage("[UpdateRoot]", "AndroidToStart", "");
					super.dispatchMessage(msg);
					Log.e(TAG, "Delay to init sdk!");

					if (!isInited) {
						Log.e(TAG, "invoke init by SDK");
						if(platformType != null && platformType.equalsIgnoreCase("uc")) {

						}else {
							doInit();
						}

						ZenvovoEventPublisher.getInstance().register(eventReceiver);
						isInited = true;
					}
				}
			};
		}

		// Runs after the Handler exists, so SDK code reached from here finds _handler set.
		ZenvovoGameSdkProxy.getInstance().onCreate(this);

		// In the UseHandler branch the view may not exist yet, so focus is requested only here in
		// the other branch.
		if (!UseHandler)
			mUnityPlayer.requestFocus();

		// stop background music
		StopMusic(this);
		// Runs last in onCreate, after the SDK's onCreate.
		detectFileUriExposure();
	}

	// quit unity
	@Override
	protected void onDestroy() {
		// The Unity player quits before the SDK and voice plugin are torn down; mUnityPlayer can
		// be null under UseHandler if no message ever arrived.
		if (mUnityPlayer != null)
			mUnityPlayer.quit();

		ZenvovoGameSdkProxy.getInstance().onDestroy(this);
		ZenvovoEventPublisher.getInstance().unregister(eventReceiver);

		ZenvovoSDKVoice.getInstance().onDestroy(this);

		super.onDestroy();
	}

	// onPause()
	@Override
	protected void onPause() {
		super.onPause();

		// SDK lifecycle calls are made only while a network is available; the Unity player and
		// voice plugin get theirs regardless.
		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onPause(this);
		}
		if (mUnityPlayer != null)
			mUnityPlayer.pause();

		ZenvovoSDKVoice.getInstance().onPause(this);

		// appflyer
		Appflyer.OnPause();
	}

	// onResume()
	@Override
	protected void onResume() {
		super.onResume();

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onResume(this);
		}

		if (mUnityPlayer != null)
			mUnityPlayer.resume();

		ZenvovoSDKVoice.getInstance().onResume(this);

		// appflyer
		Appflyer.OnResume();
	}

	// onStart()
	@Override
	protected void onStart() {
		super.onStart();

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onStart(this);
		}

		ZenvovoSDKVoice.getInstance().onStart(this);
	}

	// onRestart()
	@Override
	protected void onRestart() {
		super.onRestart();

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onRestart(this);
		}

		ZenvovoSDKVoice.getInstance().onRestart(this);
	}

	// onStop()
	@Override
	protected void onStop() {
		super.onStop();

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onStop(this);
		}

		ZenvovoSDKVoice.getInstance().onStop(this);
	}

	// onConfigurationChanged()
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (mUnityPlayer != null)
			mUnityPlayer.configurationChanged(newConfig);

		ZenvovoSDKVoice.getInstance().onConfigurationChanged(this, newConfig);
	}

	// onNewIntent()
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
		}

		ZenvovoSDKVoice.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (isNetworkConnected(this)) {
			ZenvovoGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}

		ZenvovoSDKVoice.getInstance().onActivityResult(this, requestCode, resultCode, data);

		if (mZenvovoPermissionsManager != null)
			mZenvovoPermissionsManager.onActivityResult(requestCode, resultCode, data);

		// _clipImg is set in onCreate, which precedes any activity result.
		_clipImg.onActivityResult(requestCode, resultCode, data);
	}

	// onSaveInstanceState()
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		ZenvovoSDKVoice.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Once the Unity view exists, key events go to it and its result is returned; before that,
		// default activity handling applies.
		if (mUnityPlayer != null)
			return mUnityPlayer.injectEvent(keyEvent);
		else
			return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (mUnityPlayer != null)
			return mUnityPlayer.injectEvent(keyEvent);
		else
			return super.onKeyUp(keyCode, keyEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (mUnityPlayer != null)
			return mUnityPlayer.injectEvent(motionEvent);
		else
			return super.onTouchEvent(motionEvent);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent motionEvent) {
		// Without a Unity view, generic motion events are reported as unhandled.
		if (mUnityPlayer != null)
			return mUnityPlayer.injectEvent(motionEvent);
		else
			return false;
	}

	/**
	 * Unity receives callbackType, resultCode and msg joined by "_" on method "Callback";
	 * underscores inside msg are not escaped.
	 */
	public static void sendMsg2Unity(String gameObject, CallbackType callbackType, String resultCode, String msg) {
		UnityPlayer.UnitySendMessage(gameObject, "Callback", callbackType.toString() + "_" + resultCode + "_" + msg);
	}

	private void sendMsg2Unity(String gameObject, CallbackType callbackType, String requestFunction, String result, String error_msg) {
		// Same scheme with four parts on method "CallbackByCallFunction".
		UnityPlayer.UnitySendMessage(gameObject, "CallbackByCallFunction", callbackType.toString() + "_" + requestFunction + "_" + result + "_" + error_msg);
	}

	public static boolean IsMusicPlaying(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// True while any app plays music.
		return audioManager.isMusicActive();
	}

	public static void PauseMusic(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isMusicActive()) {
			// Requests transient focus that allows ducking and passes no listener, so focus
			// changes are not observed here.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		}
	}

	public static void StopMusic(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isMusicActive()) {
			// Requests transient focus without ducking, which asks other players to pause; nothing
			// happens if no music is active.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void PauseBackgroundMusic(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isMusicActive()) {
			// Sends only the key-down event of a media pause as an ordered broadcast.
			KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, key);
			context.sendOrderedBroadcast(intent, null);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void CopyToClipboard(Activity activity, String cpString) {
		// The clip label is the copied text itself.
		ClipData clip = ClipData.newPlainText(cpString, cpString);
		ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(clip);
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether the active network is available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}

		return false;
	}

	public static void SendMessage(String method, String message) {
		// Sends to mGameObject with a method name chosen by the caller.
		UnityPlayer.UnitySendMessage(mGameObject, method, message);
	}

	public static void OpenMarket(Activity activity, String value) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// value must parse as a URI some installed app can view; startActivity throws
		// ActivityNotFoundException if none can.
		intent.setData(Uri.parse(value));
		activity.startActivity(intent);
	}

	// 获取读写权限
	private void requestPermission() {
		// Both rationales show the same "zenvovo_tip" string; onExit finishes the activity and
		// kills the process, so refusing here ends the app.
		ZenvovoPermissionsBuilder funPermissionsBuilder = new ZenvovoPermissionsBuilder(this).onZenvovoPermissionsCallbacks(new ZenvovoPermissionsCallbacks() {

			@Override
			public void onPermissionsGranted(int requestCode, List<String> perms) {
				Log.e(TAG, "onPermissionsGranted");
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<String> perms) {
				Log.e(TAG, "onPermissionsDenied");
			}

			@Override
			public void onExit() {
				Log.e(TAG, "onExit");
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).rationale4ReqPer(getResources().getString(RUtils.string(this, "zenvovo_tip"))).rationale4NeverAskAgain(getResources().getString(RUtils.string(this, "zenvovo_tip")));

		// The request code comes from the READ_EXTERNAL_STORAGE offset, though four permissions
		// are requested together.
		funPermissionsBuilder.requestCode(ZenvovoPermissionsRequestCodeOffset.READ_EXTERNAL_STORAGE.toRequestCode());
		// Assigned here, after init success; onActivityResult and onRequestPermissionsResult
		// forward to the manager only once it is non-null.
		mZenvovoPermissionsManager = funPermissionsBuilder.build();

		mZenvovoPermissionsManager.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The SDK sees every permission result before the manager does.
		ZenvovoGameSdkProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

		Log.e(TAG, "****onRequestPermissionsResult,requestCode:" + requestCode);
		if (mZenvovoPermissionsManager != null) {
			mZenvovoPermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void detectFileUriExposure() {
		// Only on Android N (API 24) and later; installs a VmPolicy built from a new builder,
		// replacing the process's current VM policy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
	}

	public void CallShare(String params) {
		// Needs mSession for the user id; shares a photo through the sharesdk channel with no
		// result listener.
		ParamsContainer infos = ZenvovoSDKUtils.ParseJsonToParamsContainer(params, mSession.getmUserID());

		ZenvovoSDKShare.getInstance().share(ZenvovoShareChannelType.sharesdk, ZenvovoShareType.photo, infos, null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events are injected here; other actions reach Unity through
		// onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Unity learns of focus changes only once its view exists.
		if (mUnityPlayer != null)
			mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * ATS统计功能
	 */
	public static void ATS_Init() {
		// Each ATS helper builds a ParamsContainer and logs one named event under the "ats"
		// category; this one carries no fields.
		Log.d("ATS", "ATS_Init");
		ParamsContainer infos = new ParamsContainer();
		ZenvovoSDKAnalytics.getInstance().logEvent("ats", "device_active", infos);
	}

	public static void ATS_Login(ZenvovoSession session) {
		Log.d("ATS", "ATS_Login");
		ParamsContainer infos = new ParamsContainer();
		// Session must be non-null; only the user id is sent.
		infos.put("userId", session.getmUserID());
		ZenvovoSDKAnalytics.getInstance().logEvent("ats", "login", infos);
	}

	public static void ATS_LevelUp(ZenvovoSession session, String level) {
		Log.d("ATS", "ATS_LevelUp");
		ParamsContainer infos = new ParamsContainer();
		infos.put("userId", session.getmUserID());
		// level is passed through as the raw role_level string from SetDatas.
		infos.put("level", level);
		ZenvovoSDKAnalytics.getInstance().logEvent("ats", "level_achieved", infos);
	}

	public static void ATS_PaySuccess(ZenvovoSession session, String pay) {
		Log.d("ATS", "ATS_PaySuccess");
		ParamsContainer infos = new ParamsContainer();
		infos.put("userId", session.getmUserID());
		// pay is the price string recorded by doPay.
		infos.put("purchase_revenue", pay);
		ZenvovoSDKAnalytics.getInstance().logEvent("ats", "purchase_success", infos);
	}

}

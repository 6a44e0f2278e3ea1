package com.zenvovo.platform.android.plugin;

import android.util.Log;

import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.plugin.share.ZenvovoShareChannelType;
import com.zenvovo.platform.android.plugin.share.ZenvovoShareType;

/** Stand-in for the platform's share client (not rebuilt here): it logs what it is asked to share. */
public class ZenvovoSDKShare {
	private static ZenvovoSDKShare instance;

	public static ZenvovoSDKShare getInstance() {
		if (instance == null)
			instance = new ZenvovoSDKShare();
		return instance;
	}

	public void share(ZenvovoShareChannelType channelType, ZenvovoShareType shareType, ParamsContainer params, IZenvovoCallBack<String> callBack) {
		Log.i("ZenvovoSDKShare", channelType + " " + shareType + " " + params);
	}
}

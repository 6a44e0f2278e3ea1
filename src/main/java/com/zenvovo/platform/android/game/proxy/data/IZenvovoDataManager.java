package com.zenvovo.platform.android.game.proxy.data;

import android.app.Activity;

/**
 * Hands the game's role data to the channel.
 */
public interface IZenvovoDataManager {
	void setDatas(Activity mContext, ZenvovoDataTypes zenvovoDataTypes, ParamsContainer paramsContainer);
}

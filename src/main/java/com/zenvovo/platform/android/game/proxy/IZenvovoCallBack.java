package com.zenvovo.platform.android.game.proxy;

/**
 * Answer of an SDK function that reports later, e.g. the bind status.
 */
public interface IZenvovoCallBack<T> {
	void onSuccess(T result);
}

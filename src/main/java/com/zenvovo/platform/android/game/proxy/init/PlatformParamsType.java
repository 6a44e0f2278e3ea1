package com.zenvovo.platform.android.game.proxy.init;

/**
 * Entries of the platform config, read by their name.
 */
public enum PlatformParamsType {
	PlatformType, ClientId
}

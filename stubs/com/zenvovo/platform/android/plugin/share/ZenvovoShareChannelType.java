package com.zenvovo.platform.android.plugin.share;

/** Stand-in for the share client's channels: only the one this game uses. */
public enum ZenvovoShareChannelType {
	sharesdk
}

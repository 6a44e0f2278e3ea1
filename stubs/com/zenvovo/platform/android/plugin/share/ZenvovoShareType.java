package com.zenvovo.platform.android.plugin.share;

/** Stand-in for the share client's content types: only the one this game uses. */
public enum ZenvovoShareType {
	photo
}

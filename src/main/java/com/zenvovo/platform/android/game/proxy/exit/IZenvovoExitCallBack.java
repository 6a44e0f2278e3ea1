package com.zenvovo.platform.android.game.proxy.exit;

public interface IZenvovoExitCallBack {
	/** The channel showed its own exit UI and the player chose to quit. */
	void onChannelExit();

	/** The channel has no exit UI: the game shows its own. */
	void onGameExit();
}

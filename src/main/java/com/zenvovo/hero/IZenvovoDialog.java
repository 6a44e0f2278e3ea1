/*
 * Listener for ZenvovoPermissionDialog's confirm and exit outcomes.
 */
package com.zenvovo.hero;

interface IZenvovoDialog {
	void onConfirm();
	void onExit();
}

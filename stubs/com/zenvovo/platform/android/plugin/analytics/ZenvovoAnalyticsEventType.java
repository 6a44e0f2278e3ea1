package com.zenvovo.platform.android.plugin.analytics;

/** Stand-in for the analytics client's event types: only the ones this game uses. */
public enum ZenvovoAnalyticsEventType {
	create_role, level_achieved, purchase_success, tutorial_completed
}

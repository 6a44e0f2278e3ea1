package com.zenvovo.platform.android.plugin.analytics;

/** Stand-in for the analytics client's parameter keys: only the ones this game uses. */
public enum ZenvovoAnalyticsEventKey {
	login, create_role, level, level_achieved, level_score, tutorial_completed,
	purchase_success, purchase_revenue, purchase_content_type, purchase_content_id, purchase_currency, purchase_order_id
}

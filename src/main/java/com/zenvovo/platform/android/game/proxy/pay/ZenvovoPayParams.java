package com.zenvovo.platform.android.game.proxy.pay;

import android.os.Bundle;

/**
 * An order; the game fills it by setter name from JSON, e.g. {"setmItemAmount":"6.99"}. The
 * proxy copies it into the bundle that the channel's charger reads.
 */
public class ZenvovoPayParams {
	private String mOrderId, mItemId, mItemName, mCurrency;
	private ZenvovoMoney mItemAmount;
	private ZenvovoRoleInfo mRoleInfo;
	private final Bundle mBundle = new Bundle();

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public String getmItemId() {
		return mItemId;
	}

	public void setmItemId(String mItemId) {
		this.mItemId = mItemId;
	}

	public String getmItemName() {
		return mItemName;
	}

	public void setmItemName(String mItemName) {
		this.mItemName = mItemName;
	}

	public String getmCurrency() {
		return mCurrency;
	}

	public void setmCurrency(String mCurrency) {
		this.mCurrency = mCurrency;
	}

	/** Null when the game gave no amount. */
	public ZenvovoMoney getmItemAmount() {
		return mItemAmount;
	}

	public void setmItemAmount(String mItemAmount) {
		this.mItemAmount = new ZenvovoMoney(Float.valueOf(mItemAmount));
	}

	public ZenvovoRoleInfo getmRoleInfo() {
		return mRoleInfo;
	}

	public void setmRoleInfo(ZenvovoRoleInfo mRoleInfo) {
		this.mRoleInfo = mRoleInfo;
	}

	public Bundle getmBundle() {
		return mBundle;
	}
}

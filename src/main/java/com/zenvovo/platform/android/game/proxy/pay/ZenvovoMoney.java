/*
 * Wraps a price, e.g. 6.99 from setmItemAmount, which Pay writes under MONEY.
 */
package com.zenvovo.platform.android.game.proxy.pay;

/**
 * An item's price.
 */
public class ZenvovoMoney {
	private final Float money;

	public ZenvovoMoney(Float money) {
		this.money = money;
	}

	public Float valueOfMoney() {
		return money;
	}
}

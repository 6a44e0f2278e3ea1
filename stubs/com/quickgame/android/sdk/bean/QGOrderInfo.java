/*
 * Plain holder of order fields; toString joins them but leaves out the extras.
 */
package com.quickgame.android.sdk.bean;

/** Stand-in for the channel SDK's order (see QuickGameManager). */
public class QGOrderInfo {
	private String orderSubject, productOrderId, extrasParams, goodsId;
	private int amount;

	public void setOrderSubject(String orderSubject) {
		this.orderSubject = orderSubject;
	}

	public void setProductOrderId(String productOrderId) {
		this.productOrderId = productOrderId;
	}

	public String getProductOrderId() {
		return productOrderId;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "order " + productOrderId + " " + orderSubject + " " + goodsId + " " + amount;
	}
}

package com.velbevik.vogue.data;

/**
 * Price of an order being placed.
 */
public class OrderPriceRes extends CommonRes {
	private int code;
	private double price;

	public int getCode() {
		return code;
	}

	public double getPrice() {
		return price;
	}
}

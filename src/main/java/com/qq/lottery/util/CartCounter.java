/*
 * Holds one process-wide mutable counter in a public static field.
 */
package com.qq.lottery.util;

public class CartCounter {
	public static int count = 0;
}

/*
 * Holds lottery ball numbers as strings in three groups: red, blue and orange. Each list starts
 * empty, so a caller can add numbers without first checking for null.
 */
package com.qq.lottery.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩票号码的数据结构，号码均以字符串保存。
 */

public class BallPo {
	private List<String> redBall = new ArrayList<String>();
	private List<String> blueBall = new ArrayList<String>();
	private List<String> orangeBall = new ArrayList<String>();

	/**
	 * Returns the stored list itself, so adding to it changes this object.
	 */
	public List<String> getRedBall() {
		return redBall;
	}

	/**
	 * Stores the given list reference; passing null replaces the empty default, and toString then
	 * prints null for that group.
	 */
	public void setRedBall(List<String> redBall) {
		this.redBall = redBall;
	}

	public List<String> getBlueBall() {
		return blueBall;
	}

	public void setBlueBall(List<String> blueBall) {
		this.blueBall = blueBall;
	}

	public List<String> getOrangeBall() {
		return orangeBall;
	}

	public void setOrangeBall(List<String> orangeBall) {
		this.orangeBall = orangeBall;
	}

	@Override
	public String toString() {
		return "BallPo [redBall=" + redBall + ", blueBall=" + blueBall + ", orangeBall=" + orangeBall + "]";
	}

}

/*
 * Parses lottery number strings into BallPo objects holding red, blue and orange lists. genSSQBall
 * handles one entry, and genSSQBallList splits a multi-bet string on ";" and feeds each part to
 * it.
 */
package com.qq.lottery.util;

import com.qq.lottery.item.BallPo;

import java.util.ArrayList;
import java.util.List;

public class BallUtils {
	
	public static BallPo genSSQBall(String drawResult)
	{
		BallPo result = new BallPo();
		List<String> redList = new ArrayList<String>();
		List<String> blueList = new ArrayList<String>();
		List<String> orangeBallList = new ArrayList<String>();
		result.setRedBall(redList);
		result.setBlueBall(blueList);
		result.setOrangeBall(orangeBallList);
		if (StringUtils.isEmpty(drawResult))
		{
			return result;
		}
		// The pipe is escaped because split takes a regex. For "01,02|03" the result is red
		// [01,02] and blue [03]. With no "|", as in the main example "08,10,11,20,21", all five
		// numbers become orange. Three or more parts leave every list empty.
		String[] ss = drawResult.split("\\|");
		switch (ss.length)
		{
		case 1:
			String[] oranges = ss[0].split(",");
			for (String orange:oranges)
			{
				orangeBallList.add(orange);
			}
			break;
		case 2:
			String[] reds = ss[0].split(",");
			for (String red:reds)
			{
				redList.add(red);
			}
			
			String[] blues = ss[1].split(",");
			for (String blue:blues)
			{
				blueList.add(blue);
			}
			break;
		}
		return result;
	}
	
	public static List<BallPo> genSSQBallList(String betContent)
	{
		List<BallPo> result = new ArrayList<BallPo>();
		if (StringUtils.isEmpty(betContent))
		{
			return result;
		}
		String[] bets = betContent.split(";");
		for (String bet:bets)
		{
			BallPo ball = genSSQBall(bet);
			// Drops bets with no red or blue balls, so orange-only entries never appear in the
			// list. Each kept bet is parsed a second time when added.
			if(ball.getBlueBall().size()==0&&ball.getRedBall().size()==0){
				continue;
			}
			result.add(genSSQBall(bet));
		}
		return result;
	}
	
	public static void main(String[] args) {
		BallPo result = genSSQBall("08,10,11,20,21");
		System.out.println(result);
	}
}

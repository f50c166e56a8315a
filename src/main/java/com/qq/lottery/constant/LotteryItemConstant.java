/*
 * Defines lottery kinds, issue kinds and bet kinds as enums, plus shared lists and maps that the
 * static block fills once, when the class loads. The lists pick subsets of LotteryType ids (on
 * sale, on show, all), lotteryMap turns a lottery id into its display name, and betTypeMap does
 * the same for bet type codes. Readers use these static collections directly, so they hold data
 * only after this class has initialized.
 */
package com.qq.lottery.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryItemConstant {
	/**
	 * The setters change a constant for the whole JVM. The lists and maps keep the id and name
	 * strings read at class loading, so a later setId or setName does not reach them.
	 */
	public enum LotteryType{
		SSQ("SSQ","双色球"),
		EEXW("EEXW","22选5"),
		PLS("PLS","排列三"),
		PLW("PLW","排列五"),
		QLC("QLC","七乐彩"),
		QXC("QXC","七星彩"),
		SD("SD","福彩3D"),
		DLT("DLT","超级大乐透"),
		JCZQ("JCZQ","竞彩足球");
		
		private String id;
		private String name;
		
		LotteryType(String id,String name){
			this.id=id;
			this.name=name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	public enum IssueType{
		PREVIEW(1,"预售期"),
		CURRENT(2,"当前期"),
		HISTORY(3,"历史期");
		
		private int type;
		private String desc;
		
		IssueType(int type,String desc){
			this.type=type;
			this.desc=desc;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
	
	public enum BetType{
		//sheng-ping-fu,bifen,jinqiushu,banquanchang
		SPF("SPF","胜平负"),
		BF("BF","比分"),
		JQS("JQS","进球数"),
		BQC("BQC","半全场");
		
		private String type;
		private String desc;
		
		BetType(String type,String desc){
			this.type=type;
			this.desc=desc;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
	
	/**
	 * These collections are public, non-final and mutable, so any caller can replace or edit them,
	 * and every other reader sees the change.
	 */
	public static List<String> onsaleLottery = new ArrayList<String>();
	
	public static List<String> allLottery = new ArrayList<String>();
	
	public static List<String> onshowLottery = new ArrayList<String>();
	
	public static Map<String,String> lotteryMap = new HashMap<String,String>();
	
	public static Map<String,String> betTypeMap;
	
	static{
		onsaleLottery.add(LotteryType.SSQ.getId());
		onsaleLottery.add(LotteryType.DLT.getId());
		//默认是SSQ,DLT,SD,PLS,PLW
		onshowLottery.add(LotteryType.SSQ.getId());
		onshowLottery.add(LotteryType.DLT.getId());
		onshowLottery.add(LotteryType.SD.getId());
		onshowLottery.add(LotteryType.PLS.getId());
		onshowLottery.add(LotteryType.PLW.getId());
		
		// Eight ids are listed here. JCZQ is in none of the lists and not in lotteryMap, so
		// looking up JCZQ in lotteryMap returns null.
		allLottery.add(LotteryType.SSQ.getId());
		allLottery.add(LotteryType.DLT.getId());
		allLottery.add(LotteryType.SD.getId());
		allLottery.add(LotteryType.PLS.getId());
		allLottery.add(LotteryType.PLW.getId());
		allLottery.add(LotteryType.EEXW.getId());
		allLottery.add(LotteryType.QLC.getId());
		allLottery.add(LotteryType.QXC.getId());
		
		lotteryMap.put(LotteryType.SSQ.getId(), LotteryType.SSQ.getName());
		lotteryMap.put(LotteryType.EEXW.getId(), LotteryType.EEXW.getName());
		lotteryMap.put(LotteryType.PLS.getId(), LotteryType.PLS.getName());
		lotteryMap.put(LotteryType.PLW.getId(), LotteryType.PLW.getName());
		lotteryMap.put(LotteryType.QLC.getId(), LotteryType.QLC.getName());
		lotteryMap.put(LotteryType.QXC.getId(), LotteryType.QXC.getName());
		lotteryMap.put(LotteryType.SD.getId(), LotteryType.SD.getName());
		lotteryMap.put(LotteryType.DLT.getId(), LotteryType.DLT.getName());
		
		// Keys and names are written as literals that match BetType rather than read from the
		// enum, so editing BetType does not update this map.
		betTypeMap=new HashMap<String,String>();
		betTypeMap.put("SPF", "胜平负");
		betTypeMap.put("BF", "比分");
		betTypeMap.put("JQS", "进球数");
		betTypeMap.put("BQC", "半全场");
	}
}

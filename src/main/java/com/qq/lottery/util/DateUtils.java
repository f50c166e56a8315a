/*
 * Date and time helpers that convert between Date objects, millisecond values and strings, and map
 * a date to a Chinese weekday label. Each method that formats or parses either builds its own
 * SimpleDateFormat or receives one, so this class keeps no format instance between calls. Formats
 * built from a bare pattern use the device's default locale and time zone, while L2CST fixes US
 * locale and GMT. The NoExp methods wrap the throwing ones and return an empty string or null
 * instead of propagating errors.
 */
package com.qq.lottery.util;

import android.util.Log;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * Description: 关于时间日期操作的工具类
 */
public class DateUtils {

	/**
	 * Index 0 is Sunday to match Calendar.DAY_OF_WEEK minus one (SUNDAY is 1, SATURDAY is 7);
	 * reordering breaks queryWeekChinese.
	 */
	public static final String[] weeks = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	
	public static String formatDateToStringYMD(Date date) throws Exception{
		// A new instance per call, because SimpleDateFormat keeps internal state and is not safe
		// to share across threads.
		SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
		return formatDateToString(date,FORMAT_YMD );
	}
	
	public static Date parseStringToDateYMD(String str) throws Exception{
		SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
		return parseStringToDate(str,FORMAT_YMD );
	}
	
	public static String formatDateToString(Date date,SimpleDateFormat simpleDateFormat) throws Exception {
		return simpleDateFormat.format(date);
	}
	
	public static String formatMillToStringNoExp(long mills,SimpleDateFormat simpleDateFormat){
		// Starts empty so that any formatting failure returns "" rather than null.
		String result = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills);
		try {
			result = formatDateToString(calendar.getTime(),simpleDateFormat);
		} catch (Exception e) {
			Log.e("formatMillToStringNoExp error: mills ="+mills+", format="+simpleDateFormat,result);
		}
		return result;
	}
	
	public static Date parseStringToDate(String str,SimpleDateFormat simpleDateFormat) throws Exception{
		// DateFormat.parse throws ParseException when the start of the text cannot be parsed; it
		// is lenient by default, so out-of-range fields roll over instead of failing.
		return simpleDateFormat.parse(str);
	}
	
	public static Date parseStringToDateNoExp(String str,SimpleDateFormat simpleDateFormat){
		// Stays null when parsing fails, so callers must check for null before use.
		Date d = null;
		try {
			d = parseStringToDate(str,simpleDateFormat);
		} catch (Exception e) {
			Log.e("parse date with str="+str+", format="+simpleDateFormat,str);
		}
		return d;
	}
	
	/**
	 * 
	 * Description: 支援时间及时间+日期类型格式化成字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String format(Object value, String format) {
		SimpleDateFormat FORMAT_YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf;
		String s;
		// A blank format falls back to the full year-to-second pattern.
		if (StringUtils.isBlank(format)) {
			sdf = FORMAT_YMD_HMS;
		} else {
			sdf = new SimpleDateFormat(format);
		}

		if (value instanceof Date) {
			s = sdf.format(value);
		} else if (value instanceof java.sql.Date) {
			java.sql.Date sqld = (java.sql.Date) value;
			Date date = new Date(sqld.getTime());
			s = sdf.format(date);
		} else if (value instanceof Timestamp) {
			Timestamp time = (Timestamp) value;
			Date date = new Date(time.getTime());
			s = sdf.format(date);
		} else {
			// Any value that is not a Date is returned as its toString(); a null value reaches
			// this line and throws NullPointerException.
			s = value.toString();
		}
		return s;
	}

	/**
	 * 
	 * Description: 支援字符串依内容格式化
	 * 
	 * @param value :
	 * @param customizeType : 
	 * @return
	 */
	public static SimpleDateFormat getDateFormat(String value, String customizeType) {
		SimpleDateFormat sdf;

		SimpleDateFormat FORMAT_YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat FORMAT_YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
		if (StringUtils.isBlank(customizeType)) {
			// Only the length decides the pattern, compared with the pattern lengths 19, 16 and
			// 10: a 19-character value picks seconds, 16 characters pick minutes, 10 pick date
			// only; a null value throws here.
			int length = value.length();
			if (length > 16) {
				sdf = FORMAT_YMD_HMS;
			} else if (length > 10) {
				sdf = FORMAT_YMD_HM;
			} else {
				sdf = FORMAT_YMD;
			}
		} else {
			// A given customizeType is used as the pattern and the value is ignored.
			sdf = new SimpleDateFormat(customizeType);
		}
		return sdf;
	}


	/**
	 * 
	 * Description: 将毫秒时间格式化为 "EEE, dd MMM yyyy HH:mm:ss 'GMT'" 形式的字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String L2CST(long date) {
		DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		// GMT zone makes the literal 'GMT' label match the printed time, and Locale.US keeps day
		// and month names in English on any device.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		return df.format(new Date(date));
	}
	
	public static String queryWeekChinese(Date d){
		if(d!=null){
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// Maps DAY_OF_WEEK 1 to 7 onto 0 to 6; e.g. Monday is 2, giving index 1 and weeks[1].
			int index = c.get(Calendar.DAY_OF_WEEK) - 1;
			if(index >=0 && index < weeks.length){
				return weeks[index];
			}
		}
		return "";
	}
	
	public static String queryWeekChinese(long mills){
		Calendar calendar = Calendar.getInstance();
		// The default time zone decides the weekday, so the same millisecond value can give
		// different days near midnight in different zones.
		calendar.setTimeInMillis(mills);
		return queryWeekChinese(calendar.getTime());
	}
	
	public static void main(String[] args) throws Exception {
		SimpleDateFormat FORMAT_MD2 = new SimpleDateFormat("MM-dd");
		String uuString = formatDateToString(new Date(),FORMAT_MD2 );
		System.out.println(uuString);
	}
}

/*
 * Formats epoch-millisecond timestamps and durations as display strings in the default time zone,
 * and compares the current time against a start/end window. Every method is static and builds its
 * own SimpleDateFormat or Calendar, so calls share only the constant label tables. Day-relative
 * labels come from truncating instants to local midnight, and elapsed-time descriptions come from
 * whole-unit division.
 */
package com.jalmenex.hunter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static final int WHEN_BEFORE = 0;

	public static final int WHEN_CURRENT = 1;

	public static final int WHEN_FUTURE = 2;

	public static final String TODAY = "今天";
	public static final String TOMORROW = "明天";
	public static final String AFTER_TOMORROW = "后天";
	public static final String YESTERDAY = "昨天";
	public static final String BEFORE_YESTERDAY = "前天";

	/**
	 * 86,400,000 ms; the long literals keep the product out of int arithmetic.
	 */
	private static final long dayMilliseconds = 1000l * 60l * 60l * 24l;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday; simpleWeekDays follows the
	 * same order.
	 */
	public static final String[] weekDays = new String[] { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	public static final String[] simpleWeekDays = new String[] { "周日", "周一",
			"周二", "周三", "周四", "周五", "周六" };

	/**
	 * Treats countTime as a duration and returns only hours and minutes, zero-padded below 10.
	 * Hours do not wrap at 24: for example, 90,061,000 ms is 90,061 s, which gives "25:01".
	 */
	public static String getHourMiniteHhMmSs(long countTime) {
		String strHour;
		String strMinute;
		String strSecond;
		long totalSecond = countTime / 1000;
		long hour = totalSecond / 3600;
		long minute = (totalSecond % 3600) / 60;
		long second = totalSecond - (hour * 3600) - (minute * 60);
		if (hour < 10) {
			strHour = "0" + hour;
		} else {
			strHour = hour + "";
		}
		if (minute < 10) {
			strMinute = "0" + minute;
		} else {
			strMinute = minute + "";
		}
		if (second < 10) {
			strSecond = "0" + second;
		} else {
			strSecond = second + "";
		}
		return strHour + ":" + strMinute;
	}

	public static String getHourMinite(long milliseconds) {
		// Formats the instant in the default time zone, so the argument is a timestamp, not a
		// duration.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String result = sdf.format(new Date(milliseconds));
		return result;
	}

	public static String getHourMiniteHmm(long milliseconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("H:mm", Locale.getDefault());
		String result = sdf.format(new Date(milliseconds));
		return result;
	}

	public static String getMinuteSeconds(long milliseconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
		String result = sdf.format(new Date(milliseconds));
		return result;
	}

	public static String getMonthDay(long milliseconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(milliseconds));
		// Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so the output looks
		// like "3月5日".
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String result = month + "月" + day + "日";
		return result;
	}

	public static String getMonthDay(long milliseconds, int after) {
		Calendar cal = Calendar.getInstance();
		// Adds after whole days of 24 hours; the 24L makes the product long.
		cal.setTime(new Date(milliseconds + after * 24L * 60 * 60 * 1000));
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String result = month + "月" + day + "日";
		return result;
	}

	public static String getYearMonthDay(long milliseconds) {
		Date date = new Date(milliseconds);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(date);
	}

	public static String getYearMonthDayHourMinite(long milliseconds) {
		Date date = new Date(milliseconds);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(date);
	}

	public static String getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), giving an index of 0 to 6; the clamp
		// only guards the low end.
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0) {
			index = 0;
		}
		return weekDays[index];
	}

	public static String getSimpleWeekOfDate(long milliseconds, int after) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(milliseconds + after * 24 * 60 * 60 * 1000));
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0) {
			index = 0;
		}
		return simpleWeekDays[index];
	}

	public static String getWeekOfDate(long milliseconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(milliseconds));
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0) {
			index = 0;
		}
		return weekDays[index];
	}

	public static String getRecentDay(long milliseconds) {
		String s = "";
		try {
			// Formatting and then parsing with yyyyMMdd truncates both instants to local midnight,
			// so the difference counts calendar days. For example, 23:59 on the previous day gives
			// -1, not 0.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			String today = sdf.format(new Date());
			long todayMillis = sdf.parse(today).getTime();
			String target = sdf.format(new Date(milliseconds));
			long targetMillis = sdf.parse(target).getTime();

			int dayDiff = (int) ((targetMillis - todayMillis) / (dayMilliseconds));
			// A difference outside -2 to 2, or a parse failure, leaves the empty string.
			switch (dayDiff) {
			case -2:
				s = BEFORE_YESTERDAY;
				break;
			case -1:
				s = YESTERDAY;
				break;
			case 0:
				s = TODAY;
				break;
			case 1:
				s = TOMORROW;
				break;
			case 2:
				s = AFTER_TOMORROW;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 判断现在是否在这个时间段内
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static boolean isNow(long startTime, long endTime) {
		long current = System.currentTimeMillis();
		// Both ends are inclusive.
		if (current >= startTime && current <= endTime) {
			return true;
		} else {
			return false;
		}
	}

	public static int getWhen(long startTime, long endTime) {
		long current = System.currentTimeMillis();
		// Inclusive window: before startTime counts as future, and after endTime counts as past.
		if (current >= startTime && current <= endTime) {
			return WHEN_CURRENT;
		} else if (current < startTime) {
			return WHEN_FUTURE;
		} else if (current > endTime) {
			return WHEN_BEFORE;
		} else {
			return -1;
		}
	}

	/**
	 * 获取现在所在的位置，可以用来表示进度
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static float getCurrentProgressRatio(long startTime, long endTime) {
		long currentTime = System.currentTimeMillis();
		// 0 at startTime and 1 at endTime, with values below 0 before the window and above 1 after
		// it. For example, start 1000, end 3000 and now 2000 give 0.5.
		float progressRatio = (float) (currentTime - startTime) / (endTime - startTime);
		return progressRatio;
	}

	/**
	 * 两个毫秒时间之差转换为时间描述
	 * 
	 * @param t1
	 * @param t2
	 * @return
	 */
	public static String getZoneTime(long t1, long t2) {
		String s = "";

		// t1 is expected to be the later time; a negative difference is labelled "刚刚".
		long stamp = t1 - t2;
		// 负数的不处理
		if (stamp >= 0) {
			long years, months, days, hours, minutes, second;
			// Uses 30-day months and 360-day years, and the largest unit that reaches 1 wins,
			// truncated. For example, 90 minutes gives "1小时", and 0 ms gives "0秒".
			years = (stamp / (1000l * 60 * 60 * 24 * 30 * 12));
			months = (stamp / (1000l * 60 * 60 * 24 * 30));
			days = (stamp / (1000l * 60 * 60 * 24));
			hours = (stamp / (1000l * 60 * 60));
			minutes = (stamp / (1000l * 60));
			second = (stamp / (1000l));
			if (years >= 1) {
				s = years + "年";
			} else if (months >= 1) {
				s = months + "月";
			} else if (days >= 1) {
				s = days + "天";
			} else if (hours >= 1) {
				s = hours + "小时";
			} else if (minutes >= 1) {
				s = minutes + "分钟";
			} else {
				s = second + "秒";
			}
		} else {
			s = "刚刚";
		}

		return s;
	}

	public static long strToDateLong(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = 0l;
		try {
			// A parse failure, including a null string, is caught and returns 0.
			time = format.parse(str).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getCurrentTime() {
		// Uses the same pattern that strToDateLong parses.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = format.format(new Date());
		return str;
	}
}

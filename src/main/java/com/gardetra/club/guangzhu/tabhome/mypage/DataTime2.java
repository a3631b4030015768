/*
 * Builds 21 "yyyy-MM-dd" strings, Monday to Sunday for the week before, the current week and the
 * week after. A Monday is picked for today, shifted by one week each way, and each Monday is
 * expanded into seven dates.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class DataTime2 {
	private static Calendar calendar = Calendar.getInstance();
	private static DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public static List<String> addAllWeek() {
		List<String> dateStr = new ArrayList<String>();


		List<Date> l3 = new ArrayList<Date>();

		Date currentDate = new Date();
		Date d1 = getNowWeekMonday(currentDate);
		// The list order is previous week, current week, next week.
		Date d3 = DateUtils.addWeeks(d1, -1);
		Date d5 = DateUtils.addWeeks(d1, 1);
		List<Date> l1 = dateToWeek(d1);
		List<Date> l2 = null;
		List<Date> l4 = null;
		List<Date> l5 = dateToWeek(d5);

		l2 = dateToWeek(d3);
		l3.addAll(l2);
		l4 = l1;
		l3.addAll(l4);
		l3.addAll(l5);


		for (int i = 0; i < l3.size(); i++) {

			Date temp = l3.get(i);
			String strTime = sdf.format(temp);

			dateStr.add(strTime);

		}


		return dateStr;
	}


	/**
	 * 获取当前周的第一天 
	 * 
	 * @param date
	 * @return
	 */
	private static Date getNowWeekMonday(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Stepping back a day first places a Sunday input in the week of the Saturday before it.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return cal.getTime();
	}

	/**
	 * 以给定日期所在周的星期日为基准，依次求出其后七天（星期一至星期日）的日期
	 * 
	 * @param mdate
	 * 
	 * @return List<Date>
	 */
	private static List<Date> dateToWeek(Date mdate) {
		int day = mdate.getDay();
		List<Date> list = new ArrayList<Date>();
		// getDay is 0 for Sunday, so this lands on that week's Sunday at the same time of day; the
		// loop then adds 1 to 7 days, e.g. a Wednesday yields Monday through the following Sunday.
		Long fTime = mdate.getTime() - day * 24 * 3600000;
		// 从星期日起逐日累加写入Date
		for (int i = 1; i <= 7; i++) {

			Date fdate = new Date();
			fdate.setTime(fTime + (i * 24 * 3600000));
			list.add(i - 1, fdate);
		}
		return list;
	}
}

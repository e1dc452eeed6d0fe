/*
 * A SimpleDateFormat whose format method returns the prefix 上次更新： followed by the date as
 * yyyy-MM-dd HH:mm, whatever patterns it was built with.
 */
package com.android.cssh.paotui.util;

import android.support.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat {
	private static Locale locale = Locale.CHINA;
	private static String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private static String[] moments = {"中午", "凌晨", "早上", "下午", "晚上",};
	private String mFormat = "%s";

	public DynamicTimeFormat(String todayFormat, String thisYearFormat, String normalFormat) {
		// The three patterns are joined with spaces into one pattern. The no-argument constructor,
		// going through the four-argument one, ends up with "yyyy年 M月d日 HH:mm".
		super(String.format(locale, "%s %s %s", todayFormat, thisYearFormat, normalFormat), locale);
	}

	public DynamicTimeFormat() {
		this("%s", "yyyy年", "M月d日", "HH:mm");
	}

	public DynamicTimeFormat(String format) {
		this();
		this.mFormat = format;
	}

	public DynamicTimeFormat(String format, String todayFormat, String thisYearFormat, String normalFormat) {
		this(todayFormat, thisYearFormat, normalFormat);
		this.mFormat = format;
	}

	@Override
	public StringBuffer format(@NonNull Date date, @NonNull StringBuffer formatBuilder, @NonNull FieldPosition fieldPosition) {
		// super.format writes text for the joined pattern into the caller's formatBuilder. The
		// return value is a separate new buffer holding only the prefix and the date.
		super.format(date, formatBuilder, fieldPosition);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return new StringBuffer().append("上次更新：" + formatter.format(date));
	}
}

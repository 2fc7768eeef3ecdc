package cn.brimetec.chat.kit.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Whether the date falls on today's calendar day (local time).
     */
    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}

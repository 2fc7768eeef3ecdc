/*
 * Null-tolerant string checks; null never counts as matching a pattern.
 */
package cn.brimetec.chat.kit.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Used with matches(), so the whole text must be digits: "12a" fails and "" fails.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    //大陆手机号：1开头的11位数字
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * "13800000000" matches; "12800000000" fails on its second digit, and a leading + or any
     * spaces also fail.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}

/*
 * Decimal helpers that go through BigDecimal to scale or round values.
 */
package cn.brimetec.chat.kit.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 百分比：除以100
     */
    public static double percent(double value) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    /**
     * 保留两位小数
     */
    public static float round(float value) {
        // Rounds the float's exact binary value half up to two places: 1.005f is stored just below
        // 1.005, so it gives 1.0.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}

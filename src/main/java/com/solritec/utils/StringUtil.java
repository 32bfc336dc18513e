/*
 * Static helpers that check a mainland mobile number and a password and format an amount with two
 * decimals; the two patterns are compiled once and shared.
 */
package com.solritec.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * A '1', a digit from 3 to 9, then nine more digits: eleven digits in all, nothing else.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,}$");

    /**
     * 是否11位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 密码：至少6位数字或字母
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 保留两位小数，如 12.5 → 12.50
     */
    public static String format2Decimal(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP rounds ties away from zero, e.g. 0.125 gives "0.13"; the decimal separator
        // follows the default locale.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}

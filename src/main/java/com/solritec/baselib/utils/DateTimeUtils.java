/*
 * Empty class that cannot be instantiated, because its constructor is private.
 */
package com.solritec.baselib.utils;

/**
 * 日期时间工具的公共类，{@link TimeUtils}以它作为创建格式化器时的锁
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }
}

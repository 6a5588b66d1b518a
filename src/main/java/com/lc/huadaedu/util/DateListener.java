/*
 * Callback that receives picked dates as separate strings, plus one single-string method.
 */
package com.lc.huadaedu.util;

/**
 * 日期选择回调，月、日不补零
 */
public interface DateListener {
    void setYearDate(String year, String month, String day);

    void setTimeRange(String s);
}

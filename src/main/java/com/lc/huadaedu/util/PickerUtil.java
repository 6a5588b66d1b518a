/*
 * Shows a date picker dialog that opens on today and passes the chosen date to a DateListener.
 */
package com.lc.huadaedu.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class PickerUtil {

    //选择年月日（生日）
    public static void setYearDate(Activity activity, final DateListener listener) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so month index 2 is reported as "3".
                listener.setYearDate(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}

/*
 * Shows the system date dialog opened on today's date and passes the chosen day to a pickerview
 * OnTimeSelectListener.
 */
package com.common.myapplibrary.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Pickers with the system's dialogs.
 */
public class OrdinaryPickerUtils {

    /** Picks a date, starting from today, and tells the listener. */
    public static void showTimePickerView(Activity activity, String title, final OnTimeSelectListener listener) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear zeroes the time fields, so the Date is local midnight of the picked day. month
            // is zero-based, so March arrives as 2.
            picked.clear();
            picked.set(year, month, day);
            // The DatePicker itself is passed as the listener's view.
            listener.onTimeSelect(picked.getTime(), view);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}

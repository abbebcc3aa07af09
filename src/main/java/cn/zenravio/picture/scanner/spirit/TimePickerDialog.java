/*
 * Wraps Android's DatePickerDialog, opening it on today, and converts the chosen day to a Date.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * The filter drawer's date picker: build() makes the dialog, show() shows it, and a picked day
 * reaches the listener as that day's midnight.
 */
public class TimePickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View view);
    }

    private final Activity activity;
    private final OnTimeSelectListener listener;
    private DatePickerDialog dialog;

    public TimePickerDialog(Activity activity, OnTimeSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public TimePickerDialog build() {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(activity, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes every field, so only year, month and day are set: picking the 5th of
            // March yields 00:00:00.000 of that day in the default time zone. The month arrives
            // zero-based, as Calendar expects.
            picked.clear();
            picked.set(year, month, day);
            listener.onTimeSelect(picked.getTime(), picker);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return this;
    }

    public void show() {
        // build() must have run first, because the dialog is created there.
        dialog.show();
    }
}

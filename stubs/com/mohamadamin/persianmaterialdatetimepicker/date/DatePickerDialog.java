// Stand-in for the Persian DatePickerDialog (Persian date/time picker library, not served here):
// an AlertDialog with year, month (1-12) and day pickers kept within the min/max dates; OK reports
// the Persian date shown, with the month 0-based.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private int[] min;
    private int[] max;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear,
                                               int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        Bundle args = new Bundle();
        args.putIntArray("date", new int[]{year, monthOfYear, dayOfMonth});
        dialog.setArguments(args);
        return dialog;
    }

    public void setMinDate(PersianCalendar calendar) {
        getArguments().putIntArray("min", persianDate(calendar));
    }

    public void setMaxDate(PersianCalendar calendar) {
        getArguments().putIntArray("max", persianDate(calendar));
    }

    public void setThemeDark(boolean themeDark) {
        getArguments().putBoolean("dark", themeDark);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int[] date = args.getIntArray("date");
        // Both bounds are read with no fallback, so setMinDate and setMaxDate have to be called
        // before the dialog is created; the library falls back to its own default year range when
        // they are not set.
        min = args.getIntArray("min");
        max = args.getIntArray("max");

        // This stub uses three plain number pickers, where the library shows a header, a year list
        // and a day grid for each month.
        yearPicker = picker(min[0], max[0], date[0]);
        monthPicker = picker(1, 12, date[1] + 1);
        dayPicker = picker(1, 31, date[2]);
        updateRanges();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);

        int theme = args.getBoolean("dark") ? AlertDialog.THEME_DEVICE_DEFAULT_DARK
                : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        return new AlertDialog.Builder(getActivity(), theme)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yearPicker.clearFocus(); // commits typed-in numbers
                        monthPicker.clearFocus();
                        dayPicker.clearFocus();
                        if (callBack != null) {
                            callBack.onDateSet(DatePickerDialog.this, yearPicker.getValue(),
                                    monthPicker.getValue() - 1, dayPicker.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Limits month and day to the picked year and month, the month's length and min/max. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        setRange(monthPicker, year == min[0] ? min[1] + 1 : 1, year == max[0] ? max[1] + 1 : 12);
        int month = monthPicker.getValue() - 1;
        Calendar c = persian();
        c.clear();
        c.set(year, month, 1);
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = year == min[0] && month == min[1] ? min[2] : 1;
        int last = year == max[0] && month == max[1] ? Math.min(max[2], length) : length;
        setRange(dayPicker, first, last);
    }

    private NumberPicker picker(int from, int to, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(Math.max(from, Math.min(to, value)));
        return picker;
    }

    // NumberPicker clamps its value to the new range; set the bounds in an order it accepts.
    private static void setRange(NumberPicker picker, int from, int to) {
        if (from > picker.getMaxValue()) {
            picker.setMaxValue(to);
            picker.setMinValue(from);
        } else {
            picker.setMinValue(from);
            picker.setMaxValue(to);
        }
    }

    private static int[] persianDate(PersianCalendar calendar) {
        return new int[]{calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay()};
    }

    private static Calendar persian() {
        return Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
    }
}

// Stand-in for the Persian TimePickerDialog (Persian date/time picker library, not served here):
// an AlertDialog with hour (0-23) and minute (0-59) pickers; OK reports the time shown.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.NumberPicker;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener callback;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * is24HourMode is ignored in this stub, and hours always run 0 to 23, whereas the library
     * shows a 12-hour dial with AM/PM when it is false.
     */
    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        Bundle args = new Bundle();
        args.putInt("hour", hourOfDay);
        args.putInt("minute", minute);
        dialog.setArguments(args);
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        getArguments().putBoolean("dark", themeDark);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final NumberPicker hourPicker = picker(23, args.getInt("hour"));
        final NumberPicker minutePicker = picker(59, args.getInt("minute"));
        // The view passed to onTimeSet is this plain row of two number pickers, not the library's
        // clock dial.
        final RadialPickerLayout layout = new RadialPickerLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(hourPicker);
        layout.addView(minutePicker);

        int theme = args.getBoolean("dark") ? AlertDialog.THEME_DEVICE_DEFAULT_DARK
                : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        return new AlertDialog.Builder(getActivity(), theme)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hourPicker.clearFocus(); // commits typed-in numbers
                        minutePicker.clearFocus();
                        if (callback != null) {
                            callback.onTimeSet(layout, hourPicker.getValue(), minutePicker.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.max(0, Math.min(max, value)));
        return picker;
    }
}

package com.telnonia.tmscustomer.timedialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Dialog with a date picker and a 24-hour time picker. OK passes the picked values to the
 * builder's listener (month 1-based) and closes the dialog.
 */
public class TimeDialog extends Dialog {

    private final TimePicker.TimePickerListener listener;
    private final DatePicker datePicker;
    private final android.widget.TimePicker timePicker;

    TimeDialog(TimePicker.TimePickerBuilder builder) {
        super(builder.context);
        // The listener is called on OK without a null check, so the builder must be given one.
        listener = builder.listener;

        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            content.addView(title);
        }

        datePicker = new DatePicker(builder.context);
        Calendar min = Calendar.getInstance();
        // clear() drops the time of day, so min and max are midnight on their dates.
        min.clear();
        // builder.month is 1-based and Calendar months are 0-based: month 3 gives Calendar.MARCH.
        min.set(builder.minYear, builder.month - 1, builder.day);
        Calendar max = Calendar.getInstance();
        max.clear();
        // The last day that can be picked is 31 December of maxYear.
        max.set(builder.maxYear, Calendar.DECEMBER, 31);
        // Out-of-range parts roll over, e.g. "2024.1.32" is 1 February.
        Calendar start = (Calendar) min.clone();
        if (builder.date != null) {
            // The date needs three dot-separated numbers, or parseInt or the array index throws.
            String[] parts = builder.date.split("\\.");
            start.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);

        timePicker = new android.widget.TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        content.addView(timePicker);

        Button ok = new Button(builder.context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onConfirm());
        content.addView(ok, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /**
     * Shows the dialog unless the activity is already closing.
     */
    public void show(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
    }

    private void onConfirm() {
        int hour;
        int minute;
        // getHour and getMinute exist only from API 23; older releases have only getCurrentHour
        // and getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        // The picker's months are 0-based: February reads as 1 and is passed on as 2.
        listener.onTimeSelected(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), hour, minute);
        dismiss();
    }
}

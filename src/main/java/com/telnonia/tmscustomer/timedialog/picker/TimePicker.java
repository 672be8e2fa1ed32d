package com.telnonia.tmscustomer.timedialog.picker;

import android.content.Context;

/**
 * Entry point of the date-time picker: new TimePicker.TimePickerBuilder(context, listener)
 * .setTitle(..).setMinYear(..)...build() gives the TimeDialog.
 */
public class TimePicker {

    /**
     * What the dialog asks for; YEAR is the full date (year, month, day) with hour and minute.
     */
    public enum TimeType {
        YEAR
    }

    /**
     * Months are 1-based.
     */
    public interface TimePickerListener {
        void onTimeSelected(int year, int month, int day, int hour, int minute);

        /**
         * time is "HH:mm".
         */
        void onTimeSelected(int year, int month, int day, String time);
    }

    public static class TimePickerBuilder {
        final Context context;
        final TimePickerListener listener;
        String title;
        /**
         * minYear and maxYear start at 0 and are used as given, so callers set both.
         */
        int minYear;
        int maxYear;
        /**
         * With minYear, the earliest date that can be picked; month 1-based.
         */
        int month = 1;
        int day = 1;
        TimeType type = TimeType.YEAR;
        /**
         * Date shown first, "yyyy.M.d"; null: the earliest date.
         */
        String date;

        public TimePickerBuilder(Context context, TimePickerListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TimePickerBuilder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public TimePickerBuilder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public TimePickerBuilder setMonth(int month) {
            this.month = month;
            return this;
        }

        public TimePickerBuilder setDay(int day) {
            this.day = day;
            return this;
        }

        public TimePickerBuilder setType(TimeType type) {
            this.type = type;
            return this;
        }

        public TimePickerBuilder setDate(String date) {
            this.date = date;
            return this;
        }

        /**
         * The dialog reads the builder's values when it is made, so setters called after build()
         * do not change it.
         */
        public TimeDialog build() {
            return new TimeDialog(this);
        }
    }
}

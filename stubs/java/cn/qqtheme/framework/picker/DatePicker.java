/* Stand-in for AndroidPicker (WheelPicker 1.5.x, not served on Maven Central): year, month and day wheels within a range;
 * 确定 reports the date as strings, month and day with two digits ("1990", "01", "05"). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear = -1, selectedMonth = 1, selectedDay = 1;
    private boolean resetWhileWheel = true;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Whether turning the year (or month) wheel puts the lower wheels back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    /**
     * The wheels are plain Android NumberPicker views placed in an AlertDialog, unlike
     * AndroidPicker, which draws its own WheelView wheels in a popup.
     */
    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        for (NumberPicker w : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        int year = selectedYear < 0 ? Calendar.getInstance().get(Calendar.YEAR) : selectedYear;
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(Math.max(startYear, endYear));
        yearWheel.setValue(Math.max(startYear, Math.min(year, endYear)));
        yearWheel.setWrapSelectorWheel(!cycleDisable);
        yearWheel.setOnValueChangedListener((w, o, n) -> fillMonths(resetWhileWheel ? -1 : monthWheel.getValue()));
        monthWheel.setOnValueChangedListener((w, o, n) -> fillDays(resetWhileWheel ? -1 : dayWheel.getValue()));
        fillMonths(selectedMonth);
        fillDays(selectedDay);
        return row;
    }

    private int firstMonth() {
        return yearWheel.getValue() == startYear ? startMonth : 1;
    }

    private void fillMonths(int wanted) {
        int first = firstMonth(), last = yearWheel.getValue() == endYear ? endMonth : 12;
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setMinValue(first);
        monthWheel.setMaxValue(Math.max(first, last));
        monthWheel.setValue(wanted < 0 ? first : Math.max(first, Math.min(wanted, last)));
        monthWheel.setWrapSelectorWheel(!cycleDisable);
        fillDays(resetWhileWheel ? -1 : dayWheel.getValue());
    }

    private void fillDays(int wanted) {
        int year = yearWheel.getValue(), month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int first = year == startYear && month == startMonth ? startDay : 1;
        int last = year == endYear && month == endMonth ? endDay : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(31);
        dayWheel.setMinValue(first);
        dayWheel.setMaxValue(Math.max(first, last));
        dayWheel.setValue(wanted < 0 ? first : Math.max(first, Math.min(wanted, last)));
        dayWheel.setWrapSelectorWheel(!cycleDisable);
    }

    @Override
    protected void onSubmit() {
        // Only an OnYearMonthDayPickListener is ever called, and any other listener is skipped.
        // AndroidPicker also answers year-month and month-day listeners in its matching modes.
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(String.valueOf(yearWheel.getValue()),
                    String.format(Locale.US, "%02d", monthWheel.getValue()), String.format(Locale.US, "%02d", dayWheel.getValue()));
        }
    }
}

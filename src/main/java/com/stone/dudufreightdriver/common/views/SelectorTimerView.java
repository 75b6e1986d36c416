/*
 * Builds a three-wheel pick-up time selector: a day wheel (today, tomorrow and the day after), an
 * hour wheel and a minute wheel in 15-minute steps. day() fills the labels and, in parallel,
 * listTime with matching year-month-day strings. hour() and branch() drop times already past when
 * today or the current hour is chosen. Each wheel's select listener rebuilds the wheels to its
 * right and calls timer(), which joins the chosen date, hour label and minute label into
 * pickTimer.
 */
package com.stone.dudufreightdriver.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.stone.dudufreightdriver.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectorTimerView extends ConstraintLayout {
    private WheelRecyclerView day;
    private WheelRecyclerView hour;
    private WheelRecyclerView branch;
    private View inflate;
    /**
     * Index-aligned with the day wheel's labels: entry i is the unpadded year-month-day string for
     * label i, filled only by day().
     */
    List<String> listTime = new ArrayList<>();
    private String pickTimer = "";
    int hourPosition;
    int branchPosition;
    String selectorDay;
    String selectorHour;
    String selectorBranch;

    public SelectorTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so findViewById
        // works on them in initView().
        inflate = LayoutInflater.from(context).inflate(R.layout.item_picker_time, this);
        initView();
    }

    private void initView() {
        day = inflate.findViewById(R.id.day);
        hour = inflate.findViewById(R.id.hour);
        branch = inflate.findViewById(R.id.branch);
        List<String> leftData = day();
        day.setData(leftData);
        // Only today's hour list is trimmed; if day() left out today, the first label is tomorrow
        // and all 24 hours are offered.
        List<String> middleData = hour("今天".equals(leftData.get(0)));
        hour.setData(middleData);
        List<String> rightData = branch(true);
        branch.setData(rightData);
        selectorDay = listTime.get(0);
        selectorHour = middleData.get(0);
        selectorBranch = rightData.get(0);
        timer(selectorDay, selectorHour, selectorBranch);
        day.setOnSelectListener((index, data) -> {
            List<String> hourData = hour("今天".equals(data));
            String h = currentHour() + "点";
            // The minute list is trimmed only when today is chosen and the first hour still equals
            // the current hour, meaning hour() did not move past it.
            List<String> branchData = branch("今天".equals(data) && h.equals(hourData.get(0)));
            branch.setData(branchData);
            hour.setData(hourData);
            selectorDay = listTime.get(index);
            // The selected indexes come from the wheels after setData, so selectorHour and
            // selectorBranch follow whatever rows the wheels keep selected.
            selectorHour = hourData.get(hour.getSelected());
            selectorBranch = branchData.get(branch.getSelected());
            timer(selectorDay, selectorHour, selectorBranch);
        });
        hour.setOnSelectListener((index, data) -> {
            hourPosition = index;
            String h = currentHour() + "点";
            // The current-hour test compares the chosen date with listTime's first entry and the
            // hour label with the current hour formatted as "N点".
            boolean isCurrentHour = selectorDay.equals(listTime.get(0)) && h.equals(data);
            selectorHour = data;
            List<String> branchData = branch(isCurrentHour);
            branch.setData(branchData);
            selectorBranch = branchData.get(branch.getSelected());
            timer(selectorDay, selectorHour, selectorBranch);
        });
        branch.setOnSelectListener((index, data) -> {
            branchPosition = index;
            selectorBranch = data;
            timer(selectorDay, selectorHour, selectorBranch);
        });
    }

    private void timer(String selectorDay, String selectorHour, String selectorBranch) {
        // For example, the first listTime entry plus "14点" plus "30分" gives that date string
        // followed directly by "14点30分".
        pickTimer = selectorDay + selectorHour + selectorBranch;
        Log.d("TAG", pickTimer);
    }

    private List<String> branch(boolean b) {
        List<String> list = new ArrayList<>();
        int m = 0;
        int min = currentMin();
        // m is the first quarter index still ahead: at minute 20, m is 2, giving "30分" and "45分";
        // at minute 46 or later m stays 0, because hour() has already moved to the next hour.
        if (b) {
            if (min < 15) {
                m = 1;
            } else if (min < 30) {
                m = 2;
            } else if (min < 46) {
                m = 3;
            }
        }
        for (int k = m; k < 4; k++) {
            list.add(15 * k + "分");
        }
        System.out.printf(list.toString());
        return list;
    }

    private List<String> hour(boolean b) {
        List<String> list = new ArrayList<>();
        int h = 0;
        if (b) {
            h = currentHour();
            // After minute 45 no quarter remains in this hour, so at 14:50 the list starts at
            // "15点"; at 23:50 it stays at 23 because no later hour exists today.
            if (h < 23 && currentMin() > 45) {
                h++;
            }
        }
        for (int i = h; i < 24; i++) {
            list.add(i + "点");
        }
        System.out.printf(list.toString());

        return list;
    }

    private List<String> day() {
        int year = currentYear();
        int month = currentMonth();
        int date = currentDay();
        List<String> list = new ArrayList<>();
        int hour = currentHour();
        int min = currentMin();
        // After 23:45 nothing is left today, so "今天" and its date are left out and only two days
        // are offered.
        if (hour != 23 || min <= 45) {
            list.add("今天");
            String date1 = year + "-" + month + "-" + date;
            listTime.add(date1);
        }
        int day = getDay(year, month);
        int y = year;
        int m, d;
        // Rolls to the first of the next month or, in December, to January of the next year.
        if (date == day && month < 12) {
            m = month + 1;
            d = 1;
        } else if (date == day && month == 12) {
            y = y + 1;
            m = 1;
            d = 1;
        } else {
            m = month;
            d = date + 1;
        }
        String date1 = y + "-" + m + "-" + d;
        listTime.add(date1);
        list.add("明天");

        if (date == day && month < 12) {
            m = month + 1;
            d = 2;
        } else if (date == day && month == 12) {
            y = year + 1;
            m = 1;
            d = 2;
        } else if (date <= day - 2) {
            m = month;
            d = date + 2;
        } else {
            m = month + 1;
            if (month == 12) {
                y = year + 1;
                m = 1;
            }
            d = 1;
        }
        date1 = y + "-" + m + "-" + d;
        listTime.add(date1);
        list.add(d + "日");
        System.out.printf(list.toString());
        System.out.printf(listTime.toString());
        return list;
    }

    /**
     * 根据当前年，月获取天数
     */
    private int getDay(int mYear, int mMonth) {
        int mDay;
        //判断大月份
        boolean isBigMonth = (mMonth == 1) || (mMonth == 3) || (mMonth == 5) || (mMonth == 10) || (mMonth == 12) || (mMonth == 7) || (mMonth == 8);
        //年能否被4整除
        boolean isLeapYear = mYear % 4 == 0;

        if (isBigMonth) {
            mDay = 31;
            return mDay;
        } else if (mMonth == 2) {
            mDay = isLeapYear ? 29 : 28;
            return mDay;
        }
        mDay = 30;
        return mDay;
    }

    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int currentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 as used by getDay() and the date
        // strings.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private int currentDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    private int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int currentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

}

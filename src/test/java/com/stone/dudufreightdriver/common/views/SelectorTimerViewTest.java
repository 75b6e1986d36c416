/*
 * Drives the day/hour/minute picker inside a real activity under Robolectric. The wheels are
 * filled when the picker is shown, taps on their rows pick values, and the picked time is read
 * back from the log entry the view writes under the tag "TAG". The helpers find a wheel by id,
 * read its visible rows as text, and click the row with a given label. After each click they give
 * the main looper time so the wheel's scrolling settles before the next step.
 */
package com.stone.dudufreightdriver.common.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.stone.dudufreightdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The day/hour/minute picker in a screen, turned by taps on its wheels. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTimerViewTest {

    private SelectorTimerView picker;
    /**
     * Base date for the expected day labels, taken when the test instance is built.
     */
    private final Calendar now = Calendar.getInstance();

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new SelectorTimerView(activity, null);
        activity.setContentView(picker);
        // Runs posted layout work so the wheels have child rows before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wheelsFillAndReportThePickedTime() {
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.DATE, 2);
        List<String> days = labels(R.id.day);
        // The last two visible day rows must be tomorrow's label and the day after as "<date>日".
        // For example, on the 30th of a 31-day month they are 明天 and 1日.
        assertEquals(List.of("明天", day.get(Calendar.DATE) + "日"), days.subList(days.size() - 2, days.size()));

        tap(R.id.day, "明天");
        tap(R.id.hour, "2点");
        tap(R.id.branch, "30分");
        assertEquals(24, wheel(R.id.hour).getAdapter().getItemCount());
        assertEquals(List.of("0分", "15分", "30分", "45分"), labels(R.id.branch));
        // Steps back from the day after tomorrow to tomorrow, the day that was tapped.
        day.add(Calendar.DATE, -1);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("TAG");
        // The report is year-month-day without zero padding, with +1 because Calendar months start
        // at zero, followed directly by the hour and minute labels.
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE)
                + "2点30分", reports.get(reports.size() - 1).msg);
    }

    private WheelRecyclerView wheel(int id) {
        return picker.findViewById(id);
    }

    /** The items the wheel shows, top to bottom. */
    private List<String> labels(int id) {
        List<String> labels = new ArrayList<>();
        // Only laid-out child views are read, so this lists visible rows rather than every adapter
        // item.
        for (int i = 0; i < wheel(id).getChildCount(); i++) labels.add(((TextView) wheel(id).getChildAt(i)).getText().toString());
        return labels;
    }

    private void tap(int id, String label) {
        for (int i = 0; i < wheel(id).getChildCount(); i++) {
            // Every row with a matching label is clicked, so labels are expected to be unique on a
            // wheel.
            if (label.equals(((TextView) wheel(id).getChildAt(i)).getText().toString())) wheel(id).getChildAt(i).performClick();
        }
        // One second of main-looper time lets the scroll and its selection callback finish before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

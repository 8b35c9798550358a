// Stand-in for kizitonwose CalendarView: a scrolling column of months, each a header and week
// rows of day cells, inflated from the layouts named by app:calendarDayLayout and
// app:calendarMonthHeaderLayout and filled through the binders.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.quabetro.daily.habit.tracker.R;

import java.util.HashMap;
import java.util.Map;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

/**
 * Unlike the library's CalendarView, a RecyclerView that builds and binds only the months in view
 * and reuses their views, this stub inflates and binds every header and day cell of every month
 * during setup.
 */
public class CalendarView extends ScrollView {
    private final LinearLayout content;
    private final int dayLayout;
    private final int monthHeaderLayout;

    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthBinder;

    private final Map<LocalDate, ViewContainer> dayContainers = new HashMap<>();
    private final Map<YearMonth, View> monthViews = new HashMap<>();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        dayLayout = a.getResourceId(R.styleable.CalendarView_calendarDayLayout, 0);
        monthHeaderLayout = a.getResourceId(R.styleable.CalendarView_calendarMonthHeaderLayout, 0);
        a.recycle();

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> dayBinder) {
        this.dayBinder = (DayBinder<ViewContainer>) dayBinder;
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthBinder) {
        this.monthBinder = (MonthHeaderFooterBinder<ViewContainer>) monthBinder;
    }

    // Shows every month from start to end, both included, with weeks starting on firstDayOfWeek.
    public void setup(YearMonth start, YearMonth end, DayOfWeek firstDayOfWeek) {
        if (dayLayout == 0) {
            throw new IllegalStateException("CalendarView needs app:calendarDayLayout");
        }
        content.removeAllViews();
        dayContainers.clear();
        monthViews.clear();
        for (YearMonth month = start; !month.isAfter(end); month = month.plusMonths(1)) {
            addMonth(month, firstDayOfWeek);
        }
    }

    private void addMonth(YearMonth month, DayOfWeek firstDayOfWeek) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (monthHeaderLayout != 0) {
            View header = inflater.inflate(monthHeaderLayout, content, false);
            content.addView(header);
            monthViews.put(month, header);
            if (monthBinder != null) {
                ViewContainer container = monthBinder.create(header);
                monthBinder.bind(container, new CalendarMonth(month));
            }
        }

        // Empty cells before the 1st so that each row starts on firstDayOfWeek.
        int offset = (month.atDay(1).getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        int length = month.lengthOfMonth();
        int rows = (offset + length + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (r == 0 && !monthViews.containsKey(month)) {
                monthViews.put(month, row);
            }
            for (int c = 0; c < 7; c++) {
                int day = r * 7 + c - offset + 1;
                // Days before the 1st and after the last day get blank views that the day binder
                // never sees, whereas the library by default fills them with bound dates of the
                // neighbouring months.
                if (day < 1 || day > length) {
                    row.addView(new View(getContext()), new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                } else {
                    row.addView(dayCell(inflater, row, month.atDay(day)));
                }
            }
        }
    }

    private View dayCell(LayoutInflater inflater, LinearLayout row, LocalDate date) {
        View cell = inflater.inflate(dayLayout, row, false);
        ViewGroup.LayoutParams params = cell.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1f));
        if (dayBinder != null) {
            ViewContainer container = dayBinder.create(cell);
            dayContainers.put(date, container);
            dayBinder.bind(container, new CalendarDay(date));
        }
        return cell;
    }

    // Scrolls so that month's header is at the top, once layout has happened.
    public void scrollToMonth(YearMonth month) {
        View target = monthViews.get(month);
        if (target == null) {
            return;
        }
        // The library scrolls to the month's list position, while this stub posts a pixel scroll
        // to the view recorded at setup, which is the first week row when no header layout is set.
        post(() -> scrollTo(0, content.getTop() + target.getTop()));
    }

    // Binds the cell of that date again, e.g. after its data changed.
    public void notifyDateChanged(LocalDate date) {
        ViewContainer container = dayContainers.get(date);
        if (container != null && dayBinder != null) {
            dayBinder.bind(container, new CalendarDay(date));
        }
    }
}

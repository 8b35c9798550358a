// Stand-in for kizitonwose CalendarView's CalendarMonth: one month of the calendar.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.YearMonth;

public class CalendarMonth {
    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    // 1 (January) to 12.
    public int getMonth() {
        return yearMonth.getMonthValue();
    }

    public int getYear() {
        return yearMonth.getYear();
    }
}

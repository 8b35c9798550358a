// Stand-in for kizitonwose CalendarView's CalendarDay: one day shown in a month.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

public class CalendarDay {
    private final LocalDate date;

    public CalendarDay(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }

    // The day of the month, 1 to 31.
    public int getDay() {
        return date.getDayOfMonth();
    }
}

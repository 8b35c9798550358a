/*
 * Binds one calendar day cell: a text view with the day number and a status view whose background
 * shows the event color. setDay shows a plain day on white, while setEventDay stores the event,
 * colors the status view from its status string and sends clicks on the number to the given
 * listener.
 */
package com.quabetro.daily.habit.tracker.Model.Calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quabetro.daily.habit.tracker.R;
import com.kizitonwose.calendarview.ui.ViewContainer;

public class DayViewContainer extends ViewContainer {
    private EventDay eventDay;
    private clickListener clickListener;
    private TextView day;
    private View status;

    public DayViewContainer(View view) {
        super(view);
        day = view.findViewById(R.id.calendarDayText);
        status = view.findViewById(R.id.status);
    }

    public void setDay(int dayOfMonth) {
        // A plain day drops the event and click listener of an earlier event binding.
        this.clickListener = null;
        this.eventDay = null;
        day.setOnClickListener(null);
        day.setText(String.valueOf(dayOfMonth));
        status.setBackgroundColor(Color.WHITE);
    }

    public void setEventDay(int dayOfMonth, EventDay eventDay, clickListener listener) {
        this.clickListener = listener;
        this.eventDay = eventDay;
        day.setText(String.valueOf(dayOfMonth));
        // The lambda reads the field when the click happens, so it passes whichever event was
        // bound last; setDay removes this handler.
        day.setOnClickListener(v -> listener.click(this.eventDay));
        // Throws if the status is not a string that parseColor accepts, such as the
        // EventDay.STATUS values.
        status.setBackgroundColor(Color.parseColor(eventDay.getStatus()));
    }

    public EventDay getEventDay() {
        return eventDay;
    }

    public interface clickListener {
        void click(EventDay eventDay);
    }
}

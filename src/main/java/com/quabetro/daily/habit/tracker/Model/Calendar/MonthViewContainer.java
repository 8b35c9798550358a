/*
 * Fills a calendar month header with the year, a space and a localized month name. setMonthYear
 * picks string resource month_1 through month_12 from a month number between 1 and 12 and writes
 * the joined text to the header view. Any other number writes just "error", with no year.
 */
package com.quabetro.daily.habit.tracker.Model.Calendar;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.quabetro.daily.habit.tracker.R;
import com.kizitonwose.calendarview.ui.ViewContainer;

public class MonthViewContainer extends ViewContainer {
    private TextView month;
    public MonthViewContainer(View view) {
        super(view);
        month = view.findViewById(R.id.calendarMonthText);
    }

    public void setMonthYear(int monthNumber, int year, Resources resources) {
        String result;
        // Example: monthNumber 3 and year y give the text of y, a space, then the month_3 string.
        switch (monthNumber) {
            case 1:
                result = year + " " + resources.getString(R.string.month_1);
                break;
            case 2:
                result = year + " " + resources.getString(R.string.month_2);
                break;
            case 3:
                result = year + " " + resources.getString(R.string.month_3);
                break;
            case 4:
                result = year + " " + resources.getString(R.string.month_4);
                break;
            case 5:
                result = year + " " + resources.getString(R.string.month_5);
                break;
            case 6:
                result = year + " " + resources.getString(R.string.month_6);
                break;
            case 7:
                result = year + " " + resources.getString(R.string.month_7);
                break;
            case 8:
                result = year + " " + resources.getString(R.string.month_8);
                break;
            case 9:
                result = year + " " + resources.getString(R.string.month_9);
                break;
            case 10:
                result = year + " " + resources.getString(R.string.month_10);
                break;
            case 11:
                result = year + " " + resources.getString(R.string.month_11);
                break;
            case 12:
                result = year + " " + resources.getString(R.string.month_12);
                break;
            // A zero-based month such as 0 lands here, as do 13 and negative numbers, so callers
            // must pass 1-based months.
            default:
                result = "error";
                break;
        }
        // Replaces the header text on each call, so a reused container shows only the latest
        // month.
        month.setText(result);
    }
}

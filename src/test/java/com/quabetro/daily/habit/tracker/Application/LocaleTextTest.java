package com.quabetro.daily.habit.tracker.Application;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.quabetro.daily.habit.tracker.Model.Calendar.MonthViewContainer;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;
import com.quabetro.daily.habit.tracker.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the texts of each language that R.string.locale can name, and the month headers. */
@RunWith(RobolectricTestRunner.class)
public class LocaleTextTest {

    private static final String[][] LANGUAGES = {
            // locale, period text, date text
            {"ru", "1г 2мес 3н 4д 5ч 6м 7с ", "5 марта 2024 г., 9:07"},
            {"uk", "1р 2міс 3т 4д 5г 6хв 7с ", "5 березня 2024 р., 9:07"},
            {"es", "1a 2m 3s 4d 5h 6min 7seg ", "5 marzo 2024 a., 9:07"},
            {"fr", "1a 2m 3s 4j 5h 6min 7sec ", "5 mars 2024 a., 9:07"},
            {"de", "1j 2m 3w 4t 5s 6min 7z ", "5 März 2024 j., 9:07"},
            {"pt", "1a 2m 3s 4d 5h 6min 7seg ", "5 março 2024 a., 9:07"},
            {"it", "1a 2m 3s 4g 5o 6min 7sec ", "5 marzo 2024 a., 9:07"},
            {"en", "1y 2m 3w 4d 5h 6min 7s ", "5 March 2024 y., 9:07"},
    };

    @Test
    public void periodAndDateTextFollowTheLocale() {
        Period period = new Period(1, 2, 3, 4, 5, 6, 7, 0);
        Calendar date = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7);
        for (String[] language : LANGUAGES) {
            ContractApp.locale = language[0];
            assertEquals(language[0], language[1], QuabetroCalendar.format(period));
            assertEquals(language[0], language[2], QuabetroCalendar.format(date));
        }
        // ContractApp starts each run with R.string.locale, English here; zero units are left out
        // but the seconds always stay, and minutes from 10 are not padded.
        ContractApp.locale = RuntimeEnvironment.getApplication().getString(R.string.locale);
        assertEquals("0s ", QuabetroCalendar.format(Period.ZERO));
        assertEquals("1 December 2023 y., 23:42",
                QuabetroCalendar.format(new GregorianCalendar(2023, Calendar.DECEMBER, 1, 23, 42)));
    }

    @Test
    public void monthHeaderNamesEachMonthAfterTheYear() {
        TextView text = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.calendar_month_header, null);
        MonthViewContainer container = new MonthViewContainer(text);
        String[] months = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        for (int month = 1; month <= 12; month++) {
            container.setMonthYear(month, 2024, RuntimeEnvironment.getApplication().getResources());
            assertEquals("2024 " + months[month - 1], text.getText().toString());
        }
        container.setMonthYear(13, 2024, RuntimeEnvironment.getApplication().getResources());
        assertEquals("error", text.getText().toString());
    }
}

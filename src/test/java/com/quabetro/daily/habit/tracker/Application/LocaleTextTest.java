/*
 * Robolectric tests that run the app under each supported device language and check four outputs
 * together: ContractApp.getLocale(), QuabetroCalendar's period text and date text, and the month
 * header that MonthViewContainer writes. The check helper compares all four for one language, and
 * header inflates the real header layout, so its text comes from the app's resources. A period of
 * 1 year, 2 months, 3 weeks, 4 days, 5 hours, 6 minutes and 7 seconds exercises every unit label
 * at once.
 */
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
import org.robolectric.annotation.Config;

/**
 * ContractApp takes the language from R.string.locale of the device's language; a span, a date
 * and a month header follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleTextTest {

    /**
     * The header layout is inflated with no parent, and its root has to be a TextView for this
     * cast to hold.
     */
    private static String header(int month) {
        TextView text = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.calendar_month_header, null);
        // The month is passed 1-based: header(3) is March, as the expected texts show, and
        // header(13) falls out of range.
        new MonthViewContainer(text).setMonthYear(month, 2024, RuntimeEnvironment.getApplication().getResources());
        return text.getText().toString();
    }

    private static void check(String locale, String span, String date, String march) {
        assertEquals(locale, ContractApp.getLocale());
        assertEquals(span, QuabetroCalendar.format(new Period(1, 2, 3, 4, 5, 6, 7, 0)));
        // Calendar months are 0-based, so Calendar.MARCH here gives the same March as header(3);
        // the time 9:07 checks that minutes under 10 get a leading zero.
        assertEquals(date, QuabetroCalendar.format(new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7)));
        assertEquals(march, header(3));
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void russian() {
        // The qualifier chooses the resource language for this test only, and R.string.locale
        // resolves from that language.
        check("ru", "1г 2мес 3н 4д 5ч 6м 7с ", "5 марта 2024 г., 9:07", "2024 Март");
    }

    @Test
    @Config(qualifiers = "uk")
    public void ukrainian() {
        check("uk", "1р 2міс 3т 4д 5г 6хв 7с ", "5 березня 2024 р., 9:07", "2024 Березень");
    }

    @Test
    @Config(qualifiers = "es")
    public void spanish() {
        check("es", "1a 2m 3s 4d 5h 6min 7seg ", "5 marzo 2024 a., 9:07", "2024 Marzo");
    }

    @Test
    @Config(qualifiers = "fr")
    public void french() {
        check("fr", "1a 2m 3s 4j 5h 6min 7sec ", "5 mars 2024 a., 9:07", "2024 Mars");
    }

    @Test
    @Config(qualifiers = "de")
    public void german() {
        check("de", "1j 2m 3w 4t 5s 6min 7z ", "5 März 2024 j., 9:07", "2024 März");
    }

    @Test
    @Config(qualifiers = "pt")
    public void portuguese() {
        check("pt", "1a 2m 3s 4d 5h 6min 7seg ", "5 março 2024 a., 9:07", "2024 Março");
    }

    @Test
    @Config(qualifiers = "it")
    public void italian() {
        check("it", "1a 2m 3s 4g 5o 6min 7sec ", "5 marzo 2024 a., 9:07", "2024 Marzo");
    }

    // Any other language gets English; zero units are left out but the seconds always stay,
    // minutes from 10 are not padded, and a month out of range shows "error".
    @Test
    public void englishByDefault() {
        check("en", "1y 2m 3w 4d 5h 6min 7s ", "5 March 2024 y., 9:07", "2024 March");
        assertEquals("0s ", QuabetroCalendar.format(Period.ZERO));
        // A two-digit hour in December checks that the date text is built from the calendar passed
        // in.
        assertEquals("1 December 2023 y., 23:42",
                QuabetroCalendar.format(new GregorianCalendar(2023, Calendar.DECEMBER, 1, 23, 42)));
        assertEquals("2024 December", header(12));
        assertEquals("error", header(13));
    }
}

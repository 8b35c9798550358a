/*
 * Builds short readable text for Joda-Time periods and for Calendar moments, choosing words by
 * comparing ContractApp.getLocale() with the codes ru, uk, es, fr, de, pt and it. Neither method
 * keeps state: each call fills a new StringBuilder and returns its text. Every test in the else-if
 * chains reads the locale again. Any value that matches none of the codes, compared exactly and
 * case-sensitively, goes to the final branch. The Period formatter lists units from largest to
 * smallest and always ends with seconds; the Calendar formatter writes day, month name, year, hour
 * and a zero-padded minute.
 */
package com.quabetro.daily.habit.tracker.Model;

import com.quabetro.daily.habit.tracker.Application.ContractApp;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.Period;

public class QuabetroCalendar {

    /**
     * Appends each positive unit as number plus suffix, in the order years, months, weeks, days,
     * hours, minutes. Seconds are appended with no test, so a zero period still gives a seconds
     * part and every result ends with a space. Zero or negative fields above seconds are skipped,
     * but seconds are printed whatever their sign. Fields are read exactly as the Period stores
     * them, with no normalizing here: 90 minutes stored as minutes prints as 90, not as 1 hour 30
     * minutes.
     */
    public static String format(Period period) {
        StringBuilder builder = new StringBuilder();
        // Each branch below keeps the same unit order and changes only the suffix strings, so a
        // new unit must be added to every branch. If ContractApp.getLocale() returned null, this
        // first equals call would throw NullPointerException. Example for ru: 1 day, 2 hours, 0
        // minutes, 7 seconds gives "1д 2ч 7с ".
        if (ContractApp.getLocale().equals("ru")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("г ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("мес ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("н ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("д ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("ч ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("м ");
            }
            // Without a positive test here, an empty period gives "0с " rather than an empty
            // string.
            builder.append(period.getSeconds());
            builder.append("с ");
        } else if (ContractApp.getLocale().equals("uk")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("р ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("міс ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("т ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("д ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("г ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("хв ");
            }
            builder.append(period.getSeconds());
            builder.append("с ");
        }else if (ContractApp.getLocale().equals("es")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("a ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("s ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("d ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("h ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("seg ");
        }else if (ContractApp.getLocale().equals("fr")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("a ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("s ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("j ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("h ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("sec ");
        }else if (ContractApp.getLocale().equals("de")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("j ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("w ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("t ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("s ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("z ");
        }else if (ContractApp.getLocale().equals("pt")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("a ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("s ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("d ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("h ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("seg ");
        }else if (ContractApp.getLocale().equals("it")) {
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("a ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("s ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("g ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("o ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("sec ");
        }else{
            if (period.getYears() > 0) {
                builder.append(period.getYears());
                builder.append("y ");
            }

            if (period.getMonths() > 0) {
                builder.append(period.getMonths());
                builder.append("m ");
            }

            if (period.getWeeks() > 0) {
                builder.append(period.getWeeks());
                builder.append("w ");
            }

            if (period.getDays() > 0) {
                builder.append(period.getDays());
                builder.append("d ");
            }

            if (period.getHours() > 0) {
                builder.append(period.getHours());
                builder.append("h ");
            }

            if (period.getMinutes() > 0) {
                builder.append(period.getMinutes());
                builder.append("min ");
            }
            builder.append(period.getSeconds());
            builder.append("s ");
        }
        // The trailing space from the last suffix is not trimmed.
        return builder.toString();
    }

    /**
     * Writes the day of month, the long month name in the matching Locale, the year, a short year
     * marker, then hour and minute. All of these come from the Calendar's own fields and so follow
     * its own time zone. The hour is the 24-hour HOUR_OF_DAY with no padding; the minute is padded
     * to two digits after the chain. Example in the last branch: day 5, hour 9, minute 7 gives "5
     * <month> <year> y., 9:07".
     */
    public static String format(Calendar calendar){
        StringBuilder builder = new StringBuilder();
        // Each branch stops after the hour and colon. The minute is added once, after the whole
        // chain, so every branch shares the same padding.
        if (ContractApp.getLocale().equals("ru")){
            // A Locale built from the bare language code, used only for the month name.
            // Calendar.getDisplayName returns null when no name is available, and StringBuilder
            // then appends the text null.
            Locale russian = new Locale("ru");
            builder.append(calendar.get(Calendar.DAY_OF_MONTH));
            builder.append(" ");
            builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,russian));
            builder.append(" ");
            builder.append(calendar.get(Calendar.YEAR));
            // Writes " г.," after the year, so the hour follows a comma and a space, as in "г.,
            // 9:05".
            builder.append(" г.,");
            builder.append(" ");
            builder.append(calendar.get(Calendar.HOUR_OF_DAY));
            builder.append(":");
        }else
        if (ContractApp.getLocale().equals("uk")){
            // Same layout with the month name in this locale and " р.," after the year; hour 14
            // and minute 30 end the text with "р., 14:30".
            Locale ukrainian = new Locale("uk");
            builder.append(calendar.get(Calendar.DAY_OF_MONTH));
            builder.append(" ");
            builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,ukrainian));
            builder.append(" ");
            builder.append(calendar.get(Calendar.YEAR));
            builder.append(" р.,");
            builder.append(" ");
            builder.append(calendar.get(Calendar.HOUR_OF_DAY));
            builder.append(":");
        }else
            if (ContractApp.getLocale().equals("es")){
                Locale spanish = new Locale("es");
                builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                builder.append(" ");
                builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,spanish));
                builder.append(" ");
                builder.append(calendar.get(Calendar.YEAR));
                // The fr, pt and it branches below append this same " a.," marker; only their
                // month names differ.
                builder.append(" a.,");
                builder.append(" ");
                builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                builder.append(":");
            }else
            if (ContractApp.getLocale().equals("fr")){
                Locale french = new Locale("fr");
                builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                builder.append(" ");
                builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,french));
                builder.append(" ");
                builder.append(calendar.get(Calendar.YEAR));
                builder.append(" a.,");
                builder.append(" ");
                builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                builder.append(":");
            }else
                if (ContractApp.getLocale().equals("de")){
                    // German month name and the " j.," marker. Hour 0 prints as "0", not "00",
                    // because HOUR_OF_DAY is not padded.
                    Locale german = new Locale("de");
                    builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                    builder.append(" ");
                    builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,german));
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.YEAR));
                    builder.append(" j.,");
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                    builder.append(":");
                }else
                if (ContractApp.getLocale().equals("pt")){
                    Locale portuguese = new Locale("pt");
                    builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                    builder.append(" ");
                    builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,portuguese));
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.YEAR));
                    builder.append(" a.,");
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                    builder.append(":");
                }else
                if (ContractApp.getLocale().equals("it")){
                    Locale italian = new Locale("it");
                    builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                    builder.append(" ");
                    builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,italian));
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.YEAR));
                    builder.append(" a.,");
                    builder.append(" ");
                    builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                    builder.append(":");
                }else{
                // Uses the fixed Locale.ENGLISH for any locale value not matched above.
                Locale english = Locale.ENGLISH;
                builder.append(calendar.get(Calendar.DAY_OF_MONTH));
                builder.append(" ");
                builder.append(calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,english));
                builder.append(" ");
                builder.append(calendar.get(Calendar.YEAR));
                builder.append(" y.,");
                builder.append(" ");
                builder.append(calendar.get(Calendar.HOUR_OF_DAY));
                builder.append(":");
            }

            // Pads minutes 0 to 9 with one leading zero, so 5 becomes "05" while 10 to 59 print
            // unchanged; the time stays in H:MM form.
            int minuteCalendar = calendar.get(Calendar.MINUTE);
            if (minuteCalendar < 10){
                builder.append("0");
                builder.append(minuteCalendar);
            }else{
                builder.append(minuteCalendar);
            }
        return builder.toString();
    }
}

/*
 * Keeps a habit's record of finished spans: longest, shortest, average and most recent, each held
 * as seconds plus formatted text, together with a count of resets. refreshAll is the only method
 * here that changes these summaries, and it updates all four on every call. It measures each span
 * with Joda Duration for seconds and Period for the display text. The average is rebuilt each time
 * from listLong, and a separate Calendar is stored as serialized bytes.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import android.util.Log;

import com.quabetro.daily.habit.tracker.Model.Byte.ObjectByte;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.Duration;
import org.joda.time.Period;

import ru.welbevel.byteconverter.primero.ByteConverter;

/**
 * Realm-stored statistics for one habit. Each call to refreshAll records one finished span from
 * the given start time to the given end time.
 */
public class Statistic extends RealmObject implements Serializable {

    //минимальное из тех что были но не 0
    //среднее из всех
    //предыдущее.

    private Abstinence max;
    private Abstinence min;
    private Abstinence avg;
    private Abstinence previous;
    private int resetsTimer;
    /**
     * Start and end pairs of spans lasting at least two whole days; the average is taken over
     * these alone.
     */
    private RealmList<Long> listLong;
    /**
     * Calendar kept as Java-serialized bytes, written through ByteConverter.
     */
    private byte[] throwTime;

    /**
     * Every summary starts at time 0, which refreshAll treats as not yet set.
     */
    public Statistic() {
        this.resetsTimer = 0;
        this.max = new Abstinence();
        this.min = new Abstinence();
        this.avg = new Abstinence();
        this.previous = new Abstinence();
        this.listLong = new RealmList<>();
    }

    public String getMax() {
        return max.getContent();
    }

    public String getMin() {
        return min.getContent();
    }

    public String getAvg() {
        return avg.getContent();
    }

    public String getPrevious() {
        return previous.getContent();
    }

    public String getResets() {
        return String.valueOf(resetsTimer);
    }

    public long getMinTime() {
        return min.getTime();
    }

    public long getMaxTime() {
        return max.getTime();
    }

    void refreshAll(Date startTime, long endTime) {
        Duration duration =
                new Duration(startTime.getTime(), endTime);

        Period formatPeriod = new Period(startTime.getTime(), endTime);

        long time = duration.getStandardSeconds();

        //addToLong
        //TODO: добавление лонг, сохранить все переключения, и по ним посчитать среднее
        int days = (int) duration.getStandardDays();
        // getStandardDays truncates, so a 47-hour span counts as 1 day and is not stored, while 48
        // hours or more is.
        if (days > 1) {
            listLong.add(new Long(startTime.getTime(), endTime));
        }

        //max
        if (max.getTime() <= time | max.getTime() == 0) {
            // Reached when the span ties or beats the longest so far, or when no maximum is set
            // yet, so the first call always fills it.
            this.max.setContent(QuabetroCalendar.format(formatPeriod));
            this.max.setTime(time);
        }

        //min
        if (time <= min.getTime() | min.getTime() == 0) {
            // A stored minimum of 0 counts as unset, so a zero-length span recorded here is
            // replaced by whatever span comes next.
            Log.i("123", "min.getTime() " + min.getTime());
            this.min.setContent(QuabetroCalendar.format(formatPeriod));
            this.min.setTime(time);
        }


        // Averaging starts and ends separately gives the mean span length: spans from day 0 to 3
        // and from day 10 to 15 average to day 5 to 9, which is 4 days, matching (3+5)/2.
        long avgStartTime = 0;
        long avgCurrendTime = 0;
        for (Long longs : listLong) {
            avgCurrendTime += longs.getNow();
            avgStartTime += longs.getLastTime();
        }

        if (listLong.size() != 0) {
            avgCurrendTime = avgCurrendTime / listLong.size();
            avgStartTime = avgStartTime / listLong.size();
        }

        // With an empty listLong both sums stay 0, so the average becomes a zero-length span.
        Period avgPeriod = new Period(avgStartTime, avgCurrendTime);
        this.avg.setTime(new Duration(avgStartTime, avgCurrendTime).getStandardSeconds());
        this.avg.setContent(QuabetroCalendar.format(avgPeriod));

        //Previous
        previous.setTime(time);
        // Previous always reflects the span just recorded, and each call counts as one reset.
        this.previous.setContent(QuabetroCalendar.format(formatPeriod));
        this.resetsTimer = this.resetsTimer + 1;
    }

    public void setThrowTime(Calendar calendar) {
            // Stores null when serialization fails, since fromObject swallows the error.
            throwTime = ByteConverter.fromObject(calendar);
    }

    public Calendar getThrowTime() {
        return (Calendar) ObjectByte.createObject(throwTime);
    }
}

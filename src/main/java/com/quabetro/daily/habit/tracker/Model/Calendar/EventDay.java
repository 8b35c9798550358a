/*
 * Realm-stored calendar event holding an id, a status color string and a date-time kept as bytes.
 * setDate serializes a LocalDateTime through ByteConverter and getDate rebuilds it, so every read
 * of the date deserializes it again. getCalendar turns that value back into a java.util.Calendar.
 */
package com.quabetro.daily.habit.tracker.Model.Calendar;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Calendar;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoField;

import ru.welbevel.byteconverter.primero.ByteConverter;

public class EventDay extends RealmObject implements Serializable {
    private int id;
    // LocalDateTime serialized with ByteConverter
    private byte[] date;
    private String status;

    /**
     * Realm needs this no-argument constructor; it leaves date and status unset.
     */
    public EventDay() {
    }

    public EventDay(Calendar calendar) {
        status = STATUS.SIMPLE;
        // Calendar months run 0–11 and LocalDateTime months run 1–12, hence the +1: Calendar month
        // 0 becomes month 1. Seconds are dropped, so they read back as 0.
        setDate(LocalDateTime.of(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)));

    }

    public LocalDateTime getDate() {
        return (LocalDateTime) ByteConverter.createObject(date);
    }

    public int getId() {
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setDate(LocalDateTime date) {
        this.date = ByteConverter.fromObject(date);
    }

    public Calendar getCalendar() {
        // Starts from the current time, and only the fields set below are replaced, so
        // milliseconds keep their current-time value.
        Calendar calendar = Calendar.getInstance();
        LocalDateTime localDateTime = getDate();
        calendar.set(Calendar.YEAR, localDateTime.getYear());
        // Reverses the constructor's shift; for example, LocalDateTime month 3 becomes Calendar
        // month 2.
        calendar.set(Calendar.MONTH, localDateTime.getMonth().getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH,localDateTime.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, localDateTime.get(ChronoField.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, localDateTime.get(ChronoField.MINUTE_OF_HOUR));
        calendar.set(Calendar.SECOND, localDateTime.get(ChronoField.SECOND_OF_MINUTE));
        return calendar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public static class STATUS {
        public static final String SIMPLE = "#c61aff";
        public static final String FAILED = "#ADff1e1e";
    }
}

/*
 * Keeps a Calendar as a serialized byte array and, on refresh, reads it back through ObjectByte
 * and stores the whole seconds elapsed since then as display text.
 */
package com.quabetro.daily.habit.tracker.Model;

import com.quabetro.daily.habit.tracker.Model.Byte.ObjectByte;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Calendar;

import org.joda.time.Duration;

import ru.welbevel.byteconverter.primero.ByteConverter;

public class Birthday extends RealmObject {
    private String formatedString;
    private byte[] date;

    /**
     * Returns null when date is null or cannot be read back, in which case refresh throws
     * NullPointerException.
     */
    private Calendar getDate(){
        return (Calendar) ObjectByte.createObject(date);
    }

    public String getFormatedString() {
        return formatedString;
    }

    public void setDate(Calendar calendar) {
        this.date = ByteConverter.fromObject(calendar);
    }

    public void refresh(Realm realm){
        Calendar date = this.getDate();
        Duration duration = new Duration(date.getTimeInMillis(), System.currentTimeMillis());
        // Whole seconds, truncated: 1,999 ms gives 1.
        long seconds = duration.getStandardSeconds();
        this.formatedString = seconds + " секунд";
    }
}

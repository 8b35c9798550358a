/*
 * Holds a habit kind code (TIME, MONEY or ACTION) with a count, and formula turns that count into
 * an amount earned over an elapsed Joda Duration.
 */
package com.quabetro.daily.habit.tracker.Model.Type.parent;

import io.realm.RealmObject;

import java.io.Serializable;

import org.joda.time.Duration;

public class Type extends RealmObject implements Serializable {

    public static final String TIME = "T";
    public static final String MONEY = "M";
    public static final String ACTION = "A";
    private float count;
    private String type;

    public Type(String type) {
        this.count = getCount();
        this.type = type;
    }

    public Type() {}

    public void setCount(float count) {
        this.count = count;
    }

    public float getCount() {
        return this.count;
    }

    public String getType() {
        return this.type;
    }

    /**
     * TIME reads count as a daily figure spread over whole hours, and any other type reads it as
     * weekly spread over whole days. For example, count 14 over 3 days gives 14/7*3 = 6, and TIME
     * count 48 over 5 hours gives 10; the int cast truncates.
     */
    public int formula(Duration duration) {
        float count;
        int time;
        if (this.type.equals(TIME)) {
            count = this.count / 24;
            time = duration.toStandardHours().getHours();
        } else {
            count = this.count / 7;
            time = duration.toStandardDays().getDays();
        }
        return (int) (count * time);
    }
}

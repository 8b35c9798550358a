/*
 * Realm-stored record of a text content and a long time, which start as "0" and 0 until they are
 * set.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import io.realm.RealmObject;

public class Abstinence extends RealmObject {
    private String content;
    private long time;

    /**
     * Realm needs this no-argument constructor.
     */
    public Abstinence() {
        content = "0";
        time = 0L;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}

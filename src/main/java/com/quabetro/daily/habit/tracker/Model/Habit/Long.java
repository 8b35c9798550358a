/*
 * Realm object holding two long values, now and lastTime, fixed at construction. The
 * package-private constructor takes lastTime first, then now.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import io.realm.RealmObject;

public class Long extends RealmObject {
    private long now;
    private long lastTime;
    public Long(){

    }
    Long(long t1, long t2){
        now = t2;
        lastTime = t1;
    }

    public long getNow() {
        return now;
    }

    public long getLastTime() {
        return lastTime;
    }
}

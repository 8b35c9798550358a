/*
 * Test helper that builds a Habit from a type code, an amount and a start instant the way the
 * wizard does. It stores the habit in the default Realm under the next free id and runs one sec
 * tick inside the same transaction, so fields such as tracking match a live habit.
 */
package com.quabetro.daily.habit.tracker;

import android.content.res.Resources;

import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;

import io.realm.Realm;

import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;

/** Stores a habit for a test the way HabitCreateActivity fills and stores one, then ticks it once. */
final class Habits {

    private Habits() {
    }

    static Habit store(String name, String type, float count, long startMillis) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        Habit habit = new Habit();
        habit.setName(name);
        habit.setIc(R.drawable.ic_alcohol);
        Type t = new Type(type);
        t.setCount(count);
        habit.setType(t);
        habit.addDay(new EventDay(start));
        habit.setDefaultTracking(res);
        habit.setLastTime(start);
        habit.getStatistic().setThrowTime(start);

        Realm realm = Realm.getDefaultInstance();
        // max is null on an empty table, which gives id 1; otherwise the id is the highest one
        // plus one.
        Number max = realm.where(Habit.class).max("id");
        realm.beginTransaction();
        Habit stored = realm.copyToRealm(habit);
        stored.setId(max == null ? 1 : max.intValue() + 1);
        // sec runs on the managed copy inside the transaction, so its changes are written.
        stored.sec(res);
        realm.commitTransaction();
        return stored;
    }

    static long daysAgo(double days) {
        // TRACKING_1DAY serves as one day in milliseconds here, so daysAgo(0.25) is six hours
        // before now.
        return System.currentTimeMillis() - (long) (days * Habit.TRACKING_1DAY);
    }
}

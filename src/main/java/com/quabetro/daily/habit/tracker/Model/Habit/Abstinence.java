package com.quabetro.daily.habit.tracker.Model.Habit;

import io.realm.RealmObject;
import io.realm.com_quabetro_daily_habit_tracker_Model_Habit_AbstinenceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model. Its state is read and written through the realmGet$/realmSet$ accessors so a Realm
 * proxy can redirect them.
 */
public class Abstinence extends RealmObject
        implements com_quabetro_daily_habit_tracker_Model_Habit_AbstinenceRealmProxyInterface {
    private String content;
    private long time;

    public Abstinence() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults keep content non-null as the string "0" and time at 0 until they are set.
        realmSet$content("0");
        realmSet$time(0L);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public long getTime() {
        return realmGet$time();
    }

    public String getContent() {
        return realmGet$content();
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }
}

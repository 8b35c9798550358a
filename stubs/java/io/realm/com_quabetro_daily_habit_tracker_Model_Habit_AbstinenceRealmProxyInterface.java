// Stands in for the accessor interface Realm generates for the Abstinence model.
package io.realm;

public interface com_quabetro_daily_habit_tracker_Model_Habit_AbstinenceRealmProxyInterface {
    String realmGet$content();

    long realmGet$time();

    void realmSet$content(String content);

    void realmSet$time(long time);
}

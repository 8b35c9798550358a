// Stands in for the accessor interface Realm generates for the EventDay model.
package io.realm;

public interface com_quabetro_daily_habit_tracker_Model_Calendar_EventDayRealmProxyInterface {
    byte[] realmGet$date();

    int realmGet$id();

    String realmGet$status();

    void realmSet$date(byte[] date);

    void realmSet$id(int id);

    void realmSet$status(String status);
}

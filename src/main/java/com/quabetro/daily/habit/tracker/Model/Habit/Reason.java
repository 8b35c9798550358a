/*
 * Realm-stored holder for one reason text. Habit keeps these in its reasons list through addReason
 * and editReason.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import io.realm.RealmObject;

import java.io.Serializable;

public class Reason extends RealmObject implements Serializable {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
    public Reason(){}
}

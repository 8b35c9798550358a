/*
 * A preset habit choice: a name plus a drawable resource id. Habit.getListHabits builds these
 * through the package-private constructor, and the public no-argument constructor leaves both
 * fields unset.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import io.realm.RealmObject;

import java.io.Serializable;

public class SmallHabit extends RealmObject implements Serializable {
    public String name;
    private int identifier;
    SmallHabit(String name,int identifier){
        this.name = name;
        this.identifier = identifier;
    }

    public SmallHabit() {

    }

    public String getName() {
        return name;
    }

    /**
     * identifier must be a drawable resource id.
     */
    public Drawable getIc(Resources res) {
        Log.i("123",identifier+" id "+name);
        return  res.getDrawable(identifier);
    }

    public int getIdentifier() {
        return identifier;
    }
}

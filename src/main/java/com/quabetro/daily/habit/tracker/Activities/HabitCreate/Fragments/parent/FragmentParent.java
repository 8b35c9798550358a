/*
 * Base fragment whose legit check answers false unless a subclass overrides it.
 */
package com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.parent;

import androidx.fragment.app.Fragment;

public class FragmentParent extends Fragment {


    public boolean legit() {

        return false;
    }
}

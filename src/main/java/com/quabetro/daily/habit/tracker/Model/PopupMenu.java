package com.quabetro.daily.habit.tracker.Model;

import android.content.Context;
import android.view.View;

/**
 * The platform popup menu under the app's own name.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}

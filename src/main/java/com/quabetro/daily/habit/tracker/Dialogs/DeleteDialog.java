package com.quabetro.daily.habit.tracker.Dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.quabetro.daily.habit.tracker.R;

/**
 * Shows a yes/no confirmation. Choosing Yes calls deleteData on the given context.
 */
public class DeleteDialog {
    public interface OnDeleteData {
        void deleteData();
    }

    public static void show(Context context) {
        // The context must implement OnDeleteData; otherwise this cast throws ClassCastException
        // before any dialog appears.
        final OnDeleteData dr = (OnDeleteData) context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.delete_data_confirm))
                .setPositiveButton(context.getString(R.string.yes), (dialog, id) -> dr.deleteData())
                .setNegativeButton(context.getString(R.string.no), (dialog, id) -> {
                    dialog.dismiss();
                });
        builder.create().show();
    }
}

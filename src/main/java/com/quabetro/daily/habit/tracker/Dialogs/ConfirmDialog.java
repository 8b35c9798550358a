/*
 * A dialog for confirming an EventDay at a chosen time of day. newInstance puts the event into the
 * fragment arguments. onCreate reads it back, presets its time to the current hour and minute, and
 * prepares a time picker. The time button opens the picker, and onTimeSet writes the chosen hour
 * and minute into the same calendar and its label. OK passes the event and that calendar to the
 * listener from setListener, which must be set before OK is pressed.
 */
package com.quabetro.daily.habit.tracker.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quabetro.daily.habit.tracker.Application.ContractApp;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;
import com.quabetro.daily.habit.tracker.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener {
    private EventDay eventDay;
    private OnDialogListener mListener;
    private TimePickerDialog timePickerDialog;
    private Button bTime;
    /**
     * Starts from the event's calendar, so it keeps the event's date while its hour and minute are
     * replaced.
     */
    private Calendar formatedEvent;

    public static ConfirmDialog newInstance(EventDay eventDay) {
        ConfirmDialog f = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putSerializable("eventDay", eventDay);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Only the hour and minute change; the seconds field keeps whatever value it already had.
        formatedEvent.set(Calendar.HOUR_OF_DAY, hourOfDay);
        formatedEvent.set(Calendar.MINUTE, minute);
        bTime.setText(QuabetroCalendar.format(formatedEvent));
    }

    public interface OnDialogListener {
        void pickTime(EventDay eventDay, Calendar time);
    }

    public void setListener(OnDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments created by newInstance; a dialog created without them has no
        // event to read.
        this.eventDay = (EventDay) getArguments().getSerializable("eventDay");
        this.formatedEvent = eventDay.getCalendar();
        int colorPurple = getActivity().getResources().getColor(R.color.colorPurple);
        String cancel = getActivity().getString(R.string.action_cancel);
        String choose = getActivity().getString(R.string.action_select);
        Locale locale;
        // Maps the app's language code to a picker locale, and any unlisted code falls back to
        // English: "uk" gives Locale("uk"), while "pl" gives English.
        if (ContractApp.getLocale().equals("ru")) locale = new Locale("ru");
        else if (ContractApp.getLocale().equals("uk")) locale = new Locale("uk");
        else if (ContractApp.getLocale().equals("es")) locale = new Locale("es");
        else if (ContractApp.getLocale().equals("fr")) locale = new Locale("fr");
        else if (ContractApp.getLocale().equals("de")) locale = new Locale("de");
        else if (ContractApp.getLocale().equals("pt")) locale = new Locale("pt");
        else if (ContractApp.getLocale().equals("it")) locale = new Locale("it");
        else locale = Locale.ENGLISH;
        Calendar cal = Calendar.getInstance();
        // Presets the event date to the current time of day: an event on 5 March opened at 14:07
        // becomes 5 March 14:07.
        formatedEvent.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        formatedEvent.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        timePickerDialog = TimePickerDialog.newInstance(this,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.SECOND),
                true);
        timePickerDialog.setAccentColor(colorPurple);
        timePickerDialog.setCancelText(cancel);
        timePickerDialog.setOkText(choose);
        timePickerDialog.setLocale(locale);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        Button bOk = view.findViewById(R.id.bOk);
        bOk.setOnClickListener(this);
        bTime = view.findViewById(R.id.bTime);
        bTime.setText(QuabetroCalendar.format(formatedEvent));
        bTime.setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bOk:
                mListener.pickTime(eventDay, formatedEvent);
                dismiss();
                break;
            case R.id.bTime:
                // Shows the picker through the child fragment manager, so it is attached to this
                // dialog.
                timePickerDialog.show(getChildFragmentManager(), null);
                break;
        }
    }
}

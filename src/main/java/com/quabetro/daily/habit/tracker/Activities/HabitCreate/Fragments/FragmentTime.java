/*
 * Collects a start date and time for a habit through two chained picker dialogs and reports the
 * result to the host activity. onCreate builds both dialogs, seeded with the current time, and two
 * calendars in a fixed zone. Tapping the date button opens the date picker; its callback writes
 * the date into throwDate and then opens the time picker, whose callback writes the time and
 * relabels the button. legit() always succeeds and sends throwDate. The host must implement
 * OnFragmentInteractionListener and be a HabitCreateActivity.
 */
package com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.parent.FragmentParent;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.HabitCreateActivity;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;
import com.quabetro.daily.habit.tracker.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentTime extends FragmentParent implements TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener {
    private Button bDate;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;

    /**
     * Value sent by legit(). It starts at the moment onCreate ran and is changed field by field by
     * the picker callbacks.
     */
    private Calendar throwDate;
    private Locale locale;
    /**
     * Only seeds the dialogs and the first button label; it is never updated afterwards.
     */
    private Calendar now;
    private Drawable ic;

    private OnFragmentInteractionListener mListener;

    public FragmentTime() {
    }


    public static FragmentTime newInstance() {
        return new FragmentTime();
    }

    @Override
    public void onDestroy() {
        Log.i("123", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int color = getActivity().getResources().getColor(R.color.colorPurple);
        String cancel = getActivity().getString(R.string.action_cancel);
        String select = getActivity().getString(R.string.action_select);

        locale = Locale.getDefault();
        // Both calendars use the fixed Europe/Moscow zone rather than the device zone, so the
        // hours shown and set are in that zone.
        now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"), locale);
        throwDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"), locale);

        datePickerDialog = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setAccentColor(color);
        datePickerDialog.setCancelText(cancel);
        datePickerDialog.setOkText(select);
        datePickerDialog.setLocale(Locale.getDefault());

        // The last argument selects 24-hour mode; seconds are seeded here as well and written back
        // in onTimeSet.
        timePickerDialog = TimePickerDialog.newInstance(this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true);

        timePickerDialog.setAccentColor(color);
        timePickerDialog.setCancelText(cancel);
        timePickerDialog.setOkText(select);
        timePickerDialog.setLocale(Locale.getDefault());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View item = inflater.inflate(R.layout.fragment_time, container, false);
        bDate = item.findViewById(R.id.bDate);
        bDate.setText(QuabetroCalendar.format(now));
        // Starts the chain: the date picker opens first, and onDateSet opens the time picker.
        bDate.setOnClickListener(v -> datePickerDialog.show(getChildFragmentManager(), "datePicker"));

        ImageView mImgIc = item.findViewById(R.id.imgIc);
        // Casts the host to HabitCreateActivity, so this fragment works only inside it; the icon
        // comes from the habit that activity is building.
        Drawable ic = ((HabitCreateActivity)getActivity()).getHabit().getDrawableIc(getResources());
        mImgIc.setImageDrawable(ic);

        return item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is the listener; any other context throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        throwDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        throwDate.set(Calendar.MINUTE, minute);
        throwDate.set(Calendar.SECOND, second);

        // The label changes only here, so a date picked in onDateSet appears on the button once
        // the time step completes.
        bDate.setText(QuabetroCalendar.format(throwDate));

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear goes straight into Calendar.MONTH, which counts January as 0, so both sides
        // use the same month numbering.
        throwDate.set(Calendar.YEAR, year);
        throwDate.set(Calendar.MONTH, monthOfYear);
        throwDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Opening the time picker right after the date makes the two dialogs one flow; if it is
        // cancelled, throwDate keeps the new date with the earlier time.
        timePickerDialog.show(getChildFragmentManager(), "timePicker");
    }

    @Override
    public boolean legit() {
        // There is no check on the chosen moment, so an untouched step sends the time at which
        // onCreate ran.
        mListener.data(throwDate);
        return true;
    }

    /**
     * Implemented by the host to receive the chosen calendar from legit().
     */
    public interface OnFragmentInteractionListener {
        void data(Calendar date);
    }
}

/*
 * Displays a habit's statistics: time since the last throw, longest, shortest and average
 * abstinence, the previous period and the reset count. onCreate opens a Realm, kept in a field
 * until onDestroy, and loads the habit by the id from newInstance's arguments. onCreateView binds
 * the six text views and onViewCreated fills them from the habit. The host context must implement
 * OnFragmentInteractionListener, or attaching fails.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu.ui.statistic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;

import org.joda.time.DateTime;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StatisticFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StatisticFragment extends Fragment {

    /**
     * Held open for the fragment's whole life so that the managed habit stays readable in
     * onViewCreated; it is closed in onDestroy.
     */
    private Realm db;
    private Habit habit;

    private TextView txtDayThrow;
    private TextView txtMaxTime;
    private TextView txtMinTime;
    private TextView txtAvgTime;
    private TextView txtPastPeriod;
    private TextView txtResets;

    private OnFragmentInteractionListener mListener;

    public StatisticFragment() {
        // Required empty public constructor
    }

    public static StatisticFragment newInstance(int idHabit) {
        StatisticFragment fragment = new StatisticFragment();
        Bundle args = new Bundle();
        args.putInt("id",idHabit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = Realm.getDefaultInstance();
        // Managed object loaded by the "id" argument; findFirst gives null when no habit has that
        // id.
        habit = db.where(Habit.class).equalTo("id", getArguments().getInt("id")).findFirst();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_statistic, container, false);
        txtDayThrow = view.findViewById(R.id.txtDayThrow);
        txtMaxTime = view.findViewById(R.id.txtMaxTime);
        txtMinTime = view.findViewById(R.id.txtMinTime);
        txtAvgTime = view.findViewById(R.id.txtAvgTime);
        txtPastPeriod = view.findViewById(R.id.txtPastPeriod);
        txtResets = view.findViewById(R.id.txtResets);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtDayThrow.setText(QuabetroCalendar.format(habit.getStatistic().getThrowTime()));
        // A stored value of "0" means no maximum has been recorded yet, so the current abstinence
        // period is shown instead.
        if (habit.getStatistic().getMax().equals("0")) {
            txtMaxTime.setText(QuabetroCalendar.format(habit.getAbstinenceTimePeriod()));
        } else {
            // Converts the current run to seconds ending now and compares it with the stored
            // maximum. If the current run is at least as long, it is the maximum and is shown. For
            // example, a stored 3600 s and a current run of 5000 s shows the current period.
            if (habit.getAbstinenceTimePeriod().toDurationTo(new DateTime())
                    .getStandardSeconds() >= habit.getStatistic().getMaxTime()) {
                txtMaxTime.setText(QuabetroCalendar.format(habit.getAbstinenceTimePeriod()));
            } else {
                txtMaxTime.setText(habit.getStatistic().getMax());
            }
        }
        if (habit.getStatistic().getMin().equals("0")) {
            txtMinTime.setText(QuabetroCalendar.format(habit.getAbstinenceTimePeriod()));
        } else {
            // Mirror of the maximum check: a current run no longer than the stored minimum is
            // shown as the minimum.
            if (habit.getAbstinenceTimePeriod().toDurationTo(new DateTime())
                    .getStandardSeconds() <= habit.getStatistic().getMinTime()) {
                txtMinTime.setText(QuabetroCalendar.format(habit.getAbstinenceTimePeriod()));
            } else {
                txtMinTime.setText(habit.getStatistic().getMin());
            }
        }
        // The average is never compared with the current run; only the "0" case falls back to the
        // current period.
        if (habit.getStatistic().getAvg().equals("0")) {
            txtAvgTime.setText(QuabetroCalendar.format(habit.getAbstinenceTimePeriod()));
        } else {
            txtAvgTime.setText(habit.getStatistic().getAvg());
        }
        txtPastPeriod.setText(habit.getStatistic().getPrevious());
        txtResets.setText(habit.getStatistic().getResets());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host does not implement the listener; the
        // reference is cleared again in onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}

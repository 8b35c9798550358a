/*
 * Shows one habit's progress: a calendar marking its event days, a progress wheel with a
 * percentage, the abstinence time, a reset button and a tracking-period menu. onCreate loads the
 * habit by id from the default Realm and registers this fragment as its change listener. While
 * that listener is registered, every committed change to the habit re-runs updateUI, until
 * onDestroy removes it and closes the Realm. Resetting comes from the button or from a confirm
 * dialog opened by tapping a day. It marks an event day failed and calls resetHabit in one
 * transaction, then has the calendar redraw that date.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu.ui.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.progresviews.ProgressWheel;
import com.quabetro.daily.habit.tracker.Dialogs.ConfirmDialog;
import com.quabetro.daily.habit.tracker.Model.Calendar.DayViewContainer;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.Calendar.MonthViewContainer;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.R;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.WeekFields;

public class OverviewFragment extends Fragment implements RealmChangeListener<Habit>, View.OnClickListener, ConfirmDialog.OnDialogListener, DayViewContainer.clickListener {

    private OnFragmentInteractionListener mListener;
    private ImageButton bSelectTime;
    private TextView txtTime;
    private Habit habit;
    private Realm db;
    private Button bReset;
    private List<EventDay> eventDays;
    private CalendarView calendarView;
    private ProgressWheel progressWheel;

    public static OverviewFragment newInstance(int idHabit) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putInt("id", idHabit);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = Realm.getDefaultInstance();
        habit = db.where(Habit.class).equalTo("id",this.getArguments().getInt("id")).findFirst();
        eventDays = habit.getEventDays();
        // The listener is registered before any view exists. updateUI checks txtTime, so a change
        // that arrives before onCreateView does nothing.
        habit.addChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setDayBinder(new DayBinder<DayViewContainer>() {
            @Override
            public DayViewContainer create(View view) {
                return new DayViewContainer(view);
            }

            @Override
            public void bind(DayViewContainer container, CalendarDay day) {
                // Every bound cell scans all event days. The first event whose date equals the
                // cell's date is drawn with this fragment as its click listener. Days with no
                // event are drawn plain.
                for (EventDay event : eventDays) {
                    if (event.getDate().toLocalDate().isEqual(day.getDate())) {
                        container.setEventDay(day.getDay(), event, OverviewFragment.this);
                        return;
                    }
                }
                container.setDay(day.getDay());
            }
        });

        calendarView.setMonthHeaderBinder(new MonthHeaderFooterBinder<MonthViewContainer>() {
            @Override
            public MonthViewContainer create(View view) {
                return new MonthViewContainer(view);
            }

            @Override
            public void bind(MonthViewContainer container, CalendarMonth month) {
                container.setMonthYear(month.getMonth(), month.getYear(), getResources());
            }
        });

        // The calendar spans twelve months: the eleven months before the current one plus the
        // current month. Weeks start on the default locale's first day.
        YearMonth currentMonth = YearMonth.now();
        YearMonth startMonth = currentMonth.minusMonths(11);
        YearMonth endMonth = currentMonth.plusMonths(0);
        DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        calendarView.setup(startMonth, endMonth, firstDayOfWeek);
        calendarView.scrollToMonth(currentMonth);

        progressWheel = view.findViewById(R.id.progressHabit);
        progressWheel.setDefText(habit.getTypeTracking());

        txtTime = view.findViewById(R.id.txtTime);

        bReset = view.findViewById(R.id.bReset);
        bReset.setOnClickListener(this);

        bSelectTime = view.findViewById(R.id.bSelectTime);
        bSelectTime.setOnClickListener(this);

        // Fills the time text and the wheel once here; later refreshes come through onChange.
        updateUI();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // The listener must be removed while the Realm is still open, because the habit is a
        // managed object of it.
        habit.removeChangeListener(this);
        db.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With habit cleared, any later updateUI call skips its body.
        habit = null;
        mListener = null;
    }

    private void updateUI() {
        // Skips the update when onDetach has cleared the habit or the view has not been created
        // yet.
        if (habit != null & txtTime != null) {
            txtTime.setText(habit.getAbstinenceTime());
            int progress360 = habit.getPercent360();
            progressWheel.setPercentage(progress360);
            progressWheel.setDefText(habit.getTypeTracking());
            // The wheel works on a 0–360 scale, and dividing by 3.6 gives a percentage. The int
            // cast truncates, so 180 shows 50% and 359 shows 99%.
            progressWheel.setStepCountText((int) (progress360 / 3.6) + "%");
        }
    }

    @Override
    public void onChange(Habit habit) {
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bReset: {
                // Both the status change and the reset share one transaction, so the change
                // listener is notified once, after both are committed.
                db.beginTransaction();

                // Takes the last event day in the habit's list, so that list must be non-empty
                // when Reset is pressed.
                EventDay eventDay = habit.getEventDays().get(habit.getEventDays().size() - 1);
                eventDay.setStatus(EventDay.STATUS.FAILED);

                habit.resetHabit(Calendar.getInstance());
                db.commitTransaction();

                // Runs after the commit, so the day binder reads the new FAILED status when it
                // redraws that date.
                calendarView.notifyDateChanged(eventDay.getDate().toLocalDate());

                break;
            }

            case R.id.bSelectTime: {
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.inflate(R.menu.period_controll);
                popupMenu.show();

                // Each menu item maps to one tracking constant passed to setTracking with the
                // Realm. The wheel's label is then reloaded from getTypeTracking.
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.period24h: {
                            habit.setTracking(Habit.TRACKING_1DAY, getResources(), db);
                            break;
                        }
                        case R.id.period3d: {
                            habit.setTracking(Habit.TRACKING_3DAYS, getResources(), db);
                            break;
                        }
                        case R.id.period10d: {
                            habit.setTracking(Habit.TRACKING_10DAYS, getResources(), db);
                            break;
                        }
                        case R.id.period1w: {
                            habit.setTracking(Habit.TRACKING_1WEEK, getResources(), db);
                            break;
                        }
                        case R.id.period2w: {
                            habit.setTracking(Habit.TRACKING_2WEEKS, getResources(), db);
                            break;
                        }
                        case R.id.period1m: {
                            habit.setTracking(Habit.TRACKING_1MONTH, getResources(), db);
                            break;
                        }
                        case R.id.period3m: {
                            habit.setTracking(Habit.TRACKING_3MONTHS, getResources(), db);
                            break;
                        }
                        case R.id.period6m: {
                            habit.setTracking(Habit.TRACKING_6MONTHS, getResources(), db);
                            break;
                        }
                        case R.id.period1y: {
                            habit.setTracking(Habit.TRACKING_1YEAR, getResources(), db);
                            break;
                        }
                        case R.id.period5y: {
                            habit.setTracking(Habit.TRACKING_5YEARS, getResources(), db);
                            break;
                        }
                    }

                    progressWheel.setDefText(habit.getTypeTracking());

                    return false;
                });
                break;
            }
        }
    }

    /**
     * Declares no methods; onAttach still requires the host activity to implement it.
     */
    public interface OnFragmentInteractionListener {

    }

    @Override
    public void pickTime(EventDay day, Calendar c) {
        // A chosen time later than now only shows a short toast, and nothing is written.
        if (c.after(Calendar.getInstance())) {
            Toast.makeText(getActivity(), "Не верно указано значение", Toast.LENGTH_SHORT).show();
        } else {
            db.beginTransaction();
            // Resets from the chosen time instead of now, and marks the tapped day failed, inside
            // a single transaction.
            habit.resetHabit(c);

            day.setStatus(EventDay.STATUS.FAILED);
            habit.getEventDays().get(day.getId());
            db.commitTransaction();

            calendarView.notifyDateChanged(day.getDate().toLocalDate());
        }
    }

    @Override
    public void click(EventDay date) {
        // The dialog is given the tapped event day, with this fragment set as its listener so its
        // result comes back here.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(date);
        confirmDialog.setListener(this);
        confirmDialog.show(getChildFragmentManager(), null);
    }
}

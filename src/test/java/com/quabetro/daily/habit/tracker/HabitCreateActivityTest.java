/*
 * Drives HabitCreateActivity's three-page wizard through its Next button under Robolectric, then
 * checks the Habit it writes to Realm and that HabitsActivity lists it. Each helper idles the main
 * looper after acting, because page changes and spinner callbacks are posted rather than run at
 * once. next returns the ViewPager page reached, so a refused page shows up as an unchanged index.
 * Habits are read back by id straight from the default Realm.
 */
package com.quabetro.daily.habit.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.FragmentTime;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.HabitCreateActivity;
import com.quabetro.daily.habit.tracker.Activities.Habits.HabitsActivity;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;

import io.realm.Realm;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class HabitCreateActivityTest {
    private HabitCreateActivity wizard;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HabitCreateActivity open() {
        wizard = Robolectric.buildActivity(HabitCreateActivity.class).setup().get();
        idle();
        return wizard;
    }

    private int next() {
        wizard.findViewById(R.id.bNext).performClick();
        idle();
        return ((ViewPager) wizard.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private EditText edit(int id) {
        return wizard.findViewById(id);
    }

    /**
     * The time page is looked up among the fragments held by the activity's manager, so it is
     * called only once the wizard stands on that page.
     */
    private FragmentTime timePage() {
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTime) return (FragmentTime) f;
        }
        throw new AssertionError("no FragmentTime");
    }

    private static Habit stored(int id) {
        return Realm.getDefaultInstance().where(Habit.class).equalTo("id", id).findFirst();
    }

    @Test
    public void wizardStoresHabitWithNextIdAndListShowsIt() {
        // A habit stored beforehand takes id 1, so the wizard's habit must get the next id, 2,
        // which stored(2) reads back.
        Habits.store("Smoke", "M", 70, Habits.daysAgo(1));
        open();
        ((Spinner) wizard.findViewById(R.id.spinnerIc)).setSelection(2);
        idle();
        assertEquals(wizard.getString(R.string.habitCoffee), edit(R.id.edName).getText().toString());
        edit(R.id.edName).setText("Coffee break");
        assertEquals(1, next());
        wizard.findViewById(R.id.typeTime).performClick();
        // A fractional amount checks that the time type keeps 2.5 as given.
        edit(R.id.edHour).setText("2.5");
        assertEquals(2, next());
        // The date and time are handed to the page's listener methods directly, with a null
        // picker, instead of opening the pickers.
        timePage().onDateSet(null, 2024, Calendar.MARCH, 10);
        idle();
        timePage().onTimeSet(null, 8, 30, 15);
        // Next on the last page stores the habit and finishes the activity.
        next();
        assertTrue(wizard.isFinishing());

        Habit h = stored(2);
        assertEquals("Coffee break", h.getName());
        assertEquals(R.drawable.ic_coffee, h.getIc());
        assertEquals("T", h.getType().getType());
        assertEquals(2.5f, h.getType().getCount(), 0);
        assertEquals(1, h.getEventDays().size());
        assertEquals(LocalDateTime.of(2024, 3, 10, 8, 30), h.getEventDays().get(0).getDate());
        assertEquals(Habit.TRACKING_1DAY, h.getTracking());
        assertEquals(wizard.getString(R.string.typeTracking24h), h.getTypeTracking());
        // The expected instant is built in the Europe/Moscow zone from the same fields and
        // compared in whole seconds, since the pickers set no milliseconds.
        Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        picked.set(2024, Calendar.MARCH, 10, 8, 30, 15);
        assertEquals(picked.getTimeInMillis() / 1000, h.getLastTime().getTime() / 1000);
        // The statistic's throw time is the same instant as the habit's start.
        assertEquals(h.getLastTime().getTime(), h.getStatistic().getThrowTime().getTimeInMillis());

        HabitsActivity list = Robolectric.buildActivity(HabitsActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.listHabits);
        // Measuring and laying out the list by hand creates the view holders, because there is no
        // real window to draw into.
        rows.measure(1080 | View.MeasureSpec.EXACTLY, 1920 | View.MeasureSpec.EXACTLY);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 1 is the second row, after the habit stored first.
        TextView name = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_habit);
        assertEquals("Coffee break", name.getText().toString());

        // Calling Realm.init again must leave the stored habit readable.
        Realm.init(RuntimeEnvironment.getApplication());
        assertEquals("Coffee break", stored(2).getName());
    }

    @Test
    public void emptyNameAndEmptyOrZeroAmountAreRefused() {
        open();
        edit(R.id.edName).setText("");
        // An empty name keeps the wizard on page 0 and puts the error text into the name hint,
        // shown in red.
        assertEquals(0, next());
        assertEquals(wizard.getString(R.string.txtErrorEdName), edit(R.id.edName).getHint().toString());
        assertEquals(ContextCompat.getColor(wizard, R.color.colorRed),
                edit(R.id.edName).getHintTextColors().getDefaultColor());
        edit(R.id.edName).setText("Nails");
        assertEquals(1, next());
        // Next with the cost field left empty stays on page 1 and moves the error into that
        // field's hint.
        assertEquals(1, next());
        assertEquals(wizard.getString(R.string.txtErrorEdName), edit(R.id.edCost).getHint().toString());
        wizard.findViewById(R.id.typeTime).performClick();
        // Zero is refused in the same way as an empty value.
        edit(R.id.edHour).setText("0");
        assertEquals(1, next());
        assertEquals(wizard.getString(R.string.txtErrorEdName), edit(R.id.edHour).getHint().toString());
        // The action type passes without any typed amount, and the stored count of 7 is not
        // entered by the test.
        wizard.findViewById(R.id.typeAction).performClick();
        assertEquals(2, next());
        // Next on page 2 with no date picked still stores the habit, as id 1.
        next();
        assertEquals("A", stored(1).getType().getType());
        assertEquals(7f, stored(1).getType().getCount(), 0);
    }
}

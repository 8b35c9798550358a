/*
 * Robolectric tests that open MenuActivity for a habit kept in the default Realm and check its
 * four bottom-navigation tabs (overview, statistic, rewards, motivation) against the habit's
 * stored state. Each test stores a habit through Habits.store. Then open() builds the activity
 * from MenuActivity.newIntent with the habit id and drains the main looper. tab() selects a
 * navigation item and returns whatever fragment nav_host_fragment then holds. Changes made behind
 * the UI, such as moving the last time or calling sec, run inside a transaction on the default
 * Realm. Clicks and fragment changes only settle after idle(), so every action is followed by it
 * before anything is asserted.
 */
package com.quabetro.daily.habit.tracker;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.progresviews.ProgressWheel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabetro.daily.habit.tracker.Activities.Menu.MenuActivity;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation.CreateReason;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation.MotivationFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.overview.OverviewFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.rewards.RewardsFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.statistic.StatisticFragment;
import com.quabetro.daily.habit.tracker.Dialogs.ConfirmDialog;
import com.quabetro.daily.habit.tracker.Model.Calendar.DayViewContainer;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Habit.Reason;
import com.quabetro.daily.habit.tracker.Model.Habit.Statistic;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;

import io.realm.Realm;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Status colours are compared as ints because color() reads them back from the cells'
     * ColorDrawable backgrounds.
     */
    private static final int FAILED = Color.parseColor(EventDay.STATUS.FAILED);
    /**
     * Reward labels in the order labelsShown walks them; the visible ones must form an unbroken
     * run from the first.
     */
    private static final int[] LABELS = {R.id.txtStatusAchievement24h, R.id.txtStatusAchievement3d,
            R.id.txtStatusAchievement1w, R.id.txtStatusAchievement2w, R.id.txtStatusAchievement1m,
            R.id.txtStatusAchievement3m, R.id.txtStatusAchievement6m, R.id.txtStatusAchievement1y,
            R.id.txtStatusAchievement5y};

    @Test
    public void openingHabitFillsMissedDaysShowsOverviewSwitchesTabsAndBackCloses() {
        // A start 3.5 days back is expected to give 4 event days, while the next test's 1.9 days
        // gives 2.
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(3.5));
        MenuActivity a = open(habit);
        assertEquals("Coffee", text(a.findViewById(android.R.id.content), R.id.txtTitle));
        List<EventDay> days = habit.getEventDays();
        assertEquals(4, days.size());
        // Each date must be exactly one day after the one before, so the filled-in days have no
        // gap and no repeat.
        for (int i = 1; i < days.size(); i++) {
            assertEquals(date(days.get(i - 1)).plusDays(1), date(days.get(i)));
        }
        // Opening lands on the overview, and each navigation item then swaps in its own fragment
        // type.
        assertTrue(shown(a) instanceof OverviewFragment);
        assertTrue(tab(a, R.id.navigation_statistic) instanceof StatisticFragment);
        assertTrue(tab(a, R.id.navigation_rewards) instanceof RewardsFragment);
        assertTrue(tab(a, R.id.navigation_motivation) instanceof MotivationFragment);
        assertTrue(tab(a, R.id.navigation_overview) instanceof OverviewFragment);
        // The back button is expected to finish the activity itself.
        a.findViewById(R.id.bBack).performClick();
        assertTrue(a.isFinishing());
    }

    // Only whole days are filled in, and a second opening adds nothing while the day is partial.
    @Test
    public void missedDaysCountWholeDaysOnlyAndAreAddedOnce() {
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(1.9));
        open(habit);
        assertEquals(2, habit.getEventDays().size());
        // Reopening builds a fresh activity over the same stored habit; the count must stay at 2,
        // so days already added are not added again.
        open(habit);
        assertEquals(2, habit.getEventDays().size());
    }

    @Test
    public void overviewFollowsHabitShowsTwelveMonthsColoursDaysAndResets() {
        // 0.51 days is about 12 h 14 min, which must show as "12h ..." against the 24 hours goal,
        // with "50%" as the wheel's text.
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(0.51));
        View v = shown(open(habit)).getView();
        ProgressWheel wheel = v.findViewById(R.id.progressHabit);
        assertTrue(text(v, R.id.txtTime).startsWith("12h "));
        assertEquals("50%", wheel.getStepCountText());
        assertEquals("24 hours goal", wheel.getDefText());

        // The last time is moved back 1.5 days outside the UI; the overview must pick up the
        // change after the commit and one idle, without reopening.
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        habit.setLastTime(at(Habits.daysAgo(1.5)));
        habit.sec(RuntimeEnvironment.getApplication().getResources());
        db.commitTransaction();
        idle();
        assertTrue(text(v, R.id.txtTime).startsWith("1d 12h "));
        // The wheel's percentage is in degrees of its 360-degree circle: 1.5 days of the 3-day
        // goal is half, so 180, while its text reads "50%".
        assertEquals(180, wheel.getPercentage());
        assertEquals("50%", wheel.getStepCountText());
        assertEquals("3 days goal", wheel.getDefText());

        // The calendar must hold 12 month headers in English "year month" form, oldest first,
        // ending with the current month; header() builds the expected strings.
        List<String> months = new ArrayList<>();
        Map<LocalDate, View> cells = calendar(v, months);
        YearMonth now = YearMonth.now();
        assertEquals(12, months.size());
        assertEquals(header(now.minusMonths(11)), months.get(0));
        assertEquals(header(now), months.get(11));
        LocalDate day = date(habit.getEventDays().get(0));
        // The start day's cell carries the SIMPLE status colour, while the first day of the oldest
        // month, long before the start, stays white.
        assertEquals(Color.parseColor(EventDay.STATUS.SIMPLE), color(cells.get(day)));
        assertEquals(Color.WHITE, color(cells.get(now.minusMonths(11).atDay(1))));

        // Reset must turn the start day's cell FAILED and set the last time to now, within 5
        // seconds. It must also record one reset, with the 1d 12h span that just ended as the
        // previous period.
        v.findViewById(R.id.bReset).performClick();
        idle();
        assertEquals(FAILED, color(cells.get(day)));
        assertTrue(System.currentTimeMillis() - habit.getLastTime().getTime() < 5000);
        assertEquals("1", habit.getStatistic().getResets());
        assertTrue(habit.getStatistic().getPrevious().startsWith("1d 12h "));
    }

    // A calendar cell bound to an event day and then to a plain day no longer reports the event.
    @Test
    public void calendarCellReboundToPlainDayForgetsItsEvent() {
        View cell = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.calendar_day, null);
        DayViewContainer container = new DayViewContainer(cell);
        List<EventDay> clicked = new ArrayList<>();
        container.setEventDay(3, new EventDay(Calendar.getInstance()), clicked::add);
        container.setDay(4);
        // A click on the day text after rebinding must not reach the listener given to
        // setEventDay.
        cell.findViewById(R.id.calendarDayText).performClick();
        assertTrue(clicked.isEmpty());
        assertEquals(null, container.getEventDay());
    }

    // The menu's day goals go through setTracking(long), its month goals through setTracking(double).
    @Test
    public void periodMenuSetsDayAndMonthGoals() {
        Habit habit = Habits.store("Coffee", "M", 7, System.currentTimeMillis());
        View v = shown(open(habit)).getView();
        ProgressWheel wheel = v.findViewById(R.id.progressHabit);
        // bSelectTime opens a PopupMenu; menuItem then answers it as if the given item were
        // tapped.
        v.findViewById(R.id.bSelectTime).performClick();
        menuItem(R.id.period3d);
        assertEquals(Habit.TRACKING_3DAYS, habit.getTracking());
        assertEquals("3 days goal", wheel.getDefText());
        v.findViewById(R.id.bSelectTime).performClick();
        menuItem(R.id.period1m);
        assertEquals((long) Habit.TRACKING_1MONTH, habit.getTracking());
        assertEquals("1 month goal", wheel.getDefText());
    }

    @Test
    public void pastTimeFromConfirmDialogRestartsHabitAndMarksDay() {
        long start = Habits.daysAgo(3.5);
        Habit habit = Habits.store("Coffee", "M", 7, start);
        OverviewFragment o = (OverviewFragment) shown(open(habit));
        // Event day 1 is the date after the start, since the days were checked to be consecutive;
        // clicking its cell opens a ConfirmDialog as a child of the overview.
        EventDay day = habit.getEventDays().get(1);
        View cell = calendar(o.getView(), new ArrayList<>()).get(date(day));
        cell.findViewById(R.id.calendarDayText).performClick();
        idle();
        ConfirmDialog dialog = (ConfirmDialog) o.getChildFragmentManager().getFragments().get(0);
        // The dialog is given only hour and minute, so the expected instant is the start moved
        // forward one date, keeping the start's clock time.
        Calendar picked = at(start);
        picked.add(Calendar.DATE, 1);
        // The picker view is passed as null and the seconds as 0; bOk then applies the chosen
        // time.
        dialog.onTimeSet(null, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), 0);
        dialog.getDialog().findViewById(R.id.bOk).performClick();
        idle();
        // Seconds are zeroed and both sides are divided by 1000, so the leftover milliseconds of
        // the start time don't affect the comparison.
        picked.set(Calendar.SECOND, 0);
        assertEquals(picked.getTimeInMillis() / 1000, habit.getLastTime().getTime() / 1000);
        // Restarting from a past time must mark that day failed, both in the model and in its
        // cell, count one reset and close the dialog.
        assertEquals(EventDay.STATUS.FAILED, day.getStatus());
        assertEquals(FAILED, color(cell));
        assertEquals("1", habit.getStatistic().getResets());
        assertTrue(o.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void futureResetTimeIsRefusedWithMessage() {
        long start = Habits.daysAgo(3.5);
        Habit habit = Habits.store("Coffee", "M", 7, start);
        OverviewFragment o = (OverviewFragment) shown(open(habit));
        EventDay day = habit.getEventDays().get(3);
        // pickTime is called directly with a time one hour ahead of now, skipping the dialog.
        o.pickTime(day, at(System.currentTimeMillis() + 3600000));
        idle();
        // The error toast is the only visible result; the last time, the day status and the reset
        // count must all stay as before.
        assertEquals("Не верно указано значение", ShadowToast.getTextOfLatestToast());
        assertEquals(start, habit.getLastTime().getTime());
        assertEquals(EventDay.STATUS.SIMPLE, day.getStatus());
        assertEquals("0", habit.getStatistic().getResets());
    }

    @Test
    public void statisticsShowCurrentSpanBeforeResetAndStoredSpansAfter() {
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(3.5));
        MenuActivity a = open(habit);
        // The throw time is formatted once up front; it must read the same on the statistic tab
        // before and after the reset.
        String thrown = QuabetroCalendar.format(habit.getStatistic().getThrowTime());
        View s = tab(a, R.id.navigation_statistic).getView();
        assertEquals(thrown, text(s, R.id.txtDayThrow));
        // Before any reset, max, min and average all show the running span of about 3.5 days.
        for (int id : new int[] {R.id.txtMaxTime, R.id.txtMinTime, R.id.txtAvgTime}) {
            assertTrue(text(s, id).startsWith("3d "));
        }
        assertEquals("0", text(s, R.id.txtPastPeriod));
        assertEquals("0", text(s, R.id.txtResets));

        // The reset is clicked on the overview tab, and one tick runs before the statistic tab is
        // selected again, so its views are looked up afresh.
        tab(a, R.id.navigation_overview).getView().findViewById(R.id.bReset).performClick();
        idle();
        tick(habit);
        s = tab(a, R.id.navigation_statistic).getView();
        Statistic st = habit.getStatistic();
        // The stored max is the ended span of about 3.5 days; the max, average, past period and
        // reset count on screen follow the stored statistic.
        assertTrue(st.getMax().startsWith("3d "));
        assertEquals(thrown, text(s, R.id.txtDayThrow));
        assertEquals(st.getMax(), text(s, R.id.txtMaxTime));
        // The new span is still shorter than the stored minimum, so it is shown instead.
        assertTrue(text(s, R.id.txtMinTime).matches("\\d+s "));
        assertEquals(st.getAvg(), text(s, R.id.txtAvgTime));
        assertEquals(st.getPrevious(), text(s, R.id.txtPastPeriod));
        assertEquals("1", text(s, R.id.txtResets));
    }

    @Test
    public void statisticsShowRunningSpanOnceLongerThanStoredMax() {
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(3.5));
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        // Resetting now stores a span of about 3.5 days; moving the last time 5 days back makes
        // the running span longer than that stored max.
        habit.resetHabit(Calendar.getInstance());
        habit.setLastTime(at(Habits.daysAgo(5)));
        db.commitTransaction();
        tick(habit);
        View s = tab(open(habit), R.id.navigation_statistic).getView();
        // Max then shows the running 5-day span while min still shows the stored one.
        assertTrue(text(s, R.id.txtMaxTime).startsWith("5d "));
        assertEquals(habit.getStatistic().getMin(), text(s, R.id.txtMinTime));
    }

    @Test
    public void rewardsShowOneLabelPerStageReached() {
        Habit habit = Habits.store("Coffee", "M", 7, Habits.daysAgo(8));
        // An 8-day-old habit must show the first 3 reward labels while getAchievementStage reports
        // 4; a habit started now shows none.
        assertEquals(3, labelsShown(tab(open(habit), R.id.navigation_rewards).getView()));
        assertEquals(4, habit.getAchievementStage());
        Habit fresh = Habits.store("Tea", "M", 7, System.currentTimeMillis());
        assertEquals(0, labelsShown(tab(open(fresh), R.id.navigation_rewards).getView()));
    }

    @Test
    public void motivationShowsSavingAndAddsEditsAndDeletesReasons() {
        Habit habit = Habits.store("Coffee", "M", 70, Habits.daysAgo(8));
        MenuActivity a = open(habit);
        TextView save = tab(a, R.id.navigation_motivation).getView().findViewById(R.id.txtSave);
        // The expected "80" matches 70 a week over 8 days: 70 / 7 × 8 = 80.
        assertEquals(a.getString(R.string.save_by_type, "80"), save.getText().toString());
        // getDrawable returns a new object on each call, so the icon is compared by its shared
        // ConstantState; index 2 of getCompoundDrawables is the right-hand drawable.
        assertSame(a.getDrawable(R.drawable.ic_money_mini).getConstantState(),
                save.getCompoundDrawables()[2].getConstantState());

        addReason(a, "Sleep better");
        addReason(a, "Save money");
        assertEquals(asList("Sleep better", "Save money"), reasons(habit));
        // Editing row 1 swaps in CreateReason; saving changes that reason in place and keeps its
        // position in the list.
        rowMenu(a, 1, R.id.bEditName);
        assertTrue(shown(a) instanceof CreateReason);
        saveReason(a, "Save more money");
        assertEquals(asList("Sleep better", "Save more money"), reasons(habit));
        rowMenu(a, 0, R.id.bDelete);
        assertEquals(asList("Save more money"), reasons(habit));
        // After row 0 is deleted, the one remaining row must be numbered "1" in idReason.
        View row = ((RecyclerView) shown(a).getView().findViewById(R.id.reasonList)).getChildAt(0);
        assertEquals("1", text(row, R.id.idReason));
        assertEquals("Save more money", text(row, R.id.txtReason));
    }

    // "T" counts per day over hours with the clock icon; "A" per week over days with its own icon.
    @Test
    public void savingUsesTheTypesUnitAndIcon() {
        // Each row holds the type letter, the amount, the expected saving over 8 days and the
        // icon: 24 × 8 = 192 for "T", 14 / 7 × 8 = 16 for "A".
        int[][] cases = {{'T', 24, 192, R.drawable.ic_time_mini}, {'A', 14, 16, R.drawable.ic_sad_mini}};
        for (int[] c : cases) {
            // The type letter is stored in the int array and turned back into a one-letter string
            // here.
            Habit habit = Habits.store("Coffee", String.valueOf((char) c[0]), c[1], Habits.daysAgo(8));
            MenuActivity a = open(habit);
            TextView save = tab(a, R.id.navigation_motivation).getView().findViewById(R.id.txtSave);
            assertEquals(a.getString(R.string.save_by_type, String.valueOf(c[2])), save.getText().toString());
            assertSame(a.getDrawable(c[3]).getConstantState(), save.getCompoundDrawables()[2].getConstantState());
        }
    }

    @Test
    public void emptyReasonIsRefused() {
        Habit habit = Habits.store("Coffee", "M", 7, System.currentTimeMillis());
        MenuActivity a = open(habit);
        tab(a, R.id.navigation_motivation).getView().findViewById(R.id.bAddReason).performClick();
        idle();
        // Saving an empty text must keep CreateReason open, show the error string as the field's
        // hint and store no reason.
        saveReason(a, "");
        assertTrue(shown(a) instanceof CreateReason);
        EditText ed = shown(a).getView().findViewById(R.id.edReason);
        assertEquals(a.getString(R.string.txtErrorEdName), ed.getHint().toString());
        assertTrue(habit.getReasons().isEmpty());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work such as fragment transactions
        // finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuActivity open(Habit habit) {
        // setup() takes the activity through create, start and resume; the habit reaches it only
        // as an id in the intent.
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class,
                MenuActivity.newIntent(RuntimeEnvironment.getApplication(), habit.getId())).setup().get();
        idle();
        return a;
    }

    private static Fragment shown(MenuActivity a) {
        // Whatever fragment the nav host currently shows: a tab's fragment, or CreateReason while
        // it is on the back stack.
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static Fragment tab(MenuActivity a, int item) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
        return shown(a);
    }

    // What the ticker does each second.
    private static void tick(Habit habit) {
        // The sec call gets its own transaction on the default Realm, as the overview test does by
        // hand.
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        habit.sec(RuntimeEnvironment.getApplication().getResources());
        db.commitTransaction();
    }

    private static void menuItem(int id) {
        // Answers the most recently shown PopupMenu by calling its click listener with the item
        // found by id, so the popup must have been opened just before.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    private static void addReason(MenuActivity a, String reason) {
        shown(a).getView().findViewById(R.id.bAddReason).performClick();
        idle();
        // Adding must push CreateReason with exactly one back-stack entry, and saving must return
        // to MotivationFragment.
        assertTrue(shown(a) instanceof CreateReason);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        saveReason(a, reason);
        assertTrue(shown(a) instanceof MotivationFragment);
    }

    private static void saveReason(MenuActivity a, String reason) {
        View v = shown(a).getView();
        ((EditText) v.findViewById(R.id.edReason)).setText(reason);
        v.findViewById(R.id.bSave).performClick();
        idle();
    }

    private static void rowMenu(MenuActivity a, int row, int item) {
        // row is a child index of the laid-out RecyclerView, which matches the list position only
        // while every row is on screen.
        RecyclerView list = shown(a).getView().findViewById(R.id.reasonList);
        list.getChildAt(row).findViewById(R.id.bPopup).performClick();
        menuItem(item);
    }

    private static List<String> reasons(Habit habit) {
        // Reason texts are collected in the habit's stored order, to compare with asList.
        List<String> list = new ArrayList<>();
        for (Reason r : habit.getReasons()) {
            list.add(r.getReason());
        }
        return list;
    }

    private static int labelsShown(View rewards) {
        int shown = 0;
        // Counts the leading visible labels, then requires every later one to be GONE. Three
        // visible labels followed by six GONE return 3, while a visible label after a hidden one
        // fails the test.
        while (shown < LABELS.length && rewards.findViewById(LABELS[shown]).getVisibility() == View.VISIBLE) {
            shown++;
        }
        for (int i = shown; i < LABELS.length; i++) {
            assertEquals(View.GONE, rewards.findViewById(LABELS[i]).getVisibility());
        }
        return shown;
    }

    // Day cells of the calendar by date, walking its months in order; fills in the month headers.
    private static Map<LocalDate, View> calendar(View overview, List<String> headers) {
        // The calendar's first child holds the month headers and week rows in display order.
        ViewGroup content = (ViewGroup) ((ViewGroup) overview.findViewById(R.id.calendarView)).getChildAt(0);
        Map<LocalDate, View> cells = new HashMap<>();
        // month starts one before the oldest month and each header advances it, so the first
        // header maps to now minus 11 months and the rows after it to that month.
        YearMonth month = YearMonth.now().minusMonths(12);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getId() == R.id.calendarMonthText) {
                headers.add(((TextView) child).getText().toString());
                month = month.plusMonths(1);
                continue;
            }
            for (int c = 0; c < ((ViewGroup) child).getChildCount(); c++) {
                View cell = ((ViewGroup) child).getChildAt(c);
                TextView day = cell.findViewById(R.id.calendarDayText);
                // Children without a day text are skipped; each number is read as a day of the
                // current month, and a later cell with the same date replaces an earlier one in
                // the map.
                if (day != null) {
                    cells.put(month.atDay(Integer.parseInt(day.getText().toString())), cell);
                }
            }
        }
        return cells;
    }

    private static String header(YearMonth month) {
        // getMonthValue runs from 1 to 12 while the array is 0-based, so March (3) reads index 2.
        return month.getYear() + " " + new DateFormatSymbols(Locale.ENGLISH).getMonths()[month.getMonthValue() - 1];
    }

    private static int color(View cell) {
        // Assumes the status view's background is a ColorDrawable; any other background makes the
        // cast throw.
        return ((ColorDrawable) cell.findViewById(R.id.status).getBackground()).getColor();
    }

    private static LocalDate date(EventDay day) {
        return day.getDate().toLocalDate();
    }

    private static Calendar at(long millis) {
        // A Calendar in the default time zone, set to the given instant.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

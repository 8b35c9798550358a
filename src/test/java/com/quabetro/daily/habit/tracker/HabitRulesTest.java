package com.quabetro.daily.habit.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Habit.Statistic;

import io.realm.Realm;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the habit jobs rest on: the moving goal, achievements and statistics. */
@RunWith(RobolectricTestRunner.class)
public class HabitRulesTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private Habit habitStarted(double daysAgo) {
        Habit habit = new Habit();
        habit.setLastTime(at(daysAgo));
        habit.setDefaultTracking(res);
        return habit;
    }

    private static Calendar at(double daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Habits.daysAgo(daysAgo));
        return calendar;
    }

    @Test
    public void goalMovesOnThroughEveryStageReachedAndTheWheelFollowsIt() {
        Habit habit = habitStarted(25 / 24.0);
        habit.sec(res);
        assertEquals(Habit.TRACKING_3DAYS, habit.getTracking());
        assertEquals(res.getString(R.string.typeTracking3d), habit.getTypeTracking());
        assertEquals(125, habit.getPercent360());

        // A habit left for days catches up at the first tick, and the wheel stays within 360.
        habit = habitStarted(8);
        for (int tick = 0; tick < 2; tick++) {
            habit.sec(res);
            assertEquals(Habit.TRACKING_10DAYS, habit.getTracking());
            assertEquals(288, habit.getPercent360());
        }
        assertEquals(res.getString(R.string.typeTracking10d), habit.getTypeTracking());
        assertTrue(habit.getAbstinenceTime(), habit.getAbstinenceTime().startsWith("1w 1d "));

        // The one-month goal is 30 days long.
        habit = habitStarted(30.2);
        habit.sec(res);
        assertEquals((long) Habit.TRACKING_3MONTHS, habit.getTracking());
        assertEquals(120, habit.getPercent360());
    }

    @Test
    public void chosenGoalSetsItsLabelAndAnUnknownOneKeepsTheLast() {
        Realm realm = Realm.getDefaultInstance();
        Habit habit = habitStarted(0);
        habit.setTracking(Habit.TRACKING_10DAYS, res, realm);
        assertEquals(res.getString(R.string.typeTracking10d), habit.getTypeTracking());
        habit.setTracking(Habit.TRACKING_1MONTH, res, realm);
        assertEquals(2592000000L, habit.getTracking());
        assertEquals(res.getString(R.string.typeTracking1m), habit.getTypeTracking());
        habit.setTracking(12345L, res, realm);
        assertEquals(12345L, habit.getTracking());
        assertEquals(res.getString(R.string.typeTracking1m), habit.getTypeTracking());
    }

    @Test
    public void achievementsClimbAStageACheckUpToTen() {
        // The stage follows the habit's age alone: 11 days is past 1 week but not 2 weeks, 400
        // days past 1 year but not 5 years, however often the rewards tab asks.
        Habit young = habitStarted(11);
        Habit month = habitStarted(30.2);
        Habit old = habitStarted(400);
        for (int call = 0; call < 3; call++) {
            young.updateAchievement();
            month.updateAchievement();
            old.updateAchievement();
            assertEquals(4, young.getAchievementStage());
            assertEquals(6, month.getAchievementStage());
            assertEquals(9, old.getAchievementStage());
        }
    }

    @Test
    public void reasonsCanBeAddedBeforeTheHabitIsStored() {
        Habit habit = new Habit();
        habit.addReason("health");
        assertEquals("health", habit.getReasons().get(0).getReason());
    }

    @Test
    public void resetsKeepLongestShortestAverageAndPreviousSpans() {
        Habit habit = habitStarted(3);
        habit.resetHabit(Calendar.getInstance());
        Statistic statistic = habit.getStatistic();
        assertEquals("1", statistic.getResets());
        assertTrue(statistic.getMax(), statistic.getMax().startsWith("3d "));
        assertTrue(System.currentTimeMillis() - habit.getLastTime().getTime() < 5000);

        habit.setLastTime(at(1));
        habit.resetHabit(Calendar.getInstance());
        assertEquals("2", statistic.getResets());
        assertTrue(statistic.getMax(), statistic.getMax().startsWith("3d "));
        assertTrue(statistic.getMin(), statistic.getMin().startsWith("1d "));
        assertTrue(statistic.getPrevious(), statistic.getPrevious().startsWith("1d "));
        // Only spans of two days and more count for the average.
        assertTrue(statistic.getAvg(), statistic.getAvg().startsWith("3d "));

        // A reset time before the habit's start leaves the start where it is.
        long start = habit.getLastTime().getTime();
        habit.resetHabit(at(2));
        assertEquals(start, habit.getLastTime().getTime());
        assertEquals("3", statistic.getResets());
        assertTrue(statistic.getPrevious(), statistic.getPrevious().startsWith("2d "));

        // A reset at a past time after the start ends the span at that time, not now.
        habit.setLastTime(at(12));
        Calendar picked = at(6);
        habit.resetHabit(picked);
        assertEquals(picked.getTimeInMillis(), habit.getLastTime().getTime());
        assertTrue(statistic.getPrevious(), statistic.getPrevious().startsWith("6d "));
        assertTrue(statistic.getMax(), statistic.getMax().startsWith("6d "));
    }
}

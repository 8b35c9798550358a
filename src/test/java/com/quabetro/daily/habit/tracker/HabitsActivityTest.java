/*
 * Robolectric tests of the habit list screen. Each case stores habits with Habits.store, opens
 * HabitsActivity with start, and drives the screen through its buttons, popup menus and dialogs
 * before checking both the views and the Realm rows. The helpers share the activity and controller
 * fields, so start must run before list, row, text, next or dialog. Popup choices go straight to
 * the menu's click listener, and the main looper is idled after each action because the screen's
 * updates are posted.
 */
package com.quabetro.daily.habit.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.progresviews.ProgressWheel;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.HabitCreateActivity;
import com.quabetro.daily.habit.tracker.Activities.Habits.HabitsActivity;
import com.quabetro.daily.habit.tracker.Activities.Premium.ActivityPremium;
import com.quabetro.daily.habit.tracker.Application.ContractApp;
import com.quabetro.daily.habit.tracker.Model.Birthday;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;

import io.realm.Realm;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class HabitsActivityTest {
    private final Realm db = Realm.getDefaultInstance();
    private ActivityController<HabitsActivity> controller;
    private HabitsActivity activity;

    /**
     * Advancing the looper clock by 1.6 seconds lets delayed work posted during setup run before
     * the test reads the screen.
     */
    private HabitsActivity start() {
        controller = Robolectric.buildActivity(HabitsActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return activity;
    }

    /**
     * Measuring and laying out by hand creates the view holders that
     * findViewHolderForAdapterPosition needs.
     */
    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.listHabits);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The latest popup recorded by Robolectric is returned, so the clicked button must show a
     * popup.
     */
    private PopupMenu open(View button) {
        button.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * The listener is called directly with the item found by id, so the item must exist in that
     * menu.
     */
    private static void pick(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Habit habit(int id) {
        return db.where(Habit.class).equalTo("id", id).findFirst();
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, so each launch can be read
     * only once.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The dialog fragment must be the first fragment the activity holds.
     */
    private Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return f.getDialog();
    }

    private String str(int id) {
        return activity.getString(id);
    }

    @Test
    public void startShowsEmptyListAndZeroTotals() {
        // The test application is ContractApp itself, and its static instance is that same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ContractApp);
        assertSame(RuntimeEnvironment.getApplication(), ContractApp.getInstance());
        start();
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("0", text(R.id.txtMoney));
        assertEquals("0", text(R.id.txtTime));
        assertEquals("0", text(R.id.txtAction));
    }

    @Test
    public void freeLimitIsTwoHabitsUnlessPremium() {
        // With one habit stored, the add button still opens the wizard.
        Habits.store("Smoke", "M", 70, Habits.daysAgo(1));
        start().findViewById(R.id.bAddHabit).performClick();
        assertEquals(HabitCreateActivity.class.getName(), next().getComponent().getClassName());
        // With two habits stored, the same button leads to the premium screen instead.
        Habits.store("Sugar", "A", 7, Habits.daysAgo(1));
        activity.findViewById(R.id.bAddHabit).performClick();
        assertEquals(ActivityPremium.class.getName(), next().getComponent().getClassName());
        // A purchased premium.quabetro item passed to ContractApp's billing callback lifts the
        // limit without restarting the screen.
        ContractApp.getInstance().onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                List.of(new Purchase("premium.quabetro", "token", Purchase.PurchaseState.PURCHASED, true)));
        activity.findViewById(R.id.bAddHabit).performClick();
        assertEquals(HabitCreateActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tickerUpdatesHabitsAndBirthdayAndListRedraws() throws Exception {
        // Six hours after the start, the goal is still the 24-hour stage.
        Habits.store("Smoke", "M", 70, Habits.daysAgo(0.25));
        start();
        assertEquals(str(R.string.typeTracking24h), ((ProgressWheel) row(0).findViewById(R.id.progress_habit)).getDefText());
        Calendar birthday = Calendar.getInstance();
        // The birthday lies 100 seconds back; with about two seconds waited below, its Russian
        // text must read 100 to 159 seconds.
        birthday.add(Calendar.SECOND, -100);
        db.beginTransaction();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(Habits.daysAgo(1.5));
        habit(1).setLastTime(last); // moved back without sec(): only the ticker recomputes
        Birthday b = db.copyToRealm(new Birthday());
        b.setDate(birthday);
        db.commitTransaction();
        // The wait uses real time because the expected texts below are computed from
        // System.currentTimeMillis.
        Thread.sleep(2200);
        View row = row(0);
        String shown = ((TextView) row.findViewById(R.id.time_habit)).getText().toString();
        String expected = QuabetroCalendar.format(new Period(last.getTimeInMillis(), System.currentTimeMillis()));
        // The trailing seconds are stripped from both texts because the tick and this line may
        // fall in different seconds.
        assertEquals(expected.replaceAll("\\d+s $", ""), shown.replaceAll("\\d+s $", ""));
        ProgressWheel wheel = row.findViewById(R.id.progress_habit);
        assertEquals(str(R.string.typeTracking3d), wheel.getDefText());
        // 1.5 days into a 3-day goal is half of it: 180 of 360 on the wheel and 50% in its text.
        assertEquals(180, wheel.getPercentage());
        assertEquals("50%", wheel.getStepCountText());
        assertTrue(b.getFormatedString(), b.getFormatedString().matches("1[0-5]\\d секунд"));
    }

    @Test
    public void totalsAddEachTypeOnceOnResume() {
        // Started whole calendar months back, as many as make the months behind today and those
        // ahead differ in whole days, on a day of the month that the start month has.
        Calendar today = Calendar.getInstance(), start, ahead;
        long days;
        int months = 0;
        do {
            months++;
            start = (Calendar) today.clone();
            start.add(Calendar.MONTH, -months);
            ahead = (Calendar) today.clone();
            ahead.add(Calendar.MONTH, months);
            days = (today.getTimeInMillis() - start.getTimeInMillis()) / Habit.TRACKING_1DAY;
        } while (start.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)
                || days == (ahead.getTimeInMillis() - today.getTimeInMillis()) / Habit.TRACKING_1DAY);
        // The expected money is 10 for each whole day since the start; 31 days, for example, give
        // 310.
        String money = String.valueOf(10 * days);
        Habits.store("Smoke", "M", 70, start.getTimeInMillis());
        // A start just over 5 hours back at 48 for the T type gives a time total of 10, and 2.5
        // days at 7 for the A type gives 2; only whole units count.
        Habits.store("Games", "T", 48, Habits.daysAgo(5 / 24.0 + 0.001));
        Habits.store("Sugar", "A", 7, Habits.daysAgo(2.5));
        start();
        assertEquals(money, text(R.id.txtMoney));
        assertEquals("10", text(R.id.txtTime));
        assertEquals("2", text(R.id.txtAction));
        // Pausing and resuming must not add the totals a second time, so the same values show
        // afterwards.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(money, text(R.id.txtMoney));
        assertEquals("10", text(R.id.txtTime));
    }

    @Test
    public void rowMenuChangesGoalPeriod() {
        Habits.store("Smoke", "M", 70, Habits.daysAgo(0.25));
        start();
        // The edit-time item opens a second popup of periods, which is fetched as the latest
        // popup.
        pick(open(row(0).findViewById(R.id.bPopup)), R.id.bEditTime);
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.period1w);
        assertEquals(Habit.TRACKING_1WEEK, habit(1).getTracking());
        assertEquals(str(R.string.typeTracking1w), ((ProgressWheel) row(0).findViewById(R.id.progress_habit)).getDefText());
        pick(open(row(0).findViewById(R.id.bPopup)), R.id.bEditTime);
        pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.period1m);
        // The one-month period is stored as 30 days in milliseconds: 30 × 86,400,000 =
        // 2,592,000,000.
        assertEquals(2592000000L, habit(1).getTracking());
        assertEquals(str(R.string.typeTracking1m), habit(1).getTypeTracking());
    }

    @Test
    public void rowMenuRenamesAndRefusesEmptyName() {
        Habits.store("Smoke", "M", 70, Habits.daysAgo(1));
        start();
        pick(open(row(0).findViewById(R.id.bPopup)), R.id.bEditName);
        Dialog dialog = dialog();
        EditText edName = dialog.findViewById(R.id.edName);
        // Pressing OK with the field empty leaves the name unchanged and keeps the dialog open.
        dialog.findViewById(R.id.bOk).performClick();
        assertEquals("Smoke", habit(1).getName());
        assertTrue(dialog.isShowing());
        assertEquals(str(R.string.txtErrorEdName), edName.getHint().toString());
        edName.setText("Tea");
        dialog.findViewById(R.id.bOk).performClick();
        assertEquals("Tea", habit(1).getName());
        assertFalse(dialog.isShowing());
        // The row shows the new name without the screen being reopened.
        assertEquals("Tea", ((TextView) row(0).findViewById(R.id.name_habit)).getText().toString());
    }

    @Test
    public void rowMenuChangesIcon() {
        Habits.store("Smoke", "M", 70, Habits.daysAgo(1));
        start();
        pick(open(row(0).findViewById(R.id.bPopup)), R.id.bEditIc);
        RecyclerView icons = dialog().findViewById(R.id.smallHabitsList);
        // A tall layout makes sure the icon at position 3 has a view holder to click.
        icons.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        icons.layout(0, 0, 800, 3000);
        // The fourth icon in the dialog's list is the drug icon.
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(R.drawable.ic_drug, habit(1).getIc());
    }

    @Test
    public void rowMenuDeleteRemovesHabitAndItsShare() {
        Habits.store("Smoke", "M", 70, Habits.daysAgo(3.5));
        Habits.store("Sugar", "A", 7, Habits.daysAgo(2.5));
        start();
        // 3.5 days of the money habit show as 30, while the action habit counts only toward its
        // own total.
        assertEquals("30", text(R.id.txtMoney));
        pick(open(row(0).findViewById(R.id.bPopup)), R.id.bDelete);
        // Deleting row 0 removes habit 1 from Realm and takes its money share out of the totals,
        // leaving the action total at 2.
        assertNull(habit(1));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("0", text(R.id.txtMoney));
        assertEquals("2", text(R.id.txtAction));
    }

    @Test
    public void settingsMenuPremiumRateAndDeleteData() {
        Habits.store("Smoke", "M", 70, Habits.daysAgo(3.5));
        Habits.store("Games", "T", 48, Habits.daysAgo(0.5));
        View settings = start().findViewById(R.id.bSettings);
        pick(open(settings), R.id.bBuyPremium);
        assertEquals(ActivityPremium.class.getName(), next().getComponent().getClassName());

        // Without activity checks, Robolectric records the market link as started even though
        // nothing handles it.
        pick(open(settings), R.id.bRateApp);
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.quabetro.daily.habit.tracker", market.getDataString());
        String web = "http://play.google.com/store/apps/details?id=com.quabetro.daily.habit.tracker";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here, starting an intent that nothing resolves throws, so the market link fails and
        // the screen must fall back to the web address registered for the browser above.
        shadowOf(activity.getApplication()).checkActivities(true);
        pick(open(settings), R.id.bRateApp);
        assertEquals(web, next().getDataString());

        pick(open(settings), R.id.bDeleteData);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirmation keeps both habits.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, db.where(Habit.class).count());
        pick(open(settings), R.id.bDeleteData);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes all habits and resets the totals to 0.
        assertEquals(0, db.where(Habit.class).count());
        assertEquals("0", text(R.id.txtMoney));
        assertEquals("0", text(R.id.txtTime));
    }

    @Test
    public void premiumScreenBuyRunsBillingAndStaysUnpaid() {
        ActivityPremium premium = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        premium.findViewById(R.id.bBuyPremium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button starts the billing flow, but no purchase arrives, so the premium status
        // stays at 0.
        assertEquals(0, ContractApp.getInstance().getPremiumStatus());
    }
}

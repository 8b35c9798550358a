/*
 * Shows every stored habit in a list and keeps three running totals (money, time and action), each
 * built from a habit's abstinence period and its type's formula. The list is backed by a live
 * Realm query opened in onCreate and closed in onDestroy. The adapter and the dialogs call back
 * into this activity to rename a habit, change its icon, change its tracking period, open it or
 * delete it. Totals are built by two matching passes: a delayed one posted on each resume and an
 * immediate one used during deletion. Both passes share idValuesInAction, so a habit already
 * counted is skipped. The add button limits habit creation by premium status.
 */
package com.quabetro.daily.habit.tracker.Activities.Habits;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.HabitCreateActivity;
import com.quabetro.daily.habit.tracker.Activities.Menu.MenuActivity;
import com.quabetro.daily.habit.tracker.Activities.Premium.ActivityPremium;
import com.quabetro.daily.habit.tracker.Adapter.HabitsAdapter;
import com.quabetro.daily.habit.tracker.Application.ContractApp;
import com.quabetro.daily.habit.tracker.Dialogs.ActionDialog;
import com.quabetro.daily.habit.tracker.Dialogs.DeleteDialog;
import com.quabetro.daily.habit.tracker.Dialogs.HabitsDialog;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class HabitsActivity extends AppCompatActivity implements View.OnClickListener, ActionDialog.OnDialogListener, HabitsDialog.OnDialogListener, HabitsAdapter.AdapterListener, DeleteDialog.OnDeleteData {

    private FloatingActionButton bAddHabit;
    private RecyclerView listHabits;
    private Realm db;
    /**
     * Live query results over all habits; the adapter and both totals passes read this same
     * collection, so they see habits added or deleted while the activity is open.
     */
    private RealmResults<Habit> habits;
    private HabitsAdapter habitsAdapter;
    private TextView txtMoney,
                     txtTime,
                     txtAction;
    /**
     * Running totals per type, changed only by adding a formula result in the two passes below;
     * they start at zero for each new activity instance.
     */
    private int saveMoney = 0,
                saveTime = 0,
                saveAction = 0;
    private ImageButton bSettings;
    /**
     * Ids of habits whose value is already in the totals; either pass skips these, so a later
     * resume does not add the same habit twice, and a habit keeps the value computed when it was
     * first counted.
     */
    private List<Integer> idValuesInAction = new ArrayList<>();
    /**
     * Created on the thread that constructs the activity, so posted passes run on the main thread,
     * where the text views may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habits);

        MobileAds.initialize(this);

        db = Realm.getDefaultInstance();

        bAddHabit = findViewById(R.id.bAddHabit);
        bAddHabit.setOnClickListener(this);

        bSettings = findViewById(R.id.bSettings);
        bSettings.setOnClickListener(this);

        listHabits = findViewById(R.id.listHabits);

        habits = db.where(Habit.class).findAll();

        habitsAdapter = new HabitsAdapter(habits, getResources());
        habitsAdapter.setAdapterListener(this);

        listHabits.setLayoutManager(new LinearLayoutManager(this));
        listHabits.setAdapter(habitsAdapter);

        txtMoney = findViewById(R.id.txtMoney);
        txtTime = findViewById(R.id.txtTime);
        txtAction = findViewById(R.id.txtAction);
    }

    @Override
    protected void onResume() {
        // Schedules the delayed totals pass each time the activity returns to the foreground,
        // which picks up habits created, or given a period, while it was away.
        updateSaveValues();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The totals pass posted by onResume reads the results of db, so it goes before db closes.
        handler.removeCallbacksAndMessages(null);
        db.close();
        super.onDestroy();
    }

    /**
     * Runs the same counting as the delayed pass but immediately, so a deletion can fold its
     * negated value into the totals before the record is removed; any other habit not yet counted
     * is picked up here too.
     */
    private void updateSaveValuesFast() {
        for(Habit habit : habits) {
            if (!idValuesInAction.contains(habit.getId())) {
                // Habits without an abstinence period add nothing and stay out of the id list, so
                // a later pass checks them again.
                if (habit.getAbstinenceTimePeriod() != null) {
                    //add to list in
                    idValuesInAction.add(habit.getId());
                    // The value is the type's formula applied to the period turned into a duration
                    // ending at the current moment; for example, a TIME habit yielding 5 with
                    // saveTime at 12 leaves saveTime at 17.
                    int getValue = habit.getType().formula(habit.getAbstinenceTimePeriod().toDurationTo(new DateTime()));
                    String type = habit.getType().getType();
                    // Any type string other than ACTION or TIME falls into the money total.
                    if (type.equals(Type.ACTION))
                        saveAction = saveAction + getValue;
                    else if (type.equals(Type.TIME))
                        saveTime = saveTime + getValue;
                    else
                        saveMoney = saveMoney + getValue;

                }
            }
            // The labels are rewritten on every loop step, whether or not that habit was counted,
            // so they show the totals even when nothing new was added; with no habits at all they
            // are left unchanged.
            txtTime.setText(String.valueOf(saveTime));
            txtAction.setText(String.valueOf(saveAction));
            txtMoney.setText(String.valueOf(saveMoney));
        }

    }

    private void updateSaveValues() {
        // The pass runs 1550 ms after onResume on the handler's thread; its body mirrors
        // updateSaveValuesFast, so a change to the counting rules must be made in both places.
        handler.postDelayed(() -> {
            Log.i("123", "posted...");

            for(Habit habit : habits) {
                    if (!idValuesInAction.contains(habit.getId())) {
                        Log.i("123", "not contains!");
                        if (habit.getAbstinenceTimePeriod() != null) {
                            Log.i("123", "go...");
                            //add to list in
                            idValuesInAction.add(habit.getId());
                            int getValue = habit.getType().formula(habit.getAbstinenceTimePeriod().toDurationTo(new DateTime()));
                            String type = habit.getType().getType();
                            if (type.equals(Type.ACTION))
                                saveAction = saveAction + getValue;
                            else if (type.equals(Type.TIME))
                                saveTime = saveTime + getValue;
                            else
                                saveMoney = saveMoney + getValue;
                        }
                    }
                        txtTime.setText(String.valueOf(saveTime));
                        txtAction.setText(String.valueOf(saveAction));
                        txtMoney.setText(String.valueOf(saveMoney));

                }


        }, 1550);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bAddHabit:{
                // Free users (status 0) can create a habit only while at most one exists: with 1
                // stored habit the count is 1 and creation opens, but with 2 the premium screen
                // opens instead.
                if(ContractApp.getInstance().getPremiumStatus() == 0) {
                    if(db.where(Habit.class).count() <= 1)
                        startActivity(HabitCreateActivity.newIntent(this));
                    else
                        startActivity(ActivityPremium.newIntent(this));
                }
                else {
                    startActivity(HabitCreateActivity.newIntent(this));
                }
                break;
            }
            case R.id.bSettings:{
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.inflate(R.menu.settings_controll);
                popupMenu.show();

                // The listener is attached after show but is only consulted when an item is
                // tapped; returning false reports the click as not consumed.
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()){
                        case R.id.bBuyPremium:{
                            startActivity(ActivityPremium.newIntent(this));
                            break;
                        }
                        case R.id.bRateApp:{
                            // Tries the store app's own URI scheme first; if no activity handles
                            // it, the catch opens the same listing as a web address.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            break;
                        }
                        case R.id.bDeleteData:{
                            DeleteDialog.show(this);
                            break;
                        }
                    }
                    return false;
                });
                break;
            }
        }
    }

    @Override
    public void changeName(String name, int id) {
        // The query is built outside the transaction, but findFirst and the setter run inside it,
        // because a managed Realm object can only be changed during a write transaction.
        RealmQuery<Habit> habitRealmQuery = db.where(Habit.class)
                .equalTo("id", id);

        db.beginTransaction();
        Habit habit = habitRealmQuery.findFirst();
        habit.setName(name);
        db.commitTransaction();
    }

    @Override
    public void clickItem(int ic, int id) {
        // Same write pattern as changeName, storing the chosen icon value.
        RealmQuery<Habit> habitRealmQuery = db.where(Habit.class)
                .equalTo("id", id);

        db.beginTransaction();
        Habit habit = habitRealmQuery.findFirst();
        habit.setIc(ic);
        db.commitTransaction();
    }

    @Override
    public void showPopupMenu(Habit habit, View view) {
        // The adapter calls this with the tapped habit; the rename and icon edits go through
        // dialogs that receive only the id and report back through this activity's listener
        // methods.
        PopupMenu popupMenu = new PopupMenu(HabitsActivity.this, view);
        popupMenu.inflate(R.menu.habit_controll);
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.bEditTime: {
                    showTime(habit, view);
                    break;
                }
                case R.id.bEditName: {
                    ActionDialog actionDialog = ActionDialog.newInstance(habit.getId());
                    actionDialog.show(getSupportFragmentManager(), null);
                    break;
                }
                case R.id.bEditIc: {
                    HabitsDialog habitsDialog = HabitsDialog.newInstance(habit.getId());
                    habitsDialog.show(getSupportFragmentManager(), null);
                    break;
                }
                case R.id.bDelete: {
                    // The habit is fetched again by id rather than taken from the adapter's
                    // object, and the null check skips all the steps if no record matches.
                    Habit habitD = db.where(Habit.class).equalTo("id", habit.getId()).findFirst();
                    db.beginTransaction();
                    if (habitD != null) {
                        // negate the count and recount so the habit's savings are taken off the totals
                        idValuesInAction.remove(Integer.valueOf(habitD.getId()));
                        habitD.getType().setCount(habitD.getType().getCount() * -1);
                        // Runs before the commit, while the habit still exists and its type holds
                        // the negated count.
                        updateSaveValuesFast();
                        // updateSaveValuesFast put the id back into the list while recounting, so
                        // it is removed again before the record goes away.
                        idValuesInAction.remove(Integer.valueOf(habitD.getId()));
                        habitD.deleteFromRealm();
                    }
                    db.commitTransaction();
                    break;
                }
            }
            return false;
        });
    }

    private void showTime(Habit habit, View view) {
        PopupMenu popupMenu = new PopupMenu(HabitsActivity.this, view);
        popupMenu.inflate(R.menu.period_controll);
        popupMenu.show();

        // Each item maps to one Habit tracking constant, which is handed to setTracking together
        // with the resources and the Realm instance; returning true marks the tap as handled, and
        // an unmatched item changes nothing.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()){
                case R.id.period24h:{
                    habit.setTracking(Habit.TRACKING_1DAY, getResources(), db);
                    break;
                }
                case R.id.period3d:{
                    habit.setTracking(Habit.TRACKING_3DAYS, getResources(), db);
                    break;
                }
                case R.id.period10d:{
                    habit.setTracking(Habit.TRACKING_10DAYS, getResources(), db);
                    break;
                }
                case R.id.period1w:{
                    habit.setTracking(Habit.TRACKING_1WEEK, getResources(), db);
                    break;
                }
                case R.id.period2w:{
                    habit.setTracking(Habit.TRACKING_2WEEKS, getResources(), db);
                    break;
                }
                case R.id.period1m:{
                    habit.setTracking(Habit.TRACKING_1MONTH, getResources(), db);
                    break;
                }
                case R.id.period3m:{
                    habit.setTracking(Habit.TRACKING_3MONTHS, getResources(), db);
                    break;
                }
                case R.id.period6m:{
                    habit.setTracking(Habit.TRACKING_6MONTHS, getResources(), db);
                    break;
                }
                case R.id.period1y:{
                    habit.setTracking(Habit.TRACKING_1YEAR, getResources(), db);
                    break;
                }
                case R.id.period5y:{
                    habit.setTracking(Habit.TRACKING_5YEARS, getResources(), db);
                    break;
                }
            }
            return true;
        });
    }

    @Override
    public void selectHabit(int id) {
        // Opens the habit's detail screen, passing only the id; that screen looks the habit up
        // again in its own Realm instance.
        startActivity(MenuActivity.newIntent(this, id));
    }

    @Override
    public void deleteData() {
        // Applies the single-habit delete order to every stored habit (remove id, negate count,
        // recount, remove id, delete) inside one transaction, so all records go in one commit.
        RealmResults<Habit> deletedHabit = db.where(Habit.class).findAll();
        db.beginTransaction();
        for (Habit habit : deletedHabit) {
            idValuesInAction.remove(Integer.valueOf(habit.getId()));
            habit.getType().setCount(habit.getType().getCount() * -1);
            updateSaveValuesFast();
            idValuesInAction.remove(Integer.valueOf(habit.getId()));
            habit.deleteFromRealm();
        }
        db.commitTransaction();
    }
}

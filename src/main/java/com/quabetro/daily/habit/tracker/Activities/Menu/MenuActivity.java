/*
 * Shows one habit's detail screen. It loads the habit named by the "id" extra from Realm, appends
 * an event day for each whole day elapsed since the last recorded one, and hosts overview,
 * statistic, rewards and motivation fragments switched by the bottom navigation. Fragments receive
 * only the habit id. The screens that create and edit reasons are pushed on the back stack and
 * report back through done, which writes the reason inside a transaction. The Realm instance
 * opened in onCreate holds the managed habit and is closed in onDestroy.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation.CreateReason;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation.MotivationFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.overview.OverviewFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.rewards.RewardsFragment;
import com.quabetro.daily.habit.tracker.Activities.Menu.ui.statistic.StatisticFragment;
import com.quabetro.daily.habit.tracker.Application.ContractApp;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Calendar;

import org.joda.time.Duration;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener, OverviewFragment.OnFragmentInteractionListener, MotivationFragment.OnFragmentInteractionListener, RewardsFragment.OnFragmentInteractionListener, StatisticFragment.OnFragmentInteractionListener, CreateReason.OnFragmentInteractionListener {

    private BottomNavigationView bottomNavigationView;
    private TextView txtTitle;
    private ImageButton bBack;
    private Habit habit;
    /**
     * Opened in onCreate and closed in onDestroy; habit is a managed object of this instance, so
     * it is usable only while this stays open.
     */
    private Realm database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        database = Realm.getDefaultInstance();

        txtTitle = findViewById(R.id.txtTitle);
        bBack = findViewById(R.id.bBack);

        // Status 0 is the free tier, which gets a banner ad; other statuses leave the ad view
        // unloaded.
        if(ContractApp.getInstance().getPremiumStatus() == 0) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        // Reads the id put in by newIntent; a missing extra looks up id 0.
        habit = database.where(Habit.class).equalTo("id", getIntent().getIntExtra("id", 0)).findFirst();

        // fill in the days missed since the last recorded one
        RealmList<EventDay> eventDays = habit.getEventDays();
        // Expects the habit to exist and to have at least one event day, since the last element is
        // read without a check.
        EventDay lastDay = eventDays.get(eventDays.size() - 1);
        Calendar calendar = lastDay.getCalendar();
        // getStandardDays counts whole 24-hour spans, so a last day 3 days and 5 hours ago gives
        // 3, and three days are appended.
        final Duration duration = new Duration(calendar.getTimeInMillis(), Calendar.getInstance().getTimeInMillis());
        final int days = (int) duration.getStandardDays();
        for(int i = 0; i < days; i++){
            // Setting DAY_OF_MONTH one past the month's end rolls into the next month because
            // Calendar is lenient by default, e.g. 31 January plus one becomes 1 February.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
            // Each appended day gets its own transaction, so days added before a failure stay
            // committed.
            database.beginTransaction();
            habit.addDay(new EventDay(calendar));
            database.commitTransaction();
        }


        txtTitle.setText(habit.getName());

        bBack.setOnClickListener(this);

        bottomNavigationView = findViewById(R.id.nav_view);

        // Each tab builds a new fragment with the habit id and replaces the current one without a
        // back stack entry; returning true lets the tapped item show as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()){
                case R.id.navigation_overview:{
                    showFragment(OverviewFragment.newInstance(habit.getId()));
                    break;
                }
                case R.id.navigation_statistic:{
                    showFragment(StatisticFragment.newInstance(habit.getId()));
                    break;
                }
                case R.id.navigation_rewards:{
                    showFragment(RewardsFragment.newInstance(habit.getId()));
                    break;
                }
                case R.id.navigation_motivation:{
                    showFragment(MotivationFragment.newInstance(habit.getId()));
                    break;
                }
            }
            return true;
        });
        // The overview is shown directly at start, since registering the listener does not trigger
        // it.
        showFragment(OverviewFragment.newInstance(habit.getId()));
    }

    private void showFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    private void showFragmentBackStack(Fragment fragment){
        // Unlike showFragment, this adds the replacement to the back stack so Back returns to the
        // previous fragment; it is used for the reason screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * The "id" key here must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, int id){
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back first pops a reason screen pushed on the back stack; otherwise it leaves the
            // activity.
            case R.id.bBack: onBackPressed();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; habit and any other objects from this instance are
        // unusable afterwards.
        database.close();
    }

    @Override
    public void runReasonFragment() {
        showFragmentBackStack(CreateReason.newInstance());
    }

    @Override
    public void runReasonEditFragment(int id) {
        showFragmentBackStack(CreateReason.newInstance(id));
    }

    @Override
    public void done(String reason) {
        // habit is managed, so adding a reason must happen inside a write transaction on the same
        // Realm.
        database.beginTransaction();
        habit.addReason(reason);
        database.commitTransaction();
    }

    @Override
    public void done(String reason, int id) {
        // Same transaction pattern for editing an existing reason, which is picked out by id.
        database.beginTransaction();
        habit.editReason(reason, id);
        database.commitTransaction();
    }
}

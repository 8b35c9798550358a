/*
 * Runs a three-step wizard that builds one Habit: a ViewPager holds the name, type and time
 * fragments, and each fragment reports its input through the data callbacks, which fill the shared
 * habit field. Swiping is blocked, so only the Next and Prev buttons change pages, and Next
 * advances only when the current fragment's legit() returns true. Three indicator buttons track
 * the step: the current one is enlarged and enabled, and the one just left is shrunk and disabled.
 * Pressing Next on the last page copies the habit into Realm with an id one above the largest
 * stored id, then finishes the activity.
 */
package com.quabetro.daily.habit.tracker.Activities.HabitCreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.FragmentName;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.FragmentTime;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.FragmentType;
import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.parent.FragmentParent;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HabitCreateActivity extends AppCompatActivity  implements
        FragmentName.OnFragmentInteractionListener, FragmentType.OnFragmentInteractionListener, FragmentTime.OnFragmentInteractionListener,
        View.OnClickListener{


    private AdapterPager adapterPage;
    private Button bNext;
    private Button bPrev;
    private List<Button> buttons;

    private ViewPager viewPager;
    /**
     * Pixel sizes for the indicator buttons, converted from 15dp and 25dp in onCreate; they stay
     * zero before that.
     */
    private int sizeInPXsmall=0;
    private int sizeInPXbig=0;

    /**
     * Habit filled in step by step by the data callbacks; it is not managed by Realm until
     * nextFragment copies it in.
     */
    private Habit habit;

    private Calendar saveThrowDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_create);


        habit= new Habit();

        viewPager= findViewById(R.id.viewPager);
        // Consuming every touch turns off swiping, so the legit() check in nextFragment cannot be
        // skipped by dragging to a later page.
        viewPager.setOnTouchListener((v, event) -> true);
        viewPager.setCurrentItem(0);

        adapterPage= new AdapterPager(getSupportFragmentManager(),initializeFragments());
        viewPager.setAdapter(adapterPage);

        buttons = new ArrayList<>();
        initializeButtons();

        bNext= findViewById(R.id.bNext);
        bNext.setOnClickListener(this);

        bPrev= findViewById(R.id.bPrev);
        bPrev.setOnClickListener(this);

        // With a display density of 2.0, 15dp gives 30px and 25dp gives 50px.
        sizeInPXsmall=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        sizeInPXbig=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());

    }

    public static Intent newIntent(Context packageContext)
    {
        return new Intent(packageContext, HabitCreateActivity.class);
    }

    private List<FragmentParent> initializeFragments(){
         List<FragmentParent> f = new ArrayList<>();
         f.add(FragmentName.newInstance());
         f.add(FragmentType.newInstance());
         f.add(FragmentTime.newInstance());
        return f;
    }

    private void initializeButtons(){
        buttons.add(findViewById(R.id.bPage1));
        buttons.add(findViewById(R.id.bPage2));
        buttons.add(findViewById(R.id.bPage3));
        // Only the first indicator starts enabled, matching page 0.
        buttons.get(0).setEnabled(true);
        buttons.get(1).setEnabled(false);
        buttons.get(2).setEnabled(false);

    }

    private void nextFragment(){
        int current = viewPager.getCurrentItem();
        // If the current page's input is not valid, the click does nothing and the page stays put.
        if (adapterPage.getItem(current).legit()){
            int next = current+1;

            // With count 3, pages 0 and 1 advance, and a Next press on page 2 takes the save
            // branch instead.
            if (next<AdapterPager.count) {

                Log.i("123", "+ " + next);
                // Prev is shown once the wizard leaves the first page; previousFragment hides it
                // again on return.
                if (next == 1) {
                    bPrev.setVisibility(View.VISIBLE);
                }

                //change size
                Button b = buttons.get(next);
                ViewGroup.LayoutParams params = b.getLayoutParams();
                params.height = params.width = sizeInPXbig;
                b.setLayoutParams(params);
                b.setEnabled(true);

                b = buttons.get(next - 1);
                params = b.getLayoutParams();
                params.height = params.width = sizeInPXsmall;
                b.setLayoutParams(params);
                b.setEnabled(false);
                viewPager.setCurrentItem(next);
            }else{

                    Realm realm = Realm.getDefaultInstance();
                    // The max id is null when no Habit is stored, so the first habit gets id 1; if
                    // the largest id is 7, the new one gets 8.
                    Number currentIdNum = realm.where(Habit.class).max("id");
                    int nextId;
                    if(currentIdNum == null) {
                        nextId = 1;
                    } else {
                        nextId = currentIdNum.intValue() + 1;
                    }
                    realm.beginTransaction();
                    // The id is set on the managed copy returned by copyToRealm inside the
                    // transaction so that it is persisted; the habit field itself never receives
                    // the id.
                    Habit o = realm.copyToRealm(habit);
                    o.setId(nextId);
                    realm.commitTransaction();
                    realm.close();

                    finish();

            }
        }

    }

    private void previousFragment(){
        int current = viewPager.getCurrentItem();
        int next = current - 1;
        // On page 0 there is no earlier page, so the click is ignored.
        if (next >= 0) {
            if(next == 0){
                bPrev.setVisibility(View.GONE);
            }
            //change size
            Button b = buttons.get(next);
            ViewGroup.LayoutParams params = b.getLayoutParams();
            params.height = params.width = sizeInPXbig;
            b.setLayoutParams(params);
            b.setEnabled(true);

            b = buttons.get(next+1);
            params = b.getLayoutParams();
            params.height = params.width = sizeInPXsmall;
            b.setLayoutParams(params);
            b.setEnabled(false);
            viewPager.setCurrentItem(next);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bNext:
                nextFragment();
                break;
            case R.id.bPrev:
                previousFragment();
                break;

        }
    }

    @Override
    public void data(int selectedIc, String name) {
        habit.setName(name);
        habit.setIc(selectedIc);
    }

    @Override
    public void data(Type type) {
        habit.setType(type);
    }

    @Override
    public void data(Calendar calendar) {

        // The copy takes day, month, year, hour and minute from the picked time; seconds and
        // milliseconds keep the current clock's values.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH));
        c.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
        c.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
        c.set(Calendar.HOUR_OF_DAY,calendar.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE));

        EventDay ev = new EventDay(c);
        habit.addDay(ev);
        habit.setDefaultTracking(getResources());
        // The last time and the statistic's throw time receive the caller's calendar object
        // itself, not the copy built above.
        habit.setLastTime(calendar);
        habit.getStatistic().setThrowTime(calendar);
    }



    private class AdapterPager extends FragmentPagerAdapter {
        /**
         * Fixed at 3; it must match both the number of fragments passed in and the three indicator
         * buttons, or getItem and buttons.get would go out of range.
         */
        public static final int count=3;
        private List<FragmentParent> pages;

        public AdapterPager(FragmentManager fm, List<FragmentParent> pages) {
            super(fm);
            // The adapter keeps its own list, so later changes to the caller's list do not affect
            // the pages.
            this.pages = new ArrayList<>();
            this.pages.addAll(pages);
        }

        @Override
        public FragmentParent getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

    }

    /**
     * Returns the habit under construction.
     */
    public Habit getHabit() {
        return habit;
    }
}

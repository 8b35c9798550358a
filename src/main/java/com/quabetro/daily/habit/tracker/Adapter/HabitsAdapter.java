/*
 * Feeds a RecyclerView with habit cards from live Realm results. The adapter registers itself as a
 * change listener on those results, so any change to them triggers a full rebind. Each card shows
 * the habit's name, icon, abstinence time and a progress wheel. Taps on the card and on its menu
 * button go to an AdapterListener, which must be set before the first tap.
 */
package com.quabetro.daily.habit.tracker.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.progresviews.ProgressWheel;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.R;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class HabitsAdapter extends RecyclerView.Adapter<HabitsAdapter.HabitsAdapterHolder> implements RealmChangeListener {
    /**
     * Live results: reads see current data, and getItemCount follows their size.
     */
    private final RealmResults<Habit> mHabits;
    private Resources resources;
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public HabitsAdapter(RealmResults<Habit> habits, Resources resources) {
        mHabits = habits;
        this.resources = resources;
        // After this, any change to the results calls onChange below, which redraws the list.
        mHabits.addChangeListener(this);
    }

    @Override
    public HabitsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.habits_card_list, parent, false);
        HabitsAdapterHolder viewHolder = new HabitsAdapterHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HabitsAdapterHolder holder, int position) {
        Habit habit = mHabits.get(position);
        holder.bind(habit);
    }

    @Override
    public int getItemCount() {
        return mHabits.size();
    }

    class HabitsAdapterHolder extends RecyclerView.ViewHolder {

        private View view;
        private ImageView ic;
        private TextView name;
        private TextView time;
        private ProgressWheel progress;
        private ImageButton bPopup;


        HabitsAdapterHolder(View view) {
            super(view);
            this.view = view.findViewById(R.id.layout);
            ic = view.findViewById(R.id.ic_habit);
            name = view.findViewById(R.id.name_habit);
            time = view.findViewById(R.id.time_habit);
            progress = view.findViewById(R.id.progress_habit);
            bPopup = view.findViewById(R.id.bPopup);
        }


        public void bind(Habit habit) {
            this.time.setText(habit.getAbstinenceTime());
            // Progress uses a 0–360 scale. Dividing by 3.6 gives a percentage, which the int cast
            // truncates: 180 becomes 50 and 359 becomes 99.
            int percent360 = habit.getPercent360();
            this.progress.setDefText(habit.getTypeTracking());
            this.progress.setPercentage(percent360);
            int percentForText = (int)(percent360 / 3.6);
            this.progress.setStepCountText(percentForText + "%");
            // Both click handlers capture this habit and read adapterListener at click time, so a
            // listener must be set by then.
            this.bPopup.setOnClickListener(view -> {
                adapterListener.showPopupMenu(habit, view);
            });
            this.name.setText(habit.getName());
            this.ic.setImageDrawable(habit.getDrawableIc(resources));
            this.view.setOnClickListener(v -> {
                adapterListener.selectHabit(habit.getId());
            });
        }
    }

    @Override
    public void onChange(Object o) {
        // Redraws every row, because the change set is not inspected.
        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void showPopupMenu(Habit habit, View v);
        void selectHabit(int id);
    }
}

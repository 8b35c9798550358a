/*
 * Shows a plain list of small habits, each with a name and an icon. A tap on a row's layout is
 * reported to the OnClickLayout callback given to the constructor. The adapter keeps the list it
 * was given and registers no change listener, so changes to that list appear only after the owner
 * notifies the adapter.
 */
package com.quabetro.daily.habit.tracker.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetro.daily.habit.tracker.Model.Habit.SmallHabit;
import com.quabetro.daily.habit.tracker.R;

import java.util.List;

public class SmallHabitsAdapter extends RecyclerView.Adapter<SmallHabitsAdapter.SmallHabitsAdapterHolder> {

    private final List<SmallHabit> mHabits;
    private Resources resources;
    private OnClickLayout onClickLayout;

    /**
     * The callback is supplied at construction, so it is in place before any row is bound.
     */
    public SmallHabitsAdapter(List<SmallHabit> habits, Resources resources, OnClickLayout onClickLayout) {
        this.onClickLayout = onClickLayout;
        mHabits = habits;
        this.resources = resources;
    }

    @Override
    public SmallHabitsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.small_habits_list, parent, false);
        SmallHabitsAdapterHolder viewHolder = new SmallHabitsAdapterHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SmallHabitsAdapterHolder holder, int position) {
        // Binds by position straight from the held list, so the list must not shrink without the
        // adapter being notified.
        holder.bind(mHabits.get(position));
    }

    @Override
    public int getItemCount() {
        return mHabits.size();
    }

    class SmallHabitsAdapterHolder extends RecyclerView.ViewHolder {

        private View layout;
        private ImageView ic;
        private TextView name;

        SmallHabitsAdapterHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            ic = itemView.findViewById(R.id.ic);
            name = itemView.findViewById(R.id.txt);
        }

        public void bind(SmallHabit habit) {
            this.name.setText(habit.getName());
            this.ic.setImageDrawable(habit.getIc(resources));
            this.layout.setOnClickListener(v -> {
                // Passes the bound SmallHabit object itself, not its position.
                onClickLayout.clickLayout(habit);
            });


        }
    }

    public interface OnClickLayout {
        void clickLayout(SmallHabit smallHabit);
    }
}

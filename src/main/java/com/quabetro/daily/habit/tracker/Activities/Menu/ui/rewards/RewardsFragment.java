/*
 * Shows which achievement milestones a habit has reached. When created, the fragment looks up the
 * habit whose id was passed to newInstance. It asks that habit to recompute its achievement inside
 * a Realm write transaction, copies the resulting stage number into a field and closes the
 * database. When the view is built, that stored stage decides how many of the nine milestone
 * labels, ordered from the 24-hour one to the 5-year one, become visible: stage n reveals the
 * first n − 1 labels. The stage is read once per fragment instance, in onCreate, so the view shows
 * the value from creation time.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RewardsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RewardsFragment extends Fragment {
    /**
     * Stage copied from the habit in onCreate. It is a plain int so it stays usable after the
     * Realm instance is closed. Expected values are 1 to 10; any other value matches no branch in
     * onCreateView.
     */
    private int achievementStage;

    public RewardsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the habit id under the key "id" in the arguments bundle, which the framework keeps
     * when the fragment is re-created. onCreate reads it back with the same key, so the two keys
     * must match.
     */
    public static RewardsFragment newInstance(int idHabit) {
        RewardsFragment fragment = new RewardsFragment();
        Bundle args = new Bundle();
        args.putInt("id",idHabit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the default Realm for this thread. It is closed at the end of this method, so no
        // object managed by it may be used after that point.
        Realm db = Realm.getDefaultInstance();
        // Looks up the habit by its id field; findFirst returns the first match, or null when no
        // habit has that id.
        Habit habit = db.where(Habit.class).equalTo("id", getArguments().getInt("id")).findFirst();
        // The update runs inside a write transaction, which Realm requires for any change to a
        // managed object, and it is committed before the stage is read.
        db.beginTransaction();
        habit.updateAchievement();
        db.commitTransaction();
        // Read after the commit so the stage reflects the updated achievement, and before close
        // because a managed object cannot be read once its Realm is closed.
        achievementStage = habit.getAchievementStage();
        db.close();
        //тут обновляем статус ачивки
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rewards, container, false);
        // Nine milestone labels in ascending order; each higher stage reveals one more of them,
        // starting from the first.
        TextView txtStatusAchievement24h = view.findViewById(R.id.txtStatusAchievement24h);
        TextView txtStatusAchievement3d = view.findViewById(R.id.txtStatusAchievement3d);
        TextView txtStatusAchievement1w = view.findViewById(R.id.txtStatusAchievement1w);
        TextView txtStatusAchievement2w = view.findViewById(R.id.txtStatusAchievement2w);
        TextView txtStatusAchievement1m = view.findViewById(R.id.txtStatusAchievement1m);
        TextView txtStatusAchievement3m = view.findViewById(R.id.txtStatusAchievement3m);
        TextView txtStatusAchievement6m = view.findViewById(R.id.txtStatusAchievement6m);
        TextView txtStatusAchievement1y = view.findViewById(R.id.txtStatusAchievement1y);
        TextView txtStatusAchievement5y = view.findViewById(R.id.txtStatusAchievement5y);


        // Stage 1 reveals no label, and stages 2 to 10 reveal the first stage − 1 labels. For
        // example, stage 4 shows the 24h, 3d and 1w labels. Labels not set VISIBLE here keep
        // whatever visibility the layout gives them, and a stage outside 1 to 10 changes nothing.
        if (achievementStage == 1) {

        } else if (achievementStage == 2) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
        } else if (achievementStage == 3) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
        } else if (achievementStage == 4) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
        } else if (achievementStage == 5) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
        } else if (achievementStage == 6) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
            txtStatusAchievement1m.setVisibility(View.VISIBLE);
        } else if (achievementStage == 7) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
            txtStatusAchievement1m.setVisibility(View.VISIBLE);
            txtStatusAchievement3m.setVisibility(View.VISIBLE);
        } else if (achievementStage == 8) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
            txtStatusAchievement1m.setVisibility(View.VISIBLE);
            txtStatusAchievement3m.setVisibility(View.VISIBLE);
            txtStatusAchievement6m.setVisibility(View.VISIBLE);
        } else if (achievementStage == 9) {
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
            txtStatusAchievement1m.setVisibility(View.VISIBLE);
            txtStatusAchievement3m.setVisibility(View.VISIBLE);
            txtStatusAchievement6m.setVisibility(View.VISIBLE);
            txtStatusAchievement1y.setVisibility(View.VISIBLE);
        } else if (achievementStage == 10) {
            // Stage 10 is the highest stage handled and shows all nine labels.
            txtStatusAchievement24h.setVisibility(View.VISIBLE);
            txtStatusAchievement3d.setVisibility(View.VISIBLE);
            txtStatusAchievement1w.setVisibility(View.VISIBLE);
            txtStatusAchievement2w.setVisibility(View.VISIBLE);
            txtStatusAchievement1m.setVisibility(View.VISIBLE);
            txtStatusAchievement3m.setVisibility(View.VISIBLE);
            txtStatusAchievement6m.setVisibility(View.VISIBLE);
            txtStatusAchievement1y.setVisibility(View.VISIBLE);
            txtStatusAchievement5y.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empty interface; nothing in this fragment requires or calls it.
     */
    public interface OnFragmentInteractionListener {
    }
}

/*
 * Shows one habit's stored reasons in a list and a line stating what abstaining has saved so far,
 * with an icon picked by the habit's type. onCreate loads the habit from the default Realm using
 * the id that newInstance put in the arguments, and that Realm stays open until onDestroy. Adding
 * or editing a reason is passed to the host activity through OnFragmentInteractionListener.
 * Deleting a reason is written to Realm here.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quabetro.daily.habit.tracker.Adapter.ReasonAdapter;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;

import org.joda.time.DateTime;

public class MotivationFragment extends Fragment implements View.OnClickListener{

    private RecyclerView reasonList;
    private FloatingActionButton bAddReason;
    private OnFragmentInteractionListener mListener;
    private TextView txtSave;
    private ReasonAdapter reasonAdapter;
    private Habit habit;
    private Realm db;
    private Type type;

    /**
     * onCreate reads the same "id" key, so a fragment made with the plain constructor has no
     * arguments to read.
     */
    public static MotivationFragment newInstance(int idHabit) {
        MotivationFragment fragment = new MotivationFragment();

        Bundle args = new Bundle();
        args.putInt("id", idHabit);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = Realm.getDefaultInstance();
        // findFirst returns null when no habit has this id, so the habit must already exist; the
        // next line dereferences it.
        habit = db.where(Habit.class).equalTo("id", this.getArguments().getInt("id")).findFirst();
        type = habit.getType();

        reasonAdapter = new ReasonAdapter(habit.getReasons());
        // A row tap opens a popup anchored on the tapped view. pos is the row's index in the
        // habit's reason list and is used for both edit and delete.
        reasonAdapter.setAdapterListener((pos, v) -> {
            PopupMenu popupMenu = new PopupMenu(getActivity(), v);
            popupMenu.inflate(R.menu.reason_controll);

            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.bEditName: {
                        mListener.runReasonEditFragment(pos);
                        break;
                    }
                    case R.id.bDelete: {
                        // Realm allows changes to a managed list only inside a write transaction,
                        // hence the begin/commit around the removal.
                        db.beginTransaction();
                        habit.getReasons().remove(pos);
                        db.commitTransaction();
                        break;
                    }
                }

                return false;
            });

            popupMenu.show();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_motivation, container, false);

        reasonList = view.findViewById(R.id.reasonList);
        reasonList.setLayoutManager(new LinearLayoutManager(getActivity()));

        bAddReason = view.findViewById(R.id.bAddReason);
        bAddReason.setOnClickListener(this);

        txtSave = view.findViewById(R.id.txtSave);
        // Only these three type values get an icon on the text's right side; any other value
        // leaves the text without one.
        if (type.getType().equals(Type.MONEY)) txtSave.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_money_mini, 0);
        else if (type.getType().equals(Type.TIME)) txtSave.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_time_mini, 0);
        else if (type.getType().equals(Type.ACTION)) txtSave.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_sad_mini, 0);
        // The abstinence period becomes a Joda duration that ends at the current moment. The
        // type's formula turns that duration into the amount shown through save_by_type.
        txtSave.setText(getString(R.string.save_by_type,
                String.valueOf(habit.getType().formula(habit.getAbstinenceTimePeriod().toDurationTo(new DateTime())))));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        reasonList.setAdapter(reasonAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; the habit and its reasons belong to that instance
        // and cannot be read afterwards.
        db.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bAddReason: {
                mListener.runReasonFragment();
                break;
            }
        }
    }

    /**
     * runReasonEditFragment receives the list index of the reason to edit.
     */
    public interface OnFragmentInteractionListener {
        void runReasonFragment();
        void runReasonEditFragment(int position);
    }
}

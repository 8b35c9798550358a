/*
 * Lists the user's habits in a RecyclerView dialog. Tapping a habit reports that habit's
 * identifier, together with the id given to newInstance, to the host, and then closes the dialog.
 * onAttach requires the host to implement OnDialogListener. onCreate loads the habit list once and
 * builds the adapter that calls clickLayout.
 */
package com.quabetro.daily.habit.tracker.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetro.daily.habit.tracker.Adapter.SmallHabitsAdapter;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Habit.SmallHabit;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;

import java.util.List;

public class HabitsDialog extends DialogFragment implements SmallHabitsAdapter.OnClickLayout {
    private OnDialogListener mListener;
    private SmallHabitsAdapter smallHabitsAdapter;
    private List<SmallHabit> objects;
    private RecyclerView habitsList;
    /**
     * The id comes from the arguments and is passed back unchanged in clickItem, so the host can
     * tell which request a selection answers.
     */
    private int id;

    public static HabitsDialog newInstance(int id) {
        Bundle args;
        HabitsDialog f = new HabitsDialog();
        args = new Bundle();
        args.putInt("id", id);
        f.setArguments(args);
        return f;
    }

    public interface OnDialogListener {
        void clickItem(int ic, int id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnDialogListener throws immediately, so
        // clickLayout always has a listener to call.
        if (context instanceof OnDialogListener) mListener = (OnDialogListener) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.id = getArguments().getInt("id");
        Realm.getDefaultInstance().close();
        // The list is loaded once, so changes to habits while the dialog is open are not shown.
        objects = Habit.getListHabits(getActivity());
        smallHabitsAdapter = new SmallHabitsAdapter(objects, getResources(), this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_habits, null);
        habitsList = view.findViewById(R.id.smallHabitsList);
        habitsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        habitsList.setAdapter(smallHabitsAdapter);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void clickLayout(SmallHabit smallHabit) {
        // The first value is the chosen habit's identifier; the second is the id this dialog was
        // created with.
        mListener.clickItem(smallHabit.getIdentifier(), id);
        dismiss();
    }
}

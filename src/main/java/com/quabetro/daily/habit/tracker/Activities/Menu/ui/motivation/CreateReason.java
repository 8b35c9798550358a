/*
 * A screen with one text field and a save button that hands the typed text to the hosting activity
 * through OnFragmentInteractionListener. The factory used decides which callback runs:
 * newInstance() leaves the arguments null, so the one-argument done is called, while
 * newInstance(position) stores the position under "id", so the two-argument done receives it. The
 * host must implement the listener, because onAttach throws otherwise, and onDetach clears it
 * again.
 */
package com.quabetro.daily.habit.tracker.Activities.Menu.ui.motivation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quabetro.daily.habit.tracker.R;

/**
 * Writes a new reason, or replaces the reason at the position it was made with, then goes back to
 * the tab beneath. An empty reason is refused.
 */
public class CreateReason extends Fragment implements View.OnClickListener {

    private EditText edReason;
    private OnFragmentInteractionListener mListener;

    public static CreateReason newInstance() {
        return new CreateReason();
    }

    /**
     * The position goes into the arguments bundle because Fragment arguments survive the fragment
     * being recreated; onClick reads it back under the same "id" key.
     */
    public static CreateReason newInstance(int position) {
        CreateReason fragment = new CreateReason();
        Bundle args = new Bundle();
        args.putInt("id", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_reason, container, false);
        edReason = view.findViewById(R.id.edReason);
        view.findViewById(R.id.bSave).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means onClick can use mListener without a null check while the fragment is
        // attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        String text = edReason.getText().toString();
        if (text.length() > 0) {
            // Made with a position: the reason there is replaced; otherwise a new one is added.
            if (getArguments() != null) mListener.done(text, getArguments().getInt("id"));
            else mListener.done(text);
            // The back stack is popped only after the listener has the text, so the screen beneath
            // sees the change.
            getFragmentManager().popBackStack();
        } else {
            // On empty input the error is shown as a red hint, which is visible because the field
            // is empty, and the fragment stays on screen.
            edReason.setHint(R.string.txtErrorEdName);
            edReason.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
        }
    }

    public interface OnFragmentInteractionListener {
        void done(String reason);
        void done(String reason, int id);
    }
}

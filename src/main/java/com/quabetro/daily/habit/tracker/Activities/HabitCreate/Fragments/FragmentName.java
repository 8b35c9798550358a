/*
 * Lets the user pick a habit from a spinner of predefined habits and edit its name, then hands the
 * chosen identifier and the name to the host activity when the creation flow asks this step to
 * validate. The habit list is loaded once in onCreate and shared by the adapter and the selection
 * listener, so a spinner position indexes the same list in both. Picking an item records its
 * identifier and fills the name field, and legit() later reads that identifier and the current
 * text. The host must implement OnFragmentInteractionListener.
 */
package com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.parent.FragmentParent;
import com.quabetro.daily.habit.tracker.Model.Habit.Habit;
import com.quabetro.daily.habit.tracker.Model.Habit.SmallHabit;
import com.quabetro.daily.habit.tracker.R;

import java.util.List;

public class FragmentName extends FragmentParent {
    /**
     * Identifier of the last selected habit; it stays 0 until the spinner reports a selection.
     */
    private int selectedIc;
    private Spinner spinnerIc;
    private EditText edName;
    private List<SmallHabit> objects;
    private int colorRed;
    private String error;
    private AdapterSpinner adapterSpinner;


    private OnFragmentInteractionListener mListener;

    public FragmentName() {
    }

    public static FragmentName newInstance() {
        return new FragmentName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view exists because the adapter below needs the list, and the listener
        // in onCreateView indexes this same instance by spinner position.
        objects = Habit.getListHabits(getActivity());
        colorRed = ContextCompat.getColor(getActivity(), R.color.colorRed);
        error=getActivity().getResources().getString(R.string.txtErrorEdName);

        // Created here, while the fragment is attached, because the adapter constructor calls the
        // fragment's getLayoutInflater() and getResources().
        adapterSpinner = new AdapterSpinner(getActivity(), R.layout.types_spinner, objects);
        adapterSpinner.setDropDownViewResource(R.layout.types_dropdown_spinner);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View item= inflater.inflate(R.layout.fragment_name, container, false);
        edName=item.findViewById(R.id.edName);

        spinnerIc=item.findViewById(R.id.spinnerIc);

        spinnerIc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item replaces whatever the user typed with that habit's name, so any
                // edit to the name has to come after the choice.
                selectedIc = objects.get(position).getIdentifier();
                edName.setText(objects.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerIc.setAdapter(adapterSpinner);


        return item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the listener; attaching to any other context fails at once with a
        // RuntimeException.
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
    public boolean legit() {
        // Any non-empty text passes, even text made only of spaces; an empty field sends nothing,
        // shows the error text as a red hint and returns false.
        String text = edName.getText().toString();
        if(text.length()>0) {
            mListener.data(selectedIc, text);
            return true;
        }else{
            edName.setHint(error);
            edName.setHintTextColor(colorRed);
        }
        return false;

    }


    /**
     * Feeds the spinner: the closed spinner shows only the habit's icon, while the open list shows
     * the icon and the name. Each call inflates a new row and ignores convertView.
     */
    private class AdapterSpinner extends ArrayAdapter<SmallHabit> {
        private LayoutInflater inflater;
        private Resources resources;
        private List<SmallHabit> objects;

        public AdapterSpinner(Context context, int textViewResourceId, List<SmallHabit> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            this.inflater = getLayoutInflater();
            this.resources=getResources();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.types_dropdown_spinner, parent, false);

            ((TextView) view.findViewById(R.id.text)).setText(objects.get(position).getName());
            ((ImageView) view.findViewById(R.id.ic)).setImageDrawable(objects.get(position).getIc(resources));

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.types_spinner, parent, false);

            ((ImageView) view.findViewById(R.id.ic))
                    .setImageDrawable(objects.get(position).getIc(resources));

            return view;
        }

        @Override
        public int getCount() {
            return objects.size();
        }
    }

    /**
     * Implemented by the host activity to receive the picked identifier and the name from legit().
     */
    public interface OnFragmentInteractionListener {

        void data(int selectedIc, String name);
    }
}

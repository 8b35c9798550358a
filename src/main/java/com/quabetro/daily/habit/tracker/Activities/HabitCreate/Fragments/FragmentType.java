/*
 * Lets the user choose how a habit is measured, by money, time or plain action, and enter the
 * amount for the first two. Three cards and three radio buttons act as one choice group: each
 * click replaces the Type held in the field and updates which button is checked and which input
 * container is visible. legit() reads the field that matches the current type, stores the parsed
 * value as the count and passes the Type to the host only when it is usable. Money is the default
 * set in onCreate, and onCreateView shows it as checked.
 */
package com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.quabetro.daily.habit.tracker.Activities.HabitCreate.Fragments.parent.FragmentParent;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;
import com.quabetro.daily.habit.tracker.R;
import com.quabetro.daily.habit.tracker.utils.StringUtils;

public class FragmentType extends FragmentParent implements View.OnClickListener {
    private CardView typeMoney;
    private CardView typeTime;
    private CardView typeAction;

    private RadioButton bTypeMoney;
    private RadioButton bTypeTime;
    private RadioButton bTypeAction;

    private View containerMoney;
    private View containerTime;
    private View containerAction;
    private ScrollView scrollView;

    private EditText edCost;
    private EditText edHour;
    /**
     * Current choice; it is replaced with a new Type on every card or button click, and its count
     * is set only in legit().
     */
    private Type type;
    private String error;

    private OnFragmentInteractionListener mListener;

    public FragmentType() {
    }

    public static FragmentType newInstance() {
        return new FragmentType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to money so legit() has a type even if the user never clicks; onCreateView
        // shows the matching check.
        type = new Type(Type.MONEY);
        error = getActivity().getResources().getString(R.string.txtErrorEdName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View item = inflater.inflate(R.layout.fragment_type, container, false);
        typeMoney = item.findViewById(R.id.typeMoney);
        typeMoney.setOnClickListener(this);

        typeTime = item.findViewById(R.id.typeTime);
        typeTime.setOnClickListener(this);

        typeAction = item.findViewById(R.id.typeAction);
        typeAction.setOnClickListener(this);


        bTypeMoney = item.findViewById(R.id.bTypeMoney);
        bTypeMoney.setOnClickListener(this);

        bTypeTime = item.findViewById(R.id.bTypeTime);
        bTypeTime.setOnClickListener(this);

        bTypeAction = item.findViewById(R.id.bTypeAction);
        bTypeAction.setOnClickListener(this);


        containerMoney = item.findViewById(R.id.bottomContainerMoney);
        containerTime = item.findViewById(R.id.bottomContainerTime);
        containerAction = item.findViewById(R.id.bottomContainerAction);

        scrollView = item.findViewById(R.id.scrollView);
        edCost = item.findViewById(R.id.edCost);
        edHour = item.findViewById(R.id.edHour);

        // Only money is set here; the other buttons and containers keep the state given by the
        // layout.
        setChecked(containerMoney, bTypeMoney);

        return item;
    }

    @Override
    public void onClick(View v) {
        // Cards and radio buttons share this handler. A card click checks its own button and hides
        // the others, while a radio button click relies on the button checking itself. Example:
        // with money checked, tapping the time card sets type TIME, checks the time button and
        // shows its container, then hides the money container and unchecks money; action is
        // touched only if it was checked.
        switch (v.getId()) {
            case R.id.typeMoney:
                type = new Type(Type.MONEY);
                setChecked(containerMoney, bTypeMoney);
                unChecked(containerAction, bTypeAction);
                unChecked(containerTime, bTypeTime);
                break;
            case R.id.typeTime:
                type = new Type(Type.TIME);
                setChecked(containerTime, bTypeTime);
                unChecked(containerMoney, bTypeMoney);
                unChecked(containerAction, bTypeAction);
                break;
            case R.id.typeAction:
                type = new Type(Type.ACTION);
                // Action shows no container; only its button is checked.
                setChecked(bTypeAction);
                unChecked(containerTime, bTypeTime);
                unChecked(containerMoney, bTypeMoney);
                break;
            case R.id.bTypeMoney:
                type = new Type(Type.MONEY);
                containerMoney.setVisibility(View.VISIBLE);

                unChecked(containerTime, bTypeTime);
                unChecked(containerAction, bTypeAction);
                break;
            case R.id.bTypeTime:
                type = new Type(Type.TIME);
                containerTime.setVisibility(View.VISIBLE);

                unChecked(containerMoney, bTypeMoney);
                unChecked(containerAction, bTypeAction);
                break;
            case R.id.bTypeAction:
                type = new Type(Type.ACTION);
                unChecked(containerTime, bTypeTime);
                unChecked(containerMoney, bTypeMoney);
                break;
        }

    }

    private void setChecked(View container, RadioButton button) {
        button.setChecked(true);
        container.setVisibility(View.VISIBLE);

    }

    private void setChecked(RadioButton button) {
        button.setChecked(true);
    }


    /**
     * Acts only on a checked button, so a container whose button is already unchecked keeps its
     * current visibility.
     */
    private void unChecked(View container, RadioButton button) {
        if (button.isChecked()) {
            container.setVisibility(View.GONE);
            button.setChecked(false);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Money and time need a parsed value above zero. Zero or a negative value fails the step and
     * puts the error text in the field's hint. Action always passes. Any other type code returns
     * false.
     */
    @Override
    public boolean legit() {
        if (type.getType().equals(Type.MONEY)) {
            // Only edCost is read when money is selected; edHour is ignored in that case, and the
            // reverse holds for time.
            type.setCount(StringUtils.parseString(edCost.getText().toString()));

            if (type.getCount() > 0) {
                mListener.data(type);
                return true;
            } else {
                edCost.setHint(error);
            }
        } else if (type.getType().equals(Type.TIME)) {
            type.setCount(StringUtils.parseString(edHour.getText().toString()));

            if (type.getCount() > 0) {
                mListener.data(type);
                return true;
            } else {
                edHour.setHint(error);
            }
        } else if (type.getType().equals(Type.ACTION)) {
            Log.i("123", "A!");
            // Action needs no input: its count is fixed at 7 and the step passes.
            type.setCount(7);
            mListener.data(type);
            return true;

        }

        // A failed money or time check ends here after its hint is set.
        return false;

    }

    /**
     * Implemented by the host to receive the Type, with its count filled, from legit().
     */
    public interface OnFragmentInteractionListener {

        void data(Type type);
    }
}

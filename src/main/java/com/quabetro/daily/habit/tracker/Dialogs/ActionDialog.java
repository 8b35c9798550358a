/*
 * A dialog fragment that asks for a replacement habit name and passes it, with the habit id, to
 * the host activity's changeName. The id travels in the arguments bundle from newInstance, is read
 * once in onCreate and is sent back unchanged. The host must implement OnDialogListener, or
 * onAttach throws.
 */
package com.quabetro.daily.habit.tracker.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quabetro.daily.habit.tracker.R;

/**
 * Asks for a new name for the habit with the given id. An empty name is refused and the dialog
 * stays open.
 */
public class ActionDialog extends DialogFragment implements View.OnClickListener {
    private OnDialogListener mListener;
    private EditText edName;
    private int id;

    public static ActionDialog newInstance(int id) {
        Bundle args;
        ActionDialog f = new ActionDialog();
        args = new Bundle();
        args.putInt("id", id);
        f.setArguments(args);
        return f;
    }

    public interface OnDialogListener {
        void changeName(String name, int id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogListener) mListener = (OnDialogListener) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog has to be created through newInstance, because that is what puts "id" into
        // the arguments read here.
        this.id = getArguments().getInt("id");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with no parent because the AlertDialog becomes its container
        // through setView.
        View view = inflater.inflate(R.layout.dialog_action, null);
        edName = view.findViewById(R.id.edName);
        // The layout's own button is wired instead of builder buttons, which would close the
        // dialog on any press; here it closes only through dismiss() after a valid name.
        view.findViewById(R.id.bOk).setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        String text = edName.getText().toString();
        if (text.length() > 0) {
            mListener.changeName(text, id);
            dismiss();
        } else {
            // Empty input only turns the hint red, and the dialog stays open for another try.
            edName.setHint(R.string.txtErrorEdName);
            edName.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
        }
    }
}

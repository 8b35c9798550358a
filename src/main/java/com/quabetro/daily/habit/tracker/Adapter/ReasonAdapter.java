/*
 * Lists a habit's reasons from a live Realm list, with a 1-based number beside each one. Any
 * change to the list triggers a full rebind. A tap on a row's menu button reports the row's index
 * and that button to the AdapterListener, which must be set beforehand.
 */
package com.quabetro.daily.habit.tracker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetro.daily.habit.tracker.Model.Habit.Reason;
import com.quabetro.daily.habit.tracker.R;

import io.realm.RealmChangeListener;
import io.realm.RealmList;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonAdapterHolder> implements RealmChangeListener {

    private final RealmList<Reason> mReason;
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public ReasonAdapter(RealmList<Reason> reason) {
        mReason = reason;
        mReason.addChangeListener(this);
    }

    @Override
    public ReasonAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.reasons_list, parent, false);
        ReasonAdapterHolder viewHolder = new ReasonAdapterHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReasonAdapterHolder holder, int position) {
        Reason reason = mReason.get(position);
        // The position is passed so the row can show its number and report its index.
        holder.bind(reason, position);
    }

    @Override
    public int getItemCount() {
        return mReason.size();
    }

    class ReasonAdapterHolder extends RecyclerView.ViewHolder {
        private TextView txtId;
        private TextView txtReason;
        private ImageButton bPopupMenu;
        ReasonAdapterHolder(View view) {
            super(view);
            this.txtId = view.findViewById(R.id.idReason);
            this.txtReason = view.findViewById(R.id.txtReason);
            this.bPopupMenu = view.findViewById(R.id.bPopup);
        }

        public void bind(Reason reason, int position) {
            // Numbers start at 1: position 0 shows "1".
            this.txtId.setText(String.valueOf(position + 1));
            this.txtReason.setText(reason.getReason());
            // The lambda captures the position from this bind. Because onChange rebinds every row,
            // adding or removing a reason refreshes these captured indices.
            this.bPopupMenu.setOnClickListener(v -> {
                adapterListener.showPopupMenu(position, this.bPopupMenu);
            });
        }

    }

    @Override
    public void onChange(Object o) {
        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void showPopupMenu(int index, View v);
    }
}

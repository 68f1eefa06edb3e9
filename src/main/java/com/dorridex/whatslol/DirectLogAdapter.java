/*
 * Lists direct-message logs in a RecyclerView, newest first, and keeps DatabaseHelper in step: the
 * constructor loads saved logs, addLog and clearLogs change both the list and the table, and a row
 * tap reports its number to NumberSelectListener.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

class DirectLogAdapter extends RecyclerView.Adapter<DirectLogAdapter.DirectLogViewHolder> {

    private NumberSelectListener listener;
    private Context context;
    private ArrayList<DirectLog> logs;

    private DatabaseHelper databaseHelper;

    public DirectLogAdapter(Context context, NumberSelectListener listener) {
        this.context = context;
        this.listener = listener;
        databaseHelper = new DatabaseHelper(this.context);
        logs = databaseHelper.getDirectLogs();
        // getDirectLogs returns null for an empty table; an empty list keeps getItemCount and
        // addLog working.
        if (logs == null) {
            logs = new ArrayList<>();
        }
    }

    public class DirectLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View root;
        TextView numberView;
        TextView timeView;

        public DirectLogViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            numberView = itemView.findViewById(R.id.number);
            timeView = itemView.findViewById(R.id.time);

            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.root) {
                // Takes the number from the row's displayed text.
                String number = numberView.getText().toString();
                listener.onNumberSelected(number);
            }
        }

    }

    @Override
    public DirectLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_direct_log, parent, false);
        return new DirectLogViewHolder(view);
    }

    /**
     * The list is cleared and the view notified before the table is emptied.
     */
    public void clearLogs() {
        logs.clear();
        notifyDataSetChanged();
        databaseHelper.deleteDirectLogs();
    }

    @Override
    public void onBindViewHolder(DirectLogViewHolder holder, int position) {
        DirectLog log = logs.get(position);
        holder.numberView.setText(log.getNumber());
        // Shows the stored relative text; it is not recomputed on bind.
        holder.timeView.setText(log.getRelativeTime() + "");
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public void addLog(DirectLog directLog) {
        // Index 0 matches the newest-first order that getDirectLogs returns after a reload.
        logs.add(0, directLog);
        notifyItemInserted(0);
        databaseHelper.insertDirectLog(directLog);
    }

    interface NumberSelectListener {
        void onNumberSelected(String number);
    }

}

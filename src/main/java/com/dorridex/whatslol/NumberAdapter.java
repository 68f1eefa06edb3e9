/*
 * Shows a caller-supplied list of NumberItem rows with a name and an upper-case initial. New items
 * go to the top, and each row's delete icon removes that item. The NumberListener is told before
 * an item is inserted or deleted, after an insert completes, and when the last item is removed.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NumberAdapter extends RecyclerView.Adapter {

    Context context;
    NumberListener listener;
    /**
     * This is the caller's list, changed in place by addItem and by deletions.
     */
    ArrayList<NumberItem> items;

    public NumberAdapter(Context context, ArrayList<NumberItem> items, NumberListener listener) {

        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_cnumber_adapter, parent, false);
        NumberViewHolder viewHolder = new NumberViewHolder(view);

        return viewHolder;
    }

    /**
     * onItemInserted runs before the item is in the list. onItemsChanged runs after it is at index
     * 0 and the view has been notified.
     */
    public void addItem(NumberItem numberItem) {

        listener.onItemInserted(numberItem);

        items.add(0, numberItem);
        notifyItemInserted(0);

        listener.onItemsChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        NumberViewHolder holder = (NumberViewHolder) viewHolder;
        NumberItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.titleView.setText(item.getInitial());
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public class NumberViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView titleView;
        ImageView deleteView;

        public NumberViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            titleView = itemView.findViewById(R.id.title);
            deleteView = itemView.findViewById(R.id.delete);

            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition is -1 while a layout pass is pending, and items.get then throws.
            // The catch ignores that tap instead of crashing.
            try {

                if (items.get(getAdapterPosition()) != null) {

                    NumberItem item = items.get(getAdapterPosition());
                    listener.onItemDeleted(item);
                    // remove(Object) drops the first match by identity, since NumberItem does not
                    // override equals.
                    items.remove(item);

                    if (items.size() == 0) {

                        listener.onListEmpty();
                    }

                    // The adapter has not yet been notified of the removal, so getAdapterPosition
                    // still returns the row's old index.
                    NumberAdapter.this.notifyItemRemoved(getAdapterPosition());
                }

            } catch (Exception e) {

            }

        }
    }

}

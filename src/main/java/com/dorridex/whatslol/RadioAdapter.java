/*
 * Shows the options array as a single-choice list of radio buttons, with selectedIndex as the only
 * selection state. The constructor reports the starting selection to the listener. A click stores
 * the new index, reports it, and rebinds every row so the previously checked button turns off.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class RadioAdapter extends RecyclerView.Adapter {

    /**
     * A value outside 0..options.length-1, such as -1, leaves every button unchecked.
     */
    int selectedIndex;
    String[] options;
    Context context;
    SelectionListener listener;

    public RadioAdapter(Context context, String[] options, int selected, SelectionListener listener) {

        this.context = context;
        this.options = options;
        this.listener = listener;
        this.selectedIndex = selected;

        // The listener fires from inside the constructor, so it must be ready to handle a call
        // before the adapter exists.
        listener.onSelectionChanged(this.selectedIndex);
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_radio, parent, false);
        RadioViewHolder viewHolder = new RadioViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        RadioViewHolder holder = (RadioViewHolder) viewHolder;
        String option = options[position];

        holder.radioButton.setText(option);

        // Recycled views can carry an old checked state, so each bind resets it from
        // selectedIndex.
        holder.radioButton.setChecked((selectedIndex == position));

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The position captured here is refreshed by the full rebind that follows.
                    // Clicking the already selected option still calls the listener again.
                    selectedIndex = position;
                    listener.onSelectionChanged(selectedIndex);
                    notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        return options.length;
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;

        public RadioViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radioButton);
        }
    }
}

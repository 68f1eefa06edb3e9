/*
 * Shows custom replies and keeps two lists: allReplies, the full set, and shownReplies, the bound
 * rows. setReplies and an empty filter query make both fields refer to the same list object. That
 * is why the non-filtering branches of the mutators change only allReplies. While a query is
 * active, shownReplies is a separate subset, each mutator updates both lists, and any position
 * argument indexes shownReplies. Tapping a row starts CustomReplyCreateActivity for result with
 * request code 2, passing the row's data and position.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.dorridex.whatslol.binding.ContainerBinding;

import java.util.ArrayList;

public class CustomReplyAdapter extends RecyclerView.Adapter implements Filterable  {

    /**
     * Set in publishResults: true while the last applied query was non-empty.
     */
    boolean filtering = false;
    /**
     * Index in allReplies of the reply that removeReply took out last.
     */
    int removedIndex;
    Context context;
    ArrayList<CustomReply> allReplies, shownReplies;

    public CustomReplyAdapter(Context context) {

        this.context = context;

        allReplies = new ArrayList<>();
        shownReplies = new ArrayList<>();
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ContainerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_custom_reply_adapter, parent, false);
        ReplyViewHolder viewHolder = new ReplyViewHolder(binding);

        return viewHolder;
    }

    /**
     * When both fields refer to the same list, the second clear simply finds it already empty.
     */
    public void clearReplies() {

        allReplies.clear();
        shownReplies.clear();
        notifyDataSetChanged();
    }

    /**
     * Records the reply's index in allReplies so insertReply can put it back there.
     * allReplies.remove matches by identity, since CustomReply does not override equals. Without
     * filtering, the shared list has already lost the row, so only the notification remains.
     */
    public void removeReply(ReplyViewHolder viewHolder) {

        removedIndex = allReplies.indexOf(viewHolder.binding.getModel());
        allReplies.remove(viewHolder.binding.getModel());

        if (filtering) {

            shownReplies.remove(viewHolder.getAdapterPosition());
        }

        notifyItemRemoved(viewHolder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
        // Rows always come from shownReplies, whichever list the mutators changed.
        CustomReply replyItem = shownReplies.get(position);
        holder.replyId = replyItem.getId();
        holder.binding.setModel(replyItem);
    }

    /**
     * Appends to allReplies and, while filtering, to shownReplies too. The notified position is
     * the last index of shownReplies.
     */
    public void addReply(CustomReply reply) {

        allReplies.add(reply);
        if (filtering) shownReplies.add(reply);
        notifyItemInserted(shownReplies.size() - 1);
    }

    /**
     * While filtering, position indexes shownReplies and the reply goes back into allReplies where
     * removeReply took it out.
     */
    public void insertReply(CustomReply reply, int position) {

        if (filtering) {

            allReplies.add(removedIndex, reply);
            shownReplies.add(position, reply);
        } else {

            allReplies.add(position, reply);
        }

        // Example: allReplies is [A, B, C, D] and the filter shows [B, D]. Removing D at position
        // 1 records removedIndex 3. insertReply(D, 1) then puts D back at index 3 of allReplies
        // and at position 1 of shownReplies.
        notifyItemInserted(position);
    }

    /**
     * The caller's list is kept, not copied, and both fields refer to it, so later edits by either
     * side are shared.
     */
    public void setReplies(ArrayList<CustomReply> replies) {

        this.allReplies = replies;
        this.shownReplies = replies;
        notifyDataSetChanged();
    }

    /**
     * While filtering, the shown row is mapped to its slot in allReplies by identity through
     * indexOf. Both lists then receive the new object.
     */
    public void updateReply(CustomReply reply, int position) {

        if (filtering) {

            CustomReply oldItem = shownReplies.get(position);
            int index = allReplies.indexOf(oldItem);

            allReplies.set(index, reply);

            shownReplies.set(position, reply);
        } else {

            allReplies.set(position, reply);
        }

        notifyItemChanged(position);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Case-insensitive substring match on title or body. An empty query turns
                // filtering off and shows everything. Runs on a worker thread, so the shown list
                // and the filtering flag change only in publishResults.
                String filterStr = constraint.toString();
                ArrayList<CustomReply> matches;

                if (filterStr.isEmpty()) {

                    // Returning allReplies itself makes publishResults point shownReplies back at
                    // the full list rather than at a copy.
                    matches = allReplies;

                } else {

                    ArrayList<CustomReply> tmpFilterList = new ArrayList<>();

                    for (CustomReply reply: allReplies) {

                        if (reply.getBody().toLowerCase().contains(filterStr.toLowerCase())
                            || reply.getTitle().toLowerCase().contains(filterStr.toLowerCase())) {

                            tmpFilterList.add(reply);
                        }
                    }

                    matches = tmpFilterList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                filtering = !constraint.toString().isEmpty();
                shownReplies = (ArrayList<CustomReply>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {

        return shownReplies.size();
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {

        ContainerBinding binding;
        public long replyId;

        public ReplyViewHolder(ContainerBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.binding.executePendingBindings();

            // The click reads the holder's current adapter position, so it stays correct after
            // rows move.
            this.binding.container.setOnClickListener(view -> openEditor(binding, view));
        }

        /**
         * Sends the row's title, body, id, kind and current adapter position to the editor, so its
         * result can be applied with updateReply. The origin point is the horizontal centre and
         * top edge of the row, in window coordinates.
         */
        private void openEditor(ContainerBinding binding, View view) {

            String title, body;
            long id;
            int kind;
            int x, y;

            int[] location = new int[2];
            binding.container.getLocationInWindow(location);
            x = location[0] + binding.container.getWidth() / 2;
            y = location[1];
            title = shownReplies.get(this.getAdapterPosition()).getTitle();
            body = shownReplies.get(this.getAdapterPosition()).getBody();
            id = shownReplies.get(this.getAdapterPosition()).getId();
            kind = shownReplies.get(this.getAdapterPosition()).getKind();

            Intent intent = new Intent(context, CustomReplyCreateActivity.class);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_ORIGIN_X, x);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_ORIGIN_Y, y);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_TITLE, title);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_BODY, body);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_POSITION, this.getAdapterPosition());
            intent.putExtra(CustomReplyCreateActivity.EXTRA_ID, id);
            intent.putExtra(CustomReplyCreateActivity.EXTRA_KIND, kind);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ((Activity) context).startActivityForResult(intent, 2, null);
        }
    }
}

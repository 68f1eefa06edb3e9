/*
 * Shows stored custom replies in a list with swipe-to-delete and undo. The fragment builds its
 * adapter and database helper in onCreate. onCreateView then inflates the layout, attaches the
 * adapter, starts a background load and installs a swipe handler. A swipe deletes the row from the
 * database and the adapter at once, keeping the removed reply and its position in fields so the
 * Snackbar undo action can put both back. While a row is being swiped, onChildDraw paints a red
 * background and a centred delete icon under it.
 */
package com.dorridex.whatslol;

import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorridex.whatslol.binding.LoadingBinding;

import java.util.ArrayList;

public class CustomReplyListFragment extends Fragment {
    CustomReplyAdapter adapter;
    DatabaseHelper repository;
    /**
     * Holds the last swiped reply and its adapter position; each swipe overwrites them, so undo
     * restores only the most recent deletion.
     */
    CustomReply selectedReply;
    int selectedPosition;
    LoadingBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // adapter and repository are assigned in onCreate(Bundle) and must be non-null before views are
        // built and the load task runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_custom_reply_text_recyclerview, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        (new LoadRepliesTask()).execute();

        // No drag directions are enabled, and a swipe either left or right deletes the row.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses every move, so rows are never reordered.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The model and position are saved before the delete so that undoDelete has what
                // it needs to restore the row.
                selectedReply=((CustomReplyAdapter.ReplyViewHolder)viewHolder).binding.getModel();
                selectedPosition=((CustomReplyAdapter.ReplyViewHolder)viewHolder).getAdapterPosition();
                repository.deleteCustomReply(((CustomReplyAdapter.ReplyViewHolder)viewHolder).replyId);
                adapter.removeReply(((CustomReplyAdapter.ReplyViewHolder)viewHolder));
                Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.str_deleted,Snackbar.LENGTH_LONG).setAction(getString(R.string.str_undo),view -> undoDelete(view));
                snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.premium));
                snackbar.show();
            }
            private void undoDelete(View view) {
                adapter.insertReply(selectedReply,selectedPosition);
                // Reinserts the reply under its original id, so the restored row keeps the
                // identity it had before it was deleted.
                repository.insertCustomReplyWithId(selectedReply,selectedReply.getId());
            }
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Paint paint=new Paint();
                paint.setColor(ContextCompat.getColor(getContext(),R.color.light_red));
                c.drawRect(viewHolder.itemView.getLeft(),viewHolder.itemView.getTop(),viewHolder.itemView.getRight(),viewHolder.itemView.getBottom(),paint);
                Drawable icon;
                icon = ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_delete_white);
                int itemHeight = viewHolder.itemView.getBottom() - viewHolder.itemView.getTop();
                int intrinsicHeight = icon.getIntrinsicHeight();
                int intrinsicWidth = icon.getIntrinsicWidth();

                // Vertical gap that centres the icon, reused as the horizontal inset. For a 100px
                // row and a 24px icon it is 38, which puts the icon top at row top + 38 and its
                // bottom at + 62.
                int iconMargin = (itemHeight - intrinsicHeight) / 2;
                int iconTop = viewHolder.itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int iconBottom = iconTop + intrinsicHeight;

                int iconLeft;
                int iconRight;



                // The icon sits at the edge being uncovered. With a margin of 38 and a width of
                // 24, a right swipe places it from left + 38 to left + 62, and a left swipe from
                // right - 62 to right - 38.
                if (dX > 0) { // Swiping to the right

                    iconLeft = viewHolder.itemView.getLeft() + iconMargin;
                    iconRight = viewHolder.itemView.getLeft() + iconMargin + intrinsicWidth;

                } else { // Swiping to the left

                    iconLeft = viewHolder.itemView.getRight() - iconMargin - intrinsicWidth;
                    iconRight = viewHolder.itemView.getRight() - iconMargin;

                }

                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                icon.draw(c);
            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);




        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CustomReplyAdapter(getContext());
        repository = new DatabaseHelper(getContext());
    }
    private class LoadRepliesTask extends AsyncTask<String,Long, ArrayList<CustomReply>> {
        ArrayList<CustomReply> replies;
        /**
         * Runs off the main thread, so the database read does not block the UI.
         */
        protected ArrayList<CustomReply> doInBackground(String... object) {
            replies = repository.getCustomReplies();
            return replies;
        }

        /**
         * Runs on the main thread once loading ends; it hides the progress bar and hands the list
         * to the adapter.
         */
        protected void onPostExecute(ArrayList<CustomReply> replies) {
            super.onPostExecute(replies);
            binding.progressBar.setVisibility(View.GONE);
            adapter.setReplies(replies);

        }
    }

}

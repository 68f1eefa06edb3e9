/*
 * Shows status files in a three-column grid and, on a tap, in a full-screen ViewPager held by a
 * PagerHeader from the host activity's intent. The fragment owns the item list and passes that
 * same list object to its StatusAdapter, which also drives the pager, so a delete through the
 * pager's toolbar removes the entry from both views. Grid and pager swap visibility: openPager
 * shows the pager and toolbar and hides header.view, and closePager reverses it.
 */
package com.dorridex.whatslol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of statuses. A tap shows the item full screen in the pager that the activity put in its
 * intent under PARCELABLE_DATA_KEY; the pager toolbar's menu deletes or saves the item shown.
 */
public class StatusGridFragment extends Fragment {

    public static String PARCELABLE_DATA_KEY = "pager_header";
    /**
     * Request code handed to StoragePermissionHelper when a save has to ask for the storage
     * permission.
     */
    final int saveRequest = 4;
    StatusAdapter adapter;
    ArrayList<StatusItem> items = new ArrayList<>();

    /**
     * Only replaces the field; onCreateView gives whatever list is here to the new adapter, so
     * call it before the view is created, because a later call does not reach an adapter already
     * built.
     */
    public void setItems(ArrayList<StatusItem> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Reads the PagerHeader from the activity's intent; the adapter constructor uses
        // header.toolbar at once, so the extra has to be present.
        adapter = new StatusAdapter((PagerHeader) getActivity().getIntent().getParcelableExtra(PARCELABLE_DATA_KEY));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder>
            implements Toolbar.OnMenuItemClickListener {

        ArrayList<StatusItem> items;
        PagerHeader header;

        /**
         * Takes over the shared toolbar: its menu clicks go to onMenuItemClick and its back arrow
         * to closePager.
         */
        StatusAdapter(PagerHeader header) {
            this.header = header;
            header.toolbar.setOnMenuItemClickListener(this);
            header.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            header.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePager();
                }
            });
        }

        public void setItems(ArrayList<StatusItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            GlideHelper.with(holder.imageView).load(items.get(position).getPath()).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void openPager(int position) {
            // Each opening builds a new PagerAdapter over the same items list, so the pager shows
            // the list as it stands at that moment.
            header.pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the ImageView itself as the page key, so a page
                    // matches only its own view.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    container.addView(imageView);
                    GlideHelper.with(imageView).load(items.get(position).getPath()).into(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // Set after setAdapter so the position indexes the new adapter; tapping grid cell 4
            // opens page 4.
            header.pager.setCurrentItem(position);
            header.pager.setVisibility(View.VISIBLE);
            header.toolbar.setVisibility(View.VISIBLE);
            header.view.setVisibility(View.GONE);
        }

        public void closePager() {
            header.pager.setVisibility(View.GONE);
            header.toolbar.setVisibility(View.GONE);
            header.view.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The page on screen picks the item; pager page i and items.get(i) are the same entry
            // because the pager reads the same list.
            StatusItem status = items.get(header.pager.getCurrentItem());
            switch (menuItem.getItemId()) {
                case R.id.delete:
                    // The file goes first, then the list entry; the grid is refreshed and the
                    // pager closed, and the pager gets a fresh adapter on the next openPager.
                    new File(status.getPath()).delete();
                    items.remove(status);
                    notifyDataSetChanged();
                    closePager();
                    break;
                case R.id.save:
                    // Saved once the storage permission is there; otherwise the request is shown.
                    if (StoragePermissionHelper.requestStoragePermission(getActivity(), saveRequest))
                        new SaveStatusTask(getActivity()).execute(status.getPath());
                    break;
            }
            // Every menu id counts as handled, including ids matched by no case.
            return true;
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public StatusViewHolder(View itemView) {
                super(itemView);
                // The inflated item layout's root must be an ImageView for this cast; the click
                // reads the holder's position at tap time, so it follows rows shifted by a delete.
                imageView = (ImageView) itemView;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPager(getAdapterPosition());
                    }
                });
            }
        }
    }
}

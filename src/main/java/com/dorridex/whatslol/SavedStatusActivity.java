/*
 * Shows saved status media as a grid, or an empty-state message when nothing was found. onCreate
 * builds both fragments and stores a PagerHeader holding the pager, its menu toolbar and the
 * container in the activity's own intent extras. It then starts a background load through
 * StatusModal, and the LiveData observer swaps in whichever fragment fits each result.
 * Pull-to-refresh repeats the same load. The delete-all menu action removes the saved folder on
 * disk and resets the grid without reloading.
 */
package com.dorridex.whatslol;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SavedStatusActivity extends AppCompatActivity {

    StatusGridFragment statusFragment;
    MessageFragment emptyStateFragment;
    ViewPager viewPager;
    View container;
    Context context = this;
    StatusModal statusModal;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    Toolbar menuToolbar;


    /**
     * Called on the main thread whenever StatusModal publishes a load result. StatusModal posts
     * null instead of an empty list when no media matched, so null is what selects the empty-state
     * fragment.
     */
    Observer<ArrayList<StatusItem>> statusListObserver = new Observer<ArrayList<StatusItem>>() {
        @Override
        public void onChanged(ArrayList<StatusItem> statusItems) {
            // Cleared for every result, including null, so the spinner stops whether it was
            // started in onCreate or by a pull.
            swipeRefreshLayout.setRefreshing(false);
            if (statusItems != null) {
                // The grid's setItems is always called because the adapter can still be null here.
                // The adapter's setItems only refreshes an adapter that already exists.
                statusFragment.setItems(statusItems);
                if (statusFragment.adapter != null) statusFragment.adapter.setItems(statusItems);
                showFragment(statusFragment);
            } else {
                showFragment(emptyStateFragment);
            }
        }
    };

    /**
     * Replaces whatever sits in R.id.view. Exceptions from the commit, such as the
     * IllegalStateException thrown once the activity state has been saved, are logged and that
     * switch is dropped.
     */
    private void showFragment(Fragment f) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.view, f).commit();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }

    }

    @Override
    public void onBackPressed() {
        // A visible pager means a single item is open full screen, so back closes it through the
        // grid's adapter instead of leaving the activity.
        if (viewPager.getVisibility() == View.VISIBLE) {
            statusFragment.adapter.closePager();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setContentInsetStartWithNavigation(0);
        swipeRefreshLayout = findViewById(R.id.swipeRefrehLayout);
        menuToolbar = findViewById(R.id.toolbar2);
        viewPager = findViewById(R.id.viewpager);
        container = findViewById(R.id.container);
        statusModal = ViewModelProviders.of(this).get(StatusModal.class);
        emptyStateFragment = new MessageFragment();
        statusFragment = new StatusGridFragment();
        menuToolbar.inflateMenu(R.menu.expand_image_delete_menu);
        // Stored under StatusGridFragment's PARCELABLE_DATA_KEY in this activity's intent. It is
        // put there before the first load starts, so it is present before the observer can show
        // the grid.
        getIntent().putExtra(
                StatusGridFragment.PARCELABLE_DATA_KEY,
                new PagerHeader(viewPager, menuToolbar, container)
        );
        emptyStateFragment.setIconRes(R.drawable.ic_save_white);
        emptyStateFragment.setIconColor(R.color.colorPrimary);
        emptyStateFragment.setMessage(getString(R.string.str_no_saved_status));
        emptyStateFragment.setAction(null, null);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        // Registered before the first load so its result is delivered; being bound to this
        // activity, the observer stops receiving once the activity is destroyed.
        statusModal.getStatuses().observe(this, statusListObserver);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // StatusModal resolves this relative path under both the WhatsApp Business and
                // whatsapp folders on external storage.
                statusModal.loadStatuses("/Media/.whatsauto");
            }
        });
        // setRefreshing does not fire the refresh listener, so the spinner is turned on by hand
        // and the first load is started explicitly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        statusModal.loadStatuses("/Media/.whatsauto");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_status_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.delete_all: {
                // Built from the external storage root plus the same relative folder that
                // loadStatuses scans under the whatsapp directory.
                final String root = Environment.getExternalStorageDirectory() +
                        "/whatsapp/Media/.whatsauto/";
                final File statusDir = new File(root);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog);
                alertDialog.setTitle(getString(R.string.str_are_you_sure));
                alertDialog.setMessage(getString(R.string.str_alert_message_1));
                alertDialog.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // deleteDirectory removes the folder with everything inside it. An
                            // IOException is only logged, and the toast and grid reset below run
                            // whether or not deletion succeeded.
                            FileUtils.deleteDirectory(statusDir);
                        } catch (IOException e) {
                            Log.e("error", e.toString());
                        }
                        Toast.makeText(getApplicationContext(), R.string.str_all_status_deleted, Toast.LENGTH_SHORT).show();
                        // The adapter's list is cleared in place rather than reloaded from disk;
                        // the null check covers a grid that was never shown.
                        if (statusFragment.adapter != null) {
                            statusFragment.adapter.items.clear();
                            statusFragment.adapter.notifyDataSetChanged();
                        }
                        showFragment(emptyStateFragment);
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.str_no), null);
                alertDialog.show();
                break;
            }
            case android.R.id.home: {
                // Routing home through onBackPressed means an open pager closes first instead of
                // the activity.
                onBackPressed();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

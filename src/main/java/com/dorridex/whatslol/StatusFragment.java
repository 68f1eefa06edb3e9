/*
 * Shows saved statuses in a grid or a message view, swapping child fragments inside one
 * FrameLayout. Loading goes through checkStoragePermission, which on Android M and later asks for
 * write storage permission first; once granted, loadStatuses runs on the activity-scoped
 * StatusModal, whose LiveData result reaches statusObserver. A denial the system will not prompt
 * about again is recorded under permissionNeverShow, after which the user is sent to the app
 * settings page. onActivityResult checks the permission again on return. The swipe refresh spinner
 * marks a check or load in progress.
 */
package com.dorridex.whatslol;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class StatusFragment extends Fragment {

    /**
     * Preference key whose true value marks that the system will no longer show the permission
     * prompt; onActivityResult resets it to false once the permission is granted.
     */
    public static String permissionNeverShow = "permission_never_show";
    /**
     * permissionEmptyView offers to retry the permission check; emptyStatusView reports that there
     * are no statuses.
     */
    MessageFragment permissionEmptyView, emptyStatusView;
    StatusGridFragment statusGrid;
    StatusModal statusModel;
    FrameLayout container;
    SwipeRefreshLayout swipeRefresh;
    DialogBuilder dialogBuilder;

    /**
     * Each result stops the spinner; any non-null list, even an empty one, shows the grid, and
     * only null shows the empty-status message.
     */
    Observer<ArrayList<StatusItem>> statusObserver = new Observer<ArrayList<StatusItem>>() {
        @Override
        public void onChanged(ArrayList<StatusItem> statuses) {
            swipeRefresh.setRefreshing(false);
            if(statuses != null) {
                statusGrid.setItems(statuses);
                // The list goes to the grid itself and, when its adapter exists, to the adapter as
                // well, which is then redrawn.
                if(statusGrid.adapter != null) {
                    statusGrid.adapter.setItems(statuses);
                    statusGrid.adapter.notifyDataSetChanged();
                }
                showFragment(statusGrid);
            }
            else {
                showFragment(emptyStatusView);
            }
        }
    };

    private void loadStatuses() {
        statusModel.loadStatuses("/Media/.Statuses");
    }

    private void showFragment(Fragment fragment) {

        // Any exception from the transaction, such as committing after the state was saved, is
        // swallowed, leaving the current child fragment in place.
        try {
            getChildFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        } catch (Exception e) {
        }

    }

    private void checkStoragePermission() {

        // The spinner starts here. The observer, the "not now" button, the permission result or a
        // return from settings still denied clears it.
        swipeRefresh.setRefreshing(true);

        // Below M, storage permission comes with installation, so statuses load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean neverShow = PrefsHelper.getBoolean(getContext(), permissionNeverShow);
            int storagePermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (storagePermission != PackageManager.PERMISSION_GRANTED && !neverShow) {

                String message = getString(R.string.str_storage_permission);

                // The shared dialogBuilder is reconfigured before each build, so the settings
                // dialog below sets its own message and icon again.
                dialogBuilder.setMessage(message);
                dialogBuilder.setIconResource(R.drawable.ic_folder);
                dialogBuilder.setIconColor(R.color.white);

                AlertDialog.Builder dialog = dialogBuilder.build();

                dialog.setPositiveButton(getString(R.string.str_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 0 is matched in onRequestPermissionsResult.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            }
                        }
                );
                dialog.setNegativeButton(getString(R.string.str_not_now),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                swipeRefresh.setRefreshing(false);
                                showFragment(permissionEmptyView);

                            }
                        }
                );
                dialog.show();
            } else {

                // This branch also runs when the permission is missing but a permanent denial is
                // recorded; nothing loads then, and the settings dialog below takes over.
                if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                    loadStatuses();
                }
            }

            // After a permanent denial the system prompt will not appear again, so the user is
            // sent to this app's details page, unless the permission has been granted there since.
            if (neverShow && storagePermission != PackageManager.PERMISSION_GRANTED) {
                dialogBuilder.setIconColor(R.color.white);
                dialogBuilder.setMessage(getString(R.string.str_storage_permission_settings));
                dialogBuilder.setIconResource(R.drawable.ic_folder);
                AlertDialog.Builder settingsDialog = dialogBuilder.build();

                settingsDialog.setPositiveButton(getString(R.string.str_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent appSettings = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        appSettings.setData(Uri.fromParts("package",
                                getContext().getPackageName(), null));
                        // The return from settings arrives in onActivityResult with request code
                        // 0, where the permission is checked again.
                        startActivityForResult(appSettings, 0);
                    }
                });
                settingsDialog.show();
            }
        }
        else {
            loadStatuses();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_status, container, false);

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        this.container = view.findViewById(R.id.view);

        dialogBuilder = new DialogBuilder(getContext());
        permissionEmptyView = new MessageFragment();
        statusGrid = new StatusGridFragment();
        // Scoped to the activity, so any caller asking the same activity for StatusModal gets this
        // model, and it outlives this fragment's view.
        statusModel = ViewModelProviders.of(getActivity()).get(StatusModal.class);
        emptyStatusView = new MessageFragment();

        statusModel.getStatuses().observe(getActivity() , statusObserver);

        permissionEmptyView.setIconRes(R.drawable.ic_folder);
        permissionEmptyView.setIconColor(R.color.colorPrimary);
        permissionEmptyView.setMessage(getString(R.string.str_storage_permission));
        // The button reruns the whole permission check, so after a permanent denial it leads to
        // the settings dialog.
        permissionEmptyView.setAction(getString(R.string.str_continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        emptyStatusView.setIconRes(R.drawable.ic_save_white);
        emptyStatusView.setIconColor(R.color.colorPrimary);
        emptyStatusView.setMessage(getString(R.string.str_no_status_to_show));

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(getContext(), R.color.colorPrimary)
        );

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  checkStoragePermission();
                                              }
                                          }
        );
        // Every view creation starts a check, so returning to this fragment reloads statuses when
        // permission is granted.
        checkStoragePermission();


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Clears the permanent-denial mark so that later checks take the normal prompt
                // path.
                PrefsHelper.putBoolean(getContext(), permissionNeverShow, false);
                loadStatuses();
            } else {
                swipeRefresh.setRefreshing(false);
                showFragment(permissionEmptyView);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                // The spinner stops here on both outcomes; loadStatuses does not restart it.
                swipeRefresh.setRefreshing(false);

                // An empty grantResults array means the request was interrupted, and it counts as
                // a denial here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadStatuses();
                } else {
                    showFragment(permissionEmptyView);

                    // After a denial, a false rationale result means the system will not show the
                    // prompt again, so that is recorded under permissionNeverShow.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PrefsHelper.putBoolean(getContext(), permissionNeverShow, true);
                    }
                }
            }
        }
    }
}

/*
 * Builds fake status files under Robolectric's external storage, then works the status tab in
 * HomeActivity and SavedStatusActivity. It covers the storage permission prompt, the status grid,
 * the full-screen pager with its save and delete actions, and Back. AsyncTasks run inline and the
 * main looper is idled after each action, so file listing and view updates are done before
 * assertions. Grids and messages are found among the currently added fragments, and results are
 * read from files on disk and from the adapter's items. A last test checks that the Glide entry
 * point hands out the app's own request types.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 15, 16, 22: status viewer and saver, saved statuses, image loading through the app's Glide API.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /**
     * Root of Robolectric's external storage; every fake status path is relative to it.
     */
    private File storage;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        // Paused AsyncTasks run on the calling thread, so background listing finishes before the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes "content of <name>" to whatsapp/Media/<dir>/<name> and sets its modification time,
     * which the grid orders by.
     */
    private File put(String dir, String name, long modified) throws IOException {
        File file = new File(storage, "whatsapp/Media/" + dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        // setLastModified returns false on failure, which would make the ordering checks
        // meaningless.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first added fragment of the given type, or null; fragments that are held but not
     * added are skipped.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    private static List<String> names(List<StatusItem> items) {
        List<String> names = new ArrayList<>();
        for (StatusItem item : items) names.add(new File(item.getPath()).getName());
        return names;
    }

    private static View cell(StatusGridFragment grid, int position) {
        RecyclerView list = (RecyclerView) grid.getView();
        // The RecyclerView is laid out first, because a view holder exists only for a position
        // that has been bound.
        TestSupport.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String message(MessageFragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.textView)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Job 15: permission flow, newest-first grid of media only, full-screen pager that Back closes, and saving into whatsapp/Media/.whatsauto. */
    @Test
    public void statusTabAsksPermissionListsOpensAndSaves() throws IOException {
        // The modification times give the expected order new, mid, old. ".nomedia" is the newest
        // file but must not appear.
        put(".Statuses", "old.jpg", 1_000_000L);
        put(".Statuses", "new.mp4", 3_000_000L);
        put(".Statuses", "mid.jpg", 2_000_000L);
        put(".Statuses", ".nomedia", 4_000_000L);
        // A business status path that can't be listed (here a file) leaves the other folder's statuses.
        File business = new File(storage, "WhatsApp Business/Media/.Statuses");
        business.getParentFile().mkdirs();
        assertTrue(business.createNewFile());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        StatusFragment tab = shown(activity.getSupportFragmentManager(), StatusFragment.class);

        AlertDialog prompt = latestDialog();
        assertEquals(activity.getString(R.string.str_storage_permission),
                ((TextView) prompt.findViewById(R.id.textView1)).getText().toString());
        // Declining the prompt replaces the grid with a message that carries the same permission
        // text.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        MessageFragment permissionMessage = shown(tab.getChildFragmentManager(), MessageFragment.class);
        assertEquals(activity.getString(R.string.str_storage_permission), message(permissionMessage));

        // The message's button asks again, and accepting that dialog makes the actual runtime
        // request.
        permissionMessage.getView().findViewById(R.id.button).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The grant is recorded before the result callback, so a later permission check also
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        StatusGridFragment grid = shown(tab.getChildFragmentManager(), StatusGridFragment.class);
        assertEquals(List.of("new.mp4", "mid.jpg", "old.jpg"), names(grid.adapter.items));

        // Flagged never-show but granted since: coming back to the tab loads without the settings dialog.
        PrefsHelper.putBoolean(activity, StatusFragment.permissionNeverShow, true);
        // Clearing recorded dialogs lets the null check below prove that no dialog appeared on
        // return.
        ShadowDialog.reset();
        ViewPager tabs = activity.findViewById(R.id.viewPager);
        // Leaving the tab and coming back reloads the grid.
        tabs.setCurrentItem(0);
        idle();
        tabs.setCurrentItem(2);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        grid = shown(tab.getChildFragmentManager(), StatusGridFragment.class);
        assertEquals(3, grid.adapter.items.size());

        View cell = cell(grid, 1);
        // A cell tag holding a Glide Request shows that the image is loaded through Glide.
        assertTrue(cell.getTag() instanceof com.bumptech.glide.request.Request);
        cell.performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Toolbar pagerToolbar = activity.findViewById(R.id.toolbar2);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager opens at the tapped position and hides the tab container.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());

        // Save runs from the pager toolbar's menu and copies the item currently shown.
        assertTrue(pagerToolbar.getMenu().performIdentifierAction(R.id.save, 0));
        idle();
        assertEquals(activity.getString(R.string.str_status_saved), ShadowToast.getTextOfLatestToast());
        File saved = new File(storage, "whatsapp/Media/.whatsauto/mid.jpg");
        assertTrue(saved.isFile());
        assertEquals("content of mid.jpg", new String(Files.readAllBytes(saved.toPath())));
        // Only that one file is saved, and the folder holds nothing else.
        assertEquals(1, saved.getParentFile().list().length);

        // The first Back closes the pager and shows the container again; only the second Back
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Job 16: saved statuses listed, opened, one deleted from the pager, then delete-all. */
    @Test
    public void savedStatusesListDeleteOneAndDeleteAll() throws IOException {
        // Saved statuses live in whatsapp/Media/.whatsauto, the folder the save above writes to.
        File older = put(".whatsauto", "older.jpg", 1_000_000L);
        File newer = put(".whatsauto", "newer.mp4", 2_000_000L);

        SavedStatusActivity activity = Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
        idle();
        StatusGridFragment grid = shown(activity.getSupportFragmentManager(), StatusGridFragment.class);
        assertEquals(List.of("newer.mp4", "older.jpg"), names(grid.adapter.items));

        cell(grid, 0).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());

        Toolbar pagerToolbar = activity.findViewById(R.id.toolbar2);
        // Delete acts on the status the pager shows, here the newer one, and then closes the
        // pager.
        assertTrue(pagerToolbar.getMenu().performIdentifierAction(R.id.delete, 0));
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(List.of("older.jpg"), names(grid.adapter.items));
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());

        // Delete all asks for confirmation. Accepting removes the whole folder, empties the
        // adapter and shows the no-saved message.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete_all));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(older.getParentFile().exists());
        assertEquals(0, grid.adapter.getItemCount());
        MessageFragment empty = shown(activity.getSupportFragmentManager(), MessageFragment.class);
        assertEquals(activity.getString(R.string.str_no_saved_status), message(empty));
    }

    /** Job 22: Glide hands out the app's request manager and builder. */
    @Test
    public void glideUsesAppRequestTypes() {
        // GlideHelper.with returns the app's request manager, and load on it gives the app's
        // builder type.
        AppRequestManager manager = GlideHelper.with(RuntimeEnvironment.getApplication());
        assertTrue(manager.load("/sdcard/a.jpg") instanceof AppRequestBuilder);
    }
}

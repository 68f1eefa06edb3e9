/*
 * Robolectric tests drive the custom reply list screen and its create/edit screen from taps
 * through to the rows DatabaseHelper stores, then read the rows back. Each test resets statics
 * through TestSupport, runs AsyncTask work inline and opens its own DatabaseHelper, so rows seeded
 * directly are the ones the screen loads. openScreen builds the list activity and finds its
 * binding. addThroughScreen taps the fab, drives the editor through fillAndSave, and hands the
 * editor's result back with receiveResult as the platform would. Because the main looper is
 * paused, each click is followed by idle() so posted work runs before anything is asserted.
 */
package com.dorridex.whatslol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorridex.whatslol.binding.SearchFormBinding;
import com.dorridex.whatslol.binding.SettingsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 4: the custom reply screen (CustomReplyActivity with CustomReplyCreateActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomReplyTest {

    /**
     * The list screen under test, replaced on every openScreen call.
     */
    private CustomReplyActivity activity;
    /**
     * Looked up from the toolbar view, since findBinding walks from a view inside a bound layout
     * to its binding.
     */
    private SettingsBinding binding;
    /**
     * Opened on the context that resetStatics returns; used to seed rows and to check what the
     * screens stored, without going through them.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // The background half of each AsyncTask now runs inline on the calling thread; results
        // posted back to the main looper still need idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new DatabaseHelper(TestSupport.resetStatics());
    }

    private static void idle() {
        // Moves the paused main looper's clock 100 ms ahead and runs everything due by then, so
        // posts delayed up to that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void openScreen() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets its load post its results.
        activity = Robolectric.buildActivity(CustomReplyActivity.class).setup().get();
        idle();
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.toolbar));
    }

    /** Drives CustomReplyCreateActivity for the given start intent and returns its result. */
    private Intent fillAndSave(Intent start, String incoming, String reply, int radioId) {
        // The editor gets exactly the intent the list screen started, so any extras the list put
        // in (such as an id when editing) reach it.
        CustomReplyCreateActivity create = Robolectric.buildActivity(CustomReplyCreateActivity.class, start).setup().get();
        idle();
        SearchFormBinding form = DataBindingUtil.findBinding(create.findViewById(R.id.toolbar));
        // nameEdit carries the incoming text, which becomes the stored title, and emailEdit
        // carries the reply text.
        form.nameEdit.setText(incoming);
        form.emailEdit.setText(reply);
        ((RadioGroup) create.findViewById(R.id.matchGroup)).check(radioId);
        idle();
        // A click on optionsGroup is what saves; on success the editor must set RESULT_OK and
        // finish, which the next asserts require.
        form.optionsGroup.performClick();
        idle();
        ShadowActivity shadow = shadowOf(create);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(create.isFinishing());
        // The list screen's onActivityResult reads its data from this intent.
        return shadow.getResultIntent();
    }

    private RecyclerView list() {
        // The fragment is found by its container id and its binding's RecyclerView is read
        // directly.
        return ((CustomReplyListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.recyclerView)).binding.recyclerView;
    }

    private void layout(RecyclerView rv) {
        // A RecyclerView that has not been laid out has no bound holders, so
        // findViewHolderForAdapterPosition would return null.
        TestSupport.layout(rv);
    }

    private String rowTitle(int position) {
        RecyclerView rv = list();
        layout(rv);
        idle();
        // The title is read as the first child of the row's first child, so a change to the row
        // layout breaks this helper.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(0)).getChildAt(0))
                .getText().toString();
    }

    private CustomReply addThroughScreen(String incoming, String reply, int radioId) {
        binding.fab.performClick();
        // Request code 1 marks a new reply; edits use 2, as editUpdatesReply checks.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomReplyCreateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Delivers the editor's result to the list activity as if it had just returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, fillAndSave(started.intent, incoming, reply, radioId));
        idle();
        ArrayList<CustomReply> stored = db.getCustomReplies();
        // Assumes getCustomReplies lists replies in insertion order, so the last entry is the one
        // just added.
        return stored.get(stored.size() - 1);
    }

    /** From the home card: the on/off bar stores "custom_reply", and exact and contains replies are created and listed. */
    @Test
    public void opensFromHomeTogglesAndCreatesReplies() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The home screen's card opens the list screen; only the started intent is checked here,
        // and the screen is then built separately.
        home.findViewById(R.id.customText).performClick();
        assertEquals(CustomReplyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        openScreen();
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        // Each click on contentLayout flips the "custom_reply" preference and the on/off text; two
        // clicks bring it back to off.
        binding.contentLayout.performClick();
        idle();
        assertTrue(PrefsHelper.getBoolean(activity, "custom_reply"));
        assertEquals(activity.getString(R.string.str_on), binding.statusText.getText().toString());
        binding.contentLayout.performClick();
        idle();
        assertFalse(PrefsHelper.getBoolean(activity, "custom_reply"));
        assertEquals(activity.getString(R.string.str_off), binding.statusText.getText().toString());

        CustomReply exact = addThroughScreen("Good Morning", "Morning to you", R.id.matchExact);
        assertEquals("Good Morning", exact.getTitle());
        assertEquals(CustomReplyCreateActivity.MATCH_EXACT, exact.getKind());
        // The preference was left off above, so saving the first reply must switch it on by
        // itself.
        assertTrue("the first reply switches the feature on", PrefsHelper.getBoolean(activity, "custom_reply"));
        assertEquals(View.VISIBLE, binding.frameLayout.getVisibility());

        CustomReply contains = addThroughScreen("price", "See our catalogue", R.id.matchContains);
        assertEquals(CustomReplyCreateActivity.MATCH_CONTAINS, contains.getKind());
        assertEquals(2, db.getCustomReplies().size());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Good Morning", rowTitle(0));
        assertEquals("price", rowTitle(1));

        // Stored "Good Morning" is found with the key "good  morning" (lower case, two spaces), so
        // exact lookup ignores case and repeated whitespace.
        assertEquals("Morning to you", db.getReplyForKey("good  morning"));
        // A contains-kind reply is not returned by exact key lookup, even for its own text.
        assertNull(db.getReplyForKey("price"));
        // findReplyForMessage matches a contains reply inside a longer message regardless of case:
        // "price" is found in "What is the PRICE?".
        assertEquals("See our catalogue", db.findReplyForMessage("What is the PRICE?"));
    }

    /** Tapping a row opens the editor (request 2) and its result updates the stored reply, which the listener's lookup then finds. */
    @Test
    public void editUpdatesReply() {
        CustomReply seeded = new CustomReply("Hello", "Hi there");
        // The id returned by insertCustomReply is kept so the test can check the editor is handed
        // it and that the row keeps it.
        seeded.setId(db.insertCustomReply(seeded));
        openScreen();
        RecyclerView rv = list();
        layout(rv);
        // The click goes to the row's foreground view, not to itemView, because that view carries
        // the edit handler.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.foreground).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        assertEquals(seeded.getId(), started.intent.getLongExtra(CustomReplyCreateActivity.EXTRA_ID, -1));

        CustomReplyCreateActivity create = Robolectric.buildActivity(CustomReplyCreateActivity.class, started.intent).setup().get();
        idle();
        SearchFormBinding form = DataBindingUtil.findBinding(create.findViewById(R.id.toolbar));
        assertEquals("Hello", form.nameEdit.getText().toString());
        assertEquals("Hi there", form.emailEdit.getText().toString());
        // A reply built with the two-argument constructor loads with optionTwo checked.
        assertTrue(form.optionTwo.isChecked());
        form.nameEdit.setText("Good Evening");
        form.optionsGroup.performClick();
        Intent result = shadowOf(create).getResultIntent();
        // The result carries the row's adapter position (0) next to the data, so the list can
        // update that row.
        assertEquals(0, result.getIntExtra(CustomReplyCreateActivity.EXTRA_POSITION, -1));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        ArrayList<CustomReply> stored = db.getCustomReplies();
        assertEquals(1, stored.size());
        // Same id and still one row, so saving an edit updates the row and inserts nothing.
        assertEquals(seeded.getId(), stored.get(0).getId());
        assertEquals("Good Evening", stored.get(0).getTitle());
        assertEquals("Good Evening", rowTitle(0));
        assertEquals("Hi there", db.getReplyForKey("good evening"));
        // After the title changes, the old key no longer finds the reply.
        assertNull(db.getReplyForKey("hello"));
    }

    /** A swipe deletes a reply, the snackbar's undo restores it under its id, the search view narrows the list, and a reply added then shows in it. */
    @Test
    public void swipeUndoAndSearch() throws Exception {
        CustomReply first = new CustomReply("Alpha", "one");
        first.setId(db.insertCustomReply(first));
        CustomReply second = new CustomReply("Beta", "two");
        second.setId(db.insertCustomReply(second));
        openScreen();
        RecyclerView rv = list();
        layout(rv);
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so the loop finds it there.
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) rv.getItemDecorationAt(i);
        }
        // The swipe callback is read by reflection from the field mCallback so onSwiped can be
        // called directly, without simulating a drag.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        // Swiping row 0 (Alpha) left deletes it from the database and from the adapter right away.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(1, db.getCustomReplies().size());
        assertEquals("Beta", db.getCustomReplies().get(0).getTitle());
        assertEquals(1, rv.getAdapter().getItemCount());

        View undo = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.str_undo), ((TextView) undo).getText().toString());
        // Undo re-inserts Alpha with its old id, so it sorts back to row 0.
        undo.performClick();
        idle();
        ArrayList<CustomReply> stored = db.getCustomReplies();
        assertEquals(2, stored.size());
        assertEquals(first.getId(), stored.get(0).getId());
        assertEquals("Alpha", stored.get(0).getTitle());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Alpha", rowTitle(0));

        // "two" is Beta's reply text, not its title, so the filter also searches reply text.
        binding.searchView.setQuery("two", false);
        // Filtering finishes asynchronously, so the test polls for up to 200 rounds of a 20 ms
        // real sleep plus idle (about 4 s) until one row is left.
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Beta", rowTitle(0));

        // Gamma does not contain "two", yet it shows as row 1 after being added, so a new save
        // brings back the full list.
        addThroughScreen("Gamma", "three", R.id.matchExact);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Gamma", rowTitle(1));
    }

    /** Saving with an empty field shows the error and the create screen stays open. */
    @Test
    public void emptyFieldShowsErrorAndStays() {
        // An intent with no extras opens the editor in create mode.
        CustomReplyCreateActivity create = Robolectric.buildActivity(CustomReplyCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomReplyCreateActivity.class)).setup().get();
        idle();
        SearchFormBinding form = DataBindingUtil.findBinding(create.findViewById(R.id.toolbar));
        String error = create.getString(R.string.str_cant_be_empty);
        form.emailEdit.setText("reply");
        // Whitespace-only input counts as empty.
        form.nameEdit.setText("   ");
        form.optionsGroup.performClick();
        assertEquals(error, form.nameEdit.getError().toString());
        form.nameEdit.setText("incoming");
        form.emailEdit.setText("");
        form.optionsGroup.performClick();
        assertEquals(error, form.emailEdit.getError().toString());
        // Neither failed save finishes the screen or sets a result.
        assertFalse(create.isFinishing());
        assertNull(shadowOf(create).getResultIntent());
    }
}

/*
 * Binds a CustomReplyListViewModel to the settings screen. Whether it is enabled sets the content
 * background, the switch, the status text and the list container's alpha. Whether it is expanded
 * swaps a linear layout with the search view, and whether the list is shown sets the list
 * container's visibility. The model is observed at local field 0, and onViewStateChanged maps its
 * property ids to dirty bits that executeBindings takes and clears under the lock before it
 * updates only the matching views. Clicks on the content layout and the fab come back through
 * onClick by source id.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dorridex.whatslol.CustomReplyListViewModel;
import com.dorridex.whatslol.R;
import com.dorridex.whatslol.generated.callback.CallbackListener;

public class SettingsBindingImpl extends SettingsBinding implements CallbackListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-only views go to slots 8 to 11 of the 12-slot array that mapBindings fills; slots 0
        // to 7 hold the bound views.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.nestedScrollView, 9);
        sViewsWithIds.put(R.id.constraintLayout, 10);
        sViewsWithIds.put(R.id.imageView9, 11);
    }

    /**
     * Source id 2 routes fab clicks to openCreateScreen, and mCallback1's source id 1 routes
     * content-layout clicks to toggleEnabled.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final CoordinatorLayout mboundView0;
    private final LinearLayout mboundView5;
    private long mDirtyFlags;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the view state itself, registered at index 0 by setViewState.
        super(bindingComponent, root, 1, (android.support.constraint.ConstraintLayout) bindings[10], (android.support.constraint.ConstraintLayout) bindings[2], (android.support.design.widget.FloatingActionButton) bindings[7], (android.widget.ImageView) bindings[11], (android.support.v4.widget.NestedScrollView) bindings[9], (android.widget.FrameLayout) bindings[6], (android.support.v7.widget.SearchView) bindings[1], (android.widget.Switch) bindings[4], (android.widget.TextView) bindings[3], (android.support.v7.widget.Toolbar) bindings[8]);
        // Replaced by invalidateAll below, which leaves only bit 16 set.
        mDirtyFlags = -1;

        contentLayout.setTag(null);
        this.fab.setTag(null);
        CoordinatorLayout mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0 = mboundView0;
        this.mboundView0.setTag(null);
        LinearLayout mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5 = mboundView5;
        this.mboundView5.setTag(null);
        this.frameLayout.setTag(null);
        this.searchView.setTag(null);
        this.toggle.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        this.mCallback2 = new CallbackListener(this, 2);
        this.mCallback1 = new CallbackListener(this, 1);
        invalidateAll();
    }

    private boolean onViewStateChanged(CustomReplyListViewModel viewState, int variableId) {
        // Property id 0 (all) sets bit 1 and refreshes everything model-driven. Ids 2, 5 and 6 set
        // bits 2, 4 and 8, which only the expanded (0x13), enabled (0x15) and list-shown (0x19)
        // masks include. For example, a change to id 5 sets 4: 4 & 0x15 is nonzero while 4 & 0x13
        // and 4 & 0x19 are zero, so only the enabled-driven views are redrawn.
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
            }
            case 6: {
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // A null view state makes either click do nothing.
        switch (sourceId) {
            case 1: {
                // viewState != null
                CustomReplyListViewModel viewState = this.viewState;
                // viewState.toggleEnabled()
                boolean viewStateJavaLangObjectNull = false;


                viewStateJavaLangObjectNull = (viewState) != (null);
                if (viewStateJavaLangObjectNull) {
                    viewState.toggleEnabled();
                }
                break;
            }
            case 2: {
                // viewState != null
                CustomReplyListViewModel viewState = this.viewState;
                // viewState.openCreateScreen(callbackView)
                boolean viewStateJavaLangObjectNull = false;


                viewStateJavaLangObjectNull = (viewState) != (null);
                if (viewStateJavaLangObjectNull) {
                    viewState.openCreateScreen(callbackView);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the view state, the same id notified in setViewState; any other id
        // returns false.
        switch (variableId) {
            case 3:
                setViewState((CustomReplyListViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewState(CustomReplyListViewModel viewState) {
        // Registering at index 0 moves observation from the previous model to this one before it
        // is stored.
        updateRegistration(0, viewState);
        this.viewState = viewState;
        synchronized (this) {
            // Bit 1 alone hits the 0x13, 0x19 and 0x15 masks, so a new model refreshes every
            // model-driven view but not the click listeners.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 16 alone, which every mask includes.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the view state is observed, so any other local field id returns false.
        switch (localFieldId) {
            case 0:
                return onViewStateChanged((CustomReplyListViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes made during this pass queue a fresh rebind
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomReplyListViewModel viewState = this.viewState;
        int viewStateEnabledContentLayoutAndroidColorColorPrimaryDarkContentLayoutAndroidColorColorAccent = 0;
        int viewStateExpandedMboundView5Visibility = 0;
        int viewStateExpandedFrameLayoutVisibility = 0;
        boolean viewStateExpanded = false;
        java.lang.String viewStateEnabledStatusTextAndroidStringStrOnViewStateEnabled = null;
        boolean viewStateJavaLangObjectNull = false;
        int viewStateExpandedSearchViewVisibility = 0;
        float viewStateEnabledFloat10FViewStateEnabledFloat05 = 0;
        boolean viewStateListShown = false;
        boolean viewStateEnabled = false;

        // With no view state every flag stays false: the linear layout and the list container are
        // hidden, the search view is shown, and the enabled-driven views take their off values.
        viewStateJavaLangObjectNull = (viewState) != (null);
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewStateJavaLangObjectNull) {

                        viewStateExpanded = viewState.isExpanded();
                }
                if((dirtyFlags & 0x13L) != 0) {
                    if(viewStateExpanded) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // Expanded shows the linear layout at slot 5 and hides the search view, and
                // collapsed does the reverse, so exactly one of them is visible.
                viewStateExpandedMboundView5Visibility = viewStateExpanded ? android.view.View.VISIBLE : android.view.View.GONE;
                viewStateExpandedSearchViewVisibility = viewStateExpanded ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewStateJavaLangObjectNull) {

                        viewStateListShown = viewState.isListShown();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewStateListShown) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // The list container is VISIBLE only while isListShown is true, and otherwise GONE
                // rather than INVISIBLE, so it then takes no layout space.
                viewStateExpandedFrameLayoutVisibility = ((viewStateListShown) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewStateJavaLangObjectNull) {

                        viewStateEnabled = viewState.isEnabled();
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewStateEnabled) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Enabled picks colorAccent, the on string and full opacity; disabled picks
                // colorPrimaryDark, the off string and alpha 0.5, which dims the list container.
                viewStateEnabledContentLayoutAndroidColorColorPrimaryDarkContentLayoutAndroidColorColorAccent = ((((viewStateEnabled)) ? (getColorFromResource(contentLayout,R.color.colorAccent)) : (getColorFromResource(contentLayout,R.color.colorPrimaryDark))));
                    viewStateEnabledStatusTextAndroidStringStrOnViewStateEnabled = ((((viewStateEnabled)) ? (statusText.getResources().getString(R.string.str_on)) : (statusText.getResources().getString(R.string.str_off))));
                viewStateEnabledFloat10FViewStateEnabledFloat05 = ((((viewStateEnabled)) ? (1.0f) : (0.5f)));
            }
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // The resolved color int is wrapped in a drawable because setBackground takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(viewStateEnabledContentLayoutAndroidColorColorPrimaryDarkContentLayoutAndroidColorColorAccent));
            CompoundButtonBindingAdapter.setChecked(this.toggle, viewStateEnabled);
            TextViewBindingAdapter.setText(this.statusText, viewStateEnabledStatusTextAndroidStringStrOnViewStateEnabled);
            // View.setAlpha exists from API level 11, so the dimming is skipped on older
            // platforms.
            if(getBuildSdkInt() >= 11){
                this.frameLayout.setAlpha(viewStateEnabledFloat10FViewStateEnabledFloat05);
            }
        }
        // Click listeners are set only under bit 16; they read the view state at click time, so a
        // model change needs no new listener.
        if ((dirtyFlags & 0x10L) != 0) {

            this.contentLayout.setOnClickListener(mCallback1);
            this.fab.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.mboundView5.setVisibility(viewStateExpandedMboundView5Visibility);
            this.searchView.setVisibility(viewStateExpandedSearchViewVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.frameLayout.setVisibility(viewStateExpandedFrameLayoutVisibility);
        }
    }
}

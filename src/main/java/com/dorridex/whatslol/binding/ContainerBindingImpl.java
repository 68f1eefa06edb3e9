/*
 * Binds a CustomReply to a layout whose FrameLayout root holds a title and a subtitle TextView,
 * plus a LinearLayout found by id. The constructor resolves the views through mapBindings, then
 * invalidateAll marks the binding dirty and requests a rebind. setModel, or setVariable with id 3,
 * stores the model, sets bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * flags under the lock, then writes the model's title and body into the two text views.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.whatslol.CustomReply;
import com.dorridex.whatslol.R;

public class ContainerBindingImpl extends ContainerBinding {

    private final FrameLayout rootLayout;
    private final TextView subtitleText;
    private final TextView titleText;

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The view with the foreground id fills slot 3 of the bindings array, which becomes the
        // container field. Slots 0 to 2 are the root and the two text views, cast in the private
        // constructor.
        VIEWS_WITH_IDS.put(R.id.foreground, 3);
    }

    
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to LinearLayout, so a view of another type under that id throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Bit 0x2 falls inside the 0x3 mask, so the first pass writes both text views even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 3 is the model; any other id returns false, and a value that is not a
            // CustomReply throws ClassCastException.
            case 3:
                setModel((CustomReply) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setModel(CustomReply variable) {
        this.model = variable;
        // Synchronized because executeBindings reads and resets dirtyFlags under the same lock, so
        // a concurrent set cannot lose its bit.
        synchronized (this) {
            dirtyFlags |= 0x1L ;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomReply label = this.model;

        String stringSetTextTitleText = null;
        String stringSetTextSubtitleText = null;

        // Bit 0x1 marks a model change and 0x2 the initial invalidation. For example, after
        // setModel on a fresh binding the flags are 0x3, and 0x3 & 0x3 is nonzero, so title and
        // body are read. With a null model both strings stay null, and null is written to the
        // views.
        if ((dirtyFlags & 0x3L) != 0 && label != null) {
            stringSetTextTitleText = label.getTitle();
            stringSetTextSubtitleText = label.getBody();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringSetTextTitleText);
            TextViewBindingAdapter.setText(this.subtitleText, stringSetTextSubtitleText);
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending 0x1. Nothing is lost, because executeBindings
            // reads the current model and 0x2 is inside the same 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}

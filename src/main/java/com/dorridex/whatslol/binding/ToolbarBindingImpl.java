/*
 * Connects a FeedbackSubmitter to a feedback layout; the only binding is a click listener on the
 * container that calls submit with the edit text. No observable is registered, so model changes
 * never mark dirty bits. setViewModel just stores the model and requests a rebind, and the click
 * handler reads whichever model is current when it fires.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dorridex.whatslol.FeedbackSubmitter;
import com.dorridex.whatslol.R;
import com.dorridex.whatslol.generated.callback.CallbackListener;

public class ToolbarBindingImpl extends ToolbarBinding implements CallbackListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-only views go to slots 2 to 6 of the 7-slot array; slot 0 is the root layout and slot
        // 1 the container.
        sViewsWithIds.put(R.id.toolbar4, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.imageView12, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.editText2, 6);
    }

    private final View.OnClickListener mCallback1;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed; onFieldChange therefore always
        // returns false.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[6],
                (android.widget.ImageView) bindings[4], (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5],
                (android.support.v7.widget.Toolbar) bindings[2]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        ConstraintLayout firstView = (ConstraintLayout) bindings[0];
        this.mboundView0 = firstView;
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new CallbackListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        FeedbackSubmitter viewModel = this.viewModel;
        boolean canSubmit = viewModel != null;

        if (canSubmit) {
            // The EditText view itself is handed over, not its text.
            viewModel.submit(this.editText);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setViewModel((FeedbackSubmitter) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FeedbackSubmitter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 matches no mask in executeBindings, so this rebind leaves the views unchanged;
            // the next click picks up the new model.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on, so the click listener is attached
            // only through invalidateAll, as called from the constructor.
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FeedbackSubmitter viewModel = this.viewModel;
        // Applied on a full invalidation only; the listener is the same final callback each time.
        if ((dirtyFlags & 2L) != 0L) {
            this.container.setOnClickListener(this.mCallback1);
        }

    }

}

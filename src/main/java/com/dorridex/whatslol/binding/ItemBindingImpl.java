/*
 * Binds a ReplyLabel and an ActionClickHandler to a list item laid out in a ConstraintLayout.
 * setModel sets dirty bit 0x1, setHandler sets 0x2, and invalidateAll sets 0x4; each requests a
 * rebind. executeBindings takes and clears the flags. It writes the label text into the title when
 * 0x1 or 0x4 is set. When 0x2 or 0x4 is set, it attaches reusable listeners that send the first
 * button to onSecondaryClick and the second to onPrimaryClick. The subtitle, extra text and image
 * are exposed but never written here.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.whatslol.ActionClickHandler;
import com.dorridex.whatslol.R;
import com.dorridex.whatslol.ReplyLabel;

public class ItemBindingImpl extends ItemBinding {

    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views found by id fill slots 4 to 6. The constructor passes slot 4 as the subtitle, slot
        // 5 as the image and slot 6 as the extra text.
        VIEWS_WITH_IDS.put(R.id.textView7, 4);
        VIEWS_WITH_IDS.put(R.id.imageView5, 5);
        VIEWS_WITH_IDS.put(R.id.textView8, 6);
    }

    /**
     * Created lazily on the first pass with a non-null handler and reused afterwards, rebound to
     * the current handler each time.
     */
    private ItemClickListener itemListener;
    private ButtonClickListener buttonListener;

    private long dirtyFlags = -1L;
    
    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2], (Button) bindings[3],
                (ImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[6]);
        titleText.setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // 0x4 lies in both the 0x5 text mask and the 0x6 listener mask, so the first pass sets the
        // title and both listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 3 is the model and id 4 the handler; any other id returns false.
            case 3:
                setModel((ReplyLabel) variable);
                return true;
            case 4:
                setHandler((ActionClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setHandler(ActionClickHandler variable) {
        this.handler = variable;
        synchronized (this) {
            dirtyFlags |= 0x2L ;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setModel(ReplyLabel variable) {
        this.model = variable;
        synchronized (this) {
            dirtyFlags |= 0x1L ;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReplyLabel label = this.model;
        ActionClickHandler handler = this.handler;
        String stringSetText = null;
        boolean any;
        boolean need, groupNeed;
        // 0x5 means a model change or full invalidation, and 0x6 a handler change or full
        // invalidation. For example, after setHandler alone the flags are 0x2, so need is false
        // and groupNeed is true. Only the listeners are reattached and the title is left as it
        // was.
        need = (dirtyFlags & 0x5L) != 0;
        groupNeed = (dirtyFlags & 0x6L) != 0;
        any = need || groupNeed;
        ItemClickListener itemClickListener = null;
        ButtonClickListener buttonClickListener = null;
        if (any) {

            if (need) {
                if (label != null) {
                    stringSetText = label.getText();
                }
            }
            if (groupNeed) {
                // With a null handler both listeners stay null, and the setOnClickListener calls
                // below then remove any earlier listeners.
                if (handler != null) {
                    // bind returns null only for a null handler. The handler is known non-null
                    // here, so the reused instance itself is returned.
                    itemClickListener = (itemListener == null ? (itemListener = new ItemClickListener())
                            : itemListener).bind(handler);
                    buttonClickListener = (buttonListener == null ? (buttonListener = new ButtonClickListener())
                            : buttonListener).bind(handler);
                }
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringSetText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The assignment crosses over: the first button gets the listener that calls
            // onSecondaryClick, and the second button gets the one that calls onPrimaryClick.
            this.firstButton.setOnClickListener(buttonClickListener);
            this.secondButton.setOnClickListener(itemClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x4, which both the 0x5 and 0x6 masks include.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class ButtonClickListener implements View.OnClickListener {
        private ActionClickHandler value;

        /**
         * Returns this for a non-null handler and null otherwise, so the result can go straight to
         * setOnClickListener.
         */
        public ButtonClickListener bind(ActionClickHandler value) {
                this.value = value;
            return value == null ? null : this;
        }
        
        @Override
        public void onClick(View widget) {
            // As used in executeBindings, this listener is attached only after bind received a
            // non-null handler.
            this.value.onSecondaryClick(widget);
        }
    }
    public static class ItemClickListener implements View.OnClickListener{
        private ActionClickHandler value;
        public ItemClickListener bind(ActionClickHandler value) {
                this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onPrimaryClick(arg0);
        }
    }
}

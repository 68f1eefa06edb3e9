/*
 * Binds a SupportedApp row: its icon, name, enabled state and premium flag drive the icon view,
 * the label and the switch, and clicks go to an AppListAdapter. setModel sets dirty bit 0x1,
 * setHandler sets 0x2, and invalidateAll sets 0x4. Two CallbackListeners, with ids 1 and 2, are
 * attached to the root layout and the switch. Both lead to onClick, which calls toggleApp with the
 * switch and the current model when a handler is set. executeBindings takes and clears the flags,
 * writes the model values for 0x1 or 0x4, and attaches the listeners only for 0x4.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorridex.whatslol.AppListAdapter;
import com.dorridex.whatslol.SupportedApp;
import com.dorridex.whatslol.generated.callback.CallbackListener;

public class SwitchBindingImpl extends SwitchBinding implements CallbackListener.Callback {

    /**
     * No view is mapped by id here; the four slots are the root, icon, label and switch cast in
     * the constructor.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private final View.OnClickListener switchListener;

    private final View.OnClickListener rootListener;
    private long dirtyFlags = -1L;
    
    public SwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, INCLUDES,
                        VIEWS_WITH_IDS));
    }
    private SwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Switch) bindings[3]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Id 2 marks the switch's listener and id 1 the root's; onClick treats both ids the same
        // way.
        this.switchListener = new CallbackListener(this, 2);
        this.rootListener = new CallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int switchId, View view) {
        // Both cases read the model and handler at click time, so later setModel or setHandler
        // calls need no listener change. A null handler makes the click a no-op, while a null
        // model is passed through to toggleApp.
        SupportedApp handlerModel;
        AppListAdapter handler;
        boolean handlerNotNull;
        switch (switchId) {
            case 1 :
                handlerModel = switchModel;
                handler = switchHandler;
                handlerNotNull = false;
                if (handler != null) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.toggleApp(this.toggleSwitch, handlerModel);
                }
                break;
            case 2 :
                handlerModel = switchModel;
                handler = switchHandler;
                handlerNotNull = false;
                if (handler != null) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.toggleApp(this.toggleSwitch, handlerModel);
                }
                break;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 3 is the model and id 7 the handler; any other id returns false.
            case 3:
                setModel((SupportedApp) variable);
                return true;
            case 7:
                setHandler((AppListAdapter) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setHandler(AppListAdapter variable) {
        this.switchHandler = variable;
        synchronized (this) {
            // Bit 0x2 is in neither mask that executeBindings checks, since the handler is read
            // only when a click arrives. It still keeps hasPendingBindings true until the next
            // pass.
            dirtyFlags |= 0x2L ;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    public void setModel(SupportedApp variable) {
        this.switchModel = variable;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SupportedApp model = switchModel;
        boolean modelPremium = false;
        String modelName = null;
        int modelIconRes = 0;
        boolean modelEnabled = false;
        // 0x5 is a model change or full invalidation. With a null model the defaults apply: icon
        // 0, unchecked, a disabled switch and a null label.
        boolean need = (dirtyFlags & 0x5L) != 0;

        if (need) {
            if (model != null) {
                modelPremium = model.isPremium();
                modelIconRes = model.getIconRes();
                modelEnabled = model.isEnabled();
                modelName = model.getName();
            }
            if (need) {
                dirtyFlags |= modelPremium ? 64 : 32;
            }

            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= modelEnabled ? 0x10 : 8;
            }

        }

        if ((dirtyFlags & 0x5L) != 0) {
            SupportedApp.applyImageResource(this.iconView, modelIconRes);
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, modelEnabled);
            // The switch is enabled only for premium apps, whatever its checked state. For
            // example, a model with isPremium false and isEnabled true shows a checked but
            // disabled switch.
            this.toggleSwitch.setEnabled(modelPremium);
            TextViewBindingAdapter.setText(this.labelText, modelName);
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation; both listeners read the model and handler at
            // click time.
            this.rootLayout.setOnClickListener(rootListener);
            this.toggleSwitch.setOnClickListener(switchListener);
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
            // Replaces pending bits with 0x4, which lies in both the 0x5 and 0x4 masks, so the
            // first pass writes the model values and attaches the listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

/*
 * Abstract base for a layout binding that exposes one LinearLayout and holds a CustomReply model.
 * Subclasses store the model through setModel and schedule a view refresh. getModel returns
 * whatever was last stored, or null before any set.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.dorridex.whatslol.CustomReply;

public abstract class ContainerBinding extends ViewDataBinding {
    protected CustomReply model;

    public final LinearLayout container;

    protected ContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }


    public abstract void setModel(CustomReply item);
    public CustomReply getModel() {
        return model;
    }
}

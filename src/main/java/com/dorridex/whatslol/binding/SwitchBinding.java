/*
 * Abstract base for a row binding that shows an icon, a Switch and a label for a SupportedApp
 * model, with an AppListAdapter as handler. Subclasses store the model and handler through the two
 * setters and schedule the view update. The three views are final fields fixed at construction.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorridex.whatslol.AppListAdapter;
import com.dorridex.whatslol.SupportedApp;

public abstract class SwitchBinding extends ViewDataBinding {

    protected SupportedApp switchModel;

    protected AppListAdapter switchHandler;

    public final ImageView iconView;

    public final Switch toggleSwitch;

    public final TextView labelText;

    protected SwitchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                            ImageView iconView, Switch toggleSwitch, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;
    }

    public abstract void setHandler(AppListAdapter app);

    public abstract void setModel(SupportedApp model);

}

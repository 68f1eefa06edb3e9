/*
 * Abstract base for a list item binding that exposes title, subtitle and extra TextViews, two
 * Buttons and an ImageView, and holds a ReplyLabel model and an ActionClickHandler. Subclasses
 * implement the two setters to store these fields and schedule a rebind that updates the views.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.whatslol.ActionClickHandler;
import com.dorridex.whatslol.ReplyLabel;

public abstract class ItemBinding extends ViewDataBinding {

    protected ActionClickHandler handler;

    protected ReplyLabel model;

    public final TextView titleText;

    public final Button firstButton;

    public final Button secondButton;

    public final ImageView imageView;

    public final TextView subtitleText;

    public final TextView extraText;

    protected ItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                          TextView titleText, Button firstButton, Button secondButton, ImageView imageView,
                          TextView subtitleText, TextView extraText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }

    /**
     * In the shown subclass, the handler receives both button clicks through reusable listener
     * objects.
     */
    public abstract void setHandler(ActionClickHandler handler);


    public abstract void setModel(ReplyLabel item);

}

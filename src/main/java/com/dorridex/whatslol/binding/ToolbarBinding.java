/*
 * Declares the view handles and the FeedbackSubmitter slot for a feedback layout with a toolbar; a
 * subclass supplies the views and implements setViewModel.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.whatslol.FeedbackSubmitter;

public abstract class ToolbarBinding extends ViewDataBinding {

    /**
     * Stored by setViewModel; the subclass reads it when the container is clicked, and a null
     * value makes the click do nothing.
     */
    protected FeedbackSubmitter viewModel;
    public final EditText editText;
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView textView;
    public final Toolbar toolbar;

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      EditText editText, ImageView imageView, LinearLayout container,
      TextView titleView, TextView textView, Toolbar toolbar) {
        // Passes the local field count on so the base class knows how many observables to track.
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
        this.container = container;
        this.titleView = titleView;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(FeedbackSubmitter viewModel);

}

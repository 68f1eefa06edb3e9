/*
 * Abstract base for a layout binding with no variables. It exposes a LinearLayout, a ProgressBar
 * and a RecyclerView as final fields, set once by the constructor for callers to use directly.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class LoadingBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected LoadingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}

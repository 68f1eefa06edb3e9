/*
 * Declares the view handles and the view-state slot for a settings screen layout. A subclass
 * collects the views, passes them to the constructor, and implements setViewState to attach the
 * CustomReplyListViewModel that drives them.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorridex.whatslol.CustomReplyListViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * Written only by setViewState in the subclass, which reads it at each rebind and click; null
     * is treated as a model whose flags are all false.
     */
    protected CustomReplyListViewModel viewState;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout settingsContainer;
    public final FloatingActionButton fab;
    public final ImageView icon;
    public final NestedScrollView scrollView;
    public final FrameLayout frameLayout;
    public final SearchView searchView;
    public final Switch toggle;
    public final TextView statusText;
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the field order: settingsContainer comes before
     * contentLayout, so a subclass must pass them in that order.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ConstraintLayout settingsContainer, ConstraintLayout contentLayout
      , FloatingActionButton fab, ImageView icon, NestedScrollView scrollView
      , FrameLayout frameLayout, SearchView searchView, Switch toggle
      , TextView statusText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.settingsContainer = settingsContainer;
        this.contentLayout = contentLayout;
        this.fab = fab;
        this.icon = icon;
        this.scrollView = scrollView;
        this.frameLayout = frameLayout;
        this.searchView = searchView;
        this.toggle = toggle;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    public abstract void setViewState(CustomReplyListViewModel viewState);

}

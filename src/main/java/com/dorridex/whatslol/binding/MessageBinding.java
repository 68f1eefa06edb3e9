/*
 * Holds final references to the views of one screen layout (search and email inputs, a two-option
 * radio group, a list with its empty text, a spinner, a toolbar, a card and a floating button),
 * plus a DirectMessenger view model. The views are handed in once through the constructor and
 * cannot change afterwards. The view model is supplied later through setViewModel, which a
 * subclass must implement.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorridex.whatslol.DirectMessenger;

public abstract class MessageBinding extends ViewDataBinding {

    /**
     * Protected so a subclass's setViewModel can store it; this class's constructor leaves it
     * unset.
     */
    protected DirectMessenger viewModel;
    public final FloatingActionButton fab;
    public final TextInputEditText searchInput;
    public final TextInputLayout searchLayout;
    public final TextInputEditText emailInput;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final Spinner spinner;
    public final TextInputLayout spinnerLayout;
    public final TextView emptyText;
    public final Toolbar toolbar;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final CardView cardView;

    /**
     * The view arguments come in a different order from the field declarations, with cardView
     * first, so a caller must follow this parameter order. localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected MessageBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, CardView cardView, FloatingActionButton fab,
            TextInputEditText searchInput, TextInputLayout searchLayout,
            TextInputEditText emailInput, RadioGroup radioGroup,
            RecyclerView recyclerView, Spinner spinner, TextInputLayout spinnerLayout,
            TextView emptyText, Toolbar toolbar, RadioButton optionOne, RadioButton optionTwo) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.fab = fab;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.emailInput = emailInput;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.spinnerLayout = spinnerLayout;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }

    /**
     * A subclass supplies the body; nothing in this class calls it.
     */
    public abstract void setViewModel(DirectMessenger viewModel);

}

/*
 * Declares the view handles and the form-state slot for a reply-creation form layout. A subclass
 * looks up the views, hands them to the constructor, and implements setFormState to attach a
 * CustomReplyCreateViewModel. The stored views are final, so they stay fixed for the binding's
 * life while the model can be swapped.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorridex.whatslol.CustomReplyCreateViewModel;

public abstract class SearchFormBinding extends ViewDataBinding {

    /**
     * Set only through setFormState; the subclass reads it on every rebind and every click, and
     * treats null as having no model.
     */
    protected CustomReplyCreateViewModel formState;
    public final ImageView logoImage;
    public final TextInputEditText nameEdit;
    public final TextView errorText;
    public final LinearLayout optionsGroup;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final TextInputEditText emailEdit;
    public final TextView emailError;
    public final ConstraintLayout formContainer;
    public final TextView labelText;
    public final TextView hintText;
    public final Toolbar toolbar;

    protected SearchFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView logoImage, TextInputEditText nameEdit, TextView errorText,
      LinearLayout optionsGroup, RadioButton optionOne, RadioButton optionTwo,
      TextInputEditText emailEdit, TextView emailError, ConstraintLayout formContainer,
      TextView labelText, TextView hintText, Toolbar toolbar) {
        // The local field count tells the base class how many observable slots to track for change
        // notifications.
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.nameEdit = nameEdit;
        this.errorText = errorText;
        this.optionsGroup = optionsGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.emailEdit = emailEdit;
        this.emailError = emailError;
        this.formContainer = formContainer;
        this.labelText = labelText;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }

    public abstract void setFormState(CustomReplyCreateViewModel formState);

}

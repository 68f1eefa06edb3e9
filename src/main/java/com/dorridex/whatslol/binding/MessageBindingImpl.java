/*
 * Binds a DirectMessenger view model to a messaging form with text inputs, a radio group for
 * choosing an app, a spinner and a floating action button. setViewModel sets dirty bit 0x2, a
 * change in the model's observable message sets 0x1 through onFieldChange, and invalidateAll sets
 * 0x4. executeBindings takes and clears the flags and moves observation to the current message
 * field. It copies the field's value into emailInput, installs the radio group listener and
 * configures the spinner with the formatted number. The button's listener is a CallbackListener
 * built with this binding and id 1; onClick calls sendMessage with the two text inputs when a view
 * model is set.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorridex.whatslol.DirectMessenger;
import com.dorridex.whatslol.R;
import com.dorridex.whatslol.generated.callback.CallbackListener;

public class MessageBindingImpl extends MessageBinding implements CallbackListener.Callback {

    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    
    /**
     * Built once in the constructor and attached to the button only on passes that carry bit 0x4.
     */
    private final View.OnClickListener clickListener;

    /**
     * Created lazily and reused, and rebound to the current view model on each pass with bit 0x2
     * or 0x4.
     */
    private RadioGroupOnCheckedChangeAndroidViewViewGroupIntLambda appSelectListener;
    
    private long dirtyFlags = -1L;
    
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views found by id take slots 5 to 13, and slot 0 is the root. The constructor casts
        // slots 1 to 4 and clears their tags.
        VIEWS_WITH_IDS.put(R.id.toolbar, 5);
        VIEWS_WITH_IDS.put(R.id.cardView, 6);
        VIEWS_WITH_IDS.put(R.id.textView11, 7);
        VIEWS_WITH_IDS.put(R.id.phoneNumber, 8);
        VIEWS_WITH_IDS.put(R.id.textInputLayoutMessage, 9);
        VIEWS_WITH_IDS.put(R.id.message, 10);
        VIEWS_WITH_IDS.put(R.id.whatsapp, 11);
        VIEWS_WITH_IDS.put(R.id.wabusiness, 12);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 13);
    }

    public MessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private MessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which executeBindings uses for the
        // view model's message field.
        super(bindingComponent, root, 1, (CardView) bindings[6],
                (FloatingActionButton) bindings[2],
                (TextInputEditText) bindings[10],
                (TextInputLayout) bindings[8],
                (TextInputEditText) bindings[1],
                (RadioGroup) bindings[3],
                (RecyclerView) bindings[13],
                (Spinner) bindings[4],
                (TextInputLayout) bindings[9],
                (TextView) bindings[7],
                (Toolbar) bindings[5],
                (RadioButton) bindings[12],
                (RadioButton) bindings[11]);
        this.fab.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput.setTag(null);
        this.radioGroup.setTag(null);
        this.spinner.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so it exists when the first pass attaches it to the
        // button.
        this.clickListener = new CallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The view model is read at click time; with none set, the click does nothing.
        DirectMessenger model = viewModel;
        boolean viewModelNotNull = false;
        if (model != null) {
            viewModelNotNull = true;
        }
        if (viewModelNotNull) {
            model.sendMessage(this.emailInput, this.searchInput);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 3 is the view model; any other id returns false.
            case 3:
                setViewModel((DirectMessenger) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DirectMessenger variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 0x2L ;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observable registered here, the message field passed to
                // updateRegistration.
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // Only field id 0, a change of the whole observable, sets bit 0x1 and returns true.
        // Returning true lets the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L ;
                }
                return true;
            }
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
        String viewModelFormattedNumber = null;
        ObservableField<String> viewModelText = null;
        String viewModelTextGet = null;
        DirectMessenger viewModel = this.viewModel;
        RadioGroupOnCheckedChangeAndroidViewViewGroupIntLambda viewModelListenerAppSelectAndroidWidgetRadioGroupBooleanLambda = null;

        // 0x7 is any change: message field, view model or full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
            // The formatted number and the radio listener depend only on the view model. They are
            // recomputed for 0x2 or 0x4, not for a message-only 0x1.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFormattedNumber()
                    viewModelFormattedNumber = viewModel.getFormattedNumber();
                    // read viewModel::onAppSelected
                    viewModelListenerAppSelectAndroidWidgetRadioGroupBooleanLambda = (((appSelectListener == null) ? (appSelectListener = new RadioGroupOnCheckedChangeAndroidViewViewGroupIntLambda()) : appSelectListener).setValue(viewModel));
                }
            }

                // Read on every dirty pass, including 0x1 alone, because the message value may
                // have changed.
                if (viewModel != null) {
                    // read viewModel.getObservableMessage()
                    viewModelText = viewModel.getObservableMessage();
                }
            // Moves observation of slot 0 to the current field, or clears it when the view model
            // or field is null. Later sets on that field then raise bit 0x1.
            updateRegistration(0, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.getObservableMessage().get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on full invalidation. The callback reads viewModel at click time, so a
            // new view model needs no reattachment.
            this.fab.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or field, null is written to the input.
            TextViewBindingAdapter.setText(this.emailInput, viewModelTextGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the listener is null, so the radio group loses its earlier
            // listener, and setupSpinner receives a null number.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, viewModelListenerAppSelectAndroidWidgetRadioGroupBooleanLambda, (InverseBindingListener) null);
            DirectMessenger.setupSpinner(this.spinner, viewModelFormattedNumber);
        }
    }
    public static class RadioGroupOnCheckedChangeAndroidViewViewGroupIntLambda implements RadioGroup.OnCheckedChangeListener {
        private DirectMessenger value;
        /**
         * Returns this for a non-null view model and null otherwise, which is what setListeners
         * receives.
         */
        public RadioGroupOnCheckedChangeAndroidViewViewGroupIntLambda setValue(DirectMessenger value) {
                this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the group and the checked button id to the view model bound last.
            this.value.onAppSelected(arg0, arg1);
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
            // 0x4 lies within all three masks used in executeBindings (0x7, 0x6, 0x4), so the
            // first pass runs every step.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}

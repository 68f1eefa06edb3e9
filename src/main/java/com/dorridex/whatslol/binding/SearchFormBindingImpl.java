/*
 * Binds a CustomReplyCreateViewModel to the reply form: it pushes model values into the edit
 * fields, radio buttons and text views, and routes the options-group click and the radio group's
 * checked changes back to the model. Change notifications arrive through onFieldChange, which sets
 * bits in mDirtyFlags; executeBindings takes and clears those bits under the lock, then refreshes
 * only the views whose masks match. Bits 1, 2, 4 and 8 come from the incoming message, the form
 * state, the reply message and form-state property 1, and bit 16 comes from invalidateAll. The
 * options-group click listener is set only under bit 16, so it is attached by the constructor's
 * first full bind.
 */
package com.dorridex.whatslol.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorridex.whatslol.CustomReplyCreateViewModel;
import com.dorridex.whatslol.R;
import com.dorridex.whatslol.generated.callback.CallbackListener;

public class SearchFormBindingImpl extends SearchFormBinding implements CallbackListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry an id but no binding expression; mapBindings places each at the given
        // slot, 10 to 13, of its 14-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.imageView4, 11);
        sViewsWithIds.put(R.id.textView14, 12);
        sViewsWithIds.put(R.id.textView15, 13);
    }

    /**
     * Created on the first rebind that has a form state and reused afterwards, so the radio group
     * keeps getting the same listener object.
     */
    private CheckedChangeListener mCheckedChangeListener;
    // The watchers last added, removed before the next ones are added so they never stack up.
    private android.text.TextWatcher mOldNameWatcher, mOldEmailWatcher;
    /**
     * Click listener for the options group; its source id 1 brings clicks back to onClick.
     */
    private final View.OnClickListener mCallback3;
    /**
     * The radio group and the description text view are bound but have no public field, so they
     * are kept here from bindings slots 6 and 9.
     */
    private final RadioGroup mboundView6;
    private final TextView mboundView9;
    /**
     * Pending-change bits, read and written only inside synchronized (this), so notifications on
     * other threads and executeBindings do not lose bits.
     */
    private long mDirtyFlags;

    public SearchFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the number of view slots in the layout: ten bound views at 0 to 9 plus the four
        // id-only views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SearchFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable fields: 0 is the incoming message, 1 the form state, 2 the reply message.
        // These indices must match onFieldChange and every updateRegistration call. Slot 8 becomes
        // optionOne and slot 7 becomes optionTwo.
        super(bindingComponent, root, 3, (android.widget.ImageView) bindings[11], (android.support.design.widget.TextInputEditText) bindings[4], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[1], (android.widget.RadioButton) bindings[8], (android.widget.RadioButton) bindings[7], (android.support.design.widget.TextInputEditText) bindings[5], (android.widget.TextView) bindings[3], (android.support.constraint.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.support.v7.widget.Toolbar) bindings[10]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only bit 16
        // pending.
        mDirtyFlags = -1;
        this.nameEdit.setTag(null);
        this.errorText.setTag(null);
        this.optionsGroup.setTag(null);
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        RadioGroup mboundView6 = (RadioGroup) bindings[6];
        this.mboundView6 = mboundView6;
        this.mboundView6.setTag(null);
        TextView mboundView9 = (TextView) bindings[9];
        this.mboundView9 = mboundView9;
        this.mboundView9.setTag(null);
        this.emailEdit.setTag(null);
        this.emailError.setTag(null);
        this.formContainer.setTag(null);
        setRootTag(root);
        this.mCallback3 = new CallbackListener(this, 1);
        // Queues the first full bind; bit 16 matches every mask in executeBindings, including the
        // one that attaches the click listener.
        invalidateAll();
    }

    /**
     * Bit 0 (value 1) means the incoming message changed its value.
     */
    private boolean onTextChanged(ObservableField<String> textChanged, int variableId) {
        // Field id 0 is the catch-all change id for the observable; other ids return false, which
        // tells the base class nothing was marked.
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Id 0 (all properties) sets bit 2, which refreshes every model-driven view. Id 1 sets bit 8,
     * which only the match-mode mask 0x1a includes, so only the radio buttons and the description
     * are redrawn.
     */
    private boolean onFormStateChanged(CustomReplyCreateViewModel formState, int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
            case 1: {
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the field registered at index 2, which executeBindings fills with getReplyMessage().
     * Its change sets bit 2 (value 4).
     */
    private boolean onLabelChanged(ObservableField<String> label, int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // formState != null
        CustomReplyCreateViewModel formState = this.formState;
        // formState.saveReply(nameEdit, emailEdit)
        boolean formStateJavaLangObjectNull = false;


        formStateJavaLangObjectNull = (formState) != (null);
        if (formStateJavaLangObjectNull) {
            formState.saveReply(this.nameEdit, this.emailEdit);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the form state, the same id notified in setFormState; any other id is
        // refused with false.
        switch (variableId) {
            case 3:
                setFormState((CustomReplyCreateViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setFormState(CustomReplyCreateViewModel formState) {
        // Registering at local field 1 before storing moves observation from the old model to the
        // new one.
        updateRegistration(1, formState);
        this.formState = formState;
        synchronized (this) {
            // Bit 2 alone is enough for a full model refresh: it is part of the 0x12, 0x13, 0x1a
            // and 0x16 masks, so only the click-listener step, which needs bit 16, is skipped.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 16 alone already matches every mask and earlier
            // bits would add nothing.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onFormStateChanged((CustomReplyCreateViewModel) object, fieldId);
            case 2:
                return onLabelChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits together so a change arriving during the bind sets fresh bits
        // for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomReplyCreateViewModel formState = this.formState;
        android.widget.RadioGroup.OnCheckedChangeListener formStateJavaLangObjectNullMboundView6androidCheckedAndroidCheckedChangedAttrChanged = null;
        ObservableField<String> formStateEmailError = null;
        boolean matchContains = false;
        java.lang.String formStateJavaLangObjectNullFormStateReply = null;
        ObservableField<String> formStateCommonMessage = null;
        java.lang.String formStateJavaLangObjectNullFormStateKeyword = null;
        java.lang.String matchDescription = null;
        java.lang.String formStateCommonMessageGet = null;
        android.text.TextWatcher formStateEmailWatcher = null;
        boolean matchExact = false;
        android.text.TextWatcher formStateNameWatcher = null;
        java.lang.String formStateEmailErrorGet = null;
        boolean formStateJavaLangObjectNull = false;

        // Computed once; each block below reads the model only when it is non-null and otherwise
        // keeps the defaults declared above (null text, false, 0).
        formStateJavaLangObjectNull = (formState) != (null);
        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x12 means the form state was replaced or everything was invalidated, so the plain
            // fields, the watchers and the checked-change listener are read again.
            if (((dirtyFlags & 0x12L) != 0)) {

                    if (formStateJavaLangObjectNull) {
                        // read formState.reply
                        formStateJavaLangObjectNullFormStateReply = formState.reply;
                        // read formState.keyword
                        formStateJavaLangObjectNullFormStateKeyword = formState.keyword;
                    // read formState.incomingWatcher
                    formStateNameWatcher = formState.incomingWatcher;

                        // one listener instance is kept and rebound to the current form state
                        CheckedChangeListener checkedChangeListener;
                        if (mCheckedChangeListener == null) {
                            checkedChangeListener = new CheckedChangeListener();
                            mCheckedChangeListener = checkedChangeListener;
                        } else {
                            checkedChangeListener = mCheckedChangeListener;
                        }

                        // bind returns the listener itself here because formState is non-null;
                        // with no form state this variable stays null, and setListeners later
                        // clears the radio group's listener.
                        formStateJavaLangObjectNullMboundView6androidCheckedAndroidCheckedChangedAttrChanged = checkedChangeListener.bind(formState);
                        // read formState.replyWatcher
                        formStateEmailWatcher = formState.replyWatcher;
                    }
            }
            // 0x13 adds bit 1, so a new value in the incoming message field refreshes only
            // errorText.
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (formStateJavaLangObjectNull) {

                        // read formState.getIncomingMessage()
                        formStateCommonMessage = formState.getIncomingMessage();
                    }
                    // Repointed on every pass through this block; with no form state it receives
                    // null, which drops the listener on the previous model's field.
                    updateRegistration(0, formStateCommonMessage);


                    if (formStateCommonMessage != null) {
                        // read formState.getIncomingMessage().get()
                        formStateCommonMessageGet = formStateCommonMessage.get();
                    }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {
                // read formState.getMatchMode() == 0
                matchExact = ((formStateJavaLangObjectNull ? formState.getMatchMode() : 0) == 0);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(matchExact) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                matchContains = !(matchExact);
                    matchDescription = ((((matchExact)) ? (mboundView9.getResources().getString(R.string.str_exact_match_desc)) : (mboundView9.getResources().getString(R.string.str_contains_desc))));
            }
            // 0x16 adds bit 4, so a new reply-message value refreshes only emailError.
            if (((dirtyFlags & 0x16L) != 0)) {

                    if (formStateJavaLangObjectNull) {

                        // read formState.getReplyMessage()
                        formStateEmailError = formState.getReplyMessage();
                    }
                    // Runs even when the field is null, so registration 2 always follows the
                    // current state's reply message.
                    updateRegistration(2, formStateEmailError);


                    if (formStateEmailError != null) {
                        // read formState.getReplyMessage().get()
                        formStateEmailErrorGet = formStateEmailError.get();
                    }
            }
        }

        // Each apply step below uses the same mask that computed its values, so every view is
        // written from values read in this same pass.
        if ((dirtyFlags & 0x12L) != 0) {

            this.nameEdit.removeTextChangedListener(mOldNameWatcher);
            // The new watcher is attached before setText, so it will see the change if setText
            // alters the field's contents.
            this.nameEdit.addTextChangedListener(mOldNameWatcher = formStateNameWatcher);
            TextViewBindingAdapter.setText(this.nameEdit, formStateJavaLangObjectNullFormStateKeyword);

            // A null inverse listener means the checked id is not bound two-way; the radio group
            // just gets the plain listener, or none when there is no form state.
            RadioGroupBindingAdapter.setListeners(this.mboundView6, formStateJavaLangObjectNullMboundView6androidCheckedAndroidCheckedChangedAttrChanged, (InverseBindingListener) null);
            this.emailEdit.removeTextChangedListener(mOldEmailWatcher);
            this.emailEdit.addTextChangedListener(mOldEmailWatcher = formStateEmailWatcher);
            TextViewBindingAdapter.setText(this.emailEdit, formStateJavaLangObjectNullFormStateReply);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.errorText, formStateCommonMessageGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only under bit 16, so the click listener is set on the first bind and after
            // invalidateAll, never on ordinary model changes.
            this.optionsGroup.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // optionOne and optionTwo are set as opposites from the single matchExact value, so
            // exactly one of them is checked after each refresh.
            CompoundButtonBindingAdapter.setChecked(this.optionOne, matchContains);
            CompoundButtonBindingAdapter.setChecked(this.optionTwo, matchExact);
            // The description goes through the model's static setHtmlText instead of the plain
            // text adapter.
            CustomReplyCreateViewModel.setHtmlText(this.mboundView9, matchDescription);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.emailError, formStateEmailErrorGet);
        }
    }
    /**
     * Bridges the radio group's checked-change callback to onMatchChanged on the bound model. It
     * is attached only after executeBindings has bound it to a non-null form state, so value is
     * set whenever the group can call it.
     */
    public static class CheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
        private CustomReplyCreateViewModel value;
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            this.value.onMatchChanged(arg0, arg1);
        }
        public CheckedChangeListener bind(CustomReplyCreateViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setListeners to clear the listener.
            return (value == null) ? null : this;
        }
    }
}

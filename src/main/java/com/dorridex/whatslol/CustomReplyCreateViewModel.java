/*
 * Backs a screen for creating or editing a keyword-and-reply rule. Two text watchers mirror what
 * the user types into observable preview fields, and a radio group handler records the match mode.
 * saveReply checks both inputs and returns them to the calling activity as result extras. Edit
 * state is set through setEditPosition and setEditId before saving; when either stays at -1 the
 * result carries no position or id. The context passed in must be an Activity, because saveReply
 * casts it to finish with a result.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.RadioGroup;
import android.widget.TextView;

public class CustomReplyCreateViewModel extends BaseObservable {
    public String keyword = "";
    public String reply = "";
    /**
     * Both start at -1, and saveReply attaches position and id extras only when neither is -1.
     */
    int editPosition=-1;
    long editId=-1;
    int matchMode=0;
    /**
     * Preview texts bound to the view. They start as placeholder prompts from resources and go
     * back to those prompts whenever the input becomes blank.
     */
    ObservableField<String> incomingMessage=new ObservableField<>();
    ObservableField<String> replyMessage=new ObservableField<>();
    Context context;
    public CustomReplyCreateViewModel(Context context){
        this.context=context;
        incomingMessage.set(context.getString(R.string.str_type_incoming_message));
        replyMessage.set(context.getString(R.string.str_type_reply_message));
    }
    public TextWatcher incomingWatcher = new TextWatcher() {


        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as blank, so typing only spaces keeps the placeholder;
            // text that is not blank is stored untrimmed.
            if(s.toString().trim().length()>0){
                incomingMessage.set(s.toString());
            }else{
                incomingMessage.set(context.getString(R.string.str_type_incoming_message));
            }

        }
    };
    public TextWatcher replyWatcher = new TextWatcher() {


        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            if(s.toString().trim().length()>0){
                replyMessage.set(s.toString());
            }else{
                replyMessage.set(context.getString(R.string.str_type_reply_message));
            }

        }
    };

    public static void setHtmlText(TextView textView, String html) {
        // The fromHtml overload that takes flags exists from API 24 onward; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
        }else{
            textView.setText(Html.fromHtml(html));
        }
    }
    public void setEditId(long id){
        editId=id;
    }
    public void saveReply(TextInputEditText incomingEdit,TextInputEditText replyEdit){
        String incoming=incomingEdit.getText().toString().trim();
        String reply=replyEdit.getText().toString().trim();
        // The checks run in order, so when both fields are empty only the incoming field shows an
        // error, and no result is set.
        if(incoming.length()==0){
            incomingEdit.setError(context.getString(R.string.str_cant_be_empty));
        }else if(reply.length()==0){
            replyEdit.setError(context.getString(R.string.str_cant_be_empty));
        }else{
            Intent data = new Intent();
            data.putExtra(CustomReplyCreateActivity.EXTRA_INCOMING,incoming);
            data.putExtra(CustomReplyCreateActivity.EXTRA_REPLY,reply);
            data.putExtra(CustomReplyCreateActivity.EXTRA_MATCH_MODE,getMatchMode());
            // Position and id are attached together or not at all; without them the result carries
            // only the two texts and the match mode.
            if(editPosition!=-1&&editId!=-1) {
                data.putExtra(CustomReplyCreateActivity.EXTRA_POSITION, editPosition);
                data.putExtra(CustomReplyCreateActivity.EXTRA_ID, editId);
            }
            ((Activity)context).setResult(Activity.RESULT_OK, data);
            ((Activity)context).onBackPressed();
        }

    }
    public void onMatchChanged(RadioGroup radioGroup, int id){
        switch (id){
            case R.id.matchExact:
                matchMode = CustomReplyCreateActivity.MATCH_EXACT;
                break;
            case R.id.matchContains:
                matchMode = CustomReplyCreateActivity.MATCH_CONTAINS;
                break;
            // An unknown radio id leaves matchMode unchanged and skips the change notification.
            default:
                return;
        }
        // Notifies observers of property id 1 after matchMode has changed.
        notifyPropertyChanged(1);

    }
    public void setKeyword(String keyword) {
        this.keyword=keyword;
    }

    public ObservableField<String> getIncomingMessage(){
        return incomingMessage;
    }

    public void setEditPosition(int position) {
        this.editPosition=position;
    }

    public void setReply(String s) {
        this.reply=s;
    }
    public ObservableField<String> getReplyMessage(){
        return replyMessage;
    }

    public void setMatchMode(int matchMode) {
        this.matchMode = matchMode;
    }
    public int getMatchMode(){
        return matchMode;
    }
}

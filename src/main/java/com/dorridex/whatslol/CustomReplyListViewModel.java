/*
 * Drives the custom reply section. It reads and saves an on/off preference, and at construction it
 * uses the stored reply count to choose between showing the reply list and an expanded empty
 * state. It also launches the create screen and passes new or edited replies to the list
 * fragment's adapter. The list fragment is created once here and added to the activity's container
 * when the list is first shown.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class CustomReplyListViewModel extends BaseObservable {
    DatabaseHelper repository;
    Context context;
    CustomReplyListFragment fragment;
    boolean enabled;
    boolean listShown;
    boolean expanded;
    public CustomReplyListViewModel(Context context, DatabaseHelper repository){
        this.context=context;
        this.repository=repository;
        enabled= PrefsHelper.getBoolean(context,"custom_reply");
        fragment=new CustomReplyListFragment();
        if(repository.getCustomReplyCount()>0){
            setListShown(true);
        }else{
            setExpanded(true);
        }

    }
    public void openCreateScreen(View view){
        // Centre of the tapped view within its parent; for example, an x of 100 and a width of 50
        // give 125. The value is sent to the create screen.
        int x= (int) view.getX()+view.getWidth()/2;
        int y= (int) view.getY()+view.getHeight()/2;
        Intent intent = new Intent(context, CustomReplyCreateActivity.class);
        intent.putExtra(CustomReplyCreateActivity.EXTRA_CENTER_X,x);
        intent.putExtra(CustomReplyCreateActivity.EXTRA_CENTER_Y,y);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity)context).startActivityForResult(intent,1,null);
    }

    public void onReplyClicked(CustomReply customReply) {
        // Once the fragment is attached, the reply is appended to its adapter. Otherwise the
        // feature is switched on if it was off, and the list is shown, which adds the fragment.
        if(fragment.isAdded()){
            fragment.adapter.addReply(customReply);
        }else{
            if(!enabled){
                toggleEnabled();
            }
            setListShown(true);
        }
    }

    public void onReplyChanged(CustomReply reply, int editPosition) {
        fragment.adapter.updateReply(reply,editPosition);
    }

    public void setListShown(boolean listShown) {
        this.listShown = listShown;
        if(listShown) {
            ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.recyclerView, fragment).commitAllowingStateLoss();
            setExpanded(false);
            notifyPropertyChanged(6);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyPropertyChanged(2);
    }

    public boolean isListShown() {
        return listShown;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggleEnabled() {
        enabled=!enabled;
        notifyPropertyChanged(5);
        // Saved under the same key the constructor reads, so the setting survives restarts.
        PrefsHelper.putBoolean(context,"custom_reply",enabled);
    }
}

/*
 * Home screen that turns auto-reply on and off and picks the reply text. Toggling the switch
 * either broadcasts an on/off action to NotificationReceiver or, when the notification listener
 * lacks access, opens the system listener settings and checks again in onActivityResult. The
 * chosen reply is kept in the static currentStatus and in default shared preferences. It is picked
 * from a list loaded from DatabaseHelper or returned by CustomTextActivity, and each save
 * broadcasts the current on/off state again. A local broadcast on homeAction carries the state
 * back, and AutoReplyReceiver redraws the switch, label and signal view from it; onCreate must run
 * first, since onCreateView uses prefs and replyStore.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AutoReplyFragment extends android.support.v4.app.Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PopupMenu.OnMenuItemClickListener {


    /**
     * Keys shared with other components: statusPrefKey names the saved reply in preferences,
     * statusExtra carries it to and from CustomTextActivity, stateExtra holds the on/off action in
     * homeAction broadcasts, and homeAction is the local broadcast action this fragment listens
     * for.
     */
    public static String statusPrefKey="status",statusExtra="status",stateExtra="AutoReply_state",
    homeAction="com.dorridex.whatsauto.fragmenthome";

    /**
     * Static, so the last chosen reply is shared beyond this fragment instance; onCreate reloads
     * it from preferences, and an empty string means the italic placeholder is shown instead of
     * text.
     */
    public static String currentStatus;

    TextView statusText,switchLabel;
    View switchCard;
    Switch autoReplySwitch;
    ImageView editStatusButton;

    View moreOptionButton;

    View signalView,supportedAppsView,customTextView;
    View coordinatorView;
    SharedPreferences prefs;
    /**
     * Read from the listener service's preference in onCreate and afterwards changed only by
     * AutoReplyReceiver; saveStatus uses it to choose which action to broadcast.
     */
    boolean autoReplyEnabled;

    ListView replyList;
    ArrayAdapter<String> replyAdapter;
    ArrayList<String> replyItems;

    NotificationManager notificationManager;
    LocalBroadcastManager broadcastManager;
    AutoReplyReceiver stateReceiver;

    /**
     * Request codes that onActivityResult switches on to tell the three started screens apart.
     */
    final int editStatusRequest=5,settingsRequest=2, trialRequest=7;
    DatabaseHelper replyStore;

    public AutoReplyFragment() {

    }

    /**
     * With listener access already granted this only broadcasts ACTION_ON; otherwise it opens the
     * notification-listener settings with settingsRequest so onActivityResult can check again when
     * the user comes back, and a toast tells the user what to turn on.
     */
    private void enableAutoReply() {
        if (isListenerEnabled()) {
            sendStateBroadcast(NotificationReceiver.ACTION_ON);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent, settingsRequest);
            Toast.makeText(getContext(), getString(R.string.str_turn_on_notification_permission), Toast.LENGTH_LONG).show();
        }
    }

    private void disableAutoReply() {
        sendStateBroadcast(NotificationReceiver.ACTION_OFF);
    }

    /**
     * Looks for this app's listener component, in flattened form, inside the secure setting that
     * lists enabled notification listeners; a null setting counts as not enabled.
     */
    private boolean isListenerEnabled() {
        ComponentName cn = new ComponentName(getActivity(), WhatsAutoNotificationListener.class);
        String flat = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    private void openCustomReply(View view) {
            startActivity(new Intent(getActivity(), CustomReplyActivity.class));

    }

    /**
     * An empty status shows the placeholder on screen but is still stored as an empty string, so
     * onCreateView shows the placeholder again later. commit writes synchronously, so the value is
     * saved before the broadcast is sent.
     */
    private void saveStatus(String status)
    {
        statusText.setText(status.isEmpty()?defaultStatusText():status);
        currentStatus=status;
        SharedPreferences.Editor editor= prefs.edit();
        editor.putString(statusPrefKey, status);
        editor.commit();
        // Broadcast the current state to NotificationReceiver
        sendStateBroadcast(autoReplyEnabled? NotificationReceiver.ACTION_ON: NotificationReceiver.ACTION_OFF);
    }

    /**
     * Explicit intent aimed at NotificationReceiver in this app, with EXTRA_SILENT always set to
     * true.
     */
    private void sendStateBroadcast(String action) {
        Intent notificationIntent = new Intent(getActivity(), NotificationReceiver.class);
        notificationIntent.setAction(action);
        notificationIntent.putExtra(NotificationReceiver.EXTRA_SILENT, true);
        getActivity().sendBroadcast(notificationIntent);
    }

    /**
     * Placeholder shown when no reply text is set, italic over its whole length.
     */
    private SpannableString defaultStatusText()
    {
        final String defaultStatus=getString(R.string.str_custom_reply_bracket);
        SpannableString span=new SpannableString(defaultStatus);
        span.setSpan(new StyleSpan(Typeface.ITALIC),0,defaultStatus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        statusText = view.findViewById(R.id.status);
        switchCard = view.findViewById(R.id.cardView);
        autoReplySwitch = view.findViewById(R.id.switch2);
        switchLabel = view.findViewById(R.id.switchText);
        replyList = view.findViewById(R.id.listView);
        editStatusButton = view.findViewById(R.id.editStatus);

        moreOptionButton =view.findViewById(R.id.moreOption);
        signalView = view.findViewById(R.id.signal);
        supportedAppsView = view.findViewById(R.id.supportedApps);
        customTextView =view.findViewById(R.id.customText);
        coordinatorView =view.findViewById(R.id.coordinatorLayout);
        // An empty status shows the italic placeholder rather than a blank line.
        if(currentStatus!=null)
            statusText.setText(currentStatus.isEmpty() ? defaultStatusText() : currentStatus);

        // Replaces the empty list from onCreate with the stored replies; the adapter wraps this
        // same list object, so later add or clear calls on replyItems followed by
        // notifyDataSetChanged update the view.
        replyItems = replyStore.getStatuses();
        replyAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, replyItems);
        replyList.setAdapter(replyAdapter);

        view.findViewById(R.id.cardView2).setOnClickListener(this);
        editStatusButton.setOnClickListener(this);
        statusText.setOnClickListener(this);

        moreOptionButton.setOnClickListener(this);
        // Tapping the card forwards to the switch, so the change runs through onCheckedChanged
        // just as a direct tap would.
        switchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoReplySwitch.performClick();
            }
        });
        autoReplySwitch.setOnCheckedChangeListener(this);

        replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a stored reply makes it the current one and rebroadcasts the state; the
                // list order stays as it is.
                String toStore = replyItems.get(position).toString();
                saveStatus(toStore);
            }
        });

        supportedAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SupportedApps.class));
            }
        });

        customTextView.setOnClickListener(this::openCustomReply);
        // The checked-change listener is already attached, so if the switch starts unchecked,
        // checking it here runs enableAutoReply, which sends ACTION_ON again or opens settings if
        // access was revoked. When off, only the signal view is hidden.
        if( autoReplyEnabled )
            autoReplySwitch.setChecked(true);
        else
            signalView.setVisibility(View.INVISIBLE);


        // Stores true for each of the two package names only when no value exists yet, so a false
        // saved earlier is kept.
        if(!PrefsHelper.contains(getContext(),"com.whatsapp"))
        PrefsHelper.putBoolean(getContext(),"com.whatsapp",true);

        if(!PrefsHelper.contains(getContext(),"com.whatsapp.w4b"))
            PrefsHelper.putBoolean(getContext(),"com.whatsapp.w4b",true);

       return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){

            // Back from the listener settings. If access is still missing, unchecking the switch
            // runs disableAutoReply and sends ACTION_OFF; if it was granted, enableAutoReply now
            // takes its broadcast branch.
            case settingsRequest:
                if (!isListenerEnabled())
                {
                    autoReplySwitch.setChecked(false);
                    Toast.makeText(getActivity(),getString(R.string.str_permission_denied),Toast.LENGTH_SHORT).show();
                }

                else {
                    enableAutoReply();
                }
                break;

            // The edited reply comes back under statusExtra. An empty reply is saved, which shows
            // the placeholder, but is not added to the list; a non-empty one is also put at the
            // top of the visible list.
            case editStatusRequest:
            if (resultCode == Activity.RESULT_OK && data != null) {
                String statusText=data.getStringExtra(statusExtra);
                saveStatus(statusText);
                if(!statusText.isEmpty()) {
                    replyItems.add(0, statusText);
                    replyAdapter.notifyDataSetChanged();
                }
            }
                break;

            // On RESULT_OK the "isTrail" flag is stored as false and a snackbar confirms it.
            case trialRequest:
                getActivity();
                if(resultCode== Activity.RESULT_OK){
                PrefsHelper.putBoolean(getContext(), "isTrail", false);
                    Snackbar.make(coordinatorView,getString(R.string.str_enjoy_full_version),Snackbar.LENGTH_LONG).show();
    }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is loaded before any view exists, because onCreateView depends on prefs,
        // currentStatus, autoReplyEnabled and replyStore. With no saved reply, the
        // str_default_status string is used.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        currentStatus = prefs.getString(statusPrefKey, getString(R.string.str_default_status));
        autoReplyEnabled=prefs.getBoolean(WhatsAutoNotificationListener.PREF_SERVICE_ENABLED, false);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        broadcastManager=LocalBroadcastManager.getInstance(getActivity());
        stateReceiver=new AutoReplyReceiver();

        // This registration must stay paired with the unregister call in onDestroy().
        broadcastManager.registerReceiver(stateReceiver,new IntentFilter(homeAction));

        // Temporary empty list; onCreateView replaces it with the stored replies.
        replyItems = new ArrayList<>();
        replyStore = new DatabaseHelper(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(stateReceiver);
    }


    /**
     * Only the checked branch redraws views here. The unchecked branch only sends ACTION_OFF, and
     * the off appearance is drawn only by AutoReplyReceiver.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.equals(autoReplySwitch)) {
            if (isChecked) {
                signalView.setVisibility(View.VISIBLE);
                signalView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.material_green));
                switchLabel.setText(getString(R.string.string_auto_reply_on));
                switchLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                enableAutoReply();
            } else {
                disableAutoReply();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The status text, its card and the edit icon all open CustomTextActivity with the current
        // reply, and its result comes back under editStatusRequest.
        switch (view.getId()) {
                case R.id.status:
                case R.id.cardView2:
                case R.id.editStatus:
                Intent customStatus= new Intent(getActivity(), CustomTextActivity.class);
                customStatus.putExtra(statusExtra,currentStatus);
                startActivityForResult(customStatus,editStatusRequest);
                break;



            // The popup's item clicks are handled by onMenuItemClick.
            case R.id.moreOption:
                PopupMenu popup = new PopupMenu(getContext(),view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.clear_status_menu, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(this);
                break;
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Clears the on-screen list and the stored replies together. The current reply and its
            // preference are left unchanged.
            case R.id.clearAll:
                replyItems.clear();
                replyAdapter.notifyDataSetChanged();
                replyStore.deleteStatuses();
                break;
        }
        return false;
    }

    /**
     * Redraws the switch area from the action held in stateExtra. The checked-change listener is
     * detached first, so the setChecked calls here do not run enableAutoReply or disableAutoReply
     * and send yet another broadcast; it is attached again at the end.
     */
    public class AutoReplyReceiver extends BroadcastReceiver
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent!=null) {
                    autoReplySwitch.setOnCheckedChangeListener(null);
                    String state=intent.getStringExtra(stateExtra);

                    // For ACTION_ON the signal turns green with the "on" label only when the
                    // listener service's connected preference is true, and red with a restart
                    // message otherwise. Any other action value is drawn as off.
                    if(state.equals(NotificationReceiver.ACTION_ON)) {
                        autoReplyEnabled=true;
                        signalView.setVisibility(View.VISIBLE);
                        if(prefs.getBoolean(WhatsAutoNotificationListener.PREF_NOTIFICATION_CONNECTED,false) )
                        {
                            signalView.setBackgroundColor(ContextCompat.getColor(context,R.color.material_green));
                            switchLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                            switchLabel.setText(getString(R.string.string_auto_reply_on));
                        }
                        else
                        {
                            switchLabel.setTextColor(Color.RED);
                            signalView.setBackgroundColor(Color.RED);
                            switchLabel.setText(R.string.str_restart_require);
                        }
                        autoReplySwitch.setChecked(true);
                    }
                    else{
                        autoReplyEnabled=false;
                        signalView.setVisibility(View.INVISIBLE);
                        autoReplySwitch.setChecked(false);
                        switchLabel.setText(getString(R.string.string_auto_reply_off));
                        switchLabel.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    }
                    autoReplySwitch.setOnCheckedChangeListener(AutoReplyFragment.this);

        }
        }
    }

}

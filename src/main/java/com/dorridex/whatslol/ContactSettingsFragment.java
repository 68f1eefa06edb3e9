/*
 * Screen for choosing who gets auto-replies and for keeping the chosen contact list. A
 * RadioAdapter shows the contact_options strings, and onSelectionChanged saves the pick under
 * optionKey, then shows either the everyone message or the contact list. Contacts come from the
 * system phone picker in onActivityResult and go into NumberAdapter. Both adapters get this
 * fragment as their listener: onItemInserted and onItemDeleted write to DatabaseHelper, while
 * onItemsChanged and onListEmpty switch between the list and the message text. contactOptions is
 * loaded in onCreate because onCreateView needs it for the option adapter.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactSettingsFragment extends android.support.v4.app.Fragment implements View.OnClickListener, NumberListener, SelectionListener {

    RecyclerView recyclerView;
    RecyclerView selectedRecycler;
    TextView messageText;
    ImageView addButton;
    CardView cardContainer;
    ImageView groupSettingsButton;
    CheckBox enableGroupCheck;

    ImageView fullScreenButton;

    NumberAdapter contactAdapter;
    RadioAdapter optionAdapter;

    /**
     * Preference key for the selected option index; index 0 is handled as replying to everyone.
     */
    public static String optionKey = "contact_option";
    String[] contactOptions;

    private final int baseIndex=0;

    DatabaseHelper contactStore;

    public ContactSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_contact, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        selectedRecycler = view.findViewById(R.id.recyclerView2);
        messageText = view.findViewById(R.id.textViewMessage);
        addButton = view.findViewById(R.id.add);
        fullScreenButton = view.findViewById(R.id.fullScreen);
        groupSettingsButton = view.findViewById(R.id.group_settings);
        enableGroupCheck = view.findViewById(R.id.checkBox1);
        cardContainer = view.findViewById(R.id.cardView3);

        contactStore=new DatabaseHelper(getContext());
        // The contact list starts with the contacts read from the database.
        contactAdapter=new NumberAdapter(getActivity(),contactStore.getContacts(),this);
        // The current selection is read from preferences under optionKey and handed to the option
        // adapter.
        optionAdapter =new RadioAdapter(getActivity(),contactOptions, PrefsHelper.getInt(getContext(),optionKey),this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(optionAdapter);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectedRecycler.setAdapter(contactAdapter);

        // The group checkbox mirrors the "enable_group" preference, and the listener below writes
        // back every change.
        enableGroupCheck.setChecked(PrefsHelper.getBoolean(getContext(),"enable_group"));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone_v2 type makes the picker return a phone-number row, which is why
                // NUMBER can be read in onActivityResult; request code 0 is what that method
                // checks.
                Intent searchContact=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                searchContact.setType("vnd.android.cursor.dir/phone_v2");

                startActivityForResult(searchContact, 0);

            }
        });

        enableGroupCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsHelper.putBoolean(getContext(),"enable_group",isChecked);
            }
        });

        fullScreenButton.setOnClickListener( this );
        groupSettingsButton.setOnClickListener( this );
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor;
        if(requestCode==0)
        {

            if(resultCode== Activity.RESULT_OK && data != null)
            {
                // Only the first row of the picked URI is read, for its display name and number.
                Uri uri=data.getData();
                cursor=getActivity().getContentResolver().query(uri,null,null,null,null);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                cursor.moveToFirst();
                NumberItem item =new NumberItem();
                String contact=cursor.getString(nameIndex);
                item.setName(contact);
                item.setNumber(cursor.getString(numberIndex));
                cursor.close();

                // The duplicate check uses the display name only, so a second number saved under
                // the same name is not added.
                if(!contactStore.contactExists(contact))
                    contactAdapter.addItem(item);

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onCreateView passes it to the RadioAdapter.
        contactOptions =getResources().getStringArray(R.array.contact_options);
    }


    @Override
    public void onItemDeleted(NumberItem item) {
    contactStore.deleteContact(item);
    }

    /**
     * Option 0 hides the list and fades out the add and full-screen buttons, sliding them 100
     * pixels up and down. Any other option brings both back to their origin at full opacity and
     * shows the list, or the add-contact message when it has no items.
     */
    @Override
    public void onSelectionChanged(int option) {
        PrefsHelper.putInt(getContext(), optionKey,option);
        if(option==0) {
            messageText.setText(getResources().getString(R.string.str_auto_reply_everyone));
            messageText.setVisibility(View.VISIBLE);
            selectedRecycler.setVisibility(View.INVISIBLE);

            addButton.animate().translationY(-100).setDuration(200).alpha(0.0f);
            fullScreenButton.animate().translationY(100).setDuration(200).alpha(0.0f);
        }
        else
        {
            fullScreenButton.animate().translationY(0).setDuration(200).alpha(1.0f);
            addButton.animate().translationY(0).setDuration(200).alpha(1.0f);
            messageText.setText(getResources().getString(R.string.str_add_more_contact));
            if(contactAdapter.getItemCount()==0){
                messageText.setVisibility(View.VISIBLE);
                selectedRecycler.setVisibility(View.INVISIBLE);
                }
            else {
                messageText.setVisibility(View.INVISIBLE);
                selectedRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onListEmpty() {
        messageText.setVisibility(View.VISIBLE);
        selectedRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the list again after it was hidden, whichever option is selected.
     */
    @Override
    public void onItemsChanged() {
    if(selectedRecycler.getVisibility()!=View.VISIBLE)
    {
        selectedRecycler.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.INVISIBLE);
    }
    }

    /**
     * Saves the new contact and scrolls to position 0 so the first row is in view.
     */
    @Override
    public void onItemInserted(NumberItem item) {
        contactStore.insertContact(item);
        selectedRecycler.scrollToPosition(0);

    }

    /**
     * Switches the options card between VISIBLE and GONE, so the contact list can use its space.
     * The exit icon shows while the card is hidden, and the green full-screen icon while it is
     * shown.
     */
    public void toggleFullScreen()
    {
        int newVisibility =  (cardContainer.getVisibility()==View.VISIBLE? View.GONE: View.VISIBLE);
        int newImageId = newVisibility==View.VISIBLE? R.drawable.ic_fullscreen_material_green: R.drawable.ic_fullscreen_exit;
        cardContainer.setVisibility(newVisibility);
        fullScreenButton.setImageResource(newImageId);
    }

    @Override
    public void onClick(View view) {
        final int id=view.getId();
        if(id==R.id.fullScreen)
            toggleFullScreen();
        else if(id==R.id.group_settings)
            startActivity(new Intent(getContext(),GroupSettings.class));
    }

    /**
     * True while the options card is hidden by toggleFullScreen.
     */
    public boolean isCardHidden(){
        return (cardContainer.getVisibility()!=View.VISIBLE);
    }
}

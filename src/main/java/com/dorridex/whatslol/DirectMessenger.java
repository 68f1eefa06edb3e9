/*
 * Builds a chat link for a phone number and optional text and opens it in the selected messaging
 * app. The constructor turns the given region into a "+code" prefix and stores it in a static
 * spinner adapter shared by every instance, so setupSpinner works only after a DirectMessenger
 * exists. sendMessage reads the inputs, prefixes numbers lacking "+", notifies
 * PhoneNumberListener, checks the chosen package is installed, then starts the view intent;
 * onAppSelected switches which package is used.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.design.widget.TextInputEditText;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class DirectMessenger {

    interface PhoneNumberListener {
        void onPhoneNumberReady(String number);
    }

    PhoneNumberListener listener;

    ObservableField<String> observableMessage;

    String phone;
    String message;
    Context context;
    PhoneNumberUtil phoneUtil;

    String packageName = "com.whatsapp";
    String appName = "WhatsApp";
    String formattedNumber;
    /**
     * Static, so the latest constructor's adapter replaces earlier ones, and setupSpinner attaches
     * whichever adapter exists then.
     */
    public static ArrayAdapter<String> spinnerAdapter;

    public DirectMessenger(Context context, String phone, String message, PhoneNumberListener listener) {
        this.context = context;
        this.phone = phone;
        this.message = message;
        this.listener = listener;

        phoneUtil = PhoneNumberUtil.getInstance();
        // The phone argument is used as a region code: "IN" gives country code 91, so the prefix
        // is "+91". An unknown region gives 0 from PhoneNumberUtil, producing "+0".
        formattedNumber = "+" + phoneUtil.getCountryCodeForRegion(phone);

        observableMessage = new ObservableField<>();
        observableMessage.set(message);

        spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);

        setFormattedNumber(formattedNumber);
    }

    public static void setupSpinner(Spinner spinner, String formattedNumber) {
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Replaces the single spinner entry with this prefix and keeps the field in step.
     */
    public void setFormattedNumber(String formattedNumber) {
        spinnerAdapter.clear();
        spinnerAdapter.add(formattedNumber);
        spinnerAdapter.notifyDataSetChanged();
        this.formattedNumber = formattedNumber;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public ObservableField<String> getObservableMessage() {
        return observableMessage;
    }

    public void sendMessage(TextInputEditText phoneInput, TextInputEditText messageInput) {
        String phone = phoneInput.getText().toString();
        String message = messageInput.getText().toString();

        if (phone.isEmpty()) {
            phoneInput.setError("Please enter phone number");
            return;
        }

        String url;

        // Any "+" in the input means it is used unchanged; otherwise "9876543210" becomes
        // "+919876543210" in the link and "+91 9876543210" for the listener.
        if (phone.contains("+")) {
            // number with country calling code
            url = String.format("https://api.whatsapp.com/send?phone=%s", phone);
            listener.onPhoneNumberReady(phone);
        } else {
            // number without country calling code
            String phoneNumber = formattedNumber + phone;
            url = String.format("https://api.whatsapp.com/send?phone=%s", phoneNumber);
            listener.onPhoneNumberReady(formattedNumber + " " + phone);
        }


        if (!message.isEmpty()) {
            // append message
            url += "&text=" + Uri.encode(message);
        }

        // create intent
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // Restricting the intent to packageName keeps the link from resolving to a browser or
        // another app.
        sendIntent.setPackage(packageName);
        sendIntent.setData(Uri.parse(url));

        // check if the selected app is installed
        PackageManager packageManager = phoneInput.getContext().getPackageManager();
        // The listener has already been notified by here, even when this check stops the send.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Toast.makeText(phoneInput.getContext(), String.format(phoneInput.getContext().getString(R.string.str_package_not_installed),  appName), Toast.LENGTH_LONG).show();
            return;
        }

        phoneInput.getContext().startActivity(sendIntent);

        // Send analytics for sending of direct messages
        FirebaseAnalytics.getInstance(phoneInput.getContext()).logEvent("direct_message", null);
    }

    /**
     * Unknown ids keep the previous choice. packageName and appName start as WhatsApp.
     */
    public void onAppSelected(RadioGroup rg, int id) {
        switch (id) {
            case R.id.whatsapp:
                packageName = "com.whatsapp";
                appName = "WhatsApp";
                break;

            case R.id.wabusiness:
                packageName = "com.whatsapp.w4b";
                appName = "WhatsApp Business";
                break;
        }
    }
}

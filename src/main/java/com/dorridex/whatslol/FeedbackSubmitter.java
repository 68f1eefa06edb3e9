/*
 * Checks the text of an EditText. An empty message shows a hint toast and stops. Otherwise the
 * message goes to FeedbackSender, and the activity that owns the EditText is finished.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackSubmitter {

    Context context;

    public FeedbackSubmitter(Context context) {

        this.context = context;
    }

    public void submit(EditText editText) {

        String message = editText.getText().toString();

        if (message.isEmpty()) {

            Toast.makeText(editText.getContext(), R.string.str_describe_problem_suggestion, Toast.LENGTH_SHORT).show();
            return;
        }

        // The EditText's context is cast to Activity to finish it, so it must sit in an Activity.
        FeedbackSender.send(editText.getContext(), message);
        ((Activity)editText.getContext()).finish();
    }
}

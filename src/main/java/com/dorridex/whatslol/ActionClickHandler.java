/*
 * Holds a Context and forwards two click callbacks to ClickActions.perform, the second passing an
 * extra null argument; the clicked View is ignored.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.view.View;

public class ActionClickHandler {

    Context context;

    public ActionClickHandler(Context context) {
        this.context = context;
    }


    public void onPrimaryClick(View view) {
        ClickActions.perform(context);
    }

    public void onSecondaryClick(View view) {
        ClickActions.perform(context , null);
    }
}

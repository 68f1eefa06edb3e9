/*
 * Logs the toString values of its arguments at info level under tag "info", each followed by a
 * space; a null argument throws NullPointerException.
 */
package com.dorridex.whatslol;

import android.util.Log;

public class LogUtils {


    public static void log(Object... objects) {

        StringBuilder message = new StringBuilder();

        for(int i = 0; i < objects.length; i++) {
            message.append(objects[i].toString() + " ");
        }

        Log.i("info" , message.toString());
    }


}

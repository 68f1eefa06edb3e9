/*
 * Copies a file off the main thread. doInBackground delegates to saveFile, and onPostExecute hands
 * the result to showResult on the main thread. saveFile returns true after a full copy, or null
 * when reading or writing throws. showResult turns that into a success or error toast.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies the file named by the first parameter into whatsapp/Media/.whatsauto on external storage
 * and reports the outcome with a toast.
 */
public class SaveStatusTask extends AsyncTask<String, Void, Boolean> {
    String logTag = "SaveStatus: ";
    Context context;

    public SaveStatusTask(Context context){
        this.context = context;
    }

    protected Boolean saveFile(String... params) {

        // The results of mkdir and mkdirs are not checked. If creating a directory fails, opening
        // the output stream below throws, and the task reports failure.
        File baseDir = new File(Environment.getExternalStorageDirectory(), "whatsapp");

        if (!baseDir.exists()) {
            baseDir.mkdir();
        }

        File autoDir = new File(baseDir, "Media/.whatsauto");

        if (!autoDir.exists()) {
            autoDir.mkdirs();
        }

        File sourceFile = new File(params[0]);
        // The copy keeps the source file's name, so saving a file with the same name again
        // overwrites the earlier copy.
        File targetFile = new File(autoDir, sourceFile.getName());

        // Both streams are closed on every path, a failed read or write included.
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(sourceFile))) {
            // For a file stream, available() gives the bytes left to read, so the whole file is
            // sized into one buffer and held in memory.
            byte[] buf = new byte[inputStream.available()];
            inputStream.read(buf, 0, buf.length);
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(targetFile))) {
                outputStream.write(buf, 0, buf.length);
            }
            return true;
        } catch (Exception e) {
            Log.e("error", logTag + e.toString());
            return null;
        }
    }

    protected void showResult(Boolean isStatusSaved) {
        super.onPostExecute(isStatusSaved);
        // Only null means failure, and saveFile returns either true or null, never false.
        if(isStatusSaved != null){
            Toast.makeText(context, context.getString(R.string.str_status_saved), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.str_something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return saveFile(params);
    }

    @Override
    protected void onPostExecute(Boolean isStatusSaved) {
        showResult(isStatusSaved);
    }
}

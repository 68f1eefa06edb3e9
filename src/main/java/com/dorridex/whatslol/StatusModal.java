/*
 * Finds image and video files in a relative folder under two messaging app directories on external
 * storage and publishes them through LiveData. loadStatuses scans off the main thread. For each
 * directory it lists the files, sorts them newest first and turns the media files into StatusItem
 * objects, then posts the combined list, or null when nothing matched. Each directory's items form
 * their own sorted block, WhatsApp Business first, so the combined list is not sorted as a whole.
 * getStatuses creates the LiveData on its first call, and the load's result is written to that
 * same field, so observers register through getStatuses before loadStatuses is called.
 */
package com.dorridex.whatslol;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class StatusModal extends AndroidViewModel {

    private MutableLiveData<ArrayList<StatusItem>> statuses;

    public StatusModal(Application application) {
        super(application);
    }

    /**
     * Files that are neither images nor videos are dropped. The rest keep the newest-first order from
     * sortByModified.
     */
    private ArrayList<StatusItem> toStatusList (File[] files) {
        sortByModified(files);
        ArrayList<StatusItem> statusList = new ArrayList<>();
        for (File item: files) {
            String filePath = item.getAbsolutePath();
            String filename = item.getName();
            int type = getFileType(filename);
            if (type != -1)
            {
                StatusItem status = new StatusItem();
                status.setPath(filePath);
                status.setType(type);
                status.setName(filename);
                status.setTimestamp(item.lastModified());
                statusList.add(status);
            }
        }
        return statusList;
    }

    private void swap (int i, int j, File[] arr) {
        File temp = arr[i];
        arr[i] = arr[j];
        arr[j] = temp;
    }

    // Sorts newest first
    private  void quickSort(File arr[], int start, int end) {
        // Hoare-style partition on lastModified: i skips files newer than the pivot, j skips older
        // ones, and each swap leaves [start..j] newer or equal and [i..end] older or equal.
        // Example with times 5, 9, 1: the pivot is 9, i stops at 0, j stops at 1, the swap gives
        // 9, 5, 1, then the range 1..2 is sorted as 5, 1.
        int i = start, j = end;
        // The middle element is the pivot; start + (end - start) / 2 avoids the int overflow that
        // start + end could cause.
        long pivot = arr[start + (end - start) / 2].lastModified();

        while (i <= j) {
            while (arr[i].lastModified() > pivot) {
                i++;
            }
            while (arr[j].lastModified() < pivot) {
                j--;
            }
            if (i <= j) {
                swap(i, j,arr);
                i++;
                j--;
            }
        }
        if (i < end)
            quickSort(arr, i, end);
        if (j > start)
            quickSort(arr, start, j);
    }

    // 0 for images, 1 for videos, -1 otherwise
    private int getFileType (String path) {
        // Uses the last dot, so "clip.tar.mp4" is judged by ".mp4", and a name with no dot gives
        // -1. The match against StatusItem's extension constants is exact and case-sensitive, so
        // an extension differing only in case counts as neither type.
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex != -1) {
            String fileType = path.substring(dotIndex, path.length());
            if (!fileType.equals(StatusItem.IMAGE_EXTENSION)) {
                if (fileType.equals(StatusItem.VIDEO_EXTENSION))
                {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Sorts in place and needs a non-empty array. loadStatuses checks for null and length > 0
     * before calling.
     */
    private void sortByModified (File[] arr) {
        quickSort(arr, 0, arr.length - 1);
    }


    public void loadStatuses (final String relativePath) {
        new AsyncTask<String, StatusItem, ArrayList<StatusItem>>() {
            @Override
            protected ArrayList<StatusItem> doInBackground(String... strings) {
                ArrayList<StatusItem> allItems = new ArrayList<>();
                // Scanned before the whatsapp folder, so its items come first in the published
                // list.
                File wabDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business");
                if (wabDir.exists()) {
                    File mediaDir = new File(wabDir , strings[0]);
                    if (mediaDir.exists()) {
                        // listFiles returns null when the path is not a directory or cannot be
                        // read.
                        File[] statuses = mediaDir.listFiles();
                        if (statuses != null && statuses.length > 0)
                            allItems.addAll(toStatusList(statuses));
                    }
                }
                File whatsDir = new File(Environment.getExternalStorageDirectory(), "whatsapp");
                if (whatsDir.exists()) {
                    File mediaDir = new File(whatsDir , strings[0]);
                    if (mediaDir.exists()) {
                        File[] statuses = mediaDir.listFiles();
                        if (statuses != null && statuses.length > 0)
                            allItems.addAll(toStatusList(statuses));
                    }
                }
                // An empty result becomes null, which the activity's observer treats as the empty
                // state.
                if (allItems.size() > 0)
                    return allItems;
                else return null;
            }

            @Override
            protected void onPostExecute(ArrayList<StatusItem> statusItems) {
                super.onPostExecute(statusItems);
                // onPostExecute runs on the main thread, which setValue requires.
                statuses.setValue(statusItems);
            }

            @Override
            protected void onProgressUpdate(StatusItem... values) {
                super.onProgressUpdate(values);
            }
        }.execute(relativePath);
    }

    /**
     * Returned as a raw type, so callers choose the Observer's element type; the activity observes
     * it as ArrayList<StatusItem>.
     */
    public MutableLiveData getStatuses() {
        if (statuses == null) {
            statuses = new MutableLiveData<>();
        }
        return statuses;
    }
}

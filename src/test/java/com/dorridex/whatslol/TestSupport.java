package com.dorridex.whatslol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * What the tests share: the app's static state cleared, lists laid out, chat notifications posted.
 */
final class TestSupport {

    /** The app keeps state in statics, which outlive one test in the same JVM. */
    static Application resetStatics() {
        PrefsHelper.preferences = null;
        AppUpdateNotifier.instance = null;
        AutoReplyFragment.currentStatus = null;
        return RuntimeEnvironment.getApplication();
    }

    /** Lays a list out at phone size, so its rows exist. */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    /** Posts a chat notification with a reply action and returns the text the listener replied with, or null. */
    static String reply(WhatsAutoNotificationListener listener, String pkg, String tag, String title, CharSequence text) {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("test.REPLY"),
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Action action = new Notification.Action.Builder(null, "Reply", reply)
                .addRemoteInput(new RemoteInput.Builder("reply_key").build()).build();
        Notification n = new Notification.Builder(app, "chat")
                .setSmallIcon(R.drawable.ic_notification_icon).addAction(action).build();
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, tag, 10001, 0, n,
                UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int before = sent.size();
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = before; i < sent.size(); i++) {
            if ("test.REPLY".equals(sent.get(i).getAction())) {
                Bundle results = RemoteInput.getResultsFromIntent(sent.get(i));
                return results.getCharSequence("reply_key").toString();
            }
        }
        return null;
    }
}

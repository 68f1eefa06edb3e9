/*
 * Collects dialog settings through setters and applies them in build(), which inflates a custom
 * layout, fills its icon, title and message, and returns an AlertDialog.Builder the caller can
 * finish with buttons. Setters only affect later build() calls.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder {

    Context context;
    String title;
    String message;
    /**
     * -1 means keep the layout's own color; any other value is a color resource id resolved
     * through ContextCompat.getColor.
     */
    int iconColor = -1;
    int backgroundColor = -1;
    int iconResource;
    boolean leftAligned = false;

    ImageView iconView;
    TextView titleView;
    LinearLayout container;
    TextView messageView;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and repoints the view fields at it. The result is not
     * cancelable, so back presses and outside taps do not dismiss it; the caller must supply a way
     * to close it.
     */
    public AlertDialog.Builder build() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_dialog1, null, false);

        iconView = dialogLayout.findViewById(R.id.imageView1);
        messageView = dialogLayout.findViewById(R.id.textView1);
        titleView = dialogLayout.findViewById(R.id.title);
        container = dialogLayout.findViewById(R.id.linearLayout1);
        iconView.setImageResource(iconResource);

        if (iconColor != -1)
            iconView.setColorFilter(ContextCompat.getColor(context, iconColor));

        if (backgroundColor != -1)
            container.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));

        // The title view is changed only when a title was set.
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (message != null) {
            // The message is parsed as HTML; the flagged overload is used from Android N up, the
            // single-argument one below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            } else {
                messageView.setText(Html.fromHtml(message));
            }
        }

        if (leftAligned)
            messageView.setGravity(Gravity.LEFT);

        return new AlertDialog.Builder(context,R.style.AlertDialog).setView(dialogLayout).setCancelable(false);
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftAligned(boolean leftAligned) {
        this.leftAligned = leftAligned;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}

/*
 * Simple message page whose icon, tint, text and optional button are set through setters before
 * the view is built, then applied in onCreateView. The setters only store fields, so calls made
 * after the view exists do not change what is shown.
 */
package com.dorridex.whatslol;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageFragment extends android.support.v4.app.Fragment {


    ImageView iconView;
    TextView messageView;
    String messageText;
    String actionText;
    Button actionButton;
    android.view.View.OnClickListener actionListener;
    /**
     * A value of -1 means not set, so the layout's own image and tint are kept. iconColor is a
     * color resource id, resolved through ContextCompat.
     */
    int iconRes=-1,iconColor=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.layout_message1, container, false);
        iconView= view.findViewById(R.id.imageView);
        messageView= view.findViewById(R.id.textView);
        actionButton= view.findViewById(R.id.button);

        if(iconRes!=-1)
        iconView.setImageResource(iconRes);

        if(iconColor!=-1)
        iconView.setColorFilter(ContextCompat.getColor(getContext(),iconColor));

        if(messageText!=null)
        messageView.setText(messageText);

        // Without action text the button is set to GONE; the click listener is only attached when
        // a text is given.
        if(actionText!=null)
        {
            actionButton.setText(actionText);
            actionButton.setOnClickListener(actionListener);
        }
        else
            actionButton.setVisibility(View.GONE);
        return view;

    }

    public void setAction(String actionText, android.view.View.OnClickListener actionListener)
{
    this.actionText=actionText;
    this.actionListener=actionListener;
}

    public void setMessage(String messageText)
    {
        this.messageText= messageText;
    }

    public void setIconRes(int iconRes)
    {
        this.iconRes=iconRes;
    }

    public void setIconColor(int iconColor)
    {
        this.iconColor=iconColor;
    }

}

package com.dorridex.whatslol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen with a title, a description and one button, filled from what newInstance was given. The
 * texts are kept in the arguments, so a page the system recreates keeps them; the click listener
 * is not, so such a page's button does nothing until the screen is opened again.
 */
public class NotWorkingFragment extends android.support.v4.app.Fragment {

    TextView titleView,descriptionView;
    Button actionButton;

    android.view.View.OnClickListener clickListener;

    /**
     * Any argument may be null. setText(null) shows empty text, and a null listener leaves the
     * button with no click action.
     */
    public static android.support.v4.app.Fragment newInstance(String title,String description,
                                   String buttonText,android.view.View.OnClickListener clickListener) {
        NotWorkingFragment fragment = new NotWorkingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("button_text", buttonText);
        fragment.setArguments(bundle);
        fragment.clickListener=clickListener;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.layout_not_working, container, false);
        titleView= view.findViewById(R.id.title);
        descriptionView= view.findViewById(R.id.description);
        actionButton= view.findViewById(R.id.button);

        // Values are copied into the views only here, while the view is built.
        Bundle bundle = getArguments();
        titleView.setText(bundle.getString("title"));
        descriptionView.setText(bundle.getString("description"));
        actionButton.setText(bundle.getString("button_text"));
        actionButton.setOnClickListener(clickListener);

        return view;

    }
}

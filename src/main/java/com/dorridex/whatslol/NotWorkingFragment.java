package com.dorridex.whatslol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen with a title, a description and one button, filled from the fields set by newInstance.
 */
public class NotWorkingFragment extends android.support.v4.app.Fragment {

    TextView titleView,descriptionView;
    Button actionButton;
    String title,description,buttonText;

    android.view.View.OnClickListener clickListener;

    /**
     * Any argument may be null. setText(null) shows empty text, and a null listener leaves the
     * button with no click action.
     */
    public static android.support.v4.app.Fragment newInstance(String title,String description,
                                   String buttonText,android.view.View.OnClickListener clickListener) {
        NotWorkingFragment fragment = new NotWorkingFragment();
        fragment.title=title;
        fragment.description=description;
        fragment.buttonText=buttonText;
        fragment.clickListener=clickListener;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.layout_not_working, container, false);
        titleView= (TextView) view.findViewById(R.id.title);
        descriptionView=(TextView) view.findViewById(R.id.description);
        actionButton=(Button) view.findViewById(R.id.button);

        // Values are copied into the views only here, while the view is built.
        titleView.setText(title);
        descriptionView.setText(description);
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(clickListener);

        return view;

    }
}

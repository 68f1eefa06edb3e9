/*
 * Shows one what's-new page: newInstance stores a title, description and image resource in the
 * fragment arguments, and onCreateView inflates layout_whats_new and copies them into its views.
 */
package com.dorridex.whatslol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WhatsNewPageFragment extends Fragment {

    public static String TITLE_KEY = "title";
    public static String DESCRIPTION_KEY = "description";
    public static String IMAGE_KEY = "imageView";

    TextView titleView , descriptionView ;
    ImageView iconView;

    /**
     * Values travel in the arguments bundle rather than in fields, so they come back when the
     * system recreates the fragment.
     */
    public static Fragment newInstance(String title , String desc , int imageRes) {
        WhatsNewPageFragment fragment = new WhatsNewPageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY , title);
        bundle.putString(DESCRIPTION_KEY , desc);
        bundle.putInt(IMAGE_KEY , imageRes);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_whats_new , container , false);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        iconView = view.findViewById(R.id.imageView);

        Bundle bundle = getArguments();

        // Without arguments the views keep their layout defaults; a missing image key would read
        // as 0.
        if(bundle != null) {
            titleView.setText(bundle.getString(TITLE_KEY));
            descriptionView.setText(bundle.getString(DESCRIPTION_KEY));
            iconView.setImageResource(bundle.getInt(IMAGE_KEY));
        }
        return view;
    }
}

/*
 * Bundles a ViewPager, a Toolbar and a View so they can travel as one Parcelable. writeToParcel
 * writes the three fields in order: pager, then toolbar, then view. CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in that same order.
 */
package com.dorridex.whatslol;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class PagerHeader implements Parcelable {

    ViewPager pager;
    Toolbar toolbar;
    View view;

    protected PagerHeader(Parcel in)
    {
        // The reads must mirror the write order in writeToParcel. If either side is reordered,
        // these casts receive the wrong objects.
        pager = (ViewPager) in.readValue(ViewPager.class.getClassLoader());
        toolbar = (Toolbar) in.readValue(Toolbar.class.getClassLoader());
        view = (View) in.readValue(View.class.getClassLoader());
    }

    public PagerHeader(ViewPager pager, Toolbar toolbar, View view)
    {
        this.pager = pager;
        this.toolbar = toolbar;
        this.view = view;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(pager);
        dest.writeValue(toolbar);
        dest.writeValue(view);
    }

    public static final Creator<PagerHeader> CREATOR = new Creator<PagerHeader>()
    {
        @Override
        public PagerHeader createFromParcel(Parcel in)
        {
            return new PagerHeader(in);
        }

        @Override
        public PagerHeader[] newArray(int size)
        {
            return new PagerHeader[size];
        }
    };
}

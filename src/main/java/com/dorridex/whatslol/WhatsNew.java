/*
 * Pager activity whose pages depend on the intent action: "WhatsNew" loads feature pages and
 * "NotWorking" loads troubleshooting pages, while any other action, or none, leaves the pager
 * empty. Pages are added to WhatsNewAdapter before it is attached to the ViewPager. The tab
 * layout, the zoom-out transformer and the arrow buttons are all wired to that pager. The arrows
 * move one page at a time and hide at the first and last page once a page is selected.
 */
package com.dorridex.whatslol;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class WhatsNew extends AppCompatActivity implements View.OnClickListener {

    TabLayout tabLayout;
    String[] titles;
    String[] descriptions;
    int[] icons;
    WhatsNewAdapter adapter;
    ViewPager viewPager;
    Toolbar toolbar;
    ImageView leftArrow , rightArrow;

    /**
     * Both arrows stop at the ends, so with three pages the left arrow does nothing on page 0 and
     * the right arrow does nothing on page 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left: {
                if(viewPager.getCurrentItem() == 0) return;
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            }
            case R.id.right:  {
                if(viewPager.getCurrentItem() == adapter.getCount() - 1) return;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            }
        }
    }

    /**
     * Adapter over a fixed list of fragments. getCount() is the page count and getItem() returns the page at
     * that position.
     */
    private class WhatsNewAdapter extends android.support.v4.app.FragmentPagerAdapter {

        /**
         * Filled through addPage only during onCreate, before the adapter is set on the pager.
         */
        List<Fragment> pages = new ArrayList<>();

        public WhatsNewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance rather than a new one; position must lie
            // between 0 and getCount() - 1.
            return pages.get(position);
        }

        public void addPage(Fragment page) {
            pages.add(page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);

        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        leftArrow = findViewById(R.id.left);
        rightArrow = findViewById(R.id.right);

        adapter = new WhatsNewAdapter(getSupportFragmentManager());


        String action = getIntent().getAction();
        if(action != null) {
            if(action.equals("WhatsNew")) loadWhatsNewPages();
            else if(action.equals("NotWorking")) loadNotWorkingPages();
        }


        // The adapter is set after pages are added, so the pager sees the final page count from
        // the start.
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs only when the selected page changes, so the arrows keep their layout visibility
            // until the first swipe or arrow click.
            @Override
            public void onPageSelected(int position) {
                leftArrow.setVisibility(position == 0? View.INVISIBLE : View.VISIBLE);
                rightArrow.setVisibility(position == adapter.getCount() - 1? View.INVISIBLE : View.VISIBLE);
            }
        });

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    /**
     * Parallel arrays of two entries: index i of each supplies the title, description and icon of
     * page i.
     */
    private void loadWhatsNewPages() {
        titles = new String[] {
                getString(R.string.str_whats_new_title_direct_message),
                getString(R.string.str_whats_new_title_support_groups)
        };

        descriptions = new String[] {
                getString(R.string.str_whats_new_desc_direct_message),
                getString(R.string.str_whats_new_desc_support_groups)
        };


        icons = new int[] {
                R.drawable.ic_direct,
                R.drawable.ic_group
        };

        // The loop bound comes from titles, so descriptions and icons must be at least as long.
        for(int i = 0; i < titles.length; i++) {
            adapter.addPage(WhatsNewPageFragment.newInstance(titles[i] , descriptions[i] , icons[i]));
        }
    }

    /**
     * Adds three NotWorkingFragment pages in order (notification access, notification settings,
     * then contact), each with a title, description, button text and click action.
     */
    private void loadNotWorkingPages() {

        getSupportActionBar().setTitle(R.string.str_not_working);

        adapter.addPage(NotWorkingFragment.newInstance(
                getString(R.string.str_notification_access) ,
                getString(R.string.str_notification_access_desc),
                getString(R.string.str_notification_access),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        startActivity(intent);
                    }
                })
        );

        adapter.addPage(NotWorkingFragment.newInstance(
                getString(R.string.str_app_notification) ,
                getString(R.string.str_app_notification_desc),
                getString(R.string.str_settings) ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
        );

        adapter.addPage(NotWorkingFragment.newInstance(
                getString(R.string.str_restart_phone),
                getString(R.string.str_restart_desc),
                getString(R.string.str_contact) ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WhatsNew.this , ContactUsActivity.class));
                        // Closes this activity after the contact screen starts, so going back from
                        // it skips the troubleshooting pages.
                        finish();
                    }
                })
        );
    }

    /**
     * Rotates pages left of centre and fades, shrinks and pins pages to the right, so the incoming
     * page seems to grow in place as the current one turns away.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if(position <= 0) {
                view.setPivotX(view.getWidth() * 0.5f);
                view.setPivotY(view.getHeight());
                // The factor works out to position times 18.75, so a page fully to the left at -1
                // turns -18.75 degrees about its bottom centre, and the centred page at 0 is not
                // rotated.
                view.setRotation(position * -15 * -1.25f);
            }

            if (position >= 0 && position <= 1) {

                // At 0.5 the page has alpha 0.5 and scale 0.75 + 0.5 * 0.25 = 0.875, and a
                // translation of -0.5 * width cancels the pager's slide so the page stays centred.
                view.setAlpha(1 - position);

                float scale = 0.75f + (1 - Math.abs(position)) * 0.25f;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationX(-view.getWidth() * position);
            }

        }
    }
}

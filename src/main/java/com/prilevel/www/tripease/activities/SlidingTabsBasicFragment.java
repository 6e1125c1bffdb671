package com.prilevel.www.tripease.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevel.common.logger.Log;
import com.prilevel.common.view.SlidingTabLayout;
import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.collections.Tickets;
import com.prilevel.www.tripease.utilities.Utilities;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;

public class SlidingTabsBasicFragment extends Fragment {

    static final String LOG_TAG = "SlidingTabsBasicFragment";

    private ViewPager mViewPager;
    /**
     * Set in onViewCreated and read by the static dialog listeners. Those listeners cast it to
     * MainActivity, so this fragment must be hosted by a MainActivity.
     */
    public static Activity mActive;
    public ListView list;

    /**
     * A custom {@link ViewPager} title strip which looks much like Tabs present in Android v4.0 and
     * above, but is designed to give continuous feedback to the user when scrolling.
     */
    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Inflates the {@link View} which will be displayed by this {@link Fragment}, from the app's
     * resources.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sample, container, false);
    }

    // BEGIN_INCLUDE (fragment_onviewcreated)
    /**
     * This is called after the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has finished.
     * Here we can pick out the {@link View}s we need to configure from the content view.
     *
     * We set the {@link ViewPager}'s adapter to be an instance of
     * {@link SamplePagerAdapter}. The {@link SlidingTabLayout} is then given the {@link ViewPager} so
     * that it can populate itself.
     *
     * @param view View created in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Must be assigned before the bell can be tapped, since every dialog opened from the bell
        // reaches mActive through its listeners.
        mActive = getActivity();
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        final ImageView  bell = (ImageView) view.findViewById(R.id.bell);
        bell.setAlpha(0.8f);
        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationSet animSet = new AnimationSet(true);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.setFillAfter(true);
                animSet.setFillEnabled(true);
                // Rotates 0 to 270 degrees around the bell's centre (0.5 of its own width and
                // height). Fill-after leaves it at 270 once the 500 ms run ends. The next tap
                // restarts from 0.
                final RotateAnimation animRotate = new RotateAnimation(0.0f, 270.0f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                animRotate.setDuration(500);
                animRotate.setFillAfter(true);
                animSet.addAnimation(animRotate);
                bell.startAnimation(animSet);
                // The menu opens at once, without waiting for the rotation to finish.
                options_show(getActivity());
            }
        });
        // BEGIN_INCLUDE (setup_viewpager)
        // Set an Adapter on the ViewPager
        mViewPager.setAdapter(new SamplePagerAdapter());
        // END_INCLUDE (setup_viewpager)

        // BEGIN_INCLUDE (setup_slidingtablayout)
        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
        // END_INCLUDE (setup_slidingtablayout)
    }
    // END_INCLUDE (fragment_onviewcreated)

    public static void options_show(final Activity mActivity) {
        // Each dialog loads the font again from assets on every call. Nothing is cached between
        // calls.
        Typeface typeFace = Typeface.createFromAsset(mActivity.getApplicationContext().getAssets(), "fonts/whipsmart_bold.ttf");
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options);
        // Only the layout's own background shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView notify = (TextView) dialog.findViewById(R.id.notify);
        TextView about = (TextView) dialog.findViewById(R.id.about);
        TextView location = (TextView) dialog.findViewById(R.id.location);

        notify.setTypeface(typeFace);
        about.setTypeface(typeFace);
        location.setTypeface(typeFace);

        notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the next dialog opens, so only one of these dialogs
                // is on screen at a time.
                dialog.dismiss();
                notifications_show(mActivity);

            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                about_show(mActivity);

            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                location_show(mActivity);

            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.show();

    }


    public static void location_show(final Activity mActivity) {
        Typeface typeFace = Typeface.createFromAsset(mActivity.getApplicationContext().getAssets(), "fonts/whipsmart_bold.ttf");
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView notify = (TextView) dialog.findViewById(R.id.notify);
        TextView note = (TextView) dialog.findViewById(R.id.textViewNote);
        RadioButton one = (RadioButton) dialog.findViewById(R.id.radioButton);
        RadioButton two = (RadioButton) dialog.findViewById(R.id.radioButton2);

        notify.setTypeface(typeFace);
        note.setTypeface(typeFace);
        one.setTypeface(typeFace);
        two.setTypeface(typeFace);

        // Only the off state is applied here; when the flag is true, the radio buttons keep
        // whatever the layout sets. This runs before the listener is attached, so setting the
        // initial state shows no toast and does not call displayLocation.
        if(!Utilities.location_services){
            two.setChecked(true);
        }

        // Only the first button has a listener, so every change is read as that button being
        // checked or unchecked.
        one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Toast.makeText(mActivity.getApplicationContext(),"Location Services turned ON",Toast.LENGTH_SHORT).show();
                    // The flag is written before displayLocation is called, in both branches.
                    Utilities.location_services = true;
                    ((MainActivity)mActive).displayLocation();
                }else{
                    Toast.makeText(mActivity.getApplicationContext(),"Location Services turned OFF",Toast.LENGTH_SHORT).show();
                    Utilities.location_services = false;
                    ((MainActivity)mActive).displayLocation();
                }

            }
        });


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.show();

    }

    public static void notifications_show(final Activity mActivity) {
        Typeface typeFace = Typeface.createFromAsset(mActivity.getApplicationContext().getAssets(), "fonts/whipsmart_bold.ttf");
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView notify = (TextView) dialog.findViewById(R.id.notify);
        TextView note = (TextView) dialog.findViewById(R.id.textViewNote);
        RadioButton one = (RadioButton) dialog.findViewById(R.id.radioButton);
        RadioButton two = (RadioButton) dialog.findViewById(R.id.radioButton2);


        notify.setTypeface(typeFace);
        note.setTypeface(typeFace);
        one.setTypeface(typeFace);
        two.setTypeface(typeFace);

        // Applied before the listener is attached, so the initial state shows no toast and does
        // not reschedule alarms.
        if(!Utilities.notifications){
            two.setChecked(true);
        }

        one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Toast.makeText(mActivity.getApplicationContext(),"Notifications turned ON",Toast.LENGTH_SHORT).show();
                    Utilities.notifications = true;
                    // Alarms are rescheduled on both on and off, using the application context of
                    // the hosting activity.
                    MainActivity.alarmUpdates(mActive.getApplicationContext());
                }else{
                    Toast.makeText(mActivity.getApplicationContext(),"Notifications turned OFF",Toast.LENGTH_SHORT).show();
                    Utilities.notifications = false;
                    MainActivity.alarmUpdates(mActive.getApplicationContext());
                }

            }
        });


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.show();

    }


    public static void about_show(final Activity mActivity) {
        // The activity is started from the application context, not an Activity, which Android
        // only allows with FLAG_ACTIVITY_NEW_TASK set.
        Intent in = new Intent(mActivity.getApplicationContext(),IntroActivity.class);
        // setFlags replaces any existing flags; the exclude-from-recents flag is added after it.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mActivity.getApplicationContext().startActivity(in);

    }

    /**
     * The {@link PagerAdapter} used to display pages in this fragment. Each page is a list of
     * tickets. See {@link SlidingTabsBasicFragment} for more information on populating
     * the {@link ViewPager} and it's children.
     */
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * @return the number of pages to display
         */
        @Override
        public int getCount() {
            // Must match the positions handled in getPageTitle and instantiateItem (0 to 4).
            return 5;
        }

        /**
         * @return true if the value returned from {@link #instantiateItem(ViewGroup, int)} is the
         * same object as the {@link View} added to the {@link ViewPager}.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page View itself as its key object, so identity
            // comparison is enough.
            return o == view;
        }

        // BEGIN_INCLUDE (pageradapter_getpagetitle)

        /**
         * Return the title of the item at {@code position}. This is important as what this method
         * returns is what is displayed in the {@link SlidingTabLayout}.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Upcoming" : position == 1 ? "All" : position == 2 ? "Train" : position == 3 ? "Bus"
                    : position == 4 ? "Flight" : "Other";
        }
        // END_INCLUDE (pageradapter_getpagetitle)

        /**
         * Instantiate the {@link View} which should be displayed at {@code position}. Here we
         * inflate a layout from the apps resources and fill its list with the tickets for that tab.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflate a new layout from our resources
            View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item,
                    container, false);
            // The field is overwritten on every page creation. ViewPager also creates neighbouring
            // pages, so it holds the most recently built list, not necessarily the visible one.
            list = (ListView) view.findViewById(R.id.ticketList);
            list.setDivider(null);
            final ItemListAdapter adapterNew;
            // 1 is all, 2 train, 3 bus, 4 flight. Position 0, and anything else, shows upcoming
            // tickets.
            if(position == 1){
                adapterNew = new ItemListAdapter(getActivity(),Tickets.all,getActivity().getResources(),list);
            }else if(position == 2){
                adapterNew = new ItemListAdapter(getActivity(),Tickets.train,getActivity().getResources(),list);
            }else if(position == 4){
                adapterNew = new ItemListAdapter(getActivity(),Tickets.flight,getActivity().getResources(),list);
            }else if(position == 3){
                adapterNew = new ItemListAdapter(getActivity(),Tickets.bus,getActivity().getResources(),list);
            }  else{
                adapterNew = new ItemListAdapter(getActivity(),Tickets.allUpcoming,getActivity().getResources(),list);
            }
            final SwingLeftInAnimationAdapter animator = new SwingLeftInAnimationAdapter(adapterNew);
            animator.setAbsListView(list);

            // The delay is set only when the animator exists. When it is set, the first row starts
            // swinging in after 200 ms.
            if (animator.getViewAnimator() != null){
                animator.getViewAnimator().setInitialDelayMillis(200);
            }
            list.setAdapter(animator);

            // Add the newly created View to the ViewPager
            container.addView(view);

            Log.i(LOG_TAG, "instantiateItem() [position: " + position + "]");

            // Return the View
            return view;
        }

        /**
         * Destroy the item from the {@link ViewPager}. In our case this is simply removing the
         * {@link View}.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the View added in instantiateItem, so the cast always holds.
            container.removeView((View) object);
            Log.i(LOG_TAG, "destroyItem() [position: " + position + "]");
        }

    }

}

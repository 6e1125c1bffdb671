/*
 * Runs a four-slide introduction on the AppIntro2 base, asking for SMS-reading and fine-location
 * permissions partway through the slides. When the user presses Done, it opens MainActivity and
 * finishes itself. The mActivity field is set in onCreate and later read by onDonePressed, so the
 * done handler relies on onCreate having run first.
 */
package com.prilevel.www.tripease.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.prilevel.www.tripease.R;
import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;

public class IntroActivity extends AppIntro2 implements ISlidePolicy{

    /**
     * Set to this activity in onCreate; supplies the context and the finish target in
     * onDonePressed.
     */
    public Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        addSlide(AppIntroFragment.newInstance("Hola!", "Welcome to Trip Ease!",
                R.drawable.starfish, Color.parseColor("#428bca")));
        addSlide(AppIntroFragment.newInstance("Keep Calm!", "And let us read your SMSes",  R.drawable.sms, Color.parseColor("#428bca")));
        addSlide(AppIntroFragment.newInstance("Almost Done!", "Share your location FOR THE GREATER GOOD!",  R.drawable.starfishtwo, Color.parseColor("#428bca")));
        addSlide(AppIntroFragment.newInstance("You are ready!","Tap on a booking to open details!",  R.drawable.shot, Color.parseColor("#428bca")));
        // The second argument is the slide at which the library asks, so SMS access is requested
        // on slide 2 (the SMS slide) and location on slide 3 (the location slide).
        askForPermissions(new String[]{Manifest.permission.READ_SMS}, 2);
        askForPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        pager.setPagingEnabled(true);
        // With skip hidden, leaving the intro forward means reaching the last slide and pressing
        // Done.
        showSkipButton(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The intent is started from the application context rather than the activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK set.
        Intent in = new Intent(mActivity.getApplicationContext(), MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mActivity.getApplicationContext().startActivity(in);
        // Finishing removes the intro from the back stack, so Back from MainActivity does not
        // return here.
        mActivity.finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

    }

    @Override
    public boolean isPolicyRespected() {
        return false;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {

    }
}

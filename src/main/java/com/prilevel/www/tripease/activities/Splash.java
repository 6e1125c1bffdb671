package com.prilevel.www.tripease.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.util.SystemUiHider;

public class Splash extends Activity {


    /**
     * Whether or not the system UI should be auto-hidden after
     * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
     */
    private static final boolean AUTO_HIDE = true;
    public CountDownTimer countDownTimer;
    /**
     * If set, will toggle the system UI visibility upon interaction. Otherwise,
     * will show the system UI visibility upon interaction.
     */
    private static final boolean TOGGLE_ON_CLICK = true;

    /**
     * The flags to pass to {@link SystemUiHider#getInstance}.
     */
    private static final int HIDER_FLAGS = 6;

    /**
     * The instance of the {@link SystemUiHider} for this activity.
     */
    private SystemUiHider mSystemUiHider;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    public Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mContext = this;
        startTimer();

    }

    /**
     * Waits out the splash delay, then opens the name screen if no name is stored yet,
     * otherwise the main screen.
     */
    private void startTimer() {
        // The tick interval has no effect because onTick is empty. The timer only delays
        // navigation by 3000 ms.
        countDownTimer = new CountDownTimer(AUTO_HIDE_DELAY_MILLIS, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
            }

            @Override
            public void onFinish() {

                SharedPreferences prefs = getSharedPreferences("mysettings", MODE_PRIVATE);
                // "default" marks that no name has been stored. A saved name that is literally
                // "default" also leads to NameActivity.
                String restoredText = prefs.getString("fullname", "default");
                Intent in;
                if(restoredText.equals("default"))
                    in = new Intent(mContext,NameActivity.class);
                else
                    in = new Intent(mContext, MainActivity.class);

                // The splash screen is finished after starting the next screen, so Back cannot
                // return to it.
                in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(in);
                ((Activity)mContext).finish();
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        // Leaving the splash screen before the delay ends opens no next screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}

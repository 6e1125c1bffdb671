/*
 * Asks for the user's name and labels the button "Skip" or "Done" depending on how long the entry
 * is. On press it saves the name in the "mysettings" preferences, using a placeholder name when
 * the label is Skip. It then copies the saved name into Utilities.fullname and opens IntroActivity
 * if the "intro" preference is missing or equal to "default", otherwise MainActivity. Finally it
 * finishes itself.
 */
package com.prilevel.www.tripease.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.util.SystemUiHider;
import com.prilevel.www.tripease.utilities.Utilities;

/**
 * Asks the user for their name and then continues to the intro or the main screen.
 */
public class NameActivity extends Activity
{
	private static final boolean AUTO_HIDE = true;
	
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
	
	private static final boolean TOGGLE_ON_CLICK = true;
	
	private static final int HIDER_FLAGS = 6;
	
	private SystemUiHider mSystemUiHider;
	public Context mContext;
	/**
	 * Not assigned anywhere in this class.
	 */
	public CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        mContext = this;
        Typeface typeFace = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/whipsmart_bold.ttf");
        final EditText nameText = (EditText) findViewById(R.id.fullname);
        final Button doneButton = (Button) findViewById(R.id.doneButton);
        TextView tv = (TextView)findViewById(R.id.headingName);
        TextView tv2 = (TextView)findViewById(R.id.instructionText);
        tv.setTypeface(typeFace); tv2.setTypeface(typeFace);
        nameText.setTypeface(typeFace); doneButton.setTypeface(typeFace);
        // Focuses the name field so typing goes to it immediately.
        nameText.requestFocus();
        nameText.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {					
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Three characters is the cut-off: "Al" leaves the label Skip, while "Ana"
				// switches it to Done.
				if(s.length()>=3)
					doneButton.setText("Done");
				else
					doneButton.setText("Skip");
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
        });
        doneButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				SharedPreferences settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
				// The choice is made from the button's label rather than the text length, so these
				// label strings must match the ones set in onTextChanged exactly. A name under
				// three characters is discarded and replaced by the placeholder.
				String btntxt = doneButton.getText().toString();
				SharedPreferences.Editor editor = settings.edit();
				if(btntxt.equals("Skip"))
					editor.putString("fullname", "You-Know-Who");
				else				
					editor.putString("fullname", nameText.getText().toString());
				// commit writes synchronously, so the getString call just below reads back the
				// value stored here.
				editor.commit();
				// The name in memory is the one just stored, so Skip gives the placeholder name.
				Utilities.fullname = settings.getString("fullname", Utilities.fullname);
				Intent in;
				// A missing "intro" key reads as "default", so a first run goes to the intro.
				if(settings.getString("intro", "default").equals("default"))
					in = new Intent(mContext, IntroActivity.class);
				else
					in = new Intent(mContext, MainActivity.class);
				// Keeps this launch out of the recent-apps list.
				in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				mContext.startActivity(in);
				((Activity)mContext).finish();
			}
        });
    }

    @Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
	}
    
    @Override
    protected void attachBaseContext(Context newBase) 
    {
      super.attachBaseContext(newBase);
    }

}

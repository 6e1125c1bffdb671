/*
 * Shows the details of one ticket. The ticket comes from the launching Intent's "MyClass" extra,
 * or from Utilities.currentTicket when that extra is absent. onCreate fills the icon, colours,
 * cancelled overlay and text fields from that ticket. It then wires the SMS text view to a copy
 * button and two share buttons.
 */
package com.prilevel.www.tripease.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.utilities.Utilities;

public class TicketActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_ticket);

        Ticket item = null;
        Intent receive = getIntent();
        // getSerializableExtra yields null when the extra is missing, which sends control to the
        // fallback branch below.
        Ticket intentTicket = (Ticket) receive.getSerializableExtra("MyClass");

        if(intentTicket!=null){
            item = intentTicket;
            // The sound plays only for a ticket passed in the Intent, not for the fallback ticket;
            // the completion listener releases the player once playback ends.
            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.coin);
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else{
            // One of the two sources must supply a ticket, because item is dereferenced below
            // without a null check.
            item = Utilities.currentTicket;
        }


        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/whipsmart_bold.ttf");


        // The icon depends on both the type string and isUpcoming. For example, type "bus" with
        // isUpcoming false gives R.drawable.bus. Any type other than "train", "bus" or "fly" gets
        // the plain train icon whatever its upcoming state.
        if(item.type.equals("train")){
            if(item.isUpcoming)
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.trainlive);
            else
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.train);

        }else if(item.type.equals("bus")){
            if(item.isUpcoming)
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.buslive);
            else
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.bus);

        }else if(item.type.equals("fly")){
            if(item.isUpcoming)
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.flylive);
            else
                ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.fly);

        }else {
            ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.train);

        }


        // Upcoming tickets show the "soon" marker in blue, and past ones show the "old" marker in
        // greys. INVISIBLE hides the other marker but keeps its space, so the layout does not
        // shift between the two cases.
        if(item.isUpcoming){
            findViewById(R.id.old).setVisibility(View.INVISIBLE);
            findViewById(R.id.soon).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.number)).setTextColor(Color.parseColor("#428bca"));
            ((TextView) findViewById(R.id.passenger)).setBackgroundColor(Color.parseColor("#428bca"));

        }
        else{
            findViewById(R.id.old).setVisibility(View.VISIBLE);
            findViewById(R.id.soon).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.number)).setTextColor(Color.parseColor("#999999"));
            ((TextView) findViewById(R.id.passenger)).setBackgroundColor(Color.parseColor("#bbbbbb"));

        }

        // bringToFront draws the cancelled overlay above its siblings. GONE removes it from layout
        // entirely when the ticket is not cancelled.
        if(item.isCancelled){
            findViewById(R.id.cancelled).setVisibility(View.VISIBLE);
            findViewById(R.id.cancelled).bringToFront();
        }else{
            findViewById(R.id.cancelled).setVisibility(View.GONE);
        }


        ((TextView) findViewById(R.id.pnrText)).setText(item.pnr);
        ((TextView) findViewById(R.id.number)).setText(item.number);
        ((TextView) findViewById(R.id.departureText)).setText(item.departure);
        ((TextView) findViewById(R.id.passenger)).setText(item.passenger);
        ((TextView) findViewById(R.id.detailsText)).setText(item.details);
        ((TextView) findViewById(R.id.statusText)).setText(item.status);

        ((TextView) findViewById(R.id.pnrText)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.statusText)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.detailsText)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.passenger)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.number)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.departureText)).setTypeface(typeFace);


        ((TextView) findViewById(R.id.smsText)).setText(item.sms);
        ((TextView) findViewById(R.id.smsText)).setMovementMethod(new ScrollingMovementMethod());


        ((TextView) findViewById(R.id.pnr)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.departure)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.status)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.smsText)).setTypeface(typeFace);
        ((TextView) findViewById(R.id.title)).setTypeface(typeFace);
        ((Button) findViewById(R.id.shareButtonBig)).setTypeface(typeFace);

        // The uber button stays visible only for upcoming tickets; INVISIBLE keeps its slot in the
        // layout.
        if(!item.isUpcoming){
            findViewById(R.id.uberButton).setVisibility(View.INVISIBLE);
        }

      // tv is final so the click listeners below can use it. Each listener reads the view's text
      // at click time rather than item.sms.
      final TextView tv = (TextView) findViewById(R.id.smsText);
        final Activity activity = this;
        findViewById(R.id.copySMS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is looked up on each click, and the copied clip is plain text
                // labelled "SMS".
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


                ClipData clip = ClipData.newPlainText("SMS", tv.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity.getApplicationContext(),"SMS Copied!",Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SEND with text/plain puts the SMS text in EXTRA_TEXT and "SMS" in
                // EXTRA_SUBJECT. createChooser makes the user pick the receiving app each time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = tv.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "SMS");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share ticket via"));

            }
        });

        // Does the same share as the small share button, so a change to one handler should be
        // matched in the other.
        findViewById(R.id.shareButtonBig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = tv.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "SMS");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share ticket via"));

            }
        });
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}

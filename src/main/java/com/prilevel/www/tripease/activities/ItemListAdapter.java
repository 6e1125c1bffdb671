/*
 * Binds a list of Ticket objects to rows that all inflate the same ticket_item layout and are
 * reused through a ViewHolder. A row takes one of three forms: a single "No Bookings" placeholder
 * when the list is empty, a section header when the ticket's isHeader is set, or a ticket card.
 * Clicking a non-header card stores that ticket in Utilities.currentTicket and starts
 * TicketActivity. Both data and dataStatic point at the list passed to the constructor, so changes
 * to that list show through both.
 */
package com.prilevel.www.tripease.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.utilities.Utilities;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter implements View.OnClickListener
{
	private ArrayList<Ticket> data;
	/**
	 * Static, so it is shared by every adapter instance and replaced each time a new adapter is
	 * constructed.
	 */
	private static LayoutInflater inflater=null;
	public Resources res;
	public Adapter adapter;
	public Typeface typeFace;
	ListView mListView=null;
	/**
	 * The same list reference as data, not a separate copy.
	 */
	private ArrayList<Ticket> dataStatic;
	int i=0;
	/**
	 * getView compares this with each row position; the matching non-header row gets the dark card
	 * background. As an int field, it starts at 0.
	 */
	public int mSelected;
	private Activity activity;
	public ArrayList<Bitmap> mBitmaps;
	
	public ItemListAdapter(Activity a, ArrayList<Ticket> d
			, Resources resLocal, ListView listView) 
	{
		activity = a;
		data=d;
		res = resLocal;
		mListView = listView;
		dataStatic = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = this;
		mBitmaps = new ArrayList<Bitmap>();
	}
	
	@Override
	public int getCount() 
	{
		// Reports one row for an empty list so the placeholder can be drawn: zero tickets gives 1,
		// five tickets gives 5.
		return data.size()<=0?1:data.size();
	}

	@Override
	public Ticket getItem(int position) 
	{
		// Throws IndexOutOfBoundsException on an empty list, which is why getView checks the size
		// before calling this.
		return data.get(position);
	}
	
	public Ticket getItemStatic(int position)
	{
		return dataStatic.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	public static class ViewHolder
	{
		public TextView pnr, status, number, passenger, departure, details, detailsLeft, header;
		public TextView pnrLeft, statusLeft, departureLeft;
		public ImageView icon, old, soon, cancelled;
		public CardView cardView;
	}
	
	public int getViewTypeCount() 
	{
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Null only for the empty-list placeholder row, which has no backing ticket.
		Ticket ticket = data != null && data.size() > 0 ? getItem(position) : null;
		View vi=convertView;
		boolean isHeader = false;
		if (ticket != null){
			isHeader = ticket.isHeader;
		}
		ViewHolder holder;
		// Views are looked up once when the row is inflated and cached in the holder through
		// setTag; a recycled view returns the same holder through getTag.
		if(convertView==null)
		{
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.ticket_item, null);
			holder.pnr = (TextView) vi.findViewById(R.id.pnrText);
			holder.status = (TextView) vi.findViewById(R.id.statusText);
			holder.details = (TextView) vi.findViewById(R.id.detailsText);
			holder.passenger = (TextView) vi.findViewById(R.id.passenger);
			holder.number = (TextView) vi.findViewById(R.id.number);
			holder.departure = (TextView) vi.findViewById(R.id.departureText);
			holder.icon = (ImageView) vi.findViewById(R.id.icon);
			holder.old = (ImageView) vi.findViewById(R.id.old);
			holder.soon = (ImageView) vi.findViewById(R.id.soon);
			holder.header = (TextView) vi.findViewById(R.id.header);
			holder.cardView = (CardView) vi.findViewById(R.id.card_view);
			holder.cancelled = (ImageView) vi.findViewById(R.id.cancelled);
			holder.pnrLeft = (TextView) vi.findViewById(R.id.pnr);
			holder.departureLeft = (TextView) vi.findViewById(R.id.departure);
			holder.statusLeft = (TextView) vi.findViewById(R.id.status);
			vi.setTag(holder);
		}
		else 
			holder = (ViewHolder) vi.getTag();
		// A recycled view may come from a ticket or header row, so every ticket field is hidden,
		// the card and details shown and the row's click listener dropped explicitly here. The
		// non-header branch below makes them visible again.
		if(data.size()<=0)
		{
			vi.setOnClickListener(null);
			holder.cardView.setVisibility(View.VISIBLE);
			holder.details.setVisibility(View.VISIBLE);
			holder.number.setVisibility(View.GONE);
			holder.status.setVisibility(View.GONE);
			// The placeholder reuses the details field for its message.
			holder.details.setText("No Bookings");
			holder.passenger.setVisibility(View.GONE);
			holder.pnr.setVisibility(View.GONE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.old.setVisibility(View.INVISIBLE);
			holder.soon.setVisibility(View.INVISIBLE);
			holder.departure.setVisibility(View.GONE);
			holder.cancelled.setVisibility(View.GONE);
			holder.pnrLeft.setVisibility(View.GONE);
			holder.statusLeft.setVisibility(View.GONE);
			holder.header.setVisibility(View.GONE);
			holder.departureLeft.setVisibility(View.GONE);
		}
		else
		{
			// The font is loaded from assets on every bind of a non-empty row.
			typeFace = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/whipsmart_bold.ttf");
			holder.pnr.setText(ticket.pnr);
			holder.number.setText(ticket.number);
			// The type string picks the icon: "train", "bus" or "fly", each with a live variant
			// when upcoming. Any other value falls back to the plain train icon, and a null type
			// throws a NullPointerException.
			if(ticket.type.equals("train"))
			{
				if (ticket.isUpcoming)
					holder.icon.setImageResource(R.drawable.trainlive);
				else
					holder.icon.setImageResource(R.drawable.train);
			}
			else if(ticket.type.equals("bus"))
			{
				if (ticket.isUpcoming)
					holder.icon.setImageResource(R.drawable.buslive);
				else
					holder.icon.setImageResource(R.drawable.bus);
			}
			else if(ticket.type.equals("fly"))
			{
				if (ticket.isUpcoming)
					holder.icon.setImageResource(R.drawable.flylive);
				else
					holder.icon.setImageResource(R.drawable.fly);
			}
			else
			{
				holder.icon.setImageResource(R.drawable.train);
			}
			// Blue marks upcoming trips and grey marks past ones. These colours are set on every
			// bind, so a recycled row never keeps the previous ticket's colours.
			if(ticket.isUpcoming){
				holder.old.setVisibility(View.INVISIBLE);
				holder.soon.setVisibility(View.VISIBLE);
				holder.number.setTextColor(Color.parseColor("#428bca"));
				holder.passenger.setBackgroundColor(Color.parseColor("#428bca"));
			}
			else{
				holder.old.setVisibility(View.VISIBLE);
				holder.soon.setVisibility(View.INVISIBLE);
				holder.number.setTextColor(Color.parseColor("#999999"));
				holder.passenger.setBackgroundColor(Color.parseColor("#bbbbbb"));
			}
			if(ticket.isCancelled){
				holder.cancelled.setVisibility(View.VISIBLE);
				// Raises the cancelled overlay above its sibling views so it draws over the card.
				holder.cancelled.bringToFront();
			}
			else
				holder.cancelled.setVisibility(View.GONE);
			holder.departure.setText(ticket.departure);
			holder.passenger.setText(ticket.passenger);
			holder.details.setText(ticket.details);
			holder.status.setText(ticket.status);
			holder.pnr.setTypeface(typeFace);
			holder.number.setTypeface(typeFace);
			holder.passenger.setTypeface(typeFace);
			holder.status.setTypeface(typeFace);
			holder.details.setTypeface(typeFace);
			holder.departure.setTypeface(typeFace);
			holder.pnrLeft.setTypeface(typeFace);
			holder.statusLeft.setTypeface(typeFace);
			holder.departureLeft.setTypeface(typeFace);
			// A header row shows only the header text. The card and all ticket fields are gone,
			// including the soon, old and cancelled marks set just above.
			if(isHeader)
			{
				holder.header.setVisibility(View.VISIBLE);
				holder.header.setText(ticket.header);
				holder.cardView.setVisibility(View.GONE);
				holder.number.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
				holder.details.setVisibility(View.GONE);
				holder.passenger.setVisibility(View.GONE);
				holder.pnr.setVisibility(View.GONE);
				holder.icon.setVisibility(View.GONE);
				holder.old.setVisibility(View.GONE);
				holder.soon.setVisibility(View.GONE);
				holder.departure.setVisibility(View.GONE);
				holder.cancelled.setVisibility(View.GONE);
				holder.pnrLeft.setVisibility(View.GONE);
				holder.statusLeft.setVisibility(View.GONE);
				holder.departureLeft.setVisibility(View.GONE);
			}
			else
			{
				holder.header.setVisibility(View.GONE);
				holder.cardView.setVisibility(View.VISIBLE);
				if(mSelected==position)
					holder.cardView.setBackground(activity.getResources().getDrawable(R.color.cardview_dark_background));
				holder.number.setVisibility(View.VISIBLE);
				holder.status.setVisibility(View.VISIBLE);
				holder.details.setVisibility(View.VISIBLE);
				holder.passenger.setVisibility(View.VISIBLE);
				holder.pnr.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				// The soon/old and cancelled marks are set again from the ticket's flags, instead
				// of simply being made visible, so the choices made above survive after a header
				// bind hid them.
				if(ticket.isUpcoming){
					holder.soon.setVisibility(View.VISIBLE);
					holder.old.setVisibility(View.INVISIBLE);
				}
				else{
					holder.soon.setVisibility(View.INVISIBLE);
					holder.old.setVisibility(View.VISIBLE);
				}
				if(ticket.isCancelled){
					holder.cancelled.setVisibility(View.VISIBLE);
					holder.cancelled.bringToFront();
				}
				else
					holder.cancelled.setVisibility(View.GONE);
				holder.departure.setVisibility(View.VISIBLE);
				holder.pnrLeft.setVisibility(View.VISIBLE);
				holder.statusLeft.setVisibility(View.VISIBLE);
				holder.departureLeft.setVisibility(View.VISIBLE);
			}
			// A new listener is created on every bind and captures this position. getItem is read
			// again at click time, and header rows get the listener but do nothing when clicked.
			vi.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if (!getItem(position).isHeader)
						options_show(activity, getItem(position));
				}
				
			});
		}
		return vi;
	}

	@Override
	public void onClick(View v) 
	{
		// Only logs the click.
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}
	/**
	 * The ticket is passed through the static Utilities.currentTicket rather than intent extras,
	 * and it is set before the activity starts. Launching from the application context needs
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void options_show(Activity mActivity, Ticket ticket)
	{
		Utilities.currentTicket = ticket;
		Intent in = new Intent(mActivity.getApplicationContext(), TicketActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.getApplicationContext().startActivity(in);
	}
}

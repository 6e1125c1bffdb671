/*
 * Holds shared static state and helpers for the ticket lists and for date handling. segregate
 * copies each ticket in Tickets.all into its train, flight or bus list and into the upcoming list,
 * and drops it from pendingQueue. It then sorts every list and passes each to addHeaders, which
 * rebuilds the list as header tickets each followed by a group of tickets timed against now.
 * getEndOfDay and getEndOfTomorrow give the day bounds that this grouping uses. travelDate shifts
 * a travel date into the next year when needed, the monthToValue variants turn month names into
 * two-digit numbers, and checkIfCancelled searches the cancelled SMS for a PNR.
 */
package com.prilevel.www.tripease.utilities;

import android.app.Activity;

import com.prilevel.www.tripease.collections.Messages;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.collections.Tickets;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Utilities {

  /**
   * Weak, so the stored activity can still be garbage collected once nothing else refers to it.
   */
  public static WeakReference<Activity> mActivityRef;
  public static boolean notifications = true;
  public static boolean location_services = true;
  public static int count = 0;
  public static Ticket currentTicket = new Ticket();
  public static boolean ticketAdded = false;
  /**
   * Set by SmsExtractor.populateMessages to show whether the last SMS matched a provider list.
   */
  public static boolean ticketProcessed = false;
  public static ArrayList<Ticket> pendingQueue = new ArrayList<>();
  public static boolean messagesReadOnce = false;
  public static String fullname= "You-Know-Who";

  public static void updateActivity(Activity activity) {
    mActivityRef = new WeakReference<Activity>(activity);
  }

  public static void segregate()
  {
    // A type other than train, fly or bus goes into no type list, but the ticket can still enter
    // allUpcoming.
    for (int i = 0; i< Tickets.all.size(); i++) {
      if (Tickets.all.get(i).type.equals("train"))
        Tickets.addTicket(Tickets.train, Tickets.all.get(i));
      else if (Tickets.all.get(i).type.equals("fly"))
        Tickets.addTicket(Tickets.flight, Tickets.all.get(i));
      else if (Tickets.all.get(i).type.equals("bus"))
        Tickets.addTicket(Tickets.bus, Tickets.all.get(i));
      if(Tickets.all.get(i).isUpcoming)
        Tickets.addTicket(Tickets.allUpcoming, Tickets.all.get(i));
      // contains and remove use Ticket.equals, and remove drops only the first equal entry.
      if(pendingQueue.contains(Tickets.all.get(i)))
        pendingQueue.remove(Tickets.all.get(i));
    }

    // Sorting by Ticket's natural order must come before addHeaders, because addHeaders keeps each
    // group in this order, reversing it for today, tomorrow and future.
    Collections.sort(Tickets.allUpcoming);
    Collections.sort(Tickets.train);
    Collections.sort(Tickets.bus);
    Collections.sort(Tickets.flight);
    Collections.sort(Tickets.all);
    // Tickets.all is rebuilt as well, so anyone reading it afterwards finds header tickets mixed
    // in with real ones.
    addHeaders(Tickets.allUpcoming);
    addHeaders(Tickets.train);
    addHeaders(Tickets.bus);
    addHeaders(Tickets.flight);
    addHeaders(Tickets.all);
  }

  // Regroups the tickets under Today, Tomorrow, Future Bookings and History header entries
  public static void addHeaders(ArrayList<Ticket> tickets)
  {
    ArrayList<Ticket> today = new ArrayList<>();
    ArrayList<Ticket> tomorrow = new ArrayList<>();
    ArrayList<Ticket> upcoming = new ArrayList<>();
    ArrayList<Ticket> history = new ArrayList<>();
    Ticket tempHeader = new Ticket();
    tempHeader.isHeader = true;

    // An empty list is left as it is.
    if(tickets.size() > 0) {
      for (int i = 0; i < tickets.size(); i++) {
        Ticket ticket = tickets.get(i);

        // Every bound is strict, so a ticket exactly at now or at a day boundary fits no group and
        // is not re-added. For example, with now at 10:00, a ticket at 18:00 today goes to today
        // and one at 09:00 today goes to history.
        if (ticket.timeInMillis > System.currentTimeMillis() && Utilities.getEndOfDay(System.currentTimeMillis()) > ticket.timeInMillis) {
          today.add(ticket);
        } else if (Utilities.getEndOfDay(System.currentTimeMillis()) < ticket.timeInMillis && Utilities.getEndOfTomorrow(System.currentTimeMillis()) > ticket.timeInMillis) {
          tomorrow.add(ticket);
        } else if (ticket.timeInMillis > Utilities.getEndOfTomorrow(System.currentTimeMillis())) {
          upcoming.add(ticket);
        } else if (ticket.timeInMillis < System.currentTimeMillis()) {
          history.add(ticket);
        }

      }

      Collections.reverse(today);
      Collections.reverse(tomorrow);
      Collections.reverse(upcoming);
      // Cleared in place, so callers holding this same list object see the regrouped contents.
      tickets.clear();

      // Each non-empty group gets a new header ticket, in the order Today, Tomorrow, Future
      // Bookings, History; an empty group gets no header.
      if (today.size() > 0) {
        Ticket tempHeader1 = new Ticket();
        tempHeader1.isHeader = true;
        tempHeader1.header = "Today";
        tickets.add(tempHeader1);
        for (int i = 0; i < today.size(); i++)
          tickets.add(today.get(i));
      }

      if (tomorrow.size() > 0) {
        Ticket tempHeader1 = new Ticket();
        tempHeader1.isHeader = true;
        tempHeader1.header = "Tomorrow";
        tickets.add(tempHeader1);
        for (int i = 0; i < tomorrow.size(); i++)
          tickets.add(tomorrow.get(i));
      }

      if (upcoming.size() > 0) {

        Ticket tempHeader1 = new Ticket();
        tempHeader1.isHeader = true;
        tempHeader1.header = "Future Bookings";
        tickets.add(tempHeader1);
        for (int i = 0; i < upcoming.size(); i++)
          tickets.add(upcoming.get(i));
      }

      if (history.size() > 0) {
        Ticket tempHeader1 = new Ticket();
        tempHeader1.isHeader = true;
        tempHeader1.header = "History";
        tickets.add(tempHeader1);
        for (int i = 0; i < history.size(); i++)
          tickets.add(history.get(i));
      }
    }
  }

  /**
   * Returns 23:59:59.999 of the day that holds time, in the default time zone that
   * Calendar.getInstance uses.
   */
  public static long getEndOfDay(long time) {
    Calendar date = Calendar.getInstance();
    date.setTimeInMillis(time);
    date.set(Calendar.MILLISECOND, 999);
    date.set(Calendar.SECOND, 59);
    date.set(Calendar.MINUTE, 59);
    date.set(Calendar.HOUR_OF_DAY, 23);
    return date.getTimeInMillis();
  }

  /**
   * The end of today plus a fixed 86400000 ms, that is 24 hours.
   */
  public static long getEndOfTomorrow(long time) {
    Calendar date = Calendar.getInstance();
    date.setTimeInMillis(time);
    date.set(Calendar.MILLISECOND, 999);
    date.set(Calendar.SECOND, 59);
    date.set(Calendar.MINUTE, 59);
    date.set(Calendar.HOUR_OF_DAY, 23);
    return date.getTimeInMillis()+86400000L;
  }

  /**
   * date is "dd-MM-yyyy" with the year in which the SMS came. A booking comes before its trip, so
   * a day before the SMS's own day lies in the next year: "05-01-2026" from an SMS of 20 Dec 2026
   * gives "05-01-2027". Any other date, or one that does not parse, is returned as is.
   */
  public static String travelDate(String date, long smsTime) {
    // SimpleDateFormat is lenient by default, so a field out of range, such as day 32, rolls over
    // into the next month instead of failing.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    try {
      Calendar travel = Calendar.getInstance();
      travel.setTime(sdf.parse(date));
      // The bound is the last instant of the day before the SMS, and the parsed date is midnight,
      // so the SMS day and later dates keep their year. For example, an SMS on 20 Dec 2026 with
      // "19-12-2026" gives midnight of 19 Dec, which is below 19 Dec 23:59:59.999, so it returns
      // "19-12-2027".
      if (travel.getTimeInMillis() <= getEndOfDay(smsTime) - 86400000L) {
        travel.add(Calendar.YEAR, 1);
        return sdf.format(travel.getTime());
      }
    } catch (ParseException e) {
    }
    // Reached when parsing fails or the date is not before the SMS day.
    return date;
  }

  /**
   * Replaces each three-letter month abbreviation wherever it appears, with case mattering. For
   * example, "05 Mar 2026" becomes "05 03 2026", and matches inside longer words are replaced too.
   */
  public static String monthToValue(String month) {
    month = month.replaceAll("Jan", "01");
    month = month.replaceAll("Feb", "02");
    month = month.replaceAll("Mar", "03");
    month = month.replaceAll("Apr", "04");
    month = month.replaceAll("May", "05");
    month = month.replaceAll("Jun", "06");
    month = month.replaceAll("Jul", "07");
    month = month.replaceAll("Aug", "08");
    month = month.replaceAll("Sep", "09");
    month = month.replaceAll("Oct", "10");
    month = month.replaceAll("Nov", "11");
    month = month.replaceAll("Dec", "12");
    return month;
  }

  /**
   * Full English month names, each replaced wherever it appears; for example, "June 5" becomes "06
   * 5".
   */
  public static String monthToValue2(String month) {
    month = month.replaceAll("January", "01");
    month = month.replaceAll("February", "02");
    month = month.replaceAll("March", "03");
    month = month.replaceAll("April", "04");
    month = month.replaceAll("May", "05");
    month = month.replaceAll("June", "06");
    month = month.replaceAll("July", "07");
    month = month.replaceAll("August", "08");
    month = month.replaceAll("September", "09");
    month = month.replaceAll("October", "10");
    month = month.replaceAll("November", "11");
    month = month.replaceAll("December", "12");
    return month;
  }

  /**
   * Upper-case form of monthToValue; for example, "12-JAN-2026" becomes "12-01-2026".
   */
  public static String monthToValue3(String month) {
    month = month.replaceAll("JAN", "01");
    month = month.replaceAll("FEB", "02");
    month = month.replaceAll("MAR", "03");
    month = month.replaceAll("APR", "04");
    month = month.replaceAll("MAY", "05");
    month = month.replaceAll("JUN", "06");
    month = month.replaceAll("JUL", "07");
    month = month.replaceAll("AUG", "08");
    month = month.replaceAll("SEP", "09");
    month = month.replaceAll("OCT", "10");
    month = month.replaceAll("NOV", "11");
    month = month.replaceAll("DEC", "12");
    return month;
  }

  /**
   * A plain substring check over each cancelled SMS body, so a PNR that sits inside a longer
   * number in some body also counts as cancelled.
   */
  public static boolean checkIfCancelled(String PNR) {
    for(int i=0;i< Messages.cancelled.size();i++)
    {
      if(Messages.cancelled.get(i).body.contains(PNR))
        return true;
    }
    return false;
  }

}

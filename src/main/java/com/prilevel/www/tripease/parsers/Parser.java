/*
 * Turns raw SMS messages into Ticket records, one public static method per message layout. Each
 * method walks the whole list, skips any message whose body lacks a marker string, and matches the
 * rest against one regular expression whose numbered groups are copied into Ticket fields. The
 * method then builds a date and time that must fit "dd-MM-yyyy HH:mm:ss", stores the parsed
 * instant in timeInMillis, and marks the ticket upcoming while departure is at most 15 minutes in
 * the past. After asking Utilities.checkIfCancelled about the PNR, it appends the ticket to
 * Tickets.all and Utilities.pendingQueue and sets Utilities.ticketAdded. Several methods use
 * Utilities.fullname as the passenger, so it must be filled before they run; any exception while a
 * message is handled is logged and the rest of that message is skipped.
 */
package com.prilevel.www.tripease.parsers;

import android.util.Log;

import com.prilevel.www.tripease.collections.SMS;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.collections.Tickets;
import com.prilevel.www.tripease.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Parser class which generates a {@link Ticket} Object by
 * searching through {@link SMS} messages.
 */
public class Parser {

    /* Parses out all the IRCTC SMS */
    public static void parseTrainIRCTC(ArrayList<SMS> msgs) {

        // Each message is handled inside its own try block, so a message that throws stops only
        // its own handling. Causes include a group missing from a split, a short substring or a
        // non-numeric hour. The loop then moves on to the next index.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // Both labels must be present before the pattern is compiled; a message with only
                // one of them is passed over silently. parseTrainIRCTC2 uses the same gate, so one
                // message can reach both methods.
                if (msgs.get(i).body.toString().contains("PNR:") && msgs.get(i).body.toString().contains("TRAIN:")) {
                    String message = msgs.get(i).body.toString();
                    // Line breaks become spaces because '.' in this pattern does not match a line
                    // terminator; after flattening, the whole message is one line and the greedy
                    // groups can reach across what were separate lines.
                    message = message.replaceAll("\n", " ");
                    // Groups read below: 3 PNR, 6 train number, 9 journey date, 11 and 13 the two
                    // comma-separated fields after the date, and 16 everything after the label
                    // ending in 'Dep:'. Group 16 still holds several comma-separated values that
                    // are split further down.
                    String pattern = "(.*)(.*PNR.*:)(.*)(,)(.*TRAIN.*:)(.*)(,)(.*DOJ.*:)(.*)(,)(.*)(,)(.*)(,)(.*Dep:)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    // find() searches anywhere in the text, and group 1 absorbs whatever precedes
                    // the PNR label, so leading text does not stop a match.
                    if (m.find()) {
                        System.out.println("Found value IRCTC: ");

                        Ticket tick = new Ticket();

                        //PNR
                        tick.pnr = m.group(3).trim();
                        //NUMBER
                        tick.number = m.group(6).trim();
                        //DATE
                        tick.date = m.group(9).trim();
                        // Slashes become dashes so that a slash-separated date lines up with the
                        // dash-separated parse pattern used further down.
                        tick.date = tick.date.replaceAll("/", "-");
                        //DETAILS
                        tick.details = m.group(13).trim();
                        //DEPARTURE, PASSENGER
                        String[] splitString = m.group(16).trim().split(",");
                        // Piece 0 of group 16 is taken as the departure time and piece 1 as the
                        // passenger. If group 16 has no comma there is only one piece, reading
                        // piece 1 throws, and the message is skipped before anything is stored.
                        tick.time = splitString[0].trim();
                        // departure is the display text 'time date', built from the date exactly
                        // as written in the SMS, before the two-digit year is widened for parsing.
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = splitString[1].trim();
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        //TYPE
                        tick.type = "train";
                        //STATUS
                        int statusEnd = splitString.length - 4;
                        // Status is built from the pieces between the passenger and the last two
                        // pieces. With 7 pieces, statusEnd is 7 - 4 = 3, so pieces 2, 3 and 4 are
                        // joined and pieces 5 and 6 are left out. With 4 or fewer pieces the loop
                        // below does not run and status stays empty.
                        tick.status = "";
                        // The index is offset by 2 when reading, because pieces 0 and 1 were
                        // already used as the time and the passenger.
                        for(int inc = 0; inc < statusEnd; inc++)
                        {
                            tick.status = tick.status+ splitString[inc+2];
                            // A comma is written between pieces but not after the last one,
                            // restoring the separators that split() removed: with statusEnd 3 the
                            // result reads 'a,b,c'.
                            if(inc+1 < statusEnd)
                            {
                                tick.status = tick.status+",";
                            }
                        }
                        // Group 11 is always appended after ' | ', so even when no pieces were
                        // joined the status has the form ' | x'.
                        tick.status = tick.status+" | "+m.group(11).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The first six characters are kept, '20' is inserted, and the rest
                        // follows, so 'dd-MM-yy' becomes 'dd-MM-20yy'; ':00' supplies the seconds
                        // the pattern requires. This runs outside the inner try: a date shorter
                        // than six characters throws StringIndexOutOfBoundsException here and the
                        // whole message is skipped, not stored with timeInMillis 0.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        // The new Date() is only a placeholder; it is overwritten by the parse
                        // result, or never read when parsing throws.
                        Date date = new Date();
                        try {
                            // SimpleDateFormat parses in the device's default time zone and is
                            // lenient by default, so out-of-range fields can roll over into the
                            // next unit instead of failing.
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /* Populating tick.isUpcoming
                              */
                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                // A departure up to 15 minutes in the past still counts as
                                // upcoming. Example: departure 10:00 and now 10:10 gives 600,000
                                // ms, within the 900,000 ms (15 × 60 × 1000) grace; at 10:16 the
                                // gap is 960,000 ms and the ticket is treated as past.
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure does not drop the ticket: it is still stored, with
                            // timeInMillis 0 and isUpcoming false.
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // The cancellation lookup is keyed on the PNR only and runs after every
                        // display field is filled.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        // The stored SMS is the original body object, not the flattened copy used
                        // for matching.
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set only after the ticket is in both the list and the queue. Nothing in
                        // this class sets it back to false.
                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                // Errors are logged under the tag ERROR and the loop continues. A ticket under
                // construction is lost unless the failure came after addTicket.
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /**
     * Handles the layout in which the departure time has its own 'TIME:' label and the message
     * ends with a FARE field. Unlike parseTrainIRCTC, no '20' is inserted into the year, so the
     * date must already carry four digits to parse as intended.
     */
    public static void parseTrainIRCTC2(ArrayList<SMS> msgs) {

        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("PNR:") && msgs.get(i).body.toString().contains("TRAIN:")) {
                    // Flattening and reading are done in one step here, for the same
                    // line-terminator reason as in parseTrainIRCTC.
                    String message = msgs.get(i).body.toString().replaceAll("\n", " ");
                    // Groups used: 3 PNR, 6 train, 9 date, 12 time after "TIME:", 14 and 20 for
                    // status, 16 route, 18 passenger. The message must end with a field starting
                    // "FARE" after the last comma.
                    String pattern = "(.*)(.*PNR.*:)(.*)(,)(.*TRAIN.*:)(.*)(,)(.*DOJ.*:)(.*)(,)(.*TIME:)(.*)(,)(.*)(,)(.*TO.*)(,)(.*)(,)(.*)(,)(FARE.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(6) + " " + m.group(9) + " " + m.group(12) + " " + m.group(14) + " " + m.group(16) + " " + m.group(18) + " " + m.group(20));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(3).trim();
                        tick.number = m.group(6).trim();
                        tick.date = m.group(9).trim();
                        // Slash-to-dash conversion is the only change to the date; it is then
                        // parsed as written.
                        tick.date = tick.date.replaceAll("/", "-");
                        tick.details = m.group(16).trim();
                        tick.time = m.group(12).trim();
                        // The display string pairs the 'TIME:' value with the date, so both come
                        // straight from labelled fields rather than from a split.
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = m.group(18).trim();
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        tick.type = "train";
                        // Status joins group 14 and group 20 with ' | '; the route in group 16 has
                        // already gone into details.
                        tick.status = m.group(14).trim() + " | " + m.group(20).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date, the time and ':00' are concatenated with no year widening,
                        // e.g. 'dd-MM-yyyy' + ' ' + 'HH:mm' + ':00'.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /* Populating tick.isUpcoming
                              */
                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                // Same 15-minute grace as in parseTrainIRCTC: 900,000 ms after
                                // departure the ticket stops being upcoming.
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            // Unparseable date or time leaves the ticket stored with timeInMillis
                            // 0 and never upcoming.
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set once per stored ticket; a list with several matching messages sets
                        // it several times to the same value.
                        Utilities.ticketAdded = true;

                    }
                }
            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by KSRTC officials.
      */

    public static void parseBusKSRTC(ArrayList<SMS> msgs) {

        // Handles the tagged layout in which every field follows a marker in angle brackets.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // parseBusKSRTCv3 checks the same marker text, and parseBusKSRTCv2 checks a
                // shorter part of it, so one message can reach all three methods.
                if (msgs.get(i).body.toString().contains("KSRTC m-Ticket"))//KSRTC m-Ticket
                {
                    // Unlike the train parsers, the body is not flattened, and '.' stops at a line
                    // break. Everything from the header to the '<Tx' tag must therefore sit on one
                    // line for find() to succeed.
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the text after the header, 5 the passenger, 7 the trip code, 9
                    // the PNR, 11 the journey date, 13 the departure time, 15 the seat, 17 the
                    // class, 19 the boarding point and 21 the platform. Each group is the text
                    // after its tag up to the next tag; 19 and 21 are only printed.
                    String pattern = "(.*)(\\*\\* KSRTC m-Ticket \\*\\*)(.*)(<PsngrName>)(.*)(<TripCode>)(.*)(<PNRno>)(.*)(<JnyDate>)(.*)(<DepTime>)(.*)(<SeatNo>)(.*)(<Class>)(.*)(<BoardingPt>)(.*)(<Pltform>)(.*)(<Tx.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + m.group(5) + m.group(7) + m.group(9) + m.group(11) + m.group(13) + m.group(15) + m.group(17) + m.group(19) + m.group(21));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(9).trim();
                        // The trip code, not the PNR, is shown as the ticket number.
                        tick.number = m.group(7).trim();
                        tick.date = m.group(11).trim();
                        tick.date = tick.date.replaceAll("/", "-");
                        // Details take the free text between the header and the passenger tag.
                        tick.details = m.group(3).trim();
                        tick.time = m.group(13).trim();
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = m.group(5).trim();
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        tick.type = "bus";
                        // Status pairs the seat with the class, e.g. 'seat | class'.
                        tick.status = m.group(15).trim() + " | " + m.group(17).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // No year widening here: after slashes became dashes, the journey date
                        // must already read dd-MM-yyyy.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Cancellation is looked up with the value from the PNR tag, after
                        // trimming.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        // Set after the ticket is both listed and queued.
                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /**
     * Handles a comma-separated layout in which each value follows a 'Label:' and no departure
     * time is read.
     */
    public static void parseBusKSRTCv2(ArrayList<SMS> msgs) {

        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is the bare word alone, wider than the two m-Ticket variants, so any
                // message passing their checks also reaches this pattern.
                if (msgs.get(i).body.toString().contains("KSRTC"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 5 is the PNR, 8 the date, 11 the code, 14 the number and 17 the depot,
                    // each running from its label's colon to the next comma. Group 20, after
                    // 'No.:', is captured but not read.
                    String pattern = "(.*)(KSRTC)(.*)(PNR\\:)(.*)(,)(.*Date\\:)(.*)(,)(.*Code:)(.*)(,)(.*Number\\:)(.*)(,)(.*Depot\\:)(.*)(,)(.*No\\.\\:)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(5) + " " + m.group(8) + " " + m.group(11) + " " + m.group(14) + " " + m.group(17));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(5).trim();
                        // The value after 'Number:' becomes the ticket number and the code after
                        // 'Code:' becomes details.
                        tick.number = m.group(14).trim();
                        tick.date = m.group(8).trim();
                        tick.date = tick.date.replaceAll("/", "-");
                        tick.details = m.group(11).trim();
                        // No group supplies a clock time, so a fixed 10:00 is written;
                        // timeInMillis and isUpcoming therefore refer to 10:00 on the journey
                        // date.
                        tick.time = "10:00";
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger is whatever Utilities.fullname holds when this runs, since
                        // this layout yields no name.
                        tick.passenger = Utilities.fullname;
                        tick.type = "bus";
                        // Group 17 is used untrimmed, so spaces around the depot value stay in the
                        // status.
                        tick.status = "DEPOT: " + m.group(17);


                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date with dashes plus '10:00:00' is parsed; the date must already
                        // have a four-digit year.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed value after 'PNR:'.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /**
     * Handles the layout with 'from:'/'to:' and colon-terminated labels, again under the m-Ticket
     * marker.
     */
    public static void parseBusKSRTCv3(ArrayList<SMS> msgs) {

        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("KSRTC m-Ticket"))//KSRTC m-Ticket
                {
                    // Not flattened, so all labels from 'from:' to 'Boarding' must appear on one
                    // line.
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the origin, 5 the destination, 7 the passenger, 9 the trip code,
                    // 11 the PNR, 13 the journey date, 15 the departure time and 17 the seats.
                    // Group 19, the class, is captured but not read.
                    String pattern = "(.*)(from\\:)(.*)(to\\:)(.*)(PsngrName\\:)(.*)(TripCode\\:)(.*)(PNR No\\.\\:)(.*)(JnyDate\\:)(.*)(DepTime\\:)(.*)(SeatNo\\.\\:)(.*)(Class\\:)(.*)(Boarding.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(5) + " " + m.group(7) + " " + m.group(9) + " " + m.group(11) + " " + m.group(13) + " " + m.group(15) + " " + m.group(17));


                        Ticket tick = new Ticket();

                        tick.pnr = m.group(11).trim();
                        tick.number = m.group(9).trim();
                        tick.date = m.group(13).trim();
                        // Slashes become dashes before monthToValue runs, so monthToValue sees
                        // dash-separated text.
                        tick.date = tick.date.replaceAll("/", "-");
                        // The result of monthToValue is parsed directly as dd-MM-yyyy below, with
                        // no year widening, so it must leave a numeric month and a four-digit
                        // year.
                        tick.date = Utilities.monthToValue(tick.date);
                        // Details are rebuilt as 'origin to destination' from the two trimmed
                        // groups.
                        tick.details = m.group(3).trim() + " to " + m.group(5).trim();
                        tick.time = m.group(15).trim();
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = m.group(7).trim();
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        tick.type = "bus";
                        // Status carries only the seat list, prefixed 'Seat(s) - '.
                        tick.status = "Seat(s) - " + m.group(17).trim();


                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date returned by monthToValue, a space, the time and ':00' form the
                        // string to parse.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed value after 'PNR No.:'.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set after the ticket is listed and queued.
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

        /* Parse out bus tickets sent by PAYTM
     */
    public static void parseBusPaytm(ArrayList<SMS> msgs) {

        // Handles the bus layout whose lines are reached through '$' markers after flattening.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // Either capitalisation of the sender name passes the gate; the same gate guards
                // the other bus layout and both flight layouts below, so these four methods see
                // the same messages.
                if (msgs.get(i).body.toString().contains("Paytm") || msgs.get(i).body.toString().contains("paytm"))
                {
                    // Each run of tab, newline or carriage-return characters collapses into a
                    // single '$'. This puts the text on one line for '.' and gives the pattern a
                    // marker for every line break. The replacement is written as an escaped '$'
                    // because a bare '$' in a replaceAll replacement is read as a group reference.
                    String message = msgs.get(i).body.toString().replaceAll("[\\t\\n\\r]+", "\\$");
                    // Group 3 is the PNR, 6 the ticket ID, 12 and 14 the origin and destination
                    // between 'FROM' and 'TO', 16 the time before 'HRS', 18 the date text after
                    // 'HRS', and 30 the seats before the '$Cashback' line. Groups 21, 24 and 27
                    // hold the travels name, boarding point and reporting time and are only
                    // captured.
                    String pattern = "(.*)(PNR)(.*)(\\$+.*)(TICKET ID)(.*)(\\$+.*)(ORDER ID)(.*)(\\$+.*)(FROM)(.*)(TO)(.*)(at)(.*)(HRS)(.*)(\\$+.*)(TRAVELS NAME)(.*)(\\$+.*)(BOARDING POINT)(.*)(\\$+.*)(REPORTING TIME)(.*)(\\$+.*)(Seat\\(s\\))(.*)(\\$+Cashback.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(6) + " " + m.group(12) + " to " + m.group(14) + " " + m.group(16) + " " + m.group(18) + " " + m.group(30));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(3).trim();
                        // Colons are stripped from the ticket ID before trimming, so a value
                        // written as ': 123' ends up as '123'.
                        tick.number = m.group(6).replaceAll(":", "").trim();
                        tick.details = m.group(12).trim() + " to " + m.group(14).trim();
                        // Everything except letters, digits and spaces is removed, then the text
                        // is split on single spaces and reordered: pieces [W, M, D, Y] become
                        // 'D-M-Y'. Fewer than four pieces throws and skips the message, and a
                        // double space yields an empty piece that shifts the indices.
                        String[] datesplit = m.group(18).replaceAll("[^a-zA-Z0-9 ]", "").trim().split(" ");
                        tick.date = datesplit[2] + "-" + datesplit[1] + "-" + datesplit[3];
                        // The D-M-Y text goes through monthToValue2; the result is parsed with the
                        // numeric MM field, so a month still written as letters fails to parse and
                        // leaves timeInMillis 0.
                        tick.date = Utilities.monthToValue2(tick.date);

                        // Group 16 must start with four digits once trimmed, e.g. '2130' becomes
                        // '21:30'; fewer than four characters throws and skips the message.
                        tick.time = m.group(16).trim().substring(0, 2) + ":" + m.group(16).trim().substring(2, 4);
                        tick.departure = tick.time + " " + tick.date;
                        // This layout's name is not read, so the passenger comes from
                        // Utilities.fullname.
                        tick.passenger = Utilities.fullname;
                        tick.type = "bus";
                        // Every '$' line marker, colon and '#' is removed from the seat text; the
                        // result is not trimmed.
                        tick.status = m.group(30).replaceAll("\\$", "").replaceAll(":", "").replaceAll("\\#", "");

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date from monthToValue2 and the rebuilt HH:mm time plus ':00' must
                        // together fit dd-MM-yyyy HH:mm:ss.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed text between 'PNR' and the next line marker.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set after the ticket is listed and queued.
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

        /* Parse out bus tickets sent by PAYTM
     */
    public static void parseBusPaytm2(ArrayList<SMS> msgs) {

        // Handles the variant of the bus layout with mixed-case labels and a slash-separated date.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("Paytm") || msgs.get(i).body.toString().contains("paytm"))
                {
                    // Flattened with '$' markers exactly as in parseBusPaytm.
                    String message = msgs.get(i).body.toString().replaceAll("[\\t\\n\\r]+", "\\$");
                    // Same group numbers as parseBusPaytm. Only the labels 'Name', 'Boarding
                    // Point' and 'Reporting Time' differ, along with a looser 'Cashback' ending
                    // and a leading group limited to line-break and dot characters. Since find()
                    // searches, that leading group may be empty and the match can start at 'PNR'.
                    String pattern = "([\\r\\n.]*)(PNR)(.*)(\\$+.*)(TICKET ID)(.*)(\\$+.*)(ORDER ID)(.*)(\\$+.*)(FROM)(.*)(TO)(.*)(at)(.*)(HRS)(.*)(\\$+.*)(Name)(.*)(\\$+.*)(Boarding Point)(.*)(\\$+.*)(Reporting Time)(.*)(\\$+.*)(Seat\\(s\\))(.*)(\\$+.*Cashback.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(6) + " " + m.group(12) + " to " + m.group(14) + " " + m.group(16) + " " + m.group(18) + " " + m.group(30));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(3).trim();
                        tick.number = m.group(6).replaceAll(":", "").trim();
                        tick.details = m.group(12).trim() + " to " + m.group(14).trim();
                        // Letters, digits, spaces and slashes survive, and the text is split on
                        // '/'. Pieces [A, B, C] become 'B-A-C', so month-first text 'MM/dd/yyyy'
                        // turns into 'dd-MM-yyyy'. Fewer than three pieces throws.
                        String[] datesplit = m.group(18).replaceAll("[^a-zA-Z0-9/ ]", "").trim().split("/");
                        tick.date = datesplit[1] + "-" + datesplit[0] + "-" + datesplit[2];
                        // monthToValue2 receives the B-A-C text; its output is what gets parsed.
                        tick.date = Utilities.monthToValue2(tick.date);

                        // The first four characters of the trimmed time become 'HH:mm', e.g.
                        // '0645' becomes '06:45'.
                        tick.time = m.group(16).trim().substring(0, 2) + ":" + m.group(16).trim().substring(2, 4);
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = Utilities.fullname;
                        tick.type = "bus";
                        // Same stripping of '$', colons and '#' as the other bus layout.
                        tick.status = m.group(30).replaceAll("\\$", "").replaceAll(":", "").replaceAll("\\#", "");

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The parse string combines the rebuilt date and time with ':00'.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed text after 'PNR'.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        //Change the flag
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                // Errors are logged under ERROR and the next message is tried.
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by PAYTM for flights.
     */
    public static void parseFlyPaytm(ArrayList<SMS> msgs) {

        // Handles a single-flight booking message spread over several lines.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("Paytm") || msgs.get(i).body.toString().contains("paytm"))
                {
                    // Not flattened: the pattern consumes line breaks itself through its newline
                    // groups, while each '.*' stays within one line.
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the name after 'Dear', 8 the order ID, 11 the PNR, and 13 and 15
                    // the origin and destination around 'to'. Group 17 is the text after 'with',
                    // carrier and flight number separated by a space; 19 is the time before 'Hrs'
                    // and 22 the date after the comma that follows 'on'.
                    String pattern = "(.*)(Dear)(.*)(,\\n*)(Your flight)(.*\\n*)(Order ID-)(.*)(\\n*)(PNR:)(.*)(\n*)(.*)(to)(.*)(with)(.*)(at)(.*)(Hrs.*)(on.*,)(.*)(\\n*You can.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(8) + " " + m.group(11) + " " + m.group(13) + " " + m.group(15) + " " + m.group(17) + " " + m.group(19) + " " + m.group(22));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(11).trim();
                        // Group 17 is split on single spaces: piece 1 becomes the flight number
                        // and piece 0 the carrier in the status. Without a space, piece 1 is
                        // missing and the message is skipped.
                        tick.number = m.group(17).trim().split(" ")[1];
                        tick.details = m.group(13).trim() + " to " + m.group(15).trim();
                        // Spaces inside the date become dashes, so text 'a b' reaches
                        // monthToValue3 as 'a-b'; the year is appended afterwards, so this text is
                        // expected to hold only day and month.
                        tick.date = m.group(22).trim().replaceAll(" ", "-");
                        tick.date = Utilities.monthToValue3(tick.date);

                        //get the year
                        Calendar calendar = Calendar.getInstance();
                        // The SMS timestamp, not the current time, sets the calendar, so the year
                        // reflects when the message was received.
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        // Date.toString() ends with the four-digit year ("EEE MMM dd HH:mm:ss zzz
                        // yyyy"). The last 4 characters are therefore the year in which the SMS
                        // was received, in the device's time zone. travelDate moves a day that
                        // falls before the SMS into the next year.
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());

                        // Appending the year turns the day-month text into a full date; travelDate
                        // is then given the same timestamp to adjust it.
                        tick.date = tick.date + "-" + year;
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);

                        // The time is used as written, with no AM/PM handling, so the text before
                        // 'Hrs' must already be 24-hour 'HH:mm' for the parse to succeed.
                        tick.time = m.group(19).trim();
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger is the name after 'Dear', trimmed but not upper-cased.
                        tick.passenger = m.group(3).trim();
                        tick.type = "fly";
                        // Status shows the carrier word from piece 0 of group 17.
                        tick.status = "Airline | " + m.group(17).trim().split(" ")[0];

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date returned by travelDate plus the time and ':00' is parsed; if
                        // travelDate does not return dd-MM-yyyy, timeInMillis becomes 0.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed PNR from group 11.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);
                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set once after the ticket is listed and queued.
                        Utilities.ticketAdded = true;
                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by PAYTM for flights and with a return ticket.
     */
    public static void parseFlyPaytmreturn(ArrayList<SMS> msgs) {

        // Builds two tickets, onward and return, from one booking message.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("Paytm") || msgs.get(i).body.toString().contains("paytm"))
                {
                    String message = msgs.get(i).body.toString();
                    // Extends the single-flight pattern with a second 'to … with … at … Hrs … on
                    // …,' block. Groups 24, 26, 28, 30 and 33 hold the return origin, destination,
                    // carrier and number, time and date.
                    String pattern = "(.*)(Dear)(.*)(,\\n*)(Your flight)(.*\\n*)(Order ID-)(.*)(\\n*)(PNR:)(.*)(\n*)(.*)(to)(.*)(with)(.*)(at)(.*)(Hrs.*)(on.*,)(.*)(\n*)(.*)(to)(.*)(with)(.*)(at)(.*)(Hrs.*)(on.*,)(.*)(\\n*You can.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        // Only the onward groups are printed.
                        System.out.println("Found value: " + m.group(3) + " " + m.group(8) + " " + m.group(11) + " " + m.group(13) + " " + m.group(15) + " " + m.group(17) + " " + m.group(19) + " " + m.group(22));

                        Ticket tick = new Ticket();
                        // Both tickets come from the same match and share its PNR (group 11) and
                        // passenger (group 3).
                        Ticket tick2 = new Ticket();

                        tick.pnr = m.group(11).trim();
                        // Same carrier-and-number split as the single-flight method: piece 1 is
                        // the number.
                        tick.number = m.group(17).trim().split(" ")[1];
                        tick.details = m.group(13).trim() + " to " + m.group(15).trim();
                        tick.date = m.group(22).trim().replaceAll(" ", "-");
                        tick.date = Utilities.monthToValue3(tick.date);

                        //get the year
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        // The year is computed once from the SMS timestamp and reused for the
                        // return leg. Each leg is then passed through travelDate on its own.
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());


                        tick.date = tick.date + "-" + year;
                        // The onward date gets its year adjustment here, independently of the
                        // return date.
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);

                        tick.time = m.group(19).trim();
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = m.group(3).trim();
                        tick.type = "fly";
                        tick.status = "Airline | " + m.group(17).trim().split(" ")[0];

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The onward leg is parsed and classified as upcoming or past before the
                        // return leg is touched.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // The onward ticket's cancellation is looked up before it is stored.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);


                        // The return leg starts only after the onward ticket is already in
                        // Tickets.all and the queue. An exception from here on leaves that onward
                        // ticket stored while ticketAdded is not set for this message.
                        tick2.pnr = m.group(11).trim();
                        // Piece 1 of the return carrier-and-number text becomes the return flight
                        // number; a missing space throws and stops the return leg.
                        tick2.number = m.group(28).trim().split(" ")[1];
                        // Return route from groups 24 and 26, in the same 'origin to destination'
                        // form as the onward leg.
                        tick2.details = m.group(24).trim() + " to " + m.group(26).trim();
                        tick2.date = m.group(33).trim().replaceAll(" ", "-");
                        // The return date follows the same path: spaces to dashes, then
                        // monthToValue3, then the shared year.
                        tick2.date = Utilities.monthToValue3(tick2.date);

                        //append the year
                        tick2.date = tick2.date + "-" + year;
                        // travelDate receives the same SMS timestamp as for the onward leg.
                        tick2.date = Utilities.travelDate(tick2.date, msgs.get(i).timestamp);

                        tick2.time = m.group(30).trim();
                        tick2.departure = tick2.time + " " + tick2.date;
                        tick2.passenger = m.group(3).trim();
                        tick2.type = "fly";
                        // The return carrier may differ from the onward one, since it comes from
                        // the return block's group 28.
                        tick2.status = "Airline | " + m.group(28).trim().split(" ")[0];

                        /** Populating tick2.timeInMillis
                         */
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // A separate formatter and string are used for the return leg; the logic
                        // is the same as for the onward leg.
                        String dateInString2 = tick2.date + " " + tick2.time + ":00";

                        Date date2 = new Date();
                        try {
                            date2 = sdf2.parse(dateInString2);
                            tick2.timeInMillis = date2.getTime();

                            /** Populating tick2.isUpcoming
                             */

                            if (tick2.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick2.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick2.timeInMillis <= 15 * 60 * 1000) {
                                    tick2.isUpcoming = true;
                                } else {
                                    tick2.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick2.timeInMillis = 0;
                            tick2.isUpcoming = false;
                        }

                        // Cancellation is checked again for the return leg with the shared PNR.
                        tick2.isCancelled = Utilities.checkIfCancelled(tick2.pnr);
                        // Both tickets keep a reference to the same SMS body.
                        tick2.sms = msgs.get(i).body;

                        //Add tick2 to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick2);

                        //Add tick2 to the queue
                        Utilities.pendingQueue.add(tick2);
                        // Set once, after both legs are stored.
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through flight tickets sent via MMTRIP
     */
    public static void parseFlyMMTRIP(ArrayList<SMS> msgs) {
        // Handles the one-line flight notice that begins with the PNR phrase.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is the exact phrase, case-sensitive.
                if (msgs.get(i).body.toString().contains("The PNR for your"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the text between the phrase and 'Flt', used as the airline; 5 is
                    // the flight number, 7 the route after 'for', 9 the date after 'on', 11 the
                    // time before 'hrs' and 14 the PNR between 'is' and '. T'.
                    String pattern = "(.*)(The PNR for your)(.*)(Flt)(.*)(for)(.*)(on)(.*)(at)(.*)(hrs)(.*is)(.*)(\\. T)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + m.group(5) + m.group(7) + m.group(9) + m.group(11) + m.group(14));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(14).trim();
                        tick.number = m.group(5).trim();
                        tick.date = m.group(9).trim();
                        // Spaces become dashes before monthToValue, the order used by most flight
                        // parsers here.
                        tick.date = tick.date.replaceAll(" ", "-");
                        tick.date = Utilities.monthToValue(tick.date);
                        tick.details = m.group(7).trim();
                        // The time before 'hrs' is used as written, so it must already be HH:mm.
                        tick.time = m.group(11).trim();
                        tick.departure = tick.time + " " + tick.date;
                        // The name is not part of this layout; Utilities.fullname is used.
                        tick.passenger = Utilities.fullname;
                        tick.type = "fly";
                        // Status shows the airline text captured after the phrase.
                        tick.status = "Airline | " + m.group(3).trim();
                        
                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Same two-digit year widening as in parseTrainIRCTC: monthToValue's
                        // result must begin with 'dd-MM-' so that '20' lands before the year. A
                        // result shorter than six characters throws outside the inner try.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the PNR from group 14.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        // Set after the ticket is listed and queued.
                        Utilities.ticketAdded = true;
                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through flight tickets sent via GOIBIBO
     */
    public static void parseFlyGOIBIBO(ArrayList<SMS> msgs) {
        // Handles the flight message that starts with 'Dear' and ends with a 'Your ticket:' link
        // line.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is the phrase only; the full pattern below decides whether a ticket is
                // built.
                if (msgs.get(i).body.toString().contains("Your PNR is"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the name, 5 the PNR, 7 the flight number, 9 the text between 'on'
                    // and the comma, 11 the date between the comma and 'from', 13 the text after
                    // 'from', and 15 the time after 'at'.
                    String pattern = "(.*)(Dear)(.*)(Your PNR is)(.*)(for flight)(.*)(on)(.*)(,)(.*)(from)(.*)(at)(.*)(Your ticket:)(.*)";

                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value GO-IBIBO: ");

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(5).trim();
                        tick.number = m.group(7).trim();
                        // Details take the text after 'from'; the name in group 3 is not used.
                        tick.details = m.group(13).trim();
                        tick.date = m.group(11).trim();
                        tick.date = tick.date.replaceAll(" ", "-");
                        // The date reaches monthToValue with dashes in place of spaces and without
                        // a year.
                        tick.date = Utilities.monthToValue(tick.date);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        // Year of the SMS timestamp, taken from the last four characters of
                        // Date.toString() in the same way as in parseFlyPaytm.
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());

                        tick.date = tick.date + "-" + year;
                        // travelDate receives the dated string and the SMS timestamp.
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);

                        String tempTime = m.group(15).trim();
                        // Dots are removed so a dotted time reduces to four digits, e.g. '14.30'
                        // becomes '1430'.
                        tempTime = tempTime.replaceAll("\\.", "");

                        // The four digits are split 2+2, e.g. '1430' becomes '14:30'; fewer than
                        // four characters throws and skips the message.
                        tick.time = tempTime.substring(0, 2) + ":" + tempTime.substring(2, 4);

                        tick.departure = tick.time + " " + tick.date;
                        // The passenger is Utilities.fullname even though the message carries a
                        // name after 'Dear'.
                        tick.passenger = Utilities.fullname;
                        tick.type = "fly";
                        // Status shows the text between 'on' and the comma, prefixed 'DAY | '.
                        tick.status = "DAY | " + m.group(9).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The time has no seconds yet, so ':00' is added to fit the pattern.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed PNR from group 5.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through flight tickets sent via CLEARTRIP
     */
    public static void parseFlyCLRTRP(ArrayList<SMS> msgs) {
        // Handles the multi-line flight itinerary keyed by a trip identifier.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // parseFlyCLRTRPreturn uses the same gate, so a message reaches both methods.
                if (msgs.get(i).body.toString().contains("Trip ID"))
                {
                    // Not flattened: the literal newline groups in the pattern require each field
                    // to sit on its own line.
                    String message = msgs.get(i).body.toString();
                    String pattern = "(.*)(Trip ID\\:)(.*)(\n)(.*)(\n)(.*-)(.*\n)(.*)(,)(.*)(\n)(.*)(,)(.*)(\n)(PNR:)(.*)(\n)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + m.group(5) + m.group(9) + m.group(11) + m.group(13) + m.group(15) + m.group(18));

                        Ticket tick = new Ticket();

                        // PNR comes from the dedicated line, trimmed.
                        tick.pnr = m.group(18).trim();
                        tick.number = m.group(15).trim();
                        tick.date = m.group(9).trim();
                        tick.date = tick.date.replaceAll(" ", "-");
                        // monthToValue sees dash-separated text, since spaces were converted on
                        // the previous step.
                        tick.date = Utilities.monthToValue(tick.date);
                        // Details hold the trip ID rather than a route.
                        tick.details = "TripID-" + m.group(3).trim();
                        tick.time = m.group(11).trim();
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger line is upper-cased.
                        tick.passenger = m.group(5).trim().toUpperCase();
                        tick.type = "fly";
                        // Status shows the airline from the 'airline, number' line.
                        tick.status = "Airline | " + m.group(13).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Two-digit year widening as in parseTrainIRCTC: the text from
                        // monthToValue must start with 'dd-MM-'.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the value on the 'PNR:' line.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through flight tickets sent via CLEARTRIP (return trip)
     */
    public static void parseFlyCLRTRPreturn(ArrayList<SMS> msgs) {
        // Builds onward and return tickets from the two-leg version of the itinerary.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("Trip ID"))
                {
                    String message = msgs.get(i).body.toString();
                    // After the first 'PNR:' line, a second block repeats the skipped line, the
                    // 'date, time' line, the 'airline, number' line and the 'PNR:' line. That
                    // block supplies groups 22, 24, 26, 28 and 31 for the return leg.
                    String pattern = "(.*)(Trip ID\\:)(.*)(\n)(.*)(\n)(.*-)(.*\n)(.*)(,)(.*)(\n)(.*)(,)(.*)(\n)(PNR:)(.*)(\n)(.*-)(.*\n)(.*)(,)(.*)(\n)(.*)(,)(.*)(\n)(PNR:)(.*)(\n)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + m.group(5) + m.group(9) + m.group(11) + m.group(13) + m.group(15) + m.group(18));

                        Ticket tick = new Ticket();
                        // Both tickets come from the same match; they share the trip ID and
                        // passenger lines.
                        Ticket tick2 = new Ticket();

                        //Onward leg
                        tick.pnr = m.group(18).trim();
                        // The onward leg takes the same groups as in parseFlyCLRTRP.
                        tick.number = m.group(15).trim();
                        tick.date = m.group(9).trim();
                        tick.date = tick.date.replaceAll(" ", "-");
                        tick.date = Utilities.monthToValue(tick.date);
                        tick.details = "TripID-" + m.group(3).trim();
                        tick.time = m.group(11).trim();
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = m.group(5).trim().toUpperCase();
                        tick.type = "fly";
                        tick.status = "Airline | " + m.group(13).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // A monthToValue result shorter than six characters throws here, outside
                        // the inner try, before anything from this message is stored.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // The onward ticket is complete and stored before any return field is
                        // read.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        //Return leg
                        tick2.pnr = m.group(31).trim();
                        // The return leg has its own PNR (group 31), unlike parseFlyPaytmreturn
                        // where both legs share one.
                        tick2.number = m.group(28).trim();
                        tick2.date = m.group(22).trim();
                        tick2.date = tick2.date.replaceAll(" ", "-");
                        // The return date follows the same conversion as the onward date.
                        tick2.date = Utilities.monthToValue(tick2.date);
                        // The same trip ID and passenger go into both legs.
                        tick2.details = "TripID-" + m.group(3).trim();
                        tick2.time = m.group(24).trim();
                        tick2.departure = tick2.time + " " + tick2.date;
                        tick2.passenger = m.group(5).trim().toUpperCase();
                        tick2.type = "fly";
                        tick2.status = "Airline | " + m.group(26).trim();

                        /** Populating tick2.timeInMillis
                         */
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Widening the return leg's year runs outside its inner try, after the
                        // onward ticket is stored. A short date here therefore leaves the onward
                        // ticket stored while ticketAdded is not set for this message.
                        String dateInString2 = tick2.date.substring(0, 6) + "20" + tick2.date.substring(6) + " " + tick2.time + ":00";

                        Date date2 = new Date();
                        try {
                            date2 = sdf2.parse(dateInString2);
                            tick2.timeInMillis = date2.getTime();

                            /** Populating tick2.isUpcoming
                             */

                            if (tick2.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick2.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick2.timeInMillis <= 15 * 60 * 1000) {
                                    tick2.isUpcoming = true;
                                } else {
                                    tick2.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick2.timeInMillis = 0;
                            tick2.isUpcoming = false;
                        }

                        // Cancellation is checked separately with the return leg's own PNR.
                        tick2.isCancelled = Utilities.checkIfCancelled(tick2.pnr);
                        tick2.sms = msgs.get(i).body;

                        //Add tick2 to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick2);

                        //Add tick2 to the queue

                        Utilities.pendingQueue.add(tick2);
                        // Set once after both legs are stored.
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through flight tickets sent via SPICEJET
     */
    public static void parseFlySpiceJet(ArrayList<SMS> msgs) {
        // Handles the booking message in which the time is written with an AM/PM marker.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is a fixed marker word, case-sensitive.
                if (msgs.get(i).body.toString().contains("SpiceMAX"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the name after 'Dear' up to the colon, 7 the flight number, 9 the
                    // date after 'dated', 11 the time after 'departing at', 13 the origin up to
                    // the next dot and 17 the PNR before '. To choose'.
                    String pattern = "(.*)(Dear)(.*)(\\:)(.*)(on flight)(.*)(dated)(.*)(departing at)(.*)(from)(.*)(\\.)(.*)(PNR is)(.*)(\\. To choose .*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + m.group(7) + m.group(9) + m.group(11) + m.group(13) + m.group(17));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(17).trim();
                        tick.number = m.group(7).trim();
                        tick.date = m.group(9).trim();
                        // monthToValue gets the raw date with no space or slash replacement; the
                        // year widening below expects its result to begin with 'dd-MM-'.
                        tick.date = Utilities.monthToValue(tick.date);
                        tick.details = m.group(13).trim();
                        tick.time = m.group(11).trim();

                        // Convert "hh:mm AM/PM" to 24-hour "HH:mm"
                        String[] splitTime = tick.time.split(" ");

                        // Any marker other than exactly 'PM' falls into the AM branch, including
                        // lower-case 'pm'. A time with no space leaves splitTime one piece long,
                        // so reading piece 1 throws and skips the message.
                        if(splitTime[1].equals("PM"))
                        {
                            String[] hourMinute = splitTime[0].split(":");
                            int hour;
                            // PM adds 12 unless the sum reaches 24: '10:30 PM' gives 22, while
                            // '12:15 PM' gives 24 and keeps 12, i.e. noon.
                            if(Integer.valueOf(hourMinute[0]) + 12 < 24)
                            {
                                hour = Integer.valueOf(hourMinute[0]) + 12;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            // A single-digit hour is padded so the hour field has two digits.
                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }


                            // Minutes are copied as written, without padding or checking.
                            tick.time = hourText+":"+hourMinute[1];
                        }
                        else
                        {
                            String[] hourMinute = splitTime[0].split(":");
                            int hour;
                            // '12:05 AM' is midnight and becomes hour 0, written '00:05'; other AM
                            // hours keep their value, e.g. '9:40 AM' becomes '09:40'.
                            if(Integer.valueOf(hourMinute[0]) == 12)
                            {
                                hour = 0;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            // Padding matters mostly in this branch, where hours 0 to 9 are
                            // common.
                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }

                            tick.time = hourText+":"+hourMinute[1];
                        }



                        tick.departure = tick.time + " " + tick.date;
                        // The passenger name is upper-cased.
                        tick.passenger = m.group(3).trim().toUpperCase();
                        tick.type = "fly";
                        // Status is a fixed label rather than text from the message.
                        tick.status = "Airline | SpiceJet";

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Year widening as in parseTrainIRCTC, combined with the 24-hour time just
                        // built.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the PNR from group 17.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);
                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by GOAIR
     */
    public static void parseFlyGoAir(ArrayList<SMS> msgs) {

        // Handles a one-line flight message with a four-digit time followed by 'hrs'.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("GoAir"))
                {
                    String message = msgs.get(i).body.toString();
                    // '$' anchors the match at the end of the input; with no MULTILINE flag, the
                    // text after 'departure' may contain at most a final line terminator. Group 5
                    // is the PNR, 7 the flight, 9 the date, 11 the time and 15 the text after
                    // 'from'.
                    String pattern = "(.*)(GoAir)(.*)(PNR is)(.*)(for your flight)(.*)(departing on)(.*)(at)(.*)(hrs)(.*)(from)(.*)(\\.)(.*)(departure)(.*)$";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(5) + " " + m.group(7) + " " + m.group(9) + " " + m.group(11) + " " + m.group(15));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(5).trim();
                        tick.number = m.group(7).trim();
                        tick.date = m.group(9).trim();
                        // monthToValue runs on the raw date before spaces become dashes, the
                        // reverse of the order in most other flight parsers here.
                        tick.date = Utilities.monthToValue(tick.date);
                        tick.date = tick.date.replaceAll(" ", "-");

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        // The year comes from the SMS timestamp, taken from the end of
                        // Date.toString() as in parseFlyPaytm.
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());

                        tick.date = tick.date + "-" + year;
                        // travelDate gets the dated string and the SMS timestamp.
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);

                        tick.details = m.group(15).trim();
                        // Details keep only the text before the first dot of group 15. With no
                        // dot, indexOf returns -1, substring throws, and the message is skipped.
                        int firstDot = tick.details.indexOf('.');

                        tick.details = tick.details.substring(0, firstDot);

                        tick.time = m.group(11).trim();
                        // Four digits are split 2+2, e.g. '1430' becomes '14:30'; fewer than four
                        // characters throws.
                        tick.time = tick.time.substring(0, 2) + ":" + tick.time.substring(2, 4);
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger comes from Utilities.fullname.
                        tick.passenger = Utilities.fullname;
                        tick.type = "fly";
                        tick.status = "Airline | GoAir";


                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // The date from travelDate and the HH:mm time plus ':00' form the parse
                        // string.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed value after 'PNR is'.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);
                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by JETAIR
     */
    public static void parseJetAir(ArrayList<SMS> msgs) {

        // Handles the 'Dear …, … PNR is … for Flt … on … Dep …' layout that ends with a check-in
        // note.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is only 'PNR', so messages for other parsers also reach this pattern;
                // only text of the full shape below produces a ticket.
                if (msgs.get(i).body.toString().contains("PNR"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the name, 6 the PNR, 8 the flight number and route, 10 the date
                    // and 12 the time after 'Dep' up to the dot.
                    String pattern = "(.*)(Dear)(.*)(,)(.*PNR is)(.*)(for Flt)(.*)(on)(.*)(Dep)(.*)(\\.)(.*check-in.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println(m.group(3) + " " + m.group(6) + " " + m.group(8) + " " + m.group(10) + " " + m.group(12));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(6).trim();
                        // Piece 0 of group 8 is the flight number; piece 1, read below, is the
                        // route.
                        tick.number = m.group(8).trim().split(" ")[0];
                        tick.date = m.group(10).trim();
                        tick.date = tick.date.replaceAll(" ", "-");
                        // monthToValue receives the date with spaces turned into dashes and
                        // without a year.
                        tick.date = Utilities.monthToValue(tick.date);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        // Year of the SMS timestamp from the end of Date.toString(), as in
                        // parseFlyPaytm.
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());

                        tick.date = tick.date + "-" + year;
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);
                        tick.details = m.group(8).trim().split(" ")[1];
                        // Dashes in the route become ' to ', e.g. 'AAA-BBB' becomes 'AAA to BBB';
                        // a group 8 without a space throws when piece 1 is read.
                        tick.details = tick.details.replaceAll("-", " to ");

                        tick.time = m.group(12).trim();
                        // The first four characters of the time are split 2+2, e.g. '0645' becomes
                        // '06:45'.
                        tick.time = tick.time.substring(0, 2) + ":" + tick.time.substring(2, 4);
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger is the name after 'Dear', trimmed but not upper-cased.
                        tick.passenger = m.group(3).trim();
                        tick.type = "fly";
                        tick.status = "Airline | JetAir";

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Parsed with the seconds field set to ':00'.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed group 6.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by YATRA
     */
    public static void parseFlyYatra(ArrayList<SMS> msgs) {

        // Handles the message that gives a reference number and then a per-flight PNR.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("Yatra"))
                {
                    String message = msgs.get(i).body.toString();
                    // Group 3 is the reference number, 7 the airline text between 'PNR for' and
                    // 'Flight', 9 'number@time', 11 the date after 'on', 13 the route after 'from'
                    // and 15 the PNR after 'is'.
                    String pattern = "(.*)(Yatra reference number is)(.*)(\\.)(.*)(PNR for)(.*)(Flight)(.*)(on)(.*)(from)(.*)(is)(.*)(\\.)(Get.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(7) + " " + m.group(9) + " " + m.group(11) + " " + m.group(13) + " " + m.group(15));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(15).trim();
                        // Group 9 is split at '@': piece 0 is the flight number and piece 1, read
                        // further down, the time. Without '@' that later read throws.
                        tick.number = m.group(9).split("@")[0].trim();
                        tick.date = m.group(11).trim();
                        // Splitting on spaces keeps pieces 1 to 3 and drops piece 0, e.g. 'W D M
                        // Y' becomes 'D M Y'; fewer than four pieces throws.
                        tick.date = tick.date.split(" ")[1] + " " + tick.date.split(" ")[2] + " " + tick.date.split(" ")[3];
                        tick.date = tick.date.replaceAll(" ", "-");
                        // monthToValue receives the dash-joined 'D-M-Y' text.
                        tick.date = Utilities.monthToValue(tick.date);


                        tick.details = m.group(13).trim();
                        // The time after '@' is used as written and must be HH:mm.
                        tick.time = m.group(9).split("@")[1].trim();
                        tick.departure = tick.time + " " + tick.date;
                        tick.passenger = Utilities.fullname;
                        tick.type = "fly";
                        // Status shows the airline text from group 7.
                        tick.status = "Airline | " + m.group(7).trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Year widening as in parseTrainIRCTC, so monthToValue's result must start
                        // with 'dd-MM-' and end with two year digits.
                        String dateInString = tick.date.substring(0, 6) + "20" + tick.date.substring(6) + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed PNR from group 15.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        Utilities.ticketAdded = true;

                    }
                }


            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }

    }

    /* Parse through SMS sent by INDIGO
     */
    public static void parseIndigo(ArrayList<SMS> msgs) {

        // Handles a compact flight line whose details are five space-separated tokens, in two
        // possible closing variants.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("IndiGo"))
                {
                    String message = msgs.get(i).body.toString();
                    // Both patterns share group numbers: 3 the name after 'Dear', 7 the PNR, 9 the
                    // space-separated flight details. They differ only in the closing text after
                    // the details.
                    String pattern = "(.*)(Dear)(.*)(\\-)(.*)(Your IndiGo PNR is)(.*)(\\-)(.*)(Use our app- )(.*)";
                    String pattern2 = "(.*)(Dear)(.*)(\\-)(.*)(Your IndiGo PNR is)(.*)(\\-)(.*)(\\..*Web check-in )(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Pattern r2 = Pattern.compile(pattern2);
                    Matcher m = r.matcher(message);

                    // If the first layout finds nothing, the second pattern gets a new matcher on
                    // the same message.
                    if (!m.find()) {
                        m = r2.matcher(message);
                    }

                    // find(0) resets the matcher and searches from the start. For the first layout
                    // it re-finds the match that find() already located, where a plain find()
                    // would search past it; for the second layout it is the first search.
                    if (m.find(0)) {
                        System.out.println("Found value: " + m.group(3) + " " + m.group(7) + " " + m.group(9));

                        Ticket tick = new Ticket();

                        tick.pnr = m.group(7).trim();

                        String everything = m.group(9).trim();
                        // The details split on single spaces must give at least five pieces: 0 and
                        // 1 the flight number, 2 the date, 3 the route and 4 the time.
                        String[] splitit = everything.split(" ");
                        // The two parts are joined with '-', e.g. 'AB' and '123' give 'AB-123'.
                        tick.number = splitit[0] + "-" + splitit[1];

                        tick.date = splitit[2];

                        // Debug log of the raw date piece before it is reshaped.
                        Log.i("BAZOOKA", tick.date);

                        // Each of these replaceAll calls puts a dash before every occurrence of
                        // one capital letter, separating day digits from a title-case month
                        // abbreviation, e.g. '05Mar' becomes '05-Mar' and '12Dec' becomes
                        // '12-Dec'.
                        tick.date = tick.date.replaceAll("J", "-J");
                        tick.date = tick.date.replaceAll("F", "-F");
                        tick.date = tick.date.replaceAll("M", "-M");
                        tick.date = tick.date.replaceAll("A", "-A");
                        tick.date = tick.date.replaceAll("S", "-S");
                        tick.date = tick.date.replaceAll("O", "-O");
                        tick.date = tick.date.replaceAll("N", "-N");
                        tick.date = tick.date.replaceAll("D", "-D");

                        Log.i("BAZOOKA2", tick.date);

                        //get the year
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(msgs.get(i).timestamp);
                        Date finaldate = calendar.getTime();
                        String year = finaldate.toString().substring(finaldate.toString().length() - 4, finaldate.toString().length());

                        // Here the year is appended before monthToValue runs, unlike the other
                        // parsers, so monthToValue receives 'day-Mon-year'.
                        tick.date = tick.date + "-" + year;
                        tick.date = Utilities.monthToValue(tick.date);
                        // travelDate then gets the converted date and the SMS timestamp.
                        tick.date = Utilities.travelDate(tick.date, msgs.get(i).timestamp);

                        Log.i("BAZOOKA3", tick.date);

                        tick.details = splitit[3];
                        // The route token is cut after three characters, e.g. 'AAABBB' becomes
                        // 'AAA to BBB'; a token shorter than three characters throws.
                        tick.details = tick.details.substring(0, 3) + " to " + tick.details.substring(3, tick.details.length());

                        // The time token's first four characters are split 2+2, e.g. '0630'
                        // becomes '06:30'.
                        tick.time = splitit[4].substring(0, 2) + ":" + splitit[4].substring(2, 4);
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger is the name after 'Dear', trimmed.
                        tick.passenger = m.group(3).trim();
                        tick.type = "fly";
                        tick.status = "Airline | IndiGo";

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Parsed with the seconds field set to ':00'.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed PNR from group 7.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);

                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }
        }

    }

    /* Parse through SMS sent by REDBUS
     */
    public static void parseBusREDBUS(ArrayList<SMS> msgs) {
        // Handles the tagged bus ticket whose departure field holds time, AM/PM marker, month, day
        // and year.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                if (msgs.get(i).body.toString().contains("redBus mTicket")) {
                    String message = msgs.get(i).body.toString();
                    // Newlines are removed outright and carriage returns become spaces. A CRLF
                    // line end therefore leaves one space, while a bare LF joins the two lines
                    // with no space between them.
                    message = message.replaceAll("\n", "");
                    message = message.replaceAll("\r", " ");

                    // Group 3 is the text between the header and '<TIN>', 5 the TIN, 7 the PNR
                    // field, 9 the travels name, 11 the departure field, 13 the seats and 15 the
                    // text after 'Total Fare'.
                    String pattern = "(.*)(- redBus mTicket -)(.*)(<TIN>)(.*)(<PNR>)(.*)(<Travels>)(.*)(<Dep time>)(.*)(<Seats>)(.*)(Total Fare)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: REDBUS");


                        Ticket tick = new Ticket();

                        //PNR
                        String toBeSplit = m.group(7).trim();
                        // The PNR field is split on '/': piece 0 is the PNR and the remaining
                        // pieces later form busType, e.g. 'P/X/Y' gives PNR 'P' and busType 'X Y '
                        // with a trailing space.
                        String[] afterSplit = toBeSplit.split("/");
                        tick.pnr = toBeSplit.split("/")[0];
                        // Debug log of the extracted PNR.
                        Log.i("HUGZY", tick.pnr);
                        //NUMBER
                        tick.number = m.group(5).trim();
                        //DATE, TIME, DEPARTURE


                        tick.details = m.group(3).trim();

                        String dateNtime = m.group(11).trim();

                        // Pieces are read as 0 the clock time, 1 the AM/PM marker, 2 the month, 3
                        // the day with a trailing comma and 4 the year; fewer than five pieces
                        // throws.
                        String[] words = dateNtime.split(" ");

                        // The same 12-to-24-hour rules as in parseFlySpiceJet: '12' stays 12 under
                        // PM and becomes 0 under AM, any other PM hour gains 12.
                        if(words[1].equals("PM"))
                        {
                            String[] hourMinute = words[0].split(":");
                            int hour;
                            if(Integer.valueOf(hourMinute[0]) + 12 < 24)
                            {
                                hour = Integer.valueOf(hourMinute[0]) + 12;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }

                            tick.time = hourText+":"+hourMinute[1];
                        }
                        else
                        {
                            String[] hourMinute = words[0].split(":");
                            int hour;
                            if(Integer.valueOf(hourMinute[0]) == 12)
                            {
                                hour = 0;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }

                            tick.time = hourText+":"+hourMinute[1];
                        }

                        // Seconds are added here, so the parse string below does not append ':00'
                        // again and departure keeps the seconds.
                        tick.time = tick.time+":00";

                        // The comma after the day is stripped before Integer.valueOf, e.g. '5,'
                        // gives 5, padded to '05'.
                        int day = Integer.valueOf(words[3].replaceAll(",",""));
                        String dayText = day+"";

                        if(day < 10)
                        {
                            dayText ="0"+dayText;
                        }

                        // monthToValue is applied to the month word alone, so its result must be a
                        // numeric month for the dd-MM-yyyy parse; the year piece is used as
                        // written.
                        String dateString = dayText+"-"+Utilities.monthToValue(words[2])+"-"+words[4];

                        tick.date = dateString;
                        tick.departure = tick.time + " " + tick.date;
                        // The passenger comes from Utilities.fullname and is upper-cased.
                        tick.passenger = Utilities.fullname;
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        tick.type = "bus";
                        String busType="";
                        // The loop starts at 1 because piece 0 of the PNR field is the PNR itself.
                        for(int part=1;part<afterSplit.length;part++)
                        {
                            busType = busType + afterSplit[part] +" ";
                        }



                        // Status pairs the seats with busType, e.g. 'seats | X Y '.
                        tick.status = m.group(13).trim() + " | " + busType;

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                        // No ':00' is added here because tick.time already ends with seconds.
                        String dateInString = tick.date + " " + tick.time;
                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses piece 0 of the PNR field.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }
    }

    /* Parse through SMS sent by Goibibo
     */

    public static void parseBusGoibibo(ArrayList<SMS> msgs) {
        // Handles the line-per-field bus ticket that follows a header line.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is the exact header text, case-sensitive.
                if (msgs.get(i).body.toString().contains("Goibibo M-Ticket")) {
                    String message = msgs.get(i).body.toString();


                    // After the header line the pattern needs eight more lines. Each of the first
                    // seven is split at its last colon into the text before it (groups 4, 7, 10,
                    // 13, 16, 19, 22) and the colon with the rest (5, 8, … 23). The eighth line is
                    // taken whole as group 25, and the parser reads only the parts before the
                    // colons plus that last line.
                    String pattern = "(.*)(Goibibo M-Ticket.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)(:.*)(\\n)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: " + m.group(4) + " " + m.group(10) + " " + m.group(16) + " " + m.group(19) + " " + m.group(22) + " " + m.group(25));


                        Ticket tick = new Ticket();

                        // The PNR is the text between the first dash and the next one in group 10;
                        // with no dash, piece 1 is missing and the message is skipped.
                        tick.pnr = m.group(10).trim().split("-")[1].trim();
                        // The number field holds a fixed label instead of a value from the
                        // message.
                        tick.number = "Goibibo";

                        // Every '-' becomes 'to' with no spaces added, so 'A - B' reads 'A to B'
                        // only because the spaces were already there.
                        tick.details = m.group(4).trim().replaceAll("-", "to");

                        String[] datesplit = m.group(19).trim().split("-");
                        // Dash-separated pieces [L, Y, M, D] are reordered to 'D-M-Y'; fewer than
                        // four pieces throws.
                        tick.date = datesplit[3].trim() + "-" + datesplit[2].trim() + "-" + datesplit[1].trim();

                        // Piece 1 of group 22 with 'hrs' removed is the time, which must already
                        // read HH:mm.
                        String timesplit = m.group(22).trim().split("-")[1].replaceAll("hrs", "").trim();
                        tick.time = timesplit;


                        tick.departure = tick.time + " " + tick.date;
                        // The passenger comes from Utilities.fullname.
                        tick.passenger = Utilities.fullname;

                        tick.type = "bus";

                        // Status joins the text after the first dash of group 25, colons removed,
                        // with the text after the first dash of group 16.
                        tick.status = m.group(25).trim().split("-")[1].replaceAll(":", "").trim() + " | " + m.group(16).trim().split("-")[1].trim();

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                        // Parsed with ':00' seconds added to the HH:mm time.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the PNR cut from group 10.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);
                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }
    }

    /* Parse through SMS sent by TRAVELYAARI
     */

    public static void parseBusTRAVELYAARI(ArrayList<SMS> msgs) {
        // Handles the comma-separated bus ticket whose fields follow short labels.
        for (int i = 0; i < msgs.size(); i++) {
            try {
                // The gate is the exact header text.
                if (msgs.get(i).body.toString().contains("Travelyaari.com mTicket")) {
                    String message = msgs.get(i).body.toString();


                    // Group 5 is the ticket number, 8 the PNR, 10 the details, 12 the date, 14 the
                    // time with its AM/PM marker, 17 the seat, 19 the field after the seat and 22
                    // the name.
                    String pattern = "(.*)(Travelyaari.com mTicket)(.*)(No:)(.*)(,)(.*PNR:)(.*)(,)(.*)(,)(.*)(,)(.*)(,)(.*seat:)(.*)(,)(.*)(,)(.*Name:)(.*)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(message);
                    if (m.find()) {
                        System.out.println("Found value: TRAVELYaari");


                        Ticket tick = new Ticket();

                        tick.pnr = m.group(8).trim();
                        tick.number = m.group(5).trim();
                        tick.details = m.group(10).trim();
                        tick.passenger = m.group(22).trim();
                        // The passenger name is upper-cased.
                        tick.passenger = tick.passenger.replaceAll("\n", "").toUpperCase();
                        tick.type = "bus";

                        tick.date = m.group(12).trim();
                        tick.date = tick.date.replaceAll("/", "-");
                        // Slashes become dashes before monthToValue, and no year widening follows,
                        // so the result must already be dd-MM-yyyy.
                        tick.date = Utilities.monthToValue(tick.date);

                        tick.time = m.group(14).trim();

                        String[] splitTime = tick.time.split(" ");

                        // The same 12-to-24-hour rules as in parseFlySpiceJet; a time without a
                        // space throws and skips the message.
                        if(splitTime[1].equals("PM"))
                        {
                            String[] hourMinute = splitTime[0].split(":");
                            int hour;
                            if(Integer.valueOf(hourMinute[0]) + 12 < 24)
                            {
                                hour = Integer.valueOf(hourMinute[0]) + 12;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }


                            tick.time = hourText+":"+hourMinute[1];
                        }
                        else
                        {
                            String[] hourMinute = splitTime[0].split(":");
                            int hour;
                            if(Integer.valueOf(hourMinute[0]) == 12)
                            {
                                hour = 0;
                            }
                            else
                            {
                                hour = Integer.valueOf(hourMinute[0]);
                            }
                            String hourText = hour+"";

                            if(hour < 10)
                            {
                                hourText ="0"+hourText;
                            }

                            tick.time = hourText+":"+hourMinute[1];
                        }

                        tick.departure = tick.time + " " + tick.date;

                        // Status joins the seat with the first word of group 19, e.g. 'Seat-7 |
                        // word'.
                        tick.status = "Seat-" + m.group(17).trim() + " | " + m.group(19).trim().split(" ")[0];

                        /** Populating tick.timeInMillis
                         */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                        // Parsed with ':00' seconds added.
                        String dateInString = tick.date + " " + tick.time + ":00";

                        Date date = new Date();
                        try {
                            date = sdf.parse(dateInString);
                            tick.timeInMillis = date.getTime();

                            /** Populating tick.isUpcoming
                             */

                            if (tick.timeInMillis - System.currentTimeMillis() >= 0) {
                                tick.isUpcoming = true;
                            } else {
                                if (System.currentTimeMillis() - tick.timeInMillis <= 15 * 60 * 1000) {
                                    tick.isUpcoming = true;
                                } else {
                                    tick.isUpcoming = false;
                                }
                            }
                        } catch (Exception e) {
                            tick.timeInMillis = 0;
                            tick.isUpcoming = false;
                        }

                        // Lookup uses the trimmed PNR from group 8.
                        tick.isCancelled = Utilities.checkIfCancelled(tick.pnr);
                        tick.sms = msgs.get(i).body;

                        //Add tick to the Tickets class;
                        Tickets.addTicket(Tickets.all, tick);

                        //Add tick to the queue
                        Utilities.pendingQueue.add(tick);
                        Utilities.ticketAdded = true;

                    }
                }

            } catch (Exception e) {
                // Errors are logged under ERROR and the loop continues with the next message.
                Log.i("ERROR", e.getStackTrace().toString());
            }


        }
    }
}

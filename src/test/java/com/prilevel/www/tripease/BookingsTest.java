/*
 * Feeds synthetic booking texts, dated relative to now, through SmsExtractor and checks the Ticket
 * lists it fills and the header rows from Utilities.addHeaders. The app keeps its lists and flags
 * in static fields, so resetState runs before every test, and MainActivityTest reuses it. read
 * queues each body with populateMessages and then calls parsePopulatedMessages once. rows flattens
 * a list into header names or "type number" strings so that whole orderings fit one assertion.
 */
package com.prilevel.www.tripease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilevel.www.tripease.collections.Messages;
import com.prilevel.www.tripease.collections.SMS;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.collections.Tickets;
import com.prilevel.www.tripease.utilities.SmsExtractor;
import com.prilevel.www.tripease.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    /**
     * The long literal makes days * DAY long arithmetic; day(30, ...) needs 2,592,000,000 ms,
     * which is past int's maximum of 2,147,483,647.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** The app's lists are static; each test starts from a fresh process state. */
    public static void resetState() {
        Messages.clearMessageCache();
        for (List<Ticket> list : Arrays.asList(Tickets.all, Tickets.train, Tickets.bus, Tickets.flight,
                Tickets.allUpcoming, Utilities.pendingQueue))
            list.clear();
        // messagesReadOnce false lets MainActivity.onCreate read the inbox again, and count 0
        // leaves alarmUpdates nothing to cancel.
        Utilities.messagesReadOnce = false;
        Utilities.notifications = true;
        Utilities.location_services = true;
        Utilities.count = 0;
        Utilities.fullname = "You-Know-Who";
    }

    /** A date this many days from now, in the given layout. */
    public static String day(int days, String layout) {
        // Negative days give past dates, as in day(-10, ...) for a history entry; Locale.ENGLISH
        // keeps month names independent of the machine's locale.
        return new SimpleDateFormat(layout, Locale.ENGLISH).format(System.currentTimeMillis() + days * DAY);
    }

    public static String trainSms(int days) {
        return "PNR:1234567890,TRAIN:12627,DOJ:" + day(days, "dd-MM-yy") + ",SL,SBC-NDLS,Dep:21:30,\n"
                + "ASHA,CNF/S4/23,CNF/S4/24,Fare:1020,SC:23";
    }

    public static String cleartripReturnSms(int onward, int back) {
        return "Trip ID: 170305123456\nMr Ravi Kumar\nBLR-DEL\n" + day(onward, "dd MMM yy") + ", 09:30\n"
                + "IndiGo, 6E-201\nPNR: ABC123\nDEL-BLR\n" + day(back, "dd MMM yy") + ", 18:45\n"
                + "IndiGo, 6E-202\nPNR: ABC123\nm.cltp.co/x1";
    }

    private static void read(String... bodies) {
        for (String body : bodies)
            SmsExtractor.populateMessages(new SMS("AD-TRIPS", body, System.currentTimeMillis()));
        // Parsing runs once, after every body is queued, so the cancellation at the end of a batch
        // can mark a ticket that is built from an earlier body.
        SmsExtractor.parsePopulatedMessages();
    }

    private static List<String> rows(ArrayList<Ticket> list) {
        List<String> rows = new ArrayList<>();
        for (Ticket t : list)
            rows.add(t.isHeader ? t.header : t.type + " " + t.number);
        return rows;
    }

    @Before
    public void setUp() {
        resetState();
    }

    @Test
    public void bookingMessagesBecomeGroupedTickets() {
        read(trainSms(3),
                "KSRTC m-Ticket from:BANGALORE to:MYSORE PsngrName:Ravi TripCode:2130BNGMYS PNR No.:B1234567 JnyDate:"
                        + day(-10, "dd/MMM/yyyy") + " DepTime:21:30 SeatNo.:12,13 Class:AIRAVAT Boarding at SATELLITE",
                "The PNR for your Air India Flt AI-803 for DEL-BOM on " + day(5, "dd MMM yy")
                        + " at 09:30 hrs is X7Y8Z9. Thank you",
                cleartripReturnSms(2, 4),
                "Your PNR 1234567890 has been cancelled. Refund will follow.");

        // Index 1 because index 0 of each list is a header row.
        Ticket train = Tickets.train.get(1);
        assertEquals("1234567890", train.pnr);
        assertEquals("SBC-NDLS", train.details);
        assertEquals("ASHA", train.passenger);
        assertEquals("21:30 " + day(3, "dd-MM-yy"), train.departure);
        assertEquals("CNF/S4/23,CNF/S4/24 | SL", train.status);
        assertTrue(train.isUpcoming);
        // Set by the separate cancellation message, which names the same PNR 1234567890.
        assertTrue(train.isCancelled);

        Ticket bus = Tickets.bus.get(1);
        assertEquals("BANGALORE to MYSORE", bus.details);
        assertEquals("RAVI", bus.passenger);
        assertEquals("B1234567", bus.pnr);
        // The journey was ten days ago, so it lands under History, and the date alone decides
        // this.
        assertFalse(bus.isUpcoming);
        assertFalse(bus.isCancelled);

        // The one-way and the return pattern both build the onward leg; it is kept once.
        assertEquals(Arrays.asList("Future Bookings", "fly 6E-201", "fly 6E-202", "fly AI-803"), rows(Tickets.flight));
        // Upcoming rows run in ascending time: 6E-201 on day 2, train on day 3, 6E-202 on day 4
        // and AI-803 on day 5, so index 3 is Air India.
        assertEquals("Airline | Air India", Tickets.flight.get(3).status);
        assertEquals("MR RAVI KUMAR", Tickets.flight.get(2).passenger);
        assertEquals(Arrays.asList("Future Bookings", "fly 6E-201", "train 12627", "fly 6E-202", "fly AI-803"),
                rows(Tickets.allUpcoming));
        // The All list puts the upcoming groups first and the History group after them.
        assertEquals(Arrays.asList("Future Bookings", "fly 6E-201", "train 12627", "fly 6E-202", "fly AI-803",
                "History", "bus 2130BNGMYS"), rows(Tickets.all));
        assertEquals(Arrays.asList("History", "bus 2130BNGMYS"), rows(Tickets.bus));
        assertTrue(Messages.trainIRCTCmessages.isEmpty());
    }

    @Test
    public void messageOfNoProviderChangesNothing() {
        // The body mentions PNR but matches no provider, and the queueing step alone must not mark
        // a ticket as processed.
        SmsExtractor.populateMessages(new SMS("MOM", "Lunch at 1? PNR of the heart", 0));
        assertFalse(Utilities.ticketProcessed);
        SmsExtractor.parsePopulatedMessages();
        assertTrue(Tickets.all.isEmpty());
        assertTrue(Tickets.allUpcoming.isEmpty());
    }

    @Test
    public void bothIndigoLayoutsGiveTickets() {
        long when = System.currentTimeMillis() + 2 * DAY;
        String date = new SimpleDateFormat("ddMMM", Locale.ENGLISH).format(when);
        SmsExtractor.populateMessages(new SMS("IG", "Dear Asha Rao - Your IndiGo PNR is QW7ER9 - 6E 201 " + date
                + " DELBOM 0930 hrs. Use our app- goindigo.in", when));
        SmsExtractor.populateMessages(new SMS("IG", "Dear Asha Rao - Your IndiGo PNR is QW7ER8 - 6E 202 " + date
                + " BOMDEL 1845 hrs. Web check-in at goindigo.in", when));
        SmsExtractor.parsePopulatedMessages();

        assertEquals(Arrays.asList("Future Bookings", "fly 6E-201", "fly 6E-202"), rows(Tickets.flight));
        Ticket first = Tickets.flight.get(1);
        assertEquals("QW7ER9", first.pnr);
        assertEquals("DEL to BOM", first.details);
        // Parsing turns "0930" into "09:30" and the day-month text into a full dd-MM-yyyy date.
        assertEquals("09:30 " + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(when), first.departure);
        assertEquals("Asha Rao", first.passenger);
        assertEquals("BOM to DEL", Tickets.flight.get(2).details);
    }

    @Test
    public void aDecemberBookingForJanuaryFliesTheNextYear() {
        Calendar sent = Calendar.getInstance();
        // Sent 20 December of the current year; the message gives only "05 JAN", which must
        // resolve to the next year. It is then always in the future, so isUpcoming holds whenever
        // the test runs.
        sent.set(sent.get(Calendar.YEAR), Calendar.DECEMBER, 20, 10, 0);
        SmsExtractor.populateMessages(new SMS("PAYTM", "Dear Asha,\nYour flight booking is confirmed. Order ID-123456\n"
                + "PNR:QW7ER9\nDelhi to Mumbai with IndiGo 6E-201 at 09:30 Hrs on Tue, 05 JAN\nYou can see it on Paytm",
                sent.getTimeInMillis()));
        SmsExtractor.parsePopulatedMessages();

        Ticket flight = Tickets.flight.get(1);
        assertEquals("09:30 05-01-" + (sent.get(Calendar.YEAR) + 1), flight.departure);
        assertTrue(flight.isUpcoming);
    }

    @Test
    public void headersGroupByDayAndOrderEachGroup() {
        long now = System.currentTimeMillis();
        long endOfDay = Utilities.getEndOfDay(now);
        ArrayList<Ticket> list = new ArrayList<>();
        // t0 two days ago, t1 three days past today's end, t2 midway through what is left of
        // today, t3 a minute into tomorrow, t4 yesterday, t5 two days past today's end.
        long[] times = {now - 2 * DAY, endOfDay + 3 * DAY, now + (endOfDay - now) / 2, endOfDay + 60000,
                now - DAY, endOfDay + 2 * DAY};
        for (int i = 0; i < times.length; i++) {
            Ticket t = new Ticket();
            t.number = "t" + i;
            t.timeInMillis = times[i];
            list.add(t);
        }
        java.util.Collections.sort(list);
        Utilities.addHeaders(list);
        List<String> rows = new ArrayList<>();
        for (Ticket t : list)
            rows.add(t.isHeader ? t.header : t.number);
        // Sorting gives t1 t5 t3 t2 t4 t0 (latest first). addHeaders then orders the upcoming
        // groups ascending (Today, Tomorrow, Future) and leaves History newest first.
        assertEquals(Arrays.asList("Today", "t2", "Tomorrow", "t3", "Future Bookings", "t5", "t1",
                "History", "t4", "t0"), rows);
    }
}

/*
 * Sorts incoming SMS into per-provider lists in Messages, then runs the matching Parser methods
 * over those lists. populateMessages is called once per SMS. It tests the sender and body in a
 * fixed order and files the SMS under the first test that matches. It sets
 * Utilities.ticketProcessed to show whether any test matched, and it also records every SMS that
 * mentions a cancellation. parsePopulatedMessages then hands each list to its parsers, calls
 * Utilities.segregate and finally Messages.clearMessageCache, so every SMS must be populated
 * before this call.
 */
package com.prilevel.www.tripease.utilities;

import com.prilevel.www.tripease.collections.Messages;
import com.prilevel.www.tripease.collections.SMS;
import com.prilevel.www.tripease.parsers.Parser;

public class SmsExtractor {

  // Sorts the SMS into the message list of the provider it came from
  public static void populateMessages(SMS sms)
  {
    // Set true first and reset to false only in the last else, so after the call it tells whether
    // this SMS matched any provider.
    Utilities.ticketProcessed = true;
    // The first matching test wins. For example, a body holding both "Paytm" and "IndiGo" reaches
    // the Paytm list and never the IndiGo one.
    if (sms.sender.equals("DM-IRCTCi") || sms.sender.equals("DZ-IRCTCi") || sms.sender.equals("BW-IRCTCi")
            || sms.sender.equals("AD-IRCTCi") || (sms.body.contains("PNR:") && sms.body.contains("TRAIN:")))
      Messages.trainIRCTCmessages.add(sms);
    else if(sms.body.contains("Travelyaari.com"))
      Messages.busTRAVELYAARImessages.add(sms);
    else if(sms.body.contains("redBus mTicket"))
      Messages.busREDBUSmessages.add(sms);
    else if(sms.sender.equals("DM-MKSRTC") || sms.body.contains("KSRTC m-Ticket") || sms.body.contains("KSRTC"))
      Messages.busKSRTCmessages.add(sms);
    else if(sms.body.contains("paytm") || sms.body.contains("Paytm") )
      Messages.busPaytmmessages.add(sms);
    else if(sms.body.contains("Goibibo M-Ticket"))
      Messages.busGoibibomessages.add(sms);
    else if(sms.sender.equals("AD-MMTRIP") || sms.body.contains("The PNR for your"))
      Messages.flyMMTRIPmessages.add(sms);
    else if(sms.sender.equals("DM-CLRTRP") || sms.body.contains("m.cltp.co"))
      Messages.flyCLRTRPmessages.add(sms);
    else if(sms.body.contains("PNR:") && sms.body.contains("TRAIN:"))
      Messages.trainIRCTCmessages.add(sms);
    else if(sms.body.contains("goo.gl") && sms.body.contains("Your PNR is") && sms.body.contains("for flight"))
      Messages.flyGOIBIBOmessages.add(sms);
    else if(sms.body.contains("SpiceMAX"))
      Messages.flySpiceJetmessages.add(sms);
    else if(sms.body.contains("GoAir"))
      Messages.flyGoAirmessages.add(sms);
    else if(sms.body.contains("IndiGo"))
      Messages.flyIndigomessages.add(sms);
    else if(sms.body.contains("Yatra") || sms.body.contains("yatra"))
      Messages.flyYatramessages.add(sms);
    else if(sms.body.contains("PNR")&&sms.body.contains("Flt"))
      Messages.flyJetAirmessages.add(sms);
    else
      Utilities.ticketProcessed = false;

    // Checked apart from the provider match and without regard to case, so an SMS can be in a
    // provider list and in Messages.cancelled at once, and an unmatched SMS is still recorded
    // here.
    if(sms.body.toLowerCase().contains("cancelled"))
      Messages.cancelled.add(sms);
  }

  public static void parsePopulatedMessages()
  {
    // Some lists are passed to several parsers, each getting the whole list: three KSRTC variants,
    // two IRCTC, two Cleartrip, and four for the Paytm list.
    Parser.parseBusKSRTC(Messages.busKSRTCmessages);
    Parser.parseBusKSRTCv2(Messages.busKSRTCmessages);
    Parser.parseBusKSRTCv3(Messages.busKSRTCmessages);
    Parser.parseTrainIRCTC(Messages.trainIRCTCmessages);
    Parser.parseTrainIRCTC2(Messages.trainIRCTCmessages);
    Parser.parseFlyMMTRIP(Messages.flyMMTRIPmessages);
    Parser.parseFlyCLRTRPreturn(Messages.flyCLRTRPmessages);
    Parser.parseFlyCLRTRP(Messages.flyCLRTRPmessages);
    Parser.parseBusREDBUS(Messages.busREDBUSmessages);
    Parser.parseBusTRAVELYAARI(Messages.busTRAVELYAARImessages);
    Parser.parseFlyGOIBIBO(Messages.flyGOIBIBOmessages);
    Parser.parseFlySpiceJet(Messages.flySpiceJetmessages);
    Parser.parseFlyGoAir(Messages.flyGoAirmessages);
    Parser.parseIndigo(Messages.flyIndigomessages);
    Parser.parseJetAir(Messages.flyJetAirmessages);
    Parser.parseFlyYatra(Messages.flyYatramessages);
    Parser.parseBusGoibibo(Messages.busGoibibomessages);
    Parser.parseBusPaytm(Messages.busPaytmmessages);
    Parser.parseBusPaytm2(Messages.busPaytmmessages);
    Parser.parseFlyPaytm(Messages.busPaytmmessages);
    Parser.parseFlyPaytmreturn(Messages.busPaytmmessages);
    // Runs only after every parser call, and the message cache is cleared last of all.
    Utilities.segregate();
    Messages.clearMessageCache();
  }


}

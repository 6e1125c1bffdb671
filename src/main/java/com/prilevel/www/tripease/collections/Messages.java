/*
 * Holds static SMS lists shared across the process, filled by the populating step and read by the
 * parsers. Because the fields are static, their contents outlive activities until
 * clearMessageCache empties them. In BookingsTest the IRCTC list is empty again after
 * parsePopulatedMessages.
 */
package com.prilevel.www.tripease.collections;

import java.util.ArrayList;

/**
 * Per-provider lists that SmsExtractor.populateMessages fills before the parsers run.
 */
public class Messages {

  public static ArrayList<SMS> trainIRCTCmessages = new ArrayList<>();
  public static ArrayList<SMS> busTRAVELYAARImessages = new ArrayList<>();
  public static ArrayList<SMS> busREDBUSmessages = new ArrayList<>();
  public static ArrayList<SMS> busKSRTCmessages = new ArrayList<>();
  public static ArrayList<SMS> busPaytmmessages = new ArrayList<>();
  public static ArrayList<SMS> busGoibibomessages = new ArrayList<>();
  public static ArrayList<SMS> flyMMTRIPmessages = new ArrayList<>();
  public static ArrayList<SMS> flyCLRTRPmessages = new ArrayList<>();
  public static ArrayList<SMS> flyGOIBIBOmessages = new ArrayList<>();
  public static ArrayList<SMS> flySpiceJetmessages = new ArrayList<>();
  public static ArrayList<SMS> flyGoAirmessages = new ArrayList<>();
  public static ArrayList<SMS> flyIndigomessages = new ArrayList<>();
  public static ArrayList<SMS> flyYatramessages = new ArrayList<>();
  public static ArrayList<SMS> flyJetAirmessages = new ArrayList<>();
  public static ArrayList<SMS> cancelled = new ArrayList<>();

  /**
   * Clears each of the fifteen lists in place rather than replacing them, so any reference already
   * held to a list sees it emptied.
   */
  public static void clearMessageCache() {
    trainIRCTCmessages.clear();
    busTRAVELYAARImessages.clear();
    busREDBUSmessages.clear();
    busKSRTCmessages.clear();
    busPaytmmessages.clear();
    busGoibibomessages.clear();
    flyMMTRIPmessages.clear();
    flyCLRTRPmessages.clear();
    flyGOIBIBOmessages.clear();
    flySpiceJetmessages.clear();
    flyGoAirmessages.clear();
    flyIndigomessages.clear();
    flyYatramessages.clear();
    flyJetAirmessages.clear();
    cancelled.clear();
  }
}

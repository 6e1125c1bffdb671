package com.prilevel.www.tripease.collections;

import java.util.ArrayList;

/**
 * The ticket lists behind the tabs.
 */
public class Tickets {

  public static ArrayList<Ticket> all = new ArrayList<>();
  public static ArrayList<Ticket> train = new ArrayList<>();
  public static ArrayList<Ticket> bus = new ArrayList<>();
  public static ArrayList<Ticket> flight = new ArrayList<>();
  public static ArrayList<Ticket> allUpcoming = new ArrayList<>();

  /**
   * Adds the ticket unless an equal one is already in the list.
   */
  public static void addTicket(ArrayList<Ticket> list, Ticket ticket) {
    if (!list.contains(ticket))
      list.add(ticket);
  }
}

package com.prilevel.www.tripease.collections;

import java.io.Serializable;

/**
 * One booking built by a parser, or a header row ("Today", "History", ...) when isHeader is set.
 */
public class Ticket implements Serializable, Comparable<Ticket> {

  public String pnr = "";
  public String number = "";
  public String date = "";
  public String time = "";
  public String details = "";
  public String departure = "";
  public String passenger = "";
  public String type = "";
  public String status = "";
  public String sms = "";
  public String header = "";
  public long timeInMillis;
  public boolean isUpcoming;
  public boolean isCancelled;
  public boolean isHeader;

  /**
   * Latest departure first; Utilities.addHeaders reverses the upcoming groups afterwards.
   */
  @Override
  public int compareTo(Ticket other) {
    return Long.compare(other.timeInMillis, timeInMillis);
  }

  /**
   * The same booking parsed twice is equal; the legs of a return trip share their PNR but differ
   * in number or departure.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Ticket))
      return false;
    Ticket other = (Ticket) o;
    return pnr.equals(other.pnr) && number.equals(other.number) && departure.equals(other.departure)
            && type.equals(other.type);
  }

  @Override
  public int hashCode() {
    return (pnr + "|" + number + "|" + departure + "|" + type).hashCode();
  }
}

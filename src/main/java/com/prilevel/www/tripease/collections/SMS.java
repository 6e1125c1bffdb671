package com.prilevel.www.tripease.collections;

/**
 * One message of the SMS inbox.
 */
public class SMS {

  public String sender;
  public String body;
  public long timestamp;

  public SMS(String sender, String body, long timestamp) {
    this.sender = sender;
    this.body = body;
    this.timestamp = timestamp;
  }
}

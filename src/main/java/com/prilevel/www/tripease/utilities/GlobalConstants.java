/*
 * Holds one shared constant, the base server URL with its scheme and port.
 */
package com.prilevel.www.tripease.utilities;

public class GlobalConstants {

    public static final String SERVER_URL = "http://server.example:80";

}

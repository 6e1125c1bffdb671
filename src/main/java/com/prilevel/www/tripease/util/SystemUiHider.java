package com.prilevel.www.tripease.util;

/**
 * Type of the system UI hider field that Splash and NameActivity declare; they call nothing on it.
 */
public class SystemUiHider {
}

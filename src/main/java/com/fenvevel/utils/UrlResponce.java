/*
 * Declares an abstract callback whose subclasses must implement handling of a response string.
 */
package com.fenvevel.utils;

public abstract class UrlResponce {

    public abstract void onReceived(String response);

}

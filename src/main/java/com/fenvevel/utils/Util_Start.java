package com.fenvevel.utils;

/**
 * The status bar of the start screens (splash, sign in, sign up), coloured as the others.
 */
public class Util_Start extends Utils {
}

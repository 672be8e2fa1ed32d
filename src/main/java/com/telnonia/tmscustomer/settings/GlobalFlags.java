/*
 * Holds one mutable static boolean switch, enabled, starting false.
 */
package com.telnonia.tmscustomer.settings;

public class GlobalFlags {
    public static boolean enabled = false;
}

/*
 * Holds a single int constant, _all, equal to zero, for use as a binding id.
 */
package net.ellano.noraapp;

public class BR {
  public static final int _all = 0;
}

/*
 * Declares a single public int constant, _all, equal to zero.
 */
package com.galtetia.omnidictation;

public class BR {
  public static final int _all = 0;
}

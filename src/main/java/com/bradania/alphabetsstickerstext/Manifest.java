/*
 * Holds the C2D_MESSAGE permission name string for this package.
 */
package com.bradania.alphabetsstickerstext;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.bradania.alphabetsstickerstext.permission.C2D_MESSAGE";
  }
}

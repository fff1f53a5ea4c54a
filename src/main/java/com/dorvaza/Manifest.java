package com.dorvaza;

public final class Manifest {
  /**
   * Custom permission name, built on the application id com.dorvaza.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dorvaza.permission.JPUSH_MESSAGE";
  }
}

package com.obnoria.communityshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.obnoria.communityshop.permission.JPUSH_MESSAGE";
  }
}

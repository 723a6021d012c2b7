package com.valrebex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.Niki.Cute.Diary.App";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "comNikiCuteDiaryApp";

  public static final int VERSION_CODE = 44;

  public static final String VERSION_NAME = "4.4.36";
}

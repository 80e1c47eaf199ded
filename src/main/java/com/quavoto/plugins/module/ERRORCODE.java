/*
 * Result codes passed as strings to StringResultCB.OnResult when an ad is played or cannot be
 * played.
 */
package com.quavoto.plugins.module;

public class ERRORCODE {
 public static final String SUCCESS = "0";
 public static final String INIT_FAIL = "1";
 public static final String LOADING = "2";
 public static final String FAILED = "3";
 public static final String PLAYING = "4";
 public static final String NO_AD = "5";
 public static final String TIME_LIMIT = "6";
}

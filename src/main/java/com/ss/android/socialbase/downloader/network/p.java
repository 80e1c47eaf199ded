package com.ss.android.socialbase.downloader.network;

/**
 * Network quality levels, from no measurement yet to the fastest band.
 */
public enum p {
   /**
    * The first constant has ordinal 0; the rest rise in quality.
    */
   UNKNOWN,
   POOR,
   MODERATE,
   GOOD,
   EXCELLENT
}

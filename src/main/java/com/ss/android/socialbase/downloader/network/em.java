/*
 * A lazily created singleton that converts download samples into a speed figure and feeds it to
 * speedAverage. It sorts the value read back from speedAverage into POOR, MODERATE, GOOD or
 * EXCELLENT bands. A change of band is not applied at once: the first sample in a new band marks a
 * pending candidate, and the switch happens only when the agreement counter reaches five and the
 * value lies clearly outside the current band. After a switch, every registered dd listener
 * receives the new level. Sampling and classification are synchronized on the instance.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class em {
   private static final String TAG = "em";
   private int agreeingSamples;
   private AtomicReference<p> candidateQuality;
   private final qx speedAverage = new qx(0.05D);
   private volatile boolean isSwitchPending = false;
   private final AtomicReference<p> currentQuality = new AtomicReference<>(p.UNKNOWN);
   private final ArrayList<dd> listeners = new ArrayList<>();


   private em() {
   }

   public static em at() {
      return Holder.INSTANCE;
   }

   public synchronized void at(long size, long timeMillis) {
      // The speed is size divided by time, times 8: for example, 50000 over 200 ms gives 2000.0,
      // which is EXCELLENT. Samples with zero time or a speed below 3.0 are dropped.
      double speedMbps = size * 1.0D / timeMillis * 8.0D;
      if (timeMillis != 0L && speedMbps >= 3.0D) {
         try {
            this.speedAverage.at(speedMbps);
            p latestQuality = this.dd();
            // While a switch is pending, each sample adds to the counter. A sample in another band
            // cancels the candidate instead of replacing it, so a following sample has to start a
            // new one.
            if (this.isSwitchPending) {
               this.agreeingSamples++;
               if (latestQuality != this.candidateQuality.get()) {
                  this.isSwitchPending = false;
                  this.agreeingSamples = 1;
               }
               // switch only after enough samples agree and the average has left the current band
               if (this.agreeingSamples >= 5.0D && this.isOutOfBand()) {
                  this.isSwitchPending = false;
                  this.agreeingSamples = 1;
                  this.currentQuality.set(this.candidateQuality.get());
                  this.notifyListeners();
               }
               // Returning here means a sample taken while a switch is pending never also starts a
               // new candidate in the same call.
               return;
            }
            if (this.currentQuality.get() != latestQuality) {
               this.isSwitchPending = true;
               // agreeingSamples is not reset here, so it keeps the value from its last reset: 0
               // at first, and 1 after any cancel or switch.
               this.candidateQuality = new AtomicReference<>(latestQuality);
            }
         } catch (Throwable e) {
         }
      }
   }

   // true when the averaged speed is clearly outside the band of the current quality
   private boolean isOutOfBand() {
      if (this.speedAverage == null) {
         return false;
      } else {
         try {
            p quality = this.currentQuality.get();
            double lowerBound = 0.0D;
            double upperBound = 150.0D;
            // UNKNOWN, the starting level, goes to default and always counts as out of band, so
            // the first switch needs only the five agreeing samples.
            switch (quality) {
               case POOR:
                  lowerBound = 0.0D;
                  break;
               case MODERATE:
                  lowerBound = 150.0D;
                  upperBound = 550.0D;
                  break;
               case GOOD:
                  lowerBound = 550.0D;
                  upperBound = 2000.0D;
                  break;
               case EXCELLENT:
                  lowerBound = 2000.0D;
                  upperBound = Float.MAX_VALUE;
                  break;
               default:
                  return true;
            }

            double average = this.speedAverage.at();
            // Leaving upward takes more than 125% of the upper bound; leaving downward takes less
            // than 80% of the lower bound. MODERATE (150 to 550) therefore switches only above
            // 687.5 or below 120. POOR, with lower bound 0, can only leave upward, and EXCELLENT
            // can only leave below 1600.
            return average > upperBound ? average > 1.25D * upperBound : average < 0.8D * lowerBound;
         } catch (Throwable e) {
            e.printStackTrace();
         }
         return false;
      }
   }

   public synchronized p dd() {
      if (this.speedAverage == null) {
         return p.UNKNOWN;
      } else {
         try {
            return this.toQuality(this.speedAverage.at());
         } catch (Throwable e) {
            e.printStackTrace();
         }
         return p.UNKNOWN;
      }
   }

   /**
    * Each band includes its lower edge: 150 is MODERATE, 550 is GOOD and 2000 is EXCELLENT;
    * negative values give UNKNOWN.
    */
   private p toQuality(double speedMbps) {
      if (speedMbps < 0.0D) {
         return p.UNKNOWN;
      } else if (speedMbps < 150.0D) {
         return p.POOR;
      } else if (speedMbps < 550.0D) {
         return p.MODERATE;
      } else {
         return speedMbps < 2000.0D ? p.GOOD : p.EXCELLENT;
      }
   }

   private void notifyListeners() {
      try {
         int i = 0;
         // Listeners are called in list order with the new current level; an exception from one of
         // them stops the ones after it.
         for (int t = this.listeners.size(); i < t; ++i) {
            this.listeners.get(i).at(this.currentQuality.get());
         }
         return;
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public interface dd {
      void at(p level);
   }

   /**
    * Holder is loaded only on the first call to at(), so the instance is created lazily, and class
    * initialisation makes that creation thread-safe.
    */
   private static class Holder {
      public static final em INSTANCE = new em();
   }
}

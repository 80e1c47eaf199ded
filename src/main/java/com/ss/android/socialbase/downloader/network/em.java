package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class em {
   private static final String at_4 = "em";
   private int ge;
   private AtomicReference<p> r;
   private final qx dd = new qx(0.05D);
   private volatile boolean n = false;
   private final AtomicReference<p> qx = new AtomicReference<>(p.UNKNOWN);
   private final ArrayList<dd> d = new ArrayList<>();


   private em() {
   }

   public static em at() {
      return em.at.at;
   }

   public synchronized void at(long size, long timeMillis) {
      double speedMbps = size * 1.0D / timeMillis * 8.0D;
      if (timeMillis != 0L && speedMbps >= 3.0D) {
         try {
            this.dd.at(speedMbps);
            p latestQuality = this.dd();
            if (this.n) {
               this.ge++;
               if (latestQuality != this.r.get()) {
                  this.n = false;
                  this.ge = 1;
               }
               // switch only after enough samples agree and the average has left the current band
               if (this.ge >= 5.0D && this.n()) {
                  this.n = false;
                  this.ge = 1;
                  this.qx.set(this.r.get());
                  this.qx();
               }
               return;
            }
            if (this.qx.get() != latestQuality) {
               this.n = true;
               this.r = new AtomicReference<>(latestQuality);
            }
         } catch (Throwable e) {
         }
      }
   }

   // true when the averaged speed is clearly outside the band of the current quality
   private boolean n() {
      if (this.dd == null) {
         return false;
      } else {
         try {
            p localNetworkQuality = this.qx.get();
            double d1 = 0.0D;
            double d3 = 150.0D;
            switch (localNetworkQuality) {
               case POOR:
                  d1 = 0.0D;
                  break;
               case MODERATE:
                  d1 = 150.0D;
                  d3 = 550.0D;
                  break;
               case GOOD:
                  d1 = 550.0D;
                  d3 = 2000.0D;
                  break;
               case EXCELLENT:
                  d1 = 2000.0D;
                  d3 = 3.4028234663852886E38D;
                  break;
               default:
                  return true;
            }

            double d2 = this.dd.at();
            return d2 > d3 ? d2 > 1.25D * d3 : d2 < 0.8D * d1;
         } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
         }
         return false;
      }
   }

   public synchronized p dd() {
      if (this.dd == null) {
         return p.UNKNOWN;
      } else {
         try {
            return this.at(this.dd.at());
         } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
         }
         return p.UNKNOWN;
      }
   }

   private p at(double speedMbps) {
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

   private void qx() {
      try {
         int i = 0;
         for (int t = this.d.size(); i < t; ++i) {
            (this.d.get(i)).at(this.qx.get());
         }
         return;
      } catch (Throwable localThrowable) {
         localThrowable.printStackTrace();
      }
   }

   public interface dd {
      void at(p level);
   }

   private static class at {
      public static final em at = new em();
   }
}

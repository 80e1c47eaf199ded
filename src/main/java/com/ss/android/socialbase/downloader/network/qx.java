package com.ss.android.socialbase.downloader.network;

/**
 * Exponentially decaying average of speed samples; each new sample weighs decay.
 */
public class qx {
   private final double decay;
   private double value = -1.0D;

   public qx(double decay) {
      this.decay = decay;
   }

   public void at(double sample) {
      // With decay 0.05, samples 1000 then 100 give 1000, then 0.95*1000 + 0.05*100 = 955.
      this.value = this.value < 0.0D ? sample : (1.0D - this.decay) * this.value + this.decay * sample;
   }

   // negative until the first sample
   public double at() {
      return this.value;
   }
}

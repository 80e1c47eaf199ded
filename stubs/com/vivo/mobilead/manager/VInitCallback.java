/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void failed(VivoAdError error);

    void suceess();
}

/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoError(VivoAdError vivoAdError);

    void onVideoCompletion();

    void onVideoPlay();

    void onVideoPause();

    void onVideoStart();

    void onVideoCached();
}

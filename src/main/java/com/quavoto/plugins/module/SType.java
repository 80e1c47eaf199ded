/*
 * Ad kinds with the numeric codes used by the "type" field of the ad config. getVal and getType
 * invert each other for 0 to 4. Fault maps to -1, and any other number, such as 7, maps to Fault.
 */
package com.quavoto.plugins.module;

/**
 * * 广告类型
 */
public enum SType {
    Fault,
    // 插屏广告 或者互动广告
    ScreenAd,
    // 激励广告 或者视频广告
    Video,
    // 横幅广告
    Banner,
    Native,
    OpenScreen;

    public int getVal() {
        switch (this) {
            case ScreenAd:
                return 0;
            case Video:
                return 1;
            case Banner:
                return 2;
            case Native:
                return 3;
            case OpenScreen:
                return 4;
        }
        return -1;
    }

    public static SType getType(int val) {
        switch (val) {
            case 0:
                return ScreenAd;
            case 1:
                return Video;
            case 2:
                return Banner;
            case 3:
                return Native;
            case 4:
                return OpenScreen;
        }

        return Fault;
    }
}

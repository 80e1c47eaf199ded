/*
 * Mutable state of one ModuleAd: its load phase, starting at IDLE, plus the position, callback and
 * display info of the latest play.
 */
package com.quavoto.plugins.module;

import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.item.DisplayInfo;

public class ModuleStatus {
    public BooleanResultCB mInitCB;
    public StringResultCB mPlayCB;
    public int currentPos;
    public ModuleCode code = ModuleCode.IDLE;
    DisplayInfo displayInfo;

    public enum ModuleCode {
        IDLE,
        LOADING,
        COMPLETED,
        FAILED;

    }
}

package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SType;

/**
 * One entry of default_ad.cnf: the ad type and its unit id.
 */
public class ControlItem {
    /**
     * Public fields with no constructor; both stay null until set.
     */
    public SType mType;
    public String mUnitParam;
}

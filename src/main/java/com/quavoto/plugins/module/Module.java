/*
 * Holds one ad unit per ad type and routes play and hide requests to it. init reads
 * default_ad.cnf, turns each JSON entry into a ControlItem and asks the create hooks for a
 * ModuleAd, which a channel subclass supplies. load then prepares every stored ad, and play or
 * hide find the ad by its SType. Calls need this order: before init the map is empty, so play
 * reports NO_AD.
 */
package com.quavoto.plugins.module;

import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.DataFileUtil;
import com.quavoto.plugins.utils.LogHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Module {

    /**
     * Holds one ad per type; a later config entry of the same type replaces an earlier one.
     */
    private HashMap<SType, ModuleAd> adMap = new HashMap<>();

    public Module() {
    }

    /**
     * Same lookup as ChannelBase.getChannel, but in the module package with a Module suffix, so
     * "vivoads" gives VivoadsModule. An empty name or any failure falls back to a plain Module
     * instead of null.
     */
    public static Module getModule(String channelName) {
        if ("".equals(channelName)) {
            return new Module();
        }
        channelName = Character.toUpperCase(channelName.charAt(0)) + channelName.substring(1);
        try {
            Class<?> channel = Class.forName("com.quavoto.plugins.module." + channelName + "Module");
            Constructor constructor = channel.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Module) constructor.newInstance();
        } catch (Exception e) {
           LogHelper.printE("getModule Exception: "+channelName);
        }
        return new Module();
    }

    public void init() {
        String value = DataFileUtil.readToString(AppConfig.getContext(), "default_ad.cnf");
        LogHelper.printI("loadData: " + value);
        // With no config file nothing is built, and every play reports NO_AD.
        if (value == null) {
            return;
        }
        List<ControlItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                ControlItem item = new ControlItem();
                // A type code outside 0 to 4 becomes Fault, for which build returns null, so that
                // entry is dropped.
                item.mType = SType.getType(obj.optInt("type"));
                item.mUnitParam = obj.optString("unit");
                list.add(item);
            }
        } catch (JSONException e) {
            // Entries parsed before the error stay in the list and are still built below.
            LogHelper.printE("onGotConfigError: " + value);
        }

        for (ControlItem data : list) {
            ModuleAd item = build(data);
            if (item != null) {
                adMap.put(data.mType, item);
            }
        }
    }

    private ModuleAd build(ControlItem item) {
        switch (item.mType) {
            case Video:
                return createVideoAd(item);
            case Banner:
                return createBannerAd(item);
            case Native:
                return createNativeAd(item);
            case ScreenAd:
                return createScreenAd(item);
            case OpenScreen:
                return createOpenScreen(item);
        }
        return null;
    }

    /**
     * Each ad gets doInit and then load, which marks it LOADING until its doLoad reports back.
     */
    public void load() {
        for (ModuleAd moduleAd : adMap.values()) {
            moduleAd.doInit();
            moduleAd.load();
        }
    }

    public void play(int pos, SType type) {
        play(pos, type, null);
    }

    public void play(int pos, SType type, StringResultCB cb) {
        play(pos, type, null, cb);
    }

    /**
     * A type with no stored ad answers the callback with NO_AD at once; otherwise ModuleAd.play
     * decides from the ad's load state.
     */
    public void play(int pos, SType type, DisplayInfo displayInfo, StringResultCB cb) {
        ModuleAd ad = adMap.get(type);
        if (ad != null) {
            ad.play(pos, displayInfo, cb);
        } else {
            LogHelper.printE("广告配置不存在: pos=" + pos + ",type=" + type.getVal());
            if (cb != null) {
                cb.OnResult(ERRORCODE.NO_AD);
            }
        }
    }

    public void hide(SType type) {
        ModuleAd ad = adMap.get(type);
        if (ad != null) {
            ad.hide();
        }
    }

    /**
     * The five create hooks return null here, so a plain Module keeps no ads.
     */
    protected ModuleAd createBannerAd(ControlItem param) {
        return null;
    }

    protected ModuleAd createNativeAd(ControlItem param) {
        return null;
    }

    protected ModuleAd createScreenAd(ControlItem param) {
        return null;
    }

    protected ModuleAd createVideoAd(ControlItem param) {
        return null;
    }

    protected ModuleAd createOpenScreen(ControlItem param) {
        return null;
    }
}

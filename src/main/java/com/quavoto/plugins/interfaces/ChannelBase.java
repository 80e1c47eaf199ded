/*
 * Base for store channel adapters chosen by name at run time. getChannel maps a channel name to a
 * class in the channel package and builds it through its no-argument constructor. The login, pay,
 * payment query, bind, exit, achievement, order check and event hooks do nothing here, and the
 * boolean ones return false, so a subclass overrides only what its channel supports.
 */
package com.quavoto.plugins.interfaces;

import android.content.Context;

import com.quavoto.plugins.callbacks.PayCallback;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.utils.LogHelper;

import java.lang.reflect.Constructor;

public class ChannelBase {

    public void updateGame() {
    }

    public void moreGame() {
    }

    /**
     * The first letter is upper-cased and "Channel" appended, so "vivo" looks up
     * com.quavoto.plugins.channel.VivoChannel. An empty name, a missing class or a class that is
     * not a ChannelBase yields null.
     */
    public static ChannelBase getChannel(Context context, String channelName) {
        LogHelper.printI("channelName=" + channelName);
        if ("".equals(channelName)) {
            return null;
        }
        channelName = Character.toUpperCase(channelName.charAt(0)) + channelName.substring(1);
        try {
            Class<?> channel = Class.forName("com.quavoto.plugins.channel." + channelName + "Channel");
            Constructor constructor = channel.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (ChannelBase) constructor.newInstance();
        } catch (Exception e) {
        }
        return null;
    }

    public boolean login(Context context, StringResultCB listCall) {
        return false;
    }

    public boolean pay(int payId, PayCallback payCallback) {
        return false;
    }

    public boolean getPaymentInfos(StringResultCB listCall) {
        return false;
    }

    public boolean bind(String isSwitch, StringResultCB jsonCall) {
        return false;
    }

    public boolean exit() {
        return false;
    }

    public void showAchievement() {

    }

    public void setAchievement(String key, int value) {
    }

    public void checkAllPay(PayCallback checkCallback) {
    }

    public void sendEvent(Context mContext, String eventId, Object eventValue) {
    }
}

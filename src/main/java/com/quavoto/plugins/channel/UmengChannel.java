/*
 * Sends analytics to Umeng behind the ChannelBase interface. The constructor registers two
 * lifecycle hooks with CycleManager. The application-create hook reads the key and channel id from
 * config into fields and pre-initialises Umeng. The activity hook fully initialises Umeng with
 * those fields and forwards pause and resume, so the application hook must run before
 * onActivityCreate. sendEvent turns three level events into UMGameAgent level calls and sends any
 * other name as a plain or parameterised event.
 */
package com.quavoto.plugins.channel;

import android.app.Application;
import android.content.Context;

import com.quavoto.plugins.interfaces.ActivityCycleAdapt;
import com.quavoto.plugins.interfaces.ApplicationCycleAdapt;
import com.quavoto.plugins.interfaces.ChannelBase;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.CycleManager;
import com.quavoto.plugins.utils.LogHelper;
import com.quavoto.plugins.utils.PropertyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UmengChannel extends ChannelBase {
    private String umengKey;
    private String channelId;

    public UmengChannel() {
        CycleManager.addApplicationCycle(new ApplicationCycleAdapt() {
            @Override
            public void onApplicationCreate(Application application) {
                umengKey = PropertyHelper.readConfig(application, "umeng_key", "");
                // The channel id sent to Umeng is the configured value with "C" in front, so a
                // configured 1001 is sent as C1001.
                channelId = "C"+PropertyHelper.readConfig(application, "channelId", "");
                LogHelper.printI(umengKey +" ==> "+ channelId);
                UMConfigure.preInit(application, umengKey, channelId);
            }
        });
        CycleManager.addActivityCycle(new ActivityCycleAdapt() {
            @Override
            public void onActivityCreate(Context context) {
                // Uses the key and channel id stored by onApplicationCreate; if that hook has not
                // run yet, both fields are still null.
                UMConfigure.init(context, umengKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
                UMGameAgent.init(context);
            }

            @Override
            public void onActivityPause(Context context) {
                UMGameAgent.onPause(context);
            }

            @Override
            public void onActivityResume(Context context) {
                UMGameAgent.onResume(context);
            }
        });
    }
    @Override
    public boolean exit() {
        // Tells Umeng the process is ending, then returns false.
        UMGameAgent.onKillProcess(AppConfig.getContext());
        return false;
    }


    @Override
    public void sendEvent(Context context, String name, Object params) {
        LogHelper.printE("sendEvent," + name + "," + params);

        // The three sp_ cases require params to be a HashMap whose "level" entry is a String; if
        // params is null, the get call throws here.
        switch (name) {
            // 启动游戏
            case "sp_startLevel":
                startLevel((String) ((HashMap) params).get("level"));
                break;

            // 完成游戏
            case "sp_finishLevel":
                finishLevel((String) ((HashMap) params).get("level"));
                break;

            // 失败游戏
            case "sp_failLevel":
                failLevel((String) ((HashMap) params).get("level"));
                break;

            // 普通打点
            default:
                // Non-null params are cast to HashMap and sent as event attributes; null params
                // send only the event name.
                if (params != null) {
                    MobclickAgent.onEventObject(context, name, (HashMap) params);
                } else {
                    MobclickAgent.onEvent(context, name);
                }
                break;
        }
    }

    private void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    private void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    private void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }
}

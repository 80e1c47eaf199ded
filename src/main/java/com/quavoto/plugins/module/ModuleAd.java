/*
 * Base for one ad unit that keeps its load state in a ModuleStatus. Subclasses do the SDK work in
 * doLoad and doPlay. The final load and play wrap them, so load's callback sets COMPLETED or
 * FAILED and play runs doPlay only on a loaded ad.
 */
package com.quavoto.plugins.module;

import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.utils.LogHelper;

public class ModuleAd {
    public ModuleStatus status;
    public ControlItem data;

    public void doInit() {

    }

    public void doLoad(BooleanResultCB cb){}
    public void doPlay(){}

    public ModuleAd(ControlItem data) {
        this.data = data;
        this.status = new ModuleStatus();
    }

    public void click() {
    }

    public final void load() {
        status.code = ModuleStatus.ModuleCode.LOADING;
        doLoad(new BooleanResultCB() {
            @Override
            public void OnResult(boolean isSuccess) {
                status.code = isSuccess ? ModuleStatus.ModuleCode.COMPLETED : ModuleStatus.ModuleCode.FAILED;
            }
        });
    }

    public boolean isLoaded() {
        return status.code == ModuleStatus.ModuleCode.COMPLETED;
    }
    /**
     * A loaded ad first stores the position, callback and display info in status for the
     * subclass's listeners. A LOADING ad reports LOADING. An IDLE or FAILED ad reports FAILED and
     * starts a new load, so a later play can succeed once that load finishes.
     */
    public final void play(int currentPos, DisplayInfo displayInfo, StringResultCB mPlayCB) {
        if (isLoaded()) {
            status.currentPos = currentPos;
            status.mPlayCB = mPlayCB;
            status.displayInfo=displayInfo;
            doPlay();
        } else {
            switch (status.code) {
                case LOADING:
                    LogHelper.printE("广告加载中");
                    if (mPlayCB != null) {
                        mPlayCB.OnResult(ERRORCODE.LOADING);
                    }
                    break;
                default:
                    LogHelper.printE("广告加载已失败:" + status.code + ",即将重新加载");
                    if (mPlayCB != null) {
                        mPlayCB.OnResult(ERRORCODE.FAILED);
                    }
                    load();
                    break;
            }
        }
    }


    public void hide() {

    }
}

/*
 * Module that serves video, interstitial and banner ads through the vivo ads SDK. The constructor
 * registers lifecycle hooks with CycleManager: at application start it reads the splash
 * orientation setting, and at activity start it initialises VivoAdManager and, on success, runs
 * Module.load over the ads that init has put in the map. Each created ModuleAd builds a fresh SDK
 * ad object on every load. It reloads itself after the ad closes or its video errors, so it is
 * ready for the next play.
 */
package com.quavoto.plugins.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.interfaces.ActivityCycleAdapt;
import com.quavoto.plugins.interfaces.ApplicationCycleAdapt;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.BannerUtil;
import com.quavoto.plugins.utils.CycleManager;
import com.quavoto.plugins.utils.LogHelper;
import com.quavoto.plugins.utils.PropertyHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.VOpenLog;

public class VivoadsModule extends Module {
    /**
     * Both hooks only run when CycleManager calls them. Ads that init stores after the SDK has
     * already succeeded stay IDLE until a play attempt reports FAILED and starts their load.
     */
    public VivoadsModule() {

        // 应用创建回调
        CycleManager.addApplicationCycle(new ApplicationCycleAdapt() {
            @Override
            public void onApplicationCreate(Application app) {
                // A value of "1" selects 2, and anything else, including the default "0", selects
                // 1.
                String adSplashLand = PropertyHelper.readConfig(app, "adSplashLand", "0");
                if (adSplashLand.equals("1")) {
                    orientation = 2;
                }else{
                    orientation = 1;
                }
            }
        });

        // Activity 创建时初始化广告 SDK，成功后加载广告
        CycleManager.addActivityCycle(new ActivityCycleAdapt() {
            @Override
            public void onActivityCreate(final Context activity) {
                //初始化参数
                final String mediaId = PropertyHelper.readConfig(activity, "vivo_mediaId", "0");
                // The media id comes from the "vivo_mediaId" config value, which defaults to "0".
                // The controller lets the SDK use location, phone state, external storage and
                // personalised recommendation, but supplies no location or IMEI itself.
                final VAdConfig vAdConfig = new VAdConfig.Builder()
                        .setMediaId(mediaId) // 设置应用id
                        .setDebug(AppConfig.isDebugModel) // 是否打印debug日志
                        .setCustomController(new VCustomController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return true;
                            }

                            @Override
                            public VLocation getLocation() {
                                return null;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }

                            @Override
                            public String getImei() {
                                return null;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return true;
                            }

                            @Override
                            public boolean isCanPersonalRecommend() {
                                return true;
                            }
                        })
                        .build();
                // The context passed to onActivityCreate must be an Activity, since the SDK is
                // given that activity's Application.
                VivoAdManager.getInstance().init(((Activity) activity).getApplication(), vAdConfig, new VInitCallback() {
                    @Override
                    public void failed(VivoAdError error) {
                        VOpenLog.e("SDKInit", "failed: " + error.toString());
                    }

                    @Override
                    public void suceess() {
                        VOpenLog.d("SDKInit", "suceess");
                        // The qualified super call reaches Module.load, because this class's own
                        // load is empty.
                        VivoadsModule.super.load();
                    }
                });
            }
        });
    }

    private int orientation;

    /**
     * Left empty so that outside calls to load do nothing; loading starts only from the SDK init
     * callback above.
     */
    @Override
    public void load() {
    }

    @Override
    protected ModuleAd createVideoAd(ControlItem param) {
        return new ModuleAd(param) {
            // Replaced on every doLoad, so doPlay shows the most recently loaded ad.
            UnifiedVivoRewardVideoAd rewardVideoAd;

            @Override
            public void doLoad(BooleanResultCB cb) {
                AdParams.Builder builder = new AdParams.Builder(param.mUnitParam);
                UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
                 // Set by onRewardVerify and read on close. A new listener, and so a new false
                 // flag, is made for each load.
                 boolean isCompleted=false;
                    @Override
                    public void onAdReady() {
                        LogHelper.printE("createVideoAd onAdReady");
                        // Reports to ModuleAd.load's callback, which marks the ad COMPLETED so
                        // play can show it.
                        cb.OnResult(true);
                        isCompleted=false;
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // The play callback saved by ModuleAd.play gets SUCCESS only if
                        // onRewardVerify fired before the close, and FAILED otherwise.
                        if (status.mPlayCB != null) {
                            if(isCompleted){
                                status.mPlayCB.OnResult(ERRORCODE.SUCCESS);
                            }else{
                                status.mPlayCB.OnResult(ERRORCODE.FAILED);
                            }
                        }
                        // Reloading here sets LOADING, so a play right after closing reports
                        // LOADING until the next ad is ready.
                        load();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        LogHelper.printE("createVideoAd onAdFailed===" + error);
                        cb.OnResult(false);
                        isCompleted=false;
                    }

                    @Override
                    public void onRewardVerify() {
                      isCompleted=true;
                    }


                };
                MediaListener mediaListener = new MediaListener() {
                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        LogHelper.printI("播放错误 " + vivoAdError.getMsg());
                        // A playback error starts a fresh load without answering the play
                        // callback.
                        load();
                    }

                    @Override
                    public void onVideoCompletion() {
                    }

                    @Override
                    public void onVideoPlay() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoStart() {
                    }
                    @Override
                    public void onVideoCached() {
                    }
                };
                // Loading uses AppConfig's context as it is; only showing needs it to be an
                // Activity.
                rewardVideoAd = new UnifiedVivoRewardVideoAd(AppConfig.getContext(), builder.build(), rewardVideoAdListener);
                rewardVideoAd.setMediaListener(mediaListener);
                rewardVideoAd.loadAd();
            }

            @Override
            public void doPlay() {

                // Shows on the context from AppConfig, which must be an Activity here.
                rewardVideoAd.showAd((Activity) AppConfig.getContext());
            }
        };
    }


    @Override
    protected ModuleAd createScreenAd(ControlItem param) {
        // Interstitial video ad: its ready and failed events set the load state, and closing or a
        // video error reloads it.
        return new ModuleAd(param) {
            UnifiedVivoInterstitialAd interstitialAd;

            @Override
            public void doInit() {
            }

            @Override
            public void doLoad(BooleanResultCB cb) {
                AdParams.Builder builder = new AdParams.Builder(param.mUnitParam);
                MediaListener mediaListener = new MediaListener() {

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        // A video error during an interstitial also triggers a reload.
                        load();
                    }

                    @Override
                    public void onVideoCompletion() {
                    }

                    @Override
                    public void onVideoPlay() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoStart() {
                    }
                    @Override
                    public void onVideoCached() {
                    }

                };

                UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        LogHelper.printE("createScreenAd onAdReady");
                        cb.OnResult(true);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Reloading after each close keeps a fresh interstitial for the next play.
                        load();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        LogHelper.printE("createScreenAd onAdFailed: " + error.getMsg());
                        cb.OnResult(false);
                    }
                };

                // Unlike the reward ad, this one needs AppConfig's context to be an Activity
                // already at load time.
                interstitialAd = new UnifiedVivoInterstitialAd((Activity) AppConfig.getContext(), builder.build(), interstitialAdListener);
                interstitialAd.setMediaListener(mediaListener);
                interstitialAd.loadVideoAd();
            }

            @Override
            public void doPlay() {

                interstitialAd.showVideoAd((Activity) AppConfig.getContext());
            }
        };
    }

    @Override
    protected ModuleAd createBannerAd(ControlItem param) {
        // Banner ad: loading fetches a view, and playing hands that view with its ControlItem to
        // BannerUtil.
        return new ModuleAd(param) {

            UnifiedVivoBannerAd vivoBannerAd;

            // The view from the last onAdReady. It stays set after hide, but the reload started
            // there keeps play from showing it until a new view arrives.
            View view;

            @Override
            public void doInit() {

            }

            @Override
            public void hide() {
                BannerUtil.hide();
                // The destroyed banner is not shown again: load() sets LOADING, so play waits for
                // a new one. Before the module's first load there is no banner to destroy.
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                    load();
                }
            }

            @Override
            public void doLoad(BooleanResultCB cb) {
                // Every request is preceded by BannerUtil.hide, including reloads that play starts
                // after a failure.
                BannerUtil.hide();
                AdParams.Builder builder = new AdParams.Builder(param.mUnitParam);
                builder.setRefreshIntervalSeconds(30); // 设置轮播时间 30 秒

                UnifiedVivoBannerAdListener bannerListener = new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdReady(View adView) {
                        LogHelper.printE("createBannerAd onAdReady");
                        cb.OnResult(true);
                        // doPlay shows this view; before the first ready event it is null, and
                        // play then does nothing.
                        view=adView;
                    }

                    @Override
                    public void onAdClick() {
                      }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        LogHelper.printE("createBannerAd onAdFailed" +error.toString());
                        cb.OnResult(false);
                    }

                    @Override
                    public void onAdClose() {

                    }
                };
                vivoBannerAd = new UnifiedVivoBannerAd((Activity) AppConfig.getContext(), builder.build(), bannerListener);
                vivoBannerAd.loadAd();
            }

            @Override
            public void doPlay() {
                if (view != null) {
                    BannerUtil.displayBanner( param, view);
                }
            }
        };
    }

}

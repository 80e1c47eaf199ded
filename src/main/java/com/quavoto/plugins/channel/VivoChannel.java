/*
 * Handles login, payment, recovery of missed orders and exit for the vivo union SDK behind
 * ChannelBase. At application create it reads appid and appkey; at activity create it registers a
 * handler for orders the SDK reports as unfinished. login stores the account openId, which pay
 * later sends as ExtUid and checkAllPay uses for its query. pay builds a signed order and caches
 * its order number against the payment id in PayHelper. A final result clears that cache entry,
 * while the missed-order handler uses the same cache to map SDK orders back to payment ids before
 * reporting them complete.
 */
package com.quavoto.plugins.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavoto.plugins.callbacks.PayCallback;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.interfaces.ActivityCycleAdapt;
import com.quavoto.plugins.interfaces.ApplicationCycleAdapt;
import com.quavoto.plugins.interfaces.ChannelBase;
import com.quavoto.plugins.pay.PayHelper;
import com.quavoto.plugins.pay.PayInfo;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.CycleManager;
import com.quavoto.plugins.utils.LogHelper;
import com.quavoto.plugins.utils.PropertyHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class VivoChannel extends ChannelBase {

    private String openId = "";
    private String appid = "";
    private String appkey = "";
    /**
     * Assigned only by checkAllPay. The missed-order handler calls it once for each order it can
     * match.
     */
    private PayCallback missOrderCallback;

    public VivoChannel() {
        super();
        CycleManager.addApplicationCycle(new ApplicationCycleAdapt() {
            @Override
            public void onApplicationCreate(Application application) {
                appid = PropertyHelper.readConfig(application, "appid", "");
                appkey = PropertyHelper.readConfig(application, "appkey", "");
                LogHelper.printI("appid=" + appid);
            }
        });

        CycleManager.addActivityCycle(new ActivityCycleAdapt() {
            public void onActivityCreate(Context context) {
                VivoUnionSDK.onPrivacyAgreed(context);
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                    @Override
                    public void process(List<OrderResultInfo> list) {
                        final List<String> orderNumbers = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String cpOrderNumber = list.get(i).getCpOrderNumber();
                            // Looks up the payment id that pay cached under this order number. An
                            // order with no cache entry is only logged and is left out of the
                            // completion report.
                            Integer paymentId = PayHelper.getCacheRequestIds().get(cpOrderNumber);
                            if (paymentId != null) {
                                missOrderCallback.success(paymentId);
                                orderNumbers.add(list.get(i).getTransNo());
                                LogHelper.printI("已处理掉单：[" + list.get(i).getTransNo() + "]");
                            } else {
                                LogHelper.printE("无法处理的掉单：[" + list.get(i).getTransNo() + "]");
                            }
                        }
                        // Reports only the transaction numbers handled above; if none matched, an
                        // empty list is passed.
                        VivoUnionSDK.reportOrderComplete(orderNumbers);
                    }
                });
            }
        });

    }

    @Override
    public boolean exit() {
        Log.e("VIVO exitGame=========", "");
        // Requires AppConfig.getContext() to be an Activity; otherwise the cast throws.
        Activity activity = (Activity) AppConfig.getContext();
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {

                // Only confirming the exit finishes the activity; cancelling leaves everything as
                // it is.
                Log.e("VIVO onExitConfirm===", "onExitConfirm");
                Activity activity = (Activity) AppConfig.getContext();
                activity.finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
        // Returns true right away; the actual exit happens later, in onExitConfirm.
        return true;
    }

    @Override
    public boolean login(final Context context, final StringResultCB cb) {
        final Activity activity = (Activity) AppConfig.getContext();

        // The account callback is registered before VivoUnionSDK.login starts, so the result has a
        // listener. cb gets the openId once the real-name query succeeds, and an empty string if
        // that query fails or the login is cancelled; logout clears openId without calling cb.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, final String accountOpenId, String authToken) {
                openId = accountOpenId;
                // 获取实名信息
                VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                        LogHelper.printI("onGetRealNameInfoSucc isRealName=" + isRealName + " ,age=" + age);
                        // The real-name flag and the age are only logged; the value passed on is
                        // the openId stored above.
                        cb.OnResult(openId);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                        LogHelper.printI("onGetRealNameInfoFailed");
                        cb.OnResult("");
                    }
                });
            }

            @Override
            public void onVivoAccountLogout(int code) {
                //用户注销，清空账号
                openId = "";
            }

            @Override
            public void onVivoAccountLoginCancel() {
                //取消登录
                cb.OnResult("");
            }
        });

        VivoUnionSDK.login(activity);
        return true;

    }

    @Override
    public void checkAllPay(PayCallback checkPay) {
        // Stores the callback before starting the query so the missed-order handler can report
        // through it; the query uses the openId stored by login.
        missOrderCallback = checkPay;
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    @Override
    public boolean pay(int paymentId, final PayCallback callback) {

        // PayHelper.getPayInfo supplies price, name and description for this paymentId;
        // createPayInfo adds a new order number and the signature.
        final VivoPayInfo vivoPayInfo = createPayInfo(PayHelper.getPayInfo(AppConfig.getContext(), paymentId));

        VivoUnionSDK.payV2((Activity) AppConfig.getContext(), vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                final String transNo = orderResultInfo.getTransNo();
                LogHelper.printI("onVivoPayResult: （流水号）" + transNo);
                LogHelper.printI("CpOrderNumber: " + vivoPayInfo.getCpOrderNo() + " code = " + code);
                // Code 0 is success, -1 is cancelled and -100 is an unknown state; every other
                // code is a failure. Only -100 keeps the cache entry, so a later missed-order
                // query can still map that order to its payment id.
                switch (code) {
                    case 0:
                        callback.success(paymentId);
                        PayHelper.removeCacheRequestId(vivoPayInfo.getCpOrderNo());
                        // With no transaction number there is nothing to confirm, so success ends
                        // after notifying the caller and clearing the cache.
                        if (TextUtils.isEmpty(transNo)) return;
                        List<String> orderNumbers = new ArrayList<>();
                        orderNumbers.add(transNo);
                        VivoUnionSDK.reportOrderComplete(orderNumbers, false);
                        LogHelper.printI("sendCompleteOrderNotification: " + orderResultInfo.getTransNo());
                        break;
                    case -1:
                        callback.fail(paymentId, "取消支付");
                        PayHelper.removeCacheRequestId(vivoPayInfo.getCpOrderNo());
                        break;
                    case -100:
                        callback.fail(paymentId, "未知状态，请查询订单");
                        break;
                    default:
                        callback.fail(paymentId, "支付失败");
                        PayHelper.removeCacheRequestId(vivoPayInfo.getCpOrderNo());
                        break;

                }

            }
        });
        // Caches the payment id under the order number used in the signed request, which is the
        // key that both the result callback and the missed-order handler look up.
        PayHelper.addRequestIdToCache(vivoPayInfo.getCpOrderNo(), paymentId);
        return true;

    }


    /**
     * Builds a signed VivoPayInfo. The five signed fields (appId, order number, amount, name and
     * description) carry the same values that go into the builder, so the signature covers what is
     * sent. openId is added as ExtUid but is not part of the signed map.
     */
    private VivoPayInfo createPayInfo(PayInfo payInfo) {
// 构造订单数据
        HashMap<String, String> orderMap = new HashMap<>();
        Random random = new Random();
        // 订单号为当前毫秒时间加上一个随机数
        String cpOrder = (System.currentTimeMillis() + random.nextInt(1000)) + "";

        orderMap.put("appId", appid);
        orderMap.put("cpOrderNumber", cpOrder);
        orderMap.put("orderAmount", payInfo.price);
        orderMap.put("productName", payInfo.name);
        orderMap.put("productDesc", payInfo.description);

// vivoSignature是依据支付规则和签名方式生成的签名信息
        String vivoSignature = VivoSignUtils.getVivoSign(orderMap, appkey);
        return new VivoPayInfo.Builder()
                .setAppId(appid)
                .setCpOrderNo(cpOrder)
                .setOrderAmount(payInfo.price)
                .setProductDesc(payInfo.description)
                .setProductName(payInfo.name)
                .setVivoSignature(vivoSignature)
                .setExtUid(openId)
                .build();
    }


    @Override
    public boolean getPaymentInfos(StringResultCB callback) {
        // Hands PayHelper's payment list to the callback synchronously and reports true.
        callback.OnResult(PayHelper.getPaymentInfos(AppConfig.getContext()));
        return true;
    }
}

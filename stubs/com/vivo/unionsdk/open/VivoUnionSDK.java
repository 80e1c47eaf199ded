/*
 * Stand-in for vivo's union SDK (sign-in, billing, missed orders, exit), which is not served by
 * any registry: only the members that the project calls, enough for its code to run.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks come through the main looper. Nobody is signed in and every payment is answered
 * unpaid, unless a test's own call says otherwise through the set/add methods below.
 */
public class VivoUnionSDK {
    public static final int PAY_UNPAID = -1;

    private static final List<OrderResultInfo> missOrders = new ArrayList<>();
    private static final List<String> completedOrders = new ArrayList<>();
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static String account;
    private static int nextPayCode = PAY_UNPAID;
    private static String nextTransNo;

    /** Test hook: the open id that the next login reports, or null to cancel it. */
    public static void setAccount(String openId) {
        account = openId;
    }

    /** Test hook: the code and transNo that the next payV2 answers; later ones are unpaid again. */
    public static void setNextPayResult(int code, String transNo) {
        nextPayCode = code;
        nextTransNo = transNo;
    }

    /** Test hook: records a missed order for queryMissOrderResult. */
    public static void addMissOrder(String cpOrderNumber, String transNo) {
        missOrders.add(new OrderResultInfo(cpOrderNumber, transNo));
    }

    /** Test hook: the transNos reported complete so far. */
    public static List<String> getCompletedOrders() {
        return completedOrders;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        final String openId = account;
        post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    callback.onVivoAccountLoginCancel();
                } else {
                    callback.onVivoAccountLogin("player", openId, "token-" + openId);
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final boolean signedIn = account != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onGetRealNameInfoSucc(true, 18);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = nextPayCode;
        final OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNo(), nextTransNo);
        nextPayCode = PAY_UNPAID;
        nextTransNo = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler eventHandler) {
        missOrderHandler = eventHandler;
    }

    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> orders = new ArrayList<>(missOrders);
        final MissOrderEventHandler eventHandler = missOrderHandler;
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.process(orders);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos) {
        reportOrderComplete(transNos, true);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        completedOrders.addAll(transNos);
        for (int i = missOrders.size() - 1; i >= 0; i--) {
            if (transNos.contains(missOrders.get(i).getTransNo())) {
                missOrders.remove(i);
            }
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }
}

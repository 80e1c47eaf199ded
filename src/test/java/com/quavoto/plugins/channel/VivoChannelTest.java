/*
 * Robolectric tests that drive PluginAPI's login, pay, missed-order, payment-info and exit calls
 * against VivoUnionSDK, whose next account and pay result each test sets first. Every callback
 * outcome is recorded as a string in results, so each test compares one ordered list. Each test
 * builds a fresh activity, passes it to PluginAPI.onCreate and drains the main looper. Payment
 * tests find the new order number by comparing PayHelper's cache keys before and after pay, then
 * check whether the result removed that number or kept it.
 */
package com.quavoto.plugins.channel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavoto.plugins.PluginAPI;
import com.quavoto.plugins.callbacks.PayCallback;
import com.quavoto.plugins.pay.PayHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Records "success id" or "fail id message", so an assertion sees both the outcome and the
     * payment it belongs to.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void success(int paymentId) {
            results.add("success " + paymentId);
        }

        @Override
        public void fail(int paymentId, String message) {
            results.add("fail " + paymentId + " " + message);
        }
    };

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAPI.onCreate(activity);
        // Runs whatever onCreate left queued on the main looper, so that work cannot interleave
        // with the test's own calls.
        idle();
    }

    private static void idle() {
        // Runs all tasks now due on the main looper; Robolectric keeps posted work queued until
        // the test runs it, so every step whose result is posted is followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays and returns the order number that the payment added to the cache. */
    private String payAndGetOrder(int paymentId) {
        // The keys are copied into a separate set so the later comparison sees the keys as they
        // were before pay, whatever the cache does afterwards.
        Set<String> before = new HashSet<>(PayHelper.getCacheRequestIds().keySet());
        PluginAPI.pay(paymentId, payCallback);
        Set<String> added = new HashSet<>(PayHelper.getCacheRequestIds().keySet());
        added.removeAll(before);
        // Exactly one new key must appear before any looper task runs, so pay must add its order
        // number synchronously. It is read here because the delivered result may remove it.
        assertEquals(1, added.size());
        String order = added.iterator().next();
        // The cache maps an order number to the payment id that produced it.
        assertEquals(Integer.valueOf(paymentId), PayHelper.getCacheRequestIds().get(order));
        // Delivers the pay result to payCallback. Afterwards the order may be gone from the cache,
        // which is why it was captured first.
        idle();
        return order;
    }

    @Test
    public void loginGivesTheOpenIdOrEmptyOnCancel() {
        VivoUnionSDK.setAccount("open-42");
        PluginAPI.login(results::add);
        idle();
        // A null account stands for a cancelled login, which the callback receives as an empty
        // string.
        VivoUnionSDK.setAccount(null);
        PluginAPI.login(results::add);
        idle();
        assertEquals(asList("open-42", ""), results);
    }

    @Test
    public void payResultsReachTheCallbackAndSettleTheCache() {
        // No pay result was set here, and the expected list treats this default as a cancel: a
        // fail with a message and the order removed from the cache.
        String unpaid = payAndGetOrder(1);
        assertFalse(PayHelper.getCacheRequestIds().containsKey(unpaid));

        // Code 0 with a transaction number is a success. The order leaves the cache and the
        // transaction is recorded as completed.
        VivoUnionSDK.setNextPayResult(0, "T-paid");
        String paid = payAndGetOrder(2);
        assertFalse(PayHelper.getCacheRequestIds().containsKey(paid));
        assertTrue(VivoUnionSDK.getCompletedOrders().contains("T-paid"));

        // Code -100 without a transaction is an unknown state. Its order stays cached so a later
        // checkAllPay can still settle it.
        VivoUnionSDK.setNextPayResult(-100, null);
        String unknown = payAndGetOrder(1);
        assertTrue(PayHelper.getCacheRequestIds().containsKey(unknown));

        assertEquals(asList("fail 1 取消支付", "success 2", "fail 1 未知状态，请查询订单"), results);
    }

    @Test
    public void signatureSortsNonEmptyFieldsAndAppendsTheKeyDigest() {
        // A HashMap gives no key order, so the expected digest matches only if getVivoSign sorts
        // the keys itself.
        Map<String, String> order = new HashMap<>();
        order.put("productName", "gem");
        order.put("appId", "105");
        order.put("orderAmount", "600");
        order.put("cpOrderNumber", "42");
        order.put("productDesc", "");
        // md5("appId=105&cpOrderNumber=42&orderAmount=600&productName=gem&" + md5("key")), worked out with Python's hashlib
        assertEquals("9c23f9f947f55c8ab78f95806c7ee506", VivoSignUtils.getVivoSign(order, "key"));
    }

    @Test
    public void missedOrderWithACachedNumberIsDeliveredAndReported() {
        // The unknown result keeps order number 2 in the cache, which is what lets the missed
        // order below be matched.
        VivoUnionSDK.setNextPayResult(-100, null);
        String order = payAndGetOrder(2);
        // Drops the "fail 2 ..." from the pay, so only checkAllPay's outcome is compared.
        results.clear();
        VivoUnionSDK.addMissOrder(order, "T-missed");
        // This order number was never cached, so it must be neither reported nor marked completed.
        VivoUnionSDK.addMissOrder("not-ours", "T-foreign");

        PluginAPI.checkAllPay(payCallback);
        idle();
        assertEquals(asList("success 2"), results);
        assertTrue(VivoUnionSDK.getCompletedOrders().contains("T-missed"));
        assertFalse(VivoUnionSDK.getCompletedOrders().contains("T-foreign"));
    }

    @Test
    public void paymentInfosGiveThePaymentConfig() {
        // Asserted without idle, so the payment infos must reach the callback synchronously.
        PluginAPI.getPaymentInfos(results::add);
        assertEquals(1, results.size());
        assertTrue(results.get(0).contains("\"price\": \"600\""));
    }

    @Test
    public void exitConfirmedFinishesTheActivity() {
        PluginAPI.exit();
        idle();
        assertTrue(activity.isFinishing());
    }
}

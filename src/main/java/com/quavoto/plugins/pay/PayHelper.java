package com.quavoto.plugins.pay;

import android.content.Context;

import com.quavoto.plugins.utils.DataFileUtil;
import com.quavoto.plugins.utils.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the payment config (the asset payment.cnf, a JSON array of {"id", "name", "price",
 * "description"}) and caches the order numbers of payments that are not answered yet.
 */
public class PayHelper {
    private static final String PAYMENT_FILE = "payment.cnf";
    /**
     * Order number to paymentId for orders with no answer yet; a repeated order number replaces
     * the earlier entry. Not synchronized.
     */
    private static final Map<String, Integer> cacheRequestIds = new HashMap<>();

    public static String getPaymentInfos(Context context) {
        return DataFileUtil.readToString(context, PAYMENT_FILE);
    }

    /**
     * Returns the item with the given id, or null when the config has none.
     */
    public static PayInfo getPayInfo(Context context, int paymentId) {
        // Reparses the asset on each call. A missing asset, bad JSON, or a matched item lacking a
        // field is logged and gives null.
        try {
            JSONArray array = new JSONArray(getPaymentInfos(context));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // The first item with the id wins.
                if (obj.getInt("id") == paymentId) {
                    PayInfo info = new PayInfo();
                    info.name = obj.getString("name");
                    info.price = obj.getString("price");
                    info.description = obj.getString("description");
                    return info;
                }
            }
        } catch (Exception e) {
            LogHelper.printE("getPayInfo failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * The live map, not a copy: changes made through it show in the cache.
     */
    public static Map<String, Integer> getCacheRequestIds() {
        return cacheRequestIds;
    }

    public static void addRequestIdToCache(String cpOrderNumber, int paymentId) {
        cacheRequestIds.put(cpOrderNumber, paymentId);
    }

    public static void removeCacheRequestId(String cpOrderNumber) {
        cacheRequestIds.remove(cpOrderNumber);
    }
}

/*
 * Reports, per payment id, whether a purchase succeeded or failed.
 */
package com.quavoto.plugins.callbacks;

public interface PayCallback {
    void success(int paymentId);

    void fail(int paymentId, String message);
}

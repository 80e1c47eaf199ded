/*
 * Receives one true/false result from an asynchronous plug-in call.
 */
package com.quavoto.plugins.callbacks;

public interface BooleanResultCB {
    void OnResult(boolean result);
}

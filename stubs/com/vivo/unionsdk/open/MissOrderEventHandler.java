/*
 * Stand-in for vivo's union SDK (sign-in, billing, missed orders, exit), which is not served by
 * any registry: only the members that the project calls, enough for its code to run.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> list);
}

package com.quavoto.plugins.pay;

/**
 * One item of the payment config; price is the amount in fen, as the channel order takes it.
 */
public class PayInfo {
    public String name;
    /**
     * Held as text, so no parsing or rounding happens here.
     */
    public String price;
    public String description;
}

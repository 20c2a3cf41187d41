// Stand-in for TapTap's answer to a submitted payment.
package com.tapsdk.antiaddiction.entities.response;

public class SubmitPayResult {
    public final int amount;

    public SubmitPayResult(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "SubmitPayResult{success, amount=" + amount + "}";
    }
}

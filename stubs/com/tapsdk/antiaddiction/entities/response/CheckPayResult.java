// Stand-in for TapTap's payment-limit answer.
package com.tapsdk.antiaddiction.entities.response;

public class CheckPayResult {
    public boolean status;

    public CheckPayResult(boolean status) {
        this.status = status;
    }
}

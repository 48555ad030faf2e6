// Stand-in for CloudTech (YeahMobi)'s CTNative: here, the failed request handed to onAdviewGotAdFail.
package com.cloudtech.ads.core;

public class CTNative {
    private final String errorsMsg;

    public CTNative(String errorsMsg) {
        this.errorsMsg = errorsMsg;
    }

    public String getErrorsMsg() {
        return errorsMsg;
    }
}

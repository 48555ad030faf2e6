// Stand-in for the DU ad SDK's error (the SDK can't be had here).
package com.duapps.ad;

public class AdError {
    /** No ad in the data the stand-in was given. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

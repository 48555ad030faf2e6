// Stand-in for the DU ad SDK's click callback (the SDK can't be had here).
package com.duapps.ad;

public interface DuClickCallback {
    void onPreClick();

    void onFinish();
}

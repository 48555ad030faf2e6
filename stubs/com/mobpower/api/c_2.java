// Stand-in for MobPower's native ad listener (its short name c_2).
package com.mobpower.api;

import java.util.List;

public interface c_2 {
    void onLoadError(b_2 error);

    void onAdLoaded(List<a_2> ads);

    void onAdClicked(a_2 ad);

    void onAdClickStart(a_2 ad);

    void onAdClickEnd(a_2 ad);

    void onAdfilled();
}

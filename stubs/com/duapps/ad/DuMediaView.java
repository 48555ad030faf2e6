// Stand-in for the DU ad SDK's media view (the SDK can't be had here): a plain view that keeps the
// ad source it is given; it plays nothing.
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DuMediaView extends FrameLayout {
    private boolean autoPlay;
    private Object nativeAd;

    public DuMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setNativeAd(Object realSource) {
        this.nativeAd = realSource;
    }
}

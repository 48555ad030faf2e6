// Stand-in for the DU ad SDK's AdChoices badge (the SDK can't be had here): a plain labelled view.
package com.duapps.ad;

import android.content.Context;
import android.widget.TextView;

public class DuAdChoicesView extends TextView {
    public DuAdChoicesView(Context context, DuNativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}

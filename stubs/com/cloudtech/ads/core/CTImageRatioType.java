// Stand-in for CloudTech (YeahMobi)'s CTImageRatioType: the image ratio asked for.
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10
}

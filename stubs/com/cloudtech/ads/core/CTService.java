// Stand-in for CloudTech (YeahMobi)'s CTService: getMultiNativeAds answers, on the main thread, up
// to the asked number of the slot's ads from /ads/cloudtech.json, read with Gson; a slot without
// ads is a "No fill" through onAdviewGotAdFail.
package com.cloudtech.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CTService {
    private CTService() {
    }

    public static void getMultiNativeAds(int reqAdNum, String slotId, Context context, CTImageRatioType ratio,
            MultiAdsEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<CTAdvanceNative> ads = forSlot(slotId);
            ads = new ArrayList<>(ads.subList(0, Math.min(reqAdNum, ads.size())));
            if (ads.isEmpty()) {
                listener.onAdviewGotAdFail(new CTNative("No fill"));
            } else {
                listener.onMultiNativeAdsSuccessful(ads);
            }
        });
    }

    private static List<CTAdvanceNative> forSlot(String slotId) {
        try (Reader in = new InputStreamReader(CTService.class.getResourceAsStream("/ads/cloudtech.json"), StandardCharsets.UTF_8)) {
            Map<String, List<CTAdvanceNative>> ads = new Gson().fromJson(in, new TypeToken<Map<String, List<CTAdvanceNative>>>() {}.getType());
            List<CTAdvanceNative> list = ads.get(slotId);
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

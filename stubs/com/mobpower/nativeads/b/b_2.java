// Stand-in for MobPower's native ads loader (its short name b_2): a() loads up to the asked number
// of the placement's ads from /ads/mobpower.json, read with Gson, and answers on the main thread;
// a placement without ads is a "No fill" error through onLoadError.
package com.mobpower.nativeads.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobpower.api.a_2;
import com.mobpower.api.c_2;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {
    private final String placementId;
    private final int adNum;
    private c_2 listener;

    public b_2(Context context, String placementId, int adNum) {
        this.placementId = placementId;
        this.adNum = adNum;
    }

    /** Sets the listener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads the ads. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<a_2> ads = forPlacement();
            ads = new ArrayList<>(ads.subList(0, Math.min(adNum, ads.size())));
            if (ads.isEmpty()) {
                listener.onLoadError(new com.mobpower.api.b_2("No fill"));
                return;
            }
            listener.onAdfilled();
            listener.onAdLoaded(ads);
        });
    }

    private List<a_2> forPlacement() {
        try (Reader in = new InputStreamReader(b_2.class.getResourceAsStream("/ads/mobpower.json"), StandardCharsets.UTF_8)) {
            Map<String, List<a_2>> ads = new Gson().fromJson(in, new TypeToken<Map<String, List<a_2>>>() {}.getType());
            List<a_2> list = ads.get(placementId);
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

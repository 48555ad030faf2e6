/*
 * Builds a small JSON record per event and passes it to ToolStatsCore with a count of 1; the
 * two-argument form leaves out the msg key.
 */
package stats;

import android.content.Context;

import com.calsalin.weather.base.WeatherLog;
import com.duapps.ad.stats.ToolStatsCore;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Hands the weather code's events on to the ad SDK's stats service as "behavior" events, in the
 * form HandleBroadCastReciver reports a click: {"weather": key, "msg": message, "ts": millis}.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report(Context context, String key) {
        report(context, key, null);
    }

    public static void report(Context context, String key, String message) {
        try {
            // Example: key "2" and message "x" give {"weather":"2","msg":"x","ts":...}.
            JSONStringer json = new JSONStringer().object().key("weather").value(key);
            if (message != null) {
                json.key("msg").value(message);
            }
            String behavior = json.key("ts").value(System.currentTimeMillis()).endObject().toString();
            // The stats core is given the application context, not the caller's Activity.
            ToolStatsCore.getInstance(context.getApplicationContext()).reportEvent("behavior", behavior, 1);
        } catch (JSONException e) {
            // A JSON failure is logged and nothing is reported.
            WeatherLog.e("AdStats", "report failed: " + e.getMessage());
        }
    }
}

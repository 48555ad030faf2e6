/*
 * Receives a broadcast and, when it carries a non-empty push type and no cancel flag, reports a
 * notification-click stats event and opens DapWeatherActivity with that push type. For any
 * non-null intent it then marks the notification handled and, if a package name extra is present,
 * passes it to WeatherNotificationHelper to cancel on mismatch. Every broadcast, even a null
 * intent, ends by starting WeatherPushService, and the location service too while
 * LocationServiceState.isDestory is set.
 */
package com.calsalin.weather.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsalin.weather.DapWeatherActivity;
import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.base.WeatherLog;
import com.calsalin.weather.location.LocationServiceState;
import com.calsalin.weather.location.DapWeatherLocationsService;
import com.calsalin.weather.notification.DapWeatherNotification;
import com.calsalin.weather.notification.WeatherNotificationHelper;
import com.calsalin.weather.service.WeatherPushService;
import com.duapps.ad.stats.ToolStatsCore;

import org.json.JSONException;
import org.json.JSONStringer;

public class HandleBroadCastReciver extends BroadcastReceiver {

    private static final String TAG = HandleBroadCastReciver.class.getSimpleName();
    /**
     * Holds the Context of the latest onReceive call; it is overwritten on each broadcast and used
     * for the preference and notification helper calls below.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent != null) {
            // Defaults to 0 when the extra is absent, so only an explicit non-zero "cancel" value
            // skips the click handling.
            int cancel = intent.getIntExtra("cancel", 0);
            String pushId = intent.getStringExtra(DapWeatherActivity.EXTRA_PUSH_TYPE);
            if (!TextUtils.isEmpty(pushId) && cancel == 0) {

                WeatherLog.d(TAG, "添加通知栏回调");
                // getInstance is called before the static clickListener is read; its return value
                // is not kept.
                DapWeatherNotification.getInstance(context);
                if (DapWeatherNotification.clickListener != null) {
                    if (!TextUtils.isEmpty(pushId)) {
                        Integer.parseInt(pushId);
                    }
                } else {
                    WeatherLog.e(TAG, "weatherlistener onclick is null");
                }

                WeatherLog.d("AdStats", "report : tnc");
                try {
                    // For a push type of "1" this yields an object like
                    // {"weather":"tnc","tpushtype":"1","ts":<current millis>}, with the push type
                    // kept as a string.
                    String behavior = new JSONStringer().object().key("weather").value("tnc").key("tpushtype").value(pushId).key("ts").value(System.currentTimeMillis()).endObject()
                            .toString();
                    ToolStatsCore.getInstance(context.getApplicationContext()).reportEvent("behavior", behavior,1);
                } catch (JSONException e) {
                    WeatherLog.e("AdStats", "reportIconShowEvent失败了:" + e.getMessage());
                }

                //click systembar content and jump to WeatherActivity
                Intent systemBarIntent = new Intent(context, DapWeatherActivity.class);
                // NEW_TASK is required because a receiver's Context is not an Activity; SINGLE_TOP
                // reuses the activity when it is already on top instead of stacking another copy.
                systemBarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                systemBarIntent.putExtra(DapWeatherActivity.EXTRA_PUSH_TYPE, pushId);
                WeatherLog.d(TAG, "启动落地页");
                context.startActivity(systemBarIntent);
            }

            // Runs for every non-null intent, whether it was a click or a cancel.
            SharedPrefsUtils.markNotificationHandled(this.context);
            if (intent != null) {
                String notification_pkg = intent.getStringExtra("notification_pkg");
                if (!TextUtils.isEmpty(notification_pkg)) {
                    /*移除通知*/
                    WeatherNotificationHelper.getInstance(this.context).cancelIfPackageMismatch(notification_pkg);
                }
            }
        }
        // The outer catch swallows any failure from startService, such as the
        // IllegalStateException Android throws for background service starts, so the receiver
        // never crashes here.
        try {
            WeatherLog.d(TAG, "msgService被关闭了，开启");
            Intent weatderIntent = new Intent(context, WeatherPushService.class);
            context.startService(weatderIntent);
            // A failure here is caught on its own, so the push service start above still stands.
            try {
                // The location service is started only while LocationServiceState.isDestory is
                // true.
                if (LocationServiceState.isDestory) {
                    WeatherLog.d(TAG, "开启locationservice");
                    Intent serviceIntent = new Intent(context, DapWeatherLocationsService.class);
                    context.startService(serviceIntent);
                } else {
                    WeatherLog.d(TAG, "Service在运行");
                }
            } catch (Exception e) {
                e.printStackTrace();
                WeatherLog.e(TAG, e.getMessage().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

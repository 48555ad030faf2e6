/*
 * One runner per application context, created lazily under the class lock; start writes the
 * timestamp before asking for the service, so the stamp is set even if starting the service
 * throws.
 */
package worker;

import android.content.Context;
import android.content.Intent;

import com.calsalin.weather.base.SharedPrefsUtils;
import com.calsalin.weather.location.DapWeatherLocationsService;

/**
 * The weather push's periodic work, run by WeatherPushService when WeatherTimeUtils.isTaskDue says
 * so: it records the run and starts the location service, which refreshes the stored coordinates.
 */
public class TaskRunner {
    private static TaskRunner instance;
    private final Context context;

    private TaskRunner(Context context) {
        this.context = context;
    }

    public static synchronized TaskRunner getInstance(Context context) {
        // A different application context replaces the runner; callers may pass any Context, as
        // only its application context is kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TaskRunner(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        SharedPrefsUtils.setLastTaskTime(context, System.currentTimeMillis());
        context.startService(new Intent(context, DapWeatherLocationsService.class));
    }
}

/*
 * Keeps one process-wide instance that adds the elapsed realtime between successive getUsedTime
 * calls to a persisted total. It stores both the latest clock reading and the running sum through
 * UsageTimePrefs, which must receive its preferences first.
 */
package app.usage;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Accumulates the app used time from the elapsed realtime between calls.
 */
public class UsageTimer {

    private static volatile UsageTimer instance;

    private final List pending = new LinkedList();
    private final List items = new ArrayList();

    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean active = false;

    public static UsageTimer getInstance() {
        if (instance == null) {
            synchronized (UsageTimer.class) {
                if (instance == null) {
                    instance = new UsageTimer();
                }
            }
        }
        return instance;
    }

    private UsageTimer() {

    }

    public final long getUsedTime() {
        return updateUsedTime();
    }

    /**
     * Synchronized so that two callers cannot read the same last reading and both add the same
     * interval. Example: last 5000, now 8000 and stored total 1000 give a delta of 3000 and a
     * return of 4000.
     */
    private synchronized long updateUsedTime() {
        final long curSysElapTime = SystemClock.elapsedRealtime();
        final long lastSysElapTime = UsageTimePrefs.getLastSysElapsedTime();
        UsageTimePrefs.setLastSysElapsedTime(curSysElapTime);
        long newUsedTime = UsageTimePrefs.getAppUsedTime();
        long deltaTime = 0;
        // Zero means no earlier reading was stored, so the first call adds nothing.
        if (0 == lastSysElapTime) {
            deltaTime = 0;
        } else if (curSysElapTime >= lastSysElapTime) {
            deltaTime = curSysElapTime - lastSysElapTime;
        } else {
            // elapsed realtime went backwards, so count from zero
            deltaTime = curSysElapTime;
        }

        newUsedTime += deltaTime;
        UsageTimePrefs.setAppUsedTime(newUsedTime);
        return newUsedTime;
    }
}

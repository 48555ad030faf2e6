// Stand-in for the DU ad SDK's stats service (com.duapps.ad.stats.ToolStatsCore), which can't be
// had here: it keeps the events it is given, in order, and logs each; nothing is sent anywhere.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolStatsCore {
    private static final String TAG = "ToolStatsCore";
    private static ToolStatsCore instance;

    /** One reported event. */
    public static final class Event {
        public final String category;
        public final String content;
        public final int count;

        Event(String category, String content, int count) {
            this.category = category;
            this.content = content;
            this.count = count;
        }
    }

    private final List<Event> events = new ArrayList<>();

    private ToolStatsCore() {
    }

    public static synchronized ToolStatsCore getInstance(Context context) {
        if (instance == null) {
            instance = new ToolStatsCore();
        }
        return instance;
    }

    public synchronized void reportEvent(String category, String content, int count) {
        events.add(new Event(category, content, count));
        Log.i(TAG, category + " x" + count + ": " + content);
    }

    /** The events reported so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}

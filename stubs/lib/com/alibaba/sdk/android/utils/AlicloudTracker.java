// Stand-in for the Alicloud analytics tracker: keeps the hits and global properties in memory, sends nothing.
package com.alibaba.sdk.android.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlicloudTracker {
    /** One recorded hit; duration is -1 when none was given. */
    public static final class Hit {
        public final String event;
        public final long duration;
        public final Map<String, String> properties;

        Hit(String event, long duration, Map<String, String> properties) {
            this.event = event;
            this.duration = duration;
            this.properties = properties;
        }
    }

    public final Map<String, String> globalProperties = new HashMap<>();
    public final List<Hit> hits = new ArrayList<>();

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized void sendCustomHit(String event, Map<String, String> props) {
        sendCustomHit(event, -1, props);
    }

    public synchronized void sendCustomHit(String event, long duration, Map<String, String> props) {
        hits.add(new Hit(event, duration, props));
    }
}

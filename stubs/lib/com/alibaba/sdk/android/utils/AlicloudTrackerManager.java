// Stand-in for the Alicloud AlicloudTrackerManager: one in-memory tracker per SDK id and version.
package com.alibaba.sdk.android.utils;

import android.app.Application;

import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

public class AlicloudTrackerManager {
    private static AlicloudTrackerManager instance;
    private final Map<String, AlicloudTracker> trackers = new HashMap<>();
    /** The crash-defend callbacks registered, by "sdkId/version". */
    public final Map<String, SDKMessageCallback> crashDefends = new HashMap<>();

    public static synchronized AlicloudTrackerManager getInstance(Application application) {
        if (instance == null) instance = new AlicloudTrackerManager();
        return instance;
    }

    public synchronized AlicloudTracker getTracker(String sdkId, String version) {
        AlicloudTracker tracker = trackers.get(sdkId + "/" + version);
        if (tracker == null) trackers.put(sdkId + "/" + version, tracker = new AlicloudTracker());
        return tracker;
    }

    public synchronized boolean registerCrashDefend(String sdkId, String version, int limitCount, int limitTime, SDKMessageCallback cb) {
        crashDefends.put(sdkId + "/" + version, cb);
        return true;
    }
}

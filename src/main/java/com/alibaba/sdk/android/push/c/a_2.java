/*
 * Sends push analytics events (message arrival, app transfer, request time and errors, start-up
 * and init errors) through one AlicloudTracker taken from AlicloudTrackerManager. a(Context)
 * builds the single instance and a() reads it back. Each report method checks in this order: the
 * switch g, then that tracker c exists, then its own required parameters. On any failure it logs
 * through the static logger and returns without sending. The arrival and transfer reports also
 * call c(), which compares the time against start time e, to set an isAlive flag.
 */
package com.alibaba.sdk.android.push.c;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.notification.f;
import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

public class a_2 {


    private static AmsLogger a = AmsLogger.getLogger("MPS:ReportManager");

    /**
     * Singleton, null until a(Context) has run, so a() can return null before then.
     */
    private static a_2 b = null;

    private AlicloudTracker c = null;

    private AlicloudTrackerManager d = null;

    /**
     * Start time in milliseconds, set in the constructor when a usable context is given; c()
     * measures elapsed time against it.
     */
    private long e = 0;

    /**
     * Report switch, set through a(boolean); while false every report method logs and returns
     * without sending.
     */
    private boolean g = true;

    private a_2(Context context) {

        // Without a non-null context whose application context is an Application, c, d and f_3
        // stay null, so every later report only logs that the tracker is null.
        if (context != null && context.getApplicationContext() instanceof Application) {
            if (e == 0) {
                e = System.currentTimeMillis();
            }
            this.f_3 = context;
            d = AlicloudTrackerManager.getInstance((Application) context.getApplicationContext());
            if (d != null) {
                c = d.getTracker("push", "3.1.3");
            }
        }
    }

    public static a_2 a() {
        return b;
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static a_2 a(Context context) {
        if (b == null) {
            synchronized (a_2.class) {
                if (b == null) {
                    b = new a_2(context);
                }
            }
        }
        return b;
    }

    private Context f_3;

    /**
     * Returns true once more than 3000 ms have passed since e. If e is still 0, it is set to now
     * and false is returned. Example: with e at 1000, a call at 3500 sees 2500 and gives false,
     * while a call at 4500 sees 3500 and gives true.
     */
    private boolean c() {
        long startT = e;
        long nowTime = System.currentTimeMillis();
        if (startT == 0) {
            e = nowTime;
            return false;
        } else {
            return nowTime - e > 3 * 1000;
        }
    }

    /**
     * TextUtils.isEmpty also covers null, so a null or empty key is skipped without any log.
     */
    public final void a(String appKey) {
        if (c != null) {
            if (!TextUtils.isEmpty(appKey)) {
                c.setGlobalProperty("appKey", appKey);
            }
        } else {
            a.e("set appkey failed due to tracker is null");
        }
    }

    public final void a(String deviceId, String msgId, int type) {
        if (!g) {
            a.e("report switch turned off");
            return;
        }

        if (c != null) {
            // Only types 1 and 2 are accepted; any other type, or an empty device or message id,
            // drops the report.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgId) || (type != 2 && type != 1)) {
                a.e("report push arrive failed due to invalid params");
                return;
            }
            // Counted as alive once the timeout has passed, or when no context is known
            boolean isTimeout = c();
            boolean isRunning = false;
            // Within the first 3000 ms, isAlive comes from f.a(f_3), or is 1 when no context was
            // stored; after that it is 1. A report 2 s after start consults f.a, while one 5 s
            // after sends 1.
            if (isTimeout) {
                isRunning = true;
            } else {
                isRunning = f_3 == null || f.a(f_3);
            }
            Map<String, String> property = new HashMap<String, String>();
            property.put("deviceId", deviceId);
            property.put("msgId", msgId);
            property.put("type", String.valueOf(type));
            property.put("isAlive", String.valueOf(isRunning ? 1 : 0));
            c.sendCustomHit("biz_push_arrive", property);
        } else {
            a.e("report push arrive failed due to tracker is null");
        }
    }

    public final void a(String api, String deviceId, long time) {
        if (!g) {
            a.e("report switch turned off");
            return;
        }
        if (c != null) {
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(api) || time <= 0) {
                a.e("report vip request time cost failed due to invalid params");
                return;
            }
            // Durations above 15000 ms are capped: 20000 is sent as 15000, and 800 stays 800. Zero
            // and negative durations were rejected above.
            long tmp = time > 15 * 1000 ? 15 * 1000 : time;
            Map<String, String> property = new HashMap<String, String>();
            property.put("deviceId", deviceId);
            property.put("api", api);
            c.sendCustomHit("perf_vip_request", tmp, property);
        } else {
            a.e("report vip request time cost failed due to tracker is null");
        }
    }

    public final void a(String deviceId, String msgId, String sourceAppId) {
        if (!g) {
            a.e("report switch turned off");
            return;
        }
        if (this.c != null) {
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(sourceAppId)) {
                // Here isAlive comes from c() alone: it is 0 within the first 3000 ms after start
                // and 1 afterwards.
                boolean alive = this.c();

                Map<String, String> property = new HashMap();
                property.put("deviceId", deviceId);
                property.put("msgId", msgId);
                property.put("sourceApp", sourceAppId);
                property.put("isAlive", String.valueOf(alive ? 1 : 0));
                this.c.sendCustomHit("biz_app_transfer", property);
            } else {
                a.e("report app transfer failed due to invalid params");
            }
        } else {
            a.e("report app transfer failed due to tracker is null");
        }

    }

    public final void a(String errorCode, String errorDesc, String deviceId, String api) {
        if (!g) {
            a.e("report switch turned off");
            return;
        }
        if (c != null) {
            // errorCode is not checked and goes into the map as given, even when null or empty.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(errorDesc) || TextUtils.isEmpty(api)) {
                a.e("report vip request error failed due to invalid params");
                return;
            }
            Map<String, String> property = new HashMap<String, String>();
            property.put("deviceId", deviceId);
            property.put("errorCode", errorCode);
            property.put("errorMsg", errorDesc);
            property.put("api", api);
            c.sendCustomHit("err_vip_request", property);
        } else {
            a.e("report vip request error failed due to tracker is null");
        }
    }

    public final void a(boolean switcher) {
        synchronized (a_2.class) {
            this.g = switcher;
        }
    }

    /**
     * Returns false when no tracker manager exists; otherwise returns what registerCrashDefend
     * reports for the "push" module.
     */
    public final boolean a(SDKMessageCallback callback) {

        if (d != null) {
            return d.registerCrashDefend("push", "3.1.3", 10, 5, callback);
        }
        return false;
    }


    public final void b() {
        if (!g) {
            a.e("report switch turned off");
            return;
        }
        if (c != null) {
            c.sendCustomHit("biz_active", null);
        } else {
            a.e("report sdk start failed due to tracker is null");
        }
    }

    public final void b(String errorCode, String errorDesc, String deviceId) {

        if (!g) {
            a.e("report switch turned off");
            return;
        }

        if (c != null) {
            if (TextUtils.isEmpty(errorDesc)) {
                a.e("report init error failed due to invalid params");
                return;
            }
            // A missing device id is sent as an empty string rather than rejecting the report;
            // only errorDesc is required.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }

            Map<String, String> property = new HashMap<String, String>();
            property.put("deviceId", deviceId);
            property.put("errorCode", errorCode);
            property.put("errorMsg", errorDesc);
            c.sendCustomHit("err_init", property);
        } else {
            a.e("report init error failed due to tracker is null");
        }
    }


}

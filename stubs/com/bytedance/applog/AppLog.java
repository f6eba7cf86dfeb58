// Stand-in for the bytedance AppLog analytics SDK, which no registry serves. It keeps the user id
// and records the events; it sends nothing.
package com.bytedance.applog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final List<String> EVENTS = new ArrayList<>();
    private static String userUniqueID;

    /** null signs the user out. */
    public static synchronized void setUserUniqueID(String id) {
        userUniqueID = id;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        EVENTS.add(params == null ? event : event + params);
    }

    public static synchronized String getUserUniqueID() {
        return userUniqueID;
    }

    /** The events recorded so far, oldest first, with their parameters as JSON. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}

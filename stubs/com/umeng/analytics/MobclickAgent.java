// Stand-in for Umeng's analytics agent. The registry's Umeng common 9.5.6 classes.jar is class
// version 51 without stack map frames, so a JVM's verifier rejects it (VerifyError) off the device.
// This stand-in records the events in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * The context is ignored and nothing is uploaded, whereas Umeng's agent uses the context to
     * store events and send them to its servers.
     */
    public static synchronized void onEvent(Context context, String eventId, Map<String, String> values) {
        EVENTS.add(values == null ? eventId : eventId + values);
    }

    /** The events recorded so far, oldest first, with their values where given. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}

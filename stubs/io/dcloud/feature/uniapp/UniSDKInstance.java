// Stand-in for the uni-app (DCloud) runtime's page instance, which is not served by any registry.
// The host creates one per page, wrapping that page's Context, and hands it to each module.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Sends a global event to the page's JavaScript listeners. The host overrides this to deliver it.
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}

// Stand-in for the uni-app (DCloud) JavaScript callback handle, which is not served by any registry.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Answers the JavaScript caller once. */
    void invoke(Object data);

    /** Answers the JavaScript caller and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}

// Stand-in for the NetEase live-streaming SDK's log levels (the SDK is not served by any registry).
package com.netease.LSMediaCapture;

public class lsLogUtil {
    public enum LogLevel {
        INFO,
        DETAIL
    }
}

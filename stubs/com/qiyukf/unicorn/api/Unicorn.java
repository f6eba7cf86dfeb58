// Stand-in for the qiyukf customer-service SDK, which no registry serves. It keeps the user that
// is set and records the chats opened; it opens no chat screen and reaches no server.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static final List<String> OPENED = new ArrayList<>();
    private static YSFUserInfo userInfo;

    /** Records "title|source uri|source title|custom". */
    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        OPENED.add(title + "|" + source.uri + "|" + source.title + "|" + source.custom);
    }

    public static synchronized void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static synchronized void logout() {
        userInfo = null;
    }

    /** The user set last, or null after logout. */
    public static synchronized YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The chats opened so far, oldest first. */
    public static synchronized List<String> getOpened() {
        return new ArrayList<>(OPENED);
    }
}

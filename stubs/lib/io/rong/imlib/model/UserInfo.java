// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo (the RongCloud SDK is not served
// here): the display info of one IM user, as kept in io.rong.imkit.RongIM's cache.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}

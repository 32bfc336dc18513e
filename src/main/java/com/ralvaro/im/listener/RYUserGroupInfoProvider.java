/*
 * Supplies user and group names and portraits to RongIM lazily. Each lookup returns null at once.
 * A cached entry is pushed through RongIM's refresh cache calls. A miss starts a request to the
 * app server, whose result is cached and then pushed the same way. Both maps are keyed by id and
 * created on first use, and both lookups share one RXHelper, created by whichever lookup needs it
 * first.
 */
package com.ralvaro.im.listener;

import android.net.Uri;
import android.text.TextUtils;

import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.httpbean.TResponse;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.FrientInfo;
import com.ralvaro.team.bean.GroupInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

public class RYUserGroupInfoProvider implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider {

    /**
     * Maps a user id to its UserInfo; it is filled only by successful responses, so a lookup that
     * failed is tried again on the next call.
     */
    private LinkedHashMap<String, UserInfo> mUserInfoCache;
    private LinkedHashMap<String, Group> mUserGroupCache;
    private RXHelper mSubscribeHelper;

    @Override
    public UserInfo getUserInfo(String userId) {
        if (mUserInfoCache == null) {
            mUserInfoCache = new LinkedHashMap<>();
        }
        if (mUserInfoCache != null) {
            UserInfo userInfo = mUserInfoCache.get(userId);
            if (userInfo != null) {
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                // A hit is delivered through refreshUserInfoCache rather than returned; the null
                // return is the same as for a miss.
                return null;
            }
        }
        if (mSubscribeHelper == null) {
            mSubscribeHelper = new RXHelper();
        }
        // On failure the error is only printed, nothing is cached, and RongIM gets no update for
        // this id.
        mSubscribeHelper.execute(AppSerFactory.getInstance().appService().frientInfo(userId),
                (TResponse<FrientInfo> response) -> {
                    FrientInfo data = response.data;
                    // An empty head URL gives a null portrait instead of parsing an empty Uri.
                    UserInfo userInfo = new UserInfo(userId, data.getNickName(), TextUtils.isEmpty(data.getHeadUrl()) ? null : Uri.parse(data.getHeadUrl()));
                    mUserInfoCache.put(userId, userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                },
                e -> e.printStackTrace());
        return null;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        // An empty group id is turned away before any cache or network access.
        if (TextUtils.isEmpty(groupId)) return null;
        if (mUserGroupCache == null) {
            mUserGroupCache = new LinkedHashMap<>();
        }
        if (mUserGroupCache != null) {
            Group group = mUserGroupCache.get(groupId);
            if (group != null) {
                RongIM.getInstance().refreshGroupInfoCache(group);
                return null;
            }
        }
        if (mSubscribeHelper == null) {
            mSubscribeHelper = new RXHelper();
        }
        // As with users, the group is cached and arrives later through refreshGroupInfoCache, and
        // this method returns null.
        mSubscribeHelper.execute(AppSerFactory.getInstance().appService().groupInfo(groupId),
                (TResponse<GroupInfo> response) -> {
                    GroupInfo data = response.data;
                    // As for users, an empty portrait URL gives a null Uri.
                    Group group = new Group(groupId, data.getGroupName(), TextUtils.isEmpty(data.getGroupPortrait()) ? null : Uri.parse(data.getGroupPortrait()));
                    mUserGroupCache.put(groupId, group);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }, e -> e.printStackTrace());
        return null;
    }
}

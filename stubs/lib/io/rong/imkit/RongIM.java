// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (the RongCloud SDK is not served here).
// A plain local messaging and sign-in service: connect answers through its callback with the
// user id, the user and group info caches keep what they are given and ask the registered
// providers for unknown ids, and every started conversation is recorded and logged.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static final String TAG = "RongIM";

    /**
     * Tokens handed out by the app's backend (stubs/server) read "rong-&lt;userId&gt;-&lt;nonce&gt;";
     * the user id is the part between the first two dashes.
     */
    private static final String TOKEN_PREFIX = "rong-";

    /**
     * One conversation opened through startConversation.
     */
    public static final class StartedConversation {
        public final Conversation.ConversationType type;
        public final String targetId;
        public final String title;

        StartedConversation(Conversation.ConversationType type, String targetId, String title) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
        }

        @Override
        public String toString() {
            return type + ":" + targetId + " \"" + title + "\"";
        }
    }

    /**
     * Every conversation started since the process began, oldest first.
     */
    public static final List<StartedConversation> startedConversations =
            Collections.synchronizedList(new ArrayList<StartedConversation>());

    /**
     * How many times the conversation list has been opened since the process began.
     */
    public static volatile int conversationListStarts;

    private static final RongIM sInstance = new RongIM();

    private static Context sContext;
    private static String sCurrentUserId;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static GroupInfoProvider sGroupInfoProvider;
    private static boolean sCacheGroupInfo;

    private final Map<String, UserInfo> mUserInfoCache = new LinkedHashMap<>();
    private final Map<String, Group> mGroupInfoCache = new LinkedHashMap<>();

    private RongIM() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "init");
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
        sCacheGroupInfo = isCacheGroupInfo;
    }

    /**
     * Signs in with the token. The answer comes later on the main thread: onSuccess with the user
     * id, onTokenIncorrect for a token that names no user, onError when init has not run.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sContext == null) {
                    Log.e(TAG, "connect before init");
                    callback.onError(RongIMClient.ErrorCode.CLIENT_NOT_INIT);
                    return;
                }
                String userId = userIdOf(token);
                if (userId == null) {
                    Log.e(TAG, "connect: token incorrect");
                    sCurrentUserId = null;
                    callback.onTokenIncorrect();
                    return;
                }
                sCurrentUserId = userId;
                Log.i(TAG, "connect: signed in as " + userId);
                callback.onSuccess(userId);
            }
        });
    }

    private static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) return null;
        int end = token.indexOf('-', TOKEN_PREFIX.length());
        if (end <= TOKEN_PREFIX.length()) return null;
        return token.substring(TOKEN_PREFIX.length(), end);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (mUserInfoCache) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
        Log.i(TAG, "user info " + userInfo.getUserId() + " = " + userInfo.getName());
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (mGroupInfoCache) {
            mGroupInfoCache.put(group.getId(), group);
        }
        Log.i(TAG, "group info " + group.getId() + " = " + group.getName());
    }

    /**
     * Opens a conversation: it is recorded in startedConversations and logged with the display
     * name known for the target (asked from the provider when the cache has none yet).
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        StartedConversation conversation = new StartedConversation(conversationType, targetId, title);
        startedConversations.add(conversation);
        String name = null;
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = groupInfo(targetId);
            if (group != null) name = group.getName();
        } else {
            UserInfo userInfo = userInfo(targetId);
            if (userInfo != null) name = userInfo.getName();
        }
        Log.i(TAG, "startConversation " + conversation + " as " + sCurrentUserId
                + (name != null ? ", target name " + name : ""));
    }

    /**
     * Opens the conversation list: counted in conversationListStarts and logged.
     */
    public void startConversationList(Context context) {
        conversationListStarts++;
        Log.i(TAG, "startConversationList as " + sCurrentUserId);
    }

    private UserInfo userInfo(String userId) {
        synchronized (mUserInfoCache) {
            UserInfo cached = mUserInfoCache.get(userId);
            if (cached != null) return cached;
        }
        if (sUserInfoProvider == null) return null;
        UserInfo userInfo = sUserInfoProvider.getUserInfo(userId);
        if (userInfo != null && sCacheUserInfo) {
            synchronized (mUserInfoCache) {
                mUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    private Group groupInfo(String groupId) {
        synchronized (mGroupInfoCache) {
            Group cached = mGroupInfoCache.get(groupId);
            if (cached != null) return cached;
        }
        if (sGroupInfoProvider == null) return null;
        Group group = sGroupInfoProvider.getGroupInfo(groupId);
        if (group != null && sCacheGroupInfo) {
            synchronized (mGroupInfoCache) {
                mGroupInfoCache.put(groupId, group);
            }
        }
        return group;
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}

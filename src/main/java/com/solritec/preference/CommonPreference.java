/*
 * Gives static, application-wide access to stored preference values by passing
 * CommonApplication.getInstances() as the Context to BasePrefernce on every read and write. String
 * and boolean values go through BasePrefernce's own helpers, while long and int values use the
 * object returned by initSharedPreferences directly. Per-user flags build their key by putting the
 * user id in front of a suffix constant. The remaining constants are plain key names for callers
 * to pass in.
 */
package com.solritec.preference;

import com.solritec.app.CommonApplication;
import com.solritec.baselib.network.interceptor.BasePrefernce;

/**
 * <p>Description:sharedPreference 工具类
 */

public class CommonPreference extends BasePrefernce {

    /**
     * These are suffixes, not full keys: user id 42 gives the key 42_sign_contact. A null id gives
     * null_sign_contact, following Java string concatenation.
     */
    public static final String SIGN_CONTACT = "_sign_contact";
    public static final String PRICE_SEND = "_price_send";

    /**
     * Returns false when the flag has never been stored for this user.
     */
    public static boolean getSignContact(String userid) {
        return getBoolean(userid + SIGN_CONTACT, false);
    }

    /**
     * Writes the same key that getSignContact reads, so the two must be given the same user id.
     */
    public static void setSignContac(String userid, boolean bool) {
        setBoolean(userid + SIGN_CONTACT, bool);
    }

    public static boolean getPriceSend(String userid) {
        return getBoolean(userid + PRICE_SEND, false);
    }

    public static void setPriceSend(String userid, boolean bool) {
        setBoolean(userid + PRICE_SEND, bool);
    }

    /**
     * Has the same name as BasePrefernce's helper but no Context parameter. The qualified call
     * selects the three-argument version and supplies the application instance.
     */
    public static void setString(String key, String value) {
        BasePrefernce.setString(CommonApplication.getInstances(), key, value);
    }

    public static String getString(String key, String defaultValue) {
        return BasePrefernce.getString(CommonApplication.getInstances(), key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        BasePrefernce.setBoolean(CommonApplication.getInstances(), key, value);
    }

    /**
     * Also serves the per-user getters above, which pass their built key here.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return BasePrefernce.getBoolean(CommonApplication.getInstances(), key, defaultValue);
    }

    /**
     * 设置long
     */
    public static void setLong(String key, long value) {
        // The write goes through commit() on the editor, so it is finished before this method
        // returns.
        BasePrefernce.initSharedPreferences(CommonApplication.getInstances()).edit().putLong(key, value).commit();
    }

    /**
     * Returns defaultValue when the key has not been stored.
     */
    public static long getLong(String key, long defaultValue) {
        return BasePrefernce.initSharedPreferences(CommonApplication.getInstances()).getLong(key, defaultValue);
    }

    /**
     * Reads from the same preferences object as the long accessors, so a key should be read with
     * the type it was written with.
     */
    public static int getInt(String key, int defaultValue) {
        return BasePrefernce.initSharedPreferences(CommonApplication.getInstances()).getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        BasePrefernce.initSharedPreferences(CommonApplication.getInstances()).edit().putInt(key, value).commit();
    }

    /**
     * cookie 存储时间
     */
    public final static String RECENTLY_COOKIE_TIME = "recently.cookie.time";
    /**
     * From here on, the constants are whole key names for the generic getters and setters; nothing
     * in this class adds a user id to them.
     */
    public final static String LAST_CODE = "last_code_time";

    /**
     * 修改密码之后
     */
    public static final String UPDATE_PWD_SUM = "update_pwd_sum";


    /**
     * 是否是管理员
     */
    public static final String IS_SUPER_MANAGER = "is_super_manager";

    //应用版本信息
    public static final String APP_VERSION = "app_version";

    //登录后返回的权限版本号
    public static final String PERMISSION_VERSION = "permission_version";

    //用户id
    public static final String USER_ID = "user_id";

    //用户角色信息id
    public static final String USER_ROLE_INFO_ID = "user_roleInfo_id";

    //用户真名
    public static final String USER_REAL_NAME = "user_real_name";

    //用户角色 label
    public static final String USER_ROLE_LABEL = "user_role_label";

    /**
     * 是否设置了指纹/人脸登录
     */
    public static final String IS_SETTING_FINGERPRINT_FACE = "is_setting_fingerprint_face";

    /**
     * 是否开启了指纹登录
     */
    public static final String FINGERPRINT_IS_OPEN = "fingerprint_is_open";

    /**
     * 是否开启了人脸登录
     */
    public static final String FACE_IS_OPEN = "face_is_open";

    //截图分享
    public static final String COMPANY_WEBSITE = "company_website";
    /**
     * Key for the short company name used alongside COMPANY_WEBSITE in screenshot sharing.
     */
    public static final String SHARE_COMPANY_SHORT_NAME = "share_Company_Short_Name";

    /**
     * 我的审批界面条件筛选的业务类型选择参数
     */
    public static final String MY_APPROVAL_BUSINESS_TYPE = "my_approval_business_type";

    /**
     * 我的审批界面条件筛选的位置选择参数
     */
    public static final String MY_APPROVAL_LOCATION = "my_approval_location";

    /**
     * 待审批界面条件筛选的位置选择参数
     */
    public static final String APPROVAL_LOCATION = "approval_location";

    //用户登陆账号
    public static final String USER_ACCOUNT = "user_account";

    //用户登陆密码
    public static final String USER_PASSWORD = "user_password";

    //考勤开始时间
    public static final String ACHI_START_TIME = "_achi_start_time";

    /**
     * Plain key, used unchanged like the other whole-key constants.
     */
    public static final String USER_HEAD = "user_head";
}

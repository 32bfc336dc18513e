/*
 * Holds the signed-in session in static helpers over two stores: flags, user id and token in
 * CommonPreference, and the current LoginUser and HouseBean as single greenDAO rows reached
 * through the application's DaoSession. Saves delete every row before inserting, so the unique()
 * reads find at most one. A house only counts while the saved LoginUser's userId matches it, and
 * getCommunityId(Context) turns a missing community into a Toast hint chosen by the owner flag.
 */
package com.solritec.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solritec.app.CommonApplication;
import com.solritec.baselib.network.interceptor.RequestSignInterceptor;
import com.solritec.preference.CommonPreference;
import com.solritec.ui.bean.HouseBean;
import com.solritec.ui.bean.LoginUser;
import com.gen.HouseBeanDao;
import com.gen.LoginUserDao;

public class CommonData {
	public static final String HOME_MENU1 = "home_menu";
	public static final String MY_SOTORE_INFO = "my_sotore_info";
	/**
	 * Only mirrors the preference; isLogin rereads it on every call.
	 */
	private static boolean login = false;
	private static String userid;
	/**
	 * Cache for getToken; a null or empty value makes the next getToken reread preferences.
	 */
	private static String token;
	
	/**
	 * 判断用户是否已经登录
	 */
	public static boolean isLogin() {
		login = CommonPreference.getBoolean("login", false);
		return login;
	}
	
	/**
	 * 获取用户手机号，用户已登录方可使用
	 */
	public static String getPhone() {
		// Returns an empty string, not null, with no stored user; the profile getters below do the
		// same.
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getPhone();
		} else {
			return "";
		}
	}
	public static String getHeadUrl() {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getHeadUrl();
		} else {
			return "";
		}
	}
	public static String getNickname() {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getNickName();
		} else {
			return "";
		}
	}
	public static String getUserNum() {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getIdNumber();
		} else {
			return "";
		}
	}


	
	public static LoginUser getLoginuser() {
		// unique() gives null with no row and throws if several rows exist, which the deleteAll in
		// saveLoginuser prevents.
		return CommonApplication.getInstances().getDaoSession().getLoginUserDao().queryBuilder().unique();
	}
	public static String geRongToken() {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getRongToken();
		} else {
			return "";
		}
	}
	public static void updateHeadUrl(String headUrl) {
		// Without a stored user the change is dropped; nothing is inserted.
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			loginUser.setHeadUrl(headUrl);
			CommonApplication.getInstances().getDaoSession().getLoginUserDao().update(loginUser);
		}
	}
	
	public static void updateNickName(String nickName) {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			loginUser.setNickName(nickName);
			CommonApplication.getInstances().getDaoSession().getLoginUserDao().update(loginUser);
		}
	}
	
	public static void updatePhone(String phone) {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			loginUser.setPhone(phone);
			CommonApplication.getInstances().getDaoSession().getLoginUserDao().update(loginUser);
		}
	}
	public static void saveLoginuser(LoginUser loginUser) {
		LoginUserDao loginUserDao = CommonApplication.getInstances().getDaoSession().getLoginUserDao();
		// Clearing first keeps a single row even when the new user's key differs from the old one.
		loginUserDao.deleteAll();
		loginUserDao.insertOrReplace(loginUser);
	}
	public static void deleteLoginuser() {
		LoginUserDao loginUserDao = CommonApplication.getInstances().getDaoSession().getLoginUserDao();
		loginUserDao.deleteAll();
	}
	
	/**
	 * 设置用户登录状态
	 */
	public static void setLogin(boolean login) {
		CommonData.login = login;
		CommonPreference.setBoolean("login", login);
	}
	
	/**
	 * 获取用户id，用户已登录方可使用
	 */
	public static String getUserid() {
		LoginUser loginUser = getLoginuser();
		if (loginUser != null) {
			return loginUser.getUserId();
		}else{
			// Null here, unlike the profile getters, and getHouseBean relies on that null to
			// reject the house.
			return null;
		}
	}

	public static void setUserid(String userid) {
		CommonData.userid = userid;
		CommonPreference.setString("user_id",userid);
	}

	/**
	 * 获取用户令牌token，用户已登录方可使用
	 */
	public static String getToken() {
		// Example: after a restart the field is null, so the first call loads user_token and later
		// calls reuse the field.
		if (TextUtils.isEmpty(token)) {
			token = CommonPreference.getString("user_token", null);
		}
		return token;
	}
	
	/**
	 * 设置用户令牌token
	 */
	public static void setToken(String token) {
		CommonData.token = token;
		// Also writes the token into RequestSignInterceptor's static field, alongside the local
		// cache and the preference.
		RequestSignInterceptor.token = token;
		CommonPreference.setString("user_token", token);
	}
	public static void saveHouseBean(HouseBean bean) {
		HouseBeanDao houseBeanDao = CommonApplication.getInstances().getDaoSession().getHouseBeanDao();
		houseBeanDao.deleteAll();
		houseBeanDao.insertOrReplace(bean);
	}
	public static HouseBean getHouseBean() {
		HouseBean bean = CommonApplication.getInstances().getDaoSession().getHouseBeanDao().queryBuilder().unique();
		String userid =getUserid();
		// Example: a house saved with userId "7" while user "8" is stored yields null, as does any
		// house with no user row.
		if (bean != null && userid != null && userid.equals(bean.getUserId())) {
			return bean;
		} else {
			return null;
		}
	}
	/**
	 * @Description: 获取房屋id，用户已登录方可使用
	 */
	public static String getHousingId() {
		// Null whenever getHouseBean rejects the row, so the id getters return null rather than
		// empty strings.
		HouseBean houseBean = getHouseBean();
		if (houseBean != null) {
			return houseBean.getId();
		} else {
			return null;
		}
	}
	/**
	 * @Description: 获取小区id，用户已登录方可使用
	 */
	public static String getCommunityId() {
		HouseBean houseBean = getHouseBean();
		if (houseBean != null) {
			return houseBean.getCommunityId();
		} else {
			return null;
		}
	}
	public static String getCommunityName() {
		HouseBean houseBean = getHouseBean();
		if (houseBean != null) {
			return houseBean.getCommunityName();
		} else {
			return null;
		}
	}
	/**
	 * @Description: 缓存是否业主
	 */
	public static void saveIsowner(boolean owner) {
		CommonPreference.setBoolean("isowner", owner);
	}
	/**
	 * @Description: 是否业主
	 */
	public static boolean isOwner() {
		return CommonPreference.getBoolean("isowner", false);
		
	}
	/**
	 * @Description: 获取小区id，为空时提示
	 */
	public static String getCommunityId(Context context) {
		String communityId = getCommunityId();
		// TextUtils.isEmpty treats both null and an empty id as missing.
		if (TextUtils.isEmpty(communityId)) {
			// Toast.makeText needs a thread with a Looper, so call this from the main thread.
			Toast.makeText(context, getNullCommunityidHint(), Toast.LENGTH_SHORT).show();
			return null;
		} else {
			return communityId;
		}
	}
	public static String getNullCommunityidHint() {
		// The wording follows the owner flag from saveIsowner, which reads as false when never
		// saved.
		if (isOwner()) {
			return "请到首页选择所在小区后，再进行此操作";
		} else {
			return "请先申请成为业主，再进行此操作";
		}
		
	}
}

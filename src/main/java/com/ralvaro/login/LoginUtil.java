/*
 * Static helpers that write or clear the login session in CommonData and the related stores.
 * handLogin saves the token, the login flag, the account name and the whole LoginUser. handLogout
 * nulls the user id and token, resets the flag, deletes the saved user and clears the token that
 * RequestSignInterceptor uses.
 */
package com.ralvaro.login;

import android.text.TextUtils;

import com.solritec.baselib.network.interceptor.RequestSignInterceptor;
import com.solritec.preference.CommonPreference;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

public class LoginUtil {

    public static void handLogout(){
        CommonData.setUserid(null);
        CommonData.setToken(null);
        CommonData.setLogin(false);
        CommonData.deleteLoginuser();
        RequestSignInterceptor.token = null;
    }

    public static void handLogin(String phone,String pwd,LoginUser info){
        CommonData.setToken(info.getToken());
        CommonData.setLogin(true);
        // An empty or null phone falls back to the phone on the returned user.
        CommonPreference.setString("user_account",
                TextUtils.isEmpty(phone) ? info.getPhone() : phone);
        // The password is not kept: nothing reads it back, and null removes one stored before.
        CommonPreference.setString("user_password", null);
        CommonData.saveLoginuser(info);
    }
}

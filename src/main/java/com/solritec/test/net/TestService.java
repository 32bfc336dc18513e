/*
 * Declares Retrofit endpoints returning RxJava Observables of TResponse: a form-encoded login and
 * two multipart image uploads whose absolute URLs bypass the client's base URL.
 */
package com.solritec.test.net;

import com.solritec.baselib.network.httpbean.TResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TestService {

    @FormUrlEncoded
    @POST("/apphosting/appLogin/login.action")
    Observable<TResponse<Object>> login(@Field("loginPhone") String loginPhone,
                                      @Field("loginPwd") String loginPwd);


    /**
     * The part name carries a filename into the Content-Disposition header, so the server receives
     * the body as an uploaded file named image.png.
     */
    @Multipart
    @POST("http://192.168.1.233:8080/FileUpload/PhotoUrl")
    Observable<TResponse<String>> PhotoUpload(@Part("myfile\"; filename=\"image.png\" ") RequestBody img, @Part("userid")String userid);

    @Multipart
    @POST("http://192.168.1.233:8080/FileUpload/MendUpload")
    Observable<TResponse<String>> mendUpload(@Part("myfile\"; filename=\"image.png\" ") RequestBody img);

}

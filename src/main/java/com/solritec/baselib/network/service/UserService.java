package com.solritec.baselib.network.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 基础库自己用到的接口
 */
public interface UserService {

    /**
     * 下载任意地址的文件，range形如 "bytes=1024-" 用于断点续传
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl, @Header("RANGE") String range);
}

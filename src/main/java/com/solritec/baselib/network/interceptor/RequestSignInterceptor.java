/*
 * An OkHttp interceptor that adds device and auth headers to each request. For a POST or PUT sent
 * to the same scheme, host and port as ServiceFactory.BASE_URL, with a body that is neither
 * multipart nor JSON, it rewrites the form-encoded body as a JSON object. Field names with
 * EncryConstant prefixes lose the prefix, and their values are RSA-encrypted, parsed as JSON or
 * dropped. The token comes from the static field or, after login, from BasePrefernce, which needs
 * mConx to be set.
 */
package com.solritec.baselib.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solritec.baselib.configs.LibConfigs;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.encrypt.EncryConstant;
import com.solritec.baselib.network.encrypt.RSAUtil;
import com.solritec.baselib.network.service.ServiceFactory;
import com.solritec.baselib.utils.GsonFactory;
import com.google.gson.JsonParser;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestSignInterceptor implements Interceptor {

  private static final String TAG          = "OkHttp";
  /**
   * 是不是debug模式
   */
  private static boolean      DEBUG        = LibConfigs.DEBUG_LOG;


  /**
   * This is shared by all requests; once it is non-empty, preferences are not read again.
   */
  public static String        token;
  /**
   * 上下文
   */
  public static Context       mConx;


  /**
   * 请求头部
   */
  public static HashMap<String, Object> getExtraHeaderParams() {
    HashMap<String, Object> extraHeaderParams = new HashMap<>();

    extraHeaderParams.put("x-android-flag", "yj");
    extraHeaderParams.put("device-number", UTDevice.getUtdid(mConx));
    // The stored token is loaded only when none is held yet and LOGIN is true; a null default
    // leaves the header out.
    if (mConx != null && TextUtils.isEmpty(token) && BasePrefernce
            .getBoolean(mConx, BasePrefernce.LOGIN, false)) {
      token = BasePrefernce.getString(mConx, BasePrefernce.USER_TOKEN, null);
    }
    if (!TextUtils.isEmpty(token)) {
      // 有token时添加x-authorize-token请求头
      extraHeaderParams.put("x-authorize-token", token);
    }

    return extraHeaderParams;
  }



  @Override
  public Response intercept(Chain chain) throws IOException {
    // 请求
    Request request = chain.request();
    // 请求头
    HashMap<String, Object> extraHeader = getExtraHeaderParams();
    // 构造header
    Request.Builder requestBuilder = request.newBuilder();
    if (extraHeader.size() > 0) {
      for (Map.Entry<String, Object> entry : extraHeader.entrySet()) {
        // addHeader appends, so a header of the same name already on the request is kept next to
        // this one.
        requestBuilder.addHeader(entry.getKey(), entry.getValue().toString());
      }
    }
    // Other methods and off-target requests get only the extra headers, and their bodies are left
    // unchanged.
    if (shouldInterceptRequest(request)) {
      if ("POST".equalsIgnoreCase(request.method())
          || "PUT".equalsIgnoreCase(request.method())) {
        InterceptorResult interceptorBody = signRequestBody(request);
        // 构造body
        requestBuilder
            .header("Content-Length", String.valueOf(interceptorBody.requestBody.contentLength()))
            .header("User-Agent", "android")
            .header("Content-Type", "application/json");
        requestBuilder.method(request.method(), interceptorBody.requestBody);

      }
    }
    Request newRequest = requestBuilder.build();
    if (newRequest != null) {
      if (DEBUG
          && newRequest.method().equals("POST")) {

        Buffer buffer = new Buffer();
        newRequest.body().writeTo(buffer);
        buffer.readUtf8();
        int size = newRequest.headers().size();
        for (int i = 0; i < size; i++) {

        }
        buffer.close();
      }
    }
    return chain.proceed(newRequest);
  }



  /**
   * 只拦截与BASE_URL协议、域名、端口一致且不是表单上传、不是JSON请求体的请求
   */
  private boolean shouldInterceptRequest(Request request) {
    URL targetUrl;
    try {
      targetUrl = new URL(ServiceFactory.BASE_URL);
    } catch (MalformedURLException e) {
      // A malformed BASE_URL is rethrown unchecked instead of as an IOException.
      throw new RuntimeException(e);
    }
    String scheme = request.url().scheme();
    String host = request.url().host();
    String method = request.method();
    MediaType contentType = request.body() == null ? null : request.body().contentType();
    int port = request.url().port();
    return targetUrl.getProtocol().equalsIgnoreCase(scheme)
            && !(request.body() instanceof MultipartBody)
            && !(contentType != null && "json".equalsIgnoreCase(contentType.subtype()))
            && targetUrl.getHost().equalsIgnoreCase(host)
            && ((targetUrl.getPort() == -1 ? targetUrl.getDefaultPort() : targetUrl.getPort())
                == (port));
  }

  /**
   * 加签
   */
  private InterceptorResult signRequestBody(Request request) throws IOException {

      LibLogger.de("请求地址：",request.url().toString());

    HashMap<String, Object> requestParams = new HashMap<String, Object>();
    Buffer buffer = new Buffer();
    request.body().writeTo(buffer);
    String content = buffer.readUtf8();
    buffer.close();
    LibLogger.de("加密前参数：",content);
    // An empty body yields no pairs and becomes the JSON object {}.
    String[] pairs = content.isEmpty() ? new String[0] : content.split("&");
    for (int i = 0; i < pairs.length; i++) {
      String pair = pairs[i];
      // For example, "a=1%2B2" gives key a and value "1+2", while "a" or "a=b=c" gives an empty
      // value.
      String[] keyValue = pair.split("=");
      String value = URLDecoder.decode((keyValue.length == 2) ? keyValue[1] : "", "UTF-8");
      LibLogger.de(keyValue[0],value);
      Object paramValue = value;
      // empty_params 开头的参数不提交
      if (keyValue[0].startsWith(EncryConstant.EMPTY_PARAMS)) {
        continue;
      }
      if (keyValue.length == 2 && keyValue[1] == null) {
        continue;
      }
      // JSON_PARAMS_ENCTRY must be tested before JSON_PARAMS because it also starts with
      // "json_params_".
      if (keyValue[0].startsWith(EncryConstant.PREFIX_ENCTRY)) {
        // replace strips every occurrence of the text, so "prefix_enctry_pwd" becomes "pwd".
        keyValue[0] = keyValue[0].replace(EncryConstant.PREFIX_ENCTRY, "");
        paramValue = RSAUtil.encryptDataByPublicKey(value);
      } else if (keyValue[0].startsWith(EncryConstant.JSON_PARAMS_ENCTRY)) {
        keyValue[0] = keyValue[0].replace(EncryConstant.JSON_PARAMS_ENCTRY, "");
        paramValue = RSAUtil.encryptDataByPublicKey(value);
      } else if (keyValue[0].startsWith(EncryConstant.JSON_PARAMS)) {
        try {
          // A parsed JsonElement makes Gson embed nested JSON instead of a quoted string.
          paramValue = new JsonParser().parse(value);
        } catch (Exception e) {
          LibLogger.e("请求参数不合法","不是json的String却当json传");
          // A value that is not valid JSON fails the whole request with an IOException.
          throw new IOException(e);
        }
        keyValue[0] = keyValue[0].replace(EncryConstant.JSON_PARAMS, "");
      }
      // If a key repeats, or two prefixed names strip to the same key, the later value wins.
      requestParams.put(keyValue[0], paramValue);
    }
    // Because the map is a HashMap, field order in the JSON is not kept.
    RequestBody body = RequestBody.create(MediaType.parse("application/json"),
        GsonFactory.getDefault().toJson(requestParams));
    return new InterceptorResult(body);
  }

  /**
   * 返回值
   */
  public static class InterceptorResult {

    public RequestBody requestBody;
    public String      sign;

    public InterceptorResult(RequestBody requestBody, String sign) {
      this.requestBody = requestBody;
      this.sign = sign;
    }

    /**
     * Here sign stays null, and this constructor is the one signRequestBody uses.
     */
    public InterceptorResult(RequestBody requestBody) {
      this.requestBody = requestBody;
    }
  }
}

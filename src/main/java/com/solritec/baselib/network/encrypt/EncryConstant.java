package com.solritec.baselib.network.encrypt;

/**
 *  请求参数key的前缀标识，由RequestSignInterceptor处理：
 *  1.prefix_enctry_ 开头的字段去掉前缀后加密
 *  2.json_params_enctry_ 开头的字段去掉前缀后加密
 *  3.json_params_ 开头的字段去掉前缀后按json提交
 *  4.empty_params 开头的字段不提交
 */
public class EncryConstant {

  // 该前缀开头的参数不提交
  public static final String EMPTY_PARAMS = "empty_params";

  // 前缀非加密，值按json提交
  public static final String JSON_PARAMS = "json_params_";
  // 前缀加密
  public static final String JSON_PARAMS_ENCTRY = "json_params_enctry_";

  /**
   * Keys with this prefix lose it when sent, and their value is passed through
   * RSAUtil.encryptDataByPublicKey.
   */
  public static final String PREFIX_ENCTRY = "prefix_enctry_";

}

package com.solritec.baselib.network.httpbean;

/**
 * 服务端统一返回结构：{"code": int, "msg": String, "data": T}，code为0表示成功
 */
public class TResponse<T> {

    /**
     * 成功的返回码
     */
    public static final int SUCCESS = 0;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}

package com.dorredex.customer.netty;

/**
 * 网络数据业务请求回调
 */
public interface ResultCallback<T> {
    /**
     *
     * @param code 状态码
     * @param message 状态信息
     * @param result 结果集合
     */
    void onResult(int code, String message,T result);

}

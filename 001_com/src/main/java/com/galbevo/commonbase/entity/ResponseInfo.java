/*
 * Wraps every server reply. isSuccessResult looks at code alone, so a fresh instance with the
 * default code 0 counts as success. An instance serializes only when the type of data is
 * Serializable too, which matters when CacheManager writes one to disk.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * Every reply of the server: code 0 is success, any other code comes with msg; data holds the
 * payload.
 */
public class ResponseInfo<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessResult() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ResponseInfo{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}

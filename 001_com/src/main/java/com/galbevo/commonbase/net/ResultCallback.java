/*
 * Reports either the result of an operation or the error that ended it.
 */
package com.galbevo.commonbase.net;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(Throwable e);

}

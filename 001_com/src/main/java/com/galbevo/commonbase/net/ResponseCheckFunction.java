/*
 * RxJava map step that returns every item unchanged, but first passes ResponseInfo items to
 * ResponseErrorHandler.
 */
package com.galbevo.commonbase.net;

import com.galbevo.commonbase.entity.ResponseInfo;

import io.reactivex.functions.Function;

public class ResponseCheckFunction<T> implements Function<T, T> {

    @Override
    public T apply(T response) throws Exception {
        if (response instanceof ResponseInfo) {
            ResponseErrorHandler.handleResponse((ResponseInfo) response);
        }
        return response;
    }
}

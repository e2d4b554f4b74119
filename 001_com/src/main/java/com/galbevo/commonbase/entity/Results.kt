/*
 * Wraps the outcome of a call as Success with its data, Failure with a ResponseInfo, or Error with
 * a Throwable.
 */
package com.galbevo.commonbase.entity

sealed class Results<T> {
    data class Success<T>(val data: T) : Results<T>()
    data class Failure(val data: ResponseInfo<*>) : Results<Nothing>()
    data class Error(val error: Throwable) : Results<Nothing>()

    companion object {
        /**
         * 给成功封装一个伴生函数 使用方便,一个入参,出参为 Success
         */
        fun <T> success(data: T): Results<T> = Success(data)

        /**
         * 给失败封装一个伴生函数 使用方便一个入参（ResponseInfo）,出参为 Failure
         */
        fun <T> failure(responseInfo: ResponseInfo<*>): Results<T> = Failure(responseInfo) as Results<T>

        /**
         * 给异常封装一个伴生函数 使用方便一个入参（Throwable）,出参为 Error
         */
        fun <T> error(error: Throwable): Results<T> = Error(error) as Results<T>
    }
}

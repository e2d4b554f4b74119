/*
 * Forwards expression function calls to one process-wide Invoker set through setHandler; invoke
 * passes the data and arguments through and yields null while no handler is set.
 */
package com.qq.e.dl.expression;

import java.util.List;

import org.json.JSONObject;

public class FunctionRegistry {
    private static Invoker handler;

    public static void setHandler(Invoker handler) {
        FunctionRegistry.handler = handler;
    }

    static Object invoke(JSONObject data, List<Argument> argument) {
        if (handler != null) {
            return handler.call(data, argument);
        }

        return null;
    }

    /**
     * 扩展的方法直接使用注册的方式去调用，这里提供的是方法注册，方法实现需要用户自己定义
     */
    public interface Invoker {
        Object call(JSONObject data, List<Argument> argument);
    }
}

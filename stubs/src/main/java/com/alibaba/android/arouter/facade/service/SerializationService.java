// Stand-in for ARouter's (arouter-api) SerializationService: turns withObject values into extras
// and back.
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

public interface SerializationService extends IProvider {

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}

// Stand-in for ARouter's (arouter-api) IProvider: a service found by route path or by type.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {

    /** Called once, with the application context, when the router creates the provider. */
    void init(Context context);
}

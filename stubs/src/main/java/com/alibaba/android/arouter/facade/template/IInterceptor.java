// Stand-in for ARouter's (arouter-api) IInterceptor: runs before an activity route is navigated to.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {

    /** Must call callback.onContinue to let the navigation go on, or onInterrupt to stop it. */
    void process(Postcard postcard, InterceptorCallback callback);
}

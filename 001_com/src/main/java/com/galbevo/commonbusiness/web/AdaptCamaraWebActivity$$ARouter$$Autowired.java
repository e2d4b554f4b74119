/*
 * Copies Intent extras into AdaptCamaraWebActivity's public fields when ARouter's inject is called
 * on it. Each boolean extra passes the field's current value as its default, so a missing extra
 * leaves the initializer's value. String and serializable extras become null when absent,
 * overwriting the "" defaults of path and title.
 */
package com.galbevo.commonbusiness.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.entity.ShareInfoBean;

public class AdaptCamaraWebActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdaptCamaraWebActivity substitute = (AdaptCamaraWebActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.needButton = substitute.getIntent().getBooleanExtra("isNeedButton", substitute.needButton);
    substitute.needShare = substitute.getIntent().getBooleanExtra("isNeedShare", substitute.needShare);
    substitute.needTopTransparent = substitute.getIntent().getBooleanExtra("isNeedTopTransparent", substitute.needTopTransparent);
    // The cast throws ClassCastException if the extra holds any other Serializable type.
    substitute.shareInfo = (ShareInfoBean) substitute.getIntent().getSerializableExtra("shareInfo");
    substitute.isDirect = substitute.getIntent().getBooleanExtra("isDirect", substitute.isDirect);
    substitute.extendColumn = substitute.getIntent().getStringExtra("extendColumn");
  }
}

/*
 * Builds the HelperApi Retrofit proxy on the first getHelperApi call and returns that instance
 * afterwards. The static field is publicly writable.
 */
package com.galbevo.helper.base.net;

import com.galbevo.commonbase.net.RetrofitManager;
import com.galbevo.helper.base.net.api.HelperApi;

public class HelperApiProvider {

  public static HelperApi helperApi = null;

  public static HelperApi getHelperApi() {
    if (helperApi == null) {
      helperApi = RetrofitManager.getRetrofit().create(HelperApi.class);
    }
    return helperApi;
  }

}

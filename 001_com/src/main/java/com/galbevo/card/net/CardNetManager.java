/*
 * Creates the Retrofit proxy for CardApiService on the first getCardApi call and returns the
 * cached instance on every later call.
 */
package com.galbevo.card.net;

import com.galbevo.card.net.api.CardApiService;
import com.galbevo.commonbase.net.RetrofitManager;

public class CardNetManager {

  public static CardApiService cardApi;

  public static CardApiService getCardApi() {
    if (cardApi == null) {
      cardApi = RetrofitManager.getRetrofit().create(CardApiService.class);
    }
    return cardApi;
  }
}

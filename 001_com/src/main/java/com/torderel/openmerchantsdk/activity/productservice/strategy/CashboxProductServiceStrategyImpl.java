/*
 * Level 1 strategy: fixes the merchant level at 1 and reads opened pay ids from the merchant
 * detail's cashbox list.
 */
package com.torderel.openmerchantsdk.activity.productservice.strategy;

import java.util.List;

public class CashboxProductServiceStrategyImpl extends AbsProductServiceStrategy {
    @Override
    public int getMchtLevel() {
        return 1;
    }

    @Override
    public List<String> getOpenListByCache() {
        return mMerchantDetailInfoModel.getCashboxOpenServiceList();
    }
}

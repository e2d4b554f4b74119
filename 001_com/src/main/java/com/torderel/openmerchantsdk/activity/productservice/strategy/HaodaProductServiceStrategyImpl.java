/*
 * Level 2 strategy: fixes the merchant level at 2 and takes opened pay ids from the merchant
 * detail's haoda list.
 */
package com.torderel.openmerchantsdk.activity.productservice.strategy;

import java.util.List;

public class HaodaProductServiceStrategyImpl extends AbsProductServiceStrategy {
    @Override
    public int getMchtLevel() {
        return 2;
    }

    @Override
    public List<String> getOpenListByCache() {
        return mMerchantDetailInfoModel.getHaodaOpenServiceList();
    }
}

/*
 * Provides one product's constant data to PosMetrics callers from static fields that the static
 * initializer assigns once at class load. The getters read those fields on each call and return
 * literal /kssbpos route paths. INSTANCE is the sole object, since the constructor is private and
 * only the initializer calls it.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Its category of 2 is the only category-2 value among these
 * products.
 */
public final class KssBposProduct implements PosMetrics {
    public static final int productType;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Not assigned anywhere in this class, so getLevel returns the default 0 unless other code
     * sets a value.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final KssBposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return KssBposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return KssBposProduct.productType;
    }

    @Override
    public int getLevel() {
        return KssBposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return KssBposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return KssBposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/kssbpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/kssbpos/tradeDetail";
    }

    private KssBposProduct() {
    }

    static {
        INSTANCE = new KssBposProduct();
        productName = "快闪刷大POS";
        category = 2;
        // Type code 45 comes after EposProduct (40) and before SwtMposProduct
        // (50).
        productType = 45;
        // Starts true; other code can change this public field, and isEnabled returns its current
        // value.
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_kssbpos;
        merchantIcon = R.drawable.icon_merchant_kss_bpos;
    }
}

/*
 * Maps one product onto the PosMetrics getters from static fields filled once by the static
 * initializer at class load. Each getter reads its field on every call. The route paths are
 * literals under the /ksspos prefix, which is not spelled like the class name.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class KssEposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Never set by the static initializer, so it is false at load and isEnabled returns false
     * until other code assigns true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final KssEposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return KssEposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return KssEposProduct.productType;
    }

    @Override
    public int getLevel() {
        return KssEposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return KssEposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return KssEposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/ksspos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/ksspos/tradeDetail";
    }

    private KssEposProduct() {
    }

    static {
        INSTANCE = new KssEposProduct();
        productName = "快闪刷电签POS";
        category = 1;
        level = 1;
        // Type code 35 sits between CposProduct (30) and EposProduct (40).
        productType = 35;
        earningTypeIcon = R.drawable.common_ic_earning_type_ksspos;
        merchantIcon = R.drawable.icon_merchant_kss_epos;
    }
}

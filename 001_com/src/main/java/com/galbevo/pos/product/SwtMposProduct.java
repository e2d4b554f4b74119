/*
 * Holds one product's constant name, type code, category, icons and /swtmpos route paths behind
 * the PosMetrics getters. The static initializer fills the static fields once when the class
 * loads, and each getter reads its field on every call. INSTANCE is built first in that
 * initializer, which does not matter because the constructor is empty and no field is read until a
 * getter runs.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class SwtMposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Never assigned here, so it is false from load and isEnabled returns false unless other code
     * sets it.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final SwtMposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SwtMposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return SwtMposProduct.productType;
    }

    @Override
    public int getLevel() {
        return SwtMposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return SwtMposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return SwtMposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/swtmpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/swtmpos/tradeDetail";
    }

    private SwtMposProduct() {
    }

    static {
        INSTANCE = new SwtMposProduct();
        productName = "商务通MPOS";
        // Category 1 is shared with EposProduct, KssEposProduct and SwtEposProduct.
        category = 1;
        level = 1;
        // Type code 50 comes after KssBposProduct (45) and before SwtEposProduct
        // (55).
        productType = 50;
        earningTypeIcon = R.drawable.common_ic_earning_type_swtmpos;
        merchantIcon = R.drawable.icon_merchant_swt_mpos;
    }
}

/*
 * Supplies one product's fixed name, type code, category, icons and /mpos route paths through
 * PosMetrics. The static initializer assigns the static fields once when the class loads, and
 * every getter reads the matching field on each call. Only enable and level are non-final, so only
 * isEnabled and getLevel can give different results later.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class MposProduct implements PosMetrics {
    public static final int productType;
    /**
     * The static initializer leaves this at its default false, so isEnabled returns false until
     * other code sets it to true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final MposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return MposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return MposProduct.productType;
    }

    @Override
    public int getLevel() {
        return MposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return MposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return MposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/mpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/mpos/tradeDetail";
    }

    private MposProduct() {
    }

    static {
        INSTANCE = new MposProduct();
        productName = "快钱MPOS";
        category = 0;
        // Level 1 applies until other code writes a new value to this public field.
        level = 1;
        // Type code 10 comes after XposProduct (5) and before YposProduct (15).
        productType = 10;
        earningTypeIcon = R.drawable.common_ic_earning_type_mpos;
        merchantIcon = R.drawable.icon_merchant_kq_mpos;
    }
}

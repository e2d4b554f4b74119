/*
 * Holds one product's fixed name, type code, category, icons and /fzg route paths for the
 * PosMetrics getters. The static initializer fills the static fields once when the class loads,
 * and each getter reads them on every call. INSTANCE, built by the private constructor inside that
 * initializer, is the only instance.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class FzgProduct implements PosMetrics {
    public static final int productType;
    /**
     * Left unset by the static initializer, so it starts false, and isEnabled stays false until
     * other code assigns true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final FzgProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return FzgProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return FzgProduct.productType;
    }

    @Override
    public int getLevel() {
        return FzgProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return FzgProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return FzgProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/fzg/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/fzg/tradeDetail";
    }

    private FzgProduct() {
    }

    static {
        INSTANCE = new FzgProduct();
        productName = "富掌柜";
        category = 0;
        // Level 1 is the value most products set; the field is non-final, so other code may change
        // it and getLevel returns the new value.
        level = 1;
        // Type code 75 comes after HuhuEposProduct (70) and before
        // Epos2023Product (80).
        productType = 75;
        earningTypeIcon = R.drawable.common_ic_earning_type_fzg;
        merchantIcon = R.drawable.icon_merchant_fzg;
    }
}

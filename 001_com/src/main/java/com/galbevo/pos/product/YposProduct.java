/*
 * Provides one product's fixed data to PosMetrics callers from static fields that the static
 * initializer assigns once at class load. The getters read those fields on every call and return
 * literal /ypos paths for the merchant and detail routes. Only enable and level are non-final, so
 * only they can change after loading.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class YposProduct implements PosMetrics {
    public static final int productType;
    /**
     * The static initializer does not set this, so it keeps the default false and isEnabled
     * returns false until other code assigns true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final YposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return YposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return YposProduct.productType;
    }

    @Override
    public int getLevel() {
        return YposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return YposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return YposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/ypos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/ypos/tradeDetail";
    }

    private YposProduct() {
    }

    static {
        INSTANCE = new YposProduct();
        productName = "青春版MPOS";
        category = 0;
        // Level 1 holds until other code writes to this public field.
        level = 1;
        // Type code 15 comes after MposProduct (10) and before BposProduct (20).
        productType = 15;
        earningTypeIcon = R.drawable.common_ic_earning_type_ypos;
        merchantIcon = R.drawable.icon_merchant_young_mpos;
    }
}

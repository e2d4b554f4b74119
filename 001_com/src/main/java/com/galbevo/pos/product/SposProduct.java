/*
 * Exposes one product through the PosMetrics getters using static fields that the static
 * initializer sets once at class load. The getters read those fields each time and return literal
 * /spos paths for the two routes. INSTANCE is created by the private constructor inside the
 * initializer and is the only object of the class; all of its data is static.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class SposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Not assigned in the static initializer, so it holds false from load and isEnabled returns
     * false until other code changes it.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final SposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return SposProduct.productType;
    }

    @Override
    public int getLevel() {
        return SposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return SposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return SposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/spos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/spos/tradeDetail";
    }

    private SposProduct() {
    }

    static {
        INSTANCE = new SposProduct();
        productName = "超级MPOS";
        category = 0;
        // getLevel returns 1 unless other code overwrites this public field.
        level = 1;
        // Type code 25 comes after BposProduct (20) and before CposProduct (30).
        productType = 25;
        earningTypeIcon = R.drawable.common_ic_earning_type_spos;
        merchantIcon = R.drawable.icon_merchant_super_mpos;
    }
}

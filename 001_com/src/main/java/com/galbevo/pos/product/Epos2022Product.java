/*
 * Serves one product's constant data through PosMetrics. The static initializer sets the static
 * fields once at class load, and each getter returns the current field value or a literal
 * /epos2022 route path. enable and level are the only non-final fields, so they are the only
 * values other code can change later.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class Epos2022Product implements PosMetrics {
    public static final int productType;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Never set in the static initializer, so getLevel returns 0 unless other code writes a level.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final Epos2022Product INSTANCE;

    @Override
    public boolean isEnabled() {
        return Epos2022Product.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return Epos2022Product.productType;
    }

    @Override
    public int getLevel() {
        return Epos2022Product.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return Epos2022Product.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return Epos2022Product.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/epos2022/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/epos2022/tradeDetail";
    }

    private Epos2022Product() {
    }

    static {
        INSTANCE = new Epos2022Product();
        productName = "2022电签POS";
        category = 0;
        productType = 60;
        enable = true;
        // These two icon resources are also the ones Bpos2022Product uses.
        earningTypeIcon = R.drawable.common_ic_earning_type_epos2022;
        merchantIcon = R.drawable.icon_merchant_2022_epos;
    }
}

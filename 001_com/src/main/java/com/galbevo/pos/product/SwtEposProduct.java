/*
 * Describes one product for PosMetrics, keeping all of its data in static fields that the static
 * initializer assigns once at class load. Each getter returns the current field value or a literal
 * /swtepos route path. The final fields cannot change after loading, but enable and level are
 * public and writable, so their getters reflect later changes.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class SwtEposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Left unset by the static initializer, so it is false at load and isEnabled returns false
     * until other code assigns true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final SwtEposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return SwtEposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return SwtEposProduct.productType;
    }

    @Override
    public int getLevel() {
        return SwtEposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return SwtEposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return SwtEposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/swtepos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/swtepos/tradeDetail";
    }

    private SwtEposProduct() {
    }

    static {
        INSTANCE = new SwtEposProduct();
        productName = "商务通电签POS";
        // Category 1 places it with EposProduct, KssEposProduct and SwtMposProduct, the only other
        // products that use that value.
        category = 1;
        level = 1;
        // Type code 55 comes after SwtMposProduct (50) and before
        // Epos2022Product (60).
        productType = 55;
        earningTypeIcon = R.drawable.common_ic_earning_type_swtepos;
        merchantIcon = R.drawable.icon_merchant_swt_epos;
    }
}

/*
 * Describes one product for the PosMetrics interface from static fields assigned once by the
 * static initializer at class load. Each getter reads its field when called, and the route methods
 * return literal /epos paths. The final fields are fixed after loading, while enable and level
 * stay writable by other code.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Its category of 1 groups it with KssEposProduct, SwtEposProduct
 * and SwtMposProduct.
 */
public final class EposProduct implements PosMetrics {
    public static final int category;
    public static final EposProduct INSTANCE;
    public static final int earningTypeIcon;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;

    public static boolean enable;
    /**
     * The static initializer never assigns level, so it starts at the int default 0 and getLevel
     * returns 0 unless other code changes it.
     */
    public static int level;

    @Override
    public int getCategory() {
        return EposProduct.category;
    }

    @Override
    public String getProductName() {
        return EposProduct.productName;
    }

    @Override
    public int getMerchantIcon() {
        return EposProduct.merchantIcon;
    }

    @Override
    public int getProductType() {
        return EposProduct.productType;
    }

    @Override
    public int getEarningTypeIcon() {
        return EposProduct.earningTypeIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/epos/maintain";
    }


    @Override
    public boolean isEnabled() {
        return EposProduct.enable;
    }

    @Override
    public int getLevel() {
        return EposProduct.level;
    }

    @Override
    public String getDetailPath() {
        return "/epos/tradeDetail";
    }

    private EposProduct() {
    }

    static {
        INSTANCE = new EposProduct();
        productName = "畅享版电签POS";
        productType = 40;
        // getCategory returns this value, 1.
        category = 1;
        // Starts enabled; other code may change this public field at any time, and isEnabled
        // follows it.
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_epos;
        merchantIcon = R.drawable.icon_merchant_cx_pos;
    }
}

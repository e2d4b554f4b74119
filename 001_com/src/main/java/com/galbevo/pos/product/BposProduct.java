/*
 * Maps one product onto the PosMetrics getters using static fields that the static initializer
 * sets once at class load. Each getter reads its field on every call, and the two route paths are
 * literals under the /bpos prefix. The constructor is private and only the initializer calls it,
 * so INSTANCE is the only object of this class.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. The PosMetrics getters expose the type code through
 * getProductType and the category through getCategory.
 */
public final class BposProduct implements PosMetrics {
    public static final int productType;
    /**
     * The static initializer leaves this unset, so it starts false and isEnabled returns false
     * until other code assigns true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Set to 1 below, but it is non-final, so getLevel returns any later value that other code
     * writes here.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final BposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return BposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return BposProduct.productType;
    }

    @Override
    public int getLevel() {
        return BposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return BposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return BposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/bpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/bpos/tradeDetail";
    }

    private BposProduct() {
    }

    static {
        INSTANCE = new BposProduct();
        productName = "快钱大POS";
        category = 0;
        level = 1;
        // Type code 20 comes after YposProduct (15) and before SposProduct (25).
        productType = 20;
        earningTypeIcon = R.drawable.common_ic_earning_type_bpos;
        merchantIcon = R.drawable.icon_merchant_kq_bpos;
    }
}

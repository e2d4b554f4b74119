package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class XposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Never assigned here, so isEnabled returns false until other code sets this to true.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final XposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return XposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return XposProduct.productType;
    }

    @Override
    public int getLevel() {
        return XposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return XposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return XposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/xpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/xpos/tradeDetail";
    }

    private XposProduct() {
    }

    static {
        // The getters read the static fields when called, so creating INSTANCE first is harmless.
        INSTANCE = new XposProduct();
        productName = "迅POS";
        category = 0;
        level = 1;
        // Type code 5 is the lowest among the real products; only AllProduct's 0 is lower.
        productType = 5;
        earningTypeIcon = R.drawable.common_ic_earning_type_xpos;
        merchantIcon = R.drawable.icon_merchant_xun_pos;
    }
}

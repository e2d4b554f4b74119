/*
 * Provides one product's fixed identity for the PosMetrics getters, read from static fields that
 * the static initializer fills when the class loads. The getters read those fields on each call.
 * Only enable and level can change afterwards, because the rest are final, and the route paths are
 * literals under the /cpos prefix.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class CposProduct implements PosMetrics {
    public static final int productType;
    /**
     * Not assigned in the static initializer, so it holds the default false and isEnabled returns
     * false until some other code sets it.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final CposProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return CposProduct.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return CposProduct.productType;
    }

    @Override
    public int getLevel() {
        return CposProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return CposProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return CposProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/cpos/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/cpos/tradeDetail";
    }

    private CposProduct() {
    }

    static {
        // INSTANCE is made before the other fields are set; that order causes no problem because
        // the constructor does nothing and the getters read the fields only when called.
        INSTANCE = new CposProduct();
        productName = "海科云";
        category = 0;
        level = 1;
        // Type code 30 comes after SposProduct (25) and before KssEposProduct
        // (35).
        productType = 30;
        earningTypeIcon = R.drawable.common_ic_earning_type_cpos;
        merchantIcon = R.drawable.icon_merchant_kys_ypos;
    }
}

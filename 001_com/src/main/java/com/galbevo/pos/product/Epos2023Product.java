/*
 * Exposes a single product through PosMetrics, with all of its data in static fields that the
 * static initializer assigns once when the class loads. The getters read those fields on every
 * call and return literal /epos2023 paths for the merchant and detail routes. The private
 * constructor is called only by the initializer, so INSTANCE is the one object of the class.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class Epos2023Product implements PosMetrics {
    public static final int productType;
    /**
     * Initialized to true; because this field is public and mutable, any later write by other code
     * changes what isEnabled returns.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final Epos2023Product INSTANCE;

    @Override
    public boolean isEnabled() {
        return Epos2023Product.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return Epos2023Product.productType;
    }

    @Override
    public int getLevel() {
        return Epos2023Product.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return Epos2023Product.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return Epos2023Product.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/epos2023/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/epos2023/tradeDetail";
    }

    private Epos2023Product() {
    }

    static {
        INSTANCE = new Epos2023Product();
        productName = "兔飞猛进电签";
        category = 0;
        // Level 3 matches Bpos2023Product and HuhuEposProduct and is higher than the 1 that most
        // products set.
        level = 3;
        // Type code 80 is just below Bpos2023Product's 85.
        productType = 80;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_epos2023;
        merchantIcon = R.drawable.icon_merchant_2023_epos;
    }
}

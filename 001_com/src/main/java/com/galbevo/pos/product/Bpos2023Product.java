/*
 * Supplies one product's name, type code, category, icons and route paths through PosMetrics from
 * static state. The static initializer assigns every static field once when the class loads, and
 * the getters read those fields on each call rather than caching them. INSTANCE is created first,
 * which causes no problem because the constructor is empty and nothing reads the fields until a
 * getter runs.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getProductType returns the type code and getCategory the
 * category; the other getters return the name, the icons and the route paths.
 */
public final class Bpos2023Product implements PosMetrics {
    public static final int productType;
    /**
     * Starts true, but it is public and non-final, so other code may turn it off, and isEnabled
     * reports whatever value it holds at that moment.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static final String productName;
    public static int level;
    public static final int category;
    public static final Bpos2023Product INSTANCE;
    public static final int merchantIcon;

    @Override
    public boolean isEnabled() {
        return Bpos2023Product.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return Bpos2023Product.productType;
    }

    @Override
    public int getLevel() {
        return Bpos2023Product.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return Bpos2023Product.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return Bpos2023Product.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/bpos2023/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/bpos2023/tradeDetail";
    }

    private Bpos2023Product() {
    }

    static {
        INSTANCE = new Bpos2023Product();
        productName = "兔飞猛进大POS";
        category = 0;
        // Level 3 is shared only with Epos2023Product and HuhuEposProduct; the other products set
        // 1 or leave the default 0.
        level = 3;
        // Type code 85 is the highest value set among these products.
        productType = 85;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_bpos2023;
        merchantIcon = R.drawable.icon_merchant_2023_bpos;
    }
}

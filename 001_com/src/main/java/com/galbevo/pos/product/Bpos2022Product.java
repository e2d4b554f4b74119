/*
 * Holds one product's fixed display and routing data behind the PosMetrics getters. The static
 * initializer runs once when the class loads and fills the static fields. Every getter then reads
 * a static field, or returns a literal path, each time it is called, so there is no per-instance
 * state. Only enable and level are non-final, so writes to them from elsewhere show up in later
 * isEnabled and getLevel results.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor, reached through INSTANCE. The getters map product data onto
 * PosMetrics slots: getProductType returns the type code, getCategory the category, getEarningTypeIcon
 * the earning-type icon, and getMerchantIcon the merchant icon.
 */
public final class Bpos2022Product implements PosMetrics {
    public static final int productType;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * The static initializer never assigns level, so getLevel returns the int default 0 unless
     * other code sets it first.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int category;
    public static final Bpos2022Product INSTANCE;

    @Override
    public boolean isEnabled() {
        return Bpos2022Product.enable;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public int getProductType() {
        return Bpos2022Product.productType;
    }

    @Override
    public int getLevel() {
        return Bpos2022Product.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return Bpos2022Product.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return Bpos2022Product.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/bpos2022/maintain";
    }

    @Override
    public String getDetailPath() {
        return "/bpos2022/tradeDetail";
    }

    private Bpos2022Product() {
    }

    static {
        INSTANCE = new Bpos2022Product();
        productName = "2022大POS";
        category = 0;
        productType = 65;
        enable = true;
        // Both icon resources are the same ones Epos2022Product uses, so the two products look
        // alike wherever these icons are shown.
        earningTypeIcon = R.drawable.common_ic_earning_type_epos2022;
        merchantIcon = R.drawable.icon_merchant_2022_epos;
    }
}

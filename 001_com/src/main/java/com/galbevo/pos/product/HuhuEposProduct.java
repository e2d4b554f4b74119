/*
 * Describes one product through PosMetrics, but unlike its sibling classes it returns its name,
 * category and type code as literals from the getters. Only the icons, enable and level live in
 * static fields, which the static initializer sets once at class load.
 */
package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Name, category (0) and type code (70) are hardcoded in the
 * getters rather than held in static fields.
 */
public final class HuhuEposProduct implements PosMetrics {
    public static final int earningTypeIcon;
    public static final HuhuEposProduct INSTANCE;
    public static final int merchantIcon;
    public static int level;
    public static boolean enable;

    @Override
    public int getCategory() {
        return 0;
    }

    /**
     * There is no static productName field here, so the name can only be reached through this
     * getter.
     */
    @Override
    public String getProductName() {
        return "遥遥领先电签";
    }

    @Override
    public int getMerchantIcon() {
        return HuhuEposProduct.merchantIcon;
    }

    @Override
    public int getProductType() {
        // The type code, 70, which falls between Epos2022Product (60) and FzgProduct (75).
        return 70;
    }

    @Override
    public int getEarningTypeIcon() {
        return HuhuEposProduct.earningTypeIcon;
    }

    @Override
    public String getMerchantPath() {
        return "/huhuepos/maintain";
    }


    @Override
    public boolean isEnabled() {
        return HuhuEposProduct.enable;
    }

    @Override
    public int getLevel() {
        return HuhuEposProduct.level;
    }

    @Override
    public String getDetailPath() {
        return "/huhuepos/tradeDetail";
    }

    private HuhuEposProduct() {
    }

    static {
        INSTANCE = new HuhuEposProduct();
        earningTypeIcon = R.drawable.common_ic_earning_type_yaoylinx;
        // enable starts true and level starts at 3; both fields are public and non-final, so later
        // writes elsewhere change what isEnabled and getLevel return.
        enable = true;
        level = 3;
        // merchantIcon comes from a common_ic_earning_type drawable, the same family as
        // earningTypeIcon, while most products use an icon_merchant drawable.
        merchantIcon = R.drawable.common_ic_earning_type_yaoylinx2;
    }
}

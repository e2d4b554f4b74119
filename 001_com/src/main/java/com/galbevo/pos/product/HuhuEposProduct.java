package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Name, product type (0) and display order (70) are hardcoded in the
 * getters rather than held in static fields.
 */
public final class HuhuEposProduct implements PosMetrics {
    public static final int earningTypeIcon;
    public static final HuhuEposProduct INSTANCE;
    public static final int merchantIcon;
    public static int level;
    public static boolean enable;

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public String getUnit() {
        return "遥遥领先电签";
    }

    @Override
    public int getRowCount() {
        return HuhuEposProduct.merchantIcon;
    }

    @Override
    public int getStatus() {
        // The display order, 70, which falls between Epos2022Product (60) and FzgProduct (75).
        return 70;
    }

    @Override
    public int getIndex() {
        return HuhuEposProduct.earningTypeIcon;
    }

    @Override
    public String getStatType() {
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
    public String getTitle() {
        return "/huhuepos/tradeDetail";
    }

    private HuhuEposProduct() {
    }

    static {
        // INSTANCE is created before the other fields are set. This works because every getter
        // reads the static fields at call time.
        INSTANCE = new HuhuEposProduct();
        earningTypeIcon = R.drawable.common_ic_earning_type_yaoylinx;
        enable = true;
        level = 3;
        merchantIcon = R.drawable.common_ic_earning_type_yaoylinx2;
    }
}

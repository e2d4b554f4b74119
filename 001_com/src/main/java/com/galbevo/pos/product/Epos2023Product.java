package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class Epos2023Product implements PosMetrics {
    public static final int displayOrder;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Public and mutable. It starts at 3 from the static block, but other code may overwrite it.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;
    public static final Epos2023Product INSTANCE;

    @Override
    public boolean isEnabled() {
        return Epos2023Product.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return Epos2023Product.displayOrder;
    }

    @Override
    public int getLevel() {
        return Epos2023Product.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return Epos2023Product.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return Epos2023Product.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/epos2023/maintain";
    }

    @Override
    public String getTitle() {
        return "/epos2023/tradeDetail";
    }

    private Epos2023Product() {
    }

    static {
        // The getters read the static fields lazily, so creating INSTANCE first is harmless.
        INSTANCE = new Epos2023Product();
        productName = "兔飞猛进电签";
        productType = 0;
        level = 3;
        // Display order 80 is just below Bpos2023Product's 85.
        displayOrder = 80;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_epos2023;
        merchantIcon = R.drawable.icon_merchant_2023_epos;
    }
}

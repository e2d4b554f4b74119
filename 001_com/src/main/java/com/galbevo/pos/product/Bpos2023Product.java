package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. getStatus returns displayOrder, getColumnCount returns
 * productType, getIndex returns the earning icon and getRowCount returns the merchant icon.
 */
public final class Bpos2023Product implements PosMetrics {
    public static final int displayOrder;
    /**
     * Mutable and public, so other code can switch the product on or off at runtime. isEnabled
     * reflects the change immediately.
     */
    public static boolean enable;
    public static final int earningTypeIcon;
    public static final String productName;
    public static int level;
    public static final int productType;
    public static final Bpos2023Product INSTANCE;
    public static final int merchantIcon;

    @Override
    public boolean isEnabled() {
        return Bpos2023Product.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return Bpos2023Product.displayOrder;
    }

    @Override
    public int getLevel() {
        return Bpos2023Product.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return Bpos2023Product.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return Bpos2023Product.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/bpos2023/maintain";
    }

    @Override
    public String getTitle() {
        return "/bpos2023/tradeDetail";
    }

    private Bpos2023Product() {
    }

    static {
        // The getters read the static fields lazily, so creating INSTANCE first is harmless.
        INSTANCE = new Bpos2023Product();
        productName = "兔飞猛进大POS";
        productType = 0;
        level = 3;
        // Display order 85 is the highest value set among these products.
        displayOrder = 85;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_bpos2023;
        merchantIcon = R.drawable.icon_merchant_2023_bpos;
    }
}

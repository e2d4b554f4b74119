package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor, reached through INSTANCE. The getters map product data onto
 * PosMetrics slots: getStatus returns the display order, getColumnCount the product type, getIndex
 * the earning-type icon, and getRowCount the merchant icon.
 */
public final class Bpos2022Product implements PosMetrics {
    public static final int displayOrder;
    public static boolean enable;
    public static final int earningTypeIcon;
    /**
     * Not assigned in this class, so it holds the int default 0 until other code writes it.
     */
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;
    public static final Bpos2022Product INSTANCE;

    @Override
    public boolean isEnabled() {
        return Bpos2022Product.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    @Override
    public int getStatus() {
        return Bpos2022Product.displayOrder;
    }

    @Override
    public int getLevel() {
        return Bpos2022Product.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return Bpos2022Product.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return Bpos2022Product.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "/bpos2022/maintain";
    }

    @Override
    public String getTitle() {
        return "/bpos2022/tradeDetail";
    }

    private Bpos2022Product() {
    }

    static {
        // INSTANCE is created before the other fields are set. This works because every getter
        // reads the static fields at call time.
        INSTANCE = new Bpos2022Product();
        productName = "2022大POS";
        productType = 0;
        displayOrder = 65;
        enable = true;
        // These are the same two drawables Epos2022Product uses, so both products show identical
        // icons.
        earningTypeIcon = R.drawable.common_ic_earning_type_epos2022;
        merchantIcon = R.drawable.icon_merchant_2022_epos;
    }
}

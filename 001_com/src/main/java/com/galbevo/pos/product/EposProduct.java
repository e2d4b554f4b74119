package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton product descriptor. Its productType of 1 groups it with KssEposProduct, SwtEposProduct
 * and SwtMposProduct.
 */
public final class EposProduct implements PosMetrics {
    public static final int productType;
    public static final EposProduct INSTANCE;
    public static final int earningTypeIcon;
    public static final int merchantIcon;
    public static final String productName;
    public static final int displayOrder;

    public static boolean enable;
    /**
     * Not assigned in this class, so it holds the int default 0 until other code writes it.
     */
    public static int level;

    @Override
    public int getColumnCount() {
        return EposProduct.productType;
    }

    @Override
    public String getUnit() {
        return EposProduct.productName;
    }

    @Override
    public int getRowCount() {
        return EposProduct.merchantIcon;
    }

    @Override
    public int getStatus() {
        return EposProduct.displayOrder;
    }

    @Override
    public int getIndex() {
        return EposProduct.earningTypeIcon;
    }

    @Override
    public String getStatType() {
        return "/epos/maintain";
    }


    @Override
    public boolean isEnabled() {
        return EposProduct.enable;
    }

    @Override
    public int getLevel() {
        return EposProduct.level;
    }

    @Override
    public String getTitle() {
        return "/epos/tradeDetail";
    }

    private EposProduct() {
    }

    static {
        // INSTANCE is built before the remaining fields are set. This is safe because the getters
        // do not cache values.
        INSTANCE = new EposProduct();
        productName = "畅享版电签POS";
        displayOrder = 40;
        // getColumnCount returns this value, 1.
        productType = 1;
        enable = true;
        earningTypeIcon = R.drawable.common_ic_earning_type_epos;
        merchantIcon = R.drawable.icon_merchant_cx_pos;
    }
}

package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton catch-all entry labelled as every product. It has no route paths: getStatType and
 * getTitle return empty strings.
 */
public final class AllProduct implements PosMetrics {
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int status;
    public static final int productType;
    /**
     * Never assigned here, so isEnabled returns false until other code sets this to true.
     */
    public static boolean enable;
    public static final AllProduct INSTANCE;

    @Override
    public boolean isEnabled() {
        return AllProduct.enable;
    }

    @Override
    public String getUnit() {
        return productName;
    }

    /**
     * Returns status, which is fixed at 0. That is below every other product's display order, the
     * lowest of which is 5.
     */
    @Override
    public int getStatus() {
        return AllProduct.status;
    }

    @Override
    public int getLevel() {
        return AllProduct.level;
    }

    @Override
    public int getColumnCount() {
        return productType;
    }

    @Override
    public int getIndex() {
        return AllProduct.earningTypeIcon;
    }

    @Override
    public int getRowCount() {
        return AllProduct.merchantIcon;
    }

    @Override
    public String getStatType() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    private AllProduct() {
    }

    static {
        status = 0;
        productType = 0;
        INSTANCE = new AllProduct();
        productName = "全部产品";
        level = 1;
        // One drawable serves as both the earning icon and the merchant icon.
        earningTypeIcon = R.drawable.common_ic_earning_type_orther;
        merchantIcon = R.drawable.common_ic_earning_type_orther;
    }
}

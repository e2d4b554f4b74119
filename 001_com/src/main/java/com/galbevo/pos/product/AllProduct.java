package com.galbevo.pos.product;

import com.galbevo.pos.PosMetrics;
import com.galbevo.pos.R;

/**
 * Singleton catch-all entry labelled as every product. It has no route paths: getMerchantPath and
 * getDetailPath return empty strings.
 */
public final class AllProduct implements PosMetrics {
    public static final int earningTypeIcon;
    public static int level;
    public static final int merchantIcon;
    public static final String productName;
    public static final int productType;
    public static final int category;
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
    public String getProductName() {
        return productName;
    }

    /**
     * Returns productType, which is fixed at 0. That is below every other product's type code, the
     * lowest of which is 5.
     */
    @Override
    public int getProductType() {
        return AllProduct.productType;
    }

    @Override
    public int getLevel() {
        return AllProduct.level;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getEarningTypeIcon() {
        return AllProduct.earningTypeIcon;
    }

    @Override
    public int getMerchantIcon() {
        return AllProduct.merchantIcon;
    }

    @Override
    public String getMerchantPath() {
        return "";
    }

    @Override
    public String getDetailPath() {
        return "";
    }

    private AllProduct() {
    }

    static {
        productType = 0;
        category = 0;
        INSTANCE = new AllProduct();
        productName = "全部产品";
        level = 1;
        // One drawable serves as both the earning icon and the merchant icon.
        earningTypeIcon = R.drawable.common_ic_earning_type_orther;
        merchantIcon = R.drawable.common_ic_earning_type_orther;
    }
}

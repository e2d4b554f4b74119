/*
 * Binds MachineManageData items to rows of the machine_detail_type_view layout in a
 * BaseQuickAdapter list. Each row shows a product icon looked up by product type, the product name
 * and three counts. Child click listeners go on the apply entry and the three count areas, so taps
 * reach the host through the adapter's child-click callback. The apply entry is then shown or
 * hidden from a fixed set of ten product types.
 */
package com.galbevo.machine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.commonbusiness.util.EarningTypes;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineManageData;

public final class MachineManageAdapter extends BaseQuickAdapter<MachineManageData, BaseViewHolder> {

    public MachineManageAdapter() {
        super(R.layout.machine_detail_type_view);
    }

    @Override
    public void convert(BaseViewHolder baseHolder, MachineManageData machineManageData) {
        // The icon map is queried twice with the product type, or with null when the item is null,
        // and a type with no entry falls back to resource id 0.
        if (baseHolder != null) baseHolder.setImageResource(R.id.ivProduct, EarningTypes.Companion.getEarningIcons().get(machineManageData != null ? machineManageData.getProductType() : null) != null ? EarningTypes.Companion.getEarningIcons().get(machineManageData != null ? machineManageData.getProductType() : null) : 0);
        // String.valueOf on a boxed or null value means that a null item, or a null field, appears
        // on screen as the text "null".
        if (baseHolder != null)
            baseHolder.setText(R.id.tvProductName, String.valueOf(machineManageData != null ? machineManageData.getProductName() : null)).setText(R.id.tvUnBindNum, String.valueOf(machineManageData != null ? machineManageData.getUnboundNum() : null)).setText(R.id.tvUnActive, String.valueOf(machineManageData != null ? machineManageData.getUnActivieNum() : null)).setText(R.id.tvHasActive, String.valueOf(machineManageData != null ? machineManageData.getActivieNum() : null)).addOnClickListener(R.id.flApply).addOnClickListener(R.id.llUnbind).addOnClickListener(R.id.llUnActive).addOnClickListener(R.id.llhasActive);
        // these product types hide the apply entry
        if (machineManageData != null && (machineManageData.getProductType() == 80 || machineManageData.getProductType() == 70 || machineManageData.getProductType() == 85 || machineManageData.getProductType() == 50 || machineManageData.getProductType() == 15 || machineManageData.getProductType() == 30 || machineManageData.getProductType() == 35 || machineManageData.getProductType() == 40 || machineManageData.getProductType() == 45 || machineManageData.getProductType() == 75)) {
            HcFrameLayout hcFrameLayout = baseHolder != null ? baseHolder.getView(R.id.flApply) : null;
            if (hcFrameLayout != null) {
                hcFrameLayout.setVisibility(View.GONE);
            }
        } else {
            // Visibility is set in both branches because holders are recycled: a row last bound to
            // a hidden type would otherwise keep the apply entry hidden.
            HcFrameLayout hcFrameLayout = baseHolder != null ? baseHolder.getView(R.id.flApply) : null;
            if (hcFrameLayout != null) {
                hcFrameLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}

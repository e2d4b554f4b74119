/*
 * Binds one bank's card policy entry to a list row, with backgrounds alternating by row. Each row
 * shows the bank name and settle period as text, plus three amounts formatted by
 * CommonUtil.formatMoneyLong, and every view write is guarded by a null check on the holder.
 */
package com.galbevo.card.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.card.R;
import com.galbevo.card.entity.BankCardPoliyBean;
import com.galbevo.commonbase.util.CommonUtil;

/**
 * 信用卡政策
 */
public final class CardPoliyAdapter extends BaseQuickAdapter<BankCardPoliyBean, BaseViewHolder> {

  public CardPoliyAdapter() {
    super(R.layout.card_item_card_poliy);
  }

  @Override
  public void convert(BaseViewHolder helper, BankCardPoliyBean item) {
    if (helper != null) {
      // Even positions (0, 2, 4…) get card_poliy_one and odd ones get card_poliy_two;
      // RecyclerView's NO_POSITION is -1, and -1 % 2 is -1 in Java, so neither branch runs and the
      // background is left unchanged.
      if (helper.getAdapterPosition() % 2 == 0) {
        helper.setBackgroundColor(R.id.content, ContextCompat.getColor(mContext, R.color.card_poliy_one));
      } else if (helper.getAdapterPosition() % 2 == 1) {
        helper.setBackgroundColor(R.id.content, ContextCompat.getColor(mContext, R.color.card_poliy_two));
      }
    }
    if (helper != null) {
      // The ternary's type is String, so String.valueOf(Object) is used, and a null item or null
      // bank name shows the text "null".
      helper.setText(R.id.tv_bank, String.valueOf(item != null ? item.getBankName() : null));
    }
    if (helper != null) {
      helper.setText(R.id.tv_amount, String.valueOf(item != null ? item.getSettlePeriod() : null));
    }

    if (helper != null) {
      // A null item passes 0, so the row shows the formatted form of zero.
      helper.setText(R.id.tv_cardAuditNorm, String.valueOf(CommonUtil.formatMoneyLong(item != null ? item.getApproveAmt() : 0) ) );
    }
    if (helper != null) {
      helper.setText(R.id.tvActMoney, String.valueOf(CommonUtil.formatMoneyLong(item != null ? item.getActiveAmt() : 0) ) );
    }
    if (helper != null) {
      helper.setText(R.id.tvFirstSwipeMoney, String.valueOf(CommonUtil.formatMoneyLong(item != null ? item.getFirstAmt() : 0)) );
    }

  }
}

/*
 * Fills one card application record row and picks its status layout from a mode fixed at
 * construction. It sets four text fields, then shows each of three status rows only when its
 * message is non-empty. It also registers child clicks and loads a bank logo from assets keyed by
 * the bank number.
 */
package com.galbevo.card.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.card.R;
import com.galbevo.card.entity.CardRecordBean;
import com.galbevo.commonbase.util.AssetImageUtil;

/**
 * 信用卡申请记录适配器
 */
public final class CardRecordAdapter extends BaseQuickAdapter<CardRecordBean, BaseViewHolder> {

  //0:显示查询 1:申请成功 2:已关闭
  public int displayMode;


  /**
   * The mode is stored as given; values other than 0, 1 and 2 match no case, so the ll_query and
   * ll_status visibility from the layout or a recycled row is kept.
   */
  public CardRecordAdapter(int displayMode) {
    super(R.layout.card_item_card_record);
    this.displayMode = displayMode;
  }

  @Override
  public void convert(BaseViewHolder helper, CardRecordBean item) {
    if (helper != null) {
      helper.setText(R.id.tv_bank_name, item != null ? item.getApplyBank() : null);
    }
    if (helper != null) {
      helper.setText(R.id.tv_apply_person, item != null ? item.getApplyerName() : null);
    }
    if (helper != null) {
      helper.setText(R.id.tv_order, item != null ? item.getOrderNo() : null);
    }
    if (helper != null) {
      helper.setText(R.id.tv_time, item != null ? item.getApplyTime() : null);
    }
    // In this adapter library, setGone(id, true) makes the view VISIBLE and false makes it GONE,
    // so an empty or null message removes the row from the layout; the same pattern repeats for
    // the activation and first-use rows.
    CharSequence approveStatusMsg = item != null ? item.getApproveStatusMsg() : null;
    if (approveStatusMsg != null && approveStatusMsg.length() != 0) {
      if (helper != null) {
        helper.setGone(R.id.rlConfirmState, true);
      }
      if (helper != null) {
        helper.setText(R.id.tvConfirmState, item != null ? item.getApproveStatusMsg() : null);
      }
    } else {
      if (helper != null) {
        helper.setGone(R.id.rlConfirmState, false);
      }
    }
    CharSequence activeStatusMsg = item != null ? item.getActiveStatusMsg() : null;
    if (activeStatusMsg != null && activeStatusMsg.length() != 0) {
      if (helper != null) {
        helper.setGone(R.id.rlActState, true);
      }
      if (helper != null) {
        helper.setText(R.id.tvActState, item != null ? item.getActiveStatusMsg() : null);
      }
    } else {
      if (helper != null) {
        helper.setGone(R.id.rlActState, false);
      }
    }
    CharSequence firstusedStatusMsg = item != null ? item.getFirstusedStatusMsg() : null;
    if (firstusedStatusMsg != null && firstusedStatusMsg.length() != 0) {
      if (helper != null) {
        helper.setGone(R.id.rlFirstState, true);
      }
      if (helper != null) {
        helper.setText(R.id.tvFirstState, item != null ? item.getFirstusedStatusMsg() : null);
      }
    } else {
      if (helper != null) {
        helper.setGone(R.id.rlFirstState, false);
      }
    }


    // setVisible(false) sets INVISIBLE, which keeps the panel's space, unlike the GONE used for
    // the status rows above; mode 1 shows green "申请成功", mode 2 shows red "已关闭", and mode 0 shows
    // the query panel instead.
    switch (displayMode) {
      case 0:
        if (helper != null) {
          helper.setVisible(R.id.ll_query, true);
        }
        if (helper != null) {
          helper.setVisible(R.id.ll_status, false);
        }
        break;
      case 1:
        if (helper != null) {
          helper.setVisible(R.id.ll_query, false);
        }
        if (helper != null) {
          helper.setVisible(R.id.ll_status, true);
        }
        if (helper != null) {
          helper.setText(R.id.tv_status, "申请成功");
        }
        if (helper != null) {
          helper.setTextColor(R.id.tv_status, Color.parseColor("#00C369"));
        }
        break;
      case 2:
        if (helper != null) {
          helper.setVisible(R.id.ll_query, false);
        }
        if (helper != null) {
          helper.setVisible(R.id.ll_status, true);
        }
        if (helper != null) {
          helper.setText(R.id.tv_status, "已关闭");
        }
        if (helper != null) {
          helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
        }
      // Case 2 runs on into default, which only breaks, so this has no further effect.
      default:
        break;
    }

    // Registering these ids sends their clicks to the adapter's item-child click listener, where
    // the row position and view id tell which action was taken.
    if (helper != null) {
      helper.addOnClickListener(R.id.ll_query);
    }

    if (helper != null) {
      helper.addOnClickListener(R.id.tv_copy);
    }

    // For unitedBankNo "0102" this gives "bank/bankcard_0102.png"; a null item or number gives
    // "bank/bankcard_null.png".
    String imgName = "bank/bankcard_" + (item != null ? item.getUnitedBankNo() : null) + ".png";
    Bitmap bitmap = AssetImageUtil.getAssetBitmap(mContext, imgName);
    // When no asset bitmap is found, the ImageView is not touched and keeps whatever it last
    // showed.
    if (bitmap != null && helper != null) {
      helper.setImageBitmap(R.id.iv_bank_img, bitmap);
    }
  }

}

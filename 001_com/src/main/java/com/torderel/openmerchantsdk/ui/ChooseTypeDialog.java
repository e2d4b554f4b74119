/*
 * Builds and shows a choice sheet anchored to the bottom of the screen, with up to three option
 * rows and a cancel row, and reports the picked option through OnItemClickLister. Callers set up a
 * ChooseTypeDialog through Builder (context, type or items, and the three enable flags) and then
 * call build(). build() requires a context, looks up the default display and runs init(), which
 * inflates the layout, lets initView() fill and wire the rows from the stored settings, and
 * creates the Dialog. Every setting must therefore be in place before build(). The listener is
 * read only when a row is clicked, so it may be set after build() and before show().
 */
package com.torderel.openmerchantsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torderel.openmerchantsdk.R;

/**
 * 显示底部弹框，用于查看照片或选择（营业执照 身份证&开户证明）
 */
public class ChooseTypeDialog {
    /**
     * Type values 0 and 1 select the fixed layouts in initView(); values 2 to 6 are the codes
     * those layouts pass to onItemClick.
     */
    public static final int BUSINESS_LICENSE_TYPE = 0;      // 营业执照
    public static final int ACCOUNT_INFO_TYPE = 1;          // 开户相关证件
    public static final int NO_BUSINESS_LICENSE = 2;        // 没有营业执照
    public static final int HAVE_BUSINESS_LICENSE = 3;      // 有营业执照
    public static final int ACCOUNT_LEGAL_PERSON = 4;       // 开法人账号
    public static final int ACCOUNT_PUBLIC = 5;             // 开对公账号
    public static final int ACCOUNT_PROTOCOL = 6;           // 法人结算借记卡户银电子协议
    private static final String PROMPT_SET_CONTEXT = "请先调用setContext方法";
    private Dialog mDialog;
    private Display mDisPlay;

    private TextView mTvContentFirst;
    private TextView mTvContentSecond;
    private TextView mTvContentProtocol;
    private TextView mTvCancle;

    /**
     * Row labels used when mType matches neither fixed type; initViewByItems() accepts only
     * lengths 2 and 3.
     */
    private String[] mItems;            // 用于其他地方调用，显示自定义东西

    /**
     * The value -1 matches neither fixed type, so a dialog built without setType() falls through
     * to the item-driven layout.
     */
    private int mType = -1;
    private Context mContext;
    private OnItemClickLister mItemClickLister;

    private boolean mIsPublicAccountEnable; // 是否可以填写对公页面，false不可以填写，此时第二个item不显示
    private boolean mIsNoBusinessEnable;    // 是否可以选择无营业执照页面，false不可以，此时第一个item显示有营业执照，第二个不显示
    private boolean mIsProtocol;            // 是否显示法人结算协议
    private View mLineProtocol;

    /**
     * Fills the rows and attaches click handlers according to mType. Each handler reports its code
     * and then dismisses, relying on mDialog, which init() creates after this returns and before
     * any click can happen.
     */
    private void initView() {
        if (mType == BUSINESS_LICENSE_TYPE) {
            mTvContentProtocol.setVisibility(View.GONE);
            mLineProtocol.setVisibility(View.GONE);
            // With the no-licence choice allowed, row one reports NO_BUSINESS_LICENSE (2) and row
            // two reports HAVE_BUSINESS_LICENSE (3); otherwise row two is hidden and row one alone
            // reports 3.
            if (mIsNoBusinessEnable) {
                mTvContentFirst.setText(R.string.no_business_license);
                mTvContentSecond.setText(R.string.have_business_license);

                mTvContentFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickLister.onItemClick(NO_BUSINESS_LICENSE);
                        mDialog.dismiss();
                    }
                });
                mTvContentSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickLister.onItemClick(HAVE_BUSINESS_LICENSE);
                        mDialog.dismiss();
                    }
                });
            } else {
                mTvContentSecond.setVisibility(View.GONE);
                mTvContentFirst.setText(R.string.have_business_license);
                mTvContentFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickLister.onItemClick(HAVE_BUSINESS_LICENSE);
                        mDialog.dismiss();
                    }
                });
            }
        } else if (mType == ACCOUNT_INFO_TYPE) {
            mTvContentFirst.setText(R.string.account_legal_person);
            // Row one always reports ACCOUNT_LEGAL_PERSON (4). Row two (5) shows only when
            // mIsPublicAccountEnable is set, and the protocol row (6) and its separator line show
            // only when mIsProtocol is set.
            if (mIsPublicAccountEnable) {
                mTvContentSecond.setVisibility(View.VISIBLE);
                mTvContentSecond.setText(R.string.open_merchant_account_public);
            } else {
                mTvContentSecond.setVisibility(View.GONE);
            }
            mTvContentProtocol.setVisibility(mIsProtocol ? View.VISIBLE : View.GONE);
            mLineProtocol.setVisibility(mIsProtocol ? View.VISIBLE : View.GONE);
            mTvContentProtocol.setText(R.string.account_protocol);
            mTvContentFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickLister.onItemClick(ACCOUNT_LEGAL_PERSON);
                    mDialog.dismiss();
                }
            });
            mTvContentSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickLister.onItemClick(ACCOUNT_PUBLIC);
                    mDialog.dismiss();
                }
            });
            mTvContentProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickLister.onItemClick(ACCOUNT_PROTOCOL);
                    mDialog.dismiss();
                }
            });
        } else {
            // Any other type value, including the default -1, uses the caller's labels.
            initViewByItems();

        }
    }

    /**
     * 现在只支持2个或3个，裁剪和拍摄、查看照片等
     */
    private void initViewByItems() {

        // With no items, the rows keep the layout's own text and get no click handlers.
        if (mItems == null) {
            return;
        }
        // Two items hide the third row and its line, and three items fill the third row; any other
        // count, such as 1 or 4, throws.
        switch (mItems.length) {
            case 2:
                mTvContentProtocol.setVisibility(View.GONE);
                mLineProtocol.setVisibility(View.GONE);
                break;
            case 3:
                mTvContentProtocol.setText(mItems[2]);
                break;
            default:
                throw new RuntimeException("Items's length only support 2 or 3 now");
        }

        mTvContentFirst.setText(mItems[0]);
        mTvContentSecond.setText(mItems[1]);

        // In item mode the callback gets the row index 0, 1 or 2, which shares numeric values with
        // the type constants, so a listener must know which mode it was registered for; with a
        // null listener the row just dismisses.
        mTvContentFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickLister != null) {
                    mItemClickLister.onItemClick(0);
                }
                mDialog.dismiss();
            }
        });
        mTvContentSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickLister != null) {
                    mItemClickLister.onItemClick(1);
                }
                mDialog.dismiss();
            }
        });
        mTvContentProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickLister != null) {
                    mItemClickLister.onItemClick(2);
                }
                mDialog.dismiss();
            }
        });
    }

    private ChooseTypeDialog init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent and given at least the display width, so the sheet spans the
        // screen.
        View view = inflater.inflate(R.layout.view_choose, null);
        view.setMinimumWidth(mDisPlay.getWidth());

        mTvContentFirst = view.findViewById(R.id.tv_content_first);
        mTvContentSecond = view.findViewById(R.id.tv_content_second);
        mTvContentProtocol = view.findViewById(R.id.tv_protocol);
        mTvCancle = view.findViewById(R.id.tv_cancle);

        mLineProtocol = view.findViewById(R.id.line_protocol);

        initView();

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // Pins the window to the bottom-left corner with zero offsets so the sheet sits on the
            // bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        // Back press and outside touch close the sheet without calling the listener, and so does
        // the cancel row below.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private ChooseTypeDialog mDialog;

        public Builder() {
            mDialog = new ChooseTypeDialog();
        }

        public Builder setType(int type) {
            mDialog.setType(type);
            return this;
        }

        public Builder setItems(String[] items) {
            mDialog.setItems(items);
            return this;
        }

        public Builder setContext(Context context) {
            mDialog.setContext(context);
            return this;
        }

        /**
         * 是否可以选择无营业执照， 由于设为false
         *
         * @param enable true可以, false 否则此页设为不可见
         * @return Builder
         */
        public Builder setNoLicenseEnable(boolean enable) {
            mDialog.setNoBusinessEnable(enable);
            return this;
        }

        /**
         * 是否可以选择对公账号页面， 由于设为false
         *
         * @param enable true可以, false 否则此页设为不可见
         * @return Builder
         */
        public Builder setPublicAccount(boolean enable) {
            mDialog.setIsPublicAccountEnable(enable);
            return this;
        }

        /**
         * 是否可以选择法人结算借记卡三方协议，默认不可选
         *
         * @param enable true可以, false 否则此页设为不可见
         * @return Builder
         */
        public Builder setProtocolEnable(boolean enable) {
            mDialog.setProtocol(enable);
            return this;
        }

        public ChooseTypeDialog build() {

            // A context is needed for the window service lookup and for inflation in init(), so
            // building without one fails with the prompt message.
            if (mDialog.mContext == null)
                throw new RuntimeException(PROMPT_SET_CONTEXT);

            WindowManager windowManager = (WindowManager) mDialog.mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                mDialog.mDisPlay = windowManager.getDefaultDisplay();
            }
            // init() runs exactly once, here. Options changed on the returned object afterwards,
            // such as setItems(), do not update rows that are already built.
            mDialog.init();
            return mDialog;
        }
    }

    /**
     * 批量设置显示内容
     *
     * @param items items
     */
    public void setItems(String[] items) {
        mItems = items;
    }

    private void setType(int type) {
        mType = type;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        mItemClickLister = lister;
    }

    private void setIsPublicAccountEnable(boolean isAccountEnable) {
        mIsPublicAccountEnable = isAccountEnable;
    }

    private void setNoBusinessEnable(boolean noBusinessEnable) {
        mIsNoBusinessEnable = noBusinessEnable;
    }

    private void setProtocol(boolean protocol) {
        this.mIsProtocol = protocol;
    }

    public interface OnItemClickLister {
        void onItemClick(int type);
    }
}

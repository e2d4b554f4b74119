/*
 * Lists the vouchers for an order in one of two modes chosen by the type argument. Type 0 shows a
 * list where tapping a row toggles it, and any other type shows a list with a fixed tip above it.
 * setCouponList must be called before the view is created, because onViewCreated hands coupons to
 * the adapter only once. Selection lives in the adapter's checkedMap, where 1 means checked.
 * getSelectedCoupons filters on it, and listener is told after each tap.
 */
package com.galbevo.mall.ui.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.mall.R
import com.galbevo.mall.adapter.SelectCouponAdapter
import com.galbevo.mall.adapter.UnSelectCouponAdapter
import com.galbevo.mall.entity.VoucherBean
import kotlinx.android.synthetic.main.mall_fragment_order_coupon.*

class OrderCouponFragment : BaseFragment<BasePresenter>() {
    private var type = 0
    // Only one of the two adapters is created, depending on type, and the other stays null.
    private var selectAdapter: SelectCouponAdapter? = null
    private var unselectAdapter: UnSelectCouponAdapter? = null
    private var coupons: List<VoucherBean> = ArrayList()
    var listener: OnCouponSelectListener? = null
    // When false, unchecked rows can no longer be checked, but checked rows can still be cleared.
    var selectable = true
    // Keeps the items whose index maps to 1; a missing key counts as unchecked. For example, {0:1,
    // 2:0} over three items returns only item 0. The result is empty when type is not 0 or data is
    // null.
    fun getSelectedCoupons(): List<VoucherBean> {
        return this.selectAdapter?.let {
            it.data?.filterIndexed { index, _ ->
                it.checkedMap[index]?.let {
                    it == 1
                } ?: false
            }
        } ?: emptyList()
    }

    fun setCouponList(datas: List<VoucherBean>) {
        coupons = datas
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            it.getLong("TOTAL_PRICE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_fragment_order_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        if (type == 0) {
            tvTip.visibility = View.GONE
            selectAdapter = SelectCouponAdapter()
            selectAdapter?.emptyView = View.inflate(context, R.layout.mall_coupon_no_data, null)
            rvList.adapter = selectAdapter
            selectAdapter?.setNewData(coupons)
            selectAdapter?.setOnItemClickListener { adapter, _, position ->
                (adapter as SelectCouponAdapter).apply {
                    // A missing key is not equal to 0, so a tap on a row with no entry takes the
                    // else branch and stores 0. That row stays unchecked.
                    if (this.checkedMap[position] == 0) {
                        if (selectable) {
                            this.checkedMap[position] = 1
                        }
                    } else {
                        this.checkedMap[position] = 0
                    }
                    // The row is redrawn and the listener is called on every tap, including taps
                    // that selectable blocked.
                    notifyItemChanged(position)
                    listener?.onCouponSelected()
                }
            }
        } else {
            tvTip.visibility = View.VISIBLE
            // Any type other than 0 gets no click handling, so these rows are display only.
            tvTip.text = "以下代金券不符合使用条件"
            unselectAdapter = UnSelectCouponAdapter()
            unselectAdapter?.emptyView = View.inflate(context, R.layout.mall_coupon_no_data, null)
            rvList.adapter = unselectAdapter
            unselectAdapter?.setNewData(coupons)
        }

    }


    interface OnCouponSelectListener {
        fun onCouponSelected()
    }

    companion object {
        /**
         * Both values go into the arguments bundle that onCreate reads.
         */
        fun newInstance(type: Int, totalPrice: Long): OrderCouponFragment {
            val fragment = OrderCouponFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putLong("TOTAL_PRICE", totalPrice)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Lists the profit grades of one product type as a page of the grade info pager. The type comes
 * from the arguments bundle, and the grades are fetched again on every onResume. On success the
 * fetched list replaces the adapter's data, and a loading indicator is shown while the request
 * runs. The adapter is created lazily, once per fragment instance, and attached to the
 * RecyclerView when the view is created.
 */
package com.galbevo.pos.ui.profit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProfitGradeAdapter
import com.galbevo.pos.entity.ProfitGradeDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.pos_fragment_profit_grade.*

/**
 * description ：分润档位列表（按产品类型）
 */
class ProfitGradeFragment : BaseFragment<BasePresenter>() {
    private var productType: Int = 0
    // Belongs to the fragment rather than the view, so attaching it to a recreated RecyclerView
    // keeps the last loaded list.
    private val adapter: ProfitGradeAdapter by lazy { ProfitGradeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Defaults to 0 when the argument is absent. Unlike the income fragment, 0 is still
            // sent in the request.
            productType = getInt(PRODUCT_TYPE_VALUE, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_profit_grade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes. Under the pager's resume-only-current behaviour,
        // that happens when its tab becomes the current page.
        loadProfitGrades()
    }

    private fun loadProfitGrades() {
        val map = HashMap<String, Any>()
        map["productType"] = productType // 产品类型
        showLoading()
        PosApiProvider.getApi().findProductProfit(EncryptedRequestBuilder.buildRequestBody(map))
                .request(this, object : BaseObserver<ResponseInfo<ProfitGradeDetailBean>>() {

                    override fun onNext(result: ResponseInfo<ProfitGradeDetailBean>) {
                        hideLoading()
                        if (result.isSuccessResult()) {
                            // A non-success result leaves the current list untouched, and the
                            // loading indicator has already been hidden.
                            adapter.setNewData(result.data.productProfitList)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // The loading indicator is hidden before the base observer handles the
                        // error.
                        hideLoading()
                        super.onError(throwable)
                    }
                })
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rvList.adapter = adapter
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                .color(ContextCompat.getColor(requireActivity(), R.color.transparent))
                .size(resources.getDimension(R.dimen.dp_12).toInt())
                .build())
    }

    companion object FACTORY {
        /**
         * The activity's getPageTitle reads this same "name" key to label the tab, so the two keys
         * must stay equal.
         */
        private const val PRODUCT_NAME = "name"
        private const val PRODUCT_TYPE_VALUE = "type"

        fun newInstance(name: String, type: Int): ProfitGradeFragment {
            return ProfitGradeFragment().apply {
                arguments = Bundle().apply {
                    putString(PRODUCT_NAME, name)
                    putInt(PRODUCT_TYPE_VALUE, type)
                }
            }
        }
    }
}

/*
 * Lets the user look up a partner by name and then browse that partner's profit-share grades for
 * each product type. A keyboard search asks for up to 100 matching partners and shows them in a
 * popup. Picking one stores it in selectedBuddy and requests the partner's product types. Those
 * types become tabs, and the first tab, and any tab the user later selects, starts a grade query
 * whose result replaces the recycler's data. The grade query reads selectedBuddy, so it only sends
 * a request after a partner has been picked from the popup.
 */
package com.galbevo.pos.ui.profit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProfitGradeAdapter
import com.galbevo.pos.entity.BuddyInfoBean
import com.galbevo.pos.entity.NetBuddyInfoBean
import com.galbevo.pos.entity.ProfitGradeDetailBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList2
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.BuddyListPopup
import kotlinx.android.synthetic.main.pos_activity_profit_grade_info_search.*
import java.util.HashMap

class ProfitGradeInfoSearchActivity : BaseActivity<BasePresenter>() {

    /**
     * Product type of the tab the user last selected; the tab listener sets it just before each
     * grade query.
     */
    private var productType: Int = 0
    /**
     * Partner chosen from the popup; it stays null until the first pick, and every grade query
     * reads its subBuddyNo.
     */
    private var selectedBuddy: BuddyInfoBean? = null
    private val adapter: ProfitGradeAdapter by lazy { ProfitGradeAdapter() }
    /**
     * Tab entries behind tabProductType; showTabs fills them only from TabItem lists, which is why
     * the tab listener can cast them back.
     */
    private var tabItems = java.util.ArrayList<CustomTabEntity>()
    private val buddyDialog by lazy { BuddyListPopup(this) }

    @SuppressLint("CheckResult", "InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_grade_info_search)
        setupNavigationBar(true, "分润档位")
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        vStatusBar.layoutParams.height = statusBarHeight

        initView()
    }

    @SuppressLint("CheckResult")
    private fun searchBuddy(name: String) {
        // Only the first page of up to 100 matches is requested, so partners past that are not
        // offered in the popup.
        showLoading()
        val params = HashMap<String, Any>()
        params["buddyName"] = name
        params["pageIndex"] = 1
        params["pageSize"] = 100
        PosApiProvider.getApi()
            .queryBuddyList(EncryptedRequestBuilder.buildRequestBody(params))
            .request(this, object : BaseObserver<ResponseInfo<NetBuddyInfoBean>>() {
                override fun onNext(t: ResponseInfo<NetBuddyInfoBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        if (t.data.datas.size > 0) {
                            // Clears the previous partner's grades so they are not shown while a
                            // new partner is being chosen.
                            adapter.setNewData(null)
                            buddyDialog.show(t.data.datas, vPosition) {
                                val etBuddyNameOrId = findViewById<AppCompatEditText>(R.id.etBuddyNameOrId)
                                etBuddyNameOrId.setText("${it.subBuddyName}  ${it.subBuddyNo}")
                                // Moves the cursor to the end of the filled-in text, or to 0 when
                                // the text is null.
                                etBuddyNameOrId.setSelection(etBuddyNameOrId.text?.length ?: 0)
                                // Must be set before queryPresetProfit, because the grade query it
                                // leads to returns early while selectedBuddy is null.
                                selectedBuddy = it
                                queryPresetProfit(it.subBuddyNo)
                            }
                        } else {
                            ToastUtil.showShort("未查询到合伙人信息")
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    hideLoading()
                    super.onError(throwable)
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun queryProfitGrade(productType: String) {
        // Reached only when no partner has been picked yet; the user is asked to search again and
        // no request is sent.
        if (selectedBuddy == null) {
            Toast.makeText(this, "请重新输入合伙人查询", Toast.LENGTH_SHORT).show()
            return
        }
        val params = HashMap<String, Any>()
        params["productType"] = productType
        params["buddyNo"] = selectedBuddy?.subBuddyNo ?: 0
        showLoading()
        PosApiProvider.getApi()
            .findProductProfit(EncryptedRequestBuilder.buildRequestBody(params))
            .request(this, object : BaseObserver<ResponseInfo<ProfitGradeDetailBean>>() {
                override fun onNext(t: ResponseInfo<ProfitGradeDetailBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Replaces the whole list, so switching tabs shows only the grades of the
                        // newly selected product type.
                        adapter.setNewData(t.data.productProfitList)
                    }
                }

                override fun onError(throwable: Throwable) {
                    hideLoading()
                    super.onError(throwable)
                }
            })
    }

    /**
     * Loads the partner's product types without a loading indicator. An empty list shows a toast
     * and keeps the old tabs, while a non-empty one rebuilds them through showTabs.
     */
    private fun queryPresetProfit(buddyNo: String) {
        val param = HashMap<String, Any>()
        param["buddyNo"] = buddyNo
        PosApiProvider.getApi().findProductType(EncryptedRequestBuilder.buildRequestBody(param))
            .request(this, object : BaseObserver<ResponseInfo<TabItemList2>>() {
                override fun onNext(t: ResponseInfo<TabItemList2>) {
                    if (t.isSuccessResult) {
                        if (t.data.respList.size > 0) showTabs(t.data.respList)
                        else ToastUtil.showShort("暂无预设分润")
                    }
                }
            })
    }

    private fun initView() {
        setupRecyclerView()
        tabProductType.setIndicatorAnimEnable(false)
        // Only the IME search action starts a lookup. The trimmed text is sent as typed, even when
        // it is empty, and returning false leaves the event unconsumed.
        etBuddyNameOrId.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val searchText = etBuddyNameOrId.text.toString().trim()
                    searchBuddy(searchText)
                }
            }
            return@setOnEditorActionListener false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTabs(respList: List<TabItem>) {
        // Clearing first makes the new partner's types replace the old tabs instead of being added
        // after them.
        if (tabItems.size > 0) tabItems.clear()
        tabItems.addAll(respList)
        tabProductType.setTabData(tabItems)
        tabProductType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The position indexes tabItems, which holds the same entries just passed to
                // setTabData, so it maps to the matching TabItem.
                productType = (tabItems[position] as TabItem).productType
                queryProfitGrade(productType.toString())
            }

            override fun onTabReselect(position: Int) {}
        })
        // Selects the first tab and loads its grades directly. respList is non-empty here because
        // queryPresetProfit only calls showTabs with a non-empty list.
        tabProductType.currentTab = 0
        queryProfitGrade(respList[0].productType.toString())
    }

    private fun setupRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = adapter
    }
}

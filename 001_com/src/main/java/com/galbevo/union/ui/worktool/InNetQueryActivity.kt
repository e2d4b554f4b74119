/*
 * Runs a merchant pre-registration lookup. The user types a query and taps tvQuery, and the
 * merPreRegList from the encrypted response fills a list that replaces the input panel.
 * setResultVisible swaps the two panels, llMain and llResultView, so only one of them shows. A
 * back press returns from results to the input panel before it leaves the screen. tvQuery is
 * dimmed and made unclickable while the field is empty, and a tip text comes from the static
 * config requested at startup.
 */
package com.galbevo.union.ui.worktool

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.adapter.InNetCheckAdapter
import com.galbevo.union.entity.InNetCheckBean
import com.galbevo.union.entity.NetInNetCheckBean
import com.galbevo.union.net.ApiManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_in_net_query.*

class InNetQueryActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    private val resultAdapter: InNetCheckAdapter by lazy { InNetCheckAdapter() }
    // Holds the static explanation bean whose svalue is shown as the query tip.
    private var selectedBean: StaticCommonBean? = null

    private fun queryInNet() {
        val params = HashMap<String, Any>()
        // The query is trimmed before sending, while tvQuery is enabled by the untrimmed text, so
        // input made only of spaces sends an empty query.
        params["queryMsg"] = etSearch.text.toString().trim()
        showLoading()
        ApiManager.getBusinessApi().checkPreRegister(EncryptedRequestBuilder.buildRequestBody(params)).request(this,
            object : BaseObserver<ResponseInfo<NetInNetCheckBean>>() {
                override fun onNext(t: ResponseInfo<NetInNetCheckBean>) {
                    hideLoading()
                    // A failed result falls back to the input panel; t.data is read only after the
                    // success check.
                    if (t.isSuccessResult()) {
                        showResults(t.data.merPreRegList)
                    } else {
                        setResultVisible(false)
                    }
                }

                // On a network error the panel that is showing stays as it is.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    private fun setupRecycler() {
        rvCanNet.layoutManager = LinearLayoutManager(this)
        rvCanNet.adapter = resultAdapter
        // The divider colour is transparent, so it only adds a union_list_divider_space gap
        // between rows.
        val diver = HorizontalDividerItemDecoration.Builder(this)
            .size(resources.getDimension(R.dimen.union_list_divider_space).toInt())
            .color(
                ContextCompat.getColor(
                    this,
                    com.torderel.openmerchantsdk.R.color.transparent
                )
            )
            .build()
        rvCanNet.addItemDecoration(diver)
    }

    private fun showResults(list: List<InNetCheckBean>?) {
        // An empty but non-null list still switches to the results panel with no rows; only null
        // returns to the input panel.
        if (list != null) {
            setResultVisible(true)
            // Echoes the trimmed query above the list as the label for these results.
            tvSearch.text = etSearch.text.toString().trim()
            resultAdapter.setNewData(list)
        } else {
            setResultVisible(false)
        }
    }

    private fun setResultVisible(visible: Boolean) {
        if (visible) {
            llResultView.visibility = View.VISIBLE
            llMain.visibility = View.GONE
        } else {
            llResultView.visibility = View.GONE
            llMain.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticConfig: StaticCommonConfig) {
                selectedBean = staticConfig.merGainExplain
            }
        })
        // 搜索框监听
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    // Alpha 1 with clickable on, against .3 with clickable off, marks tvQuery as
                    // usable or not; e.g. deleting the last character sets .3 and blocks the tap.
                    tvQuery.alpha = 1f
                    tvQuery.isClickable = true
                    if (ivClear.visibility == View.GONE) {
                        ivClear.visibility = View.VISIBLE
                    }
                } else {
                    tvQuery.alpha = .3f
                    tvQuery.isClickable = false
                    if (ivClear.visibility == View.VISIBLE) {
                        ivClear.visibility = View.GONE
                    }
                }
            }
        })
        setupRecycler()
        // Shows an empty tip when selectedBean is still null at this point.
        tvQueryTip.text = selectedBean?.svalue ?: ""
    }

    override fun onBackPressed() {
        // Going back from results restores the input panel instead of closing, matching
        // setResultVisible(false).
        if (llResultView.visibility == View.VISIBLE) {
            llResultView.visibility = View.GONE
            llMain.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClear -> {
                // Clearing fires the watcher, which hides ivClear and disables tvQuery.
                etSearch.setText(null)
            }
            R.id.tvQuery -> {
                queryInNet()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_net_query)
        setupNavigationBar(true, "商户入网预查询")
        setStatusBarColor2(R.color.union_accent_color, false)

        initView()
    }
}

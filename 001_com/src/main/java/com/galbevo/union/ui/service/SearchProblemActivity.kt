/*
 * Searches help questions by keyword and lists the matches, opening ProblemDetailActivity for the
 * tapped one. The optional "qType" extra, read once in onCreate, narrows every search. Pressing
 * the keyboard's search action reads the text field, posts the query and replaces the list with
 * the result.
 */
package com.galbevo.union.ui.service

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.union.R
import com.galbevo.union.adapter.ProblemListAdapter
import com.galbevo.union.entity.ProblemBean
import com.galbevo.union.entity.ProblemListBean
import com.galbevo.union.net.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search_problem.*
import org.jetbrains.anko.startActivity

/**
 * 搜索问题
 */
class SearchProblemActivity : BaseActivity<BasePresenter>() {
    private lateinit var mProblemListAdapter: ProblemListAdapter
    /**
     * Null when the extra is absent. searchProblem adds it to the request only when it is neither
     * null nor empty.
     */
    private var qType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_problem)
        qType = intent.getStringExtra("qType")
        setStatusBarColor2(R.color.white, true)
        init()
    }

    private fun init() {
        // Returning false leaves the action to default handling, so the keyboard behaves as usual
        // after the search starts.
        etProblem.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProblem()
            }
            false
        }
        rvList.layoutManager = LinearLayoutManager(this)
        mProblemListAdapter = ProblemListAdapter(0)
        rvList.adapter = mProblemListAdapter
        // The tapped item is passed whole under "detail", the key that ProblemDetailActivity casts
        // back to ProblemListBean.
        mProblemListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ProblemListBean
            startActivity<ProblemDetailActivity>("detail" to bean)
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            // Closes the screen when the cancel view is tapped.
            com.torderel.openmerchantsdk.R.id.tv_cancel -> finish()
        }
    }

    private fun searchProblem() {
        val keyword = etProblem.text.toString()
        // An empty field stops here with a toast and sends no request. Whitespace-only text is not
        // empty, so it is still sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showLong("")
            return
        }
        showLoading()
        val map = HashMap<String, Any>()
        map["queryMsg"] = keyword
        if (!TextUtils.isEmpty(qType)) {
            map["qType"] = qType!!
        }
        // Same pipeline as the other requests: encrypted body, io thread, main-thread delivery,
        // stopped on destroy, and ResponseCheckFunction mapping.
        ApiManager.getBusinessApi()
            .getProblemList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProblemBean>>() {
                override fun onNext(t: ResponseInfo<ProblemBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Zero results hide the list and show a toast. setNewData still runs, so
                        // the adapter is cleared rather than keeping the previous results.
                        if (t.data.answerList.size == 0) {
                            ToastUtil.showLong("未搜索到相关内容")
                            rvList.visibility = View.GONE
                        } else {
                            rvList.visibility = View.VISIBLE
                        }
                        mProblemListAdapter.setNewData(t.data.answerList)
                    }
                }

                override fun onError(e: Throwable) {
                    // Only the loading indicator is cleared, and the previous list stays as it
                    // was.
                    hideLoading()
                }
            })
    }
}

/*
 * Shows the questions in one help category that the launching screen passes in as the "helpBean"
 * extra. onCreate stores that category in mHelpBean, puts its qName in the navigation bar, then
 * calls init. init builds the list and starts loadProblemList, which sends the category's qType in
 * an encrypted request and fills the adapter with the returned answer list. Row taps open
 * ProblemDetailActivity and the search button opens SearchProblemActivity, so mHelpBean must be
 * assigned before init or any click runs.
 */
package com.galbevo.union.ui.service

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.union.R
import com.galbevo.union.adapter.ProblemListAdapter
import com.galbevo.union.entity.HelpBean
import com.galbevo.union.entity.ProblemBean
import com.galbevo.union.entity.ProblemListBean
import com.galbevo.union.net.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_service_category.*
import org.jetbrains.anko.startActivity

/**
 * @Description: 服务类别
 */
class ServiceCategoryActivity : BaseActivity<BasePresenter>() {

    /**
     * Assigned only in onCreate; since it is lateinit, reading it before that assignment throws.
     */
    private lateinit var mHelpBean: HelpBean.HelpListBean
    private lateinit var mProblemListAdapter: ProblemListAdapter

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. The loading
     * indicator is shown here and hidden in both onNext and onError, so either outcome clears it.
     */
    private fun loadProblemList() {
        showLoading()
        val map = HashMap<String, Any>()
        map["qType"] = mHelpBean.qType
        ApiManager.getBusinessApi().getProblemList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProblemBean>>() {
                    override fun onNext(t: ResponseInfo<ProblemBean>) {
                        hideLoading()
                        // On an unsuccessful result, the adapter keeps whatever it held before;
                        // only the indicator is cleared.
                        if (t.isSuccessResult) {
                            mProblemListAdapter.setNewData(t.data.answerList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    fun init() {
        rvList.layoutManager = LinearLayoutManager(this)
        // Built with 1, whereas ServiceCenterActivity builds the same adapter with 0.
        mProblemListAdapter = ProblemListAdapter(1)
        rvList.adapter = mProblemListAdapter

        // The tapped item is cast to ProblemListBean and passed on as "detail"; an item of any
        // other type would throw ClassCastException here.
        mProblemListAdapter.setOnItemClickListener { adapter, _, position ->
            val problemListBean = adapter.data[position] as ProblemListBean
            startActivity<ProblemDetailActivity>("detail" to problemListBean)
        }

        // Started only after the adapter is assigned, because onNext writes into
        // mProblemListAdapter.
        loadProblemList()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvSearchProblem -> {
                // qType is passed on as a string here, while loadProblemList puts it into the
                // request map unconverted.
                startActivity<SearchProblemActivity>("qType" to mHelpBean.qType.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_category)
        // The non-null cast throws if the extra is absent or of another type, so this screen
        // cannot open without a category.
        mHelpBean = intent.getSerializableExtra("helpBean") as HelpBean.HelpListBean

        setupNavigationBar(true, mHelpBean.qName)

        setStatusBarColor2(R.color.white, true)
        // Must follow setContentView and the mHelpBean assignment, because init reads both the
        // synthetic views and the category.
        init()
    }
}

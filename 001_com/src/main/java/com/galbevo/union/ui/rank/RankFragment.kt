/*
 * Shows one of two ranking lists in a single RecyclerView, picked by the type argument given to
 * newInstance: type 0 loads the profit ranking and type 1 the activation ranking. Each request
 * concatenates a day-keyed cache load with an encrypted network call, so the same observer may get
 * a cached bean first and then a ResponseInfo wrapper from the server. onNext unwraps both kinds,
 * writes a successful server result back to the cache under the same key, and pushes the bean into
 * the matching adapter. Only the adapter for the chosen type is created, so only that type's show
 * method may run.
 */
package com.galbevo.union.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseErrorHandler
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.adapter.ActRankAdpter
import com.galbevo.union.adapter.ProfitRankAdpter
import com.galbevo.union.entity.ActRankBean
import com.galbevo.union.entity.RankBean
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_common_rank.*

class RankFragment : BaseFragment<BasePresenter>() {
    // Created in onViewCreated only when rankType is 0; for type 1 it stays uninitialised and any
    // access throws.
    private lateinit var mProfitRankAdapter: ProfitRankAdpter
    // Created in onViewCreated only when rankType is 1; for type 0 it stays uninitialised.
    private lateinit var mActRankAdapter: ActRankAdpter
    // Read from the "type" argument in onCreate. 0, which is also getInt's default when the key is
    // missing, selects profit and 1 selects activation. Any other value leaves the list empty and
    // sends no request.
    private var rankType = 0

    // Prefixes for cache keys. Each request appends DateUtil.getToday(), so every day gets its own
    // entry, and an entry written under one day's key is not read once getToday returns a
    // different value.
    private val profitCacheKey = "ProfitRank"
    private val actCacheKey = "ActRank"

    private fun requestActRank() {
        // concat subscribes to the network call only after the cache observable completes. A
        // cached bean, if one is emitted, therefore reaches the list before fresh server data
        // replaces it.
        Observable.concat<Any>(
            StaticResourcesLoader.loadCachedResources("$actCacheKey${DateUtil.getToday()}"),
            ApiManager.getBusinessApi().getActiveRankingList(EncryptedRequestBuilder.buildEmptyRequestBody())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<Any>() {
                // Errors are only logged. The list keeps whatever it already shows, such as the
                // cached ranking when the network part fails after it.
                override fun onError(e: Throwable) {
                    Logger.e("=== 获取激活rank数据 %s", e)
                }

                override fun onNext(t: Any) {
                    var actRankBean: ActRankBean
                    // A bare ActRankBean comes from the cache branch and is shown without being
                    // cached again.
                    if (t is ActRankBean) {
                        actRankBean = t
                    } else if (t is ResponseInfo<*>) {
                        // A failed result returns early, so the cache is not overwritten and any
                        // cached list already on screen stays.
                        if (t.isSuccessResult) {
                            ResponseErrorHandler.handleResponse(t)
                            actRankBean = t.data as ActRankBean
                            //缓存
                            BaseApplication.getInstance().cacheManager.put(
                                "$actCacheKey${DateUtil.getToday()}",
                                actRankBean
                            )
                        } else {
                            return
                        }
                    } else {
                        return
                    }

                    // Only logging and display are guarded. An exception here is printed and
                    // swallowed, so the observer still receives later items.
                    try {
                        Logger.d("=== 获取激活rank数据 %s", actRankBean.toString())
                        showActRank(actRankBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun requestProfitRank() {
        val map = HashMap<String, Any>()
        // queryType 1 goes into the encrypted body, while the activation request sends an empty
        // body.
        map["queryType"] = 1

        Observable.concat<Any>(
            StaticResourcesLoader.loadCachedResources("$profitCacheKey${DateUtil.getToday()}"),
            ApiManager.getBusinessApi().getProfitRankingList(EncryptedRequestBuilder.buildRequestBody(map))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<Any>() {
                override fun onError(e: Throwable) {
                    Logger.e("=== 获取rank数据 %s", e)
                }

                override fun onNext(t: Any) {
                    var rank: RankBean

                    // Same unwrapping as requestActRank: a RankBean is the cached copy, a
                    // successful ResponseInfo is cached and then shown, and anything else is
                    // ignored.
                    if (t is RankBean) {
                        rank = t
                    } else if (t is ResponseInfo<*>) {
                        if (t.isSuccessResult) {
                            ResponseErrorHandler.handleResponse(t)
                            rank = t.data as RankBean
                            //缓存
                            BaseApplication.getInstance().cacheManager.put(
                                "$profitCacheKey${DateUtil.getToday()}",
                                rank
                            )
                        } else {
                            return
                        }
                    } else {
                        return
                    }

                    try {
                        Logger.d("=== 获取rank数据 %s", rank.toString())
                        showProfitRank(rank)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
    }

    // setNewData replaces the whole list. Call this only when rankType is 1, because
    // mActRankAdapter exists only then.
    fun showActRank(actRankBean: ActRankBean) {
        mActRankAdapter.setNewData(actRankBean.merActList)
    }

    // Replaces the whole list. Call this only when rankType is 0, because mProfitRankAdapter
    // exists only then.
    fun showProfitRank(rank: RankBean) {
        mProfitRankAdapter.setNewData(rank.profitList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            rankType = it.getInt("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_common_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = FullyLinearLayoutManager(context)
        rvList.isNestedScrollingEnabled = false
        // The adapter is assigned before the request starts because onNext writes into it. An
        // unrecognised rankType skips both branches.
        when (rankType) {
            0 -> {
                mProfitRankAdapter = ProfitRankAdpter()
                rvList.adapter = mProfitRankAdapter
                requestProfitRank()
            }
            1 -> {
                mActRankAdapter = ActRankAdpter()
                rvList.adapter = mActRankAdapter
                requestActRank()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Stores type under "type", the key onCreate reads, so the choice travels with the
         * fragment's arguments.
         */
        fun newInstance(type: Int): RankFragment {
            val args = Bundle()
            val fragment = RankFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}

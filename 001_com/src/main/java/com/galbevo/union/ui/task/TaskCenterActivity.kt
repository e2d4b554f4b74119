/*
 * Shows the task center screen: progress for two task types, a banner and two rule links from
 * static config, and a bottom list of icons. onCreate registers for EventBus, sets the layout and
 * calls initView, which wires the icon list and starts three independent loads: icons (cache then
 * network), static resources and task statistics. The static resource load fills the left and
 * right link fields that onClick later reads. A ResultEvent with value 0 re-requests the task
 * statistics.
 */
package com.galbevo.union.ui.task

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.union.R
import com.galbevo.union.adapter.WelfareAdapter
import com.galbevo.union.entity.HomeIconBean
import com.galbevo.union.entity.IconInfoBean
import com.galbevo.union.entity.TaskBean
import com.galbevo.union.entity.TaskResult
import com.galbevo.union.event.ResultEvent
import com.galbevo.union.net.ApiManager
import com.galbevo.union.util.IconClickHandler
import com.orhanobut.logger.Logger
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.Observable
import kotlinx.android.synthetic.main.union_activity_task_center.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/hclm/taskCenter")
class TaskCenterActivity : BaseActivity<BasePresenter>() {

  private var welfareAdapter: WelfareAdapter? = null

  /**
   * Set from the config's mposTaskRule once static resources arrive; it stays null until then, so
   * the matching tip tap does nothing.
   */
  private var rightLinkBean: StaticCommonBean? = null

  private var leftLinkBean: StaticCommonBean? = null

  /**
   * Requests task statistics with an empty encrypted body; loading is hidden on both outcomes, and
   * a non-success response leaves the previous numbers on screen.
   */
  private fun loadTaskInfo() {
    showLoading()
    val body = EncryptedRequestBuilder.buildEmptyRequestBody()
    val observable = ApiManager.getBusinessApi().getTaskList(body)
    observable.request(this, object : BaseObserver<ResponseInfo<TaskResult>>() {
      override fun onError(e: Throwable) {
        super.onError(e)
        hideLoading()
      }

      override fun onNext(t: ResponseInfo<TaskResult>) {
        hideLoading()
        if (t.isSuccessResult) updateTaskStats(t.data.taskList)
      }
    }
    )
  }


  private fun loadStaticResources() {

    StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
      override fun onResourcesReady(config: StaticCommonConfig) {
        // A missing resources object or carousel list passes null, which leaves the banner
        // unconfigured.
        setupBanner(config.resources?.buddyTaskCarouselList)
        setRightLinkBean(config.mposTaskRule)
        setLeftLinkBean(config.kssSignTaskRule)
      }
    })

  }

  private fun loadHomeIcons() {
    // Cached icons are emitted first and network icons second; concat subscribes to the network
    // only after the cache source completes, so an error from the cache source ends the stream
    // without a network request.
    val cacheSource = StaticResourcesLoader.loadCachedResources("ICON_KEY")
    val networkSource = ApiManager.getBusinessApi().getHomeIcons(EncryptedRequestBuilder.buildEmptyRequestBody())

    val mergedFlow = Observable.concat(cacheSource, networkSource)

    mergedFlow.request(this, object : BaseObserver<Any>() {
      override fun onError(e: Throwable) {
        Logger.e("=== 获取静态数据 %s", e)
      }

      override fun onNext(data: Any) {
        // The cache source yields a bare HomeIconBean and the network yields a ResponseInfo
        // wrapper, so onNext may run twice and repaint the list each time.
        val iconData = when (data) {
          is HomeIconBean -> data
          is ResponseInfo<*> -> {
            // A non-zero code drops the network result, keeping whatever the cache already showed.
            if (data.code != 0) return
            val responseData = data.data as HomeIconBean
            // Stored under the same key the cache source reads, so the next visit shows these
            // icons before the network answers.
            BaseApplication.getInstance().cacheManager.put("ICON_KEY", responseData)
            responseData
          }
          else -> return
        }

        try {
          Logger.d("=== 获取静态资源数据 ")
          showIconList(iconData)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    })
  }

  fun showIconList(homeIconBean: HomeIconBean) {
    // only icons of location 3 go to the bottom list
    val icons = homeIconBean.iconList.filter { it.iconLocation == 3 }
    welfareAdapter?.setNewData(icons)
  }

  private fun initView() {
    val statusBarHeight = DensityUtil.getStatusBarHeight()
    vStatusBar.layoutParams.apply { height = statusBarHeight }
    // The nav bar height is the status bar height plus 46dp, so its content sits below the status
    // bar area.
    llNav.layoutParams.apply { height = statusBarHeight + resources.getDimensionPixelOffset(R.dimen.dp_46) }
    rvBottomList.layoutManager = LinearLayoutManager(this)
    welfareAdapter = WelfareAdapter()
    rvBottomList.adapter = welfareAdapter
    rvBottomList.isNestedScrollingEnabled = false

    // Child clicks pass the tapped IconInfoBean and this activity to IconClickHandler.
    welfareAdapter?.setOnItemChildClickListener { adapter, _, position ->
      val bean = adapter.data[position] as IconInfoBean
      IconClickHandler.handleIconClick(bean, this)
    }

    loadHomeIcons()
    loadStaticResources()
    loadTaskInfo()

    // A stored non-zero switch shows the container and a nav bar entry that opens
    // TaskListActivity; the default 0 hides the container.
    if (SpUtil.getInt("TASK_CENTER_AD_SWITCH", 0) != 0) {
      llContainer.visibility = View.VISIBLE
      val tvRight = findViewById<TextView>(com.torderel.openmerchantsdk.R.id.tv_right)
      tvRight.text = "任务记录"
      tvRight.visibility = View.VISIBLE
      findViewById<View>(R.id.rl_right).setOnClickListener {
        val intent = Intent(this, TaskListActivity::class.java)
        startActivity(intent)
      }
    } else {
      llContainer.visibility = View.GONE
    }

  }

  private fun setLeftLinkBean(StaticCommonBean: StaticCommonBean?) {
    leftLinkBean = StaticCommonBean
  }

  private fun setRightLinkBean(StaticCommonBean: StaticCommonBean?) {
    rightLinkBean = StaticCommonBean
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with the unregister in onDestroy, so the bus stops delivering to this activity once
    // it is destroyed.
    EventBus.getDefault().register(this)
    setContentView(R.layout.union_activity_task_center)
    setTransparentStatusBar(false)
    setupNavigationBar(true, "任务专区")
    initView()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * Delivered on the main thread, so the reload can touch views directly; only value 0 is handled
   * and other values are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: ResultEvent) {
    when (event.value) {
      0 -> loadTaskInfo()
    }
  }

  /**
   * A null list leaves the banner untouched; otherwise it shows the list with a default
   * placeholder image, follows the activity lifecycle and sends clicks to BannerClickListener.
   */
  private fun setupBanner(bannerList: List<StaticCommonBean>?) {
    with(banner) {
      bannerList?.let {
        setAdapter(CommonBannerAdapter(it, R.drawable.icon_banner_default))
        addBannerLifecycleObserver(this@TaskCenterActivity)
        getActivityContext()
        setIndicator(CircleIndicator(this@TaskCenterActivity))
        setOnBannerListener(BannerClickListener)
      }
    }
  }


  /**
   * A null list changes nothing; only product types 10 and 35 are shown and others are skipped.
   * Each shows rewarded over maximum count, for example taskRwdNum 2 and taskMaxNum 5 give "2/5",
   * plus a rule line with taskMaxRwdBase.
   */
  private fun updateTaskStats(Tasks: List<TaskBean>?) {
    Tasks?.forEach { task ->
      when (task.productType) {
        10 -> {
          tvMposTaskNum.text = "${task.taskRwdNum}/${task.taskMaxNum}"
          tvMposRule.text = "观看广告服务费最高涨${task.taskMaxRwdBase}倍"
        }

        35 -> {
          tvKssposTaskNum.text = "${task.taskRwdNum}/${task.taskMaxNum}"
          tvKssposRule.text = "观看视频6秒服务费最高涨${task.taskMaxRwdBase}倍"
        }
      }
    }
  }

  /**
   * Each tip opens the common web route with the bean's svalue as path and remark as title; before
   * static resources load, the bean is null and the tap does nothing.
   */
  fun onClick(v: View) {
    when (v.id) {
      R.id.ll_tip -> {
        rightLinkBean?.let {
          ARouter.getInstance().build("/business/commonWeb")
            .withString("path", it.svalue)
            .withString("title", it.remark)
            .navigation()
        }
      }

      R.id.ll_tip_left -> {
        leftLinkBean?.let {
          ARouter.getInstance().build("/business/commonWeb")
            .withString("path", it.svalue)
            .withString("title", it.remark)
            .navigation()
        }
      }
    }
  }
}

/*
 * Plays a promotional video and only lets the user go on to withdrawal once it has played to the
 * end, passing along the wallet total that this screen received in its intent. When the activity
 * is created it hides the system bars, reads the total, creates the video controller, loads the
 * video if a link is configured, and fetches contact details. The completion callback sets
 * canWithdraw, reports contact type 4 and shows the button row. The three contact actions each
 * report a different type through uploadContact, which sends each distinct combination at most
 * once. Withdrawal is reached from the head-office confirmation, the "no call" option or returning
 * from the dialer.
 */
package com.galbevo.union.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbase.widget.commonVideoView.CommonVideoViewController
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.util.StaticResourcesLoader.StaticResourcesCallback
import com.galbevo.union.R
import com.galbevo.union.adapter.ContactVideoAdapter
import com.galbevo.union.entity.ContactVideoBean
import com.galbevo.union.entity.NetContactVideoBean
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.withdraw.WithdrawActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.union_activity_video.*
import org.jetbrains.anko.startActivity

/**
 * description : 视频教学入口
 */
class PosVideoActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Promotional video entry taken from the static resource config; its svalue is used as the
     * video link.
     */
    private var videoConfig: StaticCommonBean? = null

    /**
     * Created in initView and also read in onBackPressed and onResume, which assumes onCreate has
     * already run.
     */
    private lateinit var mController: CommonVideoViewController

    //联系人信息
    private var contactBean: ContactVideoBean? = null

    //标记视频是否播放完成，完成后才可以提现
    private var canWithdraw = false

    //当前钱包总额
    private var total: Long = 0L

    private val contactAdapter by lazy { ContactVideoAdapter() }

    private val tipDialog by lazy { TipDialog(this) }

    /**
     * Keys of contact reports already sent in this activity instance, so repeated taps or replays
     * do not send the same report twice.
     */
    private val dialedSet: HashSet<String> by lazy { HashSet<String>() }

    /**
     * Opens the system dialer with the number prefilled instead of placing the call directly. When
     * the dialer returns with request code 100001, the callback tries to go on to withdrawal,
     * which happens only if the video has finished.
     */
    private fun dialPhone(phone: String?) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("" + phone)
        intent.data = data
        startActivityWithCallback(intent, 100001, object : ActivityResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == 100001) {
                    goToWithdraw()
                }
            }

        })
    }

    /**
     * Builds the key by concatenating the three fields. Set.add returns false for a key that is
     * already present, so a report is only sent the first time. For example, type 4 with empty
     * number and name gives the key "4".
     */
    private fun tryMarkDialed(contactType: Int, contactNo: String, contactName: String): Boolean {
        val key = "$contactType$contactNo$contactName"
        return dialedSet.add(key)
    }

    /**
     * Shows a loading indicator and calls hideLoading on both the success and error paths. Results
     * are delivered on the main thread and dropped once the activity is destroyed.
     */
    private fun loadContactInfo() {
        showLoading()
        ApiManager.getBusinessApi().getContactVideoList(EncryptedRequestBuilder.buildEmptyRequestBody()).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<NetContactVideoBean>>() {
                    override fun onNext(result: ResponseInfo<NetContactVideoBean>) {
                        hideLoading()
                        if (result.isSuccessResult) {
                            // Only the first contact in the list is kept. If the list is empty,
                            // contactBean stays null and the call-contact tip will not appear.
                            if (result.data.contactsList.size > 0) {
                                contactBean = result.data.contactsList[0]
                                tvTipMsg.text = contactBean?.contactValue ?: ""
                                tvCallKefu.text = contactBean?.contactName ?: ""
                            }
                            // The head-office and "no call" labels are set even when the contact
                            // list is empty.
                            tvWaitCall.text = result.data.contactsHq.contactValue
                            tvNoCall.text = result.data.contactsNo.contactValue
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                })
    }

    /**
     * Does nothing until the video has completed. Otherwise it opens WithdrawActivity with the
     * same "total" extra and finishes this screen, so the user cannot come back to it.
     */
    private fun goToWithdraw() {
        if (canWithdraw) {
            this.startActivity<WithdrawActivity>("total" to total)
            finish()
        }
    }

    /**
     * 隐藏状态栏和导航栏
     */
    private fun hideActionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(com.torderel.openmerchantsdk.R.color.transparent)
                .hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    /**
     * The dialog is shown only when there is a contact with both a name and a mobile number.
     * Otherwise the tap does nothing.
     */
    private fun showContactTip(bean: ContactVideoBean?) {
        if (bean != null) {
            if (!bean.contactName.isNullOrEmpty() && !bean.merMobile.isNullOrEmpty()) {
                val tipBean = TipMsgBean()
                tipBean.tipTitle = ""
                tipBean.tipContent = "" + bean.contactName + ""
                tipBean.isNeedCancel = true
                tipBean.isBackPressEnable = false
                tipBean.tipSure = ""
                tipBean.tipCancel = ""
                tipDialog.setTipMsg(tipBean)
                tipDialog.showPopupWindow()
                // The listener is attached after the dialog is shown. The dialog is shared with
                // confirmHeadOfficeCall, so each call replaces the listener the other one set.
                tipDialog.setClickListener(ContactClickListener(bean, this))
            }
        }
    }

    private fun initView() {
        val tvTitle = include1.findViewById<TextView>(R.id.tv_title)
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = ""
        //获取从上页传递的金额
        total = intent.getLongExtra("total", 0L)
        //加载静态资源配置
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // The video below is loaded only if this callback has already run by the time the
                // svalue check is reached.
                videoConfig = config.promoteVideo
            }
        })
        //创建控制器
        mController = CommonVideoViewController(vvPlay)
        //绑定控制器的生命周期
        lifecycle.addObserver(mController)

        //链接资源有效，加载视频资源
        videoConfig?.svalue?.let {
            if (it.isNotEmpty()) {
                mController.loadVideo(it)
            }
        }
        //获取联系人信息
        loadContactInfo()

        // Restores a visible status bar with the app colour after fullscreen, undoing the hidden
        // bars set by hideActionBar.
        mController.setOnExitFullScreenListener {
            //退出横屏模式，恢复状态栏显示
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_1296db)
                    .hideBar(BarHide.FLAG_SHOW_BAR).init()
        }

        // Completion is the only place that sets canWithdraw. Because of the duplicate check, a
        // replay does not send type 4 again.
        mController.setOnCompletionListener {
            canWithdraw = true
            //视频播放完成，调用接口
            uploadContact(contactType = 4)
            //视频播放完成后显示按钮
            if (llButtons.visibility == View.GONE) {
                llButtons.visibility = View.VISIBLE
            }
        }

        // Hides the black background view when playback enters fullscreen.
        mController.setOnEnterFullScreenListener {
            if (vBgBlack.visibility == View.VISIBLE) {
                vBgBlack.visibility = View.GONE
            }
        }

        //总部给我致电
        rlWaitCall.setOnClickListener(this)
        //我不接收致电
        tvNoCall.setOnClickListener(this)

        //拨打联系人电话
        tvCallKefu.setOnClickListener(this)
    }

    /**
     * The type argument is not read; the confirmed report always uses contact type 1.
     */
    private fun confirmHeadOfficeCall(type: Int) {
        val tipBean = TipMsgBean()
        tipBean.tipTitle = ""
        tipBean.tipContent = "确认总部给我致电"
        tipBean.isNeedCancel = true
        tipBean.isBackPressEnable = false
        tipBean.tipSure = ""
        tipBean.tipCancel = ""
        tipDialog.setTipMsg(tipBean)
        tipDialog.showPopupWindow()
        // Confirming reports type 1, closes the dialog and then tries withdrawal. Cancelling only
        // closes the dialog.
        tipDialog.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.ll_sure -> {
                        ToastUtil.showShort("")
                        uploadContact(contactType = 1)
                        tipDialog.dismiss()
                        goToWithdraw()
                    }
                    R.id.ll_cancel -> {
                        tipDialog.dismiss()
                    }
                }
            }

        })
    }

    /**
     * Number and name default to empty, so the video, head-office and "no call" reports each form
     * one fixed key and are sent once per screen. The success branch takes no action; only the
     * loading indicator is hidden.
     */
    private fun uploadContact(contactType: Int, contactNo: String = "", contactName: String = "") {
        if (!tryMarkDialed(contactType, contactNo, contactName)) return
        val params = HashMap<String, Any>()
        params["contactType"] = contactType
        params["contactNo"] = contactNo
        params["contactName"] = contactName
        showLoading()
        ApiManager.getBusinessApi().saveSilentPromote(EncryptedRequestBuilder.buildRequestBody(params)).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(result: ResponseInfo<*>) {
                        hideLoading()
                        if (result.isSuccessResult) {

                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                })
    }

    /**
     * Before the video completes, back is ignored entirely. After that, back first leaves
     * fullscreen and only a second press closes the screen.
     */
    override fun onBackPressed() {
        if (canWithdraw) {
            //视频播放完成后才能退出这个界面
            if (mController.isFullScreen()) {
                //返回键优先处理横竖切换
                mController.exitFullScreen()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlWaitCall -> {
                confirmHeadOfficeCall(type = 1)
            }
            R.id.tvNoCall -> {
                // The report is sent even if the video has not finished, in which case
                // goToWithdraw leaves the user on this screen.
                uploadContact(contactType = 0)
                goToWithdraw()
            }
            R.id.tvCallKefu -> {
                showContactTip(contactBean)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_video)
        // Bars are hidden before initView sets up the controller and its fullscreen listeners.
        hideActionBar()
        initView()
    }

    /**
     * Hides the bars again when coming back in fullscreen, since leaving the app can bring them
     * back.
     */
    override fun onResume() {
        super.onResume()
        if (mController.isFullScreen()) {
            hideActionBar()
        }
    }

    /**
     * Keeps the chosen contact so that a confirmed tap can dial its mobile number and report type
     * 2 with that contact's number and name.
     */
    class ContactClickListener(private val bean: ContactVideoBean, private val activity: PosVideoActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ll_sure -> {
                    // The dialer is started before the report and the dismissal, and withdrawal is
                    // only tried in the dialer's result callback.
                    activity.dialPhone(bean.merMobile)
                    activity.uploadContact(contactType = 2, contactNo = bean.contactNo, contactName = bean.contactName)
                    activity.tipDialog.dismiss()
                }
                R.id.ll_cancel -> {
                    activity.tipDialog.dismiss()
                }
            }
        }

    }
}

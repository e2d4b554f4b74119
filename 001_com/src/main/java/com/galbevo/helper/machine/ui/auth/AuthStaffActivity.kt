/*
 * Shows and edits which staff member the current user has authorised to manage machines. onCreate
 * builds the two popups and then loads the current staff record, and refreshAuthView picks the
 * unauthorised or the authorised layout from it. A number entered in the input popup is sent by
 * updateEmpNo as type 0 (grant) when no staff or an empty empNo is held, and otherwise as type 1
 * (change). Confirming the tip dialog sends type 2 (delete). After a successful save,
 * ActivityHandler waits 2000 ms, then hides loading, shows a toast and reloads the staff from the
 * server.
 */
package com.galbevo.helper.machine.ui.auth

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.net.MachineApiProvider
import com.galbevo.helper.machine.widget.ServiceNoInputPopup
import java.lang.ref.WeakReference

/**
 * description ：授权伙伴（我授权的)
 */
@Route(path = "/helperMachine/authStaff")
class AuthStaffActivity : BaseActivity<BasePresenter>() {
    /**
     * Single input popup used for both granting and changing; its result listener picks the
     * request type.
     */
    private lateinit var machineAuthStaffPopup: ServiceNoInputPopup
    private lateinit var tipMsgPopup: TipDialog
    /**
     * Null until loadStaff succeeds; null or an empty empNo means nobody is authorised, and its
     * empNo is the old or current number sent by updateEmpNo.
     */
    private var staff: Staff? = null
    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished
     * activity alive.
     */
    private var handler = ActivityHandler(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_auth_staff)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "机具管理授权")
        initView()
    }


    /**
     * Grant and change open the same popup; which request is sent is decided later from staff.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvAuthStaff -> {
                machineAuthStaffPopup.showPopupWindow()
            }
            R.id.tvChangeAuth -> {
                machineAuthStaffPopup.showPopupWindow()
            }
            R.id.tvDeleteAuth -> {
                showDeleteConfirm()
            }
        }
    }

    fun showDeleteConfirm() {
        val tipMsgBean = TipMsgBean()
        // Name and number come from the last loaded staff record.
        tipMsgBean.tipContent = "确认删除伙伴${staff?.empName}(${staff?.empNo})管理机具权限?"
        tipMsgPopup.setTipMsg(tipMsgBean)
        tipMsgPopup.showPopupWindow()
    }

    fun initView() {
        machineAuthStaffPopup = ServiceNoInputPopup(this)
        tipMsgPopup = TipDialog(this)
        // Any click closes the dialog, but only the ll_sure view triggers the delete request.
        tipMsgPopup.setClickListener(View.OnClickListener { v: View? ->
            tipMsgPopup.dismiss()
            if (v!!.id == R.id.ll_sure) {
                updateEmpNo(2)
            }
        })

        // The type is chosen when the result arrives, using the same empty test as
        // refreshAuthView.
        machineAuthStaffPopup.setResultListener { s ->
            if (staff == null || staff!!.empNo.isEmpty()) {
                //授权
                updateEmpNo(0, s)
            } else {
                //更换授权
                updateEmpNo(1, s)
            }
        }

        // Runs last so both popups exist before the staff view can be used.
        loadStaff()
    }

    /**
     * Builds the request map from type: 0 sends empNo=new; 1 sends empNo=new and oldEmpNo=current;
     * 2 sends empNo=current. For example, changing from A to B sends {type:1, buddyNo, empNo:B,
     * oldEmpNo:A}.
     */
    fun updateEmpNo(type: Int, newEmpNo: String = "") {
        val map = HashMap<String, Any>()
        //1.换绑首码 0.绑定首码 2.删除首码
        map["type"] = type
        // buddyNo is read from SpUtil on every call and sent for every type.
        val buddyNo = SpUtil.getString("BUDDY_NO")
        map["buddyNo"] = buddyNo
        if (type == 0 || type == 1) {
            map["empNo"] = newEmpNo
        }
        if (type == 2) {
            map["empNo"] = staff?.empNo ?: ""
        }
        if (type == 1) {
            map["oldEmpNo"] = staff?.empNo ?: ""
        }
        // On success the loading view stays until the handler fires; on a failed result or an
        // error it is hidden at once.
        showLoading()
        val observable =
            MachineApiProvider.getMachineApi().saveEmpNo(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                if (t.isSuccessResult) {
                    // The 2000 ms delay comes before the reload; what 0 is the only message the
                    // handler acts on.
                    handler.sendEmptyMessageDelayed(0, 2000)
                } else {
                    hideLoading()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    fun loadStaff() {
        showLoading()
        val observable =
            MachineApiProvider.getMachineApi().queryStaff(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable.request(
            this,
            object : BaseObserver<ResponseInfo<Staff>>() {
                override fun onNext(t: ResponseInfo<Staff>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // A failed result leaves staff and the view unchanged.
                        staff = t.data
                        //刷新授权view
                        refreshAuthView()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }

    /**
     * Does nothing while staff is null; createDate is shown in the authorisation-time field.
     */
    fun bindStaffInfo() {
        if (staff != null) {
            ImageLoader.loadImage(
                staff!!.avatarImgUrl,
                findViewById<ImageView>(R.id.ivIcon),
                R.drawable.ic_default_head
            )
            findViewById<TextView>(R.id.tvName).text = staff!!.empName
            findViewById<TextView>(R.id.tvEmpNo).text = staff!!.empNo
            findViewById<TextView>(R.id.tvPhone).text = staff!!.loginName
            findViewById<TextView>(R.id.tvAuthTime).text = staff!!.createDate
        }
    }

    fun refreshAuthView() {
        if (staff == null || staff!!.empNo.isEmpty()) {
            //未授权
            findViewById<LinearLayout>(R.id.llNoAuthStaff).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llHasAuthStaff).visibility = View.GONE
        } else {
            //已授权
            findViewById<LinearLayout>(R.id.llNoAuthStaff).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llHasAuthStaff).visibility = View.VISIBLE
            //显示伙伴信息
            bindStaffInfo()
        }
    }

    /**
     * If the activity has been collected when the message arrives, the message is ignored.
     */
    class ActivityHandler(activity: AuthStaffActivity) : Handler() {
        private var activityRef: WeakReference<AuthStaffActivity?>? = null

        init {
            this.activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = activityRef!!.get()
            // Messages other than what 0 are dropped.
            if (activity == null || msg.what != 0) return
            activity.hideLoading()
            activity.showToast("成功")
            activity.loadStaff()
        }
    }
}

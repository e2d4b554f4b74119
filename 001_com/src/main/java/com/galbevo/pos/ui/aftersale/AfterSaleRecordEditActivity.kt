/*
 * Lets the user enter up to five machines for after-sale renewal and submit their serial numbers
 * for checking. On create it loads the question list from the server. Once the list arrives, the
 * first machine row is inserted and the next-step button is shown, and every row added later
 * reuses the same list. Submitting joins the rows' marSnNo values with commas and sends them to
 * verifyRenewSn; on success the rows are passed to ChangeNewConfirmActivity. Results with request
 * code 100 are forwarded as a string to resultCallback, which other code may set.
 */
package com.galbevo.pos.ui.aftersale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.CustomPickPopup
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MachineEditAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.EditMachineBean
import com.galbevo.pos.entity.NetSaleRenewQuestionBean
import com.galbevo.pos.entity.SaleRenewQuestionBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.OtherReasonPopup
import com.galbevo.pos.widget.SeeSnPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_after_sale.*

class AfterSaleRecordEditActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    // Holds one EditMachineBean per machine row. Its data list is used both for the five-row limit
    // check and as the source of the submitted serial numbers.
    private lateinit var machineAdapter: MachineEditAdapter
    // Stays null until the question request returns a non-empty list, and adding a row is skipped
    // while it is null.
    private var questionList: MutableList<SaleRenewQuestionBean>? = null

    private lateinit var stockPicker: CustomPickPopup

    // Invoked from onActivityResult with the result extra of a successful request-code-100 result.
    var resultCallback: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_after_sale)
        setupNavigationBar(true, "售后换新")
        setStatusBarColor2(R.color.common_change_blue, false)
        init()
    }

    private fun init() {
        //加载机具问题
        loadSaleRenewQuestions()

        SeeSnPopup(this)
        OtherReasonPopup(this)
        tvNextStep.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        val rightTv = findViewById<TextView>(R.id.tv_right)
        rightTv.text = "换新记录"
        rightTv.setOnClickListener(this)

        //换新请选择选择弹框
        stockPicker = CustomPickPopup(this)
        stockPicker.setTitle("请选择机具问题")

        // position 0 adds a machine, any other position removes it
        machineAdapter = MachineEditAdapter().apply {
            setOnItemActionListener { position ->
                if (position == 0) {
                    // With four rows, size 4 < 5 allows a fifth; a sixth attempt shows the limit
                    // toast instead.
                    if (machineAdapter.data.size < 5) {
                        // If the questions never loaded, the add does nothing and shows no
                        // message.
                        questionList?.let {
                            val bean = EditMachineBean()
                            bean.questionList = it
                            // Inserting at data.size appends the new row after every existing one.
                            machineAdapter.addData(machineAdapter.data.size, bean)
                        }
                    } else {
                        ToastUtil.showShort("一次最多允许添加5台机具")
                    }
                } else {
                    rvMachineList.requestFocus()
                    machineAdapter.remove(position)
                }
            }
        }

        rvMachineList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMachineList.adapter = machineAdapter
        rvMachineList.isNestedScrollingEnabled = false

        rvMachineList.addItemDecoration(
            RvItemSpaceHelper(resources.getDimension(R.dimen.dp_15).toInt(), 0)
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK and a non-null result string reaches the callback;
        // any other result is ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getStringExtra("result")
                if (result != null) {
                    resultCallback?.invoke(result)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNextStep -> {
                submitMachines()
            }
            R.id.tv_right -> {
                //售后换新记录
                startActivity(Intent(this@AfterSaleRecordEditActivity, AfterSaleRenewRecordeActivity::class.java))
            }

        }
    }

    // Requests the question list with doubtType set to 1, and the loading indicator stays until
    // onNext or onError runs.
    private fun loadSaleRenewQuestions() {
        val requestMap = HashMap<String, Any>()
        requestMap["doubtType"] = 1
        val requestBody = EncryptedRequestBuilder.buildRequestBody(requestMap)
        showLoading()
        PosApiProvider.getApi().getSaleRenewQuestionList(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<NetSaleRenewQuestionBean>>() {
                override fun onNext(t: ResponseInfo<NetSaleRenewQuestionBean>) {
                    hideLoading()
                    // A non-success result only hides the loading indicator, and no row is added.
                    if (t.isSuccessResult()) {
                        // An empty list leaves questionList null and shows a toast. No row is
                        // added, so no machine can be added later either.
                        if (t.data.data.size > 0) {
                            questionList = t.data.data
                            questionList?.let {
                                // The next-step button is revealed only here, which ties
                                // submission to a loaded question list.
                                if (tvNextStep.visibility == View.GONE) {
                                    tvNextStep.visibility = View.VISIBLE
                                }
                                val bean = EditMachineBean()
                                bean.questionList = it
                                // The first row goes in at index 0, the position the item listener
                                // treats as the add action.
                                machineAdapter.addData(0, bean)
                            }
                        } else {
                            ToastUtil.showShort("机具问题未加载，请联系客服")
                        }
                    }
                }

                // The loading indicator is cleared and the base handler reports the error. No row is
                // added, so the page stays empty.
                override fun onError(t: Throwable) {
                    hideLoading()
                    super.onError(t)
                }
            })

    }

    private fun submitMachines() {
        val requestMap = HashMap<String, Any>()
        // Builds a comma-separated list: rows with marSnNo A1 and B2 give "A1,B2", with no
        // separator before the first entry. An empty adapter sends an empty string.
        val sn = StringBuilder()

        for (i in 0 until machineAdapter.data.size) {
            if (i == 0) {
                sn.append(machineAdapter.data[i].marSnNo)
            } else {
                sn.append(",").append(machineAdapter.data[i].marSnNo)
            }
        }
        requestMap["sn"] = sn.toString()
        val requestBody = EncryptedRequestBuilder.buildRequestBody(requestMap)
        showLoading()
        PosApiProvider.getApi().verifyRenewSn(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<NetSaleRenewQuestionBean>>() {
                override fun onNext(t: ResponseInfo<NetSaleRenewQuestionBean>) {
                    hideLoading()
                    // Only a success result opens the confirmation page, and the response data
                    // itself is not read.
                    if (t.isSuccessResult()) {
                        val intent = Intent(this@AfterSaleRecordEditActivity, ChangeNewConfirmActivity::class.java)
                        // The cast requires the adapter's data list to be a java.util.ArrayList at
                        // runtime.
                        intent.putParcelableArrayListExtra("data", machineAdapter.data as java.util.ArrayList<EditMachineBean>)
                        startActivity(intent)
                    }
                }

                // Errors only hide loading and defer to the base handler, so the entered rows stay
                // for another attempt.
                override fun onError(t: Throwable) {
                    hideLoading()
                    super.onError(t)
                }
            })
    }
}

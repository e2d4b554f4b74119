/*
 * Drives the second step of creating a team: the user picks a season through two checkboxes, a
 * province and city, a member-count range and a start date, then types a name, slogan and optional
 * remark, and the form goes to the openTeam API. Each picker callback stores its choice in a field
 * and calls updateSubmitButton, which runs checkInput silently to tint the submit button. Tapping
 * submit runs the same checks with toasts, then a confirm dialog calls submitTeam. Changing the
 * season clears the dates and member range and rebuilds the member-count picker. Leaving the step
 * is done by posting CreateStepEvent on the default EventBus.
 */
package com.galbevo.team.ui.create

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.listener.SimpleTextWatcher2
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.CityPickerDialog
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.CityInfoListBean
import com.galbevo.commonbusiness.entity.ProvinceListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.team.R
import com.galbevo.team.data.SeasonListRepository
import com.galbevo.team.entity.OpenTeamBean
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.event.CreateStepEvent
import com.galbevo.team.net.TeamNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.team_fragment_step_two.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class CreateStepTwoFragment : BaseFragment<BasePresenter>(), View.OnClickListener, OnTimeSelectListener {

    /**
     * Province/city picker, assigned in onViewCreated; its province list arrives only after
     * requestProvinces succeeds, and its city column is refilled by requestCities whenever a
     * province is highlighted.
     */
    lateinit var cityPicker: CityPickerDialog
    /**
     * Rebuilt on every season change. While no season is checked it keeps the previous picker, but
     * the rlPersonNum click refuses to open it in that state.
     */
    var teamNumPicker: CityPickerDialog? = null
    private lateinit var surePopup: TipDialog
    /**
     * Province and city are only ever assigned together in the picker's confirm callback, so a
     * non-null selectedCity implies a non-null selectedProvince; checkInput relies on this by
     * testing only the city.
     */
    private var selectedProvince: ProvinceListBean.ProvinceInfoBean? = null
    private var selectedCity: CityInfoListBean.CityInfoBean? = null
    private lateinit var timePicker: TimePickerView
    /**
     * Both dates are null until a start date is chosen and are cleared together by clearDates;
     * endDate alone is tested by checkInput.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null             // 活动结束时间
    /**
     * Zero means no range chosen yet; checkInput treats maxBuddyNum == 0 as missing, and a season
     * change resets both to 0.
     */
    private var minBuddyNum = 0
    private var maxBuddyNum = 0
    private var checkBoxGroup: CheckBoxGroup? = null
    /**
     * Seasons with markType 1 and 2 from loadSeasons, bound to cbOne and cbTwo; selectedSeason
     * points at one of them or is null.
     */
    private var seasonOne: SeasonDetail? = null
    private var seasonTwo: SeasonDetail? = null
    private var selectedSeason: SeasonDetail? = null


    companion object {

        fun newInstance(): CreateStepTwoFragment {
            return CreateStepTwoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.team_fragment_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        btSubmit.setOnClickListener(this)
        btLast.setOnClickListener(this)
        rlStartTime.setOnClickListener(this)
        rlPersonNum.setOnClickListener(this)
        llAddress.setOnClickListener(this)

        initCityPicker()
        initSurePopup()
        addTextWatchers()

        // Groups the two season checkboxes; onSelected fires with checkedId holding cbOne, cbTwo
        // or neither.
        checkBoxGroup = CheckBoxGroup(cbOne, cbTwo)
        checkBoxGroup?.setListener(object : CheckBoxGroup.OnChoiceListener {
            override fun onSelected() {
                // Switching seasons drops the chosen dates, because their valid range depends on
                // the season. The buddy range in minBuddyNum and maxBuddyNum is cleared as well,
                // and a new team number picker is built for the new season's limits.
                clearDates()
                minBuddyNum = 0
                maxBuddyNum = 0
                tvPersonNum.text = ""
                when (checkBoxGroup?.checkedId) {
                    R.id.cbOne -> {
                        selectedSeason = seasonOne
                    }
                    R.id.cbTwo -> {
                        selectedSeason = seasonTwo
                    }
                    else -> {
                        // No season checked: the season's limit labels are blanked, and
                        // initTeamNumPicker below then does nothing.
                        tvTeamNeedNum.text = ""
                        tvMinCycleNum.text = ""
                        selectedSeason = null
                    }
                }
                initTeamNumPicker()
            }
        })

        // Both season checkboxes stay as laid out until this callback makes the matching one
        // visible, so no season can be chosen before the list arrives.
        loadSeasons()
    }

    fun loadSeasons() {
        SeasonListRepository.getSeasonList(this) { list ->
            list.forEach {
                // Only markType 1 and 2 are shown; other entries are ignored, and a later entry
                // with the same markType overwrites the earlier one.
                when (it.markType) {
                    1 -> {
                        cbOne.visibility = View.VISIBLE
                        cbOne.text = "${it.seasonName}赛季"
                        seasonOne = it
                    }
                    2 -> {
                        cbTwo.visibility = View.VISIBLE
                        cbTwo.text = "${it.seasonName}赛季"
                        seasonTwo = it
                    }
                }
            }
        }
    }

    fun initCityPicker() {
        cityPicker = CityPickerDialog(requireContext())
        cityPicker.setOnItemSelectedListener(object : CityPickerDialog.OnItemSelectedListener {
            override fun onItemSelected(data1Index: Int, data1: Any?) {
                // Highlighting a province, before confirming, loads its cities so the second
                // column follows the first.
                val province = data1 as? ProvinceListBean.ProvinceInfoBean
                if (province != null) {
                    requestCities(province.provinceId)
                }
            }

        })
        cityPicker.setOnCancelListener { }
        cityPicker.setOnOptionsSelectedListener(object : CityPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(data1Index: Int, data1: Any?, data2Index: Int, data2: Any?) {
                selectedProvince = data1 as ProvinceListBean.ProvinceInfoBean
                selectedCity = data2 as CityInfoListBean.CityInfoBean
                // When the province and city display texts match, the name is shown once instead
                // of doubled.
                if (selectedProvince!!.pickerViewText == selectedCity!!.pickerViewText) {
                    tvAddress.text = selectedCity!!.pickerViewText
                } else {
                    tvAddress.text = selectedProvince!!.pickerViewText + selectedCity!!.pickerViewText
                }
                updateSubmitButton()
            }
        })
    }

    fun initTeamNumPicker() {
        val selected = selectedSeason
        if (selected != null) {
            // Example: minTeamNum 3 and maxTeamNum 5 give the label "3~5人" and picker rows "3人",
            // "4人", "5人" in both columns.
            val minTeamNum = selected.minTeamNum
            // shared with the item listener, which may change the upper bound
            val maxTeamNum = AtomicReference<Int?>(selected.maxTeamNum) //队伍人数范围
            tvTeamNeedNum.text = "$minTeamNum~${maxTeamNum.get()}人"
            tvMinCycleNum.text = selected.minCycleNum.toString() + "个自然日"
            teamNumPicker = CityPickerDialog(requireContext())
            teamNumPicker?.setOnItemSelectedListener(PeopleRangeListener(maxTeamNum, this))
            teamNumPicker?.setOnCancelListener { }
            teamNumPicker?.setOnOptionsSelectedListener(object : CityPickerDialog.OnOptionsSelectedListener {
                override fun onOptionsSelected(data1Index: Int, data1: Any?, data2Index: Int, data2: Any?) {
                    tvPersonNum.text = "$data1~$data2"
                    // Rows carry a trailing 人, so it is stripped before parsing, e.g. "4人" becomes
                    // 4.
                    minBuddyNum = (data1 as String).replace("人", "").toInt()
                    maxBuddyNum = (data2 as String).replace("人", "").toInt()
                    updateSubmitButton()
                }
            })
            val list = arrayListOf<String>()
            run {
                var i = minTeamNum
                val max = maxTeamNum.get()!!
                if (i <= max) {
                    // Inclusive loop: i is compared with max before being incremented, so max
                    // itself is added and the loop stops right after it. The guard at 183 leaves
                    // the list empty when min exceeds max.
                    do {
                        list.add(i.toString() + "人")
                    } while (i++ != max)
                }
            }
            // The same list feeds both columns, one for the minimum and one for the maximum member
            // count.
            teamNumPicker?.setProvinces(list)
            teamNumPicker?.setCities(list)
        }
    }

    fun initSurePopup() {
        surePopup = TipDialog(context)
        val item = TipMsgBean()
        item.tipContent = "请确认信息是否填写无误，提交后不能修改"
        surePopup.setTipMsg(item)
        surePopup.setClickListener(View.OnClickListener {
            when (it!!.id) {
                // Submitting happens before dismiss; submitTeam shows its own loading indicator
                // and posts the result event on success.
                R.id.ll_sure -> {
                    submitTeam()
                    surePopup.dismiss()
                }
                R.id.ll_cancel -> surePopup.dismiss()
            }
        })
    }

    fun clearDates() {
        startDate = null
        endDate = null
        tvStartTime.text = ""
    }

    /**
     * Runs the checks without toasts on every field change, so the button colour tracks whether
     * the form is complete, while taps on it are still handled by onClick.
     */
    fun updateSubmitButton() {
        if (checkInput(false)) {
            btSubmit.setBackgroundResource(R.drawable.bt_circle_blue_bg)
        } else {
            btSubmit.setBackgroundResource(R.drawable.bt_circle_light_blue_bg)
        }
    }

    fun addTextWatchers() {
        etTeamName.addTextChangedListener(object : SimpleTextWatcher2() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        etSlogan.addTextChangedListener(object : SimpleTextWatcher2() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Back navigation is left to whatever subscribes to CreateStepEvent; nothing in this
            // step is reset here.
            R.id.btLast -> EventBus.getDefault().post(CreateStepEvent(1, 1))
            R.id.btSubmit -> {
                // The same checks as the button tint, now with a toast naming the first missing
                // item.
                if (!checkInput(true)) {
                    return
                }
                surePopup.showPopupWindow()
            }
            R.id.rlPersonNum -> {
                if (selectedSeason == null) {
                    showToast("未选择赛季")
                    return
                }
                // teamNumPicker is always non-null here once a season has been selected, because
                // initTeamNumPicker builds it.
                teamNumPicker?.show()
            }
            R.id.rlStartTime -> showDatePicker()
            R.id.llAddress -> requestProvinces()
            else -> {
            }
        }
    }

    fun showDatePicker() {

        val selected = selectedSeason ?: run {
            showToast("未选择赛季")
            return
        }

        //临近赛季结束时间
        val minCycleEnd = DateUtil.minusDays(
            DateUtil.parseDate(selected.seasonEndDate, "yyyyMMdd"),
            selected.minCycleNum - 1
        )

        // The earliest start is tomorrow. diff compares tomorrow with minCycleEnd, the latest
        // start that still fits a full minCycleNum-day cycle before the season ends. Example:
        // season ends on day 30 with minCycleNum 7, so minCycleEnd is day 24.
        val tomorrow = DateUtil.addDays(Date(), 1)
        val diff = DateUtil.diffDays(
            DateUtil.formatDate(tomorrow, "yyyyMMdd"),
            DateUtil.formatDate(minCycleEnd, "yyyyMMdd")
        )

        // A positive diff is treated as the deadline having passed, so no date can be chosen.
        if (diff > 0) { // 已过创建团队时限
            val endDate = DateUtil.convertDateFormat(
                selected.seasonEndDate,
                "yyyyMMdd",
                "yyyy年MM月dd日"
            )

            showToast("当前赛季结束时间为${endDate}，最迟在赛季结束前${selected.minCycleNum}" +
                "天创建周期为${selected.minCycleNum}天的团队")
            return
        }

        // Tomorrow is exactly the latest allowed start, so the only valid period is set directly
        // without opening the picker. Example: minCycleNum 7 gives tomorrow through tomorrow plus
        // 6 days.
        if (diff == 0L) {
            startDate = tomorrow
            endDate = DateUtil.addDays(tomorrow, selected.minCycleNum - 1)
            tvStartTime.text = """${DateUtil.formatDate(startDate, "yyyy-MM-dd")}~${DateUtil.formatDate(endDate, "yyyy-MM-dd")}"""
            return
        }

        val selectedDate = Calendar.getInstance()
        val seasonStartDate = DateUtil.parseDate(selected.seasonStartDate, "yyyyMMdd")
        // If the season has not started by tomorrow, the earliest selectable day moves to the
        // season start.
        if (DateUtil.diffDays(DateUtil.formatDate(tomorrow, "yyyyMMdd"), selected.seasonStartDate) < 0) {
            // 赛季尚未开始,使用赛季开始日期
            selectedDate.time = seasonStartDate
        } else {
            selectedDate.time = tomorrow
        }
        // A local Calendar that shadows the endDate field; it only bounds the picker range at
        // minCycleEnd.
        val endDate = Calendar.getInstance()
        endDate.time = minCycleEnd

        val builder = TimePickerBuilder(context, this).apply {
            setDate(selectedDate)
            setRangDate(selectedDate, endDate)
            // Year, month and day columns only; hour, minute and second are hidden.
            setType(booleanArrayOf(true, true, true, false, false, false))
            setDividerColor(ContextCompat.getColor(requireContext(), R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            setOutSideCancelable(false)
            // The custom layout supplies its own finish and cancel views. Finish calls returnData,
            // which reports the date to onTimeSelect through the listener passed to the builder.
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val ivCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvSubmit.setOnClickListener {
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                ivCancel.setOnClickListener {
                    timePicker.dismiss()
                }
            }
        }


        // The click handlers above read timePicker only when tapped, after this assignment has
        // run, so the lateinit field is set by then.
        timePicker = builder.build()

        hideKeyboard(activity)
        timePicker.show()
    }

    override fun onTimeSelect(dateT: Date?, v: View?) {
        startDate = dateT
        // The end date spans minCycleNum days including the start: picking day 10 with minCycleNum
        // 7 gives day 16. Without a positive minCycleNum a seven-day span is used.
        val endDate = if ((selectedSeason?.minCycleNum ?: 0) > 0) {
            DateUtil.addDays(dateT, (selectedSeason?.minCycleNum ?: 0) - 1)
        } else {
            DateUtil.addDays(dateT, 6)
        }

        this.endDate = endDate

        tvStartTime.text = """${DateUtil.formatDate(dateT, "yyyy-MM-dd")}~${DateUtil.formatDate(endDate, "yyyy-MM-dd")}"""

        updateSubmitButton()
    }


    /**
     * Each time the province list arrives, the city column is emptied, the dialog is shown, and
     * the cities of whichever province the picker reports as selected are requested.
     */
    fun setProvinceData(datas: List<ProvinceListBean.ProvinceInfoBean>) {
        cityPicker.setProvinces(datas)
        val list = arrayListOf<CityInfoListBean.CityInfoBean>()
        cityPicker.setCities(list)
        cityPicker.show()
        val provinceInfoBean = cityPicker.selectedProvince as ProvinceListBean.ProvinceInfoBean?
        if (provinceInfoBean != null) {
            requestCities(provinceInfoBean.provinceId)
        }
    }

    fun setCityData(datas: List<CityInfoListBean.CityInfoBean>) {
        cityPicker.setCities(datas)
    }

    fun requestCities(provinceId: String) {
        val map = HashMap<String, Any>()
        map.put("provinceId", provinceId)
        val obsOne = BusinessApiHolder.getApi()
            .getCityList(EncryptedRequestBuilder.buildRequestBody(map))
        // Only successful responses update the city column; errors are ignored and leave the
        // column as it was.
        obsOne.request(this, object : BaseObserver<ResponseInfo<CityInfoListBean>>() {
            override fun onNext(t: ResponseInfo<CityInfoListBean>) {
                if (t.isSuccessResult) {
                    setCityData(t.data.cityInfoList)
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    fun requestProvinces() {
        // The loading indicator is hidden on both success and error; bindUntilDestroy ends the
        // subscription with the fragment.
        showLoading()
        val map = HashMap<String, Any>()
        BusinessApiHolder.getApi()
            .getProvinceList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<ProvinceListBean>>() {
                override fun onNext(t: ResponseInfo<ProvinceListBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        setProvinceData(t.data.provinceInfoList)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    /**
     * 提交团队
     */
    fun submitTeam() {
        val teamName = etTeamName.text.toString()
        val slogan = etSlogan.text.toString()
        val teamRemark = etRmark.text.toString()
        val map = HashMap<String, Any>()
        // Runs only from the confirm dialog, which opens after checkInput(true) passed, so the
        // season, province and city are set at this point.
        map["seasonCode"] = selectedSeason!!.seasonCode
        map["province"] = selectedProvince!!.provinceName
        map["city"] = selectedCity!!.cityName
        // Dates go to the server as yyyyMMdd, unlike the yyyy-MM-dd shown in tvStartTime.
        map["startDate"] = DateUtil.formatDate(startDate, "yyyyMMdd")
        map["endDate"] = DateUtil.formatDate(endDate, "yyyyMMdd")
        map["teamMinBuddyNum"] = minBuddyNum
        map["teamMaxBuddyNum"] = maxBuddyNum
        map["teamName"] = teamName
        // The remark is optional and is sent only when non-empty; the name and slogan are always
        // sent.
        if (!TextUtils.isEmpty(teamRemark))
            map["teamRemark"] = teamRemark
        map["watchword"] = slogan
        showLoading()
        val obs = TeamNetwork.getTeamApi()
            .openTeam(EncryptedRequestBuilder.buildRequestBody(map))
        obs.request(this, object : BaseObserver<ResponseInfo<OpenTeamBean>>() {
            override fun onNext(t: ResponseInfo<OpenTeamBean>) {
                hideLoading()
                if (t.isSuccessResult) {
                    // On success the server's OpenTeamBean rides on the event to whoever handles
                    // the next step; on failure only the loading indicator is hidden.
                    val event = CreateStepEvent(0, 1)
                    event.data = t.data
                    EventBus.getDefault().post(event)
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    //一系列输入校验
    fun checkInput(showToastHint: Boolean): Boolean {

        // Checks run in a fixed order and stop at the first failure, so only one toast is shown:
        // season, city, dates, member range, name, then slogan.
        if (selectedSeason == null) {
            if (showToastHint) showToast("未选择赛季")
            return false
        }

        if (selectedCity == null) {
            if (showToastHint) showToast("未选择城市")
            return false
        }

        if (endDate == null) {
            if (showToastHint) showToast("未选择活动时间")
            return false
        }

        if (maxBuddyNum == 0) {
            if (showToastHint) showToast("未选择团队人数")
            return false
        }

        val teamName = etTeamName.text.toString()
        val slogan = etSlogan.text.toString()

        // TextUtils.isEmpty only tests for zero length, so a name or slogan made only of spaces
        // passes.
        if (TextUtils.isEmpty(teamName)) {
            if (showToastHint) showToast("未填写团队名称")
            return false
        }

        if (TextUtils.isEmpty(slogan)) {
            if (showToastHint) showToast("未填写团队口号")
            return false
        }

        return true
    }
}

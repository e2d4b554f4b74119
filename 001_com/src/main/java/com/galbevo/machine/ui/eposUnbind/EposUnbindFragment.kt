/*
 * Shows a paged list of machines requested with machineStatus 3, lets the user mark rows or copy a
 * row's SN, and hands the marked rows to its host. onCreate reads productType and type from the
 * arguments written by newInstance. initView sets up the adapter and click handling, and loadData
 * builds the encrypted request from those fields plus searchKeyword and policyBean. searchMachine,
 * refreshList and refreshWithPolicy each reset to page 1 and call loadData, so they only change
 * what the next request carries. Selection lives in the adapter's select map, keyed by list
 * position with 1 meaning selected, and the click listener, selectAvailable, setAllChecked and
 * getSelectedMachines all read or write that map.
 */
package com.galbevo.machine.ui.eposUnbind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.ui.UiCallback
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineUnbindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.net.MachineApiHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EposUnbindFragment : LoadMoreFragment<BasePresenter, MachineDetailBean>(), UiCallback {

    private var productType: Int? = null
    /**
     * Mode passed by the host: 2 requests 200 rows with batchFlag 1, and other values request 20
     * rows. Bundle.getInt yields 0 for a missing key, so once arguments exist this is never null.
     */
    private var type: Int? = null
    /**
     * Null until refreshWithPolicy supplies one; loadData then sends an empty policyNo.
     */
    private var policyBean: PolicyBean? = null
    private var clipboardManager: ClipboardManager? = null
    /**
     * Empty means loadData adds no machineSnNo filter; once searchMachine replaces it, the keyword
     * stays in effect for later pages and refreshes.
     */
    private var searchKeyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt(KEY_PRODUCT_TYPE)
            type = it.getInt(KEY_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.machine_fragment_epos_unbind, container, false)


    override fun initView() {
        // Must run before any child click, which dereferences clipboardManager with !!.
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(requireContext(), R.color.common_line)).margin(DensityUtil.dp2px(15.0f), 0).build())
        setAdapter(MachineUnbindAdapter())
        mAdapter.setOnItemClickListener(SelectItemClickListener)
        // A child view click copies that row's snNo to the clipboard as plain text and confirms
        // with a toast.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: MachineDetailBean = adapter.data[position] as MachineDetailBean
                val clipData = ClipData.newPlainText("text", item.snNo)
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(this@EposUnbindFragment.getContext(), "复制成功", Toast.LENGTH_SHORT).show()
            }

        })
        // With no type argument or any type other than 0, one setter on getRefreshLayout() is called
        // with false; only type 0 takes the other call.
        if (type == null || type != 0) {
            getRefreshLayout().setEnableRefresh(false)
        } else {
            getRefreshLayout().autoRefresh()
        }
        setListener(this)
    }

    /**
     * The request is subscribed on the io scheduler and observed on the main thread, then passed
     * through ResponseCheckFunction before FragmentPageCallback receives it along with loadType.
     */
    override fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        // Throws if arguments were never set, since productType is only filled from them in
        // onCreate.
        map["productType"] = productType!!
        map["pageIndex"] = getPageIndex()
        // Batch mode (type 2) pages by 200 rows, and every other type pages by 20.
        if (type == null || type != 2) {
            map["pageSize"] = 20
        } else {
            map["pageSize"] = 200
        }
        map["machineStatus"] = 3
        if (!TextUtils.isEmpty(searchKeyword)) {
            map["machineSnNo"] = searchKeyword
        }
        if (type == 2) {
            map["batchFlag"] = 1
        }
        val policyNo = policyBean?.policyNo ?: ""
        map["policyNo"] = policyNo
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(FragmentPageCallback(loadType))
    }

    /**
     * Stores the keyword first so that the page-1 request made by loadData(0) filters by
     * machineSnNo.
     */
    fun searchMachine(searchMsg: String) {
        searchKeyword = searchMsg
        showLoading()
        setPageIndex(1)
        loadData(0)
    }

    /**
     * Sets each existing entry to 1 or 0 according to isAvailable, but positions above 19 are
     * always cleared; positions with no map entry are left untouched. For example, entries 0 to 24
     * with true leave 0 to 19 selected and 20 to 24 cleared.
     */
    fun selectAvailable(isAvailable: Boolean) {
        val map: MutableMap<Int, Int> = (mAdapter as MachineUnbindAdapter).getSelectMap()
        for (entry in map.entries) {
            // only the first 20 positions can be selected
            if (entry.key > 19) {
                entry.setValue(0)
            } else {
                entry.setValue(if (isAvailable) 1 else 0)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only positions that already have an entry in the select map change.
     */
    fun setAllChecked(isCheck: Boolean) {
        val map: MutableMap<Int, Int> = (mAdapter as MachineUnbindAdapter).getSelectMap()
        for (entry in map.entries) {
            entry.setValue(if (isCheck) 1 else 0)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A row counts as selected only when its position maps to exactly 1; missing entries and 0 are
     * skipped. The result keeps the adapter's data order.
     */
    fun getSelectedMachines(): List<MachineDetailBean> {
        val selectDatas = mutableListOf<MachineDetailBean>()
        mAdapter.data.forEachIndexed { index, bean ->
            val machineDetailBean = bean as MachineDetailBean
            val isSelect = (mAdapter as MachineUnbindAdapter).getSelectMap()[index]
            if (isSelect != null && isSelect == 1) {
                selectDatas.add(machineDetailBean)
            }
        }
        return selectDatas
    }

    fun refreshList() {
        showLoading()
        setPageIndex(1)
        // Clears the no-more-data state so paging can continue after the reload.
        getRefreshLayout().setNoMoreData(false)
        loadData(0)
    }

    fun refreshWithPolicy(policyBean: PolicyBean?) {
        showLoading()
        // Stored before loadData so the page-1 request carries its policyNo; passing null resets
        // it to an empty policyNo.
        this.policyBean = policyBean
        setPageIndex(1)
        getRefreshLayout().setNoMoreData(false)
        loadData(0)
    }

    /**
     * Toggles the clicked position in the select map: 0 becomes 1, any other stored value becomes
     * 0, and a position with no entry is stored as 0. Only the changed row is redrawn.
     */
    object SelectItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            var machineUnbindAdapter = (adapter as MachineUnbindAdapter)
            val isSelectShort = machineUnbindAdapter.getSelectMap()[position]
            if (isSelectShort == null) {
                machineUnbindAdapter.getSelectMap()[position] = 0
            } else {
                if (isSelectShort == 0) {
                    machineUnbindAdapter.getSelectMap()[position] = 1
                } else {
                    machineUnbindAdapter.getSelectMap()[position] = 0
                }
            }
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Forwards getTotalCount2 to the host only when the host is an EposUnbindActivity; other hosts
     * receive nothing.
     */
    override fun hideLoading2() {
        val activity = activity
        if (activity is EposUnbindActivity) {
            activity.setTotalCount(getTotalCount2())
        }
    }

    override fun showLoading2() {
    }

    companion object {
        const val KEY_PRODUCT_TYPE = "productType"
        const val KEY_TYPE = "type"

        /**
         * Both values go into the arguments so that onCreate can read them back; type picks the
         * refresh and paging behaviour used in initView and loadData.
         */
        fun newInstance(productType: Int, type: Int): EposUnbindFragment {
            val fragment = EposUnbindFragment()
            val args = Bundle()
            args.putInt(KEY_PRODUCT_TYPE, productType)
            args.putInt(KEY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}

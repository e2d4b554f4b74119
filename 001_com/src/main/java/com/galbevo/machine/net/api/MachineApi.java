package com.galbevo.machine.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.entity.AdjustSnDetail;
import com.galbevo.machine.entity.BuddySummaryBean;
import com.galbevo.machine.entity.CycleMachineBean;
import com.galbevo.machine.entity.DivideOrderBean;
import com.galbevo.machine.entity.DivideSnBean;
import com.galbevo.machine.entity.HandleSnAmount;
import com.galbevo.machine.entity.HandleSnDetailResult;
import com.galbevo.machine.entity.MachineActiveBean;
import com.galbevo.machine.entity.MachineDetailBean;
import com.galbevo.machine.entity.MachineManageListBean;
import com.galbevo.machine.entity.MachineNumBean;
import com.galbevo.machine.entity.MachineRecordBean;
import com.galbevo.machine.entity.MachineRecordDetailBean;
import com.galbevo.machine.entity.PolicyResult;
import com.galbevo.machine.entity.PosTransferSwitchBean;
import com.galbevo.machine.entity.StockSnList;
import com.galbevo.machine.entity.TransRule;
import com.galbevo.machine.entity.TransferRecordPagingBean;
import com.galbevo.machine.entity.UnbindRecord;
import com.galbevo.machine.entity.ZeroMachineProductBean;
import com.galbevo.machine.entity.ZeroTransferDataBean;
import com.galbevo.pos.entity.NetRateList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MachineApi {

    /**
     * 查询换机设备列表
     *
     * @param req 请求体
     * @return CycleMachineBean
     */
    @POST("rest/machine/swapsnlist")
    Observable<ResponseInfo<CycleMachineBean>> getCycleMachineList(@Body RequestBody req);

    /**
     * 查询伙伴汇总统计
     *
     * @param req 请求体
     * @return BuddySummaryBean
     */
    @POST("rest/machine/buddysummary")
    Observable<ResponseInfo<BuddySummaryBean>> queryBuddySummary(@Body RequestBody req);

    /**
     * 查询sn调账列表
     *
     * @param req 请求体
     * @return AdjustSnDetail
     */
    @POST("rest/store/ext/snadjustlist")
    Observable<ResponseInfo<PagingBean<AdjustSnDetail>>> getSnAdjustList(@Body RequestBody req);

    /**
     * 申请机具接口
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/applymachine")
    Observable<ResponseInfo> submitMachineApply(@Body RequestBody req);

    /**
     * 查询指定设备明细列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specSnDetailList")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getInventoryDetailList(@Body RequestBody req);

    /**
     * 修改流量费政策
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/updatePlatFluxPolicy")
    Observable<ResponseInfo> modifyFlowPolicy(@Body RequestBody req);

    /**
     * sn调账
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/store/ext/snadjust")
    Observable<ResponseInfo> applyAdjustSn(@Body RequestBody req);

    /**
     * 查询商户SN列表
     *
     * @param req 请求体
     * @return StockSnList
     */
    @POST("rest/store/ext/querymersn")
    Observable<ResponseInfo<StockSnList>> getStockSnList(@Body RequestBody req);

    /**
     * 查询sn划拨规则接口
     *
     * @param req 请求体
     * @return TransRule
     */
    @POST("rest/machine/snTransRule")
    Observable<ResponseInfo<TransRule>> getTransferRule(@Body RequestBody req);

    /**
     * 查询待处理设备明细
     *
     * @param req 请求体
     * @return HandleSnDetailResult
     */
    @POST("rest/machine/pendingStatSnDetail")
    Observable<ResponseInfo<HandleSnDetailResult>> getHandleSnDetailList(@Body RequestBody req);

    /**
     * 查询设备列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machinequery")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getMachineList(@Body RequestBody req);

    /**
     * 查询设备政策
     *
     * @param req 请求体
     * @return PolicyResult
     */
    @POST("rest/machine/platSnPolicy")
    Observable<ResponseInfo<PolicyResult>> fetchPolicies(@Body RequestBody req);

    /**
     * 查询机具调出明细
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machineDialOutDetail")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getTransferRecordDetail(@Body RequestBody req);

    /**
     * 机具划拨给伙伴
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/machinetransferbuddy")
    Observable<ResponseInfo> transferMachines(@Body RequestBody req);

    /**
     * 查询机具调出列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machineDialOut")
    Observable<ResponseInfo<TransferRecordPagingBean>> getTransferRecordList(@Body RequestBody req);

    /**
     * 修改sn政策
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/updatePlatSnPolicy")
    Observable<ResponseInfo> modifyPolicy(@Body RequestBody req);

    /**
     * 提交设备转换申请
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/specConvertApply")
    Observable<ResponseInfo> changeZeroMachine(@Body RequestBody req);

    /**
     * 查询机具统计列表
     *
     * @param req 请求体
     * @return MachineManageListBean
     */
    @POST("rest/machine/statmachinelist")
    Observable<ResponseInfo<MachineManageListBean>> getMachineManageList(@Body RequestBody req);

    /**
     * 机具申请记录
     *
     * @param req 请求体
     * @return MachineRecordBean
     */
    @POST("rest/machine/applymachinelist")
    Observable<ResponseInfo<PagingBean<MachineRecordBean>>> getMachineRecordList(@Body RequestBody req);

    /**
     * 机具申请记录详情
     *
     * @param req 请求体
     * @return MachineRecordDetailBean
     */
    @POST("rest/machine/applymachinedetail")
    Observable<ResponseInfo<MachineRecordDetailBean>> getMachineRecordDetail(@Body RequestBody req);

    /**
     * 申请sn费率修改接口
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/snRateApply")
    Observable<ResponseInfo> modifyRate(@Body RequestBody req);

    /**
     * 查询设备统计
     *
     * @param req 请求体
     * @return MachineNumBean
     */
    @POST("rest/machine/statmachine")
    Observable<ResponseInfo<MachineNumBean>> getMachineNum(@Body RequestBody req);

    /**
     * sn解绑申请
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/store/ext/snUntie")
    Observable<ResponseInfo> applyUnbindSn(@Body RequestBody req);

    /**
     * 查询指定设备划拨明细列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specSnTransDetailList")
    Observable<ResponseInfo<ZeroTransferDataBean>> getZeroMachineTransferData(@Body RequestBody req);

    /**
     * 查询指定条件的设备列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specMachineQuery")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getZeroMachineChangeList(@Body RequestBody req);

    /**
     * 查询sn费率列表
     *
     * @param req 请求体
     * @return NetRateList
     */
    @POST("rest/common/snRateList")
    Observable<ResponseInfo<NetRateList>> getRateList(@Body RequestBody req);

    /**
     * 处理设备
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/dealMachine")
    Observable<ResponseInfo> dealTransfer(@Body RequestBody req);

    /**
     * 查询指定库存产品列表
     *
     * @param req 请求体
     * @return ZeroMachineProductBean
     */
    @POST("rest/machine/specStockProduct")
    Observable<ResponseInfo<ZeroMachineProductBean>> getZeroMachineProducts(@Body RequestBody req);

    /**
     * 查询流量费政策
     *
     * @param req 请求体
     * @return PolicyResult
     */
    @POST("rest/machine/platFluxPolicy")
    Observable<ResponseInfo<PolicyResult>> queryPolicyList(@Body RequestBody req);

    /**
     * 设备激活量统计
     *
     * @param req 请求体
     * @return MachineActiveBean
     */
    @POST("rest/machine/statmachineactive")
    Observable<ResponseInfo<MachineActiveBean>> getMachineActiveInfo(@Body RequestBody req);

    /**
     * 查询待处理设备统计
     *
     * @param req 请求体
     * @return HandleSnAmount
     */
    @POST("rest/machine/pendingStatSn")
    Observable<ResponseInfo<HandleSnAmount>> getHandleSnAmount(@Body RequestBody req);

    /**
     * 查询SN解绑记录
     *
     * @param req 请求体
     * @return UnbindRecord
     */
    @POST("rest/store/ext/snUntieList")
    Observable<ResponseInfo<PagingBean<UnbindRecord>>> getUnbindSnRecord(@Body RequestBody req);

    /**
     * 获取pos机划拨开关
     */
    @POST("rest/common/postransferswitch")
    Observable<ResponseInfo<PosTransferSwitchBean>> getPosTransferSwitch(@Body RequestBody req);

    /**
     * 按起止SN号段划拨
     *
     * @param req 请求体 {transferBuddyNo, productType, startSn, endSn, transFlag}
     * @return ResponseInfo
     */
    @POST("rest/machine/transferSnSegment")
    Observable<ResponseInfo> transferSnSegment(@Body RequestBody req);

    /**
     * 可分仓调拨的库存机具
     *
     * @param req 请求体 {productType, machineStatus, machineSnNo, pageIndex, pageSize}
     * @return MachineDetailBean
     */
    @POST("rest/machine/branchMachineList")
    Observable<ResponseInfo<PagingBean<MachineDetailBean>>> getSelfMachineAgentBranchMachineList(@Body RequestBody req);

    /**
     * 提交分仓调拨申请
     *
     * @param req 请求体 {productType, storeNo, snNos 或 startSn/endSn}
     * @return ResponseInfo
     */
    @POST("rest/machine/divideApply")
    Observable<ResponseInfo> applyDivide(@Body RequestBody req);

    /**
     * 分仓调拨申请记录
     *
     * @param req 请求体 {pageIndex, pageSize}
     * @return DivideOrderBean
     */
    @POST("rest/machine/divideOrderList")
    Observable<ResponseInfo<PagingBean<DivideOrderBean>>> getDivideOrderList(@Body RequestBody req);

    /**
     * 调拨申请的SN
     *
     * @param req 请求体 {recNo, pageIndex, pageSize}
     * @return DivideSnBean
     */
    @POST("rest/machine/divideSnList")
    Observable<ResponseInfo<PagingBean<DivideSnBean>>> getDivideSnList(@Body RequestBody req);

    /**
     * 取消分仓调拨申请
     *
     * @param req 请求体 {recNo}
     * @return ResponseInfo
     */
    @POST("rest/machine/divideCancel")
    Observable<ResponseInfo> cancelDivideApply(@Body RequestBody req);
}

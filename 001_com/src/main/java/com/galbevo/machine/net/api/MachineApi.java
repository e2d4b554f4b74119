package com.galbevo.machine.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.machine.entity.AdjustSnDetail;
import com.galbevo.machine.entity.BuddySummaryBean;
import com.galbevo.machine.entity.CycleMachineBean;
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
import com.galbevo.machine.entity.UnbindRecord;
import com.galbevo.machine.entity.ZeroMachineProductBean;
import com.galbevo.pos.entity.NetRateList;

import io.reactivex.n;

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
    n<ResponseInfo<CycleMachineBean>> getSwapSnList(@Body RequestBody req);

    /**
     * 查询伙伴汇总统计
     *
     * @param req 请求体
     * @return BuddySummaryBean
     */
    @POST("rest/machine/buddysummary")
    n<ResponseInfo<BuddySummaryBean>> getBuddySummary(@Body RequestBody req);

    /**
     * 查询sn调账列表
     *
     * @param req 请求体
     * @return AdjustSnDetail
     */
    @POST("rest/store/ext/snadjustlist")
    n<ResponseInfo<PagingBean<AdjustSnDetail>>> getSnAdjustList(@Body RequestBody req);

    /**
     * 申请机具接口
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/applymachine")
    n<ResponseInfo> applyMachine(@Body RequestBody req);

    /**
     * 查询指定设备明细列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specSnDetailList")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> getSpecSnDetailList(@Body RequestBody req);

    /**
     * 修改流量费政策
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/updatePlatFluxPolicy")
    n<ResponseInfo> updatePlatFluxPolicy(@Body RequestBody req);

    /**
     * sn调账
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/store/ext/snadjust")
    n<ResponseInfo> adjustSn(@Body RequestBody req);

    /**
     * 查询商户SN列表
     *
     * @param req 请求体
     * @return StockSnList
     */
    @POST("rest/store/ext/querymersn")
    n<ResponseInfo<StockSnList>> queryMerchantSnList(@Body RequestBody req);

    /**
     * 查询sn划拨规则接口
     *
     * @param req 请求体
     * @return TransRule
     */
    @POST("rest/machine/snTransRule")
    n<ResponseInfo<TransRule>> getSnTransRule(@Body RequestBody req);

    /**
     * 查询待处理设备明细
     *
     * @param req 请求体
     * @return HandleSnDetailResult
     */
    @POST("rest/machine/pendingStatSnDetail")
    n<ResponseInfo<HandleSnDetailResult>> getPendingStatSnDetail(@Body RequestBody req);

    /**
     * 查询设备列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machinequery")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> queryMachine(@Body RequestBody req);

    /**
     * 查询设备政策
     *
     * @param req 请求体
     * @return PolicyResult
     */
    @POST("rest/machine/platSnPolicy")
    n<ResponseInfo<PolicyResult>> getPlatSnPolicy(@Body RequestBody req);

    /**
     * 查询机具调出明细
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machineDialOutDetail")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> getMachineDialOutDetail(@Body RequestBody req);

    /**
     * 机具划拨给伙伴
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/machinetransferbuddy")
    n<ResponseInfo> transferMachineToBuddy(@Body RequestBody req);

    /**
     * 查询机具调出列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/machineDialOut")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> getMachineDialOut(@Body RequestBody req);

    /**
     * 修改sn政策
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/updatePlatSnPolicy")
    n<ResponseInfo> updatePlatSnPolicy(@Body RequestBody req);

    /**
     * 提交设备转换申请
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/specConvertApply")
    n<ResponseInfo> applySpecConvert(@Body RequestBody req);

    /**
     * 查询机具统计列表
     *
     * @param req 请求体
     * @return MachineManageListBean
     */
    @POST("rest/machine/statmachinelist")
    n<ResponseInfo<MachineManageListBean>> getStatMachineList(@Body RequestBody req);

    /**
     * 机具申请记录
     *
     * @param req 请求体
     * @return MachineRecordBean
     */
    @POST("rest/machine/applymachinelist")
    n<ResponseInfo<PagingBean<MachineRecordBean>>> getApplyMachineList(@Body RequestBody req);

    /**
     * 机具申请记录详情
     *
     * @param req 请求体
     * @return MachineRecordDetailBean
     */
    @POST("rest/machine/applymachinedetail")
    n<ResponseInfo<MachineRecordDetailBean>> getApplyMachineDetail(@Body RequestBody req);

    /**
     * 申请sn费率修改接口
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/snRateApply")
    n<ResponseInfo> applySnRate(@Body RequestBody req);

    /**
     * 查询设备统计
     *
     * @param req 请求体
     * @return MachineNumBean
     */
    @POST("rest/machine/statmachine")
    n<ResponseInfo<MachineNumBean>> getStatMachine(@Body RequestBody req);

    /**
     * sn解绑申请
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/store/ext/snUntie")
    n<ResponseInfo> untieSn(@Body RequestBody req);

    /**
     * 查询指定设备划拨明细列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specSnTransDetailList")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> getSpecSnTransDetailList(@Body RequestBody req);

    /**
     * 查询指定条件的设备列表
     *
     * @param req 请求体
     * @return MachineDetailBean
     */
    @POST("rest/machine/specMachineQuery")
    n<ResponseInfo<PagingBean<MachineDetailBean>>> querySpecMachine(@Body RequestBody req);

    /**
     * 查询sn费率列表
     *
     * @param req 请求体
     * @return NetRateList
     */
    @POST("rest/common/snRateList")
    n<ResponseInfo<NetRateList>> getSnRateList(@Body RequestBody req);

    /**
     * 处理设备
     *
     * @param req 请求体
     * @return ResponseInfo
     */
    @POST("rest/machine/dealMachine")
    n<ResponseInfo> dealMachine(@Body RequestBody req);

    /**
     * 查询指定库存产品列表
     *
     * @param req 请求体
     * @return ZeroMachineProductBean
     */
    @POST("rest/machine/specStockProduct")
    n<ResponseInfo<ZeroMachineProductBean>> getSpecStockProduct(@Body RequestBody req);

    /**
     * 查询流量费政策
     *
     * @param req 请求体
     * @return PolicyResult
     */
    @POST("rest/machine/platFluxPolicy")
    n<ResponseInfo<PolicyResult>> getPlatFluxPolicy(@Body RequestBody req);

    /**
     * 设备激活量统计
     *
     * @param req 请求体
     * @return MachineActiveBean
     */
    @POST("rest/machine/statmachineactive")
    n<ResponseInfo<MachineActiveBean>> getStatMachineActive(@Body RequestBody req);

    /**
     * 查询待处理设备统计
     *
     * @param req 请求体
     * @return HandleSnAmount
     */
    @POST("rest/machine/pendingStatSn")
    n<ResponseInfo<HandleSnAmount>> getPendingStatSn(@Body RequestBody req);

    /**
     * 查询SN解绑记录
     *
     * @param req 请求体
     * @return UnbindRecord
     */
    @POST("rest/store/ext/snUntieList")
    n<ResponseInfo<PagingBean<UnbindRecord>>> getSnUntieList(@Body RequestBody req);

    /**
     * 获取pos机划拨开关
     */
    @POST("rest/common/postransferswitch")
    n<ResponseInfo<PosTransferSwitchBean>> getPosTransferSwitch(@Body RequestBody req);
}

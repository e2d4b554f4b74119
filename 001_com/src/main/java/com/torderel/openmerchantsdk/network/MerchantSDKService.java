/*
 * Declares the merchant SDK's backend calls as a Retrofit interface. Each method becomes an HTTP
 * request on the relative path in its annotation, and its reply is parsed into ApiResponse, typed
 * with the model in the generic where there is one, and delivered as an RxJava2 Flowable. Request
 * bodies are untyped Maps, which the Gson converter set up in BaseTorderel turns into JSON.
 * getSign is the only method with no sign header; every other call sends its String argument as
 * the sign header, and six of them (group/list, getOprInfo, isAuthorize, getNeedModifyCount,
 * getConfig, getPriorityTotalNum) take no body at all. getPayRate and getPayRateBySn both post to
 * pay/getPayRate, so the model a reply is parsed into depends only on which method the caller
 * picks.
 */
package com.torderel.openmerchantsdk.network;

import com.torderel.openmerchantsdk.model.AccStatusModel;
import com.torderel.openmerchantsdk.model.BankBranchModel;
import com.torderel.openmerchantsdk.model.BankModel;
import com.torderel.openmerchantsdk.model.BusinessFirstLevelModel;
import com.torderel.openmerchantsdk.model.BusinessSecondLevelModel;
import com.torderel.openmerchantsdk.model.CardbinListModel;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.ConfigModel;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.model.ImagePathModel;
import com.torderel.openmerchantsdk.model.LiveIdentifyModel;
import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.model.MchtDetailModel;
import com.torderel.openmerchantsdk.model.MerchantListModel;
import com.torderel.openmerchantsdk.model.OprInfoModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.model.PayRateModel;
import com.torderel.openmerchantsdk.model.SensitiveModel;
import com.torderel.openmerchantsdk.model.SignModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * @Description 商户主业务接口定义
 */

public interface MerchantSDKService {
    //获取加密串
    @POST("oprInfo/generateSign")
    Flowable<ApiResponse<SignModel>> getSign(@Body Map params);

    //获取group中的一级类别接口
    @GET("group/list")
    Flowable<ApiResponse<List<BusinessFirstLevelModel>>> getBusinessFirstLevel(@Header("sign") String sign);

    @POST("group/getBusinessList")
    Flowable<ApiResponse<List<BusinessSecondLevelModel>>> getBussinessSecondLevel(@Body Map params, @Header("sign") String sign);

    //根据行业id找二级行业
    @POST("group/getOneBusiness")
    Flowable<ApiResponse<BusinessSecondLevelModel>> getOneBusiness(@Body Map params, @Header("sign") String sign);

    //获取门户名称和id
    @POST("oprInfo/getOprInfo")
    Flowable<ApiResponse<OprInfoModel>> getOprInfo(@Header("sign") String sign);

    //获取银行信息列表
    @POST("bankInfo/getBankInfoList")
    Flowable<ApiResponse<List<BankModel>>> getBankInfoList(@Body Map params, @Header("sign") String sign);

    //获取支行列表
    @POST("bankInfo/getZBankInfoList")
    Flowable<ApiResponse<List<BankBranchModel>>> getBankBranchList(@Body Map params, @Header("sign") String sign);

    //银行卡bin列表查询
    @POST("bankInfo/getBankCardBin")
    Flowable<ApiResponse<CardbinListModel>> getBankCardBin(@Body Map params, @Header("sign") String sign);

    //验证银行账号是否正确
    @POST("bankInfo/verifyAcctNo")
    Flowable<ApiResponse<Boolean>> verifyAcctNo(@Body Map params, @Header("sign") String sign);

    //验证营业执照号是否已经存在 true为存在 false不存在
    @POST("mchtBase/verifyLicNo")
    Flowable<ApiResponse<Boolean>> verifyLicNo(@Body Map params, @Header("sign") String sign);

    //验证法人身份证号是否已经存在
    @POST("mchtBase/verifyIdNo")
    Flowable<ApiResponse<Boolean>> verifyIdNo(@Body Map params, @Header("sign") String sign);

    //校验SN
    @POST("term/checkSN")
    Flowable<ApiResponse<CheckSnModel>> checkSn(@Body Map params, @Header("sign") String sign);

    //入网前种种校验
    @POST("mchtBase/beforeEnterMcht")
    Flowable<ApiResponse> beforeEnterMcht(@Body Map params, @Header("sign") String sign);

    //生成商户
    @POST("mchtBase/create")
    Flowable<ApiResponse> create(@Body Map params, @Header("sign") String sign);

    //修改时获取驳回信息与图片信息
    @POST("mchtBase/getBackMcht")
    Flowable<ApiResponse> getBackMcht(@Body Map params, @Header("sign") String sign);

    //商户列表页
    @POST("mchtBase/queryMchtList")
    Flowable<ApiResponse<MerchantListModel>> queryMchtList(@Body Map params, @Header("sign") String sign);

    //商户概要列表
    @POST("mchtBase/getMchtSummaryList")
    Flowable<ApiResponse<MerchantListModel>> getMchtSummaryList(@Body Map params, @Header("sign") String sign);

    //该商户服务商是否有查询通道时权限
    @POST("oprInfo/isAuthorize")
    Flowable<ApiResponse<Boolean>> isAuthorize(@Header("sign") String sign);

    //查询某笔代付交易结果：
    @POST("pay/getPayRate")
    Flowable<ApiResponse<PayRateModel>> getPayRate(@Body Map params, @Header("sign") String sign);

    //通过Sn查询某笔代付交易结果
    @POST("pay/getPayRate")
    Flowable<ApiResponse<List<PayRateBySnModel>>> getPayRateBySn(@Body Map params, @Header("sign") String sign);

    //查询某笔入账交易列表
    @POST("pay/list")
    Flowable<ApiResponse<List<PayListModel>>> payList(@Body Map params, @Header("sign") String sign);

    //查询敏感词
    @POST("common/sensitive")
    Flowable<ApiResponse<SensitiveModel>> sensitive(@Body Map params, @Header("sign") String sign);

    //位置反查
    @POST("location/translate")
    Flowable<ApiResponse<LocationModel>> translateLocation(@Body Map params, @Header("sign") String sign);

    //需要整改的总数
    @POST("mchtBase/getNeedModifyCount")
    Flowable<ApiResponse<Integer>> getNeedModifyCount(@Header("sign") String sign);

    //按代理商分组的可查询列表
    @POST("mchtBase/getBrandMchtInfo")
    Flowable<ApiResponse<List<GroupMerchantModel>>> getBrandMchtInfo(@Body Map params, @Header("sign") String sign);

    //查询下载接口以及SDKappkey
    @POST("common/getConfig")
    Flowable<ApiResponse<ConfigModel>> getConfig(@Header("sign") String sign);

    //文件上传
    @Multipart
    @POST("upload/file")
    Flowable<ApiResponse<ImagePathModel>> uploadFile(@Part("image\"; filename=\"image.png\" ") RequestBody file, @Header("sign") String sign,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * This is the same multipart post to upload/file as the overload above, minus the extra form
     * fields. The part name string closes the quoted name early and appends a filename attribute.
     * The Content-Disposition that Retrofit builds therefore carries name="image" and
     * filename="image.png", so every upload reaches the server as image.png whatever its bytes
     * are. The part's content type comes from the MediaType of the given RequestBody. In the
     * overload with a PartMap, each map entry becomes one more part named by its key, added after
     * the image part.
     */
    @Multipart
    @POST("upload/file")
    Flowable<ApiResponse<ImagePathModel>> uploadFile(@Part("image\"; filename=\"image.png\" ") RequestBody file, @Header("sign") String sign);

    //活体识别
    @POST("common/liveIndentify")
    Flowable<ApiResponse<LiveIdentifyModel>> liveIndentify(@Body Map param, @Header("sign") String sign);

    //获取待处理订单数量
    @POST("mchtBase/getPriorityTotalNum")
    Flowable<ApiResponse<Integer>> getPriorityTotalNum(@Header("sign") String sign);

    //查询接口获取商户详情
    @POST("mchtBase/getMchtDetail")
    Flowable<ApiResponse<MchtDetailModel>> getMchtDetail(@Body Map param, @Header("sign") String sign);

    //删除商户草稿
    @POST("mchtBase/deleteMcht")
    Flowable<ApiResponse> deleteMcht(@Body Map param, @Header("sign") String sign);

    //根据商户sn获取更新状态
    @POST("mchtBase/accStatus")
    Flowable<ApiResponse<AccStatusModel>> accStatus(@Body Map param, @Header("sign") String sign);

    //验证验证码是否正确
    @POST("mchtBase/checkVerifyCode")
    Flowable<ApiResponse<Boolean>> checkVerifyCode(@Body Map param, @Header("sign") String sign);

    //发送验证码
    @POST("mchtBase/sendVerifyCode")
    Flowable<ApiResponse<Boolean>> sendVerifyCode(@Body Map param, @Header("sign") String sign);

    //解绑机具
    @POST("term/unbund")
    Flowable<ApiResponse> unbund(@Body Map param, @Header("sign") String sign);
}

package com.galbevo.commonbusiness.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.AddressBean;
import com.galbevo.commonbusiness.entity.AdvertSwitch;
import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.CodeRebackBean;
import com.galbevo.commonbusiness.entity.PayChannelResultBean;
import com.galbevo.commonbusiness.entity.PayOrderResultBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.commonbusiness.entity.TipBean;
import com.galbevo.commonbusiness.entity.UploadImgBackBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * RetrofitService
 *
 */
public interface BusinessApiService {
    /**
     * 获取验证码
     *
     * @param req 请求参数
     */
    @POST("rest/user/mobile")
    Observable<ResponseInfo<CodeRebackBean>> sendMobileCode(@Body RequestBody req);

    /**
     * 获取注销验证码
     *
     * @param req 请求参数
     */
    @POST("rest/user/cancelMobile")
    Observable<ResponseInfo<CodeRebackBean>> cancelMobile(@Body RequestBody req);

    /**
     * 下单
     *
     * @param req 请求参数
     */
    @POST("rest/mall/payorder")
    Observable<ResponseInfo<PayOrderResultBean>> payOrder(@Body RequestBody req);

    /**
     * APP公告
     *
     * @param req 请求参数
     */
    @POST("rest/common/appnotice")
    Observable<ResponseInfo<TipBean>> getNoticeInfo(@Body RequestBody req);

    /**
     * 通用广告开关
     *
     * @param req 请求参数
     */
    @POST("rest/common/queryAdvertWitch")
    Observable<ResponseInfo<AdvertSwitch>> getAdvertSwitch(@Body RequestBody req);

    /**
     * 银行卡。身份证OCR识别接口
     *
     * @param bodys 请求参数
     */
    @Multipart
    @POST("rest/upload/file/ocrImage")
    Observable<ResponseInfo<UploadImgBackBean>> uploadOcrImage(@Part List<MultipartBody.Part> bodys);

    /**
     * 小伙伴产品列表
     *
     * @param req 请求参数
     */
    @POST("rest/buddy/product/buddylist")
    Observable<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>> getPartnerList(@Body RequestBody req);

    /**
     * 城市列表
     *
     * @param req 请求参数
     * @return ResponseInfo<CityInfoListBean>
     */
    @POST("rest/common/city")
    Observable<ResponseInfo<CityInfoListBean>> getCityList(@Body RequestBody req);

    /**
     * 意见反馈
     */
    @POST("rest/app/feedback")
    Observable<ResponseInfo> submitFeedback(@Body RequestBody req);

    /**
     * 静态资源
     */
    @POST("rest/common/statisresources")
    Observable<ResponseInfo<StaticResources>> queryStaticResources(@Body RequestBody req);

    /**
     * 获取省份列表
     */
    @POST("rest/common/province")
    Observable<ResponseInfo<ProvinceListBean>> getProvinceList(@Body RequestBody req);


    /**
     * 选择门店
     */
    @POST("rest/buddy/store/productstorelist")
    Observable<ResponseInfo<StoreListBean>> getStoreList(@Body RequestBody req);

    /**
     * 查询我的收货地址
     */
    @POST("rest/mall/addresslist")
    Observable<ResponseInfo<PagingBean<AddressBean>>> getAddressList(@Body RequestBody req);

    /**
     * 签名校验
     */
    @Multipart
    @POST("rest/upload/file/imagesigncheck")
    Observable<ResponseInfo> checkImageSign(@Part List<MultipartBody.Part> bodys);

    /**
     * 支付渠道查询接口
     */
    @POST("rest/common/paychannel")
    Observable<ResponseInfo<PayChannelResultBean>> getPayChannelList(@Body RequestBody req);

    /**
     * 普通图片上传
     */
    @Multipart
    @POST("rest/upload/file/image")
    Observable<ResponseInfo<UploadImgBackBean>> uploadImage(@Part List<MultipartBody.Part> bodys);

}

/*
 * Declares the mall HTTP calls as Retrofit methods. Every one is a POST that sends a caller-built
 * RequestBody unchanged and returns an RxJava Observable of the shared ResponseInfo wrapper. Calls
 * with typed data name their data class as ResponseInfo's type argument, with paged lists wrapped
 * in PagingBean. Calls declared with a raw ResponseInfo carry no typed data. Paths have no leading
 * slash, so Retrofit resolves them relative to the base URL of the instance that MallApiProvider
 * creates.
 */
package com.galbevo.mall.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.mall.entity.CommodityBean;
import com.galbevo.mall.entity.CommodityDetailBean;
import com.galbevo.mall.entity.CyclesnResultBean;
import com.galbevo.mall.entity.NetShopCarBean;
import com.galbevo.mall.entity.OrderDetailBean;
import com.galbevo.mall.entity.OrderListBean;
import com.galbevo.mall.entity.OrderResultBean;
import com.galbevo.mall.entity.ShopCarNumBean;
import com.galbevo.mall.entity.ShopCarSettleBean;
import com.galbevo.mall.entity.VouchePagingBean;
import com.galbevo.mall.entity.VoucherResultBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations, and returning Observable
 * needs an RxJava2 call adapter registered on that Retrofit instance. The request is sent only
 * when the Observable is subscribed, and each new subscription sends it again. Subscribing twice
 * to createOrder therefore posts to rest/mall/addorder twice.
 */
public interface MallApi {

    //获取商品列表
    @POST("rest/mall/productlist")
    Observable<ResponseInfo<PagingBean<CommodityBean>>> getCommodityList(@Body RequestBody requestBody);

    //获取商品详情
    @POST("rest/mall/productdetail")
    Observable<ResponseInfo<CommodityDetailBean>> getProductDetail(@Body RequestBody requestBody);

    //查询抵用券列表
    @POST("rest/activity/voucherlist")
    Observable<ResponseInfo<VoucherResultBean>> getVoucherList(@Body RequestBody requestBody);

    //分页查询发放的抵用券
    @POST("rest/activity/voucherrewardpagelist")
    Observable<ResponseInfo<VouchePagingBean>> getVoucherRewardPageList(@Body RequestBody requestBody);

    //查询机身码列表
    @POST("rest/machine/cyclesnlist")
    Observable<ResponseInfo<CyclesnResultBean>> getCycleSnList(@Body RequestBody requestBody);

    //新增地址
    @POST("rest/mall/addaddress")
    Observable<ResponseInfo> addAddress(@Body RequestBody requestBody);

    //修改地址
    @POST("rest/mall/updateaddress")
    Observable<ResponseInfo> updateAddress(@Body RequestBody requestBody);

    //商品下单
    @POST("rest/mall/addorder")
    Observable<ResponseInfo<OrderResultBean>> createOrder(@Body RequestBody requestBody);

    //购物车多商品下单
    @POST("rest/mall/addCartOrder")
    Observable<ResponseInfo<OrderResultBean>> addCartOrder(@Body RequestBody requestBody);

    //删除地址
    @POST("rest/mall/deleteaddress")
    Observable<ResponseInfo> deleteAddress(@Body RequestBody requestBody);

    //订单列表
    @POST("rest/mall/orderlist")
    Observable<ResponseInfo<PagingBean<OrderListBean>>> getOrderList(@Body RequestBody requestBody);

    //订单详情查询
    @POST("rest/mall/giftOrderDetail")
    Observable<ResponseInfo<OrderDetailBean>> getOrderDetail(@Body RequestBody requestBody);

    //购物车商品数量查询
    @POST("rest/spCart/spCartOrderNum")
    Observable<ResponseInfo<ShopCarNumBean>> getShopCarNum(@Body RequestBody requestBody);

    //添加商品到购物车
    @POST("rest/spCart/addProductCart")
    Observable<ResponseInfo> addShopCar(@Body RequestBody requestBody);

    //购物车商品订单查询
    @POST("rest/spCart/cartOrderList")
    Observable<ResponseInfo<NetShopCarBean>> getShopCar(@Body RequestBody requestBody);

    //购物车删除商品
    @POST("rest/spCart/deleteCart")
    Observable<ResponseInfo> deleteShopCarGoods(@Body RequestBody requestBody);

    //购物车结算勾选
    @POST("rest/spCart/settleCart")
    Observable<ResponseInfo> updateShopCar(@Body RequestBody requestBody);

    //购物车勾选商品结算
    @POST("rest/spCart/settleCartOrder")
    Observable<ResponseInfo<ShopCarSettleBean>> settleShopCar(@Body RequestBody requestBody);

    //查询购物车商品可赠送的店铺
    @POST("rest/spCart/giftCartStore")
    Observable<ResponseInfo<StoreListBean>> getShopCarStoreList(@Body RequestBody requestBody);

    //购物车商品更新订单店铺
    @POST("rest/spCart/updCartOrderStore")
    Observable<ResponseInfo> modifyShopCar(@Body RequestBody requestBody);
}

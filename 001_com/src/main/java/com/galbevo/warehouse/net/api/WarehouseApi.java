/*
 * Declares the Retrofit endpoints for store, SN and supply-order operations. Each method POSTs its
 * RequestBody unchanged as the HTTP body to a path resolved against the base URL of the Retrofit
 * that builds it. Each returns an Observable of the server's ResponseInfo wrapper. Callers get an
 * instance through WarehouseApiProvider, and the caller alone decides what the body contains and
 * how it is encoded.
 */
package com.galbevo.warehouse.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.warehouse.entity.NetBuddyStoreBean;
import com.galbevo.warehouse.entity.NetStoreChannelBean;
import com.galbevo.warehouse.entity.OrderBrief;
import com.galbevo.warehouse.entity.OrderDetail;
import com.galbevo.warehouse.entity.SNListResultBean;
import com.galbevo.warehouse.entity.SendSnBean;
import com.galbevo.warehouse.entity.SnBelongDetailList;
import com.galbevo.warehouse.entity.SupplyStoreOrderBean;
import com.galbevo.warehouse.entity.SupplyStoreOrderDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Only applySupplyStore and orderDeliver return a raw ResponseInfo with no typed payload.
 * pagingOrders, getSendSnList and getSupplyStoreOrderList wrap their results in PagingBean.
 * snSearch and unOutboundSearch share the SnBelongDetailList result type, so changing that class
 * affects both.
 */
public interface WarehouseApi {

    //库存列表
    @POST("rest/buddy/store/querysn")
    Observable<ResponseInfo<SNListResultBean>> getSnListByOrderNo(@Body RequestBody requestBody);

    //查询buddy的子st订单详情
    @POST("rest/buddy/store/orderdetail")
    Observable<ResponseInfo<OrderDetail>> getOrderDetail(@Body RequestBody requestBody);

    //查询子st供货订单详情
    @POST("rest/storeSupply/supplySubDetail")
    Observable<ResponseInfo<SupplyStoreOrderDetailBean>> getSupplyStoreDetail(@Body RequestBody requestBody);

    //查询下级st
    @POST("rest/storeSupply/storeSubChannel")
    Observable<ResponseInfo<NetStoreChannelBean>> getStoreChannelList(@Body RequestBody requestBody);

    //上级st给下级st发货或回收设备
    @POST("rest/storeSupply/supplySubSaveOrUpd")
    Observable<ResponseInfo> applySupplyStore(@Body RequestBody requestBody);

    //上级的buddy给st发货or回收设备
    @POST("rest/buddy/store/orderdelivering")
    Observable<ResponseInfo> orderDeliver(@Body RequestBody requestBody);

    //查询buddy提货订单列表
    @POST("rest/buddy/store/orderlist")
    Observable<ResponseInfo<PagingBean<OrderBrief>>> pagingOrders(@Body RequestBody requestBody);

    //查询buddy提货列表
    @POST("rest/storeSupply/buddySubStore")
    Observable<ResponseInfo<NetBuddyStoreBean>> getBuddyStoreList(@Body RequestBody requestBody);

    //SN归属/查询所有sn归属
    @POST("rest/buddy/store/snbelong")
    Observable<ResponseInfo<SnBelongDetailList>> snSearch(@Body RequestBody requestBody);

    //子ST申请sn提货link/补货记录
    @POST("rest/storeSupply/supplySubApplyRecord")
    Observable<ResponseInfo<PagingBean<SendSnBean>>> getSendSnList(@Body RequestBody requestBody);

    //st给下级st发货/回收link/补货记录
    @POST("rest/storeSupply/supplySubRecord")
    Observable<ResponseInfo<PagingBean<SupplyStoreOrderBean>>> getSupplyStoreOrderList(@Body RequestBody requestBody);

    //团队长提货出库
    @POST("rest/buddy/store/sn/no/outbound")
    Observable<ResponseInfo<SnBelongDetailList>> unOutboundSearch(@Body RequestBody requestBody);
}

/*
 * Declares the machine module's Retrofit endpoints. Each is a POST taking a prebuilt RequestBody
 * and returning an RxJava Observable of ResponseInfo. Endpoints that declare a payload type have
 * their response data parsed into it.
 */
package com.galbevo.helper.machine.net.api;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.helper.base.entity.Staff;
import com.galbevo.helper.machine.entity.HelperMachineDetail;
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean;
import com.galbevo.helper.machine.entity.MachineBackRecord;
import com.galbevo.helper.machine.entity.NetMachineNumBean;
import com.galbevo.helper.machine.entity.PolicyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MachineApi {

  /**
   * Wraps its rows in HelperMachineDetailPagingBean, whereas getTransferMachineList uses the
   * generic PagingBean of HelperMachineDetail.
   */
  @POST("rest/emp/machine/machinequery")
  Observable<ResponseInfo<HelperMachineDetailPagingBean>> getMachineDetailList(@Body RequestBody body);

  @POST("rest/machine/platSnPolicy")
  Observable<ResponseInfo<PolicyResult>> getPlatSnPolicy(@Body RequestBody body);

  /**
   * The raw ResponseInfo declares no payload type for this endpoint.
   */
  @POST("rest/emp/machine/machinetransferemp")
  Observable<ResponseInfo> transferMachine(@Body RequestBody body);

  /**
   * Also raw ResponseInfo, and its path sits under rest/machine like getPlatSnPolicy rather than
   * under rest/emp.
   */
  @POST("rest/machine/updatePlatSnPolicy")
  Observable<ResponseInfo> modifyPolicy(@Body RequestBody body);

  @POST("rest/emp/machine/machineIssueQuery")
  Observable<ResponseInfo<PagingBean<HelperMachineDetail>>> getTransferMachineList(@Body RequestBody body);

  @POST("rest/emp/machine/statmachinelist")
  Observable<ResponseInfo<NetMachineNumBean>> queryMachineInfo(@Body RequestBody body);

  /**
   * Also raw ResponseInfo, with no payload type bound.
   */
  @POST("rest/emp/snAuthEmp")
  Observable<ResponseInfo> saveEmpNo(@Body RequestBody body);

  @POST("rest/emp/machine/machinebackquery")
  Observable<ResponseInfo<PagingBean<MachineBackRecord>>> getMachineBackRecords(
      @Body RequestBody requestBody);

  /**
   * Also raw ResponseInfo. Its records come from getMachineBackRecords, which is paged through
   * PagingBean.
   */
  @POST("rest/emp/machine/machinebackemp")
  Observable<ResponseInfo> transferMachineBack(@Body RequestBody requestBody);

  /**
   * Returns the same Staff type as HelperApi.getStaffInfo, but from the authEmpDetail path.
   */
  @POST("rest/emp/authEmpDetail")
  Observable<ResponseInfo<Staff>> queryStaff(@Body RequestBody requestBody);
}

/*
 * Gives server tests one call that returns the app's process-wide cached state to its first-use
 * condition. It drops EventBus's default instance by reflection and nulls every lazily built API
 * proxy and cached server value that the modules keep in statics. The next use of each then builds
 * a new one against whatever base URL is current. The class is static-only and keeps no state of
 * its own.
 */
package com.galbevo;

/**
 * The app keeps each part's API proxy (and some server data) in static fields, built on first use
 * against the base URL of that moment, and its screens talk over the process-wide default EventBus. Server tests start a stand-in on a new port each time, so
 * every test base clears all of them, before and after, as a fresh process has them.
 */
public final class ApiClients {

    private ApiClients() {
    }

    public static void reset() {
        // a new default bus: subscribers and sticky events of earlier tests' screens are not carried over
        try {
            // defaultInstance is EventBus's private static field behind getDefault(), and nulling
            // it makes the next getDefault() build a new bus; if the field cannot be found or set,
            // the failure surfaces as IllegalStateException instead of leaving the old bus in
            // place.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.galbevo.commonbase.net.RetrofitManager.retrofit = null;
        com.galbevo.commonbusiness.net.BusinessApiHolder.api = null;
        // This config is cleared through its own reset method rather than by nulling a field,
        // unlike the holders around it.
        com.galbevo.commonbusiness.util.StaticCommonConfig.Companion.reset();
        com.galbevo.union.net.ApiManager.businessApi = null;
        com.galbevo.union.net.ApiManager.accountApi = null;
        com.galbevo.card.net.CardNetManager.cardApi = null;
        com.galbevo.jinlicard.net.JinliApiProvider.service = null;
        com.galbevo.dataroom.net.DataRoomApiProvider.service = null;
        com.galbevo.mall.net.MallApiProvider.api = null;
        com.galbevo.warehouse.net.WarehouseApiProvider.api = null;
        com.galbevo.machine.net.MachineApiHolder.machineApi = null;
        com.galbevo.team.net.TeamNetwork.teamApi = null;
        com.galbevo.pos.net.PosApiProvider.api = null;
        // Here cached data rather than a proxy is dropped: the tags of a singleton cache object
        // are set to null.
        com.galbevo.pos.widget.SimpleCache2.INSTANCE.setTags(null);
        com.galbevo.bpos.net.BposApiHolder.api = null;
        com.galbevo.bpos2022.net.BuddyApiHolder.service = null;
        com.galbevo.bpos2023.net.ApiServiceHolder.service = null;
        com.galbevo.cpos.net.CposApiProvider.service = null;
        com.galbevo.epos.net.EposNetClient.apiService = null;
        com.galbevo.epos2022.net.EposV2NetClient.apiService = null;
        com.galbevo.epos2023.net.ApiServiceProvider.service = null;
        com.galbevo.fzg.net.FzgApiProvider.api = null;
        com.galbevo.huhuepos.net.HuhuePosNetService.api = null;
        com.galbevo.kssbpos.net.ApiProvider.apiInstance = null;
        com.galbevo.ksspos.net.KssApiProvider.apiService = null;
        com.galbevo.mpos.net.ApiServiceHolder.api = null;
        com.galbevo.spos.net.SposApiProvider.api = null;
        com.galbevo.swtepos.net.EposApiProvider.api = null;
        com.galbevo.swtmpos.net.MposApiProvider.api = null;
        com.galbevo.xpos.net.ApiHolder.api = null;
        com.galbevo.ypos.net.ApiClient.api = null;
        com.galbevo.helper.base.net.HelperApiProvider.helperApi = null;
        com.galbevo.helper.union.net.UnionNetService.api = null;
        com.galbevo.helper.machine.net.MachineApiProvider.machineApi = null;
        com.galbevo.helper.pos.net.PosServiceProvider.service = null;
    }
}

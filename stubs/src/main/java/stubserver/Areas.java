/* The stand-in server's endpoints, one class per area of the app (see StubServer). */
package stubserver;

import stubserver.area.CardEndpoints;
import stubserver.area.CommonEndpoints;
import stubserver.area.CoreEndpoints;
import stubserver.area.DataRoomEndpoints;
import stubserver.area.HelperEndpoints;
import stubserver.area.JinliEndpoints;
import stubserver.area.MallEndpoints;
import stubserver.area.MachineEndpoints;
import stubserver.area.MerchantSdkEndpoints;
import stubserver.area.PosEndpoints;
import stubserver.area.ProductsEndpoints;
import stubserver.area.TeamEndpoints;
import stubserver.area.UnionEndpoints;
import stubserver.area.UserEndpoints;
import stubserver.area.WarehouseEndpoints;

final class Areas {

    private Areas() {
    }

    static void registerAll(StubServer server) {
        UserEndpoints.register(server);
        UnionEndpoints.register(server);
        CommonEndpoints.register(server);
        CoreEndpoints.register(server);
        MerchantSdkEndpoints.register(server);
        PosEndpoints.register(server);
        ProductsEndpoints.register(server);
        MachineEndpoints.register(server);
        TeamEndpoints.register(server);
        CardEndpoints.register(server);
        JinliEndpoints.register(server);
        DataRoomEndpoints.register(server);
        MallEndpoints.register(server);
        WarehouseEndpoints.register(server);
        HelperEndpoints.register(server);
    }
}

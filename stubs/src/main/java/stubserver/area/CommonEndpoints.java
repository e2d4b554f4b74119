/*
 * The stand-in server's endpoints of the commonbusiness part (BusinessApiService; see
 * stubserver.StubServer): the app's static resources (agreement links, banners, switches) and the
 * advert switches, as the seed holds them.
 */
package stubserver.area;

import stubserver.StubServer;

public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    public static void register(StubServer server) {
        // read before log-in too (the privacy dialog's and the register screen's links)
        server.registerOpen("rest/common/statisresources", call -> call.store.object("staticResources"));
        server.register("rest/common/queryAdvertWitch", call -> call.store.object("advertSwitch"));
    }
}

/* The stand-in server's endpoints, one class per area of the app (see StubServer). */
package stubserver;

final class Areas {

    private Areas() {
    }

    static void registerAll(StubServer server) {
    }
}

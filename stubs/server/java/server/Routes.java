/* Replacement backend server (test scope): the list of route groups. */
package server;

/** Registers every area's routes on the server. */
final class Routes {

    private Routes() {
    }

    static void registerAll(BackendServer s) {
        CatalogRoutes.register(s);
        TechRoutes.register(s);
        AccountRoutes.register(s);
        OrderRoutes.register(s);
    }
}

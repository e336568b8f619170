// Part of the local content server (stand-in for the app's back ends): the answers that depend on the
// request. Each job's routes are registered here; everything else is a data file under stubs/server/data.
package localserver;

final class Routes {
    private Routes() {
    }

    static void install(ContentServer server) {
    }
}

// Part of the server replacement: the HTTP server the app reaches as its HTTP proxy; routes each request by its path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests arrive in proxy form (absolute URIs); only the path counts. A route key is a full path,
 * or a prefix ending in "/*" that answers every path below it.
 */
public class StubServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final String seedFile;
    private volatile Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port, String seedFile) throws IOException {
        this.seedFile = seedFile;
        store = new Store(seedFile);
        CoreRoutes.register(routes);
        SignRoutes.register(routes);
        MessageRoutes.register(routes);
        PatrolRoutes.register(routes);
        AdviceRoutes.register(routes);
        PoliceRoutes.register(routes);
        ManageRoutes.register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    public static StubServer start(int port, String seedFile) throws IOException {
        StubServer s = new StubServer(port, seedFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Loads the seed again, dropping what was posted since. */
    public void reset() throws IOException {
        store = new Store(seedFile);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private Route lookup(String path) {
        Route route = routes.get(path);
        for (int slash = path.lastIndexOf('/'); route == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(path.substring(0, slash) + "/*");
        }
        return route;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Store store = this.store;
            Request req = new Request(ex, store);
            Route route = lookup(req.path);
            if (route == null) {
                reply = Reply.notFound();
            } else {
                Object result;
                synchronized (store) {
                    result = route.handle(req);
                }
                reply = result instanceof Reply ? (Reply) result : Reply.json(200, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.error(500, String.valueOf(e)));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Arguments: port, seed file. Runs until killed. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("server replacement on 127.0.0.1:" + s.port());
    }
}

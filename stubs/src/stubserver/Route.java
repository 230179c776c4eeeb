// Part of the server replacement: one handler in the route table, answering a request with a JSON value or a Reply.
package stubserver;

public interface Route {
    Object handle(Request req) throws Exception;
}

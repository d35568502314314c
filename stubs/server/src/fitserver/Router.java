package fitserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one route table. Patterns are API paths (no /fit/index.php prefix) whose segments are
 * literals or {name}; a {name} segment also matches an empty segment (a missing cursor makes
 * URLs end with "/"). Each area registers its routes in its register(Router).
 */
final class Router {

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    /** The route for method + path, or null. A trailing "/" no route expects is ignored. */
    Match find(String method, String path) {
        Match m = find(method, path.split("/", -1));
        if (m == null && path.length() > 1 && path.endsWith("/")) {
            m = find(method, path.substring(0, path.length() - 1).split("/", -1));
        }
        return m;
    }

    private Match find(String method, String[] segs) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segs.length != segs.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = r.segs[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segs[i]);
                } else {
                    ok = p.equals(segs[i]);
                }
            }
            if (ok) {
                return new Match(r.handler, params);
            }
        }
        return null;
    }
}

package fitserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.util.Collections;
import java.util.Map;

/**
 * One API request: the path without its prefix, the route's path parameters, the JSON body (any
 * Content-Type; {} when empty) or the multipart parts, and the headers.
 */
final class Req {

    final String method;
    final String path;
    final Map<String, String> params;
    final JSONObject body;
    final Map<String, Multipart.Part> parts;
    final Headers headers;
    private final String localHost;

    Req(String method, String path, Map<String, String> params, JSONObject body,
        Map<String, Multipart.Part> parts, Headers headers, String localHost) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body != null ? body : new JSONObject(true);
        this.parts = parts != null ? parts : Collections.<String, Multipart.Part>emptyMap();
        this.headers = headers;
        this.localHost = localHost;
    }

    /** A path parameter as sent ("" for an empty segment). */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A path parameter that must be there: empty or the literal "null" fail cleanly. */
    String need(String name) {
        String v = param(name);
        if (v.trim().isEmpty() || "null".equals(v)) {
            throw new Fail(Fail.BAD, "缺少参数 " + name);
        }
        return v;
    }

    /** A page or size parameter; negative sizes mean |size| (the app sends -10). */
    int number(String name) {
        try {
            return Integer.parseInt(need(name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "参数 " + name + " 不是数字");
        }
    }

    /** A body value (lenient key match, see Util.str). */
    String str(String key) {
        return Util.str(body, key);
    }

    /** A body value that must be there, else a clean failure naming it. */
    String needStr(String key, String reason) {
        String v = str(key);
        if (Util.isBlank(v)) {
            throw new Fail(Fail.BAD, reason);
        }
        return v.trim();
    }

    /**
     * Who is calling: the X-User-Id header HttpProvider sends, then body user_uuid, then the
     * {uid} path parameter; null when none.
     */
    String callerId() {
        String h = headers.getFirst("X-User-Id");
        if (!Util.isBlank(h) && !"null".equals(h)) {
            return h.trim();
        }
        String b = Util.str(body, "user_uuid");
        if (!Util.isBlank(b) && !"null".equals(b)) {
            return b.trim();
        }
        String p = params.get("uid");
        if (!Util.isBlank(p) && !"null".equals(p)) {
            return p.trim();
        }
        return null;
    }

    /** "http://host[:port]" from the Host header (else the bound address), for absolute URLs. */
    String base() {
        String host = headers.getFirst("Host");
        return "http://" + (Util.isBlank(host) ? localHost : host.trim());
    }
}

package fitserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * What a handler answers: the JSON envelope, or raw bytes (uploaded images, html pages).
 */
final class Reply {

    static final String OK = "0";

    final int status;
    final String code;
    final String description;
    final JSONObject body;
    final String contentType;
    final byte[] bytes;

    private Reply(int status, String code, String description, JSONObject body, String contentType, byte[] bytes) {
        this.status = status;
        this.code = code;
        this.description = description;
        this.body = body;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Reply ok(JSONObject body) {
        return ok("成功", body);
    }

    static Reply ok(String description, JSONObject body) {
        return json(200, OK, description, body);
    }

    static Reply ok(String description) {
        return ok(description, new JSONObject(true));
    }

    static Reply fail(String code, String reason) {
        return json(200, code, reason, new JSONObject(true));
    }

    /** A transport-level error (unknown path, server fault), still in the envelope. */
    static Reply error(int status, String reason) {
        return json(status, String.valueOf(status), reason, new JSONObject(true));
    }

    static Reply json(int status, String code, String description, JSONObject body) {
        return new Reply(status, code, description, body, null, null);
    }

    static Reply bytes(int status, String contentType, byte[] bytes) {
        return new Reply(status, null, null, null, contentType, bytes);
    }

    static Reply html(int status, String html) {
        return bytes(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    boolean isJson() {
        return bytes == null;
    }
}

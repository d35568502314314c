/*
 * Handles image uploads and serves stored images, seeded html pages and generated sport pages from
 * the shared Store, with register binding the four routes. An upload keeps its image content type,
 * or else takes one from an allowed extension (".jpg" by default), and answers an absolute URL
 * that the file route serves back, ignoring any "!" suffix.
 */
package fitserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * Image upload and the served files: uploaded and seeded images at /uploads/{name}, the seeded
 * html pages at /html/{name}, and the sport video pages at /sport/video/{id}.
 */
final class FileApi {

    private final Store store;

    FileApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/upload/image", this::upload);
        r.get("/uploads/{name}", this::file);
        r.get("/html/{name}", this::page);
        r.get("/sport/video/{id}", this::sportVideo);
    }

    /** multipart/form-data, file part "file": stores the bytes and answers {"url": absolute URL}. */
    private Reply upload(Req req) {
        Multipart.Part part = req.parts.get("file");
        if (part == null || part.data.length == 0) {
            throw new Fail(Fail.BAD, "缺少图片 (multipart 字段 file)");
        }
        String type = part.contentType;
        String ext = extOf(part.filename);
        if (type == null || !type.startsWith("image/")) {
            type = Store.typeOf("x" + ext);
        }
        String name = store.addFile(part.data, type, ext);
        JSONObject body = new JSONObject(true);
        body.put("url", req.base() + "/uploads/" + name);
        return Reply.ok("上传成功", body);
    }

    private static String extOf(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            String ext = dot >= 0 ? filename.substring(dot).toLowerCase(Locale.US) : "";
            if (ext.matches("\\.(jpg|jpeg|png|gif|webp)")) {
                return ext;
            }
        }
        return ".jpg";
    }

    /** The stored bytes; a size suffix such as "!m" after the name is ignored. */
    private Reply file(Req req) {
        String name = req.param("name");
        int bang = name.indexOf('!');
        if (bang >= 0) {
            name = name.substring(0, bang);
        }
        Store.Upload up = store.files.get(name);
        if (up == null) {
            return Reply.html(404, "<html><body>404</body></html>");
        }
        return Reply.bytes(200, up.contentType, up.data);
    }

    private Reply page(Req req) {
        String html = store.pages.get(req.param("name"));
        return html != null ? Reply.html(200, html) : Reply.html(404, "<html><body>404</body></html>");
    }

    /** A small page naming the seeded sport, with its description. */
    private Reply sportVideo(Req req) {
        String id = req.param("id");
        for (Object o : store.sports) {
            JSONObject s = (JSONObject) o;
            if (id.equals(s.getString("id"))) {
                String name = escape(s.getString("name"));
                StringBuilder html = new StringBuilder()
                        .append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                        .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(name)
                        .append("</title></head><body><h1>").append(name).append("</h1>");
                if (s.getString("description") != null) {
                    html.append("<p>").append(escape(s.getString("description"))).append("</p>");
                }
                return Reply.html(200, html.append("</body></html>").toString());
            }
        }
        return Reply.html(404, "<html><body>没有这个运动</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

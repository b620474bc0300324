// Stand-in for the app's backend server (not part of the app): uploads and the files it serves.
package backend;

import java.util.UUID;

/** /upload/img keeps an uploaded image; /files/NAME serves stored and rendered images. */
public class FileApi {

    public static void register(Routes routes) {
        routes.add("/upload/img", FileApi::upload);
        routes.addPrefix("/files/", FileApi::serve);
    }

    /** customerId, file (multipart): answers the URL the image is served at. */
    static ApiReply upload(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        ApiRequest.Upload f = r.files.get("file");
        if (f == null || f.bytes.length == 0) {
            return ApiReply.error("请选择图片");
        }
        String ext = "";
        int dot = f.fileName.lastIndexOf('.');
        if (dot >= 0 && f.fileName.length() - dot <= 6) {
            ext = f.fileName.substring(dot).toLowerCase();
        }
        String name = "upload/" + c.id + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String type = f.contentType.startsWith("image/") ? f.contentType : typeOf(ext);
        Store.get().putFile(name, f.fileName, type, f.bytes);
        return ApiReply.ok("上传成功", r.baseUrl() + "/files/" + name);
    }

    static String typeOf(String ext) {
        switch (ext) {
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            default:
                return "image/jpeg";
        }
    }

    /** A stored file, or a brand logo / announcement picture rendered from the seed. */
    static ApiReply serve(ApiRequest r) {
        String name = r.path.substring("/files/".length());
        Store s = Store.get();
        Store.StoredFile f = s.file(name);
        if (f == null) {
            byte[] png = render(s, name);
            if (png != null) {
                f = s.putFile(name, name, "image/png", png);
            }
        }
        if (f == null) {
            return ApiReply.bytes(404, "text/plain;charset=UTF-8", ("no such file: " + name).getBytes());
        }
        return ApiReply.bytes(200, f.contentType, f.bytes);
    }

    private static byte[] render(Store s, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(brand|announcement)/(\\d+)\\.png").matcher(name);
        if (!m.matches()) {
            return null;
        }
        int id = Integer.parseInt(m.group(2));
        if (m.group(1).equals("brand")) {
            for (Seed.Brand b : s.seed().brands) {
                if (b.id == id) {
                    return Images.logoPng(b.color, 96);
                }
            }
        } else {
            for (Seed.Announcement a : s.announcements()) {
                if (a.id == id) {
                    return Images.cardPng(a.color, 600, 800);
                }
            }
        }
        return null;
    }
}

package com.calmebex.stub;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * API stand-in server, web pages, images and downloads:
 * - the app's html pages (htmlBaseUrl + about/..., app_about/..., rt_about/..., token.html): a
 *   plain page titled from stubs/data/misc.json "pages" (404 for a page not listed);
 * - images (http://img.shopgo.example/PATH.png, every path of the image host): a solid PNG whose colour
 *   comes from the path;
 * - app downloads (http://apk.shopgo.example/download/NAME.apk): bytes named after the file.
 */
public class HtmlHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"about", "app_about", "rt_about", "token.html", "image", "download"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.area) {
            case "image":
                if (!call.path.endsWith(".png")) return null;
                return new Call.Raw(200, "image/png", png(call.path));
            case "download":
                if (!call.path.endsWith(".apk")) return null;
                return new Call.Raw(200, "application/vnd.android.package-archive",
                        ("stand-in package " + call.path).getBytes(StandardCharsets.UTF_8));
            default:
                String page = java.net.URLDecoder.decode(call.path.isEmpty() ? call.area : call.area + "/" + call.path,
                        StandardCharsets.UTF_8).trim();
                JSONObject pages = call.state.load("misc").getJSONObject("pages");
                String title = pages.getString(page);
                if (title == null) return null;
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + call.host + "/" + page + "</p></body></html>";
                return new Call.Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 one-colour PNG; the colour is taken from the name, so each image looks apart. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int w = 48, h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}

package com.calmebex.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in server for the app's servers (goods, general, shopcart, order, misc, member config,
 * vvip, distribution, tool, html pages, images), which can't be had here. It listens on loopback
 * and is reached as the app's HTTP proxy (http.proxyHost/http.proxyPort, see {@link #useAsProxy()}),
 * so the app's own URLs stay as the code gives them; it routes each call by the first path segment
 * to the {@link Handler} of that area, which computes the answer from {@link StubState}.
 * Start alone: see README.
 */
public final class ApiServer {

    /** One handler per server area; each file is one area. */
    static final List<Handler> HANDLERS = new ArrayList<>();

    static {
        for (String name : new String[]{
                "MiscHandler", "ConfigHandler", "HomeHandler", "GeneralHandler", "GoodsHandler",
                "SearchHandler", "ShopcartHandler", "OrderHandler", "MemberHandler", "MineHandler",
                "PromoHandler", "VvipHandler", "ToolHandler", "HtmlHandler", "ServicesHandler"}) {
            try {
                HANDLERS.add((Handler) Class.forName("com.calmebex.stub." + name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException absent) {
                // that area is not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ApiServer running;

    private final HttpServer server;
    public final StubState state = new StubState();
    /** Every call, "host/path", in order (for the start command's log). */
    public final List<String> log = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on a loopback port (0: any free one). */
    public static synchronized ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /**
     * The server that the tests and the start command share, started on first use and made the JVM's
     * proxy. Each Robolectric configuration loads this class again (a sandbox of its own), so each
     * call points the proxy back at the server of the caller's sandbox.
     */
    public static synchronized ApiServer shared() throws IOException {
        if (running == null) {
            running = start(0);
        }
        running.useAsProxy();
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain-HTTP proxy at this server, so the app's URLs reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            String fullPath = uri.getRawPath() == null ? "" : uri.getRawPath().replaceFirst("^/+", "");
            int slash = fullPath.indexOf('/');
            String area = slash < 0 ? fullPath : fullPath.substring(0, slash);
            String path = slash < 0 ? "" : fullPath.substring(slash + 1);
            if ("img.shopgo.example".equals(host)) {
                // the image host serves a picture at any path (banners, tab icons, pay logos, goods pictures)
                area = "image";
                path = fullPath;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("form-urlencoded")) parseForm(body, params);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            synchronized (log) {
                log.add(host + "/" + fullPath);
            }
            Call call = new Call(host, ex.getRequestMethod(), area, path, params, headers, body, state);
            Object answer = null;
            for (Handler h : HANDLERS) {
                if (!List.of(h.areas()).contains(area)) continue;
                answer = h.handle(call);
                if (answer != null) break;
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("no stand-in for " + host + "/" + fullPath).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Call.Raw) {
                Call.Raw r = (Call.Raw) answer;
                send(ex, r.status, r.contentType, r.bytes);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty() || s.trim().startsWith("{")) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Starts the server alone: java ... com.calmebex.stub.ApiServer [port] */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in server on 127.0.0.1:" + s.port() + " (use it as the app's HTTP proxy)");
        Thread.currentThread().join();
    }
}

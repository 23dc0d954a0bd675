/*
 * Stand-in for the app's servers (user centre, shop API, payment gateway), used by the tests and
 * the start. Not production code.
 *
 * One plain-HTTP server on loopback answers all three hosts: the app rewrites every request's
 * scheme://host[:port] to the base URL in the system property jadeite.server, so the paths tell
 * them apart: /mobile/index.php... is the shop, /payment/... the gateway, /media/... the files the
 * server serves itself, and everything else the user centre.
 *
 * Standalone: java -cp <test-classes or stubs/server/java compiled + stubs/server/data>:<fastjson jar>
 *   com.snail.jadeite.stubserver.JadeiteServer [port]   (default 8080; prints the base URL, serves until killed)
 */
package com.snail.jadeite.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JadeiteServer {

    private static HttpServer server;
    private static String baseUrl;
    private static volatile Store store;
    private static volatile String failing;

    private JadeiteServer() {
    }

    /** Starts the server once per JVM on a free loopback port; returns its base URL, e.g. http://127.0.0.1:41234. */
    public static synchronized String start() {
        if (baseUrl == null) {
            // Started from a daemon thread, the server's own threads are daemons too and never hold the JVM open.
            Thread t = new Thread(() -> listen(0), "jadeite-server-start");
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (baseUrl == null) throw new IllegalStateException("the stand-in server did not start");
        }
        return baseUrl;
    }

    /** Reloads the seed state (users, sessions, goods, orders, comments, SMS, uploads, can-pay switch). */
    public static synchronized void reset() {
        store = new Store(start());
        failing = null;
    }

    /** Answers every request whose path and query hold the text with a server error (code 500); null ends it, as reset() does. */
    public static void setFailing(String part) {
        failing = part;
    }

    /** The last code or password "sent" by SMS to that phone, or null. */
    public static String lastSms(String phone) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.lastSms.get(phone);
        }
    }

    /** Sets sysparam[0].paramValue of /sync/init ("1" lets the app pay); reset() restores the seed's value. */
    public static void setCanPay(String value) {
        start();
        Store s = store;
        synchronized (s) {
            s.canPay = value;
        }
    }

    /** Makes /sync/version offer its update as forced or not; reset() restores the seed's value. */
    public static void setForceUpdate(boolean force) {
        start();
        Store s = store;
        synchronized (s) {
            s.seed.getJSONObject("version").put("force", force);
        }
    }

    /** Standalone: java ... JadeiteServer [port] (default 8080); prints the base URL and serves until killed. */
    public static void main(String[] args) {
        synchronized (JadeiteServer.class) {
            listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        }
        System.out.println(baseUrl);
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        server.createContext("/", JadeiteServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "jadeite-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[jadeite-server] listening on " + baseUrl);
    }

    // ---------------------------------------------------------------- dispatch

    /** A business error: answered with HTTP 200 and this JSON body. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JSONObject body;

        Reply(JSONObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = r.path;
            Store s = store;
            if (path.startsWith("/media/")) {
                Store.Media m;
                synchronized (s) {
                    m = s.media.get(path.substring(7));
                }
                if (m == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, m.type, m.bytes);
                return;
            }
            Object out;
            synchronized (s) {
                s.sweep();
                try {
                    String f = failing;
                    if (f != null && (path + "?" + ex.getRequestURI().getRawQuery()).contains(f)) throw fail("500", "服务器繁忙");
                    if (path.startsWith("/mobile/index.php")) out = Shop.handle(s, r);
                    else if (path.startsWith("/payment/")) out = Shop.gateway(s, r);
                    else if (path.startsWith("/share/")) out = Shop.sharePage(s, r);
                    else out = UserCentre.handle(s, r);
                } catch (Reply reply) {
                    out = reply.body;
                }
            }
            if (out == null) {
                sendJson(ex, 404, obj("code", "404", "desc", "no such endpoint", "error", "no such endpoint", "msg", "no such endpoint"));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, 200, (JSONObject) out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, obj("code", "500", "desc", String.valueOf(e), "error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] b = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=UTF-8", b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- helpers for the hosts

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A failure with the text in every field a caller may show (desc on U, error on S, msg on the express screen). */
    static Reply fail(String code, String text) {
        return new Reply(obj("code", code, "desc", text, "error", text, "msg", text));
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** One request: query (not url-encoded by the client; decoded leniently), form or multipart body, headers. */
    static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final HttpExchange ex;
        byte[] file;
        private boolean fileNamed;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            parse(ex.getRequestURI().getRawQuery(), query, false);
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type);
            else if (body.length > 0) parse(new String(body, StandardCharsets.UTF_8), form, true);
        }

        /** A form parameter, else a query parameter, else null. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        String p(String name, String dflt) {
            String v = p(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        private static void parse(String s, Map<String, String> into, boolean plusIsSpace) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
            }
        }

        private static String decode(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return s;
            }
        }

        /** Text parts go into form; the first part with a file name (else the first non-text part) is the file. */
        private void multipart(byte[] body, String type) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)").matcher(head);
                boolean named = head.toLowerCase(Locale.ROOT).contains("filename=");
                boolean binary = ct.find() && !ct.group(1).toLowerCase(Locale.ROOT).startsWith("text/");
                if ((named || binary) && (file == null || named && !fileNamed)) {
                    file = data;
                    fileNamed = named;
                } else if (!named && !binary && name.find()) {
                    form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }
    }
}

/*
 * Stand-in for the app's HTTP API backend (the real one is not part of the project): answers every
 * endpoint the request classes call, on 127.0.0.1:80 and :443, always with HTTP 200 (the emulator
 * turns other codes into IOExceptions). The https side uses a self-signed certificate made at
 * start for every host of the hosts file; the emulator JVM trusts it through trust.p12.
 *
 * Usage: java -cp stubs/target/classes:$(cat stubs/target/classpath.txt) server.ApiServer RUN_DIR HOSTS_FILE [JAD]
 * RUN_DIR holds prosody/prosody.sqlite (Prosody's, read here; see Db) and api/ (the API's own api.sqlite,
 * certificate, photos).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    static final String PASS = "changeit";

    /** One parsed request: method, path, query and form/multipart fields, uploaded files, the sender's address. */
    static final class Req {
        String method, path, addr;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        String get(String k) {
            return p.get(k);
        }
    }

    public ApiServer(File runDir, File hostsFile, File jad, int httpPort, int httpsPort) throws Exception {
        File apiDir = new File(runDir, "api");
        apiDir.mkdirs();
        Api api = new Api(new Db(new File(apiDir, "api.sqlite").getPath(), new File(runDir, "prosody/prosody.sqlite").getPath()),
                new File(apiDir, "photos"), jad);
        SSLContext ssl = sslContext(apiDir, hostsFile);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", ex -> handle(api, ex));
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
    }

    public static void main(String[] args) throws Exception {
        new ApiServer(new File(args[0]), new File(args[1]), args.length > 2 ? new File(args[2]) : null,
                80, 443);
        System.out.println("API stand-in listening on 127.0.0.1:80 and :443");
    }

    private static void handle(Api api, HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            Object res = api.serve(r);
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            } else if (res instanceof String) {
                out = ((String) res).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = Json.write(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Json.write(Api.map("error", "server_error")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.addr = ex.getRemoteAddress().getAddress().getHostAddress();
        if (ex.getRequestURI().getRawQuery() != null) {
            form(r, ex.getRequestURI().getRawQuery());
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data") && ct.contains("boundary=")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).trim());
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    /** Form/query fields; the app sends some values unencoded, so a value that does not decode is kept as sent. */
    private static void form(Req r, String s) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attr(headers, "name");
            if (name == null) {
                continue;
            }
            String fileName = attr(headers, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, fileName);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    /**
     * Key store api/server.p12 with a self-signed certificate naming every host of the hosts file,
     * and the trust store api/trust.p12 holding that certificate; both made by keytool when missing.
     */
    private static SSLContext sslContext(File apiDir, File hostsFile) throws Exception {
        File ks = new File(apiDir, "server.p12");
        File trust = new File(apiDir, "trust.p12");
        if (!ks.exists() || !trust.exists()) {
            TreeSet<String> names = new TreeSet<>();
            for (String line : Files.readAllLines(hostsFile.toPath())) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < f.length; i++) {
                    names.add("dns:" + f[i]);
                }
            }
            File cer = new File(apiDir, "server.cer");
            ks.delete();
            trust.delete();
            keytool("-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-alias", "api",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.social.example",
                    "-ext", "SAN=" + String.join(",", names));
            keytool("-exportcert", "-rfc", "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-alias", "api",
                    "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", PASS,
                    "-alias", "api", "-file", cer.getPath());
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/keytool");
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + cmd);
        }
    }
}

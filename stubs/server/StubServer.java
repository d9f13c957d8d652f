// Plain stand-in for the maker's backends (remote prefs, ads config, log/crash upload),
// used for local runs and tests. JDK only: run from the project root as
//   java stubs/server/StubServer.java [dataDir]
// Relative paths are resolved against the current directory (= project root).
// System properties: -Dstub.data (default stubs/server/data), -Dstub.http (80),
// -Dstub.https (443), -Dstub.dir (target/stub-server: keys, truststore, posts.log).
// Plain sockets, not com.sun.net.httpserver: that one answers 400 to paths starting
// with "//" (e.g. //rlog), which the app uses.
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static Path data, dir, posts;
    static final String PW = "changeit";

    public static void main(String[] args) throws Exception {
        data = Paths.get(args.length > 0 ? args[0] : System.getProperty("stub.data", "stubs/server/data")).toAbsolutePath().normalize();
        dir = Paths.get(System.getProperty("stub.dir", "target/stub-server")).toAbsolutePath();
        posts = dir.resolve("posts.log");
        Files.createDirectories(dir);
        Path p12 = dir.resolve("server.p12"), trust = dir.resolve("truststore.jks");
        if (!Files.exists(p12)) {
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub-server", "-ext",
                    "SAN=DNS:remoteprefs.example,DNS:config.example,DNS:app-backend.example,DNS:localhost,IP:127.0.0.1",
                    "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", PW, "-keypass", PW);
            Files.deleteIfExists(trust);
        }
        if (!Files.exists(trust)) {
            Path pem = dir.resolve("server.pem");
            keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", p12.toString(), "-storepass", PW, "-file", pem.toString());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", pem.toString(),
                    "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", PW);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) { ks.load(in, PW.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ServerSocket http = new ServerSocket(Integer.getInteger("stub.http", 80), 50, lo);
        ServerSocket https = ssl.getServerSocketFactory().createServerSocket(Integer.getInteger("stub.https", 443), 50, lo);
        ExecutorService pool = Executors.newCachedThreadPool();
        for (ServerSocket ss : new ServerSocket[] {http, https}) {
            Thread t = new Thread(() -> {
                while (true) {
                    try { Socket s = ss.accept(); pool.execute(() -> serve(s)); }
                    catch (IOException e) { System.out.println("accept: " + e); }
                }
            });
            t.start();
        }
        System.out.println("data " + data + ", records " + posts + ", trust store " + trust);
        System.out.println("stub server ready (http " + http.getLocalPort() + ", https " + https.getLocalPort() + ")");
    }

    static void keytool(String... a) throws Exception {
        String[] cmd = new String[a.length + 1];
        cmd[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(a, 0, cmd, 1, a.length);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + String.join(" ", cmd));
    }

    // One request per connection (answered with "Connection: close").
    static void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] req = line(in).split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l; !(l = line(in)).isEmpty(); ) {
                int i = l.indexOf(':');
                if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
            if (req.length < 3) { send(out, 400, "text/plain", "bad request".getBytes(UTF_8), true); return; }
            String method = req[0], path = req[1].replaceFirst("\\?.*", "");
            if ("100-continue".equalsIgnoreCase(h.get("expect"))) { out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF_8)); out.flush(); }
            if ("POST".equals(method)) {
                String body = new String(body(in, h), UTF_8);
                StringBuilder rec = new StringBuilder("POST " + path + "\n");
                for (String kv : body.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                    rec.append(URLDecoder.decode(k, UTF_8)).append('=').append(URLDecoder.decode(v, UTF_8)).append('\n');
                }
                rec.append('\n');
                synchronized (StubServer.class) {
                    System.out.print(rec);
                    System.out.flush();
                    Files.writeString(posts, rec, UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                send(out, 200, "text/plain", "OK".getBytes(UTF_8), true);
                return;
            }
            int code = 404;
            byte[] body = "not found".getBytes(UTF_8);
            String type = "text/plain";
            String rel = URLDecoder.decode(path.replace("+", "%2B"), UTF_8).replaceAll("/+", "/").replaceFirst("^/", "");
            Path f = data.resolve(rel).normalize();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                code = 405;
                body = "method not allowed".getBytes(UTF_8);
            } else if (!rel.isEmpty() && !rel.contains("..") && f.startsWith(data) && Files.isRegularFile(f)) {
                code = 200;
                body = Files.readAllBytes(f);
                type = rel.endsWith(".png") ? "image/png"
                     : rel.endsWith(".cfg") || rel.endsWith(".json") ? "application/json" : "text/plain";
            }
            System.out.println(method + " " + path + " " + code);
            send(out, code, type, body, !"HEAD".equals(method));
        } catch (Exception e) {
            System.out.println("connection error: " + e);
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) { if (b.size() == 0) throw new EOFException(); break; }
            if (c != '\r') b.write(c);
        }
        return b.toString(UTF_8);
    }

    static byte[] body(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
            while (!line(in).isEmpty()) { }
            return b.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
    }

    static void send(OutputStream out, int code, String type, byte[] body, boolean withBody) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : code == 405 ? "Method Not Allowed" : "Bad Request";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type
                + (type.startsWith("image") ? "" : "; charset=utf-8") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        if (withBody) out.write(body);
        out.flush();
    }
}

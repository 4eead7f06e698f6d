/*
 * Stand-in for the app's servers (API, config, catalogue, user, log and report hosts), which are outside
 * servers this project cannot have. A small HTTP server on loopback: with the app's setting
 * -Dimgo.server=127.0.0.1:PORT (com.rallerel.imgo.util.DominUrl) every request comes here, either as
 * /HOST/PATH?QUERY (rewritten by the request layers) or as a proxied http://HOST/PATH request.
 *
 * Answers are the JSON files beside this class, in data/: data/HOST/PATH.json first, then data/PATH.json.
 * A path with its own extension (a picture, a video file) answers with the file data/HOST/PATH itself.
 * A file named PATH@NAME=VALUE.json answers instead when the query holds NAME=VALUE (a list's second page:
 * index@pageNo=2.json). ${servertime} in an answer is the server's time, the time of the request in seconds.
 * Sign-in requests are checked against the accounts in data/accounts.json (SignInStandIn).
 * Reports and logs (a host or path naming report, log, stat, track, dispatcher, heartbeat or crash) are
 * taken and kept in memory. Every request is kept too (a gzip-packed body unpacked), so tests can check
 * what the app sent. hold(PATH) keeps the answers of a path half sent until release() (a download that
 * is still loading).
 *
 * Command line: java -cp target/classes standin.server.StandInServer [PORT]   (default 8990)
 * From a test:  StandInServer server = StandInServer.start(0);
 *               System.setProperty("imgo.server", server.address()); ... server.stop();
 * The data folder is stubs/standin/server/data under the working folder, or -Dstandin.data=FOLDER.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    public static final int DEFAULT_PORT = 8990;

    private static final Pattern REPORT = Pattern.compile(
            "(?i)(^|[./_-])(report|reports|log|logs|stat|stats|statistics|track|tracking|dispatcher|heartbeat|crash)([./_-]|$)");

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<Request> reports = new CopyOnWriteArrayList<>();
    private final List<String> held = new CopyOnWriteArrayList<>();
    /** The accounts registered in this run (SignInStandIn). */
    private final List<String> registered = new CopyOnWriteArrayList<>();
    private volatile CountDownLatch release = new CountDownLatch(1);
    private boolean verbose;

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 takes a free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("standin.data", "stubs/standin/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.verbose = true;
        System.out.println("stand-in server on " + server.address() + ", data in " + server.dataDir.getAbsolutePath());
        System.out.println("run the app with -Dimgo.server=" + server.address());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's imgo.server setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Every request, in the order they came. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests that are no reports or logs, in the order they came. */
    public List<Request> calls() {
        List<Request> calls = requests();
        calls.removeAll(reports);
        return calls;
    }

    /** The reports and logs taken. */
    public List<Request> reports() {
        return new ArrayList<>(reports);
    }

    /** Answers of this path send their first half, then wait for release(). */
    public void hold(String path) {
        held.add(path);
    }

    /** Sends the rest of the held answers; later answers go whole. */
    public void release() {
        held.clear();
        release.countDown();
        release = new CountDownLatch(1);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host;
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (uri.getHost() != null) {
                // a proxied request: http://HOST/PATH
                host = uri.getHost();
            } else {
                // rewritten by the app's setting: /HOST/PATH
                int slash = path.indexOf('/', 1);
                host = slash < 0 ? path.substring(1) : path.substring(1, slash);
                path = slash < 0 ? "/" : path.substring(slash);
            }
            String body = new String(unzipped(readAll(exchange.getRequestBody())), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), host, path, uri.getRawQuery(), body);
            requests.add(request);

            File data = dataFile(host, path, uri.getRawQuery());
            int status;
            byte[] answer;
            String signIn = SignInStandIn.answer(dataDir, registered, path, uri.getRawQuery(), body);
            if (signIn != null) {
                status = 200;
                answer = signIn.getBytes(StandardCharsets.UTF_8);
            } else if (data != null) {
                status = 200;
                // a server gives its time as the time of the request, in seconds
                answer = new String(Files.readAllBytes(data.toPath()), StandardCharsets.ISO_8859_1)
                        .replace("${servertime}", String.valueOf(System.currentTimeMillis() / 1000))
                        .getBytes(StandardCharsets.ISO_8859_1);
            } else if (REPORT.matcher(host + path).find()) {
                reports.add(request);
                status = 200;
                answer = "{\"code\":200,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                answer = ("{\"code\":404,\"msg\":\"no stand-in data for " + host + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            if (verbose) {
                System.out.println(status + " " + request);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (held.contains(path)) {
                    CountDownLatch waiting = release;
                    out.write(answer, 0, answer.length / 2);
                    out.flush();
                    waiting.await();
                    out.write(answer, answer.length / 2, answer.length - answer.length / 2);
                } else {
                    out.write(answer);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } finally {
            exchange.close();
        }
    }

    /** data/HOST/PATH itself, else data/HOST/PATH.json, else data/PATH.json, each first as PATH@NAME=VALUE.json of a query pair; null when none is there. */
    private File dataFile(String host, String path, String query) {
        String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        if (name.isEmpty()) {
            return null;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                File byQuery = dataFile(host, name + "@" + pair, null);
                if (pair.contains("=") && byQuery != null) {
                    return byQuery;
                }
            }
        }
        File file = new File(dataDir, host + name);
        if (file.isFile()) {
            return file;
        }
        File hostFile = new File(dataDir, host + name + ".json");
        if (hostFile.isFile()) {
            return hostFile;
        }
        File pathFile = new File(dataDir, name + ".json");
        return pathFile.isFile() ? pathFile : null;
    }

    /** A gzip-packed body (the report SDKs pack theirs) as the bytes it packs. */
    private static byte[] unzipped(byte[] body) throws IOException {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        return readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

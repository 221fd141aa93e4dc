/*
 * Stand-in for the app's servers: one small HTTP server on 127.0.0.1 that replaces both backends
 * the app talks to.
 *   http://127.0.0.1:<port>/citylink/api/  the member backend (app.api.UserApi, R.string.user_api_url)
 *   http://127.0.0.1:<port>/mmrm/api/      the MMRM platform (termapi, configapi, CMSAPI, api.ApiManager,
 *                                          dataapi.MemberDataAPI, ThirdPartyLogin ...; R.string.api_url)
 * Every endpoint is a POST with a JSON body. State lives in memory (BackendState), loaded from the
 * seed files in stubs/backend/data; SMS codes are written to stdout. Start it from a test with
 * BackendStub.start(port), or from the command line:
 *   java -cp <classes>:<gson.jar> stubs.backend.BackendStub [port] [dataDir]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

    /** The port that the app's URL strings point at. */
    public static final int DEFAULT_PORT = 18080;
    public static final String USER_API_PATH = "/citylink/api/";
    public static final String PLATFORM_API_PATH = "/mmrm/api/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final UserService userService;
    private final PlatformService platformService;
    private final Gson gson = new Gson();
    private final PrintStream out;

    private BackendStub(HttpServer server, ExecutorService executor, BackendState state, PrintStream out) {
        this.server = server;
        this.executor = executor;
        this.state = state;
        this.out = out;
        userService = new UserService(state);
        platformService = new PlatformService(state);
    }

    /**
     * Starts on 127.0.0.1 at the port (0 = any free port) with the seed data of stubs/backend/data
     * (or the directory in the system property stubs.backend.data).
     */
    public static BackendStub start(int port) {
        return start(port, defaultDataDir());
    }

    public static BackendStub start(int port, Path dataDir) {
        return start(port, dataDir, System.out);
    }

    public static BackendStub start(int port, Path dataDir, PrintStream out) {
        try {
            BackendState state = new BackendState(dataDir, out);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "backend-stub");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            BackendStub stub = new BackendStub(server, executor, state, out);
            server.createContext(USER_API_PATH, exchange -> stub.handle(exchange, USER_API_PATH));
            server.createContext(PLATFORM_API_PATH, exchange -> stub.handle(exchange, PLATFORM_API_PATH));
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Path defaultDataDir() {
        String dir = System.getProperty("stubs.backend.data");
        return Paths.get(dir == null ? "stubs/backend/data" : dir).toAbsolutePath();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of the member backend, with its trailing slash. */
    public String userApiUrl() {
        return "http://127.0.0.1:" + port() + USER_API_PATH;
    }

    /** The base URL of the platform, with its trailing slash. */
    public String platformApiUrl() {
        return "http://127.0.0.1:" + port() + PLATFORM_API_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** What the servers know, for tests that look at or add to it. */
    public BackendState state() {
        return state;
    }

    /** The SMS messages sent so far. */
    public List<BackendState.Sms> sentSms() {
        return state.sentSms();
    }

    /** The code of the last SMS sent to the mobile, or null. */
    public String lastSmsCode(String mobile) {
        return state.lastSmsCode(mobile);
    }

    /** The push tokens registered for the member (by member id). */
    public List<String> pushTokens(String memberId) {
        synchronized (state) {
            return new java.util.ArrayList<>(state.memberById(memberId).push_tokens);
        }
    }

    /** Publishes a message to the public inbox, as the CMS back office would. */
    public void publishPublicMessage(String title, String summary) {
        synchronized (state) {
            platformService.publishMessage(null, title, summary);
        }
    }

    /** Sends a message to one member's inbox (by member id), as the CMS back office would. */
    public void publishMemberMessage(String memberId, String title, String summary) {
        synchronized (state) {
            platformService.publishMessage(memberId, title, summary);
        }
    }

    /** The term ids the member (by mobile) has agreed to, with the version agreed to. */
    public java.util.Map<Integer, String> readTerms(String mobile) {
        synchronized (state) {
            return new java.util.LinkedHashMap<>(state.memberByMobile(mobile).read_terms);
        }
    }

    /** Sets a config value, as the platform's back office would. */
    public void setConfig(String key, String value) {
        synchronized (state) {
            state.config.put(key, value);
        }
    }

    private void handle(HttpExchange exchange, String prefix) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            String raw = readAll(exchange.getRequestBody());
            JsonObject body;
            try {
                JsonElement parsed = raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw);
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (JsonSyntaxException e) {
                send(exchange, 400, "{\"error\":\"body is not JSON\"}");
                return;
            }
            Reply reply;
            synchronized (state) {
                if (USER_API_PATH.equals(prefix)) {
                    reply = userService.handle(path, body);
                } else {
                    reply = platformService.checkApp(exchange.getRequestHeaders(), raw);
                    if (reply == null) {
                        reply = platformService.handle(path, body);
                    }
                }
            }
            if (reply == null) {
                out.println("[backend] POST " + prefix + path + " -> 404");
                send(exchange, 404, "{\"error\":\"no such endpoint\"}");
                return;
            }
            out.println("[backend] POST " + prefix + path + " -> " + reply.rc + " " + reply.rm);
            send(exchange, 200, gson.toJson(USER_API_PATH.equals(prefix) ? userEnvelope(reply) : platformEnvelope(reply)));
        } catch (RuntimeException e) {
            e.printStackTrace(out);
            send(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** The member backend's form: {"rcrm":{"RC":..,"RM":..},"results":{..}}. */
    private static JsonObject userEnvelope(Reply reply) {
        JsonObject rcrm = new JsonObject();
        rcrm.addProperty("RC", reply.rc);
        rcrm.addProperty("RM", reply.rm);
        JsonObject envelope = new JsonObject();
        envelope.add("rcrm", rcrm);
        envelope.add("results", reply.payload == null ? new JsonObject() : reply.payload);
        return envelope;
    }

    /** The platform's form: {"rc":..,"rm":..,"data":..} (and "next" on inbox pages). */
    private static JsonObject platformEnvelope(Reply reply) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("rc", reply.rc);
        envelope.addProperty("rm", reply.rm);
        envelope.add("data", reply.payload == null ? JsonNull.INSTANCE : reply.payload);
        if (reply.next != null) {
            envelope.addProperty("next", reply.next);
        }
        return envelope;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataDir = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendStub stub = start(port, dataDir);
        System.out.println("Backend stand-in listening: member API " + stub.userApiUrl()
                + " , platform API " + stub.platformApiUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        Thread.currentThread().join();
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the Dropbox API (not the real service): a plain HTTP server on 127.0.0.1 with the
 * calls the app makes. The account is the folder {@code <standin.dir>/dropbox}: {@code account.properties}
 * ({@code name}, {@code allocated} bytes, {@code expires_in} seconds of an access token, else 14400)
 * and its files under {@code files/}. The authorize page
 * hands the redirect a new code at once (the owner allows); the token endpoint exchanges a code or
 * a refresh token it issued for tokens; the /2/ calls (list_folder and continue, get_account,
 * get_space_usage, delete_batch, download) need an access token it issued and work on files/.
 * Run alone: {@code java -cp target/classes:<android-all jar> standin.DropboxStandIn PORT} (the android-all
 * jar for its org.json; prints the settings).
 */
public class DropboxStandIn {
    private static final int PAGE = 100;
    private final File dir, root;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> codes = Collections.synchronizedSet(new HashSet<>());
    /** Access tokens issued, with the time (ms) each was issued. */
    private final Map<String, Long> accessTokens = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> refreshTokens = Collections.synchronizedSet(new HashSet<>());

    /** Starts the stand-in on the port (0: any free one) for the folder {@code dropbox/} of standin.dir. */
    public static DropboxStandIn start(int port) throws IOException {
        String base = System.getProperty("standin.dir", System.getenv("STANDIN_DIR"));
        if (base == null) throw new IOException("standin.dir names no folder");
        return new DropboxStandIn(new File(base, "dropbox"), port);
    }

    private DropboxStandIn(File dir, int port) throws IOException {
        this.dir = dir;
        root = new File(dir, "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                send(exchange, 400, ("Error in call: " + e).getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
    }

    /** The address of a path on this stand-in, e.g. url("2/") for the API and content settings. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/oauth2/authorize")) {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String code = token(codes);
            // Code and state are appended as given, and the state reads null when the request had
            // none; Dropbox leaves state out in that case.
            ex.getResponseHeaders().set("Location", q.get("redirect_uri") + "?code=" + code + "&state=" + q.get("state"));
            send(ex, 302, new byte[0], "text/plain");
            return;
        }
        byte[] body = read(ex.getRequestBody());
        if (path.equals("/oauth2/token")) {
            Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject().put("token_type", "bearer").put("expires_in", expiresIn());
            // Only the code or refresh token is checked. client_id, client_secret, redirect_uri
            // and a PKCE code_verifier are ignored, where Dropbox checks them.
            if ("authorization_code".equals(f.get("grant_type")) && f.get("code") != null && codes.remove(f.get("code")))
                reply.put("refresh_token", token(refreshTokens)).put("account_id", accountId());
            else if (!"refresh_token".equals(f.get("grant_type")) || !refreshTokens.contains(f.get("refresh_token"))) {
                json(ex, 400, new JSONObject().put("error", "invalid_grant").put("error_description", "code or refresh token unknown"));
                return;
            }
            String access = token(new HashSet<>());
            accessTokens.put(access, System.currentTimeMillis());
            json(ex, 200, reply.put("access_token", access));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long issued = auth == null || !auth.startsWith("Bearer ") ? null : accessTokens.get(auth.substring(7));
        // The lifetime is read from account.properties on every call, so changing it also shortens
        // or lengthens tokens already issued.
        if (issued == null || issued + expiresIn() * 1000 < System.currentTimeMillis()) {
            String why = issued == null ? "invalid_access_token" : "expired_access_token";
            json(ex, 401, new JSONObject().put("error_summary", why + "/").put("error", new JSONObject().put(".tag", why)));
            return;
        }
        JSONObject arg = path.equals("/2/files/download") ? new JSONObject(ex.getRequestHeaders().getFirst("Dropbox-API-Arg"))
                : body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
        switch (path) {
            case "/2/files/list_folder":
                File folder = file(arg.getString("path"));
                if (!folder.isDirectory()) notFound(ex);
                else json(ex, 200, page(arg.getString("path"), 0));
                break;
            case "/2/files/list_folder/continue": {
                String cursor = new String(java.util.Base64.getDecoder().decode(arg.getString("cursor")), StandardCharsets.UTF_8);
                int at = cursor.lastIndexOf('\n');
                json(ex, 200, page(cursor.substring(0, at), Integer.parseInt(cursor.substring(at + 1))));
                break;
            }
            case "/2/users/get_account": {
                if (!accountId().equals(arg.optString("account_id"))) {
                    json(ex, 409, new JSONObject().put("error_summary", "no_account/").put("error", new JSONObject().put(".tag", "no_account")));
                    break;
                }
                String name = account().getProperty("name", "");
                json(ex, 200, new JSONObject().put("account_id", accountId()).put("name", new JSONObject()
                        .put("given_name", name).put("surname", "").put("familiar_name", name).put("display_name", name)));
                break;
            }
            case "/2/users/get_space_usage":
                json(ex, 200, new JSONObject().put("used", used(root)).put("allocation", new JSONObject()
                        .put(".tag", "individual").put("allocated", Long.parseLong(account().getProperty("allocated", "0").trim()))));
                break;
            case "/2/files/delete_batch": {
                JSONArray done = new JSONArray();
                JSONArray entries = arg.getJSONArray("entries");
                for (int i = 0; i < entries.length(); i++) {
                    String p = entries.getJSONObject(i).getString("path");
                    File f = file(p);
                    if (f.exists() && delete(f)) done.put(new JSONObject().put(".tag", "success").put("metadata", entry(p, f)));
                    else done.put(new JSONObject().put(".tag", "failure").put("failure", new JSONObject()
                            .put(".tag", "path_lookup").put("path_lookup", new JSONObject().put(".tag", "not_found"))));
                }
                // Deletes at once and always reports complete; Dropbox may instead answer with an
                // async_job_id to poll.
                json(ex, 200, new JSONObject().put(".tag", "complete").put("entries", done));
                break;
            }
            case "/2/files/download": {
                File f = file(arg.getString("path"));
                if (!f.isFile()) {
                    notFound(ex);
                    break;
                }
                ex.getResponseHeaders().set("Dropbox-API-Result", entry(arg.getString("path"), f).toString());
                send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
                break;
            }
            default:
                send(ex, 404, ("Unknown API function: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** One page of a folder's entries, by name, from the offset; the cursor leads to the next. */
    private JSONObject page(String path, int from) throws Exception {
        String[] names = file(path).list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        JSONArray entries = new JSONArray();
        for (int i = from; i < Math.min(names.length, from + PAGE); i++) {
            String p = (path.endsWith("/") ? path : path + "/") + names[i];
            entries.put(entry(p, file(p)));
        }
        int next = Math.min(names.length, from + PAGE);
        String cursor = java.util.Base64.getEncoder().encodeToString((path + "\n" + next).getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("entries", entries).put("cursor", cursor).put("has_more", next < names.length);
    }

    private JSONObject entry(String path, File f) throws Exception {
        JSONObject e = new JSONObject().put(".tag", f.isDirectory() ? "folder" : "file").put("name", f.getName())
                .put("path_lower", path.toLowerCase()).put("path_display", path).put("id", "id:" + Integer.toHexString(path.toLowerCase().hashCode()));
        return f.isDirectory() ? e : e.put("size", f.length());
    }

    private File file(String path) {
        // Paths map straight onto the disk, so their case matters wherever the file system's does,
        // while Dropbox paths are case-insensitive.
        if (path.contains("..")) throw new IllegalArgumentException("path " + path);
        return new File(root, path);
    }

    private void notFound(HttpExchange ex) throws Exception {
        json(ex, 409, new JSONObject().put("error_summary", "path/not_found/")
                .put("error", new JSONObject().put(".tag", "path").put("path", new JSONObject().put(".tag", "not_found"))));
    }

    private Properties account() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "account.properties"))) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    /** How long an access token lasts from its issue, as account.properties says now. */
    private long expiresIn() throws IOException {
        return Long.parseLong(account().getProperty("expires_in", "14400").trim());
    }

    private String accountId() throws IOException {
        return "dbid:" + Integer.toHexString(account().getProperty("name", "").hashCode());
    }

    private static long used(File f) {
        File[] in = f.listFiles();
        if (in == null) return f.isFile() ? f.length() : 0;
        long sum = 0;
        for (File c : in) sum += used(c);
        return sum;
    }

    private static boolean delete(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File c : in) delete(c);
        return f.delete();
    }

    private String token(Set<String> into) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        into.add(t);
        return t;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (text != null)
            for (String pair : text.split("&"))
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, JSONObject reply) throws Exception {
        send(ex, code, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DropboxStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Ddropbox.api=" + s.url("2/") + " -Ddropbox.content=" + s.url("2/") + " -Ddropbox.authorize=" + s.url("oauth2/authorize"));
    }
}

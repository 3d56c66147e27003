// Stand-in for the firmware list servers that BuildConfig.firmware_link and module_link name (the
// product list and the model names that the splash's firmware check reads): a small HTTP server on
// this machine that serves, by the request's path, the files of the stand-in folder's firmware/
// subfolder (system property standin.dir, else STANDIN_DIR; README), 404 for a file that isn't there.
// A run starts it with main(port) or start(port) and points the two links at it (-Dfirmware_link=...).
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FirmwareServer {
    private FirmwareServer() {
    }

    /** Starts serving on the loopback port (0: a free one); returns the server, whose address names the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String dir = System.getProperty("standin.dir", System.getenv("STANDIN_DIR"));
            File file = dir == null ? null : new File(new File(dir, "firmware"), exchange.getRequestURI().getPath());
            byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("firmware stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}

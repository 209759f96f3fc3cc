/*
 * Stand-in for the two web services the app reads from: the cloud-storage host
 * (https://firebasestorage.googleapis.com) of its data factories, downloads and images, and the
 * IP-to-country service that IpManage asks. It answers on 127.0.0.1 from one folder (stubs/storage):
 * - GET ?cmd=ip-country&ip=<address>: {"ip":"<address>","country_code2":"<code>"} for the first range
 *   of the table <folder>/ip-country.csv ("CIDR,country code" lines) that holds the address, 404 when
 *   none does; the table is read per request.
 * - any other GET: the file by decoded request path, /v0/b/<bucket>/o/API%2Fa%2Fb.json?alt=media&token=...
 *   is <folder>/v0/b/<bucket>/o/API/a/b.json (the query is ignored); a missing file answers 404.
 * The app is pointed at it by the system properties "storage.host" (see StorageHost) and
 * "iplocation.host" (see TopAppDataClient). In-process: StorageServer.start(new File("stubs/storage"), 0),
 * then System.setProperty("storage.host", server.url()). Command line: main(port [folder]).
 */
package storagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class StorageServer {
    private final HttpServer server;

    private StorageServer(HttpServer server) {
        this.server = server;
    }

    /** Serves root on 127.0.0.1:port (0 = any free port) until stop(). */
    public static StorageServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = query != null && query.startsWith("cmd=ip-country&")
                    ? country(new File(root, "ip-country.csv"), query)
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "storage-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new StorageServer(server);
    }

    /** The answer to an ip-country query, or null when no range of the table holds its IPv4 address. */
    private static byte[] country(File table, String query) throws IOException {
        String ip = "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("ip=")) ip = URLDecoder.decode(pair.substring(3), "UTF-8");
        }
        long address = toLong(ip);
        if (address < 0) return null;
        for (String line : Files.readAllLines(table.toPath())) {
            String[] cols = line.trim().split(",");
            if (cols.length != 2 || line.startsWith("#")) continue;
            String[] range = cols[0].split("/");
            int bits = Integer.parseInt(range[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((address & mask) == (toLong(range[0]) & mask)) {
                return ("{\"ip\":\"" + ip + "\",\"country_code2\":\"" + cols[1] + "\"}").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static long toLong(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return -1;
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}")) return -1;
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    /** The value for the "storage.host" and "iplocation.host" settings, e.g. http://127.0.0.1:8089/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** java -cp target/classes storagehost.StorageServer [port [folder]]: runs until killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File root = new File(args.length > 1 ? args[1] : "stubs/storage");
        StorageServer server = start(root, port);
        System.out.println("storage stand-in serving " + root + " at " + server.url());
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the IP-to-country web service that IpManage asks (GET ?cmd=ip-country&ip=<address>).
 * It answers from a table file of "CIDR,country code" lines (stubs/iplocation/ip-country.csv, or one
 * given at start) on 127.0.0.1: {"ip":"<address>","country_code2":"<code>"} for the first range
 * holding the address, 404 when no range does. The app is pointed at it by the system property
 * "iplocation.host" (see TopAppDataClient). In-process: IpLocationServer.start(table, 0), then
 * System.setProperty("iplocation.host", server.url()). Command line: main(port [table]).
 */
package iplocation;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class IpLocationServer {
    private final HttpServer server;

    private IpLocationServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the table on 127.0.0.1:port (0 = any free port) until stop(); the file is read per request. */
    public static IpLocationServer start(File table, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String ip = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("ip=")) ip = URLDecoder.decode(pair.substring(3), "UTF-8");
            }
            String country = lookUp(table, ip);
            byte[] body = ("{\"ip\":\"" + ip + "\",\"country_code2\":\"" + country + "\"}").getBytes(StandardCharsets.UTF_8);
            if (country == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return new IpLocationServer(server);
    }

    /** The country of the first table range that holds the IPv4 address, or null. */
    private static String lookUp(File table, String ip) throws IOException {
        long address = toLong(ip);
        if (address < 0) return null;
        for (String line : Files.readAllLines(table.toPath())) {
            String[] cols = line.trim().split(",");
            if (cols.length != 2 || line.startsWith("#")) continue;
            String[] range = cols[0].split("/");
            int bits = Integer.parseInt(range[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((address & mask) == (toLong(range[0]) & mask)) return cols[1];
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

    /** The value for the "iplocation.host" setting, e.g. http://127.0.0.1:8090/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** java -cp target/classes iplocation.IpLocationServer [port [table]]: runs until killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File table = new File(args.length > 1 ? args[1] : "stubs/iplocation/ip-country.csv");
        IpLocationServer server = start(table, port);
        System.out.println("IP-location stand-in answering from " + table + " at " + server.url());
        Thread.currentThread().join();
    }
}

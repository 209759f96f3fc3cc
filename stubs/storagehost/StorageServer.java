/*
 * Stand-in for the cloud-storage host (https://firebasestorage.googleapis.com) that the app's data
 * factories, downloads and images read from. It serves the files of one folder (stubs/storage) by
 * decoded request path on 127.0.0.1: /v0/b/<bucket>/o/API%2Fa%2Fb.json?alt=media&token=... is the
 * file <folder>/v0/b/<bucket>/o/API/a/b.json. The query is ignored; a missing file answers 404.
 * The app is pointed at it by the system property "storage.host" (see StorageHost).
 * In-process: StorageServer.start(new File("stubs/storage"), 0), then
 * System.setProperty("storage.host", server.url()). Command line: main(port [folder]).
 */
package storagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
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

    /** The value for the "storage.host" setting, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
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

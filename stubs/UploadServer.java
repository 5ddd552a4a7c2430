import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stand-in for the app's upload server, which can't be had here. Run: java stubs/UploadServer.java
 * [port, default 8765] [storage folder, default uploads]. A POST stores its JSON body as one upload
 * (a .json file in the storage folder); a GET answers all stored uploads as one JSON array.
 */
public class UploadServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Files.createDirectories(Path.of(args.length > 1 ? args[1] : "uploads"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, folder);
            }
        });
        server.start();
        System.out.println("Upload server on http://localhost:" + port + "/, storing in " + folder.toAbsolutePath());
    }

    private static synchronized void answer(HttpExchange exchange, Path folder) throws IOException {
        List<Path> stored;
        try (Stream<Path> files = Files.list(folder)) {
            stored = files.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
        String answer;
        if (exchange.getRequestMethod().equals("POST")) {
            String name = String.format("%06d.json", stored.size() + 1);
            Files.write(folder.resolve(name), exchange.getRequestBody().readAllBytes());
            answer = "{\"stored\":\"" + name + "\"}";
        } else if (exchange.getRequestMethod().equals("GET")) {
            List<String> uploads = new ArrayList<>();
            for (Path file : stored) {
                uploads.add(Files.readString(file));
            }
            answer = "[" + String.join(",", uploads) + "]";
        } else {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

/**
 * Stand-in for the app's content server (203.0.113.10 / .64): serves the files of
 * stubs/server/data under the same URL paths, and answers each list path (*.php) with JSON in the
 * envelope {"success", "message", "data"}. A list's names and texts come from the JSON file of the
 * same name (.json for .php); the server adds the counts and checksums from the files present:
 * after "folder" the total_bg and total_image of App/Status/&lt;folder&gt;, after "folder_name" the
 * total_image of its backgrounds, after "name_zip" the md5_code and total_fonts of its zip.
 * The sticker lists are built from the folders under App/PhotoEditor/Stickers. No file: 404.
 * Start it with {@link #start()} (tests) or main (by hand, from the project folder).
 */
public class ContentServer {
    private static final Path ROOT = Paths.get("stubs/server/data").toAbsolutePath().normalize();
    private static final Pattern COUNTED = Pattern.compile("\"(folder|folder_name|name_zip)\"\\s*:\\s*\"([^\"]*)\"");
    private static String endpoint;

    /**
     * Starts the server once per JVM on a free port of 127.0.0.1, sets the system property
     * server.endpoint to its address and returns that address.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty("server.endpoint");
        if (endpoint == null && running != null && running.startsWith("http://127.0.0.1:")) {
            endpoint = running; // started already in this JVM, from another class loader
        }
        if (endpoint == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
            endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("server.endpoint", endpoint);
        }
        return endpoint;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = null;
        try {
            if (path.startsWith("App/PhotoEditor/Stickers/") && path.endsWith(".php")) {
                body = envelope(stickers());
            } else if (path.endsWith(".php")) {
                Path template = file(path.substring(0, path.length() - 4) + ".json");
                if (template != null) {
                    body = envelope(addCounts(new String(Files.readAllBytes(template), StandardCharsets.UTF_8)));
                }
            } else if (file(path) != null) {
                body = Files.readAllBytes(file(path));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (body == null) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType(path), body);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".php") || path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    /** The regular file under the data folder at this URL path, or null. */
    private static Path file(String path) {
        Path file = ROOT.resolve(path).normalize();
        return file.startsWith(ROOT) && Files.isRegularFile(file) ? file : null;
    }

    private static byte[] envelope(String data) {
        return ("{\"success\":true,\"message\":\"OK\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static String addCounts(String json) throws IOException {
        Matcher m = COUNTED.matcher(json);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(2);
            String extra;
            if (m.group(1).equals("folder")) {
                extra = ",\"total_bg\":" + count("App/Status/" + name + "/Background", "bg_\\d+\\.jpg")
                        + ",\"total_image\":" + count("App/Status/" + name + "/StatusOnline", "image_\\d+\\.jpg");
            } else if (m.group(1).equals("folder_name")) {
                extra = ",\"total_image\":" + count("App/Status/" + name + "/Background", "bg_\\d+\\.jpg");
            } else {
                Path zip = file("App/PhotoEditor/Fonts/ZIP/" + name + ".zip");
                extra = zip == null ? "" : ",\"md5_code\":\"" + md5(zip) + "\",\"total_fonts\":" + fontCount(zip);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(m.group() + extra));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** One entry per sticker folder: its name, its tab icon in Sticker_Icon, its image count. */
    private static String stickers() throws IOException {
        StringBuilder list = new StringBuilder();
        Path dir = ROOT.resolve("App/PhotoEditor/Stickers");
        try (Stream<Path> folders = Files.list(dir).filter(Files::isDirectory).sorted()) {
            for (Path folder : (Iterable<Path>) folders::iterator) {
                String name = folder.getFileName().toString();
                if (name.equals("Sticker_Icon")) continue;
                list.append(list.length() == 0 ? "" : ",")
                        .append("{\"folder\":\"").append(name).append("\",\"icon\":\"").append(name).append(".png\"")
                        .append(",\"total_image\":").append(count("App/PhotoEditor/Stickers/" + name, "image_\\d+\\.png"))
                        .append('}');
            }
        }
        return "{\"list_stickers\":[" + list + "]}";
    }

    private static long count(String folder, String pattern) throws IOException {
        Path dir = ROOT.resolve(folder);
        if (!Files.isDirectory(dir)) return 0;
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.getFileName().toString().matches(pattern)).count();
        }
    }

    private static String md5(Path file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static long fontCount(Path zip) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip.toFile())) {
            return zipFile.stream().filter(e -> !e.isDirectory()).count();
        }
    }
}

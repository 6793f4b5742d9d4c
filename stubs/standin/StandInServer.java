// Stand-in for the app's backend servers (template and item catalogues, pre-upload/upload/download of
// files for the AI modules), which cannot be had: a small HTTP server on 127.0.0.1. It lists
// and serves only items it makes itself and stores what is uploaded to it. The app finds it
// through the base-URL setting (app.network.ServerConfig).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StandInServer {
    static final int TEMPLATES = 8;
    static final int ITEMS = 6;

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StandInServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String[] part = path.substring(1).split("/");
        try {
            if (path.equals("/templates")) {
                send(ex, 200, "application/json", templateList().getBytes(StandardCharsets.UTF_8));
            } else if (part.length == 3 && part[0].equals("templates")) {
                int n = Integer.parseInt(part[1]);
                if (n < 0 || n >= TEMPLATES) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/png", templateImage(n, part[2].startsWith("thumb") ? 96 : 512));
                }
            } else if (path.equals("/preupload") && method.equals("POST")) {
                String id = String.valueOf(nextId.getAndIncrement());
                String body = "{\"url\":\"" + baseUrl() + "files/" + id + "\",\"input_id\":\"" + id + "\"}";
                send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else if (part.length == 2 && part[0].equals("files") && (method.equals("PUT") || method.equals("POST"))) {
                files.put(part[1], ex.getRequestBody().readAllBytes());
                send(ex, 200, "text/plain", new byte[0]);
            } else if (part.length == 2 && part[0].equals("files") && files.containsKey(part[1])) {
                send(ex, 200, "application/octet-stream", files.get(part[1]));
            } else if (path.equals("/items")) {
                String query = ex.getRequestURI().getQuery();
                String category = query != null && query.startsWith("category=") ? query.substring(9) : "";
                send(ex, 200, "application/json", itemList(category).getBytes(StandardCharsets.UTF_8));
            } else if (part.length == 3 && part[0].equals("items") && part[2].endsWith(".png")) {
                send(ex, 200, "image/png", itemImage(part[1], Integer.parseInt(part[2].replace(".png", ""))));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The catalogue: each template's frame and thumbnail, and where its photo slot sits. */
    private String templateList() {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < TEMPLATES; n++) {
            if (n > 0) sb.append(',');
            sb.append("{\"url\":\"").append(baseUrl()).append("templates/").append(n).append("/thumb.png\",")
                    .append("\"photoUrl\":\"").append(baseUrl()).append("templates/").append(n).append("/frame.png\",")
                    .append("\"scale\":").append(n * 45 % 360).append(',')
                    .append("\"positionX\":").append(0.25f + (n % 3) * 0.25f).append(',')
                    .append("\"positionY\":").append(0.25f + (n % 2) * 0.5f).append('}');
        }
        return sb.append(']').toString();
    }

    /** The make-up and hair & beard item catalogue: ITEMS stickers for any category. */
    private String itemList(String category) {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < ITEMS && !category.isEmpty(); n++) {
            if (n > 0) sb.append(',');
            sb.append("{\"id\":").append(n).append(",\"uri\":\"").append(baseUrl()).append("items/").append(category)
                    .append('/').append(n).append(".png\",\"category\":\"").append(category).append("\"}");
        }
        return sb.append(']').toString();
    }

    /** A sticker: a shape in the item's own colour on a transparent square. */
    private static byte[] itemImage(String category, int n) throws IOException {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((category.hashCode() & 0xff) / 255f + n / (float) ITEMS, 0.7f, 0.7f));
        g.fillOval(16, 32 + n * 4, 96, 64 - n * 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A frame of the template's own colour with a light window where the photo goes. */
    private static byte[] templateImage(int n, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(n / (float) TEMPLATES, 0.6f, 0.8f));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillRect(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

// Stand-in for the app's catalogue servers (camera templates, make-up and hair & beard items), which cannot be had: the catalogue
// routes of the one local backend server (app.backend.LocalBackendServer, 127.0.0.1). It lists and
// serves only items it makes itself. The app finds the server through app.network.ServerConfig.
package standin;

import app.backend.LocalBackendServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public final class StandInServer {
    static final int TEMPLATES = 8;
    static final int ITEMS = 6;

    private final LocalBackendServer backend;
    private final Supplier<String> baseUrl;

    private StandInServer(LocalBackendServer backend) {
        this.backend = backend;
        this.baseUrl = backend::getBaseUrl;
    }

    /** Starts the local backend (with these routes) on the port (0: any free port). */
    public static StandInServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        return new StandInServer(new LocalBackendServer(port).start());
    }

    /** Adds the catalogue routes to a server whose address baseUrl gives. */
    public static void installCatalogue(HttpServer server, Supplier<String> baseUrl) {
        System.setProperty("java.awt.headless", "true");
        server.createContext("/templates", ex -> handle(ex, baseUrl.get()));
        server.createContext("/items", ex -> handle(ex, baseUrl.get()));
    }

    public String baseUrl() {
        return baseUrl.get();
    }

    public void stop() {
        backend.close();
    }

    private static void handle(HttpExchange ex, String base) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] part = path.substring(1).split("/");
        try {
            if (path.equals("/templates")) {
                send(ex, 200, "application/json", templateList(base).getBytes(StandardCharsets.UTF_8));
            } else if (part.length == 3 && part[0].equals("templates")) {
                int n = Integer.parseInt(part[1]);
                if (n < 0 || n >= TEMPLATES) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/png", templateImage(n, part[2].startsWith("thumb") ? 96 : 512));
                }
            } else if (path.equals("/items")) {
                String query = ex.getRequestURI().getQuery();
                String category = query != null && query.startsWith("category=") ? query.substring(9) : "";
                send(ex, 200, "application/json", itemList(category, base).getBytes(StandardCharsets.UTF_8));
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
    private static String templateList(String base) {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < TEMPLATES; n++) {
            if (n > 0) sb.append(',');
            sb.append("{\"url\":\"").append(base).append("templates/").append(n).append("/thumb.png\",")
                    .append("\"photoUrl\":\"").append(base).append("templates/").append(n).append("/frame.png\",")
                    .append("\"scale\":").append(n * 45 % 360).append(',')
                    .append("\"positionX\":").append(0.25f + (n % 3) * 0.25f).append(',')
                    .append("\"positionY\":").append(0.25f + (n % 2) * 0.5f).append('}');
        }
        return sb.append(']').toString();
    }

    /** The make-up and hair & beard item catalogue: ITEMS stickers for any category. */
    private static String itemList(String category, String base) {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < ITEMS && !category.isEmpty(); n++) {
            if (n > 0) sb.append(',');
            sb.append("{\"id\":").append(n).append(",\"uri\":\"").append(base).append("items/").append(category)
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

// Stand-in for the app's catalogue servers (camera templates, make-up and hair & beard items), which cannot be had: the catalogue
// routes of the one local backend server (app.backend.LocalBackendServer, 127.0.0.1). It lists the
// items of its own table (ITEMS; a category it does not hold has none) and draws their images and its
// templates itself. The app finds the server through app.network.ServerConfig.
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
    /**
     * The item catalogue (the categories the make-up and hair & beard modules ask for), one row an item: its
     * category, then the oval its placeholder image draws (left, top, width, height in 128 pixels) and its colour.
     */
    static final String[] ITEMS = {
        "beard 16 48 96 72 3b2a1a", "beard 40 64 48 56 2a1a10", "beard 24 56 80 40 6b4a32",
        "hair_m 8 8 112 80 2b1b0e", "hair_m 16 16 96 64 7a5230",
        "anime_eyes 32 32 64 64 3060c0", "anime_eyes 40 40 48 48 40a040", "blusher 24 40 80 48 e89090",
        "blusher 32 48 64 32 f0a0b0", "crown 8 40 112 48 e0b020", "crown 16 32 96 64 c0c0d0",
        "earring 48 24 32 80 d4af37", "earring 40 40 48 48 c0c0c0", "eyebrow 8 48 112 32 3a2a1a",
        "eyebrow 8 52 112 24 5a4030", "eyelash 8 48 112 32 101010", "eyelash 16 52 96 24 202020",
        "eyeline 8 56 112 16 000000", "eyeline 8 54 112 20 202060", "eyeshadow 16 40 96 48 8060a0",
        "eyeshadow 16 40 96 48 a07050", "glass 8 40 112 48 202020", "glass 8 40 112 48 604020",
        "hair_band 8 48 112 32 d04060", "hair_band 8 48 112 32 4060d0", "hair_w 8 8 112 112 5a3a1a",
        "hair_w 8 8 112 112 d0b070", "hat 8 24 112 80 303030", "hat 16 32 96 64 a06030",
        "lip 24 48 80 32 c02030", "lip 24 48 80 32 e06080", "mask 8 32 112 64 f0f0f0",
        "mask 8 32 112 64 60a0d0", "necklace 16 48 96 32 d4af37", "necklace 16 48 96 32 f0f0f0",
    };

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
                    .append("\"positionX\":").append(positionX(n)).append(',')
                    .append("\"positionY\":").append(positionY(n)).append('}');
        }
        return sb.append(']').toString();
    }

    /** The make-up and hair & beard items of a category: the table's rows of it (none for a category it does not hold). */
    private static String itemList(String category, String base) {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < ITEMS.length; n++) {
            if (!ITEMS[n].startsWith(category + " ")) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"id\":").append(n).append(",\"uri\":\"").append(base).append("items/").append(category)
                    .append('/').append(n).append(".png\",\"category\":\"").append(category).append("\"}");
        }
        return sb.append(']').toString();
    }

    /** A sticker: its row's oval in its row's colour on a transparent square. */
    private static byte[] itemImage(String category, int n) throws IOException {
        String[] row = ITEMS[n].split(" ");
        if (!row[0].equals(category)) throw new IllegalArgumentException("no item " + n + " in " + category);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(row[5], 16)));
        g.fillOval(Integer.parseInt(row[1]), Integer.parseInt(row[2]), Integer.parseInt(row[3]), Integer.parseInt(row[4]));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Where template n's photo sits: the biases of its slot across and down the frame (0.25 to 0.75). */
    private static float positionX(int n) {
        return 0.25f + (n % 3) * 0.25f;
    }

    private static float positionY(int n) {
        return 0.25f + (n % 2) * 0.5f;
    }

    /** A frame of the template's own colour with a light window, half its side, where its position puts the photo. */
    private static byte[] templateImage(int n, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(n / (float) TEMPLATES, 0.6f, 0.8f));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillRect((int) (positionX(n) * size / 2), (int) (positionY(n) * size / 2), size / 2, size / 2);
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

// Stand-in for the toon-me backend (the cartoonizer server), which cannot be had: the "/toon" route
// of the one local backend server (app.backend.LocalBackendServer, 127.0.0.1). POST the photo's
// bytes; the answer is that photo as a cartoon PNG (colours flattened to a few levels, dark outlines
// where the brightness changes sharply). It is installed by ToonMeRoute.install(server). A job
// submitted to /animate with requestKey "cartoonizer" gets the same cartoon, zipped, by push.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public final class ToonMeRoute {
    /** The request key (and push type) of a toon-me job submitted to /animate. */
    public static final String TYPE = "cartoonizer";

    private ToonMeRoute() {}

    /** Adds the "/toon" route to the server. */
    public static void install(HttpServer server) {
        System.setProperty("java.awt.headless", "true");
        server.createContext("/toon", ToonMeRoute::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            BufferedImage image = "POST".equals(ex.getRequestMethod())
                    ? ImageIO.read(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())) : null;
            if (image == null) {
                byte[] body = "{\"message\":\"post an image\"}".getBytes();
                ex.getResponseHeaders().add("Content-Type", "application/json");
                ex.sendResponseHeaders(400, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cartoon(image), "png", png);
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) { out.write(png.toByteArray()); }
        }
    }

    /** Each channel cut to 4 levels; a pixel whose brightness differs from its right or lower neighbour by more than 40 turns black. */
    public static BufferedImage cartoon(BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = in.getRGB(x, y);
                int l = luma(rgb);
                boolean edge = (x + 1 < w && Math.abs(l - luma(in.getRGB(x + 1, y))) > 40)
                        || (y + 1 < h && Math.abs(l - luma(in.getRGB(x, y + 1))) > 40);
                out.setRGB(x, y, edge ? 0 : (level(rgb >> 16) << 16) | (level(rgb >> 8) << 8) | level(rgb));
            }
        }
        return out;
    }

    private static int luma(int rgb) {
        return (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    private static int level(int c) {
        return ((c & 255) / 64) * 85;
    }
}

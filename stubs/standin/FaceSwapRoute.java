// Stand-in for the face-swap server (its template list and the swap itself), which cannot be had:
// routes of the one local backend server (app.backend.LocalBackendServer, 127.0.0.1).
// GET /face-swap/templates lists the templates it draws itself; GET /face-swap/templates/{n}/{preview|image}.png
// serves them. A job submitted to /animate with requestKey "galberio" and the template's URL as its
// prompt is answered by swap(): the face of the uploaded photo (found by the face-detection stand-in's rule,
// com.google.mlkit.vision.face.FaceDetector) put into the template's face oval; a photo with no face or
// more than one is refused (the job's push says status "failed").
package standin;

import android.graphics.Rect;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FaceSwapRoute {
    static final int TEMPLATES = 4;
    static final int SIZE = 256;
    private static final Pattern TEMPLATE = Pattern.compile("face-swap/templates/(\\d+)/");

    private FaceSwapRoute() {}

    /** Adds the template routes to a server whose address baseUrl gives. */
    public static void install(HttpServer server, Supplier<String> baseUrl) {
        System.setProperty("java.awt.headless", "true");
        server.createContext("/face-swap/templates", ex -> handle(ex, baseUrl.get()));
    }

    /** Whether a job's request key names a face swap. */
    public static boolean isFaceSwap(String requestKey) {
        return "galberio".equals(requestKey);
    }

    private static void handle(HttpExchange ex, String base) throws IOException {
        try (ex) {
            String[] part = ex.getRequestURI().getPath().substring(1).split("/");
            if (part.length == 2) {
                StringBuilder sb = new StringBuilder("[");
                for (int n = 0; n < TEMPLATES; n++) {
                    if (n > 0) sb.append(',');
                    String dir = base + "face-swap/templates/" + n + "/";
                    // Listed in reverse of their sort index, so the app's ordering shows.
                    sb.append("{\"model_id\":").append(n).append(",\"sort_index\":").append(TEMPLATES - n)
                            .append(",\"name\":\"Face ").append(n + 1).append("\",\"preview_url\":\"").append(dir)
                            .append("preview.png\",\"img_url\":\"").append(dir).append("image.png\",\"type\":\"galberio\"}");
                }
                send(ex, 200, "application/json", sb.append(']').toString().getBytes(StandardCharsets.UTF_8));
            } else if (part.length == 4 && part[2].matches("\\d+") && Integer.parseInt(part[2]) < TEMPLATES) {
                send(ex, 200, "image/png", png(template(Integer.parseInt(part[2]))));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** The template a URL of this route names (template 0 when it names none). */
    public static BufferedImage templateOf(String url) {
        Matcher m = url == null ? null : TEMPLATE.matcher(url);
        return template(m != null && m.find() ? Integer.parseInt(m.group(1)) % TEMPLATES : 0);
    }

    /** A portrait of its own colour: background, shoulders and a light face oval. */
    static BufferedImage template(int n) {
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(n / (float) TEMPLATES, 0.5f, 0.9f));
        g.fillRect(0, 0, SIZE, SIZE);
        g.setColor(Color.getHSBColor(n / (float) TEMPLATES + 0.5f, 0.6f, 0.5f));
        g.fillOval(SIZE / 8, SIZE * 3 / 4, SIZE * 3 / 4, SIZE / 2);
        g.setColor(new Color(240, 210, 190));
        g.fill(face());
        g.dispose();
        return img;
    }

    private static Ellipse2D face() {
        return new Ellipse2D.Double(SIZE * 0.3, SIZE * 0.15, SIZE * 0.4, SIZE * 0.55);
    }

    /**
     * The template with the photo's face scaled into its face oval: the box of the one face that the face-detection
     * stand-in's rule finds. Null (the swap fails) when the photo shows no face or more than one.
     */
    public static BufferedImage swap(BufferedImage photo, BufferedImage template) {
        List<Face> faces = FaceDetector.detect(photo.getWidth(), photo.getHeight(), photo::getRGB);
        if (faces.size() != 1) return null;
        Rect box = faces.get(0).getBoundingBox();
        BufferedImage out = new BufferedImage(template.getWidth(), template.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(template, 0, 0, null);
        Ellipse2D oval = face();
        g.setClip(oval);
        g.drawImage(photo, (int) oval.getX(), (int) oval.getY(), (int) oval.getMaxX(), (int) oval.getMaxY(),
                box.left, box.top, box.right, box.bottom, null);
        g.dispose();
        return out;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}

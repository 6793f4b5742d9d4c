// Stand-in for the toon-me backend (the cartoonizer server), which cannot be had: the work of the
// one local backend server (app.backend.LocalBackendServer, 127.0.0.1) for a job submitted to
// /animate with requestKey "cartoonizer": the uploaded photo as a cartoon PNG (colours flattened to
// a few levels, dark outlines where the brightness changes sharply), zipped and announced by push.
package standin;

import java.awt.image.BufferedImage;

public final class ToonMeRoute {
    /** The request key (and push type) of a toon-me job submitted to /animate. */
    public static final String TYPE = "cartoonizer";

    private ToonMeRoute() {}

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

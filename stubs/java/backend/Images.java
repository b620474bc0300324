// Stand-in for the app's backend server (not part of the app): the PNG images it renders.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** PNG rendering with javax.imageio: the invitation code image, brand logos, announcement cards. */
public class Images {

    private static final int MODULES = 29;

    /**
     * A square two-colour code image drawn from the text: three finder squares in the corners as
     * a QR code has, and the other modules set from the bits of the text's UTF-8 bytes (repeated),
     * under a checker mask. This is NOT a QR encoding and no scanner reads it; it is deterministic
     * (same text, same image) and differs between texts.
     */
    public static byte[] codePng(String text, int moduleSize) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 0) {
            bytes = new byte[]{0};
        }
        boolean[][] dark = new boolean[MODULES][MODULES];
        boolean[][] fixed = new boolean[MODULES][MODULES];
        finder(dark, fixed, 0, 0);
        finder(dark, fixed, 0, MODULES - 7);
        finder(dark, fixed, MODULES - 7, 0);
        int bit = 0;
        for (int r = 0; r < MODULES; r++) {
            for (int c = 0; c < MODULES; c++) {
                if (fixed[r][c]) {
                    continue;
                }
                int b = bytes[(bit / 8) % bytes.length] >> (bit % 8) & 1;
                bit++;
                boolean mask = (r + c) % 2 == 0;
                dark[r][c] = (b == 1) ^ mask;
            }
        }
        int quiet = 4;
        int side = (MODULES + 2 * quiet) * moduleSize;
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int r = y / moduleSize - quiet;
                int c = x / moduleSize - quiet;
                boolean on = r >= 0 && c >= 0 && r < MODULES && c < MODULES && dark[r][c];
                img.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    private static void finder(boolean[][] dark, boolean[][] fixed, int top, int left) {
        for (int r = -1; r <= 7; r++) {
            for (int c = -1; c <= 7; c++) {
                int y = top + r;
                int x = left + c;
                if (y < 0 || x < 0 || y >= MODULES || x >= MODULES) {
                    continue;
                }
                fixed[y][x] = true;
                boolean ring = r == 0 || r == 6 || c == 0 || c == 6;
                boolean core = r >= 2 && r <= 4 && c >= 2 && c <= 4;
                dark[y][x] = r >= 0 && c >= 0 && r <= 6 && c <= 6 && (ring || core);
            }
        }
    }

    /** A filled circle of the colour on white (brand logos). */
    public static byte[] logoPng(String color, int size) {
        int rgb = rgb(color, 0x2F7BEA);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        double rad = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double dx = x + 0.5 - rad;
                double dy = y + 0.5 - rad;
                img.setRGB(x, y, dx * dx + dy * dy <= (rad - 2) * (rad - 2) ? rgb : 0xFFFFFF);
            }
        }
        return png(img);
    }

    /** A card of the colour with a lighter band across the middle (announcement pictures). */
    public static byte[] cardPng(String color, int width, int height) {
        int rgb = rgb(color, 0x2F7BEA);
        Color light = new Color(rgb).brighter().brighter();
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            boolean band = y > height * 2 / 5 && y < height * 3 / 5;
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, band ? light.getRGB() & 0xFFFFFF : rgb);
            }
        }
        return png(img);
    }

    private static int rgb(String color, int fallback) {
        try {
            return Integer.parseInt(color.replace("#", ""), 16);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

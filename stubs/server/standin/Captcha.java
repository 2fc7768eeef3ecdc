/*
 * Stand-in server (see StandInServer): draws the image captcha the sign-in service would send, a
 * PNG of a random 4-character text (drawn from a built-in 5x7 dot font, so no system font is
 * needed), and the plain banner pictures of the init answer.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Captcha {

    private static final String CHARS = "23456789ABCDEFHKMNPRTWXY";
    // 7 rows of 5 dots per character, as 2 hex digits per row
    private static final String[] GLYPHS = {
            "0E11010204081F", "1F02040201110E", "02060A121F0202", "1F101E0101110E", "0608101E11110E",
            "1F010204080808", "0E11110E11110E", "0E11110F01020C", "0E1111111F1111", "1E11111E11111E",
            "0E11101010110E", "1C12111111121C", "1F10101E10101F", "1F10101E101010", "1111111F111111",
            "11121418141211", "111B1515111111", "11111915131111", "1E11111E101010", "1E11111E141211",
            "1F040404040404", "1111111515150A", "11110A040A1111", "11110A04040404"};

    /** A random text of 4 characters. */
    public static String text() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(CHARS.charAt(Store.RANDOM.nextInt(CHARS.length())));
        return b.toString();
    }

    /** The text drawn as a PNG, with noise. */
    public static byte[] png(String text) {
        Random random = Store.RANDOM;
        int w = 120, h = 48, scale = 4;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 238, 242));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        for (int c = 0; c < text.length(); c++) {
            String glyph = GLYPHS[CHARS.indexOf(text.charAt(c))];
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            int x0 = 8 + c * 27 + random.nextInt(4), y0 = 6 + random.nextInt(8);
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(glyph.substring(row * 2, row * 2 + 2), 16);
                for (int col = 0; col < 5; col++) {
                    if ((bits & (0x10 >> col)) != 0) g.fillRect(x0 + col * scale, y0 + row * scale, scale, scale);
                }
            }
        }
        for (int i = 0; i < 120; i++) {
            image.setRGB(random.nextInt(w), random.nextInt(h), random.nextInt(0xFFFFFF));
        }
        g.dispose();
        return encode(image);
    }

    /** A plain banner picture: a two-colour band, for the banners of the init answer. */
    public static byte[] banner(int seed) {
        Color[] colors = {new Color(0x5B8DEF), new Color(0xF2994A), new Color(0x27AE60), new Color(0x9B51E0), new Color(0xEB5757)};
        BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colors[seed % colors.length]);
        g.fillRect(0, 0, 360, 120);
        g.setColor(colors[(seed + 1) % colors.length]);
        g.fillRect(0, 80, 360, 40);
        g.dispose();
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

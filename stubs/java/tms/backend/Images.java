// Part of the stand-in for the app's backend: draws digits into a PNG (picture captcha, return bill, policy).
package tms.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** A grey-scale PNG of a line of digits, written by hand so that no AWT is needed. */
final class Images {
    /** 3x5 bitmaps of the digits 0-9, rows top to bottom. */
    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111",
    };
    private static final int SCALE = 6;

    private Images() {
    }

    static byte[] digits(String text) {
        int n = text.length();
        int w = (n * 4 + 1) * SCALE;
        int h = 7 * SCALE;
        byte[] raw = new byte[(w + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w + 1);
            raw[row] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x] = (byte) 0xF0;
            }
        }
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            String glyph = FONT[c - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) != '1') {
                        continue;
                    }
                    int x0 = (1 + i * 4 + gx) * SCALE;
                    int y0 = (1 + gy) * SCALE;
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) {
                            raw[(y0 + dy) * (w + 1) + 1 + x0 + dx] = (byte) 0x30;
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit grey, deflate, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

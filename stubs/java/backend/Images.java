// Stand-in for the app's backend: the PNG pictures it serves (seeded images and QR codes), made
// here since the real backend's image storage is not available.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    private Images() {
    }

    /** An RGB PNG whose pixel (x, y) has the colour rgb.applyAsInt(x, y) (0xRRGGBB). */
    static byte[] png(int w, int h, IntBinaryOperator rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = rgb.applyAsInt(x, y);
                    row[1 + 3 * x] = (byte) (c >> 16);
                    row[2 + 3 * x] = (byte) (c >> 8);
                    row[3 + 3 * x] = (byte) c;
                }
                z.write(row);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A small striped picture whose colours follow from its name. */
    static byte[] picture(String name) {
        int c1 = (name.hashCode() & 0x7f7f7f) + 0x303030, c2 = c1 + 0x404040;
        return png(160, 120, (x, y) -> (x + y) / 20 % 2 == 0 ? c1 : c2);
    }

    /** A QR code (version 5, level L, byte mode, mask 0) of text, at most 106 bytes, as a PNG. */
    static byte[] qr(String text) {
        byte[] d = text.getBytes(StandardCharsets.UTF_8);
        if (d.length > 106) {
            throw new IllegalArgumentException("QR text too long");
        }
        int n = 37;
        boolean[][] dark = new boolean[n][n];
        boolean[][] fn = new boolean[n][n];
        // Data codewords: mode 0100, 8-bit length, the bytes, terminator, then pad bytes.
        byte[] cw = new byte[134];
        int pos = put(cw, 0, 4, 4);
        pos = put(cw, pos, d.length, 8);
        for (byte b : d) {
            pos = put(cw, pos, b & 0xff, 8);
        }
        pos = Math.min(pos + 4, 864);
        for (int i = (pos + 7) / 8, p = 0xec; i < 108; i++, p ^= 0xec ^ 0x11) {
            cw[i] = (byte) p;
        }
        // Reed-Solomon error correction: 26 codewords over GF(256), polynomial 0x11d.
        int[] div = new int[26];
        div[25] = 1;
        for (int i = 0, root = 1; i < 26; i++, root = mul(root, 2)) {
            for (int j = 0; j < 26; j++) {
                div[j] = mul(div[j], root) ^ (j + 1 < 26 ? div[j + 1] : 0);
            }
        }
        int[] rem = new int[26];
        for (int i = 0; i < 108; i++) {
            int f = (cw[i] & 0xff) ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, 25);
            rem[25] = 0;
            for (int j = 0; j < 26; j++) {
                rem[j] ^= mul(div[j], f);
            }
        }
        for (int j = 0; j < 26; j++) {
            cw[108 + j] = (byte) rem[j];
        }
        // Function patterns: timing, three finders, one alignment pattern, format bits.
        for (int i = 0; i < n; i++) {
            set(dark, fn, 6, i, i % 2 == 0);
            set(dark, fn, i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {n - 4, 3}, {3, n - 4}};
        for (int[] c : finders) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = c[0] + dx, y = c[1] + dy, r = Math.max(Math.abs(dx), Math.abs(dy));
                    if (x >= 0 && x < n && y >= 0 && y < n) {
                        set(dark, fn, x, y, r != 2 && r != 4);
                    }
                }
            }
        }
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                set(dark, fn, 30 + dx, 30 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
            }
        }
        int bits = 1 << 3, r = bits;
        for (int i = 0; i < 10; i++) {
            r = (r << 1) ^ ((r >>> 9) * 0x537);
        }
        bits = (bits << 10 | r) ^ 0x5412;
        for (int i = 0; i < 15; i++) {
            boolean b = (bits >>> i & 1) != 0;
            if (i < 6) {
                set(dark, fn, 8, i, b);
            } else if (i < 8) {
                set(dark, fn, 8, i + 1, b);
            } else {
                set(dark, fn, i == 8 ? 7 : 14 - i, 8, b);
            }
            if (i < 8) {
                set(dark, fn, n - 1 - i, 8, b);
            } else {
                set(dark, fn, 8, n - 15 + i, b);
            }
        }
        set(dark, fn, 8, n - 8, true);
        // Codeword bits in the zig-zag order, with mask 0 ((x + y) even) applied.
        int i = 0;
        for (int right = n - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int v = 0; v < n; v++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j, y = ((right + 1) & 2) == 0 ? n - 1 - v : v;
                    if (!fn[y][x]) {
                        boolean b = i < 134 * 8 && (cw[i >>> 3] >>> (7 - (i & 7)) & 1) != 0;
                        dark[y][x] = b ^ ((x + y) % 2 == 0);
                        i++;
                    }
                }
            }
        }
        int scale = 5, border = 4;
        return png((n + 2 * border) * scale, (n + 2 * border) * scale, (x, y) -> {
            int mx = x / scale - border, my = y / scale - border;
            return mx >= 0 && mx < n && my >= 0 && my < n && dark[my][mx] ? 0 : 0xffffff;
        });
    }

    private static int put(byte[] buf, int pos, int value, int len) {
        for (int i = len - 1; i >= 0; i--, pos++) {
            if ((value >>> i & 1) != 0) {
                buf[pos >>> 3] |= (byte) (0x80 >>> (pos & 7));
            }
        }
        return pos;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11d);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static void set(boolean[][] dark, boolean[][] fn, int x, int y, boolean d) {
        dark[y][x] = d;
        fn[y][x] = true;
    }
}

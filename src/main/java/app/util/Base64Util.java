/*
 * Encodes and decodes with Android's Base64 and NO_WRAP, and reads a whole file into memory to
 * encode it.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 without line breaks: bytes to text and back, and a file's content as Base64 text.
 */
public class Base64Util {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Ends when read reports the end of the file; every byte is held in memory before
            // encoding starts.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Base64 output is ASCII, so the platform default charset turns it into the same text.
            return new String(encode(out.toByteArray()));
        } finally {
            // The stream is closed even when reading fails, and the IOException still reaches the
            // caller.
            in.close();
        }
    }
}

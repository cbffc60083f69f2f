// Stand-in for MVVMHabit's ImageUtils (me.goldze.mvvmhabit, not served here): only getImageType, which
// sniffs a file's header and returns its MIME type.
package me.goldze.mvvmhabit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * "image/jpeg", "image/gif", "image/png" or "application/x-bmp" from the file's first bytes; null
     * for another format, a missing file or a read error.
     */
    public static String getImageType(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] head = new byte[8];
        int read;
        try (InputStream is = new FileInputStream(file)) {
            read = is.read(head, 0, head.length);
        } catch (IOException e) {
            return null;
        }
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "image/jpeg";
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "image/gif";
        }
        if (read >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                && head[4] == 0x0D && head[5] == 0x0A && head[6] == 0x1A && head[7] == 0x0A) {
            return "image/png";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "application/x-bmp";
        }
        return null;
    }
}

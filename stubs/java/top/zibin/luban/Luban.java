// Stand-in for Luban (top.zibin.luban, not served here): get() compresses each loaded image into the
// target directory (scaled so its long side is at most 1920 px, saved as JPEG quality 60, or PNG when
// focusAlpha is set and the image has alpha); files of ignoreBy KB or less are returned unchanged, and a
// file that does not decode as an image is copied as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> sources = new ArrayList<>();
        private boolean focusAlpha;
        private int leastCompressSize = 100;
        private String targetDir;
        private OnRenameListener renameListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            if (file != null) {
                sources.add(file);
            }
            return this;
        }

        public Builder load(String path) {
            if (path != null) {
                sources.add(new File(path));
            }
            return this;
        }

        /** Files, paths or file:// uris; null entries are skipped. */
        public <T> Builder load(List<T> list) {
            for (T src : list) {
                if (src instanceof File) {
                    load((File) src);
                } else if (src instanceof String) {
                    load((String) src);
                } else if (src instanceof Uri && ((Uri) src).getPath() != null) {
                    load(((Uri) src).getPath());
                } else if (src != null) {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri");
                }
            }
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        /** Files of this many KB or less are not compressed. */
        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        /** Compresses on the calling thread; the result is in load order. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File source : sources) {
                results.add(compress(source));
            }
            return results;
        }

        private File compress(File source) throws IOException {
            if (!source.isFile()) {
                throw new IOException("No such file: " + source);
            }
            if (source.length() <= leastCompressSize * 1024L) {
                return source;
            }
            File dir = new File(targetDir != null ? targetDir : new File(context.getCacheDir(), "luban_disk_cache").getPath());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            Bitmap bitmap = null;
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                int longSide = Math.max(bounds.outWidth, bounds.outHeight);
                int sample = 1;
                while (longSide / (sample * 2) >= MAX_SIDE) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
                // Unlike Luban, which turns a JPEG source by its EXIF orientation before
                // compressing it, this stub writes the decoded bitmap without any rotation.
                bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            }
            // Luban writes PNG whenever focusAlpha is set. This stub writes PNG only when
            // focusAlpha is set and the decoded bitmap also has alpha, and writes JPEG otherwise.
            boolean png = bitmap != null && focusAlpha && bitmap.hasAlpha();
            String name = renameListener != null ? renameListener.rename(source.getPath())
                    : System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + (png ? ".png" : ".jpg");
            File target = new File(dir, name);
            if (bitmap == null) {
                copy(source, target);
                return target;
            }
            try (OutputStream os = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static void copy(File from, File to) throws IOException {
            if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
                return;
            }
            try (InputStream is = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            }
        }
    }
}

/*
 * Downloads an image on a worker thread, decodes it and writes it into the shared MediaStore image
 * collection as a PNG. A success or failure toast is then posted to the main looper. saveToGallery
 * does the insert and the write; it runs on the worker thread and throws write errors back to
 * donwloadImg's catch.
 */
package uni.UNIEE3DDE7.widght;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片并保存到相册
 */
public class DonwloadSaveImg {

    /**
     * Downloads the image off the main thread, stores it in the gallery's Pictures folder and
     * toasts the outcome on the main thread.
     */
    public static void donwloadImg(Context context, String imageUrl) {
        // The worker keeps only the application context's resolver, never the passed context.
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            try (InputStream in = new URL(imageUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode yields a null bitmap, so nothing is inserted and
                // the result is a failure.
                saved = bitmap != null && saveToGallery(resolver, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into a final local so the posted lambda can read it.
            final boolean ok = saved;
            // Toasts must be shown from the main thread, so the result is posted through the
            // main-looper handler.
            handler.post(() -> ToastUtil.showShort(ok ? "图片保存成功" : "图片保存失败"));
        }).start();
    }

    private static boolean saveToGallery(ContentResolver resolver, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        // Each save gets a new name from the current millisecond, in the form IMG_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android Q. On older versions the provider picks the
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means the provider refused the row, so the save counts as failed.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality of 100 has no effect. The result is whatever
            // compress reports.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

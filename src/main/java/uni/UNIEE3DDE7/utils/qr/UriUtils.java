/*
 * Turns an image-picker result Intent into a file path. A file URI gives its path directly; any
 * other URI is looked up in MediaStore's DATA column through the content resolver. Null is
 * returned when neither step yields a path.
 */
package uni.UNIEE3DDE7.utils.qr;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件名：UriUtils
 * 描    述：相册选图结果转文件路径
 */
public class UriUtils {

    /**
     * @return 图片路径；无法得到时返回 null
     */
    public static String getImagePath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Only the first row is read. A failed query is printed and falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

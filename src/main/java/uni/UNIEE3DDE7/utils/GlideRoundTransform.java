/*
 * Glide bitmap transformation that center-crops to the target size and then rounds the corners,
 * with a radius given in dp and turned into pixels once in the constructor. equals, hashCode and
 * updateDiskCacheKey all depend on the pixel radius, so transforms with different radii get
 * separate cache entries and equal radii share them.
 */
package uni.UNIEE3DDE7.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 文件名：GlideRoundTransform
 * 描    述：Glide 圆角变换（居中裁剪后加圆角，半径单位 dp，默认 4dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "uni.UNIEE3DDE7.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // Uses the system display density, e.g. 4 dp at density 2.75 gives Math.round(11.0) = 11
        // px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the edges of the final target size.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}

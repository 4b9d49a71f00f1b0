/*
 * Groups unrelated helpers: regex checks for phone numbers and emails, a direct call intent, the
 * app's versionName, a price span that shrinks the decimal part, a video download through
 * DownloadManager, and an input filter that strips spaces.
 */
package uni.UNIEE3DDE7.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * 文件名：RegularUtils
 * 描    述：校验规则与常用操作
 */
public class RegularUtils {

    /**
     * 拨打电话（调用处已取得 CALL_PHONE 权限）
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // ACTION_CALL starts the call without a dialer step; starting it from a non-Activity
        // context needs the new-task flag.
        context.startActivity(intent);
    }

    /**
     * 手机号码：11 位，以 1 开头，第二位 3-9
     */
    public static boolean isTelPhoneNumber(String phone) {
        // matches must cover the whole string: "13812345678" passes, "12812345678" fails on the
        // second digit, and "+8613812345678" fails on the prefix.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 邮箱：name@domain.tld
     */
    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }

    /**
     * 当前版本名（versionName）
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields "" rather than null.
            return "";
        }
    }

    /**
     * 价格文字：小数部分缩小显示，如 "99.00" 中的 ".00"
     */
    public static CharSequence changTVsize(String price) {
        SpannableString spannable = new SpannableString(price == null ? "" : price);
        int dot = spannable.toString().indexOf('.');
        if (dot >= 0) {
            // Everything from the first dot to the end is drawn at 0.7 size, e.g. "12.5" shrinks
            // ".5"; with no dot the text is unchanged, and null becomes empty text.
            spannable.setSpan(new RelativeSizeSpan(0.7f), dot, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 用系统下载管理器把视频保存到公共 Movies 目录
     */
    public static void downLoadVideo(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the current time in milliseconds plus .mp4, whatever the URL's own name
        // or type.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, System.currentTimeMillis() + ".mp4");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * 禁止输入空格
     */
    public static class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = source.subSequence(start, end).toString();
            // Returning null keeps the typed text as is; otherwise the chunk is replaced by its
            // copy without spaces, e.g. pasting "a b" inserts "ab". Only the plain space character
            // is removed, so tabs still pass.
            return input.contains(" ") ? input.replace(" ", "") : null;
        }
    }
}

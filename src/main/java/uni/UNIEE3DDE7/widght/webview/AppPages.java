package uni.UNIEE3DDE7.widght.webview;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own pages: https on the hosts the app opens in its web views. Only these pages may call
 * the `android` bridge.
 */
public class AppPages {
    private static final List<String> HOSTS = Arrays.asList("app.example", "portal.example", "shop.example",
            "orders.example", "booking.example", "local-services.example", "expo.example", "live.vhall.com");

    public static boolean isAppPage(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri != null && "https".equals(uri.getScheme()) && HOSTS.contains(uri.getHost());
    }
}

/*
 * Shares a web page to WeChat through the open SDK. The API object is created and registered with
 * WeiXinUtil.APP_ID on the calling thread. A new thread then builds the message, optionally
 * downloads a thumbnail, and sends the request. The method returns before sending and reports no
 * result.
 */
package uni.UNIEE3DDE7.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 文件名：WxShareUtils
 * 描    述：微信网页分享
 */
public class WxShareUtils {

    /**
     * 分享网页
     * @param scene       0 微信好友，1 朋友圈
     * @param thumbUrl    缩略图地址，可为 null
     */
    public static void shareWeb(Context context, int scene, String webUrl, String title, String description, String thumbUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeiXinUtil.APP_ID, true);
        // Registration runs again on every share.
        api.registerApp(WeiXinUtil.APP_ID);
        // The thumbnail is fetched over the network, so the request is built off the main thread.
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // With a null thumbUrl, or when the download or decode fails, the page is still sent,
            // just without a thumbnail.
            if (thumbUrl != null) {
                try (InputStream in = new URL(thumbUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // Always scaled to 120×120, so an image that is not square gets stretched.
                        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag is built from the current millisecond, so two shares in the same millisecond
            // carry the same tag.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // Passed through unchecked; per the parameter doc, 0 means a chat and 1 means Moments.
            req.scene = scene;
            api.sendReq(req);
        }).start();
    }
}

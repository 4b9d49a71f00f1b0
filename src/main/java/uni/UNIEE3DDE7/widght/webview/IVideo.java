package uni.UNIEE3DDE7.widght.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 横竖屏切换
 *
 */

public interface IVideo {

    //开启视频
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    //关闭视频
    void onHideCustomView();

    //是否视频状态
    boolean isVideoState();
}

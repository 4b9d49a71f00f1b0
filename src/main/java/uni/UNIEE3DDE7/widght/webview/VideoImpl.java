/*
 * Moves a web page's full-screen video onto the activity's decor view, in landscape and full
 * screen, and hides the web view while it shows. Hiding puts the page back and restores portrait.
 * mVideoView and mCallback are set together by onShowCustomView and cleared by onHideCustomView. A
 * non-null mVideoView is the state that isVideoState and event() test, so a back press closes the
 * video before anything else.
 */
package uni.UNIEE3DDE7.widght.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 横竖屏切换: shows a page's video full screen in landscape over the activity and hides the web
 * view meanwhile; event() leaves full screen first when back is pressed.
 */
public class VideoImpl implements IVideo, EventInterceptor {
    private final Activity mActivity;
    private final View mWebView;
    private View mVideoView;
    private WebChromeClient.CustomViewCallback mCallback;

    public VideoImpl(Activity activity, View webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while a video is up is refused at once through its own callback,
        // so the first video stays.
        if (mVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mVideoView = view;
        mCallback = callback;
        // Orientation and window flag change before the view is added, so it is laid out in
        // landscape full screen.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setVisibility(View.GONE);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (mVideoView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mVideoView);
        mVideoView = null;
        mWebView.setVisibility(View.VISIBLE);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This always returns to portrait, not to whatever orientation was requested before.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // mCallback is set together with mVideoView, so it is non-null once the check above has
        // passed.
        mCallback.onCustomViewHidden();
        mCallback = null;
    }

    @Override
    public boolean isVideoState() {
        return mVideoView != null;
    }

    @Override
    public boolean event() {
        if (isVideoState()) {
            onHideCustomView();
            // True tells the caller the event was used up.
            return true;
        }
        return false;
    }
}

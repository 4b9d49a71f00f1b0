/*
 * Looks up the five bound views of WebActivity under a root view, writes them into its fields, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws an exception naming the field
 * when an id is missing or has the wrong type, so a mismatched layout fails at bind time.
 */
package uni.UNIEE3DDE7.widght.webview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weicong.library.PWebView;

import uni.UNIEE3DDE7.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Without a source view, the activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.pWebview = Utils.findRequiredViewAsType(source, R.id.p_webview, "field 'pWebview'", PWebView.class);
    target.rlWebBack = Utils.findRequiredViewAsType(source, R.id.rl_web_back, "field 'rlWebBack'", RelativeLayout.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvWebTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pWebview = null;
    target.rlWebBack = null;
    target.tvWebTitle = null;
    target.progressBar = null;
    target.rlWeb = null;
  }
}

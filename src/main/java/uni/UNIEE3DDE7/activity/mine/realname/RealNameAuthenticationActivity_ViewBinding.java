/*
 * Looks up the nine views RealNameAuthenticationActivity marks with @BindView, by id and expected
 * type, and writes them straight into its package-visible fields; unbind nulls the same nine
 * fields and refuses a second unbind.
 */
package uni.UNIEE3DDE7.activity.mine.realname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
    private RealNameAuthenticationActivity target;

    /**
     * Searches from the window's decor view, which requires the activity's content view to be set
     * already.
     */
    public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or holds a
        // different view type, so the layout and the field types must change together.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.rlUploadFont = Utils.findRequiredViewAsType(source, R.id.rl_upload_font, "field 'rlUploadFont'", RelativeLayout.class);
        target.rlUploadBefore = Utils.findRequiredViewAsType(source, R.id.rl_upload_before, "field 'rlUploadBefore'", RelativeLayout.class);
        target.ivIdCardFont = Utils.findRequiredViewAsType(source, R.id.iv_id_card_font, "field 'ivIdCardFont'", ImageView.class);
        target.ivIdCardBefore = Utils.findRequiredViewAsType(source, R.id.iv_id_card_before, "field 'ivIdCardBefore'", ImageView.class);
        target.btnSubmitAuthentication = Utils.findRequiredViewAsType(source, R.id.btn_submit_authentication, "field 'btnSubmitAuthentication'", TextView.class);
        // Both EditTexts must be found here, because the activity attaches filters and watchers to
        // them in initData and initView.
        target.editAuthenticationName = Utils.findRequiredViewAsType(source, R.id.edit_authentication_name, "field 'editAuthenticationName'", EditText.class);
        target.editAuthenticationId = Utils.findRequiredViewAsType(source, R.id.edit_authentication_id, "field 'editAuthenticationId'", EditText.class);
    }

    @Override
    public void unbind() {
        RealNameAuthenticationActivity target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so listeners or picker callbacks that
        // touch them must not run later.
        target.rlBack = null;
        target.tvColumnTitle = null;
        target.rlUploadFont = null;
        target.rlUploadBefore = null;
        target.ivIdCardFont = null;
        target.ivIdCardBefore = null;
        target.btnSubmitAuthentication = null;
        target.editAuthenticationName = null;
        target.editAuthenticationId = null;
    }
}

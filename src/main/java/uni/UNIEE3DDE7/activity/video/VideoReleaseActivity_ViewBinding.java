/*
 * Fills each of VideoReleaseActivity's view fields by looking up its id in a source view and
 * casting it to the field's declared type, and sets them all back to null on unbind. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set when it runs. Every lookup is required: a missing id, or a view of another type, makes
 * the library call throw, naming the field in the message.
 */
package uni.UNIEE3DDE7.activity.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class VideoReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null; that null is how a second unbind is detected.
     */
    private VideoReleaseActivity target;

    public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
        target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", Switch.class);
        target.llSetReward = Utils.findRequiredViewAsType(source, R.id.ll_set_reward, "field 'llSetReward'", LinearLayout.class);
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
        target.btnImmediatelyRelease = Utils.findRequiredViewAsType(source, R.id.btn_immediately_release, "field 'btnImmediatelyRelease'", TextView.class);
        target.tvRvcCount = Utils.findRequiredViewAsType(source, R.id.tv_rvc_count, "field 'tvRvcCount'", TextView.class);
        target.editUpdSignature = Utils.findRequiredViewAsType(source, R.id.edit_upd_signature, "field 'editUpdSignature'", EditText.class);
        target.editRewardIntegtal = Utils.findRequiredViewAsType(source, R.id.edit_reward_integtal, "field 'editRewardIntegtal'", EditText.class);
        target.editOnceReward = Utils.findRequiredViewAsType(source, R.id.edit_once_reward, "field 'editOnceReward'", EditText.class);
        target.editWatchDuration = Utils.findRequiredViewAsType(source, R.id.edit_watch_duration, "field 'editWatchDuration'", EditText.class);
        target.btnBuyRvc = Utils.findRequiredViewAsType(source, R.id.btn_buy_rvc, "field 'btnBuyRvc'", TextView.class);
        target.editUpdTitle = Utils.findRequiredViewAsType(source, R.id.edit_upd_title, "field 'editUpdTitle'", EditText.class);
    }

    @Override
    public void unbind() {
        VideoReleaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvColumnTitle = null;
        target.tvColumnRight = null;
        target.switchButton = null;
        target.llSetReward = null;
        target.ivVideoCover = null;
        target.btnImmediatelyRelease = null;
        target.tvRvcCount = null;
        target.editUpdSignature = null;
        target.editRewardIntegtal = null;
        target.editOnceReward = null;
        target.editWatchDuration = null;
        target.btnBuyRvc = null;
        target.editUpdTitle = null;
    }
}

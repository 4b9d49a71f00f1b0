/*
 * Binds the activity's annotated view fields to the views with the matching ids, and clears them
 * again on unbind. The one-argument constructor looks the views up in the window's decor view, so
 * it must run after the layout is set; the other constructor takes any root view. unbind nulls
 * every field and can run only once.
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

public class VideoEditingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private VideoEditingActivity target;

    public VideoEditingActivity_ViewBinding(VideoEditingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name goes into that error message.
     */
    public VideoEditingActivity_ViewBinding(VideoEditingActivity target, View source) {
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
        VideoEditingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so later access to any
        // of them fails with a null view.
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

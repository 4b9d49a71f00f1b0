/*
 * Fills the nickname screen's three bound fields from the view tree and nulls them on unbind; the
 * one-argument constructor searches from the window's decor view.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class UpdNicknameActivity_ViewBinding implements Unbinder {
    private UpdNicknameActivity target;

    public UpdNicknameActivity_ViewBinding(UpdNicknameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdNicknameActivity_ViewBinding(UpdNicknameActivity target, View source) {
        this.target = target;

        // Throws if an id is missing or holds another view type, naming the quoted field in the
        // message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvNickUpd = Utils.findRequiredViewAsType(source, R.id.tv_nick_upd, "field 'tvNickUpd'", TextView.class);
        target.editUpdNickname = Utils.findRequiredViewAsType(source, R.id.edit_upd_nickname, "field 'editUpdNickname'", EditText.class);
    }

    @Override
    public void unbind() {
        UpdNicknameActivity target = this.target;
        // target is cleared first, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvNickUpd = null;
        target.editUpdNickname = null;
    }
}

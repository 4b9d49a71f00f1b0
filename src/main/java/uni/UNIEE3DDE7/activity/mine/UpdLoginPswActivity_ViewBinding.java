/*
 * Looks up each view the password screen declares with @BindView and assigns it to the matching
 * field, then nulls those fields again on unbind. The one-argument constructor searches from the
 * activity window's decor view, and unbind may run only once per binding.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class UpdLoginPswActivity_ViewBinding implements Unbinder {
    private UpdLoginPswActivity target;

    public UpdLoginPswActivity_ViewBinding(UpdLoginPswActivity target) {
        // The decor view is the search root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UpdLoginPswActivity_ViewBinding(UpdLoginPswActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is not the stated type;
        // the quoted field name appears in that error.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvColumnRight = Utils.findRequiredViewAsType(source, R.id.tv_column_right, "field 'tvColumnRight'", TextView.class);
        target.editUpdTel = Utils.findRequiredViewAsType(source, R.id.edit_upd_tel, "field 'editUpdTel'", EditText.class);
        target.editUpdOldPsw = Utils.findRequiredViewAsType(source, R.id.edit_upd_old_psw, "field 'editUpdOldPsw'", EditText.class);
        target.editUpdNewPsw = Utils.findRequiredViewAsType(source, R.id.edit_upd_new_psw, "field 'editUpdNewPsw'", EditText.class);
        target.editUpdConfirmPsw = Utils.findRequiredViewAsType(source, R.id.edit_upd_confirm_psw, "field 'editUpdConfirmPsw'", EditText.class);
        target.btnForgetPassword = Utils.findRequiredViewAsType(source, R.id.btn_forget_password, "field 'btnForgetPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdLoginPswActivity target = this.target;
        // target is cleared before the fields are, so a second unbind throws here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvColumnRight = null;
        target.editUpdTel = null;
        target.editUpdOldPsw = null;
        target.editUpdNewPsw = null;
        target.editUpdConfirmPsw = null;
        target.btnForgetPassword = null;
    }
}

/*
 * Links OutSideForgetPswUpdActivity's four annotated view fields to their views by resource ID,
 * and releases them on unbind.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class OutSideForgetPswUpdActivity_ViewBinding implements Unbinder {
    private OutSideForgetPswUpdActivity target;

    public OutSideForgetPswUpdActivity_ViewBinding(OutSideForgetPswUpdActivity target) {
        // Searching from the decor view finds any ID anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public OutSideForgetPswUpdActivity_ViewBinding(OutSideForgetPswUpdActivity target, View source) {
        this.target = target;

        // Each lookup fails with the field's name in the message if the ID is missing or the view
        // has the wrong class, so layout mismatches show up as soon as the binding is made.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.btnForgetPswUpd = Utils.findRequiredViewAsType(source, R.id.btn_forget_psw_upd, "field 'btnForgetPswUpd'", TextView.class);
        target.editForgetNewPsw = Utils.findRequiredViewAsType(source, R.id.edit_forget_new_psw, "field 'editForgetNewPsw'", EditText.class);
        target.editForgetConfirmPsw = Utils.findRequiredViewAsType(source, R.id.edit_forget_confirm_psw, "field 'editForgetConfirmPsw'", EditText.class);
    }

    @Override
    public void unbind() {
        OutSideForgetPswUpdActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.rlBack = null;
        target.btnForgetPswUpd = null;
        target.editForgetNewPsw = null;
        target.editForgetConfirmPsw = null;
    }
}

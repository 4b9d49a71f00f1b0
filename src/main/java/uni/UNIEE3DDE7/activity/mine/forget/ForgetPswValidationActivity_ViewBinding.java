/*
 * Links ForgetPswValidationActivity's five annotated view fields to their views by resource ID,
 * and clears them again. The one-argument constructor searches the window's decor view; unbind
 * nulls every field and may run only once.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class ForgetPswValidationActivity_ViewBinding implements Unbinder {
    private ForgetPswValidationActivity target;

    public ForgetPswValidationActivity_ViewBinding(ForgetPswValidationActivity target) {
        // The decor view holds the whole window, so every ID in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPswValidationActivity_ViewBinding(ForgetPswValidationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails straight away, naming the field in its message, if the ID
        // is missing or the view has the wrong class.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvForgetValidation = Utils.findRequiredViewAsType(source, R.id.tv_forget_validation, "field 'tvForgetValidation'", TextView.class);
        target.editForgetTel = Utils.findRequiredViewAsType(source, R.id.edit_forget_tel, "field 'editForgetTel'", EditText.class);
        target.editForgetCode = Utils.findRequiredViewAsType(source, R.id.edit_forget_code, "field 'editForgetCode'", EditText.class);
        target.tvGetForgetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_forget_code, "field 'tvGetForgetCode'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPswValidationActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the activity no longer holds its layout once
        // unbound.
        target.rlBack = null;
        target.tvForgetValidation = null;
        target.editForgetTel = null;
        target.editForgetCode = null;
        target.tvGetForgetCode = null;
    }
}

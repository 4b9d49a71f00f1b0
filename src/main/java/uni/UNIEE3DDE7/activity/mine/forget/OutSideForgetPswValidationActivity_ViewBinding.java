/*
 * Assigns the five view fields of OutSideForgetPswValidationActivity by resource ID and clears
 * them again. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set. Each lookup fails with an error if the ID is missing or the view has
 * another type. unbind nulls the fields and the target, so calling it twice throws.
 */
package uni.UNIEE3DDE7.activity.mine.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class OutSideForgetPswValidationActivity_ViewBinding implements Unbinder {
    private OutSideForgetPswValidationActivity target;

    public OutSideForgetPswValidationActivity_ViewBinding(OutSideForgetPswValidationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutSideForgetPswValidationActivity_ViewBinding(OutSideForgetPswValidationActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the view is absent or of the
        // wrong type.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvForgetValidation = Utils.findRequiredViewAsType(source, R.id.tv_forget_validation, "field 'tvForgetValidation'", TextView.class);
        target.editForgetTel = Utils.findRequiredViewAsType(source, R.id.edit_forget_tel, "field 'editForgetTel'", EditText.class);
        target.editForgetCode = Utils.findRequiredViewAsType(source, R.id.edit_forget_code, "field 'editForgetCode'", EditText.class);
        target.tvGetForgetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_forget_code, "field 'tvGetForgetCode'", TextView.class);
    }

    @Override
    public void unbind() {
        OutSideForgetPswValidationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvForgetValidation = null;
        target.editForgetTel = null;
        target.editForgetCode = null;
        target.tvGetForgetCode = null;
    }
}

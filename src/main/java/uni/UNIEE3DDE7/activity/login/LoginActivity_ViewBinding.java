/*
 * Links LoginActivity's radio buttons, radio group, pager and back button to the views in its
 * layout, and clears them again. The one-argument constructor uses the window's decor view as the
 * search root. Each lookup casts to the field's type and fails if the id is absent or of another
 * type. unbind() nulls the same five fields and works only once.
 */
package uni.UNIEE3DDE7.activity.login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind(); a second unbind() then finds null and throws IllegalStateException.
	 */
	private LoginActivity target;

	public LoginActivity_ViewBinding(LoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		target.rbLoginCode = Utils.findRequiredViewAsType(source, R.id.rb_login_code, "field 'rbLoginCode'", RadioButton.class);
		target.rbLoginPsw = Utils.findRequiredViewAsType(source, R.id.rb_login_psw, "field 'rbLoginPsw'", RadioButton.class);
		target.radioGroupLogin = Utils.findRequiredViewAsType(source, R.id.radio_group_login, "field 'radioGroupLogin'", RadioGroup.class);
		target.viewPagetLogin = Utils.findRequiredViewAsType(source, R.id.view_paget_login, "field 'viewPagetLogin'", ViewPager.class);
		target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rbLoginCode = null;
		target.rbLoginPsw = null;
		target.radioGroupLogin = null;
		target.viewPagetLogin = null;
		target.rlBack = null;
	}
}

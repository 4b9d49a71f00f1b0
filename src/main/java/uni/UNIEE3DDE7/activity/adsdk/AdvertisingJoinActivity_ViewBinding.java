/*
 * Binds AdvertisingJoinActivity's back area, title, three input fields and submit button to its
 * fields, and nulls all six in unbind(). The constructor that takes only the activity uses the
 * window decor view as the root. Each lookup throws if its ID is absent or the view is of another
 * class; the submit button is bound as a TextView, so any TextView subclass in the layout will do.
 */
package uni.UNIEE3DDE7.activity.adsdk;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class AdvertisingJoinActivity_ViewBinding implements Unbinder {
  private AdvertisingJoinActivity target;

  public AdvertisingJoinActivity_ViewBinding(AdvertisingJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisingJoinActivity_ViewBinding(AdvertisingJoinActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.editAdvertiserName = Utils.findRequiredViewAsType(source, R.id.edit_advertiser_name, "field 'editAdvertiserName'", EditText.class);
    target.editAdvertiserPhone = Utils.findRequiredViewAsType(source, R.id.edit_advertiser_phone, "field 'editAdvertiserPhone'", EditText.class);
    target.editAdvertiserEmail = Utils.findRequiredViewAsType(source, R.id.edit_advertiser_email, "field 'editAdvertiserEmail'", EditText.class);
    target.btnSubmitAdvertiser = Utils.findRequiredViewAsType(source, R.id.btn_submit_advertiser, "field 'btnSubmitAdvertiser'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertisingJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the fields is what makes a repeat unbind() fail on the null
    // check above.
    this.target = null;

    target.rlBack = null;
    target.tvColumnTitle = null;
    target.editAdvertiserName = null;
    target.editAdvertiserPhone = null;
    target.editAdvertiserEmail = null;
    target.btnSubmitAdvertiser = null;
  }
}

/*
 * Binds MoneyReceivingQRCodeActivity's six view fields by id from a root view and sets them to
 * null on unbind. Every lookup is required and throws if the id is missing or the view has another
 * type. The layout must therefore contain the back, save, QR image, address, copy and record
 * views.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class MoneyReceivingQRCodeActivity_ViewBinding implements Unbinder {
  private MoneyReceivingQRCodeActivity target;

  public MoneyReceivingQRCodeActivity_ViewBinding(MoneyReceivingQRCodeActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyReceivingQRCodeActivity_ViewBinding(MoneyReceivingQRCodeActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvSaveQr = Utils.findRequiredViewAsType(source, R.id.tv_save_qr, "field 'tvSaveQr'", TextView.class);
    target.ivQrImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_img, "field 'ivQrImg'", ImageView.class);
    target.tvPaymentAddress = Utils.findRequiredViewAsType(source, R.id.tv_payment_address, "field 'tvPaymentAddress'", TextView.class);
    target.rlCopyAddress = Utils.findRequiredViewAsType(source, R.id.rl_copy_address, "field 'rlCopyAddress'", RelativeLayout.class);
    target.rlPaymentRecord = Utils.findRequiredViewAsType(source, R.id.rl_payment_record, "field 'rlPaymentRecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MoneyReceivingQRCodeActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvSaveQr = null;
    target.ivQrImg = null;
    target.tvPaymentAddress = null;
    target.rlCopyAddress = null;
    target.rlPaymentRecord = null;
  }
}

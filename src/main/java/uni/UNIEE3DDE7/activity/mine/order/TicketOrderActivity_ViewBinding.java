/*
 * Connects each view field of TicketOrderActivity to its view in the layout, and later clears
 * those fields. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. Each lookup throws if the id is missing or the
 * view has another type. unbind nulls the stored target before clearing the fields, so a second
 * call throws instead of running twice.
 */
package uni.UNIEE3DDE7.activity.mine.order;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weicong.library.PWebView;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;

public class TicketOrderActivity_ViewBinding implements Unbinder {
  private TicketOrderActivity target;

  public TicketOrderActivity_ViewBinding(TicketOrderActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TicketOrderActivity_ViewBinding(TicketOrderActivity target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception message when this view cannot be
    // found or cast.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvColumnTitle = Utils.findRequiredViewAsType(source, R.id.tv_column_title, "field 'tvColumnTitle'", TextView.class);
    target.rbPlaneTicket = Utils.findRequiredViewAsType(source, R.id.rb_plane_ticket, "field 'rbPlaneTicket'", RadioButton.class);
    target.rbTrainTicket = Utils.findRequiredViewAsType(source, R.id.rb_train_ticket, "field 'rbTrainTicket'", RadioButton.class);
    target.rbBusTicket = Utils.findRequiredViewAsType(source, R.id.rb_bus_ticket, "field 'rbBusTicket'", RadioButton.class);
    target.radioGroupTicket = Utils.findRequiredViewAsType(source, R.id.radio_group_ticket, "field 'radioGroupTicket'", RadioGroup.class);
    target.viewPagetTicket = Utils.findRequiredViewAsType(source, R.id.view_paget_ticket, "field 'viewPagetTicket'", NoScrollViewPager.class);
    target.rbHotelTicket = Utils.findRequiredViewAsType(source, R.id.rb_hotel_ticket, "field 'rbHotelTicket'", RadioButton.class);
    target.pWebview = Utils.findRequiredViewAsType(source, R.id.p_webview, "field 'pWebview'", PWebView.class);
    target.rbPhoneTicket = Utils.findRequiredViewAsType(source, R.id.rb_phone_ticket, "field 'rbPhoneTicket'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TicketOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field in the activity is null, so the activity must not use its views
    // once unbind has run.
    target.rlBack = null;
    target.tvColumnTitle = null;
    target.rbPlaneTicket = null;
    target.rbTrainTicket = null;
    target.rbBusTicket = null;
    target.radioGroupTicket = null;
    target.viewPagetTicket = null;
    target.rbHotelTicket = null;
    target.pWebview = null;
    target.rbPhoneTicket = null;
  }
}

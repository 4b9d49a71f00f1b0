/*
 * Binds the single RecyclerView field of OrderTicketFragment by id in the constructor, failing if
 * the view is absent, and clears it again in unbind.
 */
package uni.UNIEE3DDE7.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uni.UNIEE3DDE7.R;

public class OrderTicketFragment_ViewBinding implements Unbinder {
  private OrderTicketFragment target;

  public OrderTicketFragment_ViewBinding(OrderTicketFragment target, View source) {
    this.target = target;

    target.rvOrderTicketList = Utils.findRequiredViewAsType(source, R.id.rv_order_ticket_list, "field 'rvOrderTicketList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderTicketFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderTicketList = null;
  }
}

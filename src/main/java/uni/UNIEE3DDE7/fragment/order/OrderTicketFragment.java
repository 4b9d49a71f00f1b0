/*
 * Shows a vertical list of ticket orders whose row layout depends on the "type" string passed
 * through newInstance. "1" uses the plane layout and opens PlaneTicketDetailsActivity on a row
 * tap, "2" uses the train layout, and any other value uses the bus layout. initData relies on
 * initView having bound rvOrderTicketList first.
 */
package uni.UNIEE3DDE7.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.order.PlaneTicketDetailsActivity;
import uni.UNIEE3DDE7.adapter.OrderTicketListAdapter;
import uni.UNIEE3DDE7.base.BaseFragment;

public class OrderTicketFragment extends BaseFragment {

    @BindView(R.id.rv_order_ticket_list)
    RecyclerView rvOrderTicketList;
    private OrderTicketListAdapter orderTicketListAdapter;

    /**
     * Callers must put a "type" string in args: initData calls equals on it, so a missing key
     * throws NullPointerException.
     */
    public static OrderTicketFragment newInstance(Bundle args) {
        OrderTicketFragment f = new OrderTicketFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

        String type = getArguments().getString("type");

        // The list holds two equal entries, so two rows are shown whatever the type.
        List<String> orderList = new ArrayList<>();
        orderList.add("1");
        orderList.add("1");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvOrderTicketList.setLayoutManager(layoutManager);
        // Example: type "3" or "" falls through to the bus layout; only plane rows react to taps.
        if (type.equals("1")) {
            orderTicketListAdapter = new OrderTicketListAdapter(R.layout.item_order_ticket_plane, orderList);

            orderTicketListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    startActivity(new Intent(getActivity(), PlaneTicketDetailsActivity.class));
                }
            });
        } else {
            if (type.equals("2")) {
                orderTicketListAdapter = new OrderTicketListAdapter(R.layout.item_order_ticket_train, orderList);
            } else {
                orderTicketListAdapter = new OrderTicketListAdapter(R.layout.item_order_ticket_bus, orderList);
            }
        }
        rvOrderTicketList.setAdapter(orderTicketListAdapter);

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_ticket;
    }
}

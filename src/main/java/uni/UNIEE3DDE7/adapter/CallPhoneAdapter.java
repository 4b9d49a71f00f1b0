/*
 * Shows a service title and phone number per row and registers the call button as a child click,
 * so any dialing happens in the item-child click listener the host attaches.
 */
package uni.UNIEE3DDE7.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.CallPhoneBean;

public class CallPhoneAdapter extends BaseQuickAdapter<CallPhoneBean.DataBean, BaseViewHolder> {

    public CallPhoneAdapter(int layoutResId, List<CallPhoneBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallPhoneBean.DataBean item) {


        helper.setText(R.id.tv_service_phone,item.phone)
                .setText(R.id.tv_service,item.title)
                .addOnClickListener(R.id.btn_call_phone);
    }
}

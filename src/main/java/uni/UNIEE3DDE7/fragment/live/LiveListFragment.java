/*
 * Shows a two-column grid of live entries fetched from api/v1.Zhibo/getList with the stored token.
 * initData sends the request and sets the grid layout; view attaches an adapter only when the
 * reply has code 200 and a non-empty list.
 */
package uni.UNIEE3DDE7.fragment.live;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.LiveListAdapter;
import uni.UNIEE3DDE7.base.BaseMVPFragment;
import uni.UNIEE3DDE7.bean.LiveListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;

public class LiveListFragment extends BaseMVPFragment<Contract.View, Presenter>
        implements Contract.View {

    @BindView(R.id.rv_live_list)
    RecyclerView rvLiveList;
    private BaseSPUtil sp;

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(getActivity(), "fangche");
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("token", sp.getString("token"));
        Map<String, Object> paramsMap = new HashMap<>();
        // Fixed request of limit 16, pos 0 and state 0; nothing here pages or refreshes, so the
        // grid holds only this one reply.
        paramsMap.put("limit", 16);
        paramsMap.put("pos", 0);
        paramsMap.put("state", 0);
        mPresenter.postPresenter("api/v1.Zhibo/getList", headerMap, paramsMap, LiveListBean.class);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvLiveList.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void view(Object object) {
        if (object instanceof LiveListBean) {
            LiveListBean liveListBean = (LiveListBean) object;
            // This endpoint's success code is 200, unlike the 0 checked by the task screen; any
            // other code, another result type or an empty list leaves the grid without an adapter.
            if (liveListBean.code == 200) {
                List<LiveListBean.DataBean.ListBean> list = liveListBean.data.list;
                if (list.size() > 0) {
                    LiveListAdapter liveListAdapter = new LiveListAdapter(R.layout.item_live_list, list);
                    rvLiveList.setAdapter(liveListAdapter);
                }
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_live_list;
    }
}

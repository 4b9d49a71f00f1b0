/*
 * Fetches the version history and shows it as a vertical list, or shows an empty-state panel when
 * nothing comes back. BaseMVPActivity creates the presenter and shows the loading dialog before
 * this class's initView and initData run. initData posts the request with the saved token, and the
 * presenter later calls view() with either a parsed VersionDataBean or a PresenterStatusBean
 * carrying a message.
 */
package uni.UNIEE3DDE7.activity.mine.version;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.VersionListAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.VersionDataBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 版本记录: lists the app's versions from api/v1.index/versionList, or an empty state when there are
 * none.
 */
public class VersionListActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_version_list)
    RecyclerView rvVersionList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected int initLayout() {
        return R.layout.activity_version_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("版本记录");
        tvNoData.setText("暂无版本记录");
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The token is read from the "fangche" preferences file and sent as a request header, not
        // a form field; params stays empty, so the form body carries no fields.
        BaseSPUtil sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> mapsHead = new HashMap<>();
        mapsHead.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        mPresenter.postPresenter("api/v1.index/versionList", mapsHead, params, VersionDataBean.class);
        // Only the layout manager is set here; the adapter is attached in view() once data
        // arrives.
        rvVersionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void view(Object data) {
        // This runs before the type checks, so the loading dialog closes for every result, success
        // or failure.
        progressDialog.dismiss();
        if (data instanceof VersionDataBean) {
            VersionDataBean bean = (VersionDataBean) data;
            // A null list and an empty list are treated alike: for data == [] the ll_no_data panel
            // with 暂无版本记录 shows and the RecyclerView is hidden.
            boolean empty = bean.data == null || bean.data.isEmpty();
            llNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
            rvVersionList.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (!empty) {
                rvVersionList.setAdapter(new VersionListAdapter(R.layout.item_version_list, bean.data));
            }
        } else if (data instanceof PresenterStatusBean) {
            // On failure only the message is toasted; the list and the empty panel keep whatever
            // visibility they had.
            ToastUtil.showShort(((PresenterStatusBean) data).message);
        }
    }

    @Override
    public float getSizeInDp() {
        // The 640 dp design size applies along the screen height, because isBaseOnWidth returns
        // false.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}

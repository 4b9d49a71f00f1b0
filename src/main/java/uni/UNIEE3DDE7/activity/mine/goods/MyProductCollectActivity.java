/*
 * Lists the products the user has collected and lets the user open or remove each one. initData
 * posts a CollectionList request with the stored token. view handles two reply types. A list reply
 * rebuilds the adapter and wires its click handlers. A successful remove reply shows its message
 * and requests the list again, and that reply rebuilds the screen. The same stored token is sent
 * with each request and placed in the product page URL.
 */
package uni.UNIEE3DDE7.activity.mine.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.MyProductCollectAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.CollecProductBean;
import uni.UNIEE3DDE7.bean.ProductCollectListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

public class MyProductCollectActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_product_collect_list)
    RecyclerView rvProductCollectList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的收藏");
        tvNoData.setText("暂无收藏");
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_information));
        rlBack.setOnClickListener(this);
    }

    private BaseSPUtil sp;

    @Override
    protected void initData() {
        sp = new BaseSPUtil(MyProductCollectActivity.this, "fangche");
        Map<String, Object> header = new HashMap<>();
        header.put("token", sp.getString("token"));
        Map<String, Object> mapsQuery = new HashMap<>();
        // The query map is empty, so the token header is the only input sent.
        mPresenter.postPresenter("api/v1.User/CollectionList", header, mapsQuery, ProductCollectListBean.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvProductCollectList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_product_collect;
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
        // Dismissed on every reply, whether it is a list result or a remove result.
        progressDialog.dismiss();
        if (data instanceof ProductCollectListBean) {
            ProductCollectListBean bean = (ProductCollectListBean) data;
            if (bean.code == 0) {
                List<ProductCollectListBean.DataBean> collectionList = bean.data;
                // An empty list shows the empty panel. This is also where the screen ends up after
                // the last item is removed and the list is reloaded.
                if (collectionList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    rvProductCollectList.setVisibility(View.VISIBLE);
                    // Each list reply gets a fresh adapter. The handlers below close over this
                    // reply's collectionList, so a click position indexes the list currently
                    // shown.
                    MyProductCollectAdapter myProductCollectAdapter = new MyProductCollectAdapter(R.layout.item_product_collect_list, collectionList);
                    rvProductCollectList.setAdapter(myProductCollectAdapter);
                    myProductCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opens the product page in WebActivity. The URL carries the token, or
                            // an empty string if none is stored, and the tapped row's product_id
                            // as query values.
                            startActivity(new Intent(MyProductCollectActivity.this, WebActivity.class).putExtra("url", "https://shop.example/shopvideo/dist/index.html#/deiles?token=" + sp.getString("token", "") + "&ids=" + collectionList.get(position).product_id));
                        }
                    });
                    myProductCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the clear button sends a request; any other child click falls
                            // to default and does nothing.
                            switch (view.getId()) {
                                case R.id.btn_clear_collect:
                                    Map<String, Object> header = new HashMap<>();
                                    header.put("token", sp.getString("token"));
                                    Map<String, Object> params = new HashMap<>();
                                    // setCollection is sent with the tapped row's product_id. Its
                                    // CollecProductBean reply is handled further down in view.
                                    params.put("product_id", collectionList.get(position).product_id);
                                    mPresenter.postPresenter("api/v1.User/setCollection", header, params, CollecProductBean.class);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    rvProductCollectList.setVisibility(View.GONE);
                }

            }
        } else if (data instanceof CollecProductBean) {
            CollecProductBean bean = (CollecProductBean) data;
            // On code 0 the whole list is requested again rather than the row being dropped
            // locally, so the screen shows the list the server returns. A non-zero code keeps the
            // old list and shows no message.
            if (bean.code == 0) {
                ToastUtil.showShort(bean.message);
                Map<String, Object> header = new HashMap<>();
                header.put("token", sp.getString("token"));
                Map<String, Object> mapsQuery = new HashMap<>();
                mPresenter.postPresenter("api/v1.User/CollectionList", header, mapsQuery, ProductCollectListBean.class);
            }
        }
    }

    /**
     * Paired with getSizeInDp below, matching the other screens in this document.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}

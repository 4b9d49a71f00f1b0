/*
 * Shows a third-party screen with a two-item brand list whose selection decides which of two entry
 * rows are visible, and opens a web page for a row when a login token is stored. initData builds
 * the list with the first item selected. A tap clears every item's flag, sets the tapped one and
 * refreshes the adapter. Row clicks read the token from the "fangche" preferences. An empty token
 * sends the user to LoginActivity. Otherwise WebActivity opens with a url extra carrying the
 * token; the local-life page also gets the stored phone as userId and the current time.
 */
package uni.UNIEE3DDE7.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.adapter.BrandListAdapter;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.bean.BrandListBean;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.webview.WebActivity;

public class ThridPartyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.ll_buy_train)
    LinearLayout llBuyTrain;
    @BindView(R.id.ll_local_life)
    LinearLayout llLocalLife;
    @BindView(R.id.rv_brand_list)
    RecyclerView rvBrandList;
    
    /**
     * Preferences store named "fangche", created in initData; onClick reads token and phone from
     * it.
     */
    private BaseSPUtil sp;
    
    @Override
    protected void initView() {
        ButterKnife.bind(this);//绑定view
        setTranslucentStatus();
        setStatusBarFontDark(true);

        tvColumnTitle.setText("第三方");

        rlBack.setOnClickListener(this);
        llBuyTrain.setOnClickListener(this);
        llLocalLife.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp=new BaseSPUtil(this,"fangche");
        List<BrandListBean> list=new ArrayList<>();
        // The list starts with exactly one selected item, the first.
        list.add(new BrandListBean("1",true));
        list.add(new BrandListBean("2",false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBrandList.setLayoutManager(linearLayoutManager);
        BrandListAdapter brandListAdapter = new BrandListAdapter(R.layout.item_brand_list, list);
        rvBrandList.setAdapter(brandListAdapter);
        brandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the selection single: every flag is cleared before the tapped position is
                // set, then the whole list is redrawn.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).select=false;
                }
                list.get(position).select=true;
                brandListAdapter.notifyDataSetChanged();
                // Position 0 shows both rows; any other position (here only 1) shows only the
                // buy-train row and hides local life.
                if (position==0){
                    llBuyTrain.setVisibility(View.VISIBLE);
                    llLocalLife.setVisibility(View.VISIBLE);
                }else {
                    llBuyTrain.setVisibility(View.VISIBLE);
                    llLocalLife.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_thrid_party;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_buy_train:
                // TextUtils.isEmpty treats a null and an empty token alike, so either case goes to
                // LoginActivity.
                if (!TextUtils.isEmpty(sp.getString("token"))){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("url", "https://booking.example/book/dist/index.html#?token="+sp.getString("token","")));
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_local_life:
                if (!TextUtils.isEmpty(sp.getString("token"))){
                    // Milliseconds since the epoch, taken fresh on each click, so every opened URL
                    // carries its own time stamp.
                    String currentTime = String.valueOf(System.currentTimeMillis());
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("url", "https://local-services.example/#/?"+ "token="+sp.getString("token","") + "&userId=" + sp.getString("phone","") + "&timeStamp=" + currentTime));
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }
}

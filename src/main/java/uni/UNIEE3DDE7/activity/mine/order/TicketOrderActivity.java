/*
 * Shows the user's orders as web pages inside one embedded web view. The starting page comes from
 * the "orderType" intent extra, and tapping a category radio button loads another page. Each page
 * address ends with the "token" value read from the "fangche" preferences store. Pages call back
 * through a JavaScript bridge named "android": payMoney opens PayTypeActivity with the parsed
 * bill, and callPhone confirms before dialing. The CALL_PHONE permission is requested in initData
 * and its answer is kept in callBoolean for callPhone to read. Back navigation, from the header
 * button or the back key, steps through web history before leaving.
 */
package uni.UNIEE3DDE7.activity.mine.order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weicong.library.PWebView;

import io.reactivex.functions.Consumer;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.pay.PayTypeActivity;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.bean.PayBillBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

/**
 * The activity is its own click listener, so the single onClick switch handles the header back
 * button and all five category buttons registered in initView.
 */
public class TicketOrderActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rb_plane_ticket)
    RadioButton rbPlaneTicket;
    @BindView(R.id.rb_train_ticket)
    RadioButton rbTrainTicket;
    @BindView(R.id.rb_bus_ticket)
    RadioButton rbBusTicket;
    @BindView(R.id.radio_group_ticket)
    RadioGroup radioGroupTicket;
    @BindView(R.id.view_paget_ticket)
    NoScrollViewPager viewPagetTicket;
    @BindView(R.id.rb_hotel_ticket)
    RadioButton rbHotelTicket;
    @BindView(R.id.p_webview)
    PWebView pWebview;
    @BindView(R.id.rb_phone_ticket)
    RadioButton rbPhoneTicket;
    /**
     * Assigned in initData and read on every page load, so onClick depends on initData having run
     * first.
     */
    private BaseSPUtil sp;
    //拨打电话的权限
    private boolean callBoolean;

    @Override
    protected void initView() {
        // Fills the @BindView fields; every listener and text line below dereferences them, so
        // binding must come first.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的订单");

        //初始化监听
        rlBack.setOnClickListener(this);
        // Plain click listeners are used rather than a RadioGroup change listener, so tapping the
        // already checked button still fires onClick and reloads its page.
        rbPlaneTicket.setOnClickListener(this);
        rbTrainTicket.setOnClickListener(this);
        rbBusTicket.setOnClickListener(this);
        rbHotelTicket.setOnClickListener(this);
        rbPhoneTicket.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");
        //设置跳转目标, 1表示机票  2表示酒店  3表示客车票
        int orderType = getIntent().getIntExtra("orderType",0);

        //开启混合模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            // The check is strictly greater than LOLLIPOP, so on API 21 itself the web view keeps
            // its default mixed-content handling.
            pWebview.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        pWebview.getWebView().getSettings().setBlockNetworkImage(false);

        //处理消息跳转
        if (orderType==1){
            //飞机票
            rbPlaneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
            // Checking the group sets the checked state only; the highlighted background and text
            // colour are applied by hand, matching what onClick does for the same button.
            radioGroupTicket.check(R.id.rb_plane_ticket);
            rbPlaneTicket.setTextColor(getResources().getColor(R.color.colorFont2));
            Log.i("当前连接是啥", "https://orders.example/planeticket/dist/index.html#/login");
            // The token sits after the # fragment marker, so it is read by the page's own routing
            // script and is not part of the HTTP request path.
            pWebview.loadUrl("https://orders.example/planeticket/dist/index.html#/login?token=" + sp.getString("token"));
        } else if (orderType==2){
            //酒店
            rbHotelTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
            radioGroupTicket.check(R.id.rb_hotel_ticket);
            rbHotelTicket.setTextColor(getResources().getColor(R.color.colorFont2));
            pWebview.loadUrl("https://orders.example/hotel/#/all_orders?now=order&token=" + sp.getString("token"));
        }else if(orderType == 3){
            //客车
            rbBusTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
            radioGroupTicket.check(R.id.rb_bus_ticket);
            rbBusTicket.setTextColor(getResources().getColor(R.color.colorFont2));
            pWebview.loadUrl("https://orders.example/automobile/dist/index.html#/myOrder?token=" + sp.getString("token"));
        }else if (orderType == 4){
            //充值话费
            pWebview.loadUrl("https://orders.example/prepaidrefill/dist/index.html#/deile?token=" + sp.getString("token"));
        }else if (orderType == 5){
            //充值缴费
            pWebview.loadUrl("https://orders.example/prepaidrefill/dist/index.html#/locallife?token=" + sp.getString("token"));
        }else if (orderType == 6){
            // Loads the same page as the train button, but, like types 4, 5 and 7, restyles no
            // category button, so all keep their layout defaults.
            pWebview.loadUrl("https://orders.example/book/dist/index.html#/AllOrder?token=" + sp.getString("token"));
        }else if (orderType == 7){
            //直播购物订单
            pWebview.loadUrl("https://orders.example/shopvideo/dist/index.html#/orderlist?token=" + sp.getString("token"));
        }else {
            // Reached for 0, which getIntExtra returns when no "orderType" extra was sent, and for
            // any value outside 1 to 7; it behaves exactly like type 1.
            rbPlaneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
            radioGroupTicket.check(R.id.rb_plane_ticket);
            rbPlaneTicket.setTextColor(getResources().getColor(R.color.colorFont2));
            pWebview.loadUrl("https://orders.example/planeticket/dist/index.html#/login?token=" + sp.getString("token"));
        }

        //隐藏浏览器控制
        pWebview.hideBrowserController();

        //添加js交互的内容
        pWebview.getWebView().addJavascriptInterface(new JavaScriptUtils(), "android");

        //打开的时候先获取权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // The answer arrives asynchronously; callBoolean starts false, so a callPhone from the
        // page before the answer arrives shows the authorisation toast instead of the dialog.
        rxPermissions.
                request(Manifest.permission.CALL_PHONE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Each answer overwrites the flag, so it reflects only the latest request
                        // made by initData.
                        if (granted) {
                            // 已经获取权限
                            callBoolean = true;
                        } else {
                            // 未获取权限
                            callBoolean = false;
                        }
                    }
                });
    }

    @Override
    public float getSizeInDp() {
        // Fixed design size of 640; isBaseOnWidth returning false pairs it with the screen height
        // rather than the width.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        // Must contain every id looked up in TicketOrderActivity_ViewBinding, because each of
        // those lookups throws when its view is missing.
        return R.layout.activity_ticket_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                // Same rule as onKeyDown: go back one page of web history if there is one,
                // otherwise close the activity.
                if (pWebview.canGoBack() == true) {
                    pWebview.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.rb_plane_ticket:
                //飞机票
                clearState();
                rbPlaneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
                rbPlaneTicket.setTextColor(getResources().getColor(R.color.colorFont2));
                pWebview.setVisibility(View.VISIBLE);
                pWebview.loadUrl("https://orders.example/planeticket/dist/index.html#/login?token=" + sp.getString("token"));
                break;
            case R.id.rb_train_ticket:
                //火车票
                clearState();
                rbTrainTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
                rbTrainTicket.setTextColor(getResources().getColor(R.color.colorFont2));
                pWebview.setVisibility(View.VISIBLE);
                // Same page as orderType 6, so the train button and a type 6 launch show the same
                // list.
                pWebview.loadUrl("https://orders.example/book/dist/index.html#/AllOrder?token=" + sp.getString("token"));
                break;
            case R.id.rb_bus_ticket:
                pWebview.setVisibility(View.VISIBLE);
                //汽车票
                clearState();
                rbBusTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
                rbBusTicket.setTextColor(getResources().getColor(R.color.colorFont2));
                pWebview.loadUrl("https://orders.example/automobile/dist/index.html#/myOrder?token=" + sp.getString("token"));
                break;
            case R.id.rb_phone_ticket:
                pWebview.setVisibility(View.VISIBLE);
                clearState();
                rbPhoneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
                rbPhoneTicket.setTextColor(getResources().getColor(R.color.colorFont2));
                // Same page as orderType 4.
                pWebview.loadUrl("https://orders.example/prepaidrefill/dist/index.html#/deile?token=" + sp.getString("token"));
                break;
            case R.id.rb_hotel_ticket:
                pWebview.setVisibility(View.VISIBLE);
                //酒店
                pWebview.loadUrl("https://orders.example/hotel/#/all_orders?now=order&token=" + sp.getString("token"));
                // Runs after loadUrl here rather than before; it only restyles buttons, so this
                // order does not change which page loads.
                clearState();
                rbHotelTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type2));
                rbHotelTicket.setTextColor(getResources().getColor(R.color.colorFont2));
                break;
        }
    }

    /**
     * Puts all five category buttons back to the type1 background and colorFont4 text; each caller
     * then highlights exactly one button with type2 and colorFont2.
     */
    private void clearState(){
        //清除所有状态
        rbPlaneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type1));
        rbTrainTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type1));
        rbBusTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type1));
        rbHotelTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type1));
        rbPhoneTicket.setBackground(getResources().getDrawable(R.drawable.shape_order_ticket_type1));
        rbPlaneTicket.setTextColor(getResources().getColor(R.color.colorFont4));
        rbTrainTicket.setTextColor(getResources().getColor(R.color.colorFont4));
        rbBusTicket.setTextColor(getResources().getColor(R.color.colorFont4));
        rbHotelTicket.setTextColor(getResources().getColor(R.color.colorFont4));
        rbPhoneTicket.setTextColor(getResources().getColor(R.color.colorFont4));
    }

    //开启交互的类
    public class JavaScriptUtils {
        //前往支付
        @JavascriptInterface
        public void payMoney(String json) {
            Log.i("h5传输的数据", json);
            // The JSON is parsed twice: first only for code and message, then, when code is 0, as
            // PayBillBean, whose data field becomes the "payBillBean" extra.
            PresenterStatusBean presenterStatusBean = new Gson().fromJson(json, PresenterStatusBean.class);
            if (presenterStatusBean.code == 0){
                PayBillBean payBillBean = new Gson().fromJson(json, PayBillBean.class);
                startActivity(new Intent(TicketOrderActivity.this, PayTypeActivity.class).putExtra("payBillBean", payBillBean.data));
            }else {
                // Any non-zero code shows the page's message and opens nothing.
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }

        @JavascriptInterface
        public void callPhone(final String phone) {
            // The page calls this on the web view's bridge thread: the dialog and toast belong on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the flag set by the permission answer in initData.
                    if (callBoolean) {
                        final CommonDialog commonDialogPhone = new CommonDialog(TicketOrderActivity.this);
                        commonDialogPhone.setTitle("联系我们").
                                setMessage("是否拨打电话?").
                                setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent();
                                        // ACTION_CALL places the call without showing the dialer,
                                        // which is why both the permission check and this
                                        // confirmation dialog come before it.
                                        intent.setAction(Intent.ACTION_CALL);
                                        // The page's string is appended as given, so "123456"
                                        // becomes tel:123456.
                                        Uri data = Uri.parse("tel:" + phone);
                                        intent.setData(data);
                                        startActivity(intent);
                                        commonDialogPhone.dismiss();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        // Cancel only closes the dialog; nothing is dialed.
                                        commonDialogPhone.dismiss();
                                    }
                                }).show();
                    }else {
                        ToastUtil.showLong("请授权拨打电话权限");
                    }
                }
            });
        }
    }

    /**
     * 拦截返回键，判断当前webview是否可以返回上一个界面，如果可以就返回上一个页面。否则交给默认处理
     *
     * @param keyCode  点击键盘的信息
     * @param keyEvent 键盘事件
     * @return 是否已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && pWebview.canGoBack()) {
            pWebview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }
}

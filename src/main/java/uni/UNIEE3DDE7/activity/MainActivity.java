/*
 * Drives the main screen: five fragments in a pager, chosen through a bottom bar of tab views,
 * plus dialogs for the integral warning, video release and version update. initView wires the tabs
 * to onClick. initData builds the pages, reads the intent extras "task" and "welfare" to choose
 * the opening page and whether to show the warning, and asks the presenter for the latest version;
 * the reply reaches view. Each tab switch calls clearState first and then highlights one tab. The
 * Trip and Welfare tabs need a stored token and otherwise open LoginActivity.
 */
package uni.UNIEE3DDE7.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.video.RecorderActivity;
import uni.UNIEE3DDE7.adapter.FragmentPageAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.LatestEditionBean;
import uni.UNIEE3DDE7.fragment.HomeFragment;
import uni.UNIEE3DDE7.fragment.MineFragment;
import uni.UNIEE3DDE7.fragment.TripFragment;
import uni.UNIEE3DDE7.fragment.VBrigadeFragment;
import uni.UNIEE3DDE7.fragment.WelfareFragment;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.IntegralWarningDialog;
import uni.UNIEE3DDE7.widght.dialog.ReleasedVideoDialog;
import uni.UNIEE3DDE7.widght.version.UpdateAppManager;

/**
 * Serves as both the MVP view handed to the base class and the click listener for every tab.
 */
public class MainActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_trip)
    RadioButton rbTrip;
    /**
     * The video tab is a LinearLayout rather than a RadioButton, so its highlight shows only
     * through tvVideoWatch's text color.
     */
    @BindView(R.id.rb_video)
    LinearLayout rbVideo;
    @BindView(R.id.rb_welfare)
    RadioButton rbWelfare;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_video_watch)
    TextView tvVideoWatch;

    /**
     * Starts at 0, so the first back press is always far more than the interval after it and shows
     * the prompt.
     */
    private long mLastBackPressedTime;
    private final static long MAX_PRESS_BACK_INTERVAL = 2 * 1000;   // 两次返回键的间隔时间(毫秒)

    private IntegralWarningDialog integralWarningDialog;
    private ReleasedVideoDialog releasedVideoDialog;
    /**
     * Opened in initData under the name "fangche"; its "token" entry gates the Trip and Welfare
     * tabs and the warning dialog's welfare action.
     */
    private BaseSPUtil sp;
    /**
     * Keeps the dialog returned by show so its own button listeners can dismiss it.
     */
    private BaseCircleDialog showShop;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        // All five tabs route to onClick, which switches on the view id.
        rbHome.setOnClickListener(this);
        rbTrip.setOnClickListener(this);
        rbVideo.setOnClickListener(this);
        rbWelfare.setOnClickListener(this);
        rbMine.setOnClickListener(this);
    }

    public void updateVisionDialog() {
        // The button listeners read showShop only when clicked, after show has returned and the
        // field is assigned. Both buttons just dismiss, and an outside touch does not.
        showShop = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setBodyView(R.layout.dialog_update_vision, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        view.findViewById(R.id.btn_update_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShop.dialogDismiss();
                            }
                        });
                        view.findViewById(R.id.btn_update_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShop.dialogDismiss();
                            }
                        });
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");
        // Neither extra is required. A missing "task" keeps the Home page, and a missing "welfare"
        // reads as 0, which shows the warning dialog.
        String status = getIntent().getStringExtra("task");
        int value = getIntent().getIntExtra("welfare", 0);
        // The add order fixes the page indices used by every setCurrentItem call: 0 Home, 1 Trip,
        // 2 VBrigade (the video tab), 3 Welfare, 4 Mine.
        List<Fragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new TripFragment());
        list.add(new VBrigadeFragment());
        list.add(new WelfareFragment());
        list.add(new MineFragment());
        FragmentPageAdapter myFragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(myFragmentPageAdapter);
        viewPager.setCurrentItem(0, false);
        // With five pages, a limit of 5 keeps every page retained, because each of the four other
        // pages is within 5 of the current index.
        viewPager.setOffscreenPageLimit(5);
        rbHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home2), null
                , null);
        radioGroup.check(R.id.rb_home);
        rbHome.setTextColor(getResources().getColor(R.color.colorFont2));

        if (!TextUtils.isEmpty(status)) {
            // "welfareTask" opens page 2 with tvVideoWatch highlighted, and "payType" opens page 4
            // with Mine highlighted. Both first call clearState to undo the Home highlight set
            // just above. Any other value keeps Home.
            if (status.equals("welfareTask")) {
                clearState();
                viewPager.setCurrentItem(2, false);
                tvVideoWatch.setTextColor(getResources().getColor(R.color.colorFont2));
            } else if (status.equals("payType")) {
                clearState();
                viewPager.setCurrentItem(4, false);
                rbMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.account2),
                        null, null);
                rbMine.setTextColor(getResources().getColor(R.color.colorFont2));
            }
        }

        progressDialog.dismiss();
        // Example: a "welfare" extra of 1 skips the dialog, while 0 or an absent extra shows it.
        if (value != 1) {
            integralWarningDialog();
        }

        //获取最新版本
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> stringMap = new HashMap<>();
        // Both maps are sent empty; the reply is handled in view when it arrives as a
        // LatestEditionBean.
        mPresenter.postPresenter("api/v1.index/version", map, stringMap, LatestEditionBean.class);
    }


    private void integralWarningDialog() {
        // Dismisses and drops any earlier instance, so repeated calls leave only one dialog on
        // screen.
        if (integralWarningDialog != null) {
            integralWarningDialog.dismiss();
            integralWarningDialog = null;
        }
        integralWarningDialog = new IntegralWarningDialog(MainActivity.this);
        integralWarningDialog.setOnIntegralWarningListener(new IntegralWarningDialog.IntegralWarningListener() {
            @Override
            public void closeDialog() {
                integralWarningDialog.dismiss();
            }

            @Override
            public void WelfareDialog() {
                // Without a token, the login screen opens and this dialog stays up. With one, page
                // 3 is shown with Welfare highlighted and the dialog closes.
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    clearState();
                    viewPager.setCurrentItem(3, false);
                    rbWelfare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap
                            .welfare2), null, null);
                    rbWelfare.setTextColor(getResources().getColor(R.color.colorFont2));
                    integralWarningDialog.dismiss();
                }
            }
        });
        // Neither back nor an outside touch closes it, so only the two listener actions can.
        integralWarningDialog.setCancelable(false);
        integralWarningDialog.setCanceledOnTouchOutside(false);
        integralWarningDialog.show();
    }


    private void releasedVideoDialog() {
        // Same replace-before-create step as the warning dialog, so only one instance is ever
        // shown.
        if (releasedVideoDialog != null) {
            releasedVideoDialog.dismiss();
            releasedVideoDialog = null;
        }
        releasedVideoDialog = new ReleasedVideoDialog(MainActivity.this);
        releasedVideoDialog.setOnReleaseVideoListener(new ReleasedVideoDialog.ReleaseVideoListener() {
            @Override
            public void closeDialog() {
                releasedVideoDialog.dismiss();
            }

            @Override
            public void releaseVideo() {
                // Requests CAMERA and RECORD_AUDIO together. The emitted Boolean is true only when
                // both are granted, and only then is the dialog closed and RecorderActivity
                // started; otherwise only the toast call runs and the dialog stays open.
                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    releasedVideoDialog.dismiss();
                                    startActivity(new Intent(MainActivity.this, RecorderActivity.class));
                                } else {
                                    ToastUtil.showLong("");
                                }
                            }
                        });
            }
        });
        // Unlike the warning dialog, this one can be closed with back or an outside touch.
        releasedVideoDialog.setCancelable(true);
        releasedVideoDialog.setCanceledOnTouchOutside(true);
        releasedVideoDialog.show();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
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
        // Each case calls clearState before swapping in the selected icon and colorFont2, so
        // exactly one tab looks active afterwards.
        switch (v.getId()) {
            case R.id.rb_home: {
                clearState();
                viewPager.setCurrentItem(0, false);
                rbHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home2), null
                        , null);
                rbHome.setTextColor(getResources().getColor(R.color.colorFont2));
                break;
            }
            case R.id.rb_trip: {
                // A tap without a token opens LoginActivity and leaves the current page and
                // highlight untouched.
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    clearState();
                    viewPager.setCurrentItem(1, false);
                    rbTrip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap
                            .trip2), null, null);
                    rbTrip.setTextColor(getResources().getColor(R.color.colorFont2));
                }
                break;
            }
            case R.id.rb_video: {
                // The video tab has no drawable to swap, so only its label color changes.
                clearState();
                viewPager.setCurrentItem(2, false);
                tvVideoWatch.setTextColor(getResources().getColor(R.color.colorFont2));
                break;
            }
            case R.id.rb_welfare: {
                // Same token gate as the Trip tab; index 3 matches the Welfare page in the list
                // built by initData.
                if (TextUtils.isEmpty(sp.getString("token"))) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    clearState();
                    viewPager.setCurrentItem(3, false);
                    rbWelfare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap
                            .welfare2), null, null);
                    rbWelfare.setTextColor(getResources().getColor(R.color.colorFont2));
                }
                break;
            }
            case R.id.rb_mine: {
                clearState();
                viewPager.setCurrentItem(4, false);
                rbMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.account2),
                        null, null);
                rbMine.setTextColor(getResources().getColor(R.color.colorFont2));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Resets the four radio buttons to their unselected icons and every tab label, tvVideoWatch
     * included, to colorFont1; callers then mark the one active tab.
     */
    private void clearState() {
        rbHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.home1), null, null);
        rbTrip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.trip1), null, null);
        rbWelfare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.welfare1), null,
                null);
        rbMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.account1), null,
                null);

        rbHome.setTextColor(getResources().getColor(R.color.colorFont1));
        rbTrip.setTextColor(getResources().getColor(R.color.colorFont1));
        rbWelfare.setTextColor(getResources().getColor(R.color.colorFont1));
        rbMine.setTextColor(getResources().getColor(R.color.colorFont1));
        tvVideoWatch.setTextColor(getResources().getColor(R.color.colorFont1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, not more than 2,000, so the
        // second sends the app back. A second press at 13,000 ms would instead show the prompt
        // again and restart the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - mLastBackPressedTime > MAX_PRESS_BACK_INTERVAL) {
                mLastBackPressedTime = now;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                // Moves the whole task to the background instead of finishing the activity.
                moveTaskToBack(true);
            }
            // Consumes every back press, so the default handling that would finish the activity
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void view(Object o) {
        // The progress dialog is dismissed for any reply. Only a LatestEditionBean with code 0
        // goes on to the version check; other codes and other types are ignored.
        progressDialog.dismiss();
        if (o instanceof LatestEditionBean) {
            LatestEditionBean mLatestEditionBean = (LatestEditionBean) o;
            if (mLatestEditionBean.code == 0) {
                //创建版本更新管理
                UpdateAppManager mUpdateAppManager = UpdateAppManager.getInstance(this);
                mUpdateAppManager.checkVersion(mLatestEditionBean.data);
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }
}

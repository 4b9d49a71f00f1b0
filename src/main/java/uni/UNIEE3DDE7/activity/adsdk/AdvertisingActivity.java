/*
 * Shows a splash ad inside the container view and then moves on to MainActivity. initData() starts
 * the ad load through the AdSdk singleton, and either the ad's dismissal or a load error leads to
 * goToMainActivity(), which starts the main screen and finishes this one.
 */
package uni.UNIEE3DDE7.activity.adsdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.adsdk.AdSdk;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.MainActivity;
import uni.UNIEE3DDE7.base.BaseActivity;

public class AdvertisingActivity extends BaseActivity {
    /**
     * Host view handed to the SDK for the ad; the load call reads this field, so it must already
     * be bound when initData() runs.
     */
    @BindView(R.id.container)
    RelativeLayout container;

    @Override
    protected int initLayout() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //设置状态栏透明
        setTranslucentStatus();
        setStatusBarFontDark(true);

    }

    @Override
    protected void initData() {
        initAdsdk();
    }

    private void initAdsdk() {
        //加载开屏广告
        AdSdk.getInstance().loadSplashAd(this, "s1", container, 5000, new AdSdk.SplashAdListener() {

            @Override
            public void onAdLoad(String adId) {

            }



            @Override
            public void onAdShow(String adId) {

            }

            @Override
            public void onAdClick(String adId) {

            }


            @Override
            public void onAdDismiss(String adId) {

                // Normal exit once the ad closes.
                goToMainActivity();

            }

            @Override
            public void onError(String adId, int code, String message) {

                // Errors are logged and then handled like a dismissal, so a failed load still
                // moves on to the main screen.
                Log.i("广告报错", message);

                goToMainActivity();
            }


        });


    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so pressing back in MainActivity does
        // not show the ad again.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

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

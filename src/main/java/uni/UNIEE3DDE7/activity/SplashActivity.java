/*
 * Shows the launch screen and uses a stored boolean, read through BaseSPUtil, to decide whether
 * the user must first accept the user agreement and privacy policy. On first run a non-cancelable
 * dialog with two tappable links appears; agreeing stores the flag, asks for runtime permissions
 * and moves on to AdvertisingActivity, while declining just closes the splash. On later runs the
 * permissions are requested at once and AdvertisingActivity opens after a 3-second delay. Every
 * path that moves on also finishes the splash, so back does not return to it.
 */
package uni.UNIEE3DDE7.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.adsdk.AdvertisingActivity;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.AgreementDialog;
import uni.UNIEE3DDE7.widght.textview.SpanTouchFixTextView;
import uni.UNIEE3DDE7.widght.textview.TouchableSpan;
import uni.UNIEE3DDE7.widght.webview.AgreementWebActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Kept so a repeated call to agreementDialog() can dismiss the earlier dialog before building
     * a new one; the agree and disagree callbacks also use it to dismiss the dialog.
     */
    private AgreementDialog agreementDialog;
    /**
     * Created in initData() before the dialog is built, and the agree callback writes "flag"
     * through it.
     */
    private BaseSPUtil sp;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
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
        sp = new BaseSPUtil(this, "fangche");
        // "flag" stays false until the user agrees, so declining, or leaving while the dialog is
        // open, shows the dialog again on the next launch.
        if (!sp.getBoolean("flag")) {

            agreementDialog();
        } else {
            RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
            // RxPermissions emits a single true only when every requested permission is granted; a
            // false still lets the app continue, after a toast.
            rxPermissions.request(Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (!aBoolean) {
                        ToastUtil.showLong("未授权权限，部分功能不能使用");
                    }

                    // A fixed 3000 ms pause before leaving; this path shows no dialog, so the
                    // delay is what keeps the splash on screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, AdvertisingActivity.class));
                            //销毁
                            SplashActivity.this.finish();

                        }


                    }, 3000);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    //用户协议以及隐私弹框
    public void agreementDialog() {
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        agreementDialog = new AgreementDialog(this);
        SpanTouchFixTextView text = agreementDialog.findViewById(R.id.tv_app_agreement);

        // The span offsets below are counted by hand against this text. The 44-character prefix
        // puts 《用户协议》 at index 44, and its 6 characters plus "和" put 《隐私政策》 at 51, so any change
        // to the wording means recomputing both numbers.
        SpannableStringBuilder builder = new SpannableStringBuilder("欢迎来到平台！我们做了诸多有利于保护个人隐私的努力，在使用平台APP前，请认真阅读并了解" + "《用户协议》" + "和" + "《隐私政策》" + "，点击同意即表示已阅读并同意全部条款。");
        //设置一部分字体的颜色，setSpan()方法，四个参数的意思：span，起始位置，终止位置，标志（int）
        int agreementStart = 44;
        int privacyStart = 51;
        // Each link gets a wrapped colour span plus a TouchableSpan over the same 6-character
        // range, brackets included.
        ForegroundColorSpan agreementColor = new ForegroundColorSpan(getResources().getColor(R.color.colorFont2));
        builder.setSpan(CharacterStyle.wrap(agreementColor), agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TouchableSpan agreementLink = new TouchableSpan(getResources().getColor(R.color.colorFont2), getResources().getColor(R.color.colorFont6)) {
            @Override
            public void onSpanClick(View widget) {
                //跳转到app协议界面
                startActivity(new Intent(SplashActivity.this, AgreementWebActivity.class).putExtra("url", "https://app.example/agreement/useragreement.html#/"));

            }

        };
        builder.setSpan(agreementLink, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(getResources().getColor(R.color.colorFont2));
        builder.setSpan(CharacterStyle.wrap(privacyColor), privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TouchableSpan privacyLink = new TouchableSpan(getResources().getColor(R.color.colorFont2), getResources().getColor(R.color.colorFont6)) {
            @Override
            public void onSpanClick(View widget) {
                //跳转到隐私政策界面
                startActivity(new Intent(SplashActivity.this, AgreementWebActivity.class).putExtra("url", "https://app.example/agreement/privacyagreement.html#/"));

            }

        };
        builder.setSpan(privacyLink, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(builder);
        //开启事件触发
        text.setMovementMethodDefault();


        agreementDialog.setOnAgreementListener(new AgreementDialog.AgreementListener() {
            @Override
            public void agreeSubmit() {
                // Saved before the permission result arrives, so the agreement counts even if the
                // user then denies permissions.
                sp.saveData("flag", true);
                RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
                // Requests the same permissions as the returning-user path except CALL_PHONE, and
                // the consumer opens AdvertisingActivity with no 3-second delay.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (!aBoolean) {
                            ToastUtil.showLong("未授权权限，部分功能不能使用");
                        }
                        Intent intent = new Intent(SplashActivity.this, AdvertisingActivity.class);
                        startActivity(intent);
                        //销毁
                        SplashActivity.this.finish();
                    }
                });


                // Dismissal is done here, right after subscribing, not inside the consumer that
                // starts the next screen.
                agreementDialog.dismiss();


            }

            @Override
            public void unAgreeSubmit() {

                agreementDialog.dismiss();
                // Declining finishes the splash without saving the flag and without starting any
                // other screen.
                SplashActivity.this.finish();


            }


        });

        //是否可取消
        agreementDialog.setCancelable(false);
        //是否点击外面弹框消失
        agreementDialog.setCanceledOnTouchOutside(false);
        // Back-press cancel and outside-tap dismissal are both turned off above, so the dialog can
        // be left only through agree or disagree.
        agreementDialog.show();
    }


    @Override
    public boolean isBaseOnWidth() {
        // Returns the same false/640 pair as getSizeInDp below and as the other activities in this
        // package.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }


}

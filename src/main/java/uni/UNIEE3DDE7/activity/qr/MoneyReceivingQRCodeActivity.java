/*
 * Shows the user's receiving QR code and address fetched from the server, and offers saving the
 * image, copying the address and a link to payment records. initData reads the token from the
 * "fangche" preferences and posts to "api/v1.qr/qr" through the presenter. The reply comes back
 * through view(), which stores it and fills the image and address text. The save and copy buttons
 * work from that stored reply, so they do nothing until a response with data has arrived.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.QRImageBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.DonwloadSaveImg;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 收款二维码
 */
public class MoneyReceivingQRCodeActivity extends BaseMVPActivity<Contract.View, Presenter>
        implements Contract.View, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_save_qr)
    TextView tvSaveQr;
    @BindView(R.id.iv_qr_img)
    ImageView ivQrImg;
    @BindView(R.id.tv_payment_address)
    TextView tvPaymentAddress;//收款地址
    @BindView(R.id.rl_copy_address)
    RelativeLayout rlCopyAddress;//复制地址
    @BindView(R.id.rl_payment_record)
    RelativeLayout rlPaymentRecord;//收款记录
    private BaseSPUtil sp;
    /**
     * Null until the first response reaches view(); it is kept even when its code is not 0.
     */
    private QRImageBean qrImageBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_money_receiving_q_r_code;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(false);
        rlBack.setOnClickListener(this);
        tvSaveQr.setOnClickListener(this);
        rlCopyAddress.setOnClickListener(this);
        rlPaymentRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        progressDialog.dismiss();
        // The token comes from the "fangche" preferences and is sent as a header; the form-field
        // map stays empty.
        sp = new BaseSPUtil(this, "fangche");

        Map<String, Object> headers = new HashMap<>();
        headers.put("token", sp.getString("token"));
        Map<String, Object> params = new HashMap<>();
        // The bean class tells the presenter which type to parse the reply into, and view() relies
        // on that type to recognise it.
        mPresenter.postPresenter("api/v1.qr/qr", headers, params, QRImageBean.class);
        
    }

    @Override
    public void view(Object o) {
        // Other objects are ignored, and a reply with a nonzero code leaves the QR image and
        // address text unchanged.
        if (o instanceof QRImageBean) {
            qrImageBean = (QRImageBean) o;
            if (qrImageBean.code == 0) {
                displayFromWeb(qrImageBean.data.img_path, ivQrImg);
                tvPaymentAddress.setText("转入地址： " + qrImageBean.data.address);
            }

        }
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_save_qr://保存二维码
                // Guards taps that come before the reply arrives or when the reply carries no
                // data.
                if (qrImageBean == null || qrImageBean.data == null) {
                    break;
                }
                DonwloadSaveImg.donwloadImg(this, qrImageBean.data.img_path);
                break;
            case R.id.rl_copy_address://复制地址
                if (qrImageBean == null || qrImageBean.data == null) {
                    break;
                }
                // The android.content.ClipboardManager setText call stores the address as plain
                // text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                cmb.setText(qrImageBean.data.address);
                ToastUtil.showShort("复制成功");
                break;
            case R.id.rl_payment_record://收款记录
                // Opens the records list with no extras; this screen stays below it in the back
                // stack.
                startActivity(new Intent(this, PaymentRecordActivity.class));

                break;
        }
    }

    public void displayFromWeb(String url, ImageView imageView) {
        // Skipping the memory cache makes each call reload the image instead of reusing a bitmap
        // held in memory. dontAnimate shows the image without Glide's default fade-in.
        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}

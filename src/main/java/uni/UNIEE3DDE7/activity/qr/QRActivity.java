/*
 * Scans a QR code, either live through the camera screen this class extends or from a gallery
 * image, and accepts it only when its text contains "draswimgon" and also parses as JSON into a
 * QrResultBean whose type equals that same marker. A match opens PayMentActivity with the bean as
 * the "qrResultBean" extra, and any other outcome shows a toast and closes the screen. Gallery
 * images go out through startActivityForResult and come back to onActivityResult. From there
 * parsePhoto decodes them on a new thread and hands the result back to the UI thread.
 */
package uni.UNIEE3DDE7.activity.qr;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.util.CodeUtils;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.QrResultBean;
import uni.UNIEE3DDE7.utils.qr.StatusBarUtils;
import uni.UNIEE3DDE7.utils.qr.UriUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

public class QRActivity extends CaptureActivity {
    private final int REQUEST_CODE_SCAN = 1;
    /**
     * Request code that onActivityResult matches to route a picked image to parsePhoto.
     */
    private final int REQUEST_CODE_PHOTO = 2;

    /**
     * Starts true and is cleared only when the album button is tapped; onResultCallback returns it
     * unchanged.
     */
    private boolean isContinuousScan = true;// 连续扫描

    @Override
    public int getLayoutId() {
        return R.layout.activity_q_r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.immersiveStatusBar(this, findViewById(R.id.toolbar), 0.2f);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("");
        // Limits decoding to QR formats, with beep and vibration on a hit and continuous scanning
        // turned off.
        getCaptureHelper().decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .playBeep(true)
                .continuousScan(false)
                .vibrate(true);
    }

    /**
     * Dispatches by view id: back, the album picker, and a light button that only shows a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.ivAlbum: // 相册
                isContinuousScan = false;// 连续扫描
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
                break;
            case R.id.ivLight:
                ToastUtil.showShort("灯");
                break;
            default:
                break;
        }
    }

    /**
     * 二维码解析回调函数
     *
     * @param result
     * @return true: 拦截，不再继续解析 false: 不拦截，默认实现也是false
     */
    @Override
    public boolean onResultCallback(String result) {
        // A substring test runs before JSON parsing and an exact type check after it, so text that
        // merely contains the marker, such as a plain URL, is still rejected.
        if (result.indexOf("draswimgon") != -1) {
            Gson gson = new Gson();
            QrResultBean qrResultBean = null;
            try {
                qrResultBean = gson.fromJson(result, QrResultBean.class);
            } catch (JsonSyntaxException e) {
                // not a receive code: the toast below says so
            }
            // The parsed type must equal the marker exactly: {"type":"draswimgon"} passes, while
            // JSON with the marker only in another field fails.
            if (qrResultBean != null && "draswimgon".equals(qrResultBean.type)) {
                // Passing the bean through putExtra requires QrResultBean to be Serializable or
                // Parcelable.
                startActivity(new Intent(QRActivity.this, PayMentActivity.class).putExtra("qrResultBean", qrResultBean));
                finish();
            } else {
                ToastUtil.showShort("收款码有误哦!");
                finish();
            }
        } else {
            // Each branch calls finish, so one decoded result always closes this screen whatever
            // value is returned below.
            ToastUtil.showShort("收款码有误哦!");
            finish();
        }

        // 返回true，拦截后不会继续解析，也不会有提示音和震动
        // 默认返回false，不拦截
        return isContinuousScan;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取选择照片的数据视图
        if (resultCode == RESULT_OK && data != null) {
            // Only a successful pick with data reaches parsePhoto; a cancelled picker leaves the
            // camera scan running.
            if (requestCode == REQUEST_CODE_PHOTO) {
                parsePhoto(data);
            }
        }
    }

    /**
     * 解析选择图片
     *
     * @param data
     */
    private void parsePhoto(Intent data) {
        // An empty or null path returns silently and leaves the screen open.
        final String path = UriUtils.getImagePath(this, data);
        Log.d("ScanLog", "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoding the image runs off the UI thread; runOnUiThread brings the result back because
        // toasts, startActivity and finish must run on the main thread.
        asyncThread(new Runnable() {
            @Override
            public void run() {
                final String result = CodeUtils.parseCode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ScanLog", "result:" + result);
                        // A null result is treated the same as an invalid code.
                        if (result != null) {
                            // Applies the same acceptance rules as onResultCallback: marker
                            // substring, JSON parse, then an exact type match.
                            if (result.indexOf("draswimgon") != -1) {
                                Gson gson = new Gson();
                                QrResultBean qrResultBean = null;
                                try {
                                    qrResultBean = gson.fromJson(result, QrResultBean.class);
                                } catch (JsonSyntaxException e) {
                                    // not a receive code: the toast below says so
                                }
                                if (qrResultBean != null && "draswimgon".equals(qrResultBean.type)) {
                                    startActivity(new Intent(QRActivity.this, PayMentActivity.class).putExtra("qrResultBean", qrResultBean));
                                    finish();
                                } else {
                                    ToastUtil.showShort("收款码有误哦!");
                                    finish();
                                }
                            } else {
                                ToastUtil.showShort("收款码有误哦!");
                                finish();
                            }
                        } else {
                            ToastUtil.showShort("收款码有误哦!");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 开启子线程
     *
     * @param runnable
     */
    private void asyncThread(Runnable runnable) {
        // Each call starts a new thread rather than reusing one.
        new Thread(runnable).start();
    }
}

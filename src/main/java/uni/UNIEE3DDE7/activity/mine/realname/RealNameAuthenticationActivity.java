/*
 * Collects a name, an ID number and two photos and sends them, with the stored token, to
 * "api/v1.user/autonym" through the presenter. The name field is capped at 6 characters and the ID
 * field at 30 by TextWatchers that cut the excess, while a RegularUtils.SpaceFilter and a
 * special-character filter are set on both fields. Each photo tile opens PictureSelector; its
 * callback keeps the compressed path, previews it with Glide and wraps it in a File for the
 * upload. Submit goes out only when all four inputs are set, and the reply arrives in view(),
 * which closes the screen on code 0.
 */
package uni.UNIEE3DDE7.activity.mine.realname;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GlideEngine;
import uni.UNIEE3DDE7.utils.GlideRoundTransform;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * @des实名认证
 */
public class RealNameAuthenticationActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    /**
     * Package-visible so RealNameAuthenticationActivity_ViewBinding can assign it directly.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rl_upload_font)
    RelativeLayout rlUploadFont;
    @BindView(R.id.rl_upload_before)
    RelativeLayout rlUploadBefore;
    @BindView(R.id.iv_id_card_font)
    ImageView ivIdCardFont;
    @BindView(R.id.iv_id_card_before)
    ImageView ivIdCardBefore;
    @BindView(R.id.btn_submit_authentication)
    TextView btnSubmitAuthentication;
    @BindView(R.id.edit_authentication_name)
    EditText editAuthenticationName;
    @BindView(R.id.edit_authentication_id)
    EditText editAuthenticationId;
    /**
     * Log tag shared by both picker callbacks.
     */
    private String TAG = "所获取的图片";
    /**
     * Compressed path of the second photo; stays null until its picker returns, and submit refuses
     * to send while it is empty.
     */
    private String beforeCompressPath;
    /**
     * Upload files built from the two compressed paths; each is set only in its picker callback
     * and handed to the presenter in the order fontFile, beforeFile.
     */
    private File fontFile, beforeFile;
    /**
     * Created in initData and read on submit for the token header, so submit relies on initData
     * having run.
     */
    private BaseSPUtil sp;
    /**
     * Name length limit applied by the name field's TextWatcher, not by an InputFilter.
     */
    private int mMaxUserNameNum = 6;
    /**
     * Length limit for the ID field, enforced the same way by its own watcher.
     */
    private int mMaxUserIdCardNum = 30;
    /**
     * Compressed path of the first photo; set by the first picker callback and checked on submit.
     */
    private String fontCompressPath;


    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView() {
        // Bind first, because initListener and the click registrations below dereference the bound
        // fields.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("实名认证");
        initListener();
        rlBack.setOnClickListener(this);
        rlUploadFont.setOnClickListener(this);
        rlUploadBefore.setOnClickListener(this);
        btnSubmitAuthentication.setOnClickListener(this);
    }

    private void initListener() {
        // Cuts the name back to mMaxUserNameNum characters after each edit.
        editAuthenticationName.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
                // Keeps the text as it stands after the change; afterTextChanged measures this
                // length rather than the Editable's.
                wordNum = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editAuthenticationName.getSelectionStart();
                selectionEnd = editAuthenticationName.getSelectionEnd();
                // When typing pushes the length past the limit, the excess just before the
                // cursor is removed. For example, with 6 characters and the cursor at the end,
                // typing a 7th deletes range 6..7. setText fires this watcher again, but the
                // length is then 6, so it stops there.
                if (wordNum.length() > mMaxUserNameNum) {
                    // The excess goes in one cut: the text just entered before the cursor, or the
                    // end when the cursor sits nearer the start (setText leaves it at 0).
                    int over = wordNum.length() - mMaxUserNameNum;
                    // Example: limit 6, text abcdef, pasting xy at position 3 gives 8 characters
                    // with the cursor at 5, so over is 2, from is 3, and deleting 3..5 removes the
                    // pasted xy, leaving abcdef.
                    int from = selectionEnd >= over ? selectionEnd - over : mMaxUserNameNum;
                    editable.delete(from, from + over);
                    // Puts the cursor where the cut began (3 in the example), which lies within
                    // the shortened text.
                    int tempSelection = Math.min(selectionEnd, from);   //防止光标出错
                    editAuthenticationName.setText(editable);
                    editAuthenticationName.setSelection(tempSelection);

                }
            }
        });

        // Same cutting for the ID field with mMaxUserIdCardNum; for example, 30 characters with
        // the cursor at the end plus one typed gives over 1 and from 30, and the 31st character is
        // removed.
        editAuthenticationId.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
                wordNum = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editAuthenticationId.getSelectionStart();
                selectionEnd = editAuthenticationId.getSelectionEnd();
                if (wordNum.length() > mMaxUserIdCardNum) {
                    // The excess goes in one cut: the text just entered before the cursor, or the
                    // end when the cursor sits nearer the start (setText leaves it at 0).
                    int over = wordNum.length() - mMaxUserIdCardNum;
                    int from = selectionEnd >= over ? selectionEnd - over : mMaxUserIdCardNum;
                    editable.delete(from, from + over);
                    int tempSelection = Math.min(selectionEnd, from);   //防止光标出错
                    editAuthenticationId.setText(editable);
                    editAuthenticationId.setSelection(tempSelection);

                }
            }
        });
    }


    @Override
    protected void initData() {
        progressDialog.dismiss();
        // Token store opened on the named preference file; submit reads "token" from it.
        sp = new BaseSPUtil(this, "fangche");
        // setFilters replaces any earlier filters, so the space filter must be set before the
        // calls below, which append to what is already there; swapping the order would drop the
        // special-character filter.
        editAuthenticationName.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});
        editAuthenticationId.setFilters(new InputFilter[]{new RegularUtils.SpaceFilter()});

        setEditTextInhibitInputSpeChat(editAuthenticationName);
        setEditTextInhibitInputSpeChat(editAuthenticationId);
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Rejects the whole inserted chunk when any character in it matches: pasting ab! inserts
        // nothing, not ab. Returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A character class of ASCII and full-width punctuation; the pattern is compiled
                // again on each call to filter.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        // Added to the field's filters, so the space filter set before it stays.
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after super.onCreate; the lookups find the same views, so the fields are
        // simply reassigned.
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
            case R.id.rl_upload_font:
                // Opens the image gallery in single-selection mode with a camera entry and
                // compression at quality 80; the compressed file name is fixed from the current
                // time when the tile is tapped.
                PictureSelector.create(RealNameAuthenticationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 每次最小选择数量.
                        .renameCompressFile(System.currentTimeMillis() + ".jpg")// 重命名压缩文件
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回 PictureConfig.SINGLE模式下有效
                        .isPreviewImage(true)// 是否预览照片
                        .isCamera(true)// 是否显示拍照按钮
                        .isEnableCrop(false)
                        .isCompress(true)// 是否压缩图片
                        .compressQuality(80)//压缩图片质量 0~ 100
                        .minimumCompressSize(100)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                //相册结果回调
                                for (LocalMedia media : result) {
                                    Log.i(TAG, "是否压缩:" + media.isCompressed());
                                    Log.i(TAG, "压缩:" + media.getCompressPath());
                                    Log.i(TAG, "原图:" + media.getPath());
                                    Log.i(TAG, "是否裁剪:" + media.isCut());
                                    Log.i(TAG, "裁剪:" + media.getCutPath());
                                    Log.i(TAG, "是否开启原图:" + media.isOriginal());
                                    Log.i(TAG, "原图路径:" + media.getOriginalPath());
                                    Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                                    // Overwritten per item, so only the last returned item's
                                    // compressed path survives the loop.
                                    fontCompressPath = media.getCompressPath();
                                }
                                Glide.with(RealNameAuthenticationActivity.this)
                                        .load(Uri.parse("file://" + fontCompressPath))
                                        .skipMemoryCache(true)
                                        .dontAnimate()
                                        .transform(new GlideRoundTransform(5))
                                        .into(ivIdCardFont);
                                // The File is what gets uploaded, while submit's emptiness check
                                // looks at fontCompressPath; both come from the same pick.
                                fontFile = new File(fontCompressPath);
                            }

                            // Cancelling only logs, so an earlier pick and its file stay in place.
                            @Override
                            public void onCancel() {
                                // onCancel Callback
                                Log.i(TAG, "PictureSelector Cancel");
                            }
                        });

                break;

            case R.id.rl_upload_before:

                // Same picker setup as the first tile; results fill beforeCompressPath, beforeFile
                // and ivIdCardBefore instead.
                PictureSelector.create(RealNameAuthenticationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 每次最小选择数量.
                        .renameCompressFile(System.currentTimeMillis() + ".jpg")// 重命名压缩文件
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回 PictureConfig.SINGLE模式下有效
                        .isPreviewImage(true)// 是否预览照片
                        .isCamera(true)// 是否显示拍照按钮
                        .isEnableCrop(false)
                        .isCompress(true)// 是否压缩图片
                        .compressQuality(80)//压缩图片质量 0~ 100
                        .minimumCompressSize(100)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                //相册结果回调
                                for (LocalMedia media : result) {
                                    Log.i(TAG, "是否压缩:" + media.isCompressed());
                                    Log.i(TAG, "压缩:" + media.getCompressPath());
                                    Log.i(TAG, "原图:" + media.getPath());
                                    Log.i(TAG, "是否裁剪:" + media.isCut());
                                    Log.i(TAG, "裁剪:" + media.getCutPath());
                                    Log.i(TAG, "是否开启原图:" + media.isOriginal());
                                    Log.i(TAG, "原图路径:" + media.getOriginalPath());
                                    Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                                    beforeCompressPath = media.getCompressPath();
                                }
                                Glide.with(RealNameAuthenticationActivity.this)
                                        .load(Uri.parse("file://" + beforeCompressPath))
                                        .skipMemoryCache(true)
                                        .dontAnimate()
                                        .transform(new GlideRoundTransform(5))
                                        .into(ivIdCardBefore);
                                beforeFile = new File(beforeCompressPath);
                            }

                            @Override
                            public void onCancel() {
                                // onCancel Callback
                                Log.i(TAG, "PictureSelector Cancel");
                            }
                        });
                break;

            case R.id.btn_submit_authentication:
                // All four inputs must be present: name, ID number and both compressed photo
                // paths. The checks use the untrimmed text, while the values sent below are
                // trimmed.
                if (!TextUtils.isEmpty(editAuthenticationName.getText().toString()) && !TextUtils.isEmpty(editAuthenticationId.getText().toString()) && !TextUtils.isEmpty(fontCompressPath) && !TextUtils.isEmpty(beforeCompressPath)) {
                    Map<String, Object> headerMap = new HashMap<>();
                    // The token travels in the header map, and the presenter receives headers and
                    // body separately.
                    headerMap.put("token", sp.getString("token"));
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("identity_name", editAuthenticationName.getText().toString().trim());
                    // identity_type is always sent as 1.
                    bodyMap.put("identity_type", 1);
                    bodyMap.put("identity_card", editAuthenticationId.getText().toString().trim());
                    // Uploads both files with the body fields; the reply is expected as a
                    // PresenterStatusBean and comes back through view().
                    mPresenter.uploadMoreAvatar("api/v1.user/autonym",  headerMap,fontFile,beforeFile, bodyMap, PresenterStatusBean.class);


                } else {
                    ToastUtil.showShort("请确保内容不能为空");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 返回的数据
     *
     * @param data
     */
    @Override
    public void view(Object data) {
        // Any other data type is ignored. Code 0 shows the server's message and closes the form;
        // any other code shows the message and keeps the inputs so the user can correct them and
        // resubmit.
        if (data instanceof PresenterStatusBean) {
            PresenterStatusBean presenterStatusBean = (PresenterStatusBean) data;
            if (presenterStatusBean.code == 0) {
                ToastUtil.showShort(presenterStatusBean.message);
                finish();
            } else {
                ToastUtil.showShort(presenterStatusBean.message);
            }
        }
    }
}

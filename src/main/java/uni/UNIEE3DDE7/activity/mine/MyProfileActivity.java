/*
 * Shows the signed-in user's profile and sends each edit to the server. The stored token goes with
 * every request through mPresenter, and every answer comes back into view, which tells the answers
 * apart by bean type. The profile answer is kept in myInformationBean, which the pickers and the
 * rows that open other screens read, so those rows wait until it has arrived. The region picker is
 * built from province.json into name lists and code lists that line up by province, city and area
 * position. Logging out clears the stored token and phone only after the server confirms, then
 * closes the screen.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.mob.adsdk.AdSdk;
import com.mob.videosdk.VideoSdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.mine.version.VersionListActivity;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.AddressCodeBean;
import uni.UNIEE3DDE7.bean.MyInformationBean;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.UploadAvatarBean;
import uni.UNIEE3DDE7.bean.UserLogoutBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.utils.GetJsonDataUtil;
import uni.UNIEE3DDE7.utils.GlideEngine;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.CommonDialog;

/**
 * Describe:我的资料
 */
public class MyProfileActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {

    /**
     * Used only by the logging of picked images in onActivityResult.
     */
    private static final String TAG = "MyProfileActivityPicture";

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.tv_column_right)
    TextView tvColumnRight;
    @BindView(R.id.iv_head_icon)
    SimpleDraweeView ivHeadIcon;
    @BindView(R.id.tv_my_profile_name)
    TextView tvMyProfileName;
    @BindView(R.id.tv_my_profile_signature)
    TextView tvMyProfileSignature;
    @BindView(R.id.rl_upd_login_psw)
    RelativeLayout rlUpdLoginPsw;
    @BindView(R.id.tv_my_profile_tel)
    TextView tvMyProfileTel;
    @BindView(R.id.rl_trade_psw)
    RelativeLayout rlTradePsw;
    @BindView(R.id.tv_my_profile_six)
    TextView tvMyProfileSix;
    @BindView(R.id.rl_six_select)
    RelativeLayout rlSixSelect;
    @BindView(R.id.tv_my_profile_birthday)
    TextView tvMyProfileBirthday;
    @BindView(R.id.rl_birthday_select)
    RelativeLayout rlBirthdaySelect;
    @BindView(R.id.tv_my_profile_city)
    TextView tvMyProfileCity;
    @BindView(R.id.rl_address_select)
    RelativeLayout rlAddressSelect;
    @BindView(R.id.rl_avatar_upd)
    RelativeLayout rlAvatarUpd;
    @BindView(R.id.rl_nickname_upd)
    RelativeLayout rlNicknameUpd;
    @BindView(R.id.rl_signature_upd)
    RelativeLayout rlSignatureUpd;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.tv_my_app_version)
    TextView tvMyAppVersion;
    @BindView(R.id.rl_about_lvhang)
    RelativeLayout rlAboutLvhang;

    /**
     * Null until the first MyInformationBean arrives. It is replaced by every later one, even one
     * with a non-zero code whose data may be null, which is why onClick checks both levels.
     */
    private MyInformationBean myInformationBean;
    /**
     * Sex labels and their server ids, paired by position; initJsonData rebuilds both before each
     * sex picker.
     */
    private List<String> options1SexItems = new ArrayList<>();
    private List<Integer> optionsSexIdItems = new ArrayList<>();
    /**
     * Set only in showPickerView's callback, from the row the user picked.
     */
    private String sexId;
    private String sex;
    /**
     * Start positions for the region picker, found in showAddressPickerView. When no code matches,
     * they keep whatever value they held before.
     */
    private int index1, index2, index3;

    ////////////////////////////////////地址选择
    private List<AddressCodeBean> options1AddressItems = new ArrayList<>();
    /**
     * These lists line up with options1AddressItems by province position: city names and codes are
     * [province][city], and area names and codes are [province][city][area].
     */
    private List<ArrayList<String>> options2AddressItems = new ArrayList<>();
    private List<ArrayList<String>> options2CodeItems = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3AddressItems = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3AddressCodeItem = new ArrayList<>();
    /////////////////////////////////

    private BaseSPUtil sp;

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
        return R.layout.activity_my_profile;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        /**
         * 设置状态栏颜色
         */
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的资料");
        // Every row shares onClick, which tells them apart by view id.
        rlBack.setOnClickListener(this);
        rlUpdLoginPsw.setOnClickListener(this);
        rlTradePsw.setOnClickListener(this);
        rlSixSelect.setOnClickListener(this);
        rlBirthdaySelect.setOnClickListener(this);
        rlAddressSelect.setOnClickListener(this);
        rlAvatarUpd.setOnClickListener(this);
        rlNicknameUpd.setOnClickListener(this);
        rlSignatureUpd.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlAboutLvhang.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The first map carries only the token. The second map is empty because this request only
        // reads.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> map = new HashMap<>();
        map.put("token", sp.getString("token"));
        Map<String, Object> mapObject = new HashMap<>();
        mPresenter.postPresenter("api/v1.Center/MyInformation", map, mapObject, MyInformationBean.class);

        String appVersion = RegularUtils.getAppVersion(this);
        // The app version, prefixed with 版本.
        tvMyAppVersion.setText("版本" + appVersion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the profile again each time the screen comes back to the foreground, for
        // example on return from the nickname or signature screens. The rows then show the
        // server's current values.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> map = new HashMap<>();
        map.put("token", sp.getString("token"));
        Map<String, Object> mapObject = new HashMap<>();
        mPresenter.postPresenter("api/v1.Center/MyInformation", map, mapObject, MyInformationBean.class);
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
    public void onClick(View view) {
        // The rows that read the profile do nothing until its answer has arrived.
        if ((myInformationBean == null || myInformationBean.data == null)
                && Arrays.asList(R.id.rl_upd_login_psw, R.id.rl_six_select, R.id.rl_birthday_select,
                R.id.rl_address_select, R.id.rl_nickname_upd, R.id.rl_signature_upd).contains(view.getId())) {
            return;
        }
        // Back, trade password, avatar, logout and about are not in the guard list, so they work
        // before the profile arrives.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_upd_login_psw:
                // Passes the profile's mobile number to the login-password screen.
                startActivity(new Intent(this, UpdLoginPswActivity.class).putExtra("tel", myInformationBean.data.mobile));
                break;
            case R.id.rl_trade_psw:
                startActivity(new Intent(this, SetTradePasswordActivity.class));
                break;
            case R.id.rl_six_select://性别筛选
                // Refills the label and id lists that showPickerView reads.
                initJsonData();
                showPickerView();
                break;

            case R.id.rl_birthday_select://生日选择
                TimePickerView tpView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The label changes at once. The server's PresenterStatusBean reply only
                        // shows a toast.
                        tvMyProfileBirthday.setText(getTime(date));

                        // The server takes whole seconds as text, zero-padded to ten digits. For
                        // example, 86400000 ms becomes 86400, which is sent as "0000086400".
                        String str = String.format("%010d", date.getTime() / 1000);

                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> mapObject = new HashMap<>();
                        mapObject.put("birthday", str);
                        mPresenter.postPresenter("api/v1.Center/birthday", map, mapObject, PresenterStatusBean.class);

                    }
                }).build();
                //设置选中时间
                Calendar calendar = Calendar.getInstance();
                // The profile keeps the birthday in seconds as text, so appending "000" gives
                // milliseconds. For example, "86400" becomes 86400000.
                calendar.setTimeInMillis(Long.valueOf(myInformationBean.data.birthday + "000"));
                tpView.setDate(calendar);
                tpView.show();
                break;
            case R.id.rl_address_select:
                // Reads and parses the region asset again, then opens the picker on the result.
                initAddressJsonData();
                showAddressPickerView();
                break;
            case R.id.rl_avatar_upd:
                // The picked image comes back to onActivityResult with CHOOSE_REQUEST. Compression
                // is switched on, and the compressed path is the file that gets uploaded.
                PictureSelector.create(MyProfileActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                        .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                        .maxSelectNum(9)// 最大选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .renameCompressFile(System.currentTimeMillis() + ".jpg")//自定义图片重命名 压缩
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回
                        .isPreviewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isEnableCrop(false)// 是否裁剪 true or false
                        .isCompress(true)// 是否压缩 true or false
                        .compressQuality(80)// 图片压缩后输出质量 int 0~100
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_nickname_upd:
                // Passes the current nickname. The new value shows here through the onResume
                // refresh.
                startActivity(new Intent(this, UpdNicknameActivity.class).putExtra("nickname", myInformationBean.data.username));
                break;
            case R.id.rl_signature_upd:
                // Passes the current motto. The new value shows here through the onResume refresh.
                startActivity(new Intent(this, UpdSignatureActivity.class).putExtra("signature", myInformationBean.data.motto));
                break;
            case R.id.rl_logout:
                CommonDialog dialog = new CommonDialog(this);
                // The logout request is sent only on confirm, and the dialog closes on either
                // button. The clearing of stored values waits for the UserLogoutBean in view.
                dialog.setTitle("提示").setMessage("是否确认退出登录?").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", sp.getString("token"));
                        Map<String, Object> mapObject = new HashMap<>();
                        mPresenter.postPresenter("api/v1.user/logout", map, mapObject, UserLogoutBean.class);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_about_lvhang:
                startActivity(new Intent(this, VersionListActivity.class));
                break;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats in the default locale and time zone. The birthday shown in view goes through
        // stampToDate instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void view(Object bean) {
        // The progress dialog is closed for every answer, whatever its type.
        progressDialog.dismiss();
        if (bean instanceof MyInformationBean) {
            myInformationBean = (MyInformationBean) bean;
            // A non-zero code leaves the rows as they are, but the bean stays stored.
            if (myInformationBean.code == 0) {
                // A null avatar keeps the current image.
                if (myInformationBean.data.avatar != null) {
                    ivHeadIcon.setImageURI(Uri.parse(myInformationBean.data.avatar));//网络图片
                }
                tvMyProfileName.setText(myInformationBean.data.username);
                tvMyProfileSignature.setText(myInformationBean.data.motto);
                tvMyProfileTel.setText(myInformationBean.data.mobile);
                // Codes 3, 1 and 2 map to the same labels that initJsonData pairs them with. Any
                // other code leaves the label unchanged.
                if (myInformationBean.data.sex.equals("3")) {
                    tvMyProfileSix.setText("保密");
                } else if (myInformationBean.data.sex.equals("1")) {
                    tvMyProfileSix.setText("男");
                } else if (myInformationBean.data.sex.equals("2")) {
                    tvMyProfileSix.setText("女");
                }
                // Converts seconds to milliseconds, the same way onClick does for the birthday
                // picker.
                Long aLong = Long.valueOf(myInformationBean.data.birthday + "000");
                tvMyProfileBirthday.setText(stampToDate(aLong, "yyyy-MM-dd"));//时间戳－>日期

                tvMyProfileCity.setText(myInformationBean.data.city_name);
            }
        } else if (bean instanceof PresenterStatusBean) {
            PresenterStatusBean statusBean = (PresenterStatusBean) bean;
            // Both branches show the server's message, so a failure also shows as a toast.
            if (statusBean.code == 0) {
                ToastUtil.showShort(statusBean.message);
            } else {
                ToastUtil.showShort(statusBean.message);
            }
        } else if (bean instanceof UploadAvatarBean) {
            UploadAvatarBean uploadAvatarBean = (UploadAvatarBean) bean;
            if (uploadAvatarBean.code == 0) {
                ToastUtil.showShort(uploadAvatarBean.message);
                // Shows the avatar URL from the reply straight away, without asking for the
                // profile again.
                ivHeadIcon.setImageURI(Uri.parse(uploadAvatarBean.data.avatar));//网络图片
            }
        } else if (bean instanceof UserLogoutBean) {
            UserLogoutBean logoutBean = (UserLogoutBean) bean;
            if (logoutBean.code == 0) {
                //注销的时候解除和个推的绑定关系
                PushManager.getInstance().unBindAlias(this, sp.getString("phone"), false);
                // Clears the user id held by both SDKs.
                AdSdk.getInstance().setUserId(null);
                //视频SDK去注册
                VideoSdk.getInstance().setUserId(null);

                //切换账号后保存的sp参数要清零
                sp.clear("token");
                sp.clear("phone");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The same request code is passed to forResult in onClick.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Logs each item. compressPath ends up holding the last item's compressed
                    // path, and single-selection mode gives one item.
                    for (LocalMedia pictureResult : selectList) {
                        Log.i(TAG, "是否压缩:" + pictureResult.isCompressed());
                        Log.i(TAG, "压缩:" + pictureResult.getCompressPath());
                        Log.i(TAG, "原图:" + pictureResult.getPath());
                        Log.i(TAG, "绝对路径:" + pictureResult.getRealPath());
                        Log.i(TAG, "是否裁剪:" + pictureResult.isCut());
                        Log.i(TAG, "裁剪:" + pictureResult.getCutPath());
                        Log.i(TAG, "是否开启原图:" + pictureResult.isOriginal());
                        Log.i(TAG, "原图路径:" + pictureResult.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path:" + pictureResult.getAndroidQToPath());
                        Log.i(TAG, "宽高: " + pictureResult.getWidth() + "x" + pictureResult.getHeight());
                        Log.i(TAG, "Size: " + pictureResult.getSize());
                        compressPath = pictureResult.getCompressPath();
                    }
                    // Uploads the compressed file with the token. The reply comes back to view as
                    // an UploadAvatarBean.
                    File file = new File(compressPath);
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", sp.getString("token"));
                    mPresenter.uploadAvatar("api/v1.Center/SetAvatar", map, file, UploadAvatarBean.class);
                    break;
            }
        }
    }

    /**
     * Written in the result loop of onActivityResult and read right after it.
     */
    private String compressPath;

    /**
     * 地址选择
     */
    private void initAddressJsonData() {
        // The asset is a JSON array of provinces, each with a cityList whose cities each hold an
        // areaList.
        String AddressJSON = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<AddressCodeBean> jsonBean = parseData(AddressJSON);

        // The loop below builds, for province i, entry i of each of the other four lists, so the
        // lists stay aligned with this one by position.
        options1AddressItems = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CodeList = new ArrayList<>();//该省的城市列表code（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）            所有地区名称
            ArrayList<ArrayList<String>> Province_AreaCodeList = new ArrayList<>();//该省的所有地区列表（第三极）              所有地区代码

            // For city c, its name and code go to position c of the province's city lists, and its
            // areas go to position c of the area lists.
            for (int c = 0; c < jsonBean.get(i).cityList.size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).cityList.get(c).name;
                String CityCode = jsonBean.get(i).cityList.get(c).code;
                CityList.add(CityName);//添加城市
                CodeList.add(CityCode);//添加code
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表              某市名称
                ArrayList<String> City_AreaCodeList = new ArrayList<>();//该城市的所有地区列表              某市代码
                List<String> City_AreaList1 = new ArrayList<>();//该城市的所有地区列表                    某市名称
                List<String> City_AreaCodeList1 = new ArrayList<>();//该城市的所有地区列表                    某市代码
                for (AddressCodeBean.CityListBean.AreaListBean area : jsonBean.get(i).cityList.get(c).areaList) {
                    City_AreaList1.add(area.name);//添加该城市所有地区数据
                    City_AreaCodeList1.add(area.code);//添加该城市所有地区数据
                }
                // Copies into ArrayList because the nested list types require it.
                City_AreaList.addAll(City_AreaList1);
                City_AreaCodeList.addAll(City_AreaCodeList1);
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaCodeList.add(City_AreaCodeList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2AddressItems.add(CityList);

            /**
             * 添加城市数据code
             */
            options2CodeItems.add(CodeList);

            /**
             * 添加地区数据
             */
            options3AddressItems.add(Province_AreaList);

            /**
             * 添加地区数据code
             */
            options3AddressCodeItem.add(Province_AreaCodeList);
        }
    }

    private void showAddressPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                //返回的分别是三个级别的选中位置
                String opt1TextAddress = options1AddressItems.size() > 0 ?
                        options1AddressItems.get(i).getPickerViewText() : "";//省
                String Optioncode = options1AddressItems.size() > 0 ?
                        options1AddressItems.get(i).code : "";//省code
                String opt2TextAddress = options2AddressItems.size() > 0
                        && options2AddressItems.get(i).size() > 0 ?
                        options2AddressItems.get(i).get(i1) : "";//市
                String Optioncode2 = options2CodeItems.size() > 0
                        && options2CodeItems.get(i).size() > 0 ?
                        options2CodeItems.get(i).get(i1) : "";//市code
                String opt3TextAddress = options2AddressItems.size() > 0
                        && options3AddressItems.get(i).size() > 0
                        && options3AddressItems.get(i).get(i1).size() > 0 ?
                        options3AddressItems.get(i).get(i1).get(i2) : "";//区县
                String Optioncode3 = options2AddressItems.size() > 0
                        && options3AddressCodeItem.get(i).size() > 0
                        && options3AddressCodeItem.get(i).get(i1).size() > 0 ?
                        options3AddressCodeItem.get(i).get(i1).get(i2) : "";//区县code
                String addressTextTotal = opt1TextAddress + " " + opt2TextAddress + " " + opt3TextAddress;
                // Only the city name is shown, while the province, city and area codes are sent.
                // The shown label comes from city_name again after the next refresh.
                tvMyProfileCity.setText(opt2TextAddress);

                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));

                Map<String, Object> mapObject = new HashMap<>();

                mapObject.put("province", Optioncode);
                mapObject.put("city", Optioncode2);
                mapObject.put("area", Optioncode3);
                mPresenter.postPresenter("api/v1.Center/stay", map, mapObject, PresenterStatusBean.class);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Province beans give their own picker text. Cities and areas use the nested name lists.
        pvOptions.setPicker(options1AddressItems, options2AddressItems, options3AddressItems);//三级选择器

        for (int i = 0; i < options1AddressItems.size(); i++) {
            // The profile's province_id is turned into text so it can be compared with the asset's
            // string codes.
            if (options1AddressItems.get(i).code.equals(myInformationBean.data.province_id + "")) {
                index1 = i;
            }
        }

        // index2 is the position j within whichever province holds the profile's city_id, and the
        // last match wins. index3 is found the same way for area_id.
        for (int i = 0; i < options2CodeItems.size(); i++) {
            for (int j = 0; j < options2CodeItems.get(i).size(); j++) {
                if (options2CodeItems.get(i).get(j).equals(myInformationBean.data.city_id + "")) {
                    index2 = j;
                }
            }
        }

        for (int i = 0; i < options3AddressCodeItem.size(); i++) {
            for (int j = 0; j < options3AddressCodeItem.get(i).size(); j++) {
                for (int x = 0; x < options3AddressCodeItem.get(i).get(j).size(); x++) {
                    if (options3AddressCodeItem.get(i).get(j).get(x).equals(myInformationBean.data.area_id + "")) {
                        index3 = x;
                    }
                }
            }
        }
        // Starts the wheels on the profile's saved region.
        pvOptions.setSelectOptions(index1, index2, index3);
        pvOptions.show();
    }

    /**
     * Turns each array element back into a string and parses it with Gson. An exception ends the
     * loop and returns what was parsed so far, so JSON that won't parse from the start gives an
     * empty list.
     */
    public ArrayList<AddressCodeBean> parseData(String result) {//Gson 解析
        ArrayList<AddressCodeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressCodeBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressCodeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void initJsonData() {
        /**
         * 添加性别数据
         */
        List<String> six = new ArrayList<>();
        List<Integer> sixcode = new ArrayList<>();

        six.add("保密");
        six.add("男");
        six.add("女");

        // Ids are paired by position with the labels above: 0 maps to 3, 1 to 1 and 2 to 2.
        sixcode.add(3);
        sixcode.add(1);
        sixcode.add(2);
        options1SexItems = six;
        optionsSexIdItems = sixcode;
    }

    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                //返回的分别是三个级别的选中位置
                String opt1TextSex = options1SexItems.size() > 0 ?
                        options1SexItems.get(i) : "";
                String code = optionsSexIdItems.size() > 0 ?
                        optionsSexIdItems.get(i).toString() : "";
                sex = opt1TextSex;
                sexId = code;
                // The label changes at once. The reply only shows a toast.
                tvMyProfileSix.setText(sex);
                Map<String, Object> map = new HashMap<>();
                map.put("token", sp.getString("token"));
                Map<String, Object> mapObject = new HashMap<>();
                mapObject.put("sex", sexId);
                mPresenter.postPresenter("api/v1.Center/sex", map, mapObject, PresenterStatusBean.class);
            }
        })
                .setTitleText("性别")
                .setDividerColor(getResources().getColor(R.color.colorFont4))

                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
                .setContentTextSize(15)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(options1SexItems);//一级选择器
        // Preselects the row whose id equals the profile's sex code, which is parsed from its
        // text.
        for (int i = 0; i < optionsSexIdItems.size(); i++) {
            if (optionsSexIdItems.get(i) == Integer.valueOf(myInformationBean.data.sex)) {
                pvOptions.setSelectOptions(i);
            }
        }
        pvOptions.show();
    }

}

/*
 * Compares a server version record with the installed version name and, when they differ, shows
 * DialogAppUpdate; it then downloads, checks and installs the new APK. checkVersion stores the
 * URLs and opens the dialog. The confirm callback switches the dialog to its progress panel and
 * starts a background thread. That thread streams the file to iu.apk in the save directory and
 * posts DOWNLOAD, DOWNLOAD_FINISH or DOWNLOAD_ERROR to mHandler, which updates the views and calls
 * installApk when the download finishes. The singleton shares mContext, the save directory and the
 * cancelUpdate flag between the UI callbacks and the download thread. getInstance has to run
 * before any other member, because it sets mContext and the save directory.
 */
package uni.UNIEE3DDE7.widght.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import me.jessyan.autosize.utils.LogUtils;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.app.Application;
import uni.UNIEE3DDE7.bean.LatestEditionBean;

/**
 * Describe：APP版本更新管理类
 */
public class UpdateAppManager implements DialogAppUpdate.UpdateBtnClickListener {
    private static UpdateAppManager instance;
    /**
     * This is replaced on every getInstance call, so the latest caller's context is used for
     * dialogs, package lookups and starting activities.
     */
    private static Context mContext;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ERROR = 3;
    private String mSavePath;
    /**
     * The download thread writes this percentage, and mHandler reads it when a DOWNLOAD message
     * arrives.
     */
    public int progress; //下载进度
    /**
     * Cancel, close, manual download and destory set this flag. The download loop stops after its
     * next write once it reads true. Only showUpdateDialog resets it.
     */
    private boolean cancelUpdate = false;
    private String mDownLoadUrl;
    private RelativeLayout dialogLinearLayout;
    private LinearLayout progressLinearLayout;
    private AlertDialog mDownloadDialog;
    private ProgressBar progressUpdate;
    /**
     * This is static and is set once by initConstant on the first getInstance call.
     */
    private static String dowmLoadPath; // apk保存路径
    private String mApkFilePath;//apk文件路径
    private String appVersion; //获取版本号
    private DialogAppUpdate mDialogAppUpdate;
    private String jump_url;
    private TextView tv_vision;

    private TextView progressValue; //下载进度百分比显示

    private ProgressBar mProgressbar; //PROGRESS进度条控件


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * view updates run there and not on the download thread.
     */
    private Handler mHandler = new Handler() { //进度条
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD:
                    if (mDialogAppUpdate != null) {
                        progressUpdate.setProgress(progress);
                    }
                    progressValue.setText(progress + "%"); //显示下载进度百分比
                    break;
                case DOWNLOAD_FINISH:
                    if (mDialogAppUpdate != null) {
                        mDialogAppUpdate.setBtnConfirmText("更新", false);
                    }
                    // installApk runs before dismiss. If the package check fails, the file is
                    // deleted and nothing is installed, but the dialog still closes.
                    installApk(); //安装
                    mDialogAppUpdate.dismiss();//安装apk完dialog消失
                    break;
                case DOWNLOAD_ERROR:
                    // back to the update text, so the download can be started again
                    if (mDialogAppUpdate != null) {
                        mDialogAppUpdate.setBtnConfirmText("立即更新", true);
                        progressLinearLayout.setVisibility(View.GONE);
                        dialogLinearLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * mContext is overwritten on every call, but the save directory is computed only when the
     * instance is first created.
     */
    public static synchronized UpdateAppManager getInstance(Context ctx) {//单例模式
        mContext = ctx;
        if (instance == null) {
            instance = new UpdateAppManager();
            initConstant(mContext);
        }
        return instance;
    }


    /**
     * 传入服务器返回的信息
     * url:下载地址       jump_url:跳转地址
     *
     * @param lastVision 服务器返回的bean
     */
    public void checkVersion(final LatestEditionBean.DataBean lastVision) {
        mDownLoadUrl = lastVision.url; // 设置下载地址
        jump_url = lastVision.jump_url; //跳转链接
        String version = lastVision.android_version; //获取最新版本号
        String updateContent = lastVision.android_describe; //获取版本更新信息
        // An is_force value of 1 makes the update mandatory; any other value leaves the cancel and
        // close buttons visible.
        int mustUpdate = lastVision.is_force;
        // 获取当前的版本
        appVersion = getAppVersion();
        LogUtils.e("appVersion====" + appVersion);
        LogUtils.e("version====" + version);
        // The versions are compared as strings with equals, so any difference shows the dialog.
        // For example, server "1.2.0" against installed "1.2.1" still prompts, while "1.2.1"
        // against "1.2.1" does not.
        if (!version.equals(appVersion)) {
            showUpdateDialog(mustUpdate, updateContent, version);
        }
    }


    /**
     * 显示升级对话框
     */
    private void showUpdateDialog(int isUpdate, String content, String versio) {
        // Each call builds a new dialog and looks its panels and progress views up again, so
        // mHandler always writes to the current dialog's views.
        if (mDialogAppUpdate != null) {
            mDialogAppUpdate = null;
        }
        cancelUpdate = false; //默认不取消下载
        mDialogAppUpdate = new DialogAppUpdate(mContext);

        progressLinearLayout = mDialogAppUpdate.findViewById(R.id.ll_progress);
        dialogLinearLayout = mDialogAppUpdate.findViewById(R.id.ll_update_dialog);

        progressUpdate = mDialogAppUpdate.findViewById(R.id.progressUpdate); //下载进度条
        progressValue = mDialogAppUpdate.findViewById(R.id.tv_progress_value); //下载进度百分比

        tv_vision = mDialogAppUpdate.findViewById(R.id.tv_vision); //版本号
        // The label first shows the installed version, and setContent below overwrites the same
        // view with the server version.
        tv_vision.setText(appVersion);
        mDialogAppUpdate.setPicBtnOnClickListener(this);
        mDialogAppUpdate.setContent(content, versio);
        // Both branches keep the dialog open on back presses and outside taps; the only difference
        // is whether cancel and close are visible.
        if (isUpdate == 1) {
            mDialogAppUpdate.setHideBtnCancel(true); //隐藏取消或关闭按钮
            mDialogAppUpdate.setCanceledOnTouchOutside(false); //在其它地方点击dialog不消失
            mDialogAppUpdate.setCancelable(false); //返回键,并点击点击阴影关闭
        } else {
            mDialogAppUpdate.setHideBtnCancel(false); //隐藏取消或关闭按钮
            mDialogAppUpdate.setCanceledOnTouchOutside(false); //在其它地方点击dialog不消失
            mDialogAppUpdate.setCancelable(false);
        }
        mDialogAppUpdate.show();

    }


    /**
     * 下载apk
     */
    private void downloadApk() {
        // The download runs off the UI thread, and every view change goes through mHandler
        // messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The download runs only when external storage is mounted; otherwise the
                    // thread ends without posting any message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        mSavePath = dowmLoadPath;

                        URL url = new URL(mDownLoadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoOutput(false);
                        // The connect and read limits are 10 s each. A timeout ends up in the
                        // IOException catch, which sends DOWNLOAD_ERROR.
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000);
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                        conn.connect();
                        // This length comes from the response header and is the divisor for
                        // progress.
                        int length = conn.getContentLength();

                        InputStream ins = conn.getInputStream();
                        File file = new File(mSavePath);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        // apk保存地址
                        mApkFilePath = mSavePath + File.separator + "iu.apk";
                        File apkFile = new File(mApkFilePath);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];


                        while (true) {
                            int numread = ins.read(buf);
                            count += numread;
                            // For example, 512000 of 1024000 bytes gives (512000 / 1024000) * 100
                            // = 50.
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at end of stream, which ends the loop and posts the
                            // message that starts installation.
                            if (numread <= 0) {
                                // 下载完成通知安装
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numread);

                            // 取消下载
                            if (cancelUpdate) {
                                break;
                            }
                        }
                        fos.close();
                        ins.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                }

                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
            }
        }).start();
    }


    /**
     * 安装apk
     */
    public void installApk() {
        // 获取当前安装包文件
        File appFile = new File(mApkFilePath);
        // The downloaded APK must declare this app's package name and carry the same signatures as
        // the installed app. Otherwise the file is deleted and no installer starts.
        if (!isSameSignedPackage(appFile)) {
            appFile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文  参数2 在AndroidManifest中所设置的authorities
            Uri uri = FileProvider.getUriForFile(mContext, "uni.UNIEE3DDE7.fileprovider", appFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.parse("file://" + appFile.toString()), "application/vnd.android.package-archive");
        }
        mContext.startActivity(i);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSameSignedPackage(File apk) {
        if (!apk.exists()) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A null result means the file could not be parsed as a package.
        if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order. An
            // empty or null installed list is rejected, so an unsigned pair never matches.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示下载界面
     */
    private void showDownLoadView() {
        if (mDialogAppUpdate != null) {
            // The confirm button shows a downloading label and is disabled before the thread
            // starts.
            mDialogAppUpdate.setBtnConfirmText("正在下载...", false);
        }
        downloadApk();
    }

    /**
     * 获取当前版本号 v1.0.0
     */
    public String getAppVersion() {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            String versionName = packageInfo.versionName; //版本号
            // As a side effect, this stores the int version code in the versionCode field below. A
            // missing or empty version name falls back to "1.0.0", and so does a failed lookup.
            versionCode = packageInfo.versionCode; //版本码
            if (versionName != null && versionName.length() != 0) {
                return versionName;
            }
            return "1.0.0";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    int versionCode = 0;

    /**
     * 返回VERSION_CODE
     *
     * @return VERSION_CODE
     */
    public static long getAppVersionCode() {
        // This method is static but uses mContext, so getInstance must have been called first.
        // From API 28 the long code also includes the major part. If the lookup fails, it returns
        // 0.
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return appVersionCode;
    }


    @Override
    public void onConfirmBtnClicked() {
        // This hides the update panel and shows the progress panel, then starts the download.
        progressLinearLayout.setVisibility(View.VISIBLE);
        dialogLinearLayout.setVisibility(View.GONE);
        showDownLoadView();
    }

    @Override
    public void onCancerClicked() {
        // DialogAppUpdate has already dismissed itself, and this flag stops any running download
        // after its current buffer.
        cancelUpdate = true;
    }

    @Override
    public void onCloseClicked() {
        // This behaves the same as cancel, for the close button.
        cancelUpdate = true;
    }

    @Override
    public void manuallyDownload() {
        // This stops any running download and opens jump_url in whichever app handles it.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        cancelUpdate = true;
        Uri uri = Uri.parse(jump_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getContextObject().startActivity(intent);

    }


    public void destory() {
        // Stops a running download and drops the handler's pending messages and the dialog; the
        // singleton itself stays alive, and a later download uses the same handler.
        cancelUpdate = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mDialogAppUpdate != null) {
            mDialogAppUpdate.dismiss();
            mDialogAppUpdate = null;
        }
    }


    /**
     * 初始化常量值
     */
    static public void initConstant(Context context) {

        try {
            // The path is the shared external storage root plus "iU". The cache directory is used
            // only if this call throws.
            dowmLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "iU";// sd卡

        } catch (Exception e) {
            dowmLoadPath = context.getCacheDir().getAbsolutePath() + File.separator + "iU";// 缓存目录
        }

        File file = new File(dowmLoadPath);

        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }

}

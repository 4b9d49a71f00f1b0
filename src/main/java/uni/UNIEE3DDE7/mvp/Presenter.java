/*
 * Carries out every Contract.Presenter request: each method builds a call through RetrofitManager
 * and ApiService against one fixed base URL, runs it on an IO thread and handles the result on the
 * main thread. Every response body is read once as text and parsed into PresenterStatusBean to get
 * its code. It is then parsed again into either the caller's class or PresenterStatusBean before
 * going to mView.view(Object), so a View must check which type it got. In the three plain request
 * methods a code of 232 instead clears the stored login, unsets the SDK user ids and restarts at
 * LoginActivity; the three upload methods have no such branch. Failures end in onError, which
 * shows a toast or, for one exact unknown-host message, opens NetWorkActivity.
 */
package uni.UNIEE3DDE7.mvp;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.mob.adsdk.AdSdk;
import com.mob.videosdk.VideoSdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import uni.UNIEE3DDE7.activity.login.LoginActivity;
import uni.UNIEE3DDE7.activity.net.NetWorkActivity;
import uni.UNIEE3DDE7.api.ApiService;
import uni.UNIEE3DDE7.api.RetrofitManager;
import uni.UNIEE3DDE7.app.Application;
import uni.UNIEE3DDE7.base.BasePresenter;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 文件名：Presenter
 * 描    述：Presenter层具体操作类
 */
public class Presenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    /**
     * 请求POST接口
     * @param url           请求接口
     * @param paramsHead    请求参数
     * @param bean          返回数据
     */

    @Override
    public void postPresenter(String url, Map<String, Object> paramsHead, Map<String, Object> paramsGeneral, Class bean) {

        // Header variant of the POST call: paramsHead and paramsGeneral go unchanged to
        // ApiService.post, and RetrofitManager is asked for the same base URL on every call.
        // Building the Observable sends nothing; the request starts at subscribe below.
        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .post(url, paramsHead, paramsGeneral);
        // The request runs on an IO scheduler thread, while onNext and onError are delivered on
        // the main thread, so they can show toasts, start activities and touch the view directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // With no attached view the body is neither read nor parsed, and the
                            // response is dropped after a log line; no retry or later delivery
                            // follows.
                            if (mView != null) {
                                // string() loads the whole body into memory and consumes it, so
                                // the text is kept in json and reused for both parses below.
                                String json = responseBody.string();
                                // This first parse only reads code; the same text is parsed again
                                // below into the type that the code selects.
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Code table for this method: 0, 200 and 201 give the caller's
                                // class, 232 logs out without calling the view, and anything else
                                // gives PresenterStatusBean. Example: a body with code 201 reaches
                                // view() as an instance of bean.
                                if (statusBean.code == 0) {
                                    // Gson builds an instance of the raw Class the caller passed,
                                    // and view() receives it as Object, so the caller casts to the
                                    // class it asked for.
                                    mView.view(new Gson().fromJson(json, bean));
                                }else if (statusBean.code== 232){
                                    // Logout path: the ad and video SDK user ids are set to null,
                                    // then only the "token" and "phone" keys of the "fangche"
                                    // store are cleared; other stored keys remain.
                                    BaseSPUtil baseSPUtil = new BaseSPUtil(Application.getContextObject(), "fangche");
                                    AdSdk.getInstance().setUserId(null);
                                    VideoSdk.getInstance().setUserId(null);
                                    baseSPUtil.clear("token");
                                    baseSPUtil.clear("phone");
                                    // The toast tells the user that an account has logged out and
                                    // they must log in again; it is shown before LoginActivity
                                    // opens.
                                    ToastUtil.showShort("已有账户退出登录,请重新登录");
                                    Intent intent = new Intent();
                                    intent.setClass(Application.getContextObject(), LoginActivity.class);

                                    // The application context is not an activity, so NEW_TASK is
                                    // required to start one. CLEAR_TASK empties the current task,
                                    // so Back cannot return to a screen of the ended session.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // mView.view is not called on this path, so the screen that
                                    // made the request gets no result for it.
                                    Application.getContextObject().startActivity(intent);

                                }
                                else if (statusBean.code==200||statusBean.code==201){
                                    // 200 and 201 count as success only in this method; the other
                                    // two plain request methods send them to their else branch.
                                    mView.view(new Gson().fromJson(json, bean));
                                }
                                else {
                                    // Every other code reaches the view as a PresenterStatusBean
                                    // built from the same json text, so the view can read the
                                    // server's code from it.
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));
                                }


                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            // Only an IOException from reading the body is caught; it is printed
                            // and the view receives nothing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The exception text is compared in full, host name and wording included.
                        // Only an exact match opens NetWorkActivity; every other failure, such as
                        // a timeout or the same exception with different wording, shows
                        // e.toString() as a toast.
                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            // Unlike the logout path, CLEAR_TASK is not set, so screens already
                            // open remain beneath NetWorkActivity.
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            // e.toString() gives the exception class name followed by its message,
                            // and that is the text the user sees.
                            ToastUtil.showShort(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求POST接口
     *
     * @param url        请求接口
     * @param paramsGeneral 请求参数
     * @param bean       返回数据
     */
    @Override
    public void postPresenter(String url, Map<String, Object> paramsGeneral, Class bean) {

        // Same flow as the header variant, but without paramsHead and with a narrower success
        // test: only code 0 gives the caller's class. Example: a body with code 200 reaches view()
        // as PresenterStatusBean here.
        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .post(url, paramsGeneral);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (mView != null) {
                                String json = responseBody.string();
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Example: code 0 gives bean; code 232 runs the logout below and
                                // calls no view method; code 200, 201 or any other gives
                                // PresenterStatusBean.
                                if (statusBean.code == 0) {
                                    mView.view(new Gson().fromJson(json, bean));
                                }else if (statusBean.code== 232){
                                    BaseSPUtil baseSPUtil = new BaseSPUtil(Application.getContextObject(), "fangche");
                                    AdSdk.getInstance().setUserId(null);
                                    VideoSdk.getInstance().setUserId(null);
                                    baseSPUtil.clear("token");
                                    baseSPUtil.clear("phone");
                                    ToastUtil.showShort("已有账户退出登录,请重新登录");
                                    Intent intent = new Intent();
                                    intent.setClass(Application.getContextObject(), LoginActivity.class);

                                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                    // FLAG_ACTIVITY_NEW_TASK, so both flags must stay on this
                                    // intent.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    Application.getContextObject().startActivity(intent);

                                } else {
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));

                                }

                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The host inside this compared text must equal the host of the base URL
                        // above; if the two differ, the NetWorkActivity branch can never match.
                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToastUtil.showShort(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 请求GET接口
     *
     * @param url         请求接口
     * @param paramsGeneral 请求参数
     * @param bean        返回数据
     */

    @Override
    public void getPresenter(String url, Map<String, Object> paramsGeneral, Class bean) {

        // GET variant: paramsGeneral goes to ApiService.get, and results follow the same code
        // table as the three-argument postPresenter, with only code 0 mapped to the caller's
        // class.
        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .get(url,paramsGeneral);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (mView != null) {
                                String json = responseBody.string();
                                // The url is logged at debug level only when a view is attached,
                                // after the body has been read.
                                Log.d("query", "accept: "+url);
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Example: code 0 gives bean, 232 logs out, and 1 or 200 give
                                // PresenterStatusBean.
                                if (statusBean.code == 0) {
                                    mView.view(new Gson().fromJson(json, bean));
                                }else if (statusBean.code== 232){
                                    BaseSPUtil baseSPUtil = new BaseSPUtil(Application.getContextObject(), "fangche");
                                    AdSdk.getInstance().setUserId(null);
                                    VideoSdk.getInstance().setUserId(null);
                                    baseSPUtil.clear("token");
                                    baseSPUtil.clear("phone");
                                    ToastUtil.showShort("已有账户退出登录,请重新登录");
                                    Intent intent = new Intent();
                                    intent.setClass(Application.getContextObject(),LoginActivity.class);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Application.getContextObject().startActivity(intent);

                                }
                                else  {
                                    // Reached for every code other than 0 and 232.
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));

                                }

                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        } else {
                            ToastUtil.showShort(e.toString());

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * 头像上传
     * @param url           请求接口
     * @param paramsHead    参数
     * @param file          文件
     * @param bean          返回数据
     */
    @Override
    public void uploadAvatar(String url, Map<String, Object> paramsHead, File file, Class bean) {
        // Upload body: the whole file becomes one part typed multipart/form-data. OkHttp reads the
        // file when the request body is written on the IO thread, so the file must still exist
        // then, not only while this method runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part uses form field "avatar" and the file's own name as its filename; paramsHead
        // goes beside it to ApiService.uploadAvatar.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .uploadAvatar(url, paramsHead, body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (mView != null) {
                                String json = responseBody.string();
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Upload methods have no 232 branch: a code of 232 reaches the
                                // view as PresenterStatusBean like any other nonzero code, and no
                                // logout takes place.
                                if (statusBean.code == 0) {
                                    mView.view(new Gson().fromJson(json, bean));
                                } else {
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));

                                }

                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Same handling as in the request methods: the offline screen opens only
                        // for the exact unknown-host text.
                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToastUtil.showShort(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更多上传
     * @param url           请求接口
     * @param paramsHead    参数
     * @param bean          返回数据
     */
    @Override
    public void uploadMoreAvatar(String url, Map<String, Object> paramsHead, File frontFile,File backFile,Map<String, Object> paramsGeneral, Class bean) {


        // frontFile is sent as "identity_front" and backFile as "identity_back". Both must be
        // non-null, and swapping the arguments swaps the two sides.
        RequestBody frontRequest = RequestBody.create(MediaType.parse("multipart/form-data"), frontFile);
        // Each part's filename is the file's own name, so two files with the same name are told
        // apart only by their field names.
        MultipartBody.Part frontPart = MultipartBody.Part.createFormData("identity_front", frontFile.getName(), frontRequest);

        // The back side is built the same way, so both files are streamed when the request body is
        // written.
        RequestBody backRequest = RequestBody.create(MediaType.parse("multipart/form-data"), backFile);
        MultipartBody.Part backPart = MultipartBody.Part.createFormData("identity_back", backFile.getName(), backRequest);

        // paramsHead and paramsGeneral are passed on next to the two parts. Their handling lies
        // with ApiService.uploadMoreAvatar.
        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .uploadMoreAvatar(url, paramsHead, frontPart,backPart,paramsGeneral);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (mView != null) {
                                String json = responseBody.string();
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Example: code 0 gives bean; 232, 200 or any other nonzero code
                                // gives PresenterStatusBean.
                                if (statusBean.code == 0) {
                                    mView.view(new Gson().fromJson(json, bean));
                                } else {
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));

                                }

                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToastUtil.showShort(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 视频上传
     * @param url           请求接口
     * @param paramsHead    参数
     * @param file          文件
     * @param bean          返回数据
     */
    @Override
    public void uploadVideo(String url, Map<String, Object> paramsHead, File file,Map<String, Object> paramsGeneral, Class bean) {


        // Video upload: one part under form field "video", built as in uploadAvatar, with
        // paramsGeneral passed alongside paramsHead to ApiService.uploadVideo.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("video", file.getName(), requestFile);

        Observable<ResponseBody> observable = RetrofitManager.getInstance("https://api.backend.example/")
                .setCreate(ApiService.class)
                .uploadVideo(url, paramsHead, body,paramsGeneral);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (mView != null) {
                                String json = responseBody.string();
                                PresenterStatusBean statusBean = new Gson().fromJson(json, PresenterStatusBean.class);
                                // Same two-way split as the other uploads: only code 0 yields the
                                // caller's class.
                                if (statusBean.code == 0) {
                                    mView.view(new Gson().fromJson(json, bean));
                                } else {
                                    mView.view(new Gson().fromJson(json, PresenterStatusBean.class));

                                }

                            } else {
                                Log.e("View层已被销毁", "页面已经销毁，不在进行任何操作");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // As in every method here, only this exact text leads to NetWorkActivity;
                        // other upload failures, such as a dropped connection mid-transfer, show
                        // e.toString().
                        if (e.toString().equals("java.net.UnknownHostException: Unable to resolve host " +
                                "\"api.backend.example\": No address associated with hostname")) {
                            ToastUtil.showShort("抱歉，当前网络无法连接");
                            Application.getContextObject().startActivity(new Intent(Application.getContextObject(), NetWorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToastUtil.showShort(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

package uni.UNIEE3DDE7.mvp;

import java.io.File;
import java.util.Map;

import uni.UNIEE3DDE7.base.BaseContract;

/**
 * 文件名：Contract
 * 描    述：MVP协议类
 */
public class Contract {
    /**
     * view receives either the requested bean class or a PresenterStatusBean with a non-success
     * code, so implementers must check which type arrived.
     */
    public interface View extends BaseContract.BaseView {
        void view(Object bean);
    }


    /**
     * Calls return at once. Results come later through View.view on the main thread, and are
     * dropped if the view has gone.
     */
    public interface Presenter extends BaseContract.BasePresenter<Contract.View> {
        void postPresenter(String url, Map<String, Object> paramsGeneral, Class bean);

        void postPresenter(String url, Map<String, Object> paramsHead, Map<String, Object> paramsGeneral, Class bean);

        void getPresenter(String url, Map<String, Object> paramsGeneral, Class bean);


        /**
         * 头像上传
         * @param url           请求接口
         * @param paramsHead    参数
         * @param file          文件
         * @param bean          返回数据
         */
        void uploadAvatar(String url, Map<String, Object> paramsHead, File file, Class bean);


        /**
         * 更多上传
         * @param url           请求接口
         * @param paramsHead    参数
         * @param bean          返回数据
         */
        void uploadMoreAvatar(String url, Map<String, Object> paramsHead, File frontFile, File backFile, Map<String, Object> paramsGeneral, Class bean);


        /**
         * 视频上传
         * @param url           请求接口
         * @param paramsHead    参数
         * @param file          文件
         * @param bean          返回数据
         */
        void uploadVideo(String url, Map<String, Object> paramsHead, File file, Map<String, Object> paramsGeneral, Class bean);
    }
}

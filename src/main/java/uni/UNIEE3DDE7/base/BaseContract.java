/*
 * Declares the MVP pair: an empty view marker, and presenters that attach and detach such a view.
 */
package uni.UNIEE3DDE7.base;

/**
 * 文件名：BaseContract
 * 描    述：MVP基础协议
 */
public class BaseContract {
    public interface BaseView {
    }

    public interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}

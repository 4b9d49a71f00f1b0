/*
 * Keeps one view reference, which each attachView call replaces and detachView clears; subclasses
 * must check mView before using it.
 */
package uni.UNIEE3DDE7.base;

/**
 * 文件名：BasePresenter
 * 描    述：持有View层，View销毁后mView为null，回调结果被丢弃
 */
public class BasePresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}

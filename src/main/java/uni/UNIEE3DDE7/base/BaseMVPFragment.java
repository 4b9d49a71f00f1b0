/*
 * Gives an MVP fragment a presenter bound to it from onCreate until onDestroy, plus one progress
 * dialog for that same span that subclasses show through loadDialog.
 */
package uni.UNIEE3DDE7.base;

import android.app.Dialog;
import android.os.Bundle;

/**
 * 文件名：BaseMVPFragment
 * 描    述：MVP Fragment基类。onCreate中创建Presenter并绑定View，同时创建（不显示）加载框，
 * 由loadDialog()显示；onDestroy时解绑View
 */
public abstract class BaseMVPFragment<V extends BaseContract.BaseView, P extends BasePresenter<V>> extends BaseFragment {

    protected P mPresenter;
    protected Dialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        // The cast is unchecked, so a subclass must itself implement the view type V that its
        // presenter expects.
        mPresenter.attachView((V) this);
        progressDialog = BaseMVPActivity.createProgressDialog(getActivity());
    }

    protected abstract P initPresenter();

    /**
     * 显示加载框
     */
    protected void loadDialog() {
        progressDialog.show();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the view is detached, so it does not outlive the
        // fragment.
        progressDialog.dismiss();
        mPresenter.detachView();
        super.onDestroy();
    }
}

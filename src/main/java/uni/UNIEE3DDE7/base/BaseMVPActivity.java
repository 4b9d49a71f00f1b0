/*
 * Adds a presenter and a loading dialog on top of BaseActivity's start-up sequence, for screens
 * that also implement the presenter's view type. Subclasses supply the presenter through
 * initPresenter and dismiss the dialog themselves when results arrive.
 */
package uni.UNIEE3DDE7.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 文件名：BaseMVPActivity
 * 描    述：MVP Activity基类。Presenter在onCreate最先创建并绑定View，加载框创建并显示，
 * 所以initView/initData中mPresenter与progressDialog都可直接使用；onDestroy时解绑View
 */
public abstract class BaseMVPActivity<V extends BaseContract.BaseView, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;
    protected Dialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        mPresenter.attachView((V) this);
        progressDialog = createProgressDialog(this);
        progressDialog.show();
        super.onCreate(savedInstanceState);
    }

    protected abstract P initPresenter();

    @Override
    protected void onDestroy() {
        // Dismissed here too in case no result ever closed it, so the dialog does not outlive its
        // activity's window.
        progressDialog.dismiss();
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * 加载框（卖力加载中），不显示
     */
    static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.wait_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the wait_layout content visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText("卖力加载中");
        return dialog;
    }
}

/*
 * Gives fragments the same layout-then-init sequence as BaseActivity, tied to view creation.
 * initView and initData therefore run again each time the fragment's view is rebuilt, not once per
 * fragment.
 */
package uni.UNIEE3DDE7.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 文件名：BaseFragment
 * 描    述：Fragment基类，onCreateView中加载initLayout()，再依次执行 initView(view)、initData()
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * 宿主Activity状态栏字体颜色，true 为深色字体
     */
    protected void setStatusBarFontDark(boolean dark) {
        // getActivity() is null while the fragment is not attached, so this may be called only
        // while attached.
        View decor = getActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

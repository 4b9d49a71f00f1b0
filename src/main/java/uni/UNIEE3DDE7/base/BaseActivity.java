/*
 * Gives every screen the same start-up sequence plus shared helpers for the status bar and for
 * date formatting. It implements AutoSize's CustomAdapt, so each subclass supplies its own design
 * size and orientation. Subclasses override only the three hooks, and the layout's views exist by
 * the time initView runs.
 */
package uni.UNIEE3DDE7.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 文件名：BaseActivity
 * 描    述：Activity基类，onCreate中依次执行 setContentView(initLayout())、initView()、initData()
 */
public abstract class BaseActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initData();
    }

    /**
     * 设置布局
     */
    protected abstract int initLayout();

    /**
     * 初始化控件，在setContentView之后执行
     */
    protected abstract void initView();

    /**
     * 初始化数据，在initView之后执行
     */
    protected abstract void initData();

    /**
     * 设置状态栏透明，内容延伸到状态栏下
     */
    protected void setTranslucentStatus() {
        Window window = getWindow();
        // setStatusBarColor takes effect only with system-bar background drawing on and
        // translucent status off, hence both flag changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs into the current flags so that earlier bits, such as a light status bar, survive;
        // LAYOUT_FULLSCREEN lets content draw under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏字体颜色，true 为深色字体
     */
    protected void setStatusBarFontDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; passing false clears it with & ~ and leaves the
        // layout bits set by setTranslucentStatus.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 时间戳(毫秒)转日期字符串
     */
    protected String stampToDate(long time, String pattern) {
        // Uses the device's default locale and time zone; a malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}

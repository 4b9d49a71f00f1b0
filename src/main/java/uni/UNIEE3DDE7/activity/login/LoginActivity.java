/*
 * Hosts two login pages, code login at index 0 and password login at index 1, in a ViewPager
 * driven by a two-button radio group. A tab drawable under the active button marks the current
 * page. Tapping a button moves the pager, and swiping to a page checks the matching button. Both
 * paths clear the drawable from both buttons through clearState() before setting it on the current
 * one. onPageSelected reads radio group child i as the button for page i, so the group's children
 * must be exactly these radio buttons, in fragment order.
 */
package uni.UNIEE3DDE7.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.FragmentPageAdapter;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.fragment.login.LoginCodeFragment;
import uni.UNIEE3DDE7.fragment.login.LoginPswFragment;
import uni.UNIEE3DDE7.utils.BaseSPUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_login_code)
    RadioButton rbLoginCode;
    @BindView(R.id.rb_login_psw)
    RadioButton rbLoginPsw;

    @BindView(R.id.radio_group_login)
    RadioGroup radioGroupLogin;
    @BindView(R.id.view_paget_login)
    ViewPager viewPagetLogin;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private BaseSPUtil sp;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);//状态字体更改

        rbLoginCode.setOnClickListener(this);
        rbLoginPsw.setOnClickListener(this);

        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sp = new BaseSPUtil(this, "fangche");


        // Index 0 is the code page and index 1 the password page. These indices must match the
        // setCurrentItem calls in onClick and the child positions read in onPageSelected.
        List<Fragment> fragmentList =new ArrayList<>();
        fragmentList.add(new LoginCodeFragment());
        fragmentList.add(new LoginPswFragment());
        FragmentPageAdapter adapter=new FragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        viewPagetLogin.setAdapter(adapter);
        viewPagetLogin.setCurrentItem(0, false);
        // Keeps both pages alive while the other is shown, so text typed on one tab survives
        // switching.
        viewPagetLogin.setOffscreenPageLimit(2);

        // The listener is attached after setCurrentItem(0, false), so no page-selected callback
        // marks page 0. These two lines put the code button into its checked, underlined state by
        // hand.
        radioGroupLogin.check(R.id.rb_login_code);
        rbLoginCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.tab_icon_shape));

        viewPagetLogin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clearing both buttons first ensures only the newly selected button carries the
                // underline.
                clearState();
                ((RadioButton) radioGroupLogin.getChildAt(i)).setChecked(true);
                ((RadioButton) radioGroupLogin.getChildAt(i)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.tab_icon_shape));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * Sets all four relative compound drawables of both buttons to null, so any start, top or end
     * drawable on them is removed too, not just the underline.
     */
    private void clearState() {
        rbLoginCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        rbLoginPsw.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // setCurrentItem to a different page also triggers onPageSelected. That repeats the
            // same clear-and-underline and leaves the same final state.
            case R.id.rb_login_code:
                clearState();
                viewPagetLogin.setCurrentItem(0, true);
                rbLoginCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.tab_icon_shape));
                break;
            case R.id.rb_login_psw:
                clearState();
                viewPagetLogin.setCurrentItem(1, true);
                rbLoginPsw.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.tab_icon_shape));
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}

/*
 * Hosts two child pages, a live list at index 0 and VBrigadeFragment at index 1, and switches
 * between them through two radio buttons whose larger text marks the selected one. initView binds
 * the views and registers this fragment as the click listener; initData builds the pager and opens
 * on the video page.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.adapter.FragmentPageAdapter;
import uni.UNIEE3DDE7.base.BaseFragment;
import uni.UNIEE3DDE7.fragment.live.LiveListFragment;
import uni.UNIEE3DDE7.widght.NoScrollViewPager;

public class VideoLiveFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.radio_group_video)
    RadioGroup radioGroupVideo;
    @BindView(R.id.view_pager_video)
    NoScrollViewPager viewPagerVideo;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        rbLive.setOnClickListener(this);
        rbVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LiveListFragment());
        fragments.add(new VBrigadeFragment());
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        viewPagerVideo.setAdapter(adapter);

        // Opens on page 1 without animation, matching the rb_video check and enlarged text below;
        // the limit of 2 keeps both pages alive when switching.
        viewPagerVideo.setCurrentItem(1, false);
        viewPagerVideo.setOffscreenPageLimit(2);

        radioGroupVideo.check(R.id.rb_video);
        rbVideo.setTextSize(18);
    }

    @Override
    public void onClick(View view) {
        // Page changes come from these button clicks; each branch resets both texts to 15 and then
        // enlarges the chosen one to 18, so tapping rb_live shows page 0 with rbLive at 18 and
        // rbVideo at 15.
        switch (view.getId()) {
            case R.id.rb_live:
                clearState();
                viewPagerVideo.setCurrentItem(0, false);
                rbLive.setTextSize(18);
                break;
            case R.id.rb_video:
                clearState();
                viewPagerVideo.setCurrentItem(1, false);
                rbVideo.setTextSize(18);
                break;
        }
    }

    private void clearState(){
        rbVideo.setTextSize(15);
        rbLive.setTextSize(15);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_video_live;
    }
}

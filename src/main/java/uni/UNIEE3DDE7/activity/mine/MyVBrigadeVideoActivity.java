/*
 * Shows the signed-in user's own travel videos as a paged list with pull-to-refresh and load-more,
 * and opens a popup per video to show or hide it or to open it for editing. initData sends the
 * first page request through the presenter, and each reply comes back to view(), which branches on
 * the reply's type. The page counter is shared state: refresh resets it to 1, load-more raises it
 * before asking, and a failed load-more lowers it again. The index and is_show fields carry the
 * chosen row and the requested visibility from the popup to the reply that confirms the change.
 */
package uni.UNIEE3DDE7.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.activity.VideoStartActivity;
import uni.UNIEE3DDE7.activity.video.VideoEditingActivity;
import uni.UNIEE3DDE7.adapter.MyVBrigadeVideoAdapter;
import uni.UNIEE3DDE7.base.BaseMVPActivity;
import uni.UNIEE3DDE7.bean.PresenterStatusBean;
import uni.UNIEE3DDE7.bean.VideoIsShowBean;
import uni.UNIEE3DDE7.bean.VideoListBean;
import uni.UNIEE3DDE7.mvp.Contract;
import uni.UNIEE3DDE7.mvp.Presenter;
import uni.UNIEE3DDE7.utils.BaseSPUtil;
import uni.UNIEE3DDE7.widght.ToastUtil;
import uni.UNIEE3DDE7.widght.dialog.VideoEditingDialog;

/**
 * 我的V旅视频
 */
public class MyVBrigadeVideoActivity extends BaseMVPActivity<Contract.View, Presenter> implements View.OnClickListener, Contract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_column_title)
    TextView tvColumnTitle;
    @BindView(R.id.rv_mine_v_video)
    RecyclerView rvMineVVideo;
    @BindView(R.id.smart_refresh_my_video)
    SmartRefreshLayout smartRefreshMyVideo;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Page number sent with each list request; 1 means the reply replaces the list, and any higher
     * value means the reply is appended.
     */
    private int page=1;
    private int pageSize=10;
    private MyVBrigadeVideoAdapter myVBrigadeVideoAdapter;
    private BaseSPUtil sp;
    /**
     * Row last tapped through a child view; the visibility reply updates this row, so it must
     * still point at the same item when that reply arrives.
     */
    private int index;
    private VideoEditingDialog videoEditingDialog;
    /**
     * Visibility value last sent to the server, either 1 to show a video or 2 to hide it; the
     * reply handler maps 2 back to a local is_show of 0.
     */
    private int is_show=1;

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(true);
        tvColumnTitle.setText("我的V旅");
        tvNoData.setText("暂未发布视频");
        ivNoData.setBackground(getResources().getDrawable(R.mipmap.no_video));
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initData() {
        // Every request and listener below reads its token from this preferences store, so the
        // store must exist before any of them runs.
        sp = new BaseSPUtil(this, "fangche");
        Map<String, Object> head = new HashMap<>();
        head.put("token", sp.getString("token"));
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("pageSize", pageSize);
        // Asks for the first page; view() builds the adapter from the reply, so the adapter stays
        // null until a non-empty first page has come back.
        mPresenter.postPresenter("api/v1.Travel/myVideo", head, body, VideoListBean.class);
        //为RecyclerView设置布局样式
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The list needs this layout manager in place before the adapter set in view() can lay out
        // rows.
        rvMineVVideo.setLayoutManager(manager);
    }

    @Override
    protected Presenter initPresenter() {
        return new Presenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_v_brigade_video;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Receives every presenter reply and branches on its class: a video page, a visibility change,
     * or a PresenterStatusBean, which is handled like a failure.
     */
    @Override
    public void view(Object data) {
        // Every reply dismisses the progress dialog first, whatever its type.
        progressDialog.dismiss();
        if (data instanceof VideoListBean) {
            VideoListBean dataBean = (VideoListBean) data;
            // Code 0 is the only success case; any other code goes to the else branch, which shows
            // the server message.
            if (dataBean.code == 0) {
                List<VideoListBean.DataBeanX.DataBean> videoList = dataBean.data.data;
                // An empty page 1 means the user has no videos, so the empty-state panel replaces
                // the list; an empty later page only means the end was reached, so the list stays
                // visible.
                if (videoList.size() <= 0) {
                    if (page == 1) {
                        dataBean.data.isLoadMore = false;
                        llNoData.setVisibility(View.VISIBLE);
                        smartRefreshMyVideo.setVisibility(View.GONE);
                    } else {
                        dataBean.data.isLoadMore = true;
                        llNoData.setVisibility(View.GONE);
                        smartRefreshMyVideo.setVisibility(View.VISIBLE);
                    }
                    // Both indicators are finished because this same branch serves refresh and
                    // load-more replies.
                    smartRefreshMyVideo.finishLoadMore();
                    smartRefreshMyVideo.finishRefresh();
                } else {
                    llNoData.setVisibility(View.GONE);
                    smartRefreshMyVideo.setVisibility(View.VISIBLE);
                    // isLoadMore decides below between appending and replacing: page 1 gives false
                    // and any later page gives true.
                    if (page == 1) {
                        dataBean.data.isLoadMore = false;
                    } else {
                        dataBean.data.isLoadMore = true;
                    }
                    // The refresh and load-more listeners are attached only after a non-empty page
                    // has arrived, and they are replaced on each such reply.
                    smartRefreshMyVideo.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                            // Refresh restarts at page 1, so the reply rebuilds the adapter from
                            // scratch.
                            page = 1;
                            Map<String, Object> head = new HashMap<>();
                            head.put("token", sp.getString("token"));
                            Map<String, Object> body = new HashMap<>();
                            body.put("page", page);
                            body.put("pageSize", pageSize);
                            mPresenter.postPresenter("api/v1.Travel/myVideo", head, body, VideoListBean.class);
                        }
                    });
                    smartRefreshMyVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {
                            // The counter is raised before the request, and if the reply fails
                            // during loading, the failure branches lower it so the same page is
                            // asked for next time. Example: after page 2 has loaded, a pull-up
                            // sends page 3, and an error reply brings page back to 2.
                            page++;
                            Map<String, Object> head = new HashMap<>();
                            head.put("token", sp.getString("token"));
                            Map<String, Object> body = new HashMap<>();
                            body.put("page", page);
                            body.put("pageSize", pageSize);
                            mPresenter.postPresenter("api/v1.Travel/myVideo", head, body, VideoListBean.class);
                        }
                    });
                    if (videoList.size() <= 0) {
                        smartRefreshMyVideo.finishLoadMore();
                        smartRefreshMyVideo.finishRefresh();
                    } else {

                        // Appending relies on the adapter built by an earlier page 1 reply.
                        if (dataBean.data.isLoadMore) {
                            if (dataBean.data != null) {
                                myVBrigadeVideoAdapter.addData(videoList);
                                myVBrigadeVideoAdapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                            myVBrigadeVideoAdapter.loadMoreComplete();
                            smartRefreshMyVideo.finishLoadMore();
                        } else {
                            // A page 1 reply builds a fresh adapter holding this list and drops
                            // whatever rows were shown before, so the click listeners must be set
                            // again on the new adapter.
                            myVBrigadeVideoAdapter = new MyVBrigadeVideoAdapter(R.layout.item_my_v_video_list, videoList);
                            rvMineVVideo.setAdapter(myVBrigadeVideoAdapter);
                            smartRefreshMyVideo.finishRefresh();

                            myVBrigadeVideoAdapter.notifyDataSetChanged();
                            // Tapping a row opens the player with that row's video URL and a
                            // videoType of 1.
                            myVBrigadeVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    //跳转视频播放界面
                                    startActivity(new Intent(MyVBrigadeVideoActivity.this, VideoStartActivity.class)
                                            .putExtra("video_url", myVBrigadeVideoAdapter.getData().get(position).video_url).putExtra("videoType",1));
                                }
                            });
                            myVBrigadeVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Stores the row so the later visibility reply knows which
                                    // item to update.
                                    index = position;
                                    switch (view.getId()) {
                                        case R.id.ll_video_menu:
                                            //弹出弹窗，视频编辑
                                            videoEditingDialog(position);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // Codes 200 and 201 also arrive here: their message is shown and the running
                // indicator ends, as for any other refusal.
                ToastUtil.showShort(dataBean.message);
                // Only a failed load-more lowers the page; a failed refresh leaves the counter
                // unchanged.
                if (smartRefreshMyVideo.isLoading()) {
                    page--;
                }
                smartRefreshMyVideo.finishRefresh();
                smartRefreshMyVideo.finishLoadMore();
            }
        } else if (data instanceof VideoIsShowBean) {
            VideoIsShowBean dataBean = (VideoIsShowBean) data;
            // Only a success reply changes the local row; any other code shows nothing and changes
            // nothing.
            if (dataBean.code == 0) {
                ToastUtil.showShort(dataBean.message);
                // Mirrors the request into the row: a sent 1 gives is_show 1, and a sent 2 gives
                // 0. Example: a shown video (is_show 1) sends 2, the row becomes 0, and the next
                // popup offers to show the video again.
                if (is_show == 1) {
                    myVBrigadeVideoAdapter.getData().get(index).is_show=1;
                } else {
                    myVBrigadeVideoAdapter.getData().get(index).is_show=0;
                }
            }
        }else if (data instanceof PresenterStatusBean) {
            // This reply carries no list data, so the handler only shows the message and closes
            // the indicators.
            ToastUtil.showShort(((PresenterStatusBean) data).message);
            // A failed load-more asks for the same page again next time.
            if (smartRefreshMyVideo.isLoading()) {
                page--;
            }
            smartRefreshMyVideo.finishRefresh();
            smartRefreshMyVideo.finishLoadMore();
        }
    }
    /**
     * 视频编辑弹窗
     */
    private void videoEditingDialog(int position) {
        if (videoEditingDialog != null) {
            videoEditingDialog.dismiss();
            videoEditingDialog = null;
        }
        videoEditingDialog = new VideoEditingDialog(MyVBrigadeVideoActivity.this);
        TextView videoRelease=videoEditingDialog.findViewById(R.id.video_release);
        // The show/hide entry appears only for videos with status 1. Its label follows is_show: 0
        // gives the label for putting the video on show, and any other value gives the label for
        // taking it down.
        if (myVBrigadeVideoAdapter.getData().get(position).status==1){
            videoRelease.setVisibility(View.VISIBLE);
            if (myVBrigadeVideoAdapter.getData().get(position).is_show==0){
                videoRelease.setText("上架视频");
            }else {
                videoRelease.setText("下架视频");
            }
        }else {
            videoRelease.setVisibility(View.GONE);
        }
        videoEditingDialog.setOnVideoEditingListener(new VideoEditingDialog.VideoEditingListener() {
            @Override
            public void closeDialog() {
                videoEditingDialog.dismiss();
            }

            @Override
            public void releaseVideo() {
                // Toggles visibility: a hidden video (is_show 0) sends 1, and any other value
                // sends 2. The is_show field keeps the sent value for the reply handler in view().
                if (myVBrigadeVideoAdapter.getData().get(position).is_show==0){
                    is_show=1;
                    Map<String, Object> head = new HashMap<>();
                    head.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    // The server identifies the video by the id stored in the row, not by its
                    // position in the list.
                    body.put("id", myVBrigadeVideoAdapter.getData().get(position).id);
                    body.put("is_show", is_show);
                    mPresenter.postPresenter("api/v1.travel/videoIsShow", head, body, VideoIsShowBean.class);
                }else {
                    is_show=2;
                    Map<String, Object> head = new HashMap<>();
                    head.put("token", sp.getString("token"));
                    Map<String, Object> body = new HashMap<>();
                    body.put("id", myVBrigadeVideoAdapter.getData().get(position).id);
                    body.put("is_show", is_show);
                    mPresenter.postPresenter("api/v1.travel/videoIsShow", head, body, VideoIsShowBean.class);
                }
                videoEditingDialog.dismiss();
            }

            // Opens the editor with the row's video URL passed as the file path plus the video id,
            // then closes the popup.
            @Override
            public void editingVideo() {
                //跳转编辑视频界面
                startActivity(new Intent(MyVBrigadeVideoActivity.this, VideoEditingActivity.class)
                        .putExtra("VideoFilePath", myVBrigadeVideoAdapter.getData().get(position).video_url).putExtra("videoId", myVBrigadeVideoAdapter.getData().get(position).id));
                videoEditingDialog.dismiss();
            }

            @Override
            public void deleteVideo() {
                videoEditingDialog.dismiss();
            }
        });
        // Back or an outside touch dismisses the popup without a request, leaving index and
        // is_show as they were.
        videoEditingDialog.setCancelable(true);
        videoEditingDialog.setCanceledOnTouchOutside(true);
        videoEditingDialog.show();

    }
}

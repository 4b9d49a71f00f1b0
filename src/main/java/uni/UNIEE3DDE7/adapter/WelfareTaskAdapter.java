/*
 * Fills a list of reward tasks, in which task_key decides the progress text and whether the action
 * button shows the done state or the "go do it" state. Each row also shows the task icon and the
 * reward text. The done state uses white text on shape_browse_btn2, and the open state uses
 * colorBrowseFont on shape_browse_btn1.
 */
package uni.UNIEE3DDE7.adapter;

import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.TaskListBean;

public class WelfareTaskAdapter extends BaseQuickAdapter<TaskListBean.DataBean.ListBean, BaseViewHolder> {
    public WelfareTaskAdapter(int layoutResId, @Nullable List<TaskListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean.ListBean item) {
        SimpleDraweeView advertising_task_icon = helper.getView(R.id.advertising_task_icon);
        // img_path is parsed as a URI and loaded into the drawee view.
        advertising_task_icon.setImageURI(Uri.parse(item.img_path));

        TextView tv_do_task = helper.getView(R.id.tv_do_task);
        // Matching is exact and case-sensitive, and task_key must be non-null because equals is
        // called on it.
        if (item.task_key.equals("task_rname_rvc_num")) {
            helper.setText(R.id.tv_welfare_title, item.task_name + "(" + item.num + "/" + item.task_value + ")");
            // For this key, completion comes from is_attestation instead of comparing counts: 0
            // shows the 去认证 button, and any other value shows it as done.
            if (item.is_attestation==0) {
                tv_do_task.setText("去认证");
                tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorBrowseFont));
                tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn1));
            } else {
                tv_do_task.setText("已完成");
                tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn2));
            }
        } else {
            if (item.task_key.equals("task_vvideo_rvc_num1")) {
                // For this key, progress is measured against total_num, and the task is done only
                // when num equals it exactly.
                helper.setText(R.id.tv_welfare_title, item.task_name + "(" + item.num + "/" + item.total_num + ")");
                if (item.num == item.total_num) {
                    tv_do_task.setText("已完成");
                    tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn2));
                } else {
                    tv_do_task.setText("去浏览");
                    tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorBrowseFont));
                    tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn1));
                }
            } else if (item.task_key.equals("task_reg_rvc_num")) {
                // This key always shows a fixed 1/1 and the done state, whatever the counts are.
                helper.setText(R.id.tv_welfare_title, item.task_name + "(" + 1 + "/" + 1 + ")");
                tv_do_task.setText("已完成");
                tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn2));
            } else {
                // For every other key, the target is task_value, shown as is and parsed as an
                // integer for the check.
                helper.setText(R.id.tv_welfare_title, item.task_name + "(" + item.num + "/" + item.task_value + ")");
                // Integer.valueOf throws NumberFormatException when task_value is not a decimal
                // integer. For example, num 3 with "5" shows (3/5) and the browse button, and num
                // 5 shows done.
                if (item.num == Integer.valueOf(item.task_value)) {
                    tv_do_task.setText("已完成");
                    tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn2));
                } else {
                    tv_do_task.setText("去浏览");
                    tv_do_task.setTextColor(mContext.getResources().getColor(R.color.colorBrowseFont));
                    tv_do_task.setBackground(mContext.getResources().getDrawable(R.drawable.shape_browse_btn1));
                }
            }
        }
        // Applied to every branch: the reward amount from task_content, between a plus sign and
        // RVC.
        helper.setText(R.id.tv_welfare_integral, "+" + item.task_content + "RVC");

    }
}

/*
 * Product sheet whose close, customer-service, buy-now and collect views each call one
 * VideoShoppingListener method. The dialog holds no product data and takes no action itself. What
 * buyNow or collectionProduct do is decided entirely by the listener.
 */
package uni.UNIEE3DDE7.widght.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uni.UNIEE3DDE7.R;

/**
 * 短视频点击购物车商品弹出Dialog
 */
public class VideoShoppingDialog extends BaseDialog implements View.OnClickListener {

    private final Context mContext;

    /**
     * The four tap targets are of mixed widget types, but only View.setOnClickListener is used on
     * them. Their declared types only have to match the layout's views.
     */
    private ImageView iv_shopping_close;
    private LinearLayout ll_call_service;
    private TextView btn_buy_goods;
    private RelativeLayout rl_collect_product;
    private VideoShoppingListener mListener;

    public VideoShoppingDialog(Context context) {
        super(context, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.mContext = context;
    }

    @Override
    public void setView() {
        // The four lookups must all succeed before the listener calls below, or setView throws
        // NullPointerException.
        getWindow().setWindowAnimations(0);//设置窗口弹出动画
        iv_shopping_close = findViewById(R.id.iv_shopping_close);
        ll_call_service = findViewById(R.id.ll_call_service);
        btn_buy_goods = findViewById(R.id.btn_buy_goods);
        rl_collect_product = findViewById(R.id.rl_collect_product);

        iv_shopping_close.setOnClickListener(this);
        ll_call_service.setOnClickListener(this);
        btn_buy_goods.setOnClickListener(this);
        rl_collect_product.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids are distinct resource constants, so case order does not matter. The close case, like
        // the others, leaves dismissal to the listener.
        switch (v.getId()) {
            case R.id.iv_shopping_close://关闭
                if (null != mListener) mListener.closeShopDialog();
                break;
            case R.id.ll_call_service://联系客服
                if (null != mListener) mListener.callService();
                break;
            case R.id.btn_buy_goods://立即购买
                if (null != mListener) mListener.buyNow();
                break;
            case R.id.rl_collect_product:
                if (null != mListener) mListener.collectionProduct();
                break;
        }
    }

    /**
     * Call this before the user can tap, since a tap that arrives with no listener set is dropped,
     * not queued.
     */
    public void setOnVideoShoppingListente(VideoShoppingListener listener) {
        this.mListener = listener;
    }


    @Override
    public int layoutID() {
        return (R.layout.dialog_video_shopping);
    }

    public interface VideoShoppingListener {
        void closeShopDialog();//关闭

        void callService();//联系客服

        void buyNow();//立即购买

        void collectionProduct();//收藏商品
    }

}

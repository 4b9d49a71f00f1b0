/*
 * Connects a HomeFragment to the views inside an inflated layout and later disconnects it,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under the given root and stores it in the matching fragment field. unbind() later sets those
 * same fields to null. It may be called once per binding object.
 */
package uni.UNIEE3DDE7.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;

import uni.UNIEE3DDE7.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and kept until unbind(). Null here means the bindings were already
     * cleared, which unbind() checks to reject a second call.
     */
    private HomeFragment target;

    /**
     * source is the root whose subtree holds every listed id. Lookups run in order and each throws
     * if its id is absent or the view is not of the requested class. A failure partway leaves
     * earlier fields assigned and later ones untouched.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The quoted text is only the field description ButterKnife puts into the exception
        // message when this lookup fails.
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", XBanner.class);
        target.rvMoreHighlights = Utils.findRequiredViewAsType(source, R.id.rv_more_highlights, "field 'rvMoreHighlights'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.llPhoneTopUp = Utils.findRequiredViewAsType(source, R.id.ll_phone_top_up, "field 'llPhoneTopUp'", LinearLayout.class);
        target.llBuyPlane = Utils.findRequiredViewAsType(source, R.id.ll_buy_plane, "field 'llBuyPlane'", LinearLayout.class);
        target.llBuyCar = Utils.findRequiredViewAsType(source, R.id.ll_buy_car, "field 'llBuyCar'", LinearLayout.class);
        target.llBuyTrain = Utils.findRequiredViewAsType(source, R.id.ll_buy_train, "field 'llBuyTrain'", LinearLayout.class);
        target.llBuyHotel = Utils.findRequiredViewAsType(source, R.id.ll_buy_hotel, "field 'llBuyHotel'", LinearLayout.class);
        target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
        target.llNumberPay = Utils.findRequiredViewAsType(source, R.id.ll_number_pay, "field 'llNumberPay'", LinearLayout.class);
        target.llLocalLife = Utils.findRequiredViewAsType(source, R.id.ll_local_life, "field 'llLocalLife'", LinearLayout.class);
        target.btnMoreHotel = Utils.findRequiredViewAsType(source, R.id.btn_more_hotel, "field 'btnMoreHotel'", TextView.class);
        target.btnMoreVideo = Utils.findRequiredViewAsType(source, R.id.btn_more_video, "field 'btnMoreVideo'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.rlHomeSearch = Utils.findRequiredViewAsType(source, R.id.rl_home_search, "field 'rlHomeSearch'", RelativeLayout.class);
        target.ivProductList = Utils.findRequiredViewAsType(source, R.id.iv_product_list, "field 'ivProductList'", ImageView.class);
        target.ivBoutiqueTravel = Utils.findRequiredViewAsType(source, R.id.iv_boutique_travel, "field 'ivBoutiqueTravel'", ImageView.class);
        // Requested as LinearLayout, so the view with this id must be a LinearLayout, whatever the
        // field's prefix suggests.
        target.ivHuanqiuFangche = Utils.findRequiredViewAsType(source, R.id.iv_huanqiu_fangche, "field 'ivHuanqiuFangche'", LinearLayout.class);
        target.ivFangcheShow = Utils.findRequiredViewAsType(source, R.id.iv_fangche_show, "field 'ivFangcheShow'", ImageView.class);
        target.llThirdParty = Utils.findRequiredViewAsType(source, R.id.ll_third_party, "field 'llThirdParty'", LinearLayout.class);
        target.rvRoadLine = Utils.findRequiredViewAsType(source, R.id.rv_road_line, "field 'rvRoadLine'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local lets the binding clear its own reference first, so even a call that
        // gets past the null check leaves it in the cleared state.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases each view reference the constructor set, so the fragment no longer points at
        // views from the torn-down layout. The fields stay null until a new binding is created.
        target.homeBanner = null;
        target.rvMoreHighlights = null;
        target.container = null;
        target.llPhoneTopUp = null;
        target.llBuyPlane = null;
        target.llBuyCar = null;
        target.llBuyTrain = null;
        target.llBuyHotel = null;
        target.llQr = null;
        target.llNumberPay = null;
        target.llLocalLife = null;
        target.btnMoreHotel = null;
        target.btnMoreVideo = null;
        target.nestedScrollView = null;
        target.rlHomeSearch = null;
        target.ivProductList = null;
        target.ivBoutiqueTravel = null;
        target.ivHuanqiuFangche = null;
        target.ivFangcheShow = null;
        target.llThirdParty = null;
        target.rvRoadLine = null;
    }
}

/*
 * Binds a mixed list of trip records, in which each record's item type selects one of four row
 * layouts: flight, car, hotel or train. convert fills the texts for that type and then picks the
 * normal or the alternate colour set from the record's status. Both the registrations in the
 * constructor and the switch in convert use the type numbers 1 to 4, so a new type needs changes
 * in both places.
 */
package uni.UNIEE3DDE7.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.TripListBean;

public class TripListAdapter extends BaseMultiItemQuickAdapter<TripListBean.DataBean, BaseViewHolder> {
    /**
     * Holds the same list reference that is handed to the base adapter.
     */
    private final List<TripListBean.DataBean> data;

    public TripListAdapter(List<TripListBean.DataBean> data) {
        super(data);
        this.data = data;
        // Maps type numbers to layouts: 1 flight, 2 car, 3 hotel, 4 train. Each record supplies
        // its own type number, and the base adapter inflates the layout registered for it.
        addItemType(1, R.layout.item_plane_trip);
        addItemType(2, R.layout.item_car_trip);
        addItemType(3, R.layout.item_hotel_trip);
        addItemType(4, R.layout.item_train_trip);
    }

    @Override
    protected void convert(BaseViewHolder helper, TripListBean.DataBean item) {
        // Switches on the row's view type, not on a field read here, so the ids found below always
        // belong to the layout registered for that type.
        switch (helper.getItemViewType()) {
            case 1:
                // Flight rows use the city fields and the airport-name fields separately, plus the
                // flight number.
                helper.setText(R.id.tv_buy_date, item.date)
                        .setText(R.id.tv_plane_name, item.name)
                        .setText(R.id.tv_depart_city, item.depart_city)
                        .setText(R.id.tv_depart_plane_name, item.depart)
                        .setText(R.id.tv_depart_time, item.departTime)
                        .setText(R.id.tv_arrive_city, item.arrive_city)
                        .setText(R.id.tv_arrive_plane_name, item.arrive)
                        .setText(R.id.tv_arrive_time, item.arriveTime)
                        .setText(R.id.tv_flight_no, item.flightNo);
                LinearLayout ll_plane_trip = helper.getView(R.id.ll_plane_trip);
                ImageView iv_plane_logo = helper.getView(R.id.iv_plane_logo);
                ImageView iv_plane_line = helper.getView(R.id.iv_plane_line);
                TextView tv_buy_date = helper.getView(R.id.tv_buy_date);
                // A status of exactly 1 gets the first background, icon, line and date colour;
                // every other status, including 0 and negative values, gets the second set.
                if (item.status == 1) {
                    //正常
                    ll_plane_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg1));
                    iv_plane_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_plane_icon1));
                    iv_plane_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line1));
                    tv_buy_date.setTextColor(mContext.getResources().getColor(R.color.colorFont2));
                } else {
                    //特殊
                    ll_plane_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg2));
                    iv_plane_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_plane_icon2));
                    iv_plane_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line2));
                    tv_buy_date.setTextColor(mContext.getResources().getColor(R.color.colorFont7));
                }
                break;
            case 2:
                // Car rows put the depart and arrive values, not the city fields, into the city
                // views.
                helper.setText(R.id.tv_buy_date, item.date)
                        .setText(R.id.tv_depart_city, item.depart)
                        .setText(R.id.tv_depart_time, item.departTime)
                        .setText(R.id.tv_arrive_city, item.arrive)
                        .setText(R.id.tv_arrive_time, item.arriveTime);
                LinearLayout ll_car_trip = helper.getView(R.id.ll_car_trip);
                ImageView iv_car_logo = helper.getView(R.id.iv_car_logo);
                ImageView iv_car_line = helper.getView(R.id.iv_car_line);
                TextView tv_buy_car_date = helper.getView(R.id.tv_buy_date);
                // The same status rule as for flights: 1 uses the first set of styles, and
                // anything else uses the second.
                if (item.status == 1) {
                    //正常
                    ll_car_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg1));
                    iv_car_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_car_icon1));
                    iv_car_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line1));
                    tv_buy_car_date.setTextColor(mContext.getResources().getColor(R.color.colorFont2));
                } else {
                    //特殊
                    ll_car_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg2));
                    iv_car_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_car_icon2));
                    iv_car_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line2));
                    tv_buy_car_date.setTextColor(mContext.getResources().getColor(R.color.colorFont7));
                }
                break;
            case 3:
                // Hotel rows reuse tv_buy_date for departTime, and the stay is shown as the day
                // count followed by 晚; for example, days 3 gives "3晚".
                helper.setText(R.id.tv_buy_date, item.departTime)
                        .setText(R.id.tv_hotel_name, item.name)
                        .setText(R.id.tv_depart_time, item.departTime)
                        .setText(R.id.tv_arrive_time, item.arriveTime)
                        .setText(R.id.tv_stay_day, item.days + "晚");
                LinearLayout ll_hotel_trip = helper.getView(R.id.ll_hotel_trip);
                ImageView iv_hotel_logo = helper.getView(R.id.iv_hotel_logo);
                TextView tv_buy_hotel_date = helper.getView(R.id.tv_buy_date);
                // Hotel rows have no route line image, so only the background, logo and date
                // colour change with status.
                if (item.status == 1) {
                    //正常
                    ll_hotel_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg1));
                    iv_hotel_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_hotel_icon1));
                    tv_buy_hotel_date.setTextColor(mContext.getResources().getColor(R.color.colorFont2));
                } else {
                    //特殊
                    ll_hotel_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg2));
                    iv_hotel_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_hotel_icon2));
                    tv_buy_hotel_date.setTextColor(mContext.getResources().getColor(R.color.colorFont7));
                }
                break;
            case 4:
                // Train rows fill the same five fields as car rows, with depart and arrive in the
                // city views.
                helper.setText(R.id.tv_buy_date, item.date)
                        .setText(R.id.tv_depart_city, item.depart)
                        .setText(R.id.tv_depart_time, item.departTime)
                        .setText(R.id.tv_arrive_city, item.arrive)
                        .setText(R.id.tv_arrive_time, item.arriveTime);
                LinearLayout ll_train_trip = helper.getView(R.id.ll_train_trip);
                ImageView iv_train_logo = helper.getView(R.id.iv_train_logo);
                ImageView iv_train_line = helper.getView(R.id.iv_train_line);
                TextView tv_buy_train_date = helper.getView(R.id.tv_buy_date);
                if (item.status == 1) {
                    //正常
                    ll_train_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg1));
                    iv_train_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_train_icon1));
                    iv_train_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line1));
                    tv_buy_train_date.setTextColor(mContext.getResources().getColor(R.color.colorFont2));
                } else {
                    //特殊
                    ll_train_trip.setBackground(mContext.getResources().getDrawable(R.drawable.shape_trip_item_bg2));
                    iv_train_logo.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_train_icon2));
                    iv_train_line.setBackground(mContext.getResources().getDrawable(R.mipmap.trip_line2));
                    tv_buy_train_date.setTextColor(mContext.getResources().getColor(R.color.colorFont7));
                }
                break;
            // Type numbers outside 1 to 4 bind nothing, so such rows keep whatever their layout
            // shows by default.
            default:
                break;
        }

    }

}

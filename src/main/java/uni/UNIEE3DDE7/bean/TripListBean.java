/*
 * Holds a status code and a list of trip rows for a multi-type list; each row's type field is
 * returned unchanged as its item type, and the string fields cover order, route, times, flightNo
 * and days.
 */
package uni.UNIEE3DDE7.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TripListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean implements MultiItemEntity {
        public int type;
        public String order_sn;
        public int status;
        public String date;
        public String name;
        public String depart_city;
        public String depart;
        public String departTime;
        public String arrive_city;
        public String arrive;
        public String arriveTime;
        public String flightNo;
        public String days;

        // 1 plane, 2 car, 3 hotel, 4 train: picks the row layout.
        @Override
        public int getItemType() {
            return type;
        }
    }
}

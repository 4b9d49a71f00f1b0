/*
 * Holds a status code and a list of hotel entries; min_price and distance are strings, and both id
 * and hotelIds are kept.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class HotelRecommendListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String pointName;
        public String min_price;
        public String distance;
        public String frontImage;
        public String hotelIds;
        public String id;
    }
}

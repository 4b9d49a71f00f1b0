/*
 * Holds a status code and a list of options; each has a select flag plus number, desc and price
 * strings.
 */
package uni.UNIEE3DDE7.bean;

import java.util.List;

public class RvcInformationBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public boolean select;
        public String number;
        public String desc;
        public String unit_price;
        public String price;
    }
}

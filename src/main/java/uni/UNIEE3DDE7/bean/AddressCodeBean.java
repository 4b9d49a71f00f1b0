/*
 * Three-level tree of named, coded regions: each province holds a city list, and each city holds
 * an area list.
 */
package uni.UNIEE3DDE7.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

// One province of assets/province.json, shown by the address picker.
public class AddressCodeBean implements IPickerViewData {
    public String name;
    public String code;
    public List<CityListBean> cityList;

    @Override
    public String getPickerViewText() {
        // Only the province level implements the picker interface, so the picker's label is the
        // province name.
        return name;
    }

    public static class CityListBean {
        public String name;
        public String code;
        public List<AreaListBean> areaList;

        public static class AreaListBean {
            public String name;
            public String code;
        }
    }
}

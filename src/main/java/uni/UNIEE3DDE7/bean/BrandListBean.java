package uni.UNIEE3DDE7.bean;

// A brand tab of the third-party screen; built locally, not parsed.
public class BrandListBean {
    public String name;
    public boolean select;

    public BrandListBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }
}

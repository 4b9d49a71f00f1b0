package uni.UNIEE3DDE7.bean;

// Status part of every backend answer; a non-success answer reaches the view as this bean.
public class PresenterStatusBean {
    public int code;
    public String message;
}

package uni.UNIEE3DDE7.bean;

import com.google.gson.JsonElement;

public class AskOtherPayBean {
    public int code;
    public String message;
    // Cashier parameters, handed on unchanged as JSON.
    public JsonElement data;
}

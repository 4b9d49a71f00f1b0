package uni.UNIEE3DDE7.bean;

import java.io.Serializable;

// Content of a scanned receive-payment QR code.
public class QrResultBean implements Serializable {
    public String type;
    public String member_id;
    public String sign;
    public String address;
}

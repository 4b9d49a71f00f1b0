package uni.UNIEE3DDE7.bean;

// Answer of api/v1.ask/mixture; only its arrival is used.
public class MixPayBean {
}

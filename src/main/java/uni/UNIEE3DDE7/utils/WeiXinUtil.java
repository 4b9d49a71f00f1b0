package uni.UNIEE3DDE7.utils;

/**
 * 文件名：WeiXinUtil
 * 描    述：微信开放平台配置
 */
public class WeiXinUtil {
    /**
     * 微信开放平台 AppID（占位值，发布时换成应用登记的 AppID）
     */
    public static final String APP_ID = "wx0000000000000000";
}

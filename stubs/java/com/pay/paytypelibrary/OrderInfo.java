// Stand-in for OrderInfo of the payment cashier SDK (com.pay.paytypelibrary), a vendor library no registry serves.
package com.pay.paytypelibrary;

import java.io.Serializable;

/**
 * What the cashier returns for a WeChat mini-program payment. The stand-in cashier never returns
 * one, since it answers unpaid.
 */
public class OrderInfo implements Serializable {

    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String tokenId;
    private String miniProgramType;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}

// Stand-in for HttpResponseCallBack of the online customer-service SDK (com.sdk.xmwebviewsdk), a vendor library no registry serves.
package com.sdk.xmwebviewsdk.interf;

public interface HttpResponseCallBack<T> {

    void onSuccess(T result);

    void onFailUre(String message);
}

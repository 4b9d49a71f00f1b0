/*
 * Declares one boolean callback, event(), for deciding event interception.
 */
package uni.UNIEE3DDE7.widght.webview;

/**
 * 处理事件拦截
 *
 */

public interface EventInterceptor {

    boolean event();

}

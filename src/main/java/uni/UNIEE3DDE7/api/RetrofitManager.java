/*
 * Keeps one Retrofit instance and rebuilds it whenever the effective base URL changes, then hands
 * out service proxies from it. getInstance is synchronized, so concurrent callers see a single
 * current instance. Responses use Retrofit's built-in ResponseBody handling and calls are wrapped
 * as RxJava 2 types.
 */
package uni.UNIEE3DDE7.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件名：RetrofitManager
 * 描    述：Retrofit单例。Java系统属性 backend.url 设置时替换代码中的 baseUrl（指向本机后端）
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    /**
     * @PartMap 的值按 String.valueOf 作为纯文本段发送
     */
    private static final Converter.Factory TEXT_PART = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returned for every type, so each @PartMap value becomes a text/plain body; a null
            // value is sent as the text "null".
            return value -> RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(value));
        }
    };

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(TEXT_PART)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance(String baseUrl) {
        String url = System.getProperty("backend.url", "");
        url = url.isEmpty() ? baseUrl : url;
        // Calls with the same URL reuse the instance; a different URL replaces it, and proxies
        // made earlier stay bound to the old URL.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitManager(url);
        }
        return instance;
    }

    public <T> T setCreate(Class<T> service) {
        // Returns a new proxy bound to this instance's base URL and converters.
        return retrofit.create(service);
    }
}

/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of the raw
 * response body, so parsing is left to the callers. Each takes its path through @Url, and that
 * path is resolved against the base URL RetrofitManager configures.
 */
package uni.UNIEE3DDE7.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 文件名：ApiService
 * 描    述：接口定义。url 为相对路径（如 "api/v1.user/index"）；paramsHead 作为请求头发送，
 * 其余参数作为表单字段（POST）、查询参数（GET）或 multipart 文本段（上传）发送
 */
public interface ApiService {

    /**
     * Header and field map values are turned into text by Retrofit's string conversion before
     * sending.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, Object> paramsHead,
                                  @FieldMap Map<String, Object> paramsGeneral);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    @Multipart
    @POST
    Observable<ResponseBody> uploadAvatar(@Url String url, @HeaderMap Map<String, Object> paramsHead,
                                          @Part MultipartBody.Part avatar);

    @Multipart
    @POST
    Observable<ResponseBody> uploadMoreAvatar(@Url String url, @HeaderMap Map<String, Object> paramsHead,
                                              @Part MultipartBody.Part front, @Part MultipartBody.Part back,
                                              @PartMap Map<String, Object> paramsGeneral);

    @Multipart
    @POST
    Observable<ResponseBody> uploadVideo(@Url String url, @HeaderMap Map<String, Object> paramsHead,
                                         @Part MultipartBody.Part video, @PartMap Map<String, Object> paramsGeneral);
}

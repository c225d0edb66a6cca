/*
 * Declares the Retrofit calls that send device registration, app-start and stay reports, and
 * backhaul or channel queries to a server, each returning the raw response body as a String.
 * Methods with an encoded path parameter put its value into the URL unescaped, so a value
 * containing slashes stays several segments; the app-keyed methods have their segment escaped.
 */
package app.device;

import retrofit2.Call;

import org.json.JSONObject;

import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DeviceApi {
    /**
     * With SkipCallbackExecutor, enqueue() callbacks run on the thread that finished the request
     * rather than being posted to the callback executor, so handlers must not touch the UI
     * directly.
     */
    @SkipCallbackExecutor
    @POST("{path}/save_device")
    Call<String> saveDevice(@Path(value = "path", encoded = true) String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{path}/save_device_v3")
    Call<String> saveDeviceV3(@Path(value = "path", encoded = true) String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{path}/regist_device_v3")
    Call<String> registerDeviceV3(@Path(value = "path", encoded = true) String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{app}/action/register")
    Call<String> registerAction(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{app}/action/start_app")
    Call<String> reportAppStart(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{app}/action/stay")
    Call<String> reportStay(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{path}/backhaul/info/v2")
    Call<String> getBackhaulInfo(@Path(value = "path", encoded = true) String path, @Body JSONObject action);

    @Deprecated
    @SkipCallbackExecutor
    @GET("api/get_channel_no")
    Call<String> getChannelNo(@Header("udi") String udi,
                             @Header("wareId") String wareId);
    @Deprecated
    @SkipCallbackExecutor
    @POST("common/get_channel_no")
    Call<String> getChannelNoCommon(@Body JSONObject info);
}

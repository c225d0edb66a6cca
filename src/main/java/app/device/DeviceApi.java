package app.device;

import a0.d_2;

import org.json.JSONObject;

import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DeviceApi {
    @SkipCallbackExecutor
    @POST("{path}/save_device")
    d_2<String> saveDevice(@Path("path") String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{path}/save_device_v3")
    d_2<String> saveDeviceV3(@Path("path") String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{path}/regist_device_v3")
    d_2<String> registerDeviceV3(@Path("path") String path, @Body JSONObject body);

    @SkipCallbackExecutor
    @POST("{app}/action/register")
    d_2<String> registerAction(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{app}/action/start_app")
    d_2<String> reportAppStart(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{app}/action/stay")
    d_2<String> reportStay(@Path("app") String app, @Body JSONObject action);

    @SkipCallbackExecutor
    @POST("{path}/backhaul/info/v2")
    d_2<String> getBackhaulInfo(@Path("path") String path, @Body JSONObject action);

    /**
     * Unlike the others, this sends its values as request headers on a GET.
     */
    @Deprecated
    @SkipCallbackExecutor
    @GET("api/get_channel_no")
    d_2<String> getChannelNo(@Header("udi") String udi,
                             @Header("wareId") String wareId);
    @Deprecated
    @SkipCallbackExecutor
    @POST("common/get_channel_no")
    d_2<String> getChannelNoCommon(@Body JSONObject info);
}

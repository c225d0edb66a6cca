/*
 * Declares the Retrofit suspend endpoints, all POST, for uploading album and playback-progress
 * data, fetching one track's details, syncing listening records and collecting an album. Each
 * returns the body wrapped in BaseApiResponse. Two methods use absolute URLs, which Retrofit calls
 * as written. The others are relative paths resolved against the client's base URL. Typed bodies
 * are serialized by the configured converter, and RequestBody parameters are sent exactly as the
 * caller built them.
 */
package app.api

import entity.BackAlbumEntity
import entity.BackPlayEntity
import entity.BaseApiResponse
import entity.CollectPlayRecord
import entity.TrackOneEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BackendApi {

    companion object {
        const val LARGE_PAGE_SIZE = 50
        const val DEFAULT_PAGE_SIZE = 20
    }

    /**
     * 上传专辑信息
     * @param back_album  请求体
     */
    @Headers("Content-Type: application/json",
            "Accept: application/json")//需要添加头
    @POST("http://backend.example/api/back/album")
    suspend fun postBackAlbum(@Body back_album: BackAlbumEntity): BaseApiResponse<Any>

    /**
     * 上传设备播放进度
     * @param back_album  请求体
     */
    @Headers("Content-Type: application/json",
            "Accept: application/json")//需要添加头
    @POST("http://backend.example/api/back/play")
    suspend fun postBackPlay(@Body back_album: BackPlayEntity): BaseApiResponse<Any>

    /**
     * 专辑详情
     */
    @POST("album/get_track_one")
    suspend fun getTrackOne(@Body body: RequestBody): BaseApiResponse<TrackOneEntity>

    /**
     * 同步听播进度
     */
    @Headers("Content-Type: application/json",
            "Accept: application/json")//需要添加头
    /**
     * The whole mutable list is sent as a single JSON array body.
     */
    @POST("album/qmctvip/set_record")
    suspend fun setPlayRecord(@Body recordlist: MutableList<CollectPlayRecord>): BaseApiResponse<Any>

    /**
     * 收藏专辑
     */
    @POST("album/qmctvip/collect_album")
    suspend fun collectAlbum(@Body body: RequestBody): BaseApiResponse<Int>
}

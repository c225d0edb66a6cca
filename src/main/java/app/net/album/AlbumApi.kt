package app.net.album

import retrofit2.Call

import com.zm.module.walk.data.BannerEntity
import com.zm.module.walk.data.ClassifyAlbumsEntity
import com.zm.module.walk.data.ClassifyEntity
import com.zm.module.walk.data.InfoCategoryEntity
import com.zm.module.walk.data.RankContentData
import com.zm.module.walk.data.RankTypeOriginBean
import com.zm.module.walk.data.RecommendEntity
import com.zm.module.walk.data.RspModel
import com.zm.module.walk.data.SearchEntity

import entity.AlbumDetailInfo
import entity.BaseApiResponse
import entity.ChapterData
import entity.CollectPlayRecord
import entity.CommonCofigEntity
import entity.QmctConfig

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call is a POST, even reads with no body, and callers build each RequestBody themselves.
 * album/get_albums_tracks is bound twice, by getAlbumTracks and getAlbumTrackList, with the same
 * body and result types. A suspend call with no body in its response throws, as a failed
 * request does.
 */
interface AlbumApi {
    /**
     * This and getRanking are the only calls that do not suspend. Both return a Call of
     * RspModel rather than BaseApiResponse.
     */
    @POST("album/rank_albums")
    fun getRankAlbums(@Body requestBody: RequestBody): Call<RspModel<List<RankContentData>>>

    //获取收藏专辑
    @POST("album/qmctvip/show_collect_album")
    suspend fun getCollectAlbums(): BaseApiResponse<ArrayList<CollectPlayRecord>>

    //获取上传数量控制配置
    @POST("album/control_upload_number")
    suspend fun getControlUploadNumber(): BaseApiResponse<CommonCofigEntity>

    //分类查找专辑
    @POST("album/category_albums")
    suspend fun getCategoryAlbums(@Body requestBody: RequestBody): BaseApiResponse<ArrayList<ClassifyAlbumsEntity>>

    //获取专辑详情
    @POST("album/get_album")
    suspend fun getAlbum(@Body requestBody: RequestBody): BaseApiResponse<AlbumDetailInfo>

    //获取专辑的声音列表
    @POST("album/get_albums_tracks")
    suspend fun getAlbumTracks(@Body requestBody: RequestBody): BaseApiResponse<ChapterData>

    //获取专辑排行榜
    @POST("album/ranking")
    fun getRanking(): Call<RspModel<List<RankTypeOriginBean>>>

    //获取个性推荐
    @POST("album/user_recommend")
    suspend fun getUserRecommend(): BaseApiResponse<ArrayList<RecommendEntity>>

    //获取所有分类
    @POST("album/category")
    suspend fun getCategory(): BaseApiResponse<ArrayList<ClassifyEntity>>

    //获取精选推荐
    @POST("album/sift_recommend")
    suspend fun getSiftRecommend(): BaseApiResponse<RecommendEntity>

    //获取分类专辑的标签
    @POST("album/category_tags")
    suspend fun getCategoryTags(@Body requestBody: RequestBody): BaseApiResponse<ArrayList<String>>

    //获取专辑页banner图
    @POST("album/album_banner")
    suspend fun getAlbumBanner(): BaseApiResponse<ArrayList<BannerEntity>>

    //搜索
    @POST("album/xmly_search")
    suspend fun searchAlbums(@Body requestBody: RequestBody): BaseApiResponse<SearchEntity>

    //获取弹框提示配置
    @POST("album/qmctvip/config_hint")
    suspend fun getQmctConfigHint(@Body requestBody: RequestBody): BaseApiResponse<QmctConfig>

    //获取播放记录
    @POST("album/qmctvip/get_record")
    suspend fun getPlayRecord(): BaseApiResponse<ArrayList<CollectPlayRecord>>

    //用户行为标签回传
    @POST("album/user_tag")
    suspend fun getUserTag(@Body requestBody: RequestBody): BaseApiResponse<Any>

    //获取分类列表
    @POST("album/home_category")
    suspend fun getHomeCategory(): BaseApiResponse<ArrayList<InfoCategoryEntity>>

    @POST("album/get_albums_tracks")
    suspend fun getAlbumTrackList(@Body requestBody: RequestBody): BaseApiResponse<ChapterData>
}

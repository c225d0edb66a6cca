/*
 * Loads the data for an album-browsing screen: banners, categories with their tags and albums,
 * search results, merged recommendations, rankings, tasks, recent play records and search history.
 * Each kind of data is published through its own MutableLiveData. Most requests call the lazily
 * built AlbumApi inside viewModelScope coroutines wrapped in runCatching, posting data when
 * error_code is 0 and null otherwise. The two ranking loaders instead use Retrofit Call.enqueue
 * callbacks and post empty lists. Search history comes from QmctDbWorkHelper, and addSearchCache
 * and deleteAllSearch refresh searchCaches through findAllSearch after a positive result.
 */
package com.zm.module.walk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util3.Logger
import app.net.album.AlbumApi
import com.google.gson.Gson
import com.zm.module.walk.data.AdRecommendEntity
import com.zm.module.walk.data.BannerEntity
import com.zm.module.walk.data.BaseRecommendEntity
import com.zm.module.walk.data.ClassifyAlbumsEntity
import com.zm.module.walk.data.ClassifyEntity
import com.zm.module.walk.data.RankContentData
import com.zm.module.walk.data.RankTypeOriginBean
import com.zm.module.walk.data.RspModel
import com.zm.module.walk.data.SearchEntity
import com.zm.module.walk.data.TaskEntity
import com.zm.module.walk.repository.WalkRepository
import app.auth.ApiConfig
import configs.BaseTokenApi
import dao.UserDatabaseHolder
import entity.CollectPlayRecord
import entity.SearchCacheEntity
import helpers.QmctDbWorkHelper
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.CommonUploadRecordModel

class WalkViewModel : CommonUploadRecordModel() {

    /**
     * Built once on first access; SYNCHRONIZED means concurrent first uses from coroutines and
     * Retrofit callbacks share a single instance created against ApiConfig.primaryBaseUrl.
     */
    val apiService: AlbumApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.instance.create(AlbumApi::class.java, ApiConfig.primaryBaseUrl)
    }

    /**
     * Like classifyList, recommends, classifyTags, classifyAlbums and searchResult, this receives
     * null when a request throws or returns a non-zero error_code, so observers must handle null.
     */
    var banners = MutableLiveData<ArrayList<BannerEntity>>()
    var classifyList = MutableLiveData<ArrayList<ClassifyEntity>>()
    var recommends = MutableLiveData<List<BaseRecommendEntity>>()
    var localRecord = MutableLiveData<List<CollectPlayRecord>>()
    val tasks = MutableLiveData<List<TaskEntity>>()
    val rankTypes = MutableLiveData<List<RankTypeOriginBean>>()
    /**
     * Unlike the null-posting loaders, this gets an empty list on an unsuccessful response and no
     * new value at all on a network failure.
     */
    val rankContents = MutableLiveData<MutableList<RankContentData>>()

    var classifyTags = MutableLiveData<ArrayList<String>>()//分类标签
    var classifyAlbums = MutableLiveData<ArrayList<ClassifyAlbumsEntity>>()//分类下的专辑
    var searchResult = MutableLiveData<SearchEntity>()
    var searchCaches =  MutableLiveData<List<SearchCacheEntity>>()

    /**
     * 搜索
     */
    fun search(search: String, page: Int)  {
        viewModelScope.launch {
            runCatching {
                val params = HashMap<String,Any>()
                params["search"] = search
                // Pages are zero-based with a fixed size of 20: page 2 sends offset 40 and limit
                // 20.
                params["offset"] = page * 20
                params["limit"] = 20
                val parameters = Gson().toJson(params)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameters)

                apiService.searchAlbums(body)
            }.onSuccess {
                // A non-zero error_code posts null, the same as an exception, so observers cannot
                // tell the two cases apart.
                if (it.error_code == 0) {
                    searchResult.postValue(it.data)

                } else {
                    searchResult.postValue(null)

                }
            }.onFailure {
                Logger.d("SearchTag","getSearch exception=$it")
                searchResult.postValue(null)
            }
        }
    }

    fun loadTasks() {
        // GlobalScope is not tied to viewModelScope, so this coroutine keeps running and still
        // posts after the ViewModel is cleared.
        GlobalScope.launch {
            val t = WalkRepository.tasks()
            tasks.postValue(t)
        }
    }

    /**
     *  加入一条缓存搜索历史记录
     */
    fun addSearchCache(searchCacheEntity: SearchCacheEntity) =  viewModelScope.launch {
        val jobWork =  QmctDbWorkHelper.insertSearchCache(searchCacheEntity)
        // Any insert result above -1 counts as success and triggers a reload of the history list;
        // -1 or lower only logs.
        if(jobWork > -1){
            findAllSearch()
            Logger.d("SearchTag", "Inserted Successfully $jobWork")
        }else{
            Logger.d("SearchTag", "Inserted Error Occurred")
        }
    }



    fun deleteAllSearch(){
        viewModelScope.launch {
            // A positive count from countAlbumRecords reloads the search history; zero or less
            // only logs.
            val jobWork = QmctDbWorkHelper.countAlbumRecords()
            if(jobWork > 0){
                findAllSearch()
                Logger.d("SearchTag", "$jobWork Deleted Successfully")
            }else{
                Logger.d("SearchTag", "$jobWork Deleted Error Occurred")
            }
        }
    }


    fun  findAllSearch() = viewModelScope.launch {
        Logger.tag("ThreadTag").log("viewModelScope=${Thread.currentThread().name}")
        // The list is read twice, once for the log and once for posting, so the two may differ if
        // the table changes in between.
        Logger.d("SearchTag","findAllSearch${QmctDbWorkHelper.getSearchCacheList()}")
        searchCaches.postValue(QmctDbWorkHelper.getSearchCacheList())
    }

    /**
     * 轮播图
     */
    fun loadBanner()  {
        viewModelScope.launch {
            runCatching {
                apiService.getAlbumBanner()
            }.onSuccess {
                if (it.error_code == 0) {
                    banners.postValue(it.data)
                } else {
                    banners.postValue(null)
                }
            }.onFailure {
                banners.postValue(null)
            }
        }
    }


    /**
     * 分类
     */
    fun loadClassify() {
        viewModelScope.launch {
            runCatching {
                apiService.getCategory()
            }.onSuccess {
                if (it.error_code == 0) {
                    classifyList.postValue(it.data)
                } else {
                    classifyList.postValue(null)
                }
            }.onFailure {
                classifyList.postValue(null)
            }
        }
    }
    fun loadClassifyAlbums(categoryId: Long, tag: String = "",page: Int)  {
        viewModelScope.launch {

            runCatching {
                val params = HashMap<String,Any>()
                params["category_id"] = categoryId
                params["tag"] = tag
                params["offset"] = page*20
                params["limit"] = 20
                val parameters = Gson().toJson(params)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameters)
                apiService.getCategoryAlbums(body)
            }.onSuccess {
                if (it.error_code == 0) {
                    classifyAlbums.postValue(it.data)
                } else {
                    classifyAlbums.postValue(null)
                }
            }.onFailure {
                classifyAlbums.postValue(null)
            }

        }
    }
    fun loadClassifyTag(categoryId: Long) {
        viewModelScope.launch {
            runCatching {
                val params = HashMap<String,Any>()
                params["category_id"] = categoryId
                val parameters = Gson().toJson(params)
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), parameters
                )
                apiService.getCategoryTags(body)
            }.onSuccess {
                if (it.error_code == 0) {
                    classifyTags.postValue(it.data)
                } else {
                    classifyTags.postValue(null)
                }
            }.onFailure {
                classifyTags.postValue(null)
            }

        }
    }
    /**
     * 本地
     */
    fun loadLocalRecord() {
        viewModelScope.launch {
            val userEntity = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            // Only users with member == 2 get the VIP limit, defaulting to 20. Everyone else,
            // including no online user, gets record_album, defaulting to 3. A null config or
            // record also falls back to these defaults.
            val size = if (userEntity != null && userEntity.member == 2) {
                QmctDbWorkHelper.config?.record?.vip_record_album ?: 20
            } else {
                QmctDbWorkHelper.config?.record?.record_album ?: 3
            }
            localRecord.postValue(QmctDbWorkHelper.getRecentRecordList(size)               )
        }
    }

    /**
     * 推荐
     */
    fun loadMergeRecommend() {
        viewModelScope.launch {
            runCatching {
                //设定8s请求超时
                withTimeout(8000L) {
                    //两个请求同时异步执行，各互不影响
                    val sift = async { apiService.getSiftRecommend() }
                    val usr = async { apiService.getUserRecommend() }
                    // Both requests are already running before either await, so the total wait is
                    // the slower of the two rather than their sum.
                    val siftResponse = sift.await()
                    val usrResponse = usr.await()
                    //整理数据
                    val list = ArrayList<BaseRecommendEntity>()
                    // The user list gets an ad slot at index 1. For example, user items U1 and U2
                    // become U1, Ad, U2, and an empty or failed user response leaves just Ad.
                    if (usrResponse.error_code == 0 && usrResponse.data != null && usrResponse.data.size > 0) {
                        usrResponse.data.forEach { user ->
                            list.add(user)
                        }
                        list.add(1, AdRecommendEntity())
                    } else {
                        list.add(0, AdRecommendEntity())
                    }

                    // The sift item is then put at the head with an ad after it. U1, Ad, U2
                    // becomes S, Ad, U1, Ad, U2; with no user items the result is S, Ad, Ad; if
                    // both responses fail it is Ad, Ad.
                    if (siftResponse.error_code == 0 && siftResponse.data != null) {
                        list.add(0, siftResponse.data)
                        list.add(1, AdRecommendEntity())
                    } else {
                        list.add(0, AdRecommendEntity())
                    }
                    // Success is posted from inside the timeout block, so runCatching needs no
                    // onSuccess handler.
                    recommends.postValue(list)
                }
            }.onFailure {
                // An exception from either request, or the timeout, replaces the whole list with
                // null.
                recommends.postValue(null)
            }
        }
    }


    /**
     * 榜单types
     */
    fun loadRankTypes() {
        // The Call is enqueued rather than suspended, so this runs outside any coroutine and is
        // not cancelled with viewModelScope.
        val call = apiService.getRanking()
        call.enqueue(object : Callback<RspModel<List<RankTypeOriginBean>>> {
            override fun onFailure(call: Call<RspModel<List<RankTypeOriginBean>>>, t: Throwable) {
                Logger.log("===========error===")
                // Failure posts an empty list instead of null, so observers of rankTypes never see
                // null from this method.
                rankTypes.postValue(ArrayList())
            }
            override fun onResponse(call: Call<RspModel<List<RankTypeOriginBean>>>, response: Response<RspModel<List<RankTypeOriginBean>>>) {
                Logger.log("=========输出内容==" + response.body()?.data?.size)

                // Success here means an HTTP 2xx response with a non-null body and data;
                // error_code is not checked.
                if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
                    rankTypes.postValue(response.body()!!.data)
                }else{
                    rankTypes.postValue(ArrayList())
                }
            }
        })
    }

    /**
     * 获取排行榜内容
     */
    fun loadRankContents(id: Int, page: Int, limit: Int = 20) {
        val params = HashMap<String, Any>()
        params["level2_rank_id"] = id
        // Pages here are one-based: page 1 gives offset 0, and page 3 with the default limit of 20
        // gives offset 40.
        params["offset"] = (page - 1) * limit
        params["limit"] = limit
        val parameters = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameters)
        val call = apiService.getRankAlbums(body)
        call.enqueue(object : Callback<RspModel<List<RankContentData>>> {
            // Only logs, so rankContents keeps its previous value and observers are not notified.
            override fun onFailure(call: Call<RspModel<List<RankContentData>>>, t: Throwable) {
                Logger.log("===========error==" + t.message)
            }

            override fun onResponse(call: Call<RspModel<List<RankContentData>>>, response: Response<RspModel<List<RankContentData>>>) {
                Logger.log("===========获取排行榜内容==" + response.body()?.data?.size)
                if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
                    // The response list is copied into a MutableList to match the LiveData type.
                    rankContents.postValue(response.body()!!.data!!.toMutableList())
                }else{
                    rankContents.postValue(ArrayList())
                }
            }
        })
    }
}

/*
 * Connects an AdView's event hooks to overridable no-op methods and to an optional
 * AdManager.AdListener, all from the constructor. For each event, the registered function logs the
 * ad id, calls the matching local hook, and then calls one listener method. Only the timeout path
 * is posted to the main looper. Subclasses override the hooks they need. When the view is null,
 * only onAdUnavailable runs and no AdView hooks are registered.
 */
package ad.callback;

import android.os.Handler;
import android.os.Looper;

import base.AdView;

import com.zm.lib_ad.AdManager;

import app.util3.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ad callback bridge
 */

public class AdCallbackBridge{
    /**
     * Hooks are registered during construction, so a subclass override may be invoked as soon as
     * the AdView fires an event. For a null view, onAdUnavailable runs before any subclass field
     * initializers. adListener may be null, and every forward checks it first.
     */
    public AdCallbackBridge(AdView adView, int adCount, String adId, AdManager.AdListener adListener) {
        if (adView!=null){
            // Each handler below runs its local hook first and its listener call second, both
            // synchronously inside the AdView's invocation. An exception thrown from the hook
            // therefore skips the listener call.
            adView.onAdShow(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","展示广告:"+adId);
                    onAdShow();
                    if (null!=adListener){
                        adListener.onAdClose();
                    }
                    return null;
                }
            });
            adView.onAdClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","点击广告:"+adId);
                    onAdClick();
                    if (null!=adListener)
                        adListener.onAdLoad();
                    return null;
                }
            });
            adView.onAdClose(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","关闭广告:"+adId);
                    onAdClose();
                    if (null!=adListener){
                        adListener.onAdClick();
                    }
                    return null;
                }
            });
            adView.onNoAD(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","没有广告:"+adId);
                    onNoAd();
                    if (null!=adListener){
                        adListener.onAdError();
                    }
                    return null;
                }
            });
            // The timeout function only logs on the calling thread and then returns. Its local
            // hook and listener call run later on the UI thread, whereas the other handlers run on
            // whatever thread the AdView invokes them from.
            adView.onTimeOut(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","广告超时:"+adId);
                    // A new Handler is built for each timeout. Posting defers both calls until the
                    // main looper processes the message, so invoke() has already returned null
                    // before they run.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onTimeOut();
                            if (null!=adListener){
                                adListener.onAdComplete();
                            }
                        }
                    });

                    return null;
                }
            });
            adView.onVideoComplete(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","视频广告播放完成:"+adId);
                    onVideoComplete();
                    if (null!=adListener){
                        adListener.onAdExpose();
                    }
                    return null;
                }
            });
            adView.onSplashAdSkip(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","开屏页跳过广告:"+adId);
                    onSplashSkip();
                    if (null!=adListener){
                        adListener.onAdReward();
                    }
                    return null;
                }
            });
            adView.onReward(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Logger.INSTANCE.d("AdCallback","onReward:"+adId);
                    onReward();
                    if (null!=adListener){
                        adListener.onAdSkip();
                    }
                    return null;
                }
            });
        }else{
            // Reached only when adView is null. No other hook can fire in that case because
            // nothing was registered.
            onAdUnavailable();
        }
    }

    /**
     * 点击广告
     */
    public void onAdClick() {
    }

    /**
     * 关闭广告
     */
    public void onAdClose() {
    }

    /**
     * 展示广告
     */
    public  void onAdShow(){
    }

    /**
     * 没有广告
     */
    public void onNoAd() {
    }

    /**
     * 广告视图为空
     */
    public void onAdUnavailable() {
    }

    /**
     * 广告超时
     */
    public void onTimeOut() {
    }

    /**
     * 视频播放完成
     */
    public void onVideoComplete() {
    }

    /**
     * 开屏页跳过广告
     */
    public void onSplashSkip() {
    }

    /**
     * 广告激励
     */
    public void onReward() {
    }
}

/*
 * Declares the typed handle for the activity_play layout. It has twenty-one public final view
 * fields, each filled once by the constructor, plus static factories that either inflate that
 * layout or attach to an already inflated view. ActivityPlayBindingImpl supplies the views,
 * located by id, and keeps the dirty-flag bookkeeping. Every inflate and bind overload routes
 * through ViewDataBinding with R.layout.activity_play.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public abstract class ActivityPlayBinding extends ViewDataBinding {
  /**
   * Holds the FrameLayout the constructor receives as adContainer. The Impl passes the view mapped
   * under R.id.adPlayListener, which is slot 19 of its bindings array.
   */
  @NonNull
  public final FrameLayout adPlayListener;

  /**
   * The layout's root ConstraintLayout. It is received as the constructor's root parameter and
   * taken from slot 0 of the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout clRootAd;

  @NonNull
  public final Guideline guidelinePlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFastforward15;

  @NonNull
  public final ImageView ivGoback15;

  @NonNull
  public final ImageView ivMusicIcon;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final ImageView ivPlayPrevious;

  @NonNull
  public final LinearLayout llSeekTime;

  @NonNull
  public final ImageView playMainBg;

  @NonNull
  public final SeekBar seekbarMusic;

  @NonNull
  public final TextView tvAdClose;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvMusicCurrentTime;

  @NonNull
  public final TextView tvMusicTotalTime;

  @NonNull
  public final TextView tvPlayTitle;

  /**
   * Typed as AppCompatTextView rather than TextView. In the Impl it comes from the view with id
   * tv_top_title, slot 15.
   */
  @NonNull
  public final AppCompatTextView tvTopTitle;

  /**
   * Stores each view exactly as given. The argument order must match the Impl's casts, because
   * many parameters share the ImageView or TextView type and a swapped pair would still compile.
   */
  public ActivityPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ConstraintLayout root, Guideline guidelinePlay, ImageView ivBack,
      ImageView ivFastforward15, ImageView ivGoback15, ImageView ivMusicIcon, ImageView ivPlayNext,
      ImageView ivPlayOrPause, ImageView ivPlayPrevious, LinearLayout llSeekTime,
      ImageView playMainBg, SeekBar seekbarMusic, TextView tvAdClose, TextView tvChapter,
      TextView tvCollect, TextView tvIcon, TextView tvMusicCurrentTime, TextView tvMusicTotalTime,
      TextView tvPlayTitle, AppCompatTextView tvTopTitle) {
    // _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayListener = adContainer;
    this.clRootAd = root;
    this.guidelinePlay = guidelinePlay;
    this.ivBack = ivBack;
    this.ivFastforward15 = ivFastforward15;
    this.ivGoback15 = ivGoback15;
    this.ivMusicIcon = ivMusicIcon;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayOrPause = ivPlayOrPause;
    this.ivPlayPrevious = ivPlayPrevious;
    this.llSeekTime = llSeekTime;
    this.playMainBg = playMainBg;
    this.seekbarMusic = seekbarMusic;
    this.tvAdClose = tvAdClose;
    this.tvChapter = tvChapter;
    this.tvCollect = tvCollect;
    this.tvIcon = tvIcon;
    this.tvMusicCurrentTime = tvMusicCurrentTime;
    this.tvMusicTotalTime = tvMusicTotalTime;
    this.tvPlayTitle = tvPlayTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent(); the deprecated overloads take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_play into root when attachToRoot is true. Otherwise root only supplies
   * layout params, and the returned binding's root view stays detached.
   */
  @Deprecated
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayBinding>inflateInternal(inflater, R.layout.activity_play, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no parent layout params.
   */
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayBinding>inflateInternal(inflater, R.layout.activity_play, null, false, component);
  }

  public static ActivityPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind produced a binding for activity_play, which holds when
    // the view was inflated from that layout.
    return (ActivityPlayBinding) ViewDataBinding.bind(component, view, R.layout.activity_play);
  }
}

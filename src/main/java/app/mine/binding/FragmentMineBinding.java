/*
 * Holds typed references to the views of the fragment_mine layout, plus static methods that either
 * inflate that layout or wrap a view already inflated from it. Every inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.fragment_mine. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent(). The view fields are filled
 * once by the constructor and never reassigned, so callers read them right after inflation instead
 * of calling findViewById. The class is abstract, and its concrete subclass decides which inflated
 * view goes into which field.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.ixvatia.module.mine.R;

import component.XYScrollView;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Final: set once by the constructor and never reassigned afterwards.
   */
  @NonNull
  public final View barView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final TextView collect;

  @NonNull
  public final FrameLayout frameAd;

  @NonNull
  public final Group groupGold;

  @NonNull
  public final ImageView imageHeadImage;

  @NonNull
  public final TextView invitationCode;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final View line0;

  @NonNull
  public final View mineCoinPlaceholder;

  @NonNull
  public final View mineCoinPlaceholder2;

  @NonNull
  public final ImageView mineCustomerService;

  @NonNull
  public final ImageView mineMsg;

  @NonNull
  public final TextView record;

  /**
   * Declared as XYScrollView, so whatever view the subclass passes here has to be that class or a
   * subclass of it.
   */
  @NonNull
  public final XYScrollView scrollView;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView txtCurrentCoin;

  @NonNull
  public final TextView txtCurrentCoinDetail;

  @NonNull
  public final TextView txtCurrentMoney;

  @NonNull
  public final TextView txtCurrentMoneyDetail;

  @NonNull
  public final TextView txtCurrentMoneyTip;

  @NonNull
  public final TextView txtUsername;

  /**
   * Hands the component, the root view and the count of observed local fields to ViewDataBinding,
   * then stores each view in parameter order. Many neighbouring parameters share a type, so a
   * subclass that swaps btnCopy with btnLogin still compiles but binds the wrong view.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barView, TextView btnCopy, TextView btnLogin, ConstraintLayout clVip, TextView collect,
      FrameLayout frameAd, Group groupGold, ImageView imageHeadImage, TextView invitationCode,
      ImageView ivVip, View line0, View mineCoinPlaceholder, View mineCoinPlaceholder2,
      ImageView mineCustomerService, ImageView mineMsg, TextView record, XYScrollView scrollView,
      TextView tvVipTime, TextView txtCurrentCoin, TextView txtCurrentCoinDetail,
      TextView txtCurrentMoney, TextView txtCurrentMoneyDetail, TextView txtCurrentMoneyTip,
      TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barView = barView;
    this.btnCopy = btnCopy;
    this.btnLogin = btnLogin;
    this.clVip = clVip;
    this.collect = collect;
    this.frameAd = frameAd;
    this.groupGold = groupGold;
    this.imageHeadImage = imageHeadImage;
    this.invitationCode = invitationCode;
    this.ivVip = ivVip;
    this.line0 = line0;
    this.mineCoinPlaceholder = mineCoinPlaceholder;
    this.mineCoinPlaceholder2 = mineCoinPlaceholder2;
    this.mineCustomerService = mineCustomerService;
    this.mineMsg = mineMsg;
    this.record = record;
    this.scrollView = scrollView;
    this.tvVipTime = tvVipTime;
    this.txtCurrentCoin = txtCurrentCoin;
    this.txtCurrentCoinDetail = txtCurrentCoinDetail;
    this.txtCurrentMoney = txtCurrentMoney;
    this.txtCurrentMoneyDetail = txtCurrentMoneyDetail;
    this.txtCurrentMoneyTip = txtCurrentMoneyTip;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, using the default component, so the root
    // gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout parameters, and attachToParent true also adds the root to
    // parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_mine through inflateInternal, which builds the binding object for
    // the given component.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_mine, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by the fragment_mine layout id.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}

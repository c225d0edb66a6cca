package com.zm.module.walk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ActivityPlayBindingImpl;
import app.databinding2.FragmentClassifyBindingImpl;
import app.databinding2.FragmentClassifyDetailBindingImpl;
import app.databinding2.FragmentCollectBindingImpl;
import app.databinding2.FragmentSearchBindingImpl;
import app.databinding2.FragmentStackroomBindingImpl;
import app.databinding2.ItemHomeHotBindingImpl;
import app.databinding2.ItemClassifyBindingImpl;
import app.databinding2.ItemClassifyTagBindingImpl;
import app.databinding2.ItemCollectBindingImpl;
import app.databinding2.ItemHomeMainBindingImpl;
import app.databinding2.ItemRandomlistenerBindingImpl;
import app.databinding2.ItemRecordBinding2;
import app.databinding2.ItemRecordHomeBindingImpl;
import app.databinding2.ItemSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes. A layout added here must
 * appear in three places: layoutIds, the switch in getDataBinder, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder treats 0 as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYPLAY = 1;
  private static final int LAYOUT_FRAGMENTCLASSIFY = 2;
  private static final int LAYOUT_FRAGMENTCLASSIFYDETAIL = 3;
  private static final int LAYOUT_FRAGMENTCOLLECT = 4;
  private static final int LAYOUT_FRAGMENTSEARCH = 5;
  private static final int LAYOUT_FRAGMENTSTACKROOM = 6;
  private static final int LAYOUT_ITEMCHOSERECOMMEND = 7;
  private static final int LAYOUT_ITEMCLASSIFY = 8;
  private static final int LAYOUT_ITEMCLASSIFYTAG = 9;
  private static final int LAYOUT_ITEMCOLLECT = 10;
  private static final int LAYOUT_ITEMHOMEMAIN = 11;
  private static final int LAYOUT_ITEMRANDOMLISTENER = 12;
  private static final int LAYOUT_ITEMRECORD = 13;
  private static final int LAYOUT_ITEMRECORDHOME = 14;
  private static final int LAYOUT_ITEMSEARCH = 15;
  /**
   * Translates R.layout ids into the local constants the switch uses. The capacity matches the 15
   * entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(15);
  static {
    layoutIds.put(R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
    layoutIds.put(R.layout.fragment_classify, LAYOUT_FRAGMENTCLASSIFY);
    layoutIds.put(R.layout.fragment_classify_detail, LAYOUT_FRAGMENTCLASSIFYDETAIL);
    layoutIds.put(R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
    layoutIds.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIds.put(R.layout.fragment_stackroom, LAYOUT_FRAGMENTSTACKROOM);
    layoutIds.put(R.layout.item_chose_recommend, LAYOUT_ITEMCHOSERECOMMEND);
    layoutIds.put(R.layout.item_classify, LAYOUT_ITEMCLASSIFY);
    layoutIds.put(R.layout.item_classify_tag, LAYOUT_ITEMCLASSIFYTAG);
    layoutIds.put(R.layout.item_collect, LAYOUT_ITEMCOLLECT);
    layoutIds.put(R.layout.item_home_main, LAYOUT_ITEMHOMEMAIN);
    layoutIds.put(R.layout.item_randomlistener, LAYOUT_ITEMRANDOMLISTENER);
    layoutIds.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    layoutIds.put(R.layout.item_record_home, LAYOUT_ITEMRECORDHOME);
    layoutIds.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
  }

  /**
   * Builds the binding for a single-root layout. It returns null for a layout id not in layoutIds.
   * For a listed layout it throws if the root view has no tag or a different tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, so unknown layouts skip the switch and reach the final return of
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string listed for that layout in InnerLayoutIdLookup.
      // Any other tag throws IllegalArgumentException; it never falls through to another case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLAY: {
          if ("layout/activity_play_0".equals(tag)) {
            return new ActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFY: {
          if ("layout/fragment_classify_0".equals(tag)) {
            return new FragmentClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSIFYDETAIL: {
          if ("layout/fragment_classify_detail_0".equals(tag)) {
            return new FragmentClassifyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classify_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECT: {
          if ("layout/fragment_collect_0".equals(tag)) {
            return new FragmentCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTACKROOM: {
          if ("layout/fragment_stackroom_0".equals(tag)) {
            return new FragmentStackroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stackroom is invalid. Received: " + tag);
        }
        // The item_chose_recommend layout is bound by ItemHomeHotBindingImpl, not by a class named
        // after the layout.
        case  LAYOUT_ITEMCHOSERECOMMEND: {
          if ("layout/item_chose_recommend_0".equals(tag)) {
            return new ItemHomeHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chose_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSIFY: {
          if ("layout/item_classify_0".equals(tag)) {
            return new ItemClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSIFYTAG: {
          if ("layout/item_classify_tag_0".equals(tag)) {
            return new ItemClassifyTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classify_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECT: {
          if ("layout/item_collect_0".equals(tag)) {
            return new ItemCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEMAIN: {
          if ("layout/item_home_main_0".equals(tag)) {
            return new ItemHomeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANDOMLISTENER: {
          if ("layout/item_randomlistener_0".equals(tag)) {
            return new ItemRandomlistenerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_randomlistener is invalid. Received: " + tag);
        }
        // The item_record layout is bound by ItemRecordBinding2.
        case  LAYOUT_ITEMRECORD: {
          if ("layout/item_record_0".equals(tag)) {
            return new ItemRecordBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDHOME: {
          if ("layout/item_record_home_0".equals(tag)) {
            return new ItemRecordHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_record_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Array form for multi-root layouts. It returns null for a null or empty array. Otherwise it
   * only checks that the first view is tagged when the layout is listed, and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. Both a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only BR id 0 ("_all") is registered. SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Mappers of the modules this one depends on. The list capacity 3 matches the three entries
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zm.module_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to name table. It holds just the "_all" entry at id 0.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Root tag to R.layout id table. It must hold the same tag strings that getDataBinder compares
   * against.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_play_0", R.layout.activity_play);
      sKeys.put("layout/fragment_classify_0", R.layout.fragment_classify);
      sKeys.put("layout/fragment_classify_detail_0", R.layout.fragment_classify_detail);
      sKeys.put("layout/fragment_collect_0", R.layout.fragment_collect);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_stackroom_0", R.layout.fragment_stackroom);
      sKeys.put("layout/item_chose_recommend_0", R.layout.item_chose_recommend);
      sKeys.put("layout/item_classify_0", R.layout.item_classify);
      sKeys.put("layout/item_classify_tag_0", R.layout.item_classify_tag);
      sKeys.put("layout/item_collect_0", R.layout.item_collect);
      sKeys.put("layout/item_home_main_0", R.layout.item_home_main);
      sKeys.put("layout/item_randomlistener_0", R.layout.item_randomlistener);
      sKeys.put("layout/item_record_0", R.layout.item_record);
      sKeys.put("layout/item_record_home_0", R.layout.item_record_home);
      sKeys.put("layout/item_search_0", R.layout.item_search);
    }

    private InnerLayoutIdLookup() {}
  }
}

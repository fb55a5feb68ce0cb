/*
 * Maps this module's four data-binding layouts to their generated binding classes. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local index, and then
 * the root view's tag picks the binding class. getLayoutId works the other way, from a tag string
 * to a layout resource id. Unknown layouts yield null or 0. collectDependencies returns the
 * mappers for the base adapters library and the common module, and convertBrIdToString turns BR
 * ids into variable names.
 */
package com.alnovia.sceneengine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnovia.sceneengine.databinding.ActivitySceneRecordBindingImpl;
import com.alnovia.sceneengine.databinding.FragmentSceneRecordListBindingImpl;
import com.alnovia.sceneengine.databinding.ItemSceneRecordBindingImpl;
import com.alnovia.sceneengine.databinding.ItemSceneRecordRunningTimeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSCENERECORD = 1;

  private static final int LAYOUT_FRAGMENTSCENERECORDLIST = 2;

  private static final int LAYOUT_ITEMSCENERECORD = 3;

  private static final int LAYOUT_ITEMSCENERECORDRUNNINGTIME = 4;

  /**
   * Keys are R.layout ids and values are 1 to 4. SparseIntArray.get returns 0 for a missing key,
   * which is why the local indices start at 1 and the lookups test for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_record, LAYOUT_ACTIVITYSCENERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scene_record_list, LAYOUT_FRAGMENTSCENERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_record, LAYOUT_ITEMSCENERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_record_running_time, LAYOUT_ITEMSCENERECORDRUNNINGTIME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view of a known layout without a tag is rejected with a RuntimeException rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCENERECORD: {
          // The tag must equal the "_0" variant exactly. A known layout with any other tag throws
          // IllegalArgumentException instead of falling through to null.
          if("layout/activity_scene_record_0".equals(tag)) {
            return new ActivitySceneRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENERECORDLIST: {
          if("layout/fragment_scene_record_list_0".equals(tag)) {
            return new FragmentSceneRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENERECORD: {
          if("layout/item_scene_record_0".equals(tag)) {
            return new ItemSceneRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENERECORDRUNNINGTIME: {
          if("layout/item_scene_record_running_time_0".equals(tag)) {
            return new ItemSceneRecordRunningTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_record_running_time is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not one of the four layouts in the lookup.
    return null;
  }

  /**
   * A null or empty array gives null. The switch has no cases, so for a known layout this checks
   * the first view's tag and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Order in the list follows insertion: the base adapters mapper first, then the common
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alnovia.sceneengine.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_scene_record_0" maps to R.layout.item_scene_record. Unknown tags
    // give 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 4, since SparseArray.get returns null for missing keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "sceneRecord");
      sKeys.put(3, "sceneRecordRunningTime");
      sKeys.put(4, "state");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder checks against view tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_scene_record_0", com.alnovia.sceneengine.R.layout.activity_scene_record);
      sKeys.put("layout/fragment_scene_record_list_0", com.alnovia.sceneengine.R.layout.fragment_scene_record_list);
      sKeys.put("layout/item_scene_record_0", com.alnovia.sceneengine.R.layout.item_scene_record);
      sKeys.put("layout/item_scene_record_running_time_0", com.alnovia.sceneengine.R.layout.item_scene_record_running_time);
    }

    private InnerLayoutIdLookup() {}
  }
}

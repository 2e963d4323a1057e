/*
 * Maps layout ids and tags to data-binding classes, but both lookup tables are empty, so no
 * binding is ever produced here. Every layout request ends in null or 0, and the dependency list
 * names the library's base-adapter mapper.
 */
package com.jalnorex.khmerplaymusic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup table is empty, so get returns 0 for every id, isBound is false and the tag check
    // never throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      boolean isBound = localizedLayoutId > 0;
      if (isBound && view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  public int getLayoutId(String tag) {
      if (tag == null) {
          return 0;
      }
      // sKeys is empty, so any non-null tag also maps to 0.
      final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Empty or null arrays return before views[0] is read.
    if(views == null || views.length == 0) { return null; }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      boolean isBound = localizedLayoutId > 0;
      if (isBound && views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
      public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

      private InnerLayoutIdLookup() {
      }
  }
}

/*
 * Data binding mapper for this module, which registers no layouts of its own: with
 * layoutIdsWithTag empty, both getDataBinder overloads return null. collectDependencies returns
 * three other mappers, so the data binding library can look up bindings in them.
 */
package remove.unwanted.object;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing here adds entries, and a missing key reads as 0, so the tag check stays false while
   * the array is empty.
   */
  public static final SparseIntArray layoutIdsWithTag = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lyrebirdstudio.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    result.add(new com.lyrebirdstudio.croppylib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    if (layoutIdsWithTag.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] view, int layoutId) {
    // An empty array returns null before view[0] is read.
    if (view.length == 0) {
      return null;
    } else {
      if (layoutIdsWithTag.get(layoutId) > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
  }
}

/*
 * Concrete binding for the layout behind ItemNameSelectBinding. The constructor asks mapBindings
 * for a three-slot array, passes slot 1 as the TextView and slot 2 as the CheckBox to the parent,
 * and keeps slot 0 as the root LinearLayout. A dirty flag guarded by the binding's own lock links
 * the rest: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;

public class ItemNameSelectBindingImpl extends ItemNameSelectBinding {

  /**
   * There are no included layouts, so mapBindings receives null here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root; the views with these ids fill the other slots. mapBindings gets 3
   * slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_name, 1);
    sViewsWithIds.put(R.id.select_box, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1;

  public ItemNameSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 is the root slot plus the two ids put in sViewsWithIds; adding an id without
    // raising it leaves no slot for the new view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemNameSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. Each cast fails at runtime if the view at that
    // slot changes type in the layout.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (CheckBox) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag is cleared, then setRootTag stores this binding on the root so it can
    // be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The layout has no expressions, so this only resets the dirty flags.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}

/*
 * Concrete binding for ItemSingleRvBinding with a single slot: sViewsWithIds is null, so
 * mapBindings records only the root FrameLayout at slot 0. The constructor clears the root's tag,
 * stores the binding on the root and calls invalidateAll, which sets the dirty flag to 1 and
 * requests a rebind. executeBindings later sets the flag to 0, and hasPendingBindings reports
 * whether that has happened yet.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;

public class ItemSingleRvBindingImpl extends ItemSingleRvBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root; the views with these ids fill the other slots. mapBindings gets 1
   * slots.
   */
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final FrameLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1;

  public ItemSingleRvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 sizes the array for the root alone; with sIncludes and sViewsWithIds both null,
    // there is nothing else to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemSingleRvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (FrameLayout) bindings[0];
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

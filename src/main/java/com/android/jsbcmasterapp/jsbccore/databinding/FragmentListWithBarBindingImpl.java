/*
 * Builds the binding for the list layout with a top bar, and also owns the binding of the included
 * view_no_net_vojs layout. mapBindings fills a seven-slot array: slot 0 is the LinearLayout root,
 * slots 1 to 5 are the views with ids, and slot 6 is the included binding. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each act on this binding and then on
 * includeNoNet, so the included layout rebinds together with this one.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.jsbcmasterapp.jsbccore.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FragmentListWithBarBindingImpl extends FragmentListWithBarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot 0 is the root; the views with these ids fill the other slots. mapBindings gets 7
   * slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    // Index 0 places the include under the root, and its binding goes to slot 6, after the five id
    // slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"view_no_net_vojs"},
        new int[] {6},
        new int[] {R.layout.view_no_net_vojs});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.menu, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1;

  public FragmentListWithBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentListWithBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the parent's parameter order, not slot order. For example, back, which
    // sViewsWithIds puts in slot 2, comes first, followed by the included binding from slot 6.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ViewNoNetVojsBinding) bindings[6]
        , (TextView) bindings[4]
        , (XRecyclerView) bindings[5]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // This makes this binding the parent of the included binding, so a rebind the child requests
    // runs through this binding.
    setContainedBinding(this.includeNoNet);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The child is marked dirty as well, so a full invalidate also rebinds the included layout.
    includeNoNet.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is asked only when this binding's own flag is already clear.
    if (includeNoNet.hasPendingBindings()) {
      return true;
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
    // The child's pending bindings run in the same pass, after this binding's flag is reset.
    executeBindingsOn(includeNoNet);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is forwarded so the included binding follows the same lifecycle.
    includeNoNet.setLifecycleOwner(lifecycleOwner);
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

/*
 * Concrete binding for view_no_subscribe that resolves the root RelativeLayout plus three views by
 * id in a single mapBindings pass. The private constructor copies them into fields, clears the
 * root's tag, records this binding on the root and calls invalidateAll. Since the layout has no
 * bound expressions, executeBindings only clears the dirty flag, so the binding never changes view
 * content.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class ViewNoSubscribeBindingImpl extends ViewNoSubscribeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 belong to ll_no_data, cfiv_no_data and tv_no_data, and slot 0 is the root, giving
   * the 4 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ll_no_data, 1);
    sViewsWithIds.put(R.id.cfiv_no_data, 2);
    sViewsWithIds.put(R.id.tv_no_data, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1;

  public ViewNoSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewNoSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ColorFilterImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (CTextView) bindings[3]
    );
    // Only the root is stored here, because the base class has no field for it.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a rebind is scheduled right after construction.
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
      // Any nonzero flag counts as pending; the flag starts at -1 and invalidateAll sets it to 1.
      if (mDirtyFlags != 0) {
          return true;
      }
    }
    return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false: with zero local fields there is nothing observed.
		return false;
	}

	@Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is reported as set, yet the value is dropped.
      boolean variableSet = true;
      return variableSet;
  }


}

/*
 * Concrete binding for view_no_net_vojs that finds its two views once and then tracks only a
 * single dirty bit, since the layout binds no variables or expressions. The public constructor
 * runs mapBindings over the view tree, and the private one casts the found views into the base
 * fields, tags the root and marks everything dirty. requestRebind later leads to executeBindings,
 * which just clears the flag.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class ViewNoNetVojsBindingImpl extends ViewNoNetVojsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the tv_reload id to slot 1 of the bindings array; slot 0 is the root LinearLayout, which
   * gives the 2 slots passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_reload, 1);
  }

  // dirty flag
  private long mDirtyFlags = -1;

  public ViewNoNetVojsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ViewNoNetVojsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (CTextView) bindings[1]
    );
    // Clears the root's layout tag once mapBindings has read it; setRootTag then stores this
    // binding on the root so a later bind on the same view can find it.
    this.llNoNet.setTag(null);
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
      // True from construction until executeBindings runs, because invalidateAll sets the flag to
      // 1 and only executeBindings zeroes it.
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
		return false;
	}

	@Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
  }


}

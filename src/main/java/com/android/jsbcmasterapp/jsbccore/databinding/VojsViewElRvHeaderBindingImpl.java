/*
 * Concrete binding for vojs_view_el_rv_header that locates its root LinearLayout and three child
 * views once and holds them in fields. It keeps a single dirty bit because nothing in the layout
 * is bound to data. The constructor ends with invalidateAll, so a rebind is queued at once. When
 * executeBindings runs it just zeroes the flag, so hasPendingBindings then reports false until
 * invalidateAll is called again.
 */
package com.android.jsbcmasterapp.jsbccore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.ButtonGroupView;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VojsHeadView;

public class VojsViewElRvHeaderBindingImpl extends VojsViewElRvHeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * search_layout takes slot 1, vojs_header slot 2 and button_group slot 3; slot 0 is the root, so
   * mapBindings needs 4 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.search_layout, 1);
    sViewsWithIds.put(R.id.vojs_header, 2);
    sViewsWithIds.put(R.id.button_group, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1;

  public VojsViewElRvHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree once and returns the found views in an array indexed
    // by the slots above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private VojsViewElRvHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ButtonGroupView) bindings[3]
        , (FrameLayout) bindings[1]
        , (VojsHeadView) bindings[2]
    );
    // The root LinearLayout has no base field, so it is kept here; its layout tag is then cleared.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Storing this binding on the root lets a later bind on the same view reuse it.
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

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// No expressions need evaluating, so clearing the flag is the whole binding pass.
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false for any change, as no local fields are observed.
		return false;
	}

	@Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is accepted and the value is not kept.
      boolean variableSet = true;
      return variableSet;
  }


}

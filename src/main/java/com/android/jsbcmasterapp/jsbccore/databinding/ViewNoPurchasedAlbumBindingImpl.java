/*
 * Concrete binding for view_no_purchased_album. It finds the root RelativeLayout and three child
 * views by id in one pass, stores them, and keeps a one-bit dirty flag because nothing in the
 * layout is bound to data. Construction ends with invalidateAll, so a rebind is requested at once.
 * executeBindings later only resets the flag, which leaves hasPendingBindings false until the next
 * invalidateAll.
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

public class ViewNoPurchasedAlbumBindingImpl extends ViewNoPurchasedAlbumBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids take slots 1 to 3 and slot 0 is the root, so mapBindings is asked for 4 slots; adding a
   * view id here means raising that count as well.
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

  public ViewNoPurchasedAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewNoPurchasedAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ColorFilterImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (CTextView) bindings[3]
    );
    // The root is kept privately as mboundView0 because the base class has no field for it; its
    // layout tag is cleared after mapping.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

	@Override
	public void invalidateAll() {
		synchronized(this) {
      // Setting exactly bit 0 is enough, since no other bits are ever tested; requestRebind then
      // schedules executeBindings.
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
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false for every change; with a local field count of 0 there are no observed
		// fields to react to.
		return false;
	}

	@Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any variable id and stores nothing, so callers see every set as accepted.
      boolean variableSet = true;
      return variableSet;
  }


}

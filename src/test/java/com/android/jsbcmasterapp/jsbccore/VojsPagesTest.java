/*
 * Checks the module's fragment host and its single-choice sheet, both of which are built from
 * data-binding layouts. openHosted starts FragmentDisplayActivity from a plain activity, takes the
 * intent it sent, and builds the host from that intent. It then runs the looper so the fragment is
 * attached, and shown reads it back from frame_layout. One test gives an unknown class name and
 * expects NotFoundFragment with the arguments passed in. The other opens a BaseSelectDialog with
 * three choices, taps the second, and checks the callback and the check boxes before closing the
 * sheet.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityDisplayFragmentBinding;
import com.android.jsbcmasterapp.jsbccore.databinding.DialogBaseSelectBinding;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemNameSelectBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseSelectDialog;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.SingleSelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module's fragment host and single-choice sheet, both built from data-binding layouts. */
@RunWith(RobolectricTestRunner.class)
public class VojsPagesTest {

    /** Opens a fragment by class name from an activity, as the module's callers do. */
    static FragmentActivity openHosted(String fragment, Bundle argument) {
        // A plain activity stands in for the caller. start is called with true, and it records an
        // activity started for result, which the next line reads back.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentDisplayActivity.start(caller, fragment, argument, true);
        Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(FragmentDisplayActivity.class.getName(), next.getComponent().getClassName());
        // The host is built from the captured intent, so it receives the fragment name and the
        // Bundle the caller passed.
        FragmentActivity host = Robolectric.buildActivity(FragmentDisplayActivity.class, next).setup().get();
        // Running the main looper lets the fragment transaction finish, so shown can find the
        // fragment.
        ShadowLooper.idleMainLooper();
        return host;
    }

    /**
     * Returns whatever fragment sits in frame_layout, or null if none has been attached.
     */
    static Fragment shown(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void anUnknownFragmentNameOpensTheNotFoundPageWithItsArguments() {
        Bundle argument = new Bundle();
        argument.putString("title", "主持人");
        // No class exists under that name, so the host shows NotFoundFragment and hands it the
        // Bundle unchanged, with title 主持人.
        FragmentActivity host = openHosted("com.vojs.host.HostDetailFragment", argument);
        View content = ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // The activity's content root is the ActivityDisplayFragmentBinding layout.
        assertTrue(DataBindingUtil.getBinding(content) instanceof ActivityDisplayFragmentBinding);
        assertTrue(shown(host) instanceof NotFoundFragment);
        assertEquals("主持人", shown(host).getArguments().getString("title"));
    }

    @Test
    public void theSelectSheetListsItsChoicesAndReportsTheOneTapped() {
        FragmentActivity host = openHosted(NotFoundFragment.class.getName(), null);
        BaseSelectDialog dialog = new BaseSelectDialog(host);
        dialog.setSelectList(new String[]{"标清", "高清", "超清"});
        // The sheet opens with choice 0, 标清, marked as selected.
        dialog.setCurrentSelectIndex(0);
        List<String> picked = new ArrayList<>();
        dialog.setOnSelectCallback((position, bean) -> picked.add(position + ":" + bean.getItemName()));
        dialog.show();
        ShadowLooper.idleMainLooper();

        // The binding is taken from the parent of rv, the root view of the sheet's data-binding
        // layout.
        DialogBaseSelectBinding binding = DataBindingUtil.getBinding((View) dialog.findViewById(R.id.rv).getParent());
        RecyclerView rv = binding.rv;
        // Laying out at 1080 by 1920 creates all three rows, so they can be counted and read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, rv.getChildCount());
        ItemNameSelectBinding second = DataBindingUtil.getBinding(rv.getChildAt(1));
        assertEquals("高清", second.itemName.getText().toString());
        // Only the current choice, index 0, starts checked, so the second row is unchecked.
        assertFalse(second.selectBox.isChecked());

        // The tap reports position 1 with its bean. Idling and laying out again rebinds the rows,
        // so the check boxes show the new selection.
        rv.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("[1:高清]", picked.toString());
        assertTrue(((CheckBox) rv.getChildAt(1).findViewById(R.id.select_box)).isChecked());
        // Moving the selection to 1 clears the check on row 0.
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.select_box)).isChecked());

        ((TextView) dialog.findViewById(R.id.close_list)).performClick();
        // The close_list label dismisses the sheet.
        assertFalse(dialog.isShowing());
    }
}

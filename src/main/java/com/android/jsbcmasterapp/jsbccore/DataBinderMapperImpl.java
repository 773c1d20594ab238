/*
 * Maps this module's layouts to their data-binding classes for the AndroidX data binding runtime.
 * Two lookups work together: a layout resource id is turned into a small private number from 1 to
 * 25 that picks the switch case building the binding, and a root-view tag string is turned back
 * into the layout resource id. Before a binding is built, the root view's tag must equal the
 * string for that layout, or the call throws. Binding-variable ids are turned into names through a
 * one-entry table, and one further mapper from the library's base adapters is reported as a
 * dependency.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.jsbccore.databinding.ActivityChannelManageBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityDisplayFragmentBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ActivityFragmentContainerBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.DialogBaseSelectBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.DialogLiveBaseSelectBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.FragmentListWithBarBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemBannerBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemBcPlayerRecommendVideoBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemChannelBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemLiveNameSelectBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemMemberAdBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemNameSelectBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemReplayDateBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemReplayProgramBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemSingleRvBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.LayoutJsbcNoDataBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewLoadingBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoCollectBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoDataBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoDownloadBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoHistoryBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoNetVojsBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoPurchasedAlbumBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.ViewNoSubscribeBindingImpl;
import com.android.jsbcmasterapp.jsbccore.databinding.VojsViewElRvHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, only static tables filled once at class initialization, so all
 * instances answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The private layout numbers run from 1 to 25 and are never 0, because SparseIntArray.get
   * returns 0 for a missing key, so 0 means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYCHANNELMANAGE = 1;

  private static final int LAYOUT_ACTIVITYDISPLAYFRAGMENT = 2;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 3;

  private static final int LAYOUT_DIALOGBASESELECT = 4;

  private static final int LAYOUT_DIALOGLIVEBASESELECT = 5;

  private static final int LAYOUT_FRAGMENTLISTWITHBAR = 6;

  private static final int LAYOUT_ITEMBANNER = 7;

  private static final int LAYOUT_ITEMBCPLAYERRECOMMENDVIDEO = 8;

  private static final int LAYOUT_ITEMCHANNEL = 9;

  private static final int LAYOUT_ITEMLIVENAMESELECT = 10;

  private static final int LAYOUT_ITEMMEMBERAD = 11;

  private static final int LAYOUT_ITEMNAMESELECT = 12;

  private static final int LAYOUT_ITEMREPLAYDATE = 13;

  private static final int LAYOUT_ITEMREPLAYPROGRAM = 14;

  private static final int LAYOUT_ITEMSINGLERV = 15;

  private static final int LAYOUT_LAYOUTJSBCNODATA = 16;

  private static final int LAYOUT_VIEWLOADING = 17;

  private static final int LAYOUT_VIEWNOCOLLECT = 18;

  private static final int LAYOUT_VIEWNODATA = 19;

  private static final int LAYOUT_VIEWNODOWNLOAD = 20;

  private static final int LAYOUT_VIEWNOHISTORY = 21;

  private static final int LAYOUT_VIEWNONETVOJS = 22;

  private static final int LAYOUT_VIEWNOPURCHASEDALBUM = 23;

  private static final int LAYOUT_VIEWNOSUBSCRIBE = 24;

  private static final int LAYOUT_VOJSVIEWELRVHEADER = 25;

  /**
   * Keyed by R.layout resource id and valued by the private numbers above; the initial capacity
   * fits exactly the 25 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each layout needs an entry in this block, its own constant, its own case in getDataBinder
    // and a tag entry in InnerLayoutIdLookup; without the entry here its lookup gives 0 and
    // getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_manage, LAYOUT_ACTIVITYCHANNELMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_display_fragment, LAYOUT_ACTIVITYDISPLAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_select, LAYOUT_DIALOGBASESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_base_select, LAYOUT_DIALOGLIVEBASESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_with_bar, LAYOUT_FRAGMENTLISTWITHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bc_player_recommend_video, LAYOUT_ITEMBCPLAYERRECOMMENDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_name_select, LAYOUT_ITEMLIVENAMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_ad, LAYOUT_ITEMMEMBERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_name_select, LAYOUT_ITEMNAMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_replay_date, LAYOUT_ITEMREPLAYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_replay_program, LAYOUT_ITEMREPLAYPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_rv, LAYOUT_ITEMSINGLERV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_jsbc_no_data, LAYOUT_LAYOUTJSBCNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_collect, LAYOUT_VIEWNOCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_data, LAYOUT_VIEWNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_download, LAYOUT_VIEWNODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_history, LAYOUT_VIEWNOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_net_vojs, LAYOUT_VIEWNONETVOJS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_purchased_album, LAYOUT_VIEWNOPURCHASEDALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_subscribe, LAYOUT_VIEWNOSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vojs_view_el_rv_header, LAYOUT_VOJSVIEWELRVHEADER);
  }

  /**
   * Builds the binding for one inflated root view: the layout id selects the case, and the view's
   * tag must name the same layout. Returns null when the layout id is not in this mapper, throws
   * RuntimeException when the tag is null, and throws IllegalArgumentException when the tag names
   * another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_banner gives 7, which is LAYOUT_ITEMBANNER; any id not put in the
    // static block gives the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids known here reach the tag check, so a foreign layout with no tag still returns null
    // instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is compared with equals against String literals, so a tag that is not a String
      // never matches and ends in the exception of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag raises a plain RuntimeException rather than the IllegalArgumentException of a
        // wrong tag, so a caller catching only IllegalArgumentException will not catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: it accepts only the tag ending in _0 for that layout and
      // constructs the matching BindingImpl from the same component and view. None falls through,
      // since each returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANNELMANAGE: {
          // Example: inflating activity_channel_manage with the root tag
          // "layout/activity_channel_manage_0" yields an ActivityChannelManageBindingImpl.
          if ("layout/activity_channel_manage_0".equals(tag)) {
            return new ActivityChannelManageBindingImpl(component, view);
          }
          // The message names the expected layout and the tag received, e.g. "The tag for
          // activity_channel_manage is invalid. Received: layout/item_banner_0" when an
          // item_banner root arrives with this layout id.
          throw new IllegalArgumentException("The tag for activity_channel_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISPLAYFRAGMENT: {
          if ("layout/activity_display_fragment_0".equals(tag)) {
            return new ActivityDisplayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_display_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASESELECT: {
          if ("layout/dialog_base_select_0".equals(tag)) {
            return new DialogBaseSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIVEBASESELECT: {
          if ("layout/dialog_live_base_select_0".equals(tag)) {
            return new DialogLiveBaseSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_base_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTWITHBAR: {
          if ("layout/fragment_list_with_bar_0".equals(tag)) {
            return new FragmentListWithBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_with_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBCPLAYERRECOMMENDVIDEO: {
          if ("layout/item_bc_player_recommend_video_0".equals(tag)) {
            return new ItemBcPlayerRecommendVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bc_player_recommend_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNEL: {
          if ("layout/item_channel_0".equals(tag)) {
            return new ItemChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVENAMESELECT: {
          if ("layout/item_live_name_select_0".equals(tag)) {
            return new ItemLiveNameSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_name_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERAD: {
          if ("layout/item_member_ad_0".equals(tag)) {
            return new ItemMemberAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAMESELECT: {
          if ("layout/item_name_select_0".equals(tag)) {
            return new ItemNameSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_name_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPLAYDATE: {
          if ("layout/item_replay_date_0".equals(tag)) {
            return new ItemReplayDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_replay_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPLAYPROGRAM: {
          if ("layout/item_replay_program_0".equals(tag)) {
            return new ItemReplayProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_replay_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLERV: {
          if ("layout/item_single_rv_0".equals(tag)) {
            return new ItemSingleRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJSBCNODATA: {
          if ("layout/layout_jsbc_no_data_0".equals(tag)) {
            return new LayoutJsbcNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_jsbc_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if ("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOCOLLECT: {
          if ("layout/view_no_collect_0".equals(tag)) {
            return new ViewNoCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNODATA: {
          if ("layout/view_no_data_0".equals(tag)) {
            return new ViewNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNODOWNLOAD: {
          if ("layout/view_no_download_0".equals(tag)) {
            return new ViewNoDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_download is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOHISTORY: {
          if ("layout/view_no_history_0".equals(tag)) {
            return new ViewNoHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_history is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNONETVOJS: {
          if ("layout/view_no_net_vojs_0".equals(tag)) {
            return new ViewNoNetVojsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_net_vojs is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOPURCHASEDALBUM: {
          if ("layout/view_no_purchased_album_0".equals(tag)) {
            return new ViewNoPurchasedAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_purchased_album is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOSUBSCRIBE: {
          if ("layout/view_no_subscribe_0".equals(tag)) {
            return new ViewNoSubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_subscribe is invalid. Received: " + tag);
        }
        // LAYOUT_VOJSVIEWELRVHEADER is 25, the highest private number, matching the 25 entries of
        // INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_VOJSVIEWELRVHEADER: {
          if ("layout/vojs_view_el_rv_header_0".equals(tag)) {
            return new VojsViewElRvHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vojs_view_el_rv_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, because each of the private numbers 1 to 25 has
    // a case, and every case returns a binding or throws.
    return null;
  }

  /**
   * This variant takes an array of root views, and only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view variant, so an unknown layout id returns null even
    // when the first view has a tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as in the single-view variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view, control still
      // falls out to the final return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check above: turns a tag string such as "layout/item_banner_0" into
   * R.layout.item_banner.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value INTERNAL_LAYOUT_ID_LOOKUP uses for
    // a layout that is not registered.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name: id 0 gives "_all", matching BR._all, and any other
   * id gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers the runtime should also consult; here that is only the base-adapters
   * mapper from androidx.databinding.library, in a list sized for that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is filled on first use rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only variable id registered is 0 for "_all", matching the single constant in BR.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The tag-to-layout table behind getLayoutId, filled on first access like InnerBrLookup. Its 25
   * keys are the same strings the switch cases accept, so the two must be kept in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is the resource id
      // that INTERNAL_LAYOUT_ID_LOOKUP maps to the matching private number.
      sKeys.put("layout/activity_channel_manage_0", R.layout.activity_channel_manage);
      sKeys.put("layout/activity_display_fragment_0", R.layout.activity_display_fragment);
      sKeys.put("layout/activity_fragment_container_0", R.layout.activity_fragment_container);
      sKeys.put("layout/dialog_base_select_0", R.layout.dialog_base_select);
      sKeys.put("layout/dialog_live_base_select_0", R.layout.dialog_live_base_select);
      sKeys.put("layout/fragment_list_with_bar_0", R.layout.fragment_list_with_bar);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_bc_player_recommend_video_0", R.layout.item_bc_player_recommend_video);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_live_name_select_0", R.layout.item_live_name_select);
      sKeys.put("layout/item_member_ad_0", R.layout.item_member_ad);
      sKeys.put("layout/item_name_select_0", R.layout.item_name_select);
      sKeys.put("layout/item_replay_date_0", R.layout.item_replay_date);
      sKeys.put("layout/item_replay_program_0", R.layout.item_replay_program);
      sKeys.put("layout/item_single_rv_0", R.layout.item_single_rv);
      sKeys.put("layout/layout_jsbc_no_data_0", R.layout.layout_jsbc_no_data);
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
      sKeys.put("layout/view_no_collect_0", R.layout.view_no_collect);
      sKeys.put("layout/view_no_data_0", R.layout.view_no_data);
      sKeys.put("layout/view_no_download_0", R.layout.view_no_download);
      sKeys.put("layout/view_no_history_0", R.layout.view_no_history);
      sKeys.put("layout/view_no_net_vojs_0", R.layout.view_no_net_vojs);
      sKeys.put("layout/view_no_purchased_album_0", R.layout.view_no_purchased_album);
      sKeys.put("layout/view_no_subscribe_0", R.layout.view_no_subscribe);
      sKeys.put("layout/vojs_view_el_rv_header_0", R.layout.vojs_view_el_rv_header);
    }
  }
}

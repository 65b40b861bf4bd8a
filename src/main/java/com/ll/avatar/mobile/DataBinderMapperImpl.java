/*
 * Maps Android layout resource ids and view tags to the matching data-binding classes for this
 * module's 27 layouts. getDataBinder turns an R.layout id into a small internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the binding. getLayoutId runs the other way, from tag to R.layout id, and
 * convertBrIdToString turns a BR id back into its name. The lookup tables, the switch cases and
 * the tag strings must stay in step, and layouts not listed here yield null or 0.
 * collectDependencies names four further mappers from other packages.
 */
package com.ll.avatar.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.databinding.ActivityImagesViewBindingImpl;
import com.ll.avatar.mobile.databinding.BottomListItemBindingImpl;
import com.ll.avatar.mobile.databinding.ChatRecordingLayoutBindingImpl;
import com.ll.avatar.mobile.databinding.CommonPullFooterBindingImpl;
import com.ll.avatar.mobile.databinding.ConvListItemBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentAppChatBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentChatBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentPortraitGameChatBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentReactNativeBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentSquadFocusBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentUserFocusBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentVersionUpdateBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentWebviewBindingImpl;
import com.ll.avatar.mobile.databinding.FragmentWorkshopBindingImpl;
import com.ll.avatar.mobile.databinding.GameDetailAvatarLayoutBindingImpl;
import com.ll.avatar.mobile.databinding.GameDetailBannerVideoLayoutBindingImpl;
import com.ll.avatar.mobile.databinding.GameDetailNumbersLayoutBindingImpl;
import com.ll.avatar.mobile.databinding.GameDetailVideoLayoutBindingImpl;
import com.ll.avatar.mobile.databinding.ItemConvBriefListBindingImpl;
import com.ll.avatar.mobile.databinding.ItemGameChatMessageBindingImpl;
import com.ll.avatar.mobile.databinding.ItemHomeSquadHeadBindingImpl;
import com.ll.avatar.mobile.databinding.ItemPreviewHeadBindingImpl;
import com.ll.avatar.mobile.databinding.ItemPromptListBindingImpl;
import com.ll.avatar.mobile.databinding.ItemRoomMemenberHeadBindingImpl;
import com.ll.avatar.mobile.databinding.MembersListFragmentBindingImpl;
import com.ll.avatar.mobile.databinding.PopHomeChatItemBindingImpl;
import com.ll.avatar.mobile.databinding.UserShareFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method answers from static tables, so instances hold no per-object state and any two
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each LAYOUT_ constant is a private index from 1 to 27, used only as a switch label; 0 is left
   * unused because SparseIntArray.get returns 0 for a missing key, so a real entry can never be
   * mistaken for a miss.
   */
  private static final int LAYOUT_ACTIVITYIMAGESVIEW = 1;

  private static final int LAYOUT_BOTTOMLISTITEM = 2;

  private static final int LAYOUT_CHATRECORDINGLAYOUT = 3;

  private static final int LAYOUT_COMMONPULLFOOTER = 4;

  private static final int LAYOUT_CONVLISTITEM = 5;

  private static final int LAYOUT_FRAGMENTAPPCHAT = 6;

  private static final int LAYOUT_FRAGMENTCHAT = 7;

  private static final int LAYOUT_FRAGMENTPORTRAITGAMECHAT = 8;

  private static final int LAYOUT_FRAGMENTREACTNATIVE = 9;

  private static final int LAYOUT_FRAGMENTSQUADFOCUS = 10;

  private static final int LAYOUT_FRAGMENTUSERFOCUS = 11;

  private static final int LAYOUT_FRAGMENTVERSIONUPDATE = 12;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 13;

  private static final int LAYOUT_FRAGMENTWORKSHOP = 14;

  private static final int LAYOUT_GAMEDETAILAVATARLAYOUT = 15;

  private static final int LAYOUT_GAMEDETAILBANNERVIDEOLAYOUT = 16;

  private static final int LAYOUT_GAMEDETAILNUMBERSLAYOUT = 17;

  private static final int LAYOUT_GAMEDETAILVIDEOLAYOUT = 18;

  private static final int LAYOUT_ITEMCONVBRIEFLIST = 19;

  private static final int LAYOUT_ITEMGAMECHATMESSAGE = 20;

  private static final int LAYOUT_ITEMHOMESQUADHEAD = 21;

  private static final int LAYOUT_ITEMPREVIEWHEAD = 22;

  private static final int LAYOUT_ITEMPROMPTLIST = 23;

  private static final int LAYOUT_ITEMROOMMEMENBERHEAD = 24;

  private static final int LAYOUT_MEMBERSLISTFRAGMENT = 25;

  private static final int LAYOUT_POPHOMECHATITEM = 26;

  private static final int LAYOUT_USERSHAREFRAGMENT = 27;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ index; sized 27 to match the 27 puts
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Every layout handled in the switch needs a put here, or its id looks up as 0 and
    // getDataBinder returns null instead of a binding. Adding a layout means adding a constant, a
    // put here, a switch case and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_images_view, LAYOUT_ACTIVITYIMAGESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_list_item, LAYOUT_BOTTOMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_recording_layout, LAYOUT_CHATRECORDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_pull_footer, LAYOUT_COMMONPULLFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conv_list_item, LAYOUT_CONVLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_chat, LAYOUT_FRAGMENTAPPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portrait_game_chat, LAYOUT_FRAGMENTPORTRAITGAMECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_react_native, LAYOUT_FRAGMENTREACTNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_squad_focus, LAYOUT_FRAGMENTSQUADFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_focus, LAYOUT_FRAGMENTUSERFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version_update, LAYOUT_FRAGMENTVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workshop, LAYOUT_FRAGMENTWORKSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_avatar_layout, LAYOUT_GAMEDETAILAVATARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_banner_video_layout, LAYOUT_GAMEDETAILBANNERVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_numbers_layout, LAYOUT_GAMEDETAILNUMBERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_video_layout, LAYOUT_GAMEDETAILVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conv_brief_list, LAYOUT_ITEMCONVBRIEFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_chat_message, LAYOUT_ITEMGAMECHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_squad_head, LAYOUT_ITEMHOMESQUADHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_head, LAYOUT_ITEMPREVIEWHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prompt_list, LAYOUT_ITEMPROMPTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_memenber_head, LAYOUT_ITEMROOMMEMENBERHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.members_list_fragment, LAYOUT_MEMBERSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_home_chat_item, LAYOUT_POPHOMECHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_fragment, LAYOUT_USERSHAREFRAGMENT);
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.fragment_chat looks up to 7, the
   * root's tag must equal "layout/fragment_chat_0", and a FragmentChatBindingImpl is returned; an
   * id outside the table returns null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0 from SparseIntArray, which the next check treats as a layout not
    // handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; comparing it against the expected string catches a
      // view whose tag names a different layout than layoutId.
      final Object tag = view.getTag();
      // A known layout with an untagged root counts as an error, not a miss, so it throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // quoting the received tag; writing the comparison as constant.equals(tag) means a tag that
      // is not a String simply fails to match.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMAGESVIEW: {
          // Example of a mismatch: a view tagged "layout/bottom_list_item_0" passed with
          // R.layout.activity_images_view reaches this case and throws rather than building the
          // wrong binding.
          if ("layout/activity_images_view_0".equals(tag)) {
            return new ActivityImagesViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_images_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMLISTITEM: {
          if ("layout/bottom_list_item_0".equals(tag)) {
            return new BottomListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATRECORDINGLAYOUT: {
          if ("layout/chat_recording_layout_0".equals(tag)) {
            return new ChatRecordingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_recording_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONPULLFOOTER: {
          if ("layout/common_pull_footer_0".equals(tag)) {
            return new CommonPullFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_pull_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVLISTITEM: {
          if ("layout/conv_list_item_0".equals(tag)) {
            return new ConvListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conv_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPCHAT: {
          if ("layout/fragment_app_chat_0".equals(tag)) {
            return new FragmentAppChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTRAITGAMECHAT: {
          if ("layout/fragment_portrait_game_chat_0".equals(tag)) {
            return new FragmentPortraitGameChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portrait_game_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREACTNATIVE: {
          if ("layout/fragment_react_native_0".equals(tag)) {
            return new FragmentReactNativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_react_native is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSQUADFOCUS: {
          if ("layout/fragment_squad_focus_0".equals(tag)) {
            return new FragmentSquadFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_squad_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFOCUS: {
          if ("layout/fragment_user_focus_0".equals(tag)) {
            return new FragmentUserFocusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERSIONUPDATE: {
          if ("layout/fragment_version_update_0".equals(tag)) {
            return new FragmentVersionUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_version_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKSHOP: {
          if ("layout/fragment_workshop_0".equals(tag)) {
            return new FragmentWorkshopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workshop is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILAVATARLAYOUT: {
          if ("layout/game_detail_avatar_layout_0".equals(tag)) {
            return new GameDetailAvatarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_avatar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILBANNERVIDEOLAYOUT: {
          if ("layout/game_detail_banner_video_layout_0".equals(tag)) {
            return new GameDetailBannerVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_banner_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILNUMBERSLAYOUT: {
          if ("layout/game_detail_numbers_layout_0".equals(tag)) {
            return new GameDetailNumbersLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_numbers_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILVIDEOLAYOUT: {
          if ("layout/game_detail_video_layout_0".equals(tag)) {
            return new GameDetailVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONVBRIEFLIST: {
          if ("layout/item_conv_brief_list_0".equals(tag)) {
            return new ItemConvBriefListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_conv_brief_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMECHATMESSAGE: {
          if ("layout/item_game_chat_message_0".equals(tag)) {
            return new ItemGameChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESQUADHEAD: {
          if ("layout/item_home_squad_head_0".equals(tag)) {
            return new ItemHomeSquadHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_squad_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIEWHEAD: {
          if ("layout/item_preview_head_0".equals(tag)) {
            return new ItemPreviewHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preview_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROMPTLIST: {
          if ("layout/item_prompt_list_0".equals(tag)) {
            return new ItemPromptListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prompt_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMMEMENBERHEAD: {
          if ("layout/item_room_memenber_head_0".equals(tag)) {
            return new ItemRoomMemenberHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_memenber_head is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSLISTFRAGMENT: {
          if ("layout/members_list_fragment_0".equals(tag)) {
            return new MembersListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for members_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POPHOMECHATITEM: {
          if ("layout/pop_home_chat_item_0".equals(tag)) {
            return new PopHomeChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_home_chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREFRAGMENT: {
          if ("layout/user_share_fragment_0".equals(tag)) {
            return new UserShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, since the switch covers
    // all 27 internal ids and every case either returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. It never returns a binding: a null or empty array
   * returns null at once, an unknown layout returns null, and a known layout only has its first
   * view's tag checked before null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null reference or an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view is inspected; a null tag there still throws for layouts this
      // module knows, matching the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this module binds to multiple root views
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/fragment_chat_0" maps to
   * R.layout.fragment_chat. Null and unrecognized tags both give 0, the same value that marks a
   * miss in the SparseIntArray lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and fills its map, so the string table is
    // built only once a tag lookup is needed. The null test on the next line avoids unboxing a
    // missing entry, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id back into its name; for example 13 gives "selected", while ids outside 0 to 18
   * return null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists mappers from other packages that may cover layouts and BR ids not handled here. A fresh
   * list and fresh mapper instances are made on every call, and the capacity of 4 matches the four
   * adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.ll.avatar.mediagallery.DataBinderMapperImpl());
    result.add(new com.ll.avatar.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static table is built the first time convertBrIdToString touches it, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 19 covers ids 0 through 18, one slot per BR constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Keys and names must match the BR constants one for one; a BR field added without an entry
      // here makes convertBrIdToString return null for it.
      sKeys.put(0, "_all");
      sKeys.put(1, "avatarIconUrl");
      sKeys.put(2, "callback");
      sKeys.put(3, "data");
      sKeys.put(4, "displaySquadStatus");
      sKeys.put(5, "eventHandler");
      sKeys.put(6, "fragment");
      sKeys.put(7, "handler");
      sKeys.put(8, "item");
      sKeys.put(9, "itemview");
      sKeys.put(10, "nameValue");
      sKeys.put(11, "numberValue");
      sKeys.put(12, "selectConv");
      sKeys.put(13, "selected");
      sKeys.put(14, "showMute");
      sKeys.put(15, "showRemove");
      sKeys.put(16, "updateNotice");
      sKeys.put(17, "viewModel");
      sKeys.put(18, "voiceRecordHelper");
    }
  }

  /**
   * Holder for the tag-to-layout map, built on the first getLayoutId call. Every tag string here
   * must equal the one the matching switch case in getDataBinder accepts, or the two directions
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, including the "layout/" prefix and the "_0" suffix; a bare
     * layout name such as "fragment_chat" is not found and maps to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/activity_images_view_0", R.layout.activity_images_view);
      sKeys.put("layout/bottom_list_item_0", R.layout.bottom_list_item);
      sKeys.put("layout/chat_recording_layout_0", R.layout.chat_recording_layout);
      sKeys.put("layout/common_pull_footer_0", R.layout.common_pull_footer);
      sKeys.put("layout/conv_list_item_0", R.layout.conv_list_item);
      sKeys.put("layout/fragment_app_chat_0", R.layout.fragment_app_chat);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_portrait_game_chat_0", R.layout.fragment_portrait_game_chat);
      sKeys.put("layout/fragment_react_native_0", R.layout.fragment_react_native);
      sKeys.put("layout/fragment_squad_focus_0", R.layout.fragment_squad_focus);
      sKeys.put("layout/fragment_user_focus_0", R.layout.fragment_user_focus);
      sKeys.put("layout/fragment_version_update_0", R.layout.fragment_version_update);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_workshop_0", R.layout.fragment_workshop);
      sKeys.put("layout/game_detail_avatar_layout_0", R.layout.game_detail_avatar_layout);
      sKeys.put("layout/game_detail_banner_video_layout_0", R.layout.game_detail_banner_video_layout);
      sKeys.put("layout/game_detail_numbers_layout_0", R.layout.game_detail_numbers_layout);
      sKeys.put("layout/game_detail_video_layout_0", R.layout.game_detail_video_layout);
      sKeys.put("layout/item_conv_brief_list_0", R.layout.item_conv_brief_list);
      sKeys.put("layout/item_game_chat_message_0", R.layout.item_game_chat_message);
      sKeys.put("layout/item_home_squad_head_0", R.layout.item_home_squad_head);
      sKeys.put("layout/item_preview_head_0", R.layout.item_preview_head);
      sKeys.put("layout/item_prompt_list_0", R.layout.item_prompt_list);
      sKeys.put("layout/item_room_memenber_head_0", R.layout.item_room_memenber_head);
      sKeys.put("layout/members_list_fragment_0", R.layout.members_list_fragment);
      sKeys.put("layout/pop_home_chat_item_0", R.layout.pop_home_chat_item);
      sKeys.put("layout/user_share_fragment_0", R.layout.user_share_fragment);
    }
  }
}

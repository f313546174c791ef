/*
 * Connects the app's layout resources to their binding classes in both directions. getDataBinder
 * takes a layout id and that layout's inflated root view, checks that the view's tag is the exact
 * "layout/<name>_0" string for that layout, and only then builds the binding. getLayoutId turns
 * such a tag string back into its layout id. convertBrIdToString turns a small numeric id into a
 * name through a one-entry table. The class keeps no mutable instance state. The only static data
 * is that key array. The tag strings in getDataBinder and in getLayoutId have to stay identical
 * for a tag-to-id-to-binding round trip to work.
 */
package android.databinding;

import android.view.View;

import net.ellano.noraapp.databinding.ActivityMainBinding;
import net.ellano.noraapp.databinding.ActivityPlayerBinding;
import net.ellano.noraapp.databinding.ActivitySearchBinding;
import net.ellano.noraapp.databinding.ActivityWebplayerBinding;
import net.ellano.noraapp.databinding.ActivityWrapBinding;
import net.ellano.noraapp.databinding.AdBannerBinding;
import net.ellano.noraapp.databinding.FragmentHomeBinding;
import net.ellano.noraapp.databinding.FragmentListBinding;
import net.ellano.noraapp.databinding.FragmentMylistBinding;
import net.ellano.noraapp.databinding.FragmentRobotBinding;
import net.ellano.noraapp.databinding.FragmentSearchBinding;
import net.ellano.noraapp.databinding.UiListMsgBinding;
import net.ellano.noraapp.databinding.UiListPackBinding;
import net.ellano.noraapp.databinding.UiListPackLiteBinding;
import net.ellano.noraapp.databinding.UiListPackX3Binding;
import net.ellano.noraapp.databinding.UiListPackX5Binding;
import net.ellano.noraapp.databinding.UiListSimpleBinding;
import net.ellano.noraapp.databinding.UiListVideoBinding;
import net.ellano.noraapp.databinding.UiListVideoHeaderBinding;
import net.ellano.noraapp.databinding.UiListVideoWithPackBinding;
import net.ellano.noraapp.databinding.UiListVideoWithPackLiteBinding;
import net.ellano.noraapp.databinding.UiMenuButtonBinding;
import net.ellano.noraapp.databinding.UiTabBottomBinding;
import net.ellano.noraapp.databinding.UiTabMylistBinding;
import net.ellano.noraapp.databinding.UiTabWeekBinding;
import net.ellano.noraapp.databinding.UiToolbarBinding;
import net.ellano.noraapp.databinding.UiViewAnimeBinding;
import net.ellano.noraapp.databinding.UiViewDividerBinding;
import net.ellano.noraapp.databinding.UiViewNoDataBinding;

/**
 * Package-private subclass of the data binding library's DataBinderMapper. Each of its four
 * overrides only reads its arguments and the static key table, so one instance can serve any
 * number of calls.
 */
class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Holder class for the key table. The JVM initializes a nested class on its first active use, so
   * the array is not built until convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Indexed by the numeric id that convertBrIdToString receives. It has exactly one entry, so id
     * 0 resolves to "_all" and every other id resolves to nothing.
     */
    static String[] sKeys = new String[] {
      "_all"};
  }

  /**
   * Nothing to set up. Every answer comes from switch statements and the static table.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns a new binding for the layout named by layoutId, built around the given root view. Each
   * case runs the same three steps: read the tag, reject a null tag, then require the exact
   * expected tag before calling that layout's binding constructor. A layout id with no case falls
   * through to the null return at the end. A call never returns a binding for a view whose tag
   * belongs to a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The case labels are layout resource id constants. The first match picks which tag string is
    // expected and which binding class gets built.
    switch(layoutId) {
        case net.ellano.noraapp.R.layout.activity_main:
          {
            // The tag is read from the root view that was passed in, so that view must be the
            // layout's outermost view and not one of its children.
            final Object tag = view.getTag();
            // A missing tag throws RuntimeException, while a tag that is present but wrong throws
            // IllegalArgumentException below. Callers can tell the two failures apart by exception
            // type.
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // Object.equals is called on the tag itself. If the tag is some non-String object, the
            // String comparison fails and the code goes on to the IllegalArgumentException, not a
            // ClassCastException.
            if(tag.equals("layout/activity_main_0")) {
              return new ActivityMainBinding(bindingComponent, view);
            }
            // The message adds the received tag through string concatenation, which uses the tag's
            // toString. This shows which layout the view actually came from.
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.activity_player:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/activity_player_0")) {
              return new ActivityPlayerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.activity_search:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/activity_search_0")) {
              return new ActivitySearchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.activity_webplayer:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/activity_webplayer_0")) {
              return new ActivityWebplayerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_webplayer is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.activity_wrap:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/activity_wrap_0")) {
              return new ActivityWrapBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_wrap is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ad_banner:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ad_banner_0")) {
              return new AdBannerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ad_banner is invalid. Received: " + tag);
          }
        // The fragment cases follow the same check-then-construct pattern. For example, a view
        // tagged "layout/fragment_list_0" passed with the fragment_home id fails the equals test
        // and throws, even though both are valid tags.
        case net.ellano.noraapp.R.layout.fragment_home:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/fragment_home_0")) {
              return new FragmentHomeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.fragment_list:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/fragment_list_0")) {
              return new FragmentListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.fragment_mylist:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/fragment_mylist_0")) {
              return new FragmentMylistBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mylist is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.fragment_robot:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/fragment_robot_0")) {
              return new FragmentRobotBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_robot is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.fragment_search:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/fragment_search_0")) {
              return new FragmentSearchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
          }
        // The list-row layouts start here, and the same exact-tag rule applies to each of them.
        case net.ellano.noraapp.R.layout.ui_list_msg:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_msg_0")) {
              return new UiListMsgBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_msg is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_pack:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_pack_0")) {
              return new UiListPackBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_pack is invalid. Received: " + tag);
          }
        // The match is exact, not a prefix test. Passing this id with a view tagged
        // "layout/ui_list_pack_0" throws, even though one name contains the other.
        case net.ellano.noraapp.R.layout.ui_list_pack_lite:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_pack_lite_0")) {
              return new UiListPackLiteBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_pack_lite is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_pack_x3:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_pack_x3_0")) {
              return new UiListPackX3Binding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_pack_x3 is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_pack_x5:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_pack_x5_0")) {
              return new UiListPackX5Binding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_pack_x5 is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_simple:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_simple_0")) {
              return new UiListSimpleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_simple is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_video:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_video_0")) {
              return new UiListVideoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_video is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_list_video_header:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_video_header_0")) {
              return new UiListVideoHeaderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_video_header is invalid. Received: " + tag);
          }
        // This layout and the _lite layout below have separate cases, separate tags and separate
        // binding classes. Each tag only passes in its own case.
        case net.ellano.noraapp.R.layout.ui_list_video_with_pack:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_video_with_pack_0")) {
              return new UiListVideoWithPackBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_video_with_pack is invalid. Received: " + tag);
          }
        // For example, layoutId ui_list_video_with_pack_lite with tag
        // "layout/ui_list_video_with_pack_lite_0" returns a UiListVideoWithPackLiteBinding. The
        // same id with tag "layout/ui_list_video_with_pack_0" throws IllegalArgumentException.
        case net.ellano.noraapp.R.layout.ui_list_video_with_pack_lite:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_list_video_with_pack_lite_0")) {
              return new UiListVideoWithPackLiteBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_list_video_with_pack_lite is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_menu_button:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_menu_button_0")) {
              return new UiMenuButtonBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_menu_button is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_tab_bottom:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_tab_bottom_0")) {
              return new UiTabBottomBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_tab_bottom is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_tab_mylist:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_tab_mylist_0")) {
              return new UiTabMylistBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_tab_mylist is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_tab_week:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_tab_week_0")) {
              return new UiTabWeekBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_tab_week is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_toolbar:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_toolbar_0")) {
              return new UiToolbarBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_toolbar is invalid. Received: " + tag);
          }
        // The remaining view layouts keep the same three steps. A new layout needs a case here, a
        // matching entry in getLayoutId, and the same tag string in both places.
        case net.ellano.noraapp.R.layout.ui_view_anime:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_view_anime_0")) {
              return new UiViewAnimeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_view_anime is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_view_divider:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_view_divider_0")) {
              return new UiViewDividerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_view_divider is invalid. Received: " + tag);
          }
        case net.ellano.noraapp.R.layout.ui_view_no_data:
          {
            final Object tag = view.getTag();
            if(tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if(tag.equals("layout/ui_view_no_data_0")) {
              return new UiViewNoDataBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ui_view_no_data is invalid. Received: " + tag);
          }
    }
    // Reached only when layoutId matches no case, for example the 0 that getLayoutId returns for
    // an unknown tag. The caller gets null rather than an exception, so it has to check before
    // using the result.
    return null;
  }

  /**
   * The multi-view overload returns null for every input. No layout in this mapper is bound from
   * an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverses getDataBinder's tag check: it maps a "layout/<name>_0" tag to that layout's resource
   * id. For example, "layout/fragment_home_0" gives R.layout.fragment_home, and passing that id
   * back with the same tagged view builds a FragmentHomeBinding.
   */
  @Override
  public int getLayoutId(String tag) {
    // This guard is needed because a Java switch on a null String throws NullPointerException.
    // Here a null tag gives the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hash and then equals, so the order of the cases has no effect on
    // the result. Matching is exact and case-sensitive: "layout/ui_toolbar_1" or
    // "Layout/ui_toolbar_0" both fall through to 0.
    switch(tag) {
      case "layout/ui_toolbar_0":
        // Each return value must be the same constant used for that name's case in getDataBinder.
        // Otherwise a round trip would land in the wrong case and throw.
        return net.ellano.noraapp.R.layout.ui_toolbar;
      case "layout/fragment_search_0":
        return net.ellano.noraapp.R.layout.fragment_search;
      case "layout/ui_tab_mylist_0":
        return net.ellano.noraapp.R.layout.ui_tab_mylist;
      case "layout/ui_list_pack_lite_0":
        return net.ellano.noraapp.R.layout.ui_list_pack_lite;
      case "layout/fragment_home_0":
        return net.ellano.noraapp.R.layout.fragment_home;
      case "layout/fragment_list_0":
        return net.ellano.noraapp.R.layout.fragment_list;
      case "layout/ui_list_video_with_pack_0":
        return net.ellano.noraapp.R.layout.ui_list_video_with_pack;
      case "layout/ui_list_video_with_pack_lite_0":
        return net.ellano.noraapp.R.layout.ui_list_video_with_pack_lite;
      case "layout/ui_list_simple_0":
        return net.ellano.noraapp.R.layout.ui_list_simple;
      case "layout/activity_webplayer_0":
        return net.ellano.noraapp.R.layout.activity_webplayer;
      case "layout/ui_view_divider_0":
        return net.ellano.noraapp.R.layout.ui_view_divider;
      case "layout/ui_list_video_header_0":
        return net.ellano.noraapp.R.layout.ui_list_video_header;
      case "layout/fragment_robot_0":
        return net.ellano.noraapp.R.layout.fragment_robot;
      case "layout/activity_search_0":
        return net.ellano.noraapp.R.layout.activity_search;
      case "layout/ui_list_pack_0":
        return net.ellano.noraapp.R.layout.ui_list_pack;
      case "layout/ui_list_video_0":
        return net.ellano.noraapp.R.layout.ui_list_video;
      // The activity tags are mixed in with the others because the case order carries no meaning.
      // Adding a tag anywhere in this switch works the same.
      case "layout/activity_main_0":
        return net.ellano.noraapp.R.layout.activity_main;
      case "layout/ui_tab_bottom_0":
        return net.ellano.noraapp.R.layout.ui_tab_bottom;
      case "layout/activity_wrap_0":
        return net.ellano.noraapp.R.layout.activity_wrap;
      case "layout/ad_banner_0":
        return net.ellano.noraapp.R.layout.ad_banner;
      case "layout/activity_player_0":
        return net.ellano.noraapp.R.layout.activity_player;
      case "layout/ui_view_no_data_0":
        return net.ellano.noraapp.R.layout.ui_view_no_data;
      case "layout/ui_menu_button_0":
        return net.ellano.noraapp.R.layout.ui_menu_button;
      case "layout/ui_tab_week_0":
        return net.ellano.noraapp.R.layout.ui_tab_week;
      case "layout/fragment_mylist_0":
        return net.ellano.noraapp.R.layout.fragment_mylist;
      case "layout/ui_list_msg_0":
        return net.ellano.noraapp.R.layout.ui_list_msg;
      case "layout/ui_list_pack_x3_0":
        return net.ellano.noraapp.R.layout.ui_list_pack_x3;
      case "layout/ui_list_pack_x5_0":
        return net.ellano.noraapp.R.layout.ui_list_pack_x5;
      case "layout/ui_view_anime_0":
        return net.ellano.noraapp.R.layout.ui_view_anime;
    }
    // Zero means "no layout" for both null and unrecognised tags. Android never gives a real
    // resource that id, and getDataBinder has no case for it, so it returns null there.
    return 0;
  }

  /**
   * Looks up a name by numeric id in InnerBrLookup.sKeys. With the single-entry table, 0 gives
   * "_all", while 1 or -1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Starts as null so that any id failing the bounds test is returned as null, not as an
    // exception.
    String tmpVal = null;
    // Both bounds are tested before indexing. A negative id or one at or past the array length
    // would otherwise throw ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        tmpVal = InnerBrLookup.sKeys[localId];
    }
    // The result is either the stored name or null. Callers have to handle null for every id
    // except 0.
    return tmpVal;
  }
}

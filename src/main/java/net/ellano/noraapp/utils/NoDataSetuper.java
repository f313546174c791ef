/*
 * Fills an empty-state view binding with an icon, title, message and update-button label chosen by
 * a mode string. The search, release and links modes also hide the update button.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.view.View;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.UiViewNoDataBinding;

public class NoDataSetuper {
  public static final String MODE_MYLIST = "mylist";
  public static final String MODE_HISTORY = "history";
  public static final String MODE_SEARCH = "search";
  public static final String MODE_RELEASE = "release";
  public static final String MODE_LINKS = "links";

  /**
   * The mode is compared with equals on the mode argument, so a null mode throws
   * NullPointerException, and an unknown mode leaves the binding untouched. The button is only
   * ever hidden here, never made visible, so a binding reused after a search-like mode keeps its
   * button GONE unless the caller resets it.
   */
  public static void set(Context context, UiViewNoDataBinding mBinding, String mode) {
    if (mode.equals(MODE_MYLIST)) {
      mBinding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart));
      mBinding.title.setText(context.getString(R.string.mylist));
      mBinding.content.setText(context.getString(R.string.no_mylist));
      mBinding.btnUpdate.setText(context.getString(R.string.update));
    } else if (mode.equals(MODE_HISTORY)) {
      mBinding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock));
      mBinding.title.setText(context.getString(R.string.history));
      mBinding.content.setText(context.getString(R.string.no_history));
      mBinding.btnUpdate.setText(context.getString(R.string.update));
    } else if (mode.equals(MODE_SEARCH)) {
      mBinding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search));
      mBinding.title.setText(context.getString(R.string.search));
      mBinding.content.setText(context.getString(R.string.no_search));
      mBinding.btnUpdate.setText(context.getString(R.string.update));
      mBinding.btnUpdate.setVisibility(View.GONE);
    } else if (mode.equals(MODE_RELEASE)) {
      mBinding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar));
      mBinding.title.setText(context.getString(R.string.release));
      // Release mode pairs the release title with the no_search message string.
      mBinding.content.setText(context.getString(R.string.no_search));
      mBinding.btnUpdate.setText(context.getString(R.string.update));
      mBinding.btnUpdate.setVisibility(View.GONE);
    } else if (mode.equals(MODE_LINKS)) {
      // Links mode renders exactly like search mode, with the same icon, title and message.
      mBinding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search));
      mBinding.title.setText(context.getString(R.string.search));
      mBinding.content.setText(context.getString(R.string.no_search));
      mBinding.btnUpdate.setText(context.getString(R.string.update));
      mBinding.btnUpdate.setVisibility(View.GONE);
    }
  }
}

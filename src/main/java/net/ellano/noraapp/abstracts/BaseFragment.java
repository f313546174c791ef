/*
 * Base fragment that keeps its instance across configuration changes, inflates the shared list
 * layout through data binding, and runs the init() hook once the host activity is created. Rx
 * subscriptions added by subclasses are dropped when the view is destroyed, while the retained
 * fragment itself lives on.
 */
package net.ellano.noraapp.abstracts;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.FragmentListBinding;
import net.ellano.noraapp.utils.LogHelper;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

  public final String TAG = LogHelper.makeLogTag(BaseFragment.class);
  public FragmentListBinding b;

  public final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained instances keep fields such as loaded data through rotation; only the views are
    // rebuilt.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    b = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
    return b.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }

  @Override
  public void onDestroyView() {
    // clear() unsubscribes everything added so far but leaves the composite usable when the view
    // is created again.
    subscriptions.clear();
    super.onDestroyView();
  }

  /**
   * Empty hooks for subclasses; only init() is called from here.
   */
  protected void init() {
  }

  protected void initView() {
  }

  protected void updateView() {
  }
}

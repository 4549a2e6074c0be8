// Replacement for the com.rustybrick library (not served), written from this app's calls: a fragment that keeps its view
// while on the back stack and shows it again, telling onViewReady so through ViewState.restored.
package com.rustybrick.app.managed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rustybrick.app.RBFragment;

public abstract class ManagedFragment extends RBFragment {

  public static class ViewState {
    public boolean restored;
  }

  private View view;
  private final ViewState viewState = new ViewState();

  protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  protected void onViewReady(Bundle savedInstanceState, ViewState savedState) {
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    viewState.restored = view != null;
    if (view == null)
      view = createView(inflater, container, savedInstanceState);
    else if (view.getParent() != null)
      ((ViewGroup) view.getParent()).removeView(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewReady(savedInstanceState, viewState);
  }

  public View findView(int id) {
    return view.findViewById(id);
  }
}

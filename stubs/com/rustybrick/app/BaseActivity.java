// Replacement for the com.rustybrick library (not served), written from this app's calls: shows fragments in containers.
// A replacement goes on the back stack when the container already holds a fragment; with a parent
// in its NavOptions, the back stack is first unwound to that parent (shown if it is not there).
package com.rustybrick.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

  private int mainContainer;

  public void setMainContainer(@IdRes int container) {
    mainContainer = container;
  }

  public void showFragmentClass(@IdRes int container, Class<? extends Fragment> cls, Bundle args) {
    replaceFragment(container, Fragment.instantiate(this, cls.getName(), args), null);
  }

  public void replaceFragment(@IdRes int container, @Nullable Fragment frag, @Nullable NavOptions anim) {
    if (frag == null)
      return;
    FragmentManager fm = getSupportFragmentManager();
    fm.executePendingTransactions();
    if (anim != null && anim.parent != null) {
      fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      Fragment shown = fm.findFragmentById(container);
      if (shown == null || !shown.getClass().getName().equals(anim.parent))
        fm.beginTransaction().replace(container, Fragment.instantiate(this, anim.parent, anim.parentArgs)).commitNow();
    }
    boolean stack = fm.findFragmentById(container) != null;
    FragmentTransaction ft = fm.beginTransaction().replace(container, frag);
    if (stack)
      ft.addToBackStack(null);
    ft.commitAllowingStateLoss();
  }

  public Fragment findFragment(@IdRes int container) {
    return getSupportFragmentManager().findFragmentById(container);
  }

  public Fragment getCurrentFragment() {
    return findFragment(mainContainer);
  }

  public Context getActivityContext() {
    return this;
  }

  @NonNull
  public abstract String getScreenName();
}

// Replacement for the com.rustybrick library (not served), written from this app's calls: the activity's side drawer
// with its shadow and the action bar title; a drawer opens only when canOpenDrawer allows it.
package com.rustybrick.modules;

import android.support.annotation.DrawableRes;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

public class ActivityModuleActionBarDrawer {
  private final DrawerLayout drawerLayout;

  public ActivityModuleActionBarDrawer(AppCompatActivity activity, DrawerLayout drawerLayout, @DrawableRes int shadow, String title) {
    this.drawerLayout = drawerLayout;
    drawerLayout.setDrawerShadow(shadow, GravityCompat.START);
    activity.setTitle(title);
  }

  protected boolean canOpenDrawer(int cid) {
    return true;
  }

  public void openDrawer(int gravity) {
    if (canOpenDrawer(gravity))
      drawerLayout.openDrawer(gravity);
  }
}

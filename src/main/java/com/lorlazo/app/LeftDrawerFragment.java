/*
 * Shows each link title in a plain list and turns a tapped position back into the link it came
 * from. refresh rebuilds the list from whatever shulData holds at the time of the call.
 */
package com.lorlazo.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rustybrick.util.StringUtil;
import com.lorlazo.app.model.NavItem;
import com.lorlazo.app7648.R;

/**
 * The left drawer: the congregation's links from activity.shulData. A tap closes the drawer and
 * follows the link through activity.handleLink.
 */
public class LeftDrawerFragment extends BaseFragment {

  private ArrayAdapter<String> adapter;

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView list = new ListView(activity);
    adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes links directly, so the adapter must hold the titles in links order,
        // which is the order refresh adds them in.
        NavItem link = activity.shulData.links[position];
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).closeDrawers();
        // The string flag is parsed here, so handleLink gets the link and a real boolean for
        // whether it leaves the app.
        activity.handleLink(link.link, StringUtil.parseBoolean(link.external));
      }
    });
    refresh();
    return list;
  }

  /** Lists the links of the data that activity.shulData holds now. */
  public void refresh() {
    // Before createView there is no adapter, so a call at that point does nothing; createView
    // calls refresh itself once the adapter exists.
    if (adapter == null) return;
    // Clearing first keeps a second call from adding every title twice.
    adapter.clear();
    for (NavItem link : activity.shulData.links) {
      adapter.add(link.title);
    }
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "FragmentLeftDrawer";
  }
}

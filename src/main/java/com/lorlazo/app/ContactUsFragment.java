/*
 * Shows the contact details held in activity.shulData.details, with a map of their location. On a
 * fresh view, onViewReady fills the name, address, phone, email and website views, hides each one
 * whose data is empty, and gives one shared click listener to the four tappable views. The MapView
 * is created in createView. Once the map is ready, it is centred on the parsed coordinates and
 * given a marker. The fragment forwards its resume, destroy and low-memory callbacks to the
 * MapView, which needs them to manage its own lifecycle.
 */
package com.lorlazo.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rustybrick.util.StringUtil;
import com.lorlazo.app7648.R;

public class ContactUsFragment extends BaseFragment {

  private TextView nameView;
  private TextView addressView;
  private TextView phoneView;
  private TextView emailView;
  private TextView webSiteView;
  private TextView directionsView;
  private MapView mapView;

  /**
   * Looks up the text views in the inflated layout. It must run before any of these fields is
   * used, and onViewReady calls it only when the view was not restored.
   */
  private void initViews() {
    nameView = (TextView) findView(R.id.tvName);
    addressView = (TextView) findView(R.id.tvAddress);
    phoneView = (TextView) findView(R.id.tvPhone);
    emailView = (TextView) findView(R.id.tvEmail);
    webSiteView = (TextView) findView(R.id.tvWebSite);
    directionsView = (TextView) findView(R.id.tvDirections);
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.contact_us);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
    // The MapView must get onCreate before getMapAsync or any other forwarded lifecycle call.
    // MapsInitializer prepares the map library so that factories such as CameraUpdateFactory work
    // inside onMapReady.
    mapView = view.findViewById(R.id.mapView);
    mapView.onCreate(null);
    MapsInitializer.initialize(getActivity());
    return view;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState, com.rustybrick.app.managed.ManagedFragment.ViewState savedState) {
    super.onViewReady(savedInstanceState, savedState);

    // Views are looked up and filled only for a fresh view. The map setup further down runs in
    // both cases.
    if (!savedState.restored) {
      initViews();

      ContactClickListener contactClickListener = new ContactClickListener();
      phoneView.setOnClickListener(contactClickListener);
      emailView.setOnClickListener(contactClickListener);
      webSiteView.setOnClickListener(contactClickListener);
      // The directions view is never hidden, whatever the other fields hold.
      directionsView.setOnClickListener(contactClickListener);

      // Each detail follows the same rule. Null or empty text sets the view to GONE so it takes no
      // space; otherwise the text is shown as stored.
      if (TextUtils.isEmpty(activity.shulData.details.name)) {
        nameView.setVisibility(View.GONE);
      }
      else {
        nameView.setText(activity.shulData.details.name);
      }

      // The address is built line by line: address1, then address2 on a new line, then a city
      // line. Example: "12 Main St", empty address2, "Springfield", "IL", "62701", "USA" gives "12
      // Main St\nSpringfield, IL 62701 USA".
      String address = "";
      if (!TextUtils.isEmpty(activity.shulData.details.address1)) address += activity.shulData.details.address1;
      if (!TextUtils.isEmpty(activity.shulData.details.address2)) address += ("\n" + activity.shulData.details.address2);
      // The long city line needs all four of city, state, zip and country to be non-null, and only
      // the country value "GBR" is swapped for "UK". With country null it falls back to the
      // shorter line. If any of the other three is null, no city line is added. These checks test
      // for null only, not for empty.
      if (activity.shulData.details.city != null && activity.shulData.details.state != null && activity.shulData.details.zip != null  && activity.shulData.details.country != null) {
        String countryCode = (StringUtil.isEqual(activity.shulData.details.country, "GBR")) ? "UK" : activity.shulData.details.country;
        address += "\n" + activity.shulData.details.city + ", " + activity.shulData.details.state + " " + activity.shulData.details.zip + " " + countryCode;
      }
      else if (activity.shulData.details.city != null && activity.shulData.details.state != null && activity.shulData.details.zip != null) {
        address += "\n" + activity.shulData.details.city + ", " + activity.shulData.details.state + " " + activity.shulData.details.zip;
      }

      // The address is empty only when neither address line nor any city line was added.
      if (TextUtils.isEmpty(address)) {
        addressView.setVisibility(View.GONE);
      }
      else {
        addressView.setText(address);
      }

      if (TextUtils.isEmpty(activity.shulData.details.phone)) {
        phoneView.setVisibility(View.GONE);
      }
      else {
        phoneView.setText(activity.shulData.details.phone);
      }

      if (TextUtils.isEmpty(activity.shulData.details.email)) {
        emailView.setVisibility(View.GONE);
      }
      else {
        emailView.setText(activity.shulData.details.email);
      }

      if (TextUtils.isEmpty(activity.shulData.details.website)) {
        webSiteView.setVisibility(View.GONE);
      }
      else {
        webSiteView.setText(activity.shulData.details.website);
      }
    }

    // Runs on every view-ready call, restored or not. The callback fires once the map has loaded.
    mapView.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The my-location layer is turned on only when both fine and coarse location permissions
        // are already granted; nothing here asks for them. The button setting above has a visible
        // effect only when that layer is on.
        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
            (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
          googleMap.setMyLocationEnabled(true);
        }

        // Latitude and longitude are held as strings and parsed here; when either is blank the map
        // is left as it is. The directions click passes the same strings unparsed.
        if (TextUtils.isEmpty(activity.shulData.details.latitude) || TextUtils.isEmpty(activity.shulData.details.longitude)) return;
        double lat = Double.valueOf(activity.shulData.details.latitude);
        double lng = Double.valueOf(activity.shulData.details.longitude);

        LatLng shulPos = new LatLng(lat, lng);
        // Animates the camera to the position at zoom level 12, then adds a marker titled with the
        // stored name.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(shulPos, 12));
        googleMap.addMarker(new MarkerOptions().position(shulPos).title(activity.shulData.details.name));
      }
    });
  }

  @Override
  public void onResume() {
    // MapView needs these forwarded calls to start rendering and to release its resources.
    mapView.onResume();
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "FragmentContactUs";
  }

  /**
   * One listener serves all four views and dispatches on the view id. Any other id does nothing.
   */
  private class ContactClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.tvPhone:
          com.rustybrick.util.IntentUtil.dial(activity, activity.shulData.details.phone);
          break;
        case R.id.tvEmail:
          // The email address is wrapped in a one-element recipient array, followed by the stored
          // name and an empty string.
          com.rustybrick.util.IntentUtil.sendEmail(activity, new String[]{ activity.shulData.details.email }, activity.shulData.details.name, "");
          break;
        case R.id.tvWebSite:
          com.rustybrick.util.IntentUtil.openUrl(activity, activity.shulData.details.website);
          break;
        case R.id.tvDirections:
          com.rustybrick.util.IntentUtil.openDirections(activity, activity.shulData.details.latitude, activity.shulData.details.longitude, activity.shulData.details.name, null);
          break;
        default:
          // do nothing
      }
    }
  }
}

/*
 * Builds a WebView with JavaScript on for the url passed to newInstance, and marks itself as
 * needing the network.
 */
package com.lorlazo.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page inside the app; the links it follows stay in it.
 */
public class WebViewFragment extends BaseFragment {

  public static WebViewFragment newInstance(String url) {
    WebViewFragment fragment = new WebViewFragment();
    // The url goes in the arguments, so it is still there when the framework recreates the
    // fragment.
    Bundle args = new Bundle();
    args.putString("url", url);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    WebView webView = new WebView(activity);
    // With a WebViewClient set, links on the page load in this view instead of leaving for another
    // app.
    webView.setWebViewClient(new WebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(getArguments().getString("url"));
    return webView;
  }

  @Override
  public boolean requiresNetwork() {
    return true;
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "FragmentWebView";
  }
}

/*
 * Builds a donation screen with six preset amount buttons (18 to 360) and an "other amount"
 * button. Each button ends by replacing the placeholder AMTTOPAY in activity.shulData.donateUrl
 * with an amount and opening that URL, but only when the activity's network check passes. Each
 * preset button stores its amount as its view tag, and the shared click listener reads it back. An
 * optional message from details.donateMessage is rendered as HTML with tappable links.
 */
package com.lorlazo.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlazo.app7648.R;

public class DonateFragment extends BaseFragment {

  private TextView sponsorText;
  private LinearLayout amountLayout18;
  private LinearLayout amountLayout36;
  private LinearLayout amountLayout50;
  private LinearLayout amountLayout100;
  private LinearLayout amountLayout180;
  private LinearLayout amountLayout360;
  private LinearLayout otherAmountLayout;

  /**
   * Looks up the amount layouts and the message view. Unlike the other screens, onViewReady calls
   * this and rebinds everything on every call, restored or not.
   */
  private void initViews() {
    sponsorText = (TextView) findView(R.id.tvSponsor);
    amountLayout18 = (LinearLayout) findView(R.id.layout18);
    amountLayout36 = (LinearLayout) findView(R.id.layout36);
    amountLayout50 = (LinearLayout) findView(R.id.layout50);
    amountLayout100 = (LinearLayout) findView(R.id.layout100);
    amountLayout180 = (LinearLayout) findView(R.id.layout180);
    amountLayout360 = (LinearLayout) findView(R.id.layout360);
    otherAmountLayout = (LinearLayout) findView(R.id.layoutOtherAmount);
  }

  @Override
  public String getTitle(Context context) {
    return context.getString(R.string.donate);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_donate, container, false);
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onViewReady(Bundle savedInstanceState, com.rustybrick.app.managed.ManagedFragment.ViewState savedState) {
    super.onViewReady(savedInstanceState, savedState);
    initViews();

    DonateClickListener clickListener = new DonateClickListener();
    amountLayout18.setOnClickListener(clickListener);
    amountLayout36.setOnClickListener(clickListener);
    amountLayout50.setOnClickListener(clickListener);
    amountLayout100.setOnClickListener(clickListener);
    amountLayout180.setOnClickListener(clickListener);
    amountLayout360.setOnClickListener(clickListener);
    otherAmountLayout.setOnClickListener(clickListener);

    // The first child of each layout is cast to TextView and labelled with the currency symbol
    // plus the amount, so "$" and "18" give "$18". The bare amount is stored as the tag, so the
    // click handler never has to parse the label.
    String[] amounts = new String[] { "18", "36", "50", "100", "180", "360" };
    TextView amount18TextView = (TextView)amountLayout18.getChildAt(0);
    amount18TextView.setText(activity.shulData.details.currencySymbol + amounts[0]);
    amountLayout18.setTag(amounts[0]);

    TextView amount36TextView = (TextView)amountLayout36.getChildAt(0);
    amount36TextView.setText(activity.shulData.details.currencySymbol + amounts[1]);
    amountLayout36.setTag(amounts[1]);

    TextView amount50TextView = (TextView)amountLayout50.getChildAt(0);
    amount50TextView.setText(activity.shulData.details.currencySymbol + amounts[2]);
    amountLayout50.setTag(amounts[2]);

    TextView amount100TextView = (TextView)amountLayout100.getChildAt(0);
    amount100TextView.setText(activity.shulData.details.currencySymbol + amounts[3]);
    amountLayout100.setTag(amounts[3]);

    TextView amount180TextView = (TextView)amountLayout180.getChildAt(0);
    amount180TextView.setText(activity.shulData.details.currencySymbol + amounts[4]);
    amountLayout180.setTag(amounts[4]);

    TextView amount360TextView = (TextView)amountLayout360.getChildAt(0);
    amount360TextView.setText(activity.shulData.details.currencySymbol + amounts[5]);
    amountLayout360.setTag(amounts[5]);

    // The message is wrapped in a div that asks for Helvetica and white text, then turned into
    // styled text. Linkify.ALL marks web addresses, email addresses, phone numbers and map
    // addresses as links. Without a message, the view keeps whatever text its layout gives it.
    if (!TextUtils.isEmpty(activity.shulData.details.donateMessage)) {
      String html = String.format("<div style=\"font-family:Helvetica;color:white\">%s</div>", activity.shulData.details.donateMessage);
      sponsorText.setText(Html.fromHtml(html));
      Linkify.addLinks(sponsorText, Linkify.ALL);
      sponsorText.setMovementMethod(LinkMovementMethod.getInstance()); // clicking works
    }
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "FragmentDonate";
  }

  private class DonateClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Every view other than the other-amount layout must carry a String tag, and all six presets
      // have one.
      if (view.getId() == R.id.layoutOtherAmount) {
        showOtherAmountDialog();
      }
      else {
        String amount = ((String)view.getTag());
        // String.replace swaps every occurrence of AMTTOPAY. For example, "...?amt=AMTTOPAY" with
        // tag "36" becomes "...?amt=36". When the network check fails, no URL is opened here.
        String url = activity.shulData.donateUrl.replace("AMTTOPAY", amount);
        if (activity.checkNetworkConnection()) {
          com.rustybrick.util.IntentUtil.openUrl(activity, url);
        }
      }
    }

    /**
     * Shows a dialog with an amount field. OK inserts the typed text into the URL as it stands, so
     * an empty entry leaves the amount blank. Cancel just dismisses the dialog.
     */
    private void showOtherAmountDialog() {
      AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
      dialog.setTitle(R.string.other_amount);
      View view = LayoutInflater.from(activity).inflate(R.layout.dialog_other_amount, null, false);
      dialog.setView(view);
      final EditText input = view.findViewById(R.id.etAmt);
      dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          String amount = input.getText().toString();
          String url = activity.shulData.donateUrl.replace("AMTTOPAY", amount);
          if (activity.checkNetworkConnection()) {
            com.rustybrick.util.IntentUtil.openUrl(activity, url);
          }
        }
      });
      dialog.setNegativeButton(android.R.string.cancel, null);
      dialog.create().show();
      // Posting to the field delays the focus and keyboard request until after the dialog has been
      // shown and the field attached. The request is made only when the input method service is
      // available.
      input.post(new Runnable() {
        @Override
        public void run() {
          InputMethodManager manager = ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE));
          if (manager != null) {
            input.requestFocus();
            manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
          }
        }
      });
    }
  }
}

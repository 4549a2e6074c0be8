/*
 * Builds the home screen: a header chosen by the theme, a three-column grid of navigation items
 * and a footer. On a fresh view, onViewReady inflates the header, applies the matching style and
 * creates the grid. On every call, it binds the civil date, the Hebrew date and the parsha, then
 * refreshes the content. selectHeaderType must run before setupNavGrid, because the style it
 * applies sets cardStyle, and cardStyle picks the grid item layouts. When the activity's
 * installProviderAndRun runs the refresh, the loading indicator is hidden, the grid is redrawn and
 * the sponsor line is filled from shulData.details.
 */
package com.lorlazo.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rustybrick.jewishutil.JewishDate;
import com.rustybrick.jewishutil.Parsha;
import com.rustybrick.util.DateUtil;
import com.rustybrick.util.StringUtil;
import com.rustybrick.widget.AutoShrinkTextView;
import com.rustybrick.widget.BaseViewHolder;
import com.lorlazo.app.model.NavItem;
import com.lorlazo.app7648.R;

public class MainFragment extends BaseFragment {

  private RelativeLayout rootLayout;
  private FrameLayout headerFrame;
  private RecyclerView navGrid;
  private RelativeLayout footerLayout;
  private TextView shareText;
  private ImageView poweredByImage;

  private ImageView logoImage;
  private LinearLayout datesBackground;
  private AutoShrinkTextView englishDateText;
  private AutoShrinkTextView hebrewDateEngText;
  private AutoShrinkTextView hebrewDateHebText;
  private AutoShrinkTextView parshaText;
  private AutoShrinkTextView parshaHebText;
  private TextView sponsorText;

  private ImageView headerImage;
  private NavGridAdapter gridAdapter;
  /**
   * Set by inflateHeader and by the style methods. cardStyle stays null until selectHeaderType has
   * run.
   */
  private HeaderType headerType;
  private CardStyle cardStyle;

  public enum HeaderType {
    DEFAULT,
    LIGHT_IMAGE_HEADER
  }

  public enum CardStyle {
    NORMAL,
    LIGHT
  }

  private void initViews() {
    rootLayout = (RelativeLayout) findView(R.id.layRoot);
    headerFrame = (FrameLayout) findView(R.id.frameHeader);
    navGrid = (RecyclerView) findView(R.id.navGrid);
    footerLayout = (RelativeLayout) findView(R.id.layFooter);
    shareText = (TextView) findView(R.id.tvShareAlt);
    poweredByImage = (ImageView) findView(R.id.ivPoweredByLorlaZo);
  }

  /**
   * The views come from whichever header layout was inflated into headerFrame, so this must run
   * after that inflation. sponsorText is treated as possibly null further down.
   */
  private void initHeaderViews() {
    logoImage = (ImageView) findView(R.id.ivLogo);
    datesBackground = (LinearLayout) findView(R.id.layoutDatesBg);
    englishDateText = (AutoShrinkTextView) findView(R.id.tvEnglishDate);
    hebrewDateEngText = (AutoShrinkTextView) findView(R.id.tvHebrewDateEng);
    hebrewDateHebText = (AutoShrinkTextView) findView(R.id.tvHebrewDateHeb);
    parshaText = (AutoShrinkTextView) findView(R.id.tvParsha);
    parshaHebText = (AutoShrinkTextView) findView(R.id.tvParshaHeb);
    sponsorText = (TextView) findView(R.id.tvSponsor);
    headerImage = (ImageView) findView(R.id.ivHeader);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main, container, false);
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState, com.rustybrick.app.managed.ManagedFragment.ViewState savedState) {
    super.onViewReady(savedInstanceState, savedState);

    // Fields, header, style and grid are set up only for a fresh view. bindDates below runs on
    // every call, so the dates are refreshed even after a restore.
    if (!savedState.restored) {
      initViews();
      selectHeaderType();

      // setup the click handlers
      MainActivity.FooterClickListener footerClickListener = activity.clickHandler;
      poweredByImage.setOnClickListener(footerClickListener);
      shareText.setOnClickListener(footerClickListener);
      if (sponsorText != null) {
        sponsorText.setOnClickListener(footerClickListener);
        sponsorText.setText("");
      }

      setupNavGrid();
    }

    bindDates();
  }

  private void selectHeaderType() {

    // Only the theme value "light_imageHeader" selects the light image header and light style. Any
    // other value gives the default header with the normal style.
    String headerType = MyApplication.from(activity).theme.headerType;
    switch (headerType) {
      case "light_imageHeader":
        inflateHeader(HeaderType.LIGHT_IMAGE_HEADER);
        applyLightStyle();
        break;
      default:
        inflateHeader(HeaderType.DEFAULT);
        applyNormalStyle();
        break;
    }
  }

  private void inflateHeader(HeaderType headerType) {
    this.headerType = headerType;
    // The 0 is only an initial value, since both enum cases assign a layout. The image and logo
    // ids are looked up by theme name only for the light header, and stay null otherwise so no
    // image is set.
    @LayoutRes int layoutId = 0;
    @DrawableRes Integer imageResId = null;
    @DrawableRes Integer logoResId = null;
    switch (headerType) {
      case LIGHT_IMAGE_HEADER:
        layoutId = R.layout.fragment_main_light_image_header;
        imageResId = ResourceLookup.getDrawableId(activity, MyApplication.from(activity).theme.headerImageName);
        logoResId = ResourceLookup.getDrawableId(activity, MyApplication.from(activity).theme.logoImageName);
        break;
      case DEFAULT:
        layoutId =  R.layout.fragment_main_header_default;
        break;
    }

    LayoutInflater inflater = LayoutInflater.from(activity);
    // attachToRoot is true, so the header becomes a child of headerFrame directly. initHeaderViews
    // has to follow, because it finds views inside this header.
    inflater.inflate(layoutId, headerFrame, true);
    initHeaderViews();

    if (imageResId != null) {
      headerImage.setImageResource(imageResId);
    }

    if (logoResId != null) {
      logoImage.setImageResource(logoResId);
    }
  }

  /**
   * The light style changes four things: a light background, tighter grid padding, LIGHT cards,
   * and a white-tinted powered-by image. When the theme supplies a secondary colour, the footer
   * and the English date text are painted with it. This runs only after the light image header is
   * inflated, so englishDateText is already looked up.
   */
  private void applyLightStyle() {
    // set the background
    rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_bg));

    int padding = activity.getResources().getDimensionPixelSize(R.dimen.gridPaddingTight);
    navGrid.setPadding(padding, padding, padding, padding);

    // set the item style
    cardStyle = CardStyle.LIGHT;

    // color the footer background
    Integer footerBgColor = MyApplication.from(activity).theme.getSecondaryColor();
    if (footerBgColor != null) {
      footerLayout.setBackgroundColor(footerBgColor);

      // for light image mode, color the date background
      if (headerType == HeaderType.LIGHT_IMAGE_HEADER) {
        englishDateText.setBackgroundColor(footerBgColor);
      }
    }
    DrawableCompat.setTint(poweredByImage.getDrawable(), Color.WHITE);
  }

  /**
   * The normal style sets NORMAL cards and paints the dates background with the primary colour,
   * but only when the theme supplies one.
   */
  private void applyNormalStyle() {
    // set the item style
    cardStyle = CardStyle.NORMAL;

    // color the date background
    Integer dateBgColor = MyApplication.from(activity).theme.getPrimaryColor();
    if (dateBgColor != null) datesBackground.setBackgroundColor(dateBgColor);
  }

  /**
   * The grid has three columns. NavSpanLookup lets a last item that would sit alone span the whole
   * row. With auto-measure on and nested scrolling off, the RecyclerView is sized to its content.
   * The items come from MyApplication.navItems and are held by the adapter as given.
   */
  private void setupNavGrid() {
    gridAdapter = new NavGridAdapter(MyApplication.from(activity).navItems, cardStyle);
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
    layoutManager.setSpanSizeLookup(new NavSpanLookup());
    navGrid.setLayoutManager(layoutManager);
    navGrid.setNestedScrollingEnabled(false);
    navGrid.setHasFixedSize(true);
    layoutManager.setAutoMeasureEnabled(true);
    navGrid.setAdapter(gridAdapter);
  }

  private void bindDates() {
    JewishDate jewishDate = new JewishDate();
    // The civil date is the JewishDate's calendar time, formatted with
    // DateUtil.DISPLAY_DATE_FORMAT.
    englishDateText.setText(DateUtil.DISPLAY_DATE_FORMAT.format(jewishDate.calendar.getTime()));

    hebrewDateEngText.setText(jewishDate.getHebrewDateEnglish());
    hebrewDateHebText.setText(jewishDate.getHebrewDateHebrew());

    Parsha jewishDateParsha = new Parsha();
    // The in-Israel setting is applied after the Hebrew date strings are read and before the date
    // is handed to Parsha.
    jewishDate.setInIsrael(MyApplication.from(activity).settings.inIsrael);
    jewishDateParsha.setDate(jewishDate);
    parshaText.setText(jewishDateParsha.getName());
    parshaHebText.setText(jewishDateParsha.getHebrewName());

    refreshContent();
  }

  /**
   * The loading indicator is shown only while shulData is still null, and the runnable always
   * hides it. The runnable reads shulData.details without a null check, so shulData must be set by
   * the time installProviderAndRun runs it.
   */
  private void refreshContent() {
    if (activity.shulData == null) activity.showLoading();
    activity.installProviderAndRun(new Runnable() {
      @Override
      public void run() {
        activity.hideLoading();
        gridAdapter.notifyDataSetChanged();

        if (sponsorText != null) {
          String sponsorMessage = activity.shulData.details.sponsorMessage;
          if (!TextUtils.isEmpty(sponsorMessage)) {
            // A sponsor message takes priority. Each literal backslash-n pair in it becomes the
            // system line separator, so "Kiddush\nby the Cohens" shows on two lines. Without a
            // message, a sponsor name is placed into the sponsored_by_ format string, and an empty
            // name clears the view.
            String sponsorLines = sponsorMessage.replace("\\n", System.getProperty("line.separator"));
            sponsorText.setText(sponsorLines);
          }
          else {
            String sponsorName = activity.shulData.details.sponsor;
            if (TextUtils.isEmpty(sponsorName)) {
              sponsorText.setText("");
            }
            else {
              sponsorText.setText(String.format(activity.getString(R.string.sponsored_by_), sponsorName));
            }
          }
        }
      }
    });
  }

  public class NavGridAdapter extends RecyclerView.Adapter<NavItemHolder> {

    private final NavItem[] items;
    private final @LayoutRes int itemLayoutRes;
    private final @LayoutRes int fullSpanLayoutRes;

    /**
     * LIGHT cards use the light item and full-span layouts. NORMAL, and any other value, use the
     * regular ones.
     */
    NavGridAdapter(NavItem[] items, CardStyle cardStyle) {
      this.items = items;
      switch (cardStyle) {
        case LIGHT:
          itemLayoutRes = R.layout.item_grid_light;
          fullSpanLayoutRes = R.layout.item_grid_full_span_light_footer;
          break;
        case NORMAL:
        default:
          itemLayoutRes = R.layout.item_grid;
          fullSpanLayoutRes = R.layout.item_grid_full_span;
          break;
      }
    }

    @Override
    public NavItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // View type 1 gets the full-span layout. Every other position gets the regular item layout.
      if (viewType == 1) {
        view = LayoutInflater.from(parent.getContext()).
            inflate(fullSpanLayoutRes, parent, false);
      }
      else {
        view = LayoutInflater.from(parent.getContext()).
            inflate(itemLayoutRes, parent, false);
      }
      return new NavItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NavItemHolder holder, int position) {
      NavItem item = items[position];
      holder.bind(item);
    }

    @Override
    public int getItemCount() {
      return items.length;
    }

    @Override
    public int getItemViewType(int position) {
      // look for the final item
      if ((items.length % 3 == 1) && (position == items.length - 1)) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * The click listener is attached once, in the constructor. bind stores the link and the external
   * flag on the holder, and onClick reads them, so a recycled holder always opens the item it
   * currently shows.
   */
  public class NavItemHolder extends BaseViewHolder implements View.OnClickListener {

    private LinearLayout itemLayout;
    private ImageView iconImage;
    private TextView overlayText;
    private TextView labelText;
    private String itemUrl;
    private boolean isExternal;

    private void initViews() {
      itemLayout = (LinearLayout) findView(R.id.layoutItem);
      iconImage = (ImageView) findView(R.id.ivItem);
      overlayText = (TextView) findView(R.id.tvItemOverlay);
      labelText = (TextView) findView(R.id.tvItem);
    }

    NavItemHolder(View view) {
      super(view);
      initViews();
      itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      activity.handleLink(itemUrl, isExternal);
    }

    void bind(NavItem item) {
      @DrawableRes int drawableRes = item.getIconResId(iconImage.getContext());
      iconImage.setImageResource(drawableRes);
      labelText.setText(item.title);
      itemUrl = item.link;
      isExternal = StringUtil.parseBoolean(item.external);

      // ugly hack alert: check for the donate button and show the currency symbol
      if (overlayText != null) {
        if (drawableRes == R.drawable.donate && activity.shulData != null) {
          overlayText.setVisibility(View.VISIBLE);
          overlayText.setText(activity.shulData.details.currencySymbol);
        }
        else {
          overlayText.setVisibility(View.GONE);
        }
      }
    }
  }

  public class NavSpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
      int itemType = gridAdapter.getItemViewType(position);
      switch (itemType) {
        case 0:
          return 1;
        case 1:
          return 3;
        default:
          return -1;
      }
    }
  }

  @NonNull
  @Override
  public String getFragmentName() {
    return "FragmentMain";
  }

  @Override
  public String getTitle(Context context) {
    return "Riverside Congregation";
  }
}

// Replacement for the com.rustybrick library (not served), written from this app's calls: a one-line TextView that shrinks
// its text, down to 8 px, until it fits its width.
package com.rustybrick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoShrinkTextView extends TextView {
  public AutoShrinkTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    while (width > 0 && getTextSize() > 8 && getPaint().measureText(getText().toString()) > width)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

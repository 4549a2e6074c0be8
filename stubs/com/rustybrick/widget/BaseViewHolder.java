// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  public View findView(int id) {
    return itemView.findViewById(id);
  }
}

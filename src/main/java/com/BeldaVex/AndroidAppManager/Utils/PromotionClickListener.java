/*
 * Click handler for the promotion button that cycles through the adapter's adUrls, keeping its
 * place in next.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Each click opens the next of the adapter's adUrls, from the first, wrapping after the last.
 */
class PromotionClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;
  private int next;

  PromotionClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.adUrls[this.next]));
    // Advanced before the start, so a start that throws still moves on; with six addresses, for
    // example, next goes from 5 back to 0.
    this.next = (this.next + 1) % this.adapter.adUrls.length;
    this.adapter.activity.startActivity(intent);
  }
}

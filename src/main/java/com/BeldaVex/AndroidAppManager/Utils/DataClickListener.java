/*
 * On click, opens the wireless and network settings screen through the adapter's activity rather
 * than changing mobile data directly.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.view.View;

class DataClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  DataClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
	  Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
	  this.adapter.activity.startActivity(intent);
  }
}

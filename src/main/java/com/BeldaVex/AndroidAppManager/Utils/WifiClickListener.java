/*
 * On click, opens the system Wi-Fi settings screen through the adapter's activity; Wi-Fi state
 * itself is not changed.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.view.View;

class WifiClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  WifiClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    this.adapter.activity.startActivity(intent);
  }
}

/*
 * Opens the system airplane-mode settings screen when its view is clicked, starting it through the
 * adapter's public activity field.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.view.View;

class AirplaneModeClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  AirplaneModeClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
    this.adapter.activity.startActivity(intent);
  }
}

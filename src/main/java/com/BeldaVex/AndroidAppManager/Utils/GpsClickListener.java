/*
 * Click handler for the GPS toggle; it starts the location settings screen through the adapter's
 * activity.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system location settings screen rather than switching GPS itself.
 */
class GpsClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  GpsClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    // The adapter's activity must be set; a null one throws here.
    this.adapter.activity.startActivity(intent);
  }
}

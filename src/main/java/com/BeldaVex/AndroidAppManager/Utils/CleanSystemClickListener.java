/*
 * Click handler for the clean button, driving two adapter calls in order.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.View;

/**
 * Kills background apps, then redraws the RAM figures and chart.
 */
class CleanSystemClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  CleanSystemClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    this.adapter.killBackgroundApps();
    // Runs after the kill, so the refresh shows the memory it freed.
    this.adapter.updateRamStats();
  }
}

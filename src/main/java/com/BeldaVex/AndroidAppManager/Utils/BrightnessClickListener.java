/*
 * Passes the brightness toggle's checked state to the adapter on each click.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.view.View;

/**
 * Turns automatic brightness on while the toggle is checked and off while it is not.
 */
class BrightnessClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  BrightnessClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    // A toggle button flips before calling its listener, so this is already the new state.
    this.adapter.setAutoBrightness(this.adapter.brightnessToggle.isChecked());
  }
}

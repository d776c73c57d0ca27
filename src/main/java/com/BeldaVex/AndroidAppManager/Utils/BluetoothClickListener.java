/*
 * Opens the system Bluetooth settings screen on click, through the activity held by the
 * ToolsPagerAdapter given at construction; Bluetooth itself is not switched here.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.content.Intent;
import android.view.View;

class BluetoothClickListener implements View.OnClickListener
{
  final ToolsPagerAdapter adapter;

  BluetoothClickListener(ToolsPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
	  Intent intent = new Intent();
	  intent.setAction("android.settings.BLUETOOTH_SETTINGS");
	  this.adapter.activity.startActivity(intent);
  }
}

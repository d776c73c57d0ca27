/*
 * Plain data record for one pie slice, read and written directly through its public fields.
 */
package com.BeldaVex.AndroidAppManager.Utils;

/**
 * One slice of View_PieChart: its fill colour, its value out of the chart's total, and its label.
 */
public class PieSliceData
{
  public int color;
  public int value;
  public String label;
}

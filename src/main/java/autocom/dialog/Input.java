/*
 * Describes one dialog input control: its TYPE_ kind, plus either a list of values with a default
 * index or a numeric range with value, interval, step and onMax. The constructor chosen decides
 * which half is filled, and the other half keeps its zero or null defaults.
 */
package autocom.dialog;

import java.io.Serializable;

public class Input
  implements Serializable
{
  public static final int TYPE_EDIT = 1;
  public static final int TYPE_COMBOBOX = 2;
  public static final int TYPE_PROGRESSBAR = 3;
  public static final int TYPE_CODE = 4;
  public static final int TYPE_CHECKBOX = 5;
  public static final int TYPE_PASSWORD = 6;
  public int type;
  public String[] values;
  public int defaultIndex;
  public int min = 0;
  public int max = 0;
  public int value = 0;
  public int interval = 0;
  public int step = 0;
  public int onMax = 0;

  public Input(int type, String[] values, int defaultIndex)
  {
    this.type = type;
    this.values = values;
    this.defaultIndex = defaultIndex;
    this.min = 0;
    this.max = 0;
    this.interval = 0;
    this.step = 0;
    this.onMax = 0;
  }

  /**
   * Here values stays null and defaultIndex stays 0, because only the first constructor fills the
   * list half.
   */
  public Input(int type, int min, int max, int value, int interval, int step)
  {
    this.type = type;
    this.min = min;
    this.max = max;
    this.value = value;
    this.interval = interval;
    this.step = step;
    this.onMax = 0;
  }

  public Input(int type, int min, int max, int value, int interval, int step, int onMax)
  {
    this.type = type;
    this.min = min;
    this.max = max;
    this.value = value;
    this.interval = interval;
    this.step = step;
    this.onMax = onMax;
  }
}

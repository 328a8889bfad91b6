/*
 * Serializable record of a dialog's outcome. The two constructors differ only in whether the
 * dependency is an int index or a String, leaving the other at 0 or null, and both start isChecked
 * false.
 */
package autocom.dialog;

import java.io.Serializable;

public class InputResult
  implements Serializable
{
  public int input;
  public int selectedIndex;
  public String dependencyValue;
  public int dependencyIndex;
  public boolean isChecked;

  public InputResult(int input, int selectedIndex, int dependencyIndex)
  {
    this.input = input;
    this.selectedIndex = selectedIndex;
    this.dependencyIndex = dependencyIndex;
    this.isChecked = false;
  }

  public InputResult(int input, int selectedIndex, String dependencyValue) {
    this.input = input;
    this.selectedIndex = selectedIndex;
    this.dependencyValue = dependencyValue;
    this.isChecked = false;
  }

  /**
   * Rebuilds through the index constructor, then copies dependencyValue and isChecked, so all five
   * fields match the original.
   */
  @Override
  public Object clone()
  {
    InputResult r = new InputResult(this.input, this.selectedIndex, this.dependencyIndex);
    r.dependencyValue = this.dependencyValue;
    r.isChecked = this.isChecked;
    return r;
  }
}

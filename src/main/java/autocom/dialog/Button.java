/*
 * Serializable, mutable pair of a dialog button's label and its status, which is one of the
 * STATUS_ constants.
 */
package autocom.dialog;

import java.io.Serializable;

public class Button
  implements Serializable
{
  public static final int STATUS_PREVIOUS = -1;
  public static final int STATUS_ENABLED = 0;
  public static final int STATUS_DISABLED = 1;
  public static final int STATUS_HIDDEN = 2;
  public String text = "";
  public int status = 0;

  public Button(String text, int status)
  {
    this.text = text;
    this.status = status;
  }

  /**
   * A text-only button gets status -1, which is STATUS_PREVIOUS. A status-only button gets an
   * empty label.
   */
  public Button(String text) {
    this.text = text;
    this.status = -1;
  }

  public Button(int status) {
    this.text = "";
    this.status = status;
  }
}

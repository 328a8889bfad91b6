/*
 * Mutable settings object for showTrailerConfigurationDialog. HasHelp is true only for a positive
 * HelpID, so the default 0 or any negative id means no help.
 */
package autocom.dialog;

import wow.basic.diagnosis.ResourceIdentifier;

public class TrailerConfigurationDialog
{
  public ResourceIdentifier[] ConfigurationSections;
  public int PrimaryConfigurationSection = -1;
  public String DialogTitle = "";
  public String FreeTextHeader = "";
  public String FreeText = "";
  public int DialogIcon = 15;
  public int HelpID = 0;
  public boolean AllFieldsRequired = true;
  public boolean UserCanceled = false;

  public boolean HasHelp() {
    if (this.HelpID > 0) {
      return true;
    }
    return false;
  }
}

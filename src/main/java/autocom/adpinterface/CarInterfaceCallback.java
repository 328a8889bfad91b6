/*
 * Methods a host implements for this package, covering resources, lookup tables, confirmations,
 * debug output, oscilloscope data and component and battery events.
 */
package autocom.adpinterface;

import autocom.dialog.ACDialogInterface;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;

import wow.basic.diagnosis.Code;

/** Callback f\u00fcr CarInterface */
public interface CarInterfaceCallback extends ACDialogInterface{
  public String getResource(int id);
  public LookupTable getLookupTable(String tableName);
  public String getConfirm(String txt1, String txt2);
  public boolean checkIfSerialNumberIsSpecialCase(String serialNumber);
  public void debugMessage(String s);
  public void debugMessage(String s, int i);
  /**
   * The simulator thread calls this for each channel of a package, with a shared count, id 1 to 4,
   * and packageSize values.
   */
  public void receiveOscData(int count, int id, int[] data);
  public String getLabelText(String id);
  public LookupCode[] getLookupOBDCodes(String programID, String[] codeArray);
  public String[] getVehicleSelection();
  public void onActivatedVAGComponent(boolean b, Code code, boolean x, int count);
  public void onDeactivatedComponent();
  public int getInstalledHardwareType();
  public void onBatteryStatus(int count, double bat);
}

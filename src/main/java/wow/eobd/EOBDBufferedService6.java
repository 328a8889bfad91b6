/*
 * Reads service 6 test results through an EOBDInterface and turns them into EOBDValueSensorTest
 * objects with units, formatted strings and numeric values. A 0x100-entry support table is filled
 * first, either by readStaticVars from the interface's supported-function bitmaps or by
 * readStaticVarsAlternative probing TIDs 1 to 0x0A one request at a time. getSupportedTids and
 * getValuesForTid only consult that table, so until one of the read methods has run they report
 * nothing. On CAN the argument is used as a MID, and each result is labelled with localized MID
 * and TID names fetched through the callback. Otherwise results are requested per TID and labelled
 * with a fixed mnemonic.
 */
package wow.eobd;

import autocom.eobd.EobdInterfaceCallback;

import wow.eobd.results.EOBDResultMonitorTest;
import wow.eobd.results.EOBDResultSensorTest;
import wow.eobd.values.EOBDValueSensorTest;

public class EOBDBufferedService6 {

  /**
   * Standard test IDs 0x01 to 0x0A; calcId and calcMnemonic treat only this range as standard, and
   * getTIDName maps each one to a localized resource.
   */
  public static final int VAL_RICH_TO_LEAN_TRESHOLD = 0x01; 
  public static final int VAL_LEAN_TO_RICH_TRESHOLD = 0x02; 
  public static final int VAL_LOW_SENSOR_VOLTAGE = 0x03;
  public static final int VAL_HIGH_SENSOR_VOLTAGE = 0x04;
  public static final int VAL_RICH_TO_LEAN_SWITCH_TIME = 0x05; 
  public static final int VAL_LEAN_TO_RICH_SWITCH_TIME = 0x06; 
  public static final int VAL_MINIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE = 0x07; 
  public static final int VAL_MAXIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE = 0x08; 
  public static final int VAL_TIME_BETWEEN_TRANSITIONS = 0x09; 
  public static final int VAL_SENSOR_PERIOD = 0x0A; 
 
  private EOBDInterface  source;
  private EobdInterfaceCallback callback;
  
  /**
   * Every unit, value string, display string and double value produced here is derived through
   * this definition, which is built from the same callback used for text.
   */
  private EOBDUnitAndScalingDefinition  def;
   
  /**
   * Cleared at the start of each reload and set only after the table has been assigned, so it
   * stays false when a read throws part way.
   */
  private boolean staticVarsRead = false;
  /**
   * Indexed by TID, or by MID on CAN, and therefore any index passed in must be 0 to 0xFF. It
   * starts all false, so lookups find nothing until a read method fills it. Indices that are
   * multiples of 0x20 hold support-bitmask flags rather than tests.
   */
  private boolean[] functions6Supported = new boolean[0x100];
  
  public EOBDBufferedService6(EOBDInterface forInterface, EobdInterfaceCallback callback) {
    source = forInterface;
    this.callback = callback;
    def = new EOBDUnitAndScalingDefinition(callback);
  }

  /**
   * Fetches the supported-function bitmaps and flattens them into one table via
   * concatBooleanArrays. If either call throws, the old table is kept and the exception
   * propagates.
   */
  public void readStaticVars() throws EOBDException {
    staticVarsRead = false;
    functions6Supported = source.concatBooleanArrays(source.getSupportedService06Functions());
    staticVarsRead = true;  
  }

  /**
   * Sends one service 6 request and turns the outcome into a flag: any exception, of whatever
   * type, is swallowed and reported as false.
   */
  private boolean tryFunction6(int tid) {
    try {
      source.service6(tid);
      return true;
    }
    catch(Exception ex) {     
    }
    return false;

  }
  /**
   * Probes TID 0x00 and returns true only if that request completed without an exception.
   */
  public boolean checkForFastInit() {
    if( tryFunction6(0x00) )  return true;
    return false;
  }
  
  /**
   * Rebuilds the table by probing, so only indices 1 to 0x0A can end up true and all bitmask
   * entries stay false. Each probe is a separate request, and probe failures are swallowed rather
   * than thrown.
   */
  public void readStaticVarsAlternative() throws EOBDException {
    staticVarsRead = false;
    functions6Supported = new boolean[0x100];
    for (int n=0;n<0x100;n++) functions6Supported[n] = false;
    for (int tid=1;tid<=0x0A;tid++) {
      if( tryFunction6(tid) ) functions6Supported[tid]=true;
    }
    staticVarsRead = true;  
  }

  /**
   * Maps TIDs outside 1 to 0x0A to 0, for example 0x05 gives 5 and 0x0B gives 0.
   */
  private int calcId(int tid) {
    if( (tid < 1) || (tid > 0x0A) )  return 0;
    else  return tid;
  }
  
  /**
   * Yields the last two lowercase hex digits: 5 gives "05", 0x1F gives "1f", and 0x123 gives
   * "0123" cut to "23".
   */
  private String formHex2(int i) {
    String s =  "0"+Integer.toHexString(i);
    return  s.substring(s.length()-2);
  }
  
  /**
   * Non-standard IDs get a hex suffix, for example 0x0B gives "NON_STANDARD_TID_0b".
   */
  private String calcMnemonic(int tid) {
    switch( tid) {
      case 0x01:  return "VAL_RICH_TO_LEAN_TRESHOLD";
      case 0x02 : return "VAL_LEAN_TO_RICH_TRESHOLD";
      case 0x03:  return "VAL_LOW_SENSOR_VOLTAGE";
      case 0x04 : return "VAL_HIGH_SENSOR_VOLTAGE";
      case 0x05:  return "VAL_RICH_TO_LEAN_SWITCH_TIME";
      case 0x06 : return "VAL_LEAN_TO_RICH_SWITCH_TIME";
      case 0x07:  return "VAL_MINIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE";
      case 0x08 : return "VAL_MAXIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE";
      case 0x09:  return "VAL_TIME_BETWEEN_TRANSITIONS";
      case 0x0A:  return "VAL_SENSOR_PERIOD";
      default:    return "NON_STANDARD_TID_"+formHex2(tid);
    }
  }

  /**
   * Scans all 0x100 entries, collects the set ones into a scratch array, then copies only the
   * filled part so the result has exact length. For example, a table with 0x00, 0x01 and 0x05 set
   * yields {1, 5}, because 0x00 is a bitmask slot.
   */
  public int[] getSupportedTids() {
    int[] tmp = new int[0x100];
    int tmpFull = 0;
    for (int n=0;n<0x100;n++) {
      // every 0x20th entry is a support bitmask, not a test
      if ( functions6Supported[n] && ((n%0x20)!=0) ) {
        tmp[tmpFull]=n;
        tmpFull++;
      }
    }
    int[] result = new int[tmpFull];
    System.arraycopy(tmp,0,result,0,tmpFull);
    return result;
  }

  int[] getSupportedComponents() {
    return null;
  }

  /**
   * Returns an empty array when the entry is unsupported, when it is a bitmask slot, or when a
   * communication error occurs with ignoreErrors set. Other EOBDException types always propagate.
   */
  public EOBDValueSensorTest[] getValuesForTid(int tid, boolean ignoreErrors) throws EOBDException {
    EOBDValueSensorTest[]  result;
    if ( source.isCan() ) {
      // The argument is kept as the MID because tid is reassigned per result below.
      int mid = tid;
      EOBDResultMonitorTest[]  tmp = new EOBDResultMonitorTest[0];
      // Multiples of 0x20 are skipped because they are bitmask entries, not monitors.
      if ( functions6Supported[mid] && ((mid%0x20)!=0)  ) {
        try {
          tmp =  source.getMonitorTestResults(mid);
        }
        catch (EOBDExceptionCommunicationError  ex) {
          // Only EOBDExceptionCommunicationError and its subclasses, such as
          // EOBDExceptionProtocol, are caught here.
          if ( ! ignoreErrors)  throw ex;
          else  tmp = new EOBDResultMonitorTest[0];
        }
      }
      result = new EOBDValueSensorTest[tmp.length];
      for (int n = 0; n < tmp.length; n++) {
        // The reported TID comes from each response's par field rather than from the argument, so
        // one MID can yield several different TIDs.
        tid = tmp[n].par;
        EOBDResultSensorTest  snTest = new EOBDResultSensorTest(tmp[n]);
        // Display strings come from getDisplayString, while the CAN-only values below use
        // getValueString on the same unit-and-scaling code.
        snTest.setDisplayTestValue( def.getDisplayString(snTest.unitAndScaling, tmp[n].testValue ) );
        snTest.setDisplayTestLimit( def.getDisplayString(snTest.unitAndScaling, snTest.testLimit ) );
        // CAN-only backward compatibility values:
        snTest.setMinTestLimitForCAN( def.getValueString(snTest.unitAndScaling, tmp[n].minimumTestLimit) );
        snTest.setMaxTestLimitForCAN( def.getValueString(snTest.unitAndScaling, tmp[n].maximumTestLimit) );
        snTest.setTestValueForCAN( def.getValueString(snTest.unitAndScaling, tmp[n].testValue) );
        snTest.setUnitForCAN( def.getUnit(snTest.unitAndScaling) );
        // The description joins the MID and TID names, for example MID 0x21 with par 0x01 gives
        // the catalyst text, the monitoring text, "B1", " - ", then the rich-to-lean threshold
        // text. This branch passes true as the last argument, whereas the non-CAN branch passes
        // false.
        result[n] = new EOBDValueSensorTest(tid, getDescriptionCAN(mid, tid), snTest, true);
        result[n].setUnit( def.getUnit(snTest.unitAndScaling) );
        // Value and limit are taken from the snTest fields value and max, not reformatted through
        // def as in the non-CAN branch.
        result[n].setTestValue(snTest.value);
        result[n].setTestLimit(snTest.max);
        result[n].setDoubleTestValue( def.calculateDoubleValue(snTest.unitAndScaling, snTest.testValue));
        result[n].setDoubleTestLimit( def.calculateDoubleValue(snTest.unitAndScaling, snTest.testLimit));
      }
    }
    else {
      // Outside CAN the argument is a plain TID and indexes the table directly.
      EOBDResultSensorTest[]  tmp = new EOBDResultSensorTest[0];
      if ( functions6Supported[tid] && ((tid%0x20)!=0) ) {
        try {
          tmp = source.getSensorTestResults(tid);
        }
        catch (EOBDExceptionCommunicationError ex) {
          if ( ! ignoreErrors)  throw ex;
          else  tmp = new EOBDResultSensorTest[0];
        }
      }
      result = new EOBDValueSensorTest[tmp.length];
      for (int n = 0; n < tmp.length; n++) {
        // All entries from one call share the id and mnemonic of the argument, with id 0 for TIDs
        // outside 1 to 0x0A.
        result[n] = new EOBDValueSensorTest(calcId(tid), calcMnemonic(tid), tmp[n],false);
        result[n].setUnit( def.getUnit(tmp[n].unitAndScaling) );
        result[n].setTestValue( def.getValueString(tmp[n].unitAndScaling, tmp[n].testValue ) );
        result[n].setTestLimit( def.getValueString(tmp[n].unitAndScaling, tmp[n].testLimit ) );
        result[n].setDoubleTestValue( def.calculateDoubleValue(tmp[n].unitAndScaling, tmp[n].testValue) );
        result[n].setDoubleTestLimit( def.calculateDoubleValue(tmp[n].unitAndScaling, tmp[n].testLimit) );
      }
    }
    return result;
  }

  EOBDValueSensorTest[] getValuesForComponent(int component) {
    return null; 
  }

  
  /* Change of names supports the internationalisation.  
   * Call multiple descriptions possible e.g. for Bank-1 and Bank-2 etc.
   */ 
  
  private String getDescriptionCAN(int mid, int tid) {
    // The result always has the form "<MID name> - <TID name>", with each part falling back to a
    // generic resource when unknown.
    return  getMIDName(mid)  + " - " + getTIDName(tid);
  }
  
  /**
   * Within each block the low part of the MID selects bank and sensor. For 0x01 to 0x10, bank is
   * (mid-1)/4+1 and sensor is (mid-1)%4+1, so 0x06 gives "B2-S2". 0x41 to 0x50 follow the same
   * scheme but without the hyphen. 0xA2 to 0xAD give cylinders 1 to 12, that is mid minus 0xA1.
   * Any MID not listed gets RES_NON_STANDARD.
   */
  private String getMIDName(int mid) {
    switch (mid) {
      case 0x01: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1-S1";
      case 0x02: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1-S2";
      case 0x03: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1-S3";
      case 0x04: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1-S4";
      case 0x05: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2-S1";
      case 0x06: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2-S2";
      case 0x07: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2-S3";
      case 0x08: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2-S4";
      case 0x09: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3-S1";
      case 0x0A: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3-S2";
      case 0x0B: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3-S3";
      case 0x0C: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3-S4";
      case 0x0D: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4-S1";
      case 0x0E: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4-S2";
      case 0x0F: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4-S3";
      case 0x10: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4-S4";
      case 0x21: return getText(EobdInterfaceCallback.RES_CATALYST)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING) +" B1";
      case 0x22: return getText(EobdInterfaceCallback.RES_CATALYST)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING) +" B2";
      case 0x23: return getText(EobdInterfaceCallback.RES_CATALYST)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING) +" B3";
      case 0x24: return getText(EobdInterfaceCallback.RES_CATALYST)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING) +" B4";
      case 0x31: return "EGR "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" B1";
      case 0x32: return "EGR "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" B2";
      case 0x33: return "EGR "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" B3";
      case 0x34: return "EGR "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" B4";
      // The EVAP labels use fixed literal suffixes instead of resource text.
      case 0x39: return "EVAP "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" (Cap Off)";
      case 0x3A: return "EVAP "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" (0.090)";
      case 0x3B: return "EVAP "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" (0.040)";
      case 0x3C: return "EVAP "
          +getText(EobdInterfaceCallback.RES_MONITORING) +" (0.020)";
      case 0x3D: return getText(EobdInterfaceCallback.RES_PURGE_FLOW)
           +" "+getText(EobdInterfaceCallback.RES_MONITORING);
      case 0x41: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1S1";
      case 0x42: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1S2";
      case 0x43: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1S3";
      case 0x44: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1S4";
      case 0x45: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2S1";
      case 0x46: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2S2";
      case 0x47: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2S3";
      case 0x48: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2S4";
      case 0x49: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3S1";
      case 0x4A: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3S2";
      case 0x4B: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3S3";
      case 0x4C: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3S4";
      case 0x4D: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4S1";
      case 0x4E: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4S2";
      case 0x4F: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4S3";
      case 0x50: return getText(EobdInterfaceCallback.RES_OXYGEN_SENSOR)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4S4";
      case 0x61: return getText(EobdInterfaceCallback.RES_AIR_FUEL)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B1";
      case 0x62: return getText(EobdInterfaceCallback.RES_AIR_FUEL)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B2";
      case 0x63: return getText(EobdInterfaceCallback.RES_AIR_FUEL)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B3";
      case 0x64: return getText(EobdInterfaceCallback.RES_AIR_FUEL)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" B4";
      case 0x71: return getText(EobdInterfaceCallback.RES_EEVT)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" 1";
      case 0x72: return getText(EobdInterfaceCallback.RES_EEVT)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" 2";
      case 0x73: return getText(EobdInterfaceCallback.RES_EEVT)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" 3";
      case 0x74: return getText(EobdInterfaceCallback.RES_EEVT)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)+" 4";
      // This block looks up its label by the numeric resource id 4015 directly, not by a named
      // callback constant.
      case 0x81: return getText(4015)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)
          +" B1";
      case 0x82: return getText(4015)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)
          +" B2";
      case 0x83: return getText(4015)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)
          +" B3";
      case 0x84: return getText(4015)
          +" "+getText(EobdInterfaceCallback.RES_MONITORING)
          +" B4";
      case 0xA1: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " "
          +getText(EobdInterfaceCallback.RES_MISSFIRE);
      case 0xA2: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 1 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA3: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 2 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA4: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 3 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA5: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 4 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA6: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 5 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA7: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 6 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA8: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 7 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xA9: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 8 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xAA: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 9 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xAB: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 10 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xAC: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 11 "
          +getText(EobdInterfaceCallback.RES_HIGH);
      case 0xAD: return getText(EobdInterfaceCallback.RES_CYLINDER) + " "
          +getText(EobdInterfaceCallback.RES_MONITORING) + " 12 "
          +getText(EobdInterfaceCallback.RES_HIGH);

      // Unlisted MIDs, including gaps such as 0x11 to 0x20 and 0x35 to 0x38, land here.
      default: return getText(EobdInterfaceCallback.RES_NON_STANDARD);
    }
  }
    
  /**
   * Standard TIDs 1 to 0x0A map to their own resources, 0x11 gives a literal and 0x12 gives
   * RES_O2CUR. Unlike calcMnemonic, the fallback carries no hex suffix.
   */
  private String getTIDName(int tid) {
    switch (tid) {
      case VAL_RICH_TO_LEAN_TRESHOLD: return 
          getText(EobdInterfaceCallback.RES_RICH_TO_LEAN_TRESHOLD_VOLTAGE);
      case VAL_LEAN_TO_RICH_TRESHOLD:
          return getText(EobdInterfaceCallback.RES_LEAN_TO_RICH_TRESHOLD_VOLTAGE);
      case VAL_LOW_SENSOR_VOLTAGE:
          return getText(EobdInterfaceCallback.RES_LOW_SENSOR_VOLTAGE);
      case VAL_HIGH_SENSOR_VOLTAGE:
          return getText(EobdInterfaceCallback.RES_HIGH_SENSOR_VOLTAGE);            
      case VAL_RICH_TO_LEAN_SWITCH_TIME:
          return getText(EobdInterfaceCallback.RES_RICH_TO_LEAN_SWWITCHING_TIME);           
      case VAL_LEAN_TO_RICH_SWITCH_TIME:
          return getText(EobdInterfaceCallback.RES_LEAN_TO_RICH_SWWITCHING_TIME);                
      case VAL_MINIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE:
          return getText(EobdInterfaceCallback.RES_LOW_SENSOR_DRIVING_CYCLE);               
      case VAL_MAXIMUM_SENSOR_VOLTAGE_DRIVE_CYCLE:
          return getText(EobdInterfaceCallback.RES_HIGH_SENSOR_DRIVING_CYCLE);           
      case VAL_TIME_BETWEEN_TRANSITIONS:
          return getText(EobdInterfaceCallback.RES_SENSOR_TRANSITION_TIME);               
      case VAL_SENSOR_PERIOD:
          return getText(EobdInterfaceCallback.RES_SENSOR_PERIOD);               
      case 0x11:
          return "EWMA";
      case 0x12:
          return getText(EobdInterfaceCallback.RES_O2CUR);
      default:   return getText(EobdInterfaceCallback.RES_OTHER);
    }
  }

  /**
   * All localized text goes through the callback, so the language and wording depend on its
   * resources.
   */
  private String getText(int textId) {
    return callback.getResource(textId);
  }

}

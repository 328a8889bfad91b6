/*
 * Reads the stored values of one freeze frame from an EOBDInterface and returns them as a flat
 * array of EOBDValue objects. readFreezeFrame asks the interface which PIDs the frame supports and
 * works out the bank layout and oxygen sensor kind from that set. It then clears the per-instance
 * buffer and calls readValuesForPid for each supported PID in ascending order. readValuesForPid
 * fetches the raw results for one PID, wraps each in a typed value carrying a VAL_ id and a short
 * name, and stores the array in buffer at that id; the oxygen sensor and monitor flag helpers do
 * the same for grouped PIDs. The filled slots are then copied, lowest id first, into the result,
 * and since buffer, bankType and o2SensorType belong to the instance, each read overwrites the
 * previous one.
 */
package wow.eobd;

import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultFuelSystemStatus;
import wow.eobd.results.EOBDResultFuelTrim;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultOxygenSensor;
import wow.eobd.results.EOBDResultOxygenSensorCurrent;
import wow.eobd.results.EOBDResultOxygenSensorWide;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueAirFlow;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValueDTC;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueDistance;
import wow.eobd.values.EOBDValueFuelSystemStatus;
import wow.eobd.values.EOBDValueMinutes;
import wow.eobd.values.EOBDValueNumber;
import wow.eobd.values.EOBDValuePercent;
import wow.eobd.values.EOBDValuePressure;
import wow.eobd.values.EOBDValueRatio;
import wow.eobd.values.EOBDValueRpm;
import wow.eobd.values.EOBDValueSensorCurrent;
import wow.eobd.values.EOBDValueSensorVoltage;
import wow.eobd.values.EOBDValueSpeed;
import wow.eobd.values.EOBDValueString;
import wow.eobd.values.EOBDValueTemperature;
import wow.eobd.values.EOBDValueTime;

/**
 * EOBD service 02 interface
 */

public class EOBDFreezeFrame {
  
  /**
   * Equals the highest VAL_ id, VAL_CLR_TIME, which is also the bound readFreezeFrame clears and
   * scans; buffer is allocated with 154 slots so that index 153 fits.
   */
  public static final int VAL_COUNTER      = 153;

  /**
   * Each VAL_ id is the buffer index where its values are kept and also fixes the order in which
   * readFreezeFrame emits them. Ids start at 1, so slot 0 is never filled or read by the result
   * loops. The numbering is not contiguous: 55, 56 and 108 have no constant, so those slots stay
   * null.
   */
  public static final int VAL_AAT          =   1;   //[-40C..215C] Ambient air temperature
  public static final int VAL_ACRF_ENA     =   2;   //Air Conditioning Refrigerant enabled
  public static final int VAL_ACRF_RDY     =   3;   //Air Conditioning Refrigerant ready
  public static final int VAL_ACRF_SUP     =   4;   //Air Conditioning Refrigerant supported
  public static final int VAL_ACRFCMPL     =   5;   //Air Conditioning Refrigerant complete
  public static final int VAL_AIR_CMPL     =   6;   //Secondary Air System complete
  public static final int VAL_AIR_ENA      =   7;   //Secondary Air System enabled
  public static final int VAL_AIR_RDY      =   8;   //Secondary Air System ready
  /**
   * Three PIDs write this slot: 0x0A, 0x22 and 0x23. readFreezeFrame walks PIDs upward, so when a
   * frame supports several of them the highest one's values remain; for example, 0x23 replaces
   * what 0x0A stored.
   */
  public static final int VAL_AIR_STAT     =   9;   //Secondary air system status
  public static final int VAL_AIR_SUP      =  10;   //Secondary Air System supported
  public static final int VAL_BARO         =  11;   //Barometric pressure
  public static final int VAL_CAT_CMPL     =  12;   //Catalyst monitor complete
  public static final int VAL_CAT_ENA      =  13;   //Catalyst monitor enabled
  public static final int VAL_CAT_RDY      =  14;   //Catalyst monitor ready
  public static final int VAL_CAT_SUP      =  15;   //Catalyst monitor supported
  /**
   * The four catalyst temperature slots are filled by PIDs 0x3C to 0x3F in the order shown here.
   */
  public static final int VAL_CATEMP11     =  16;   //Catalyst monitor temperature in bank 1 sensor 1
  public static final int VAL_CATEMP12     =  17;   //Catalyst monitor temperature in bank 1 sensor 2
  public static final int VAL_CATEMP21     =  18;   //Catalyst monitor temperature in bank 2 sensor 1
  public static final int VAL_CATEMP22     =  19;   //Catalyst monitor temperature in bank 2 sensor 2
  public static final int VAL_CCM_CMPL     =  20;   //Comprehensive Component Monitor complete
  public static final int VAL_CCM_ENA      =  21;   //Comprehensive Component Monitor enabled
  public static final int VAL_CCM_RDY      =  22;   //Comprehensive Component Monitor ready
  public static final int VAL_CCM_SUP      =  23;   //Comprehensive Component Monitor supported
  public static final int VAL_CLR_DIST     =  24;   //[0..65535] km Distance traveled since codes cleared
  public static final int VAL_DTC_CNT      =  25;   //[0..127] Number of confirmed emissions-related DTCs available for display
  public static final int VAL_DTCFRZF      =  26;   //Freeze frame DTC
  public static final int VAL_ECT          =  27;   //[-40C..215C] Engine coolant temperature
  public static final int VAL_EGR_CMPL     =  28;   //EGR and/or VVT System monitor complete
  public static final int VAL_EGR_ENA      =  29;   //EGR and/or VVT System monitor enabled
  public static final int VAL_EGR_ERR      =  30;   //[-100%..99.22%] EGR error
  public static final int VAL_EGR_PCT      =  31;   //[0% (no valve lift, normally closed).99.22%] Commanded EGR
  public static final int VAL_EGR_RDY      =  32;   //EGR and/or VVT System monitor ready
  public static final int VAL_EGR_SUP      =  33;   //EGR and/or VVT System monitor supported
  public static final int VAL_EQ_RAT       =  34;   //[0..<2] Commanded equivalence ratio (lambda)
  /**
   * The _2 ids are chosen when bankType is BANK_TYPE_2BANKED and the _4 ids when it is
   * BANK_TYPE_4BANKED. The wide and current sensor readers pick one set per call, and the current
   * reader stores its ratios in these same slots.
   */
  public static final int VAL_EQ_RAT11_2   =  35;   //[0..<2] Commanded equivalence ratio (lambda) in bank 1 sensor 1
  public static final int VAL_EQ_RAT12_2   =  36;   //[0..<2] Commanded equivalence ratio (lambda) in bank 1 sensor 2
  public static final int VAL_EQ_RAT13_2   =  37;   //[0..<2] Commanded equivalence ratio (lambda) in bank 1 sensor 3
  public static final int VAL_EQ_RAT14_2   =  38;   //[0..<2] Commanded equivalence ratio (lambda) in bank 1 sensor 4
  public static final int VAL_EQ_RAT21_2   =  39;   //[0..<2] Commanded equivalence ratio (lambda) in bank 2 sensor 1
  public static final int VAL_EQ_RAT22_2   =  40;   //[0..<2] Commanded equivalence ratio (lambda) in bank 2 sensor 2
  public static final int VAL_EQ_RAT23_2   =  41;   //[0..<2] Commanded equivalence ratio (lambda) in bank 2 sensor 3
  public static final int VAL_EQ_RAT24_2   =  42;   //[0..<2] Commanded equivalence ratio (lambda) in bank 2 sensor 4
  public static final int VAL_EQ_RAT31_4   =  43;   //[0..<2] Commanded equivalence ratio (lambda) in bank 3 sensor 1
  public static final int VAL_EQ_RAT32_4   =  44;   //[0..<2] Commanded equivalence ratio (lambda) in bank 3 sensor 2
  /**
   * These voltage slots are shared by the standard sensor PIDs 0x14 to 0x1B and the current sensor
   * PIDs 0x34 to 0x3B, whose values land here as EOBDValueSensorCurrent objects instead of
   * voltages.
   */
  public static final int VAL_EQ_RAT41_4   =  45;   //[0..<2] Commanded equivalence ratio (lambda) in bank 4 sensor 1
  public static final int VAL_EQ_RAT42_4   =  46;   //[0..<2] Commanded equivalence ratio (lambda) in bank 4 sensor 2
  public static final int VAL_EVAP_ENA     =  47;   //Evaporative system monitor enabled
  public static final int VAL_EVAP_PCT     =  48;   //[0%..99.6%] Commanded evaporative purge
  public static final int VAL_EVAP_RDY     =  49;   //Evaporative system monitor ready
  public static final int VAL_EVAP_SUP     =  50;   //Evaporative system monitor supported
  public static final int VAL_EVAP_VP      =  51;   //[-8192..8192 Pa] Evaporative system vapor pressure
  public static final int VAL_EVAPCMPL     =  52;   //Evaporative system monitor complete
  public static final int VAL_FLI          =  53;   //[0% (empty)..99.6% (full)] Fuel Level Input
  public static final int VAL_FRP          =  54;   //Fuel Rail Pressure
  public static final int VAL_FUEL_ENA     =  57;   //Fuel system enabled
  public static final int VAL_FUEL_RDY     =  58;   //Fuel system ready
  /**
   * Written from PID 0x13 with the two-bank location format or from 0x1D with the four-bank one.
   * readFreezeFrame rejects a frame that supports both, so at most one of them fills this slot per
   * read.
   */
  public static final int VAL_FUEL_SUP     =  59;   //Fuel system supported
  public static final int VAL_FUELCMPL     =  60;   //Fuel system complete
  public static final int VAL_FUELSYS1     =  61;   //Fuel system status A
  public static final int VAL_FUELSYS2     =  62;   //Fuel system status B
  public static final int VAL_HCAT_ENA     =  63;   //Heated catalyst monitor enabled
  /**
   * Filled from PID 0x06 together with VAL_SHRTFT3. PID 0x08 fills the bank 2 and bank 4 slots
   * below the same way.
   */
  public static final int VAL_HCAT_RDY     =  64;   //Heated catalyst monitor ready
  public static final int VAL_HCAT_SUP     =  65;   //Heated catalyst monitor supported
  /**
   * Filled only from results flagged fuelTrimUsed by the standard sensor PIDs in the two-bank
   * layout, so a slot can remain null even though its voltage slot holds values.
   */
  public static final int VAL_HCATCMPL     =  66;   //Heated catalyst monitor complete
  public static final int VAL_HTR_CMPL     =  67;   //Oxygen sensor heater monitor complete
  public static final int VAL_HTR_ENA      =  68;   //Oxygen sensor heater monitor enabled
  public static final int VAL_HTR_RDY      =  69;   //Oxygen sensor heater monitor ready
  public static final int VAL_HTR_SUP      =  70;   //Oxygen sensor heater monitor supported
  public static final int VAL_IAT          =  71;   //[-40C..215C] Intake air temperature
  public static final int VAL_LOAD_ABS     =  72;   //[0%..25700%] Absolute engine load
  public static final int VAL_LOAD_PCT     =  73;   //[0%..99.6%] Calculated LOAD value
  public static final int VAL_LONGFT1      =  74;   //Long Term Fuel Trim Bank-1
  public static final int VAL_LONGFT2      =  75;   //Long Term Fuel Trim Bank-2
  public static final int VAL_LONGFT3      =  76;   //Long Term Fuel Trim Bank-3
  public static final int VAL_LONGFT4      =  77;   //Long Term Fuel Trim Bank-4
  public static final int VAL_MAF          =  78;   //[0..655.35] g/s Mass Air Flow sensor air flow rate
  public static final int VAL_MAP          =  79;   //[0..255kPa bar] Intake manifold absolute pressure
  public static final int VAL_MIL          =  80;   //Malfunction indicator lamp (MIL)
  public static final int VAL_MIL_DIST     =  81;   //[0..65535] km Distance traveled with MIL on
  public static final int VAL_MIS_CMPL     =  82;   //Misfire monitor complete
  public static final int VAL_MIS_ENA      =  83;   //Misfire monitor enabled
  public static final int VAL_MIS_RDY      =  84;   //Misfire monitor ready
  public static final int VAL_MIS_SUP      =  85;   //Misfire monitor supported
  public static final int VAL_O2S_CMPL     =  86;   //Oxygen sensor monitor complete
  /**
   * Used in the four-bank layout by the wide and current sensor PIDs: 0x24/0x34 and 0x25/0x35
   * store bank 1 sensors 1 and 2 here, and 0x26/0x36 and 0x27/0x37 store bank 2 sensors 1 and 2.
   */
  public static final int VAL_O2S_ENA      =  87;   //Oxygen sensor monitor enabled
  public static final int VAL_O2S_RDY      =  88;   //Oxygen sensor monitor ready
  public static final int VAL_O2S_SUP      =  89;   //Oxygen sensor monitor supported
  public static final int VAL_O2S11_2      =  90;   //[0..1.275V] Bank 1 Oxygen sensor 1 output voltage
  /**
   * Targets of the standard and current sensor PIDs 0x14 to 0x17 and 0x34 to 0x37 in the four-bank
   * layout, in the same bank and sensor order as the ratio ids above.
   */
  public static final int VAL_O2S12_2      =  91;   //[0..1.275V] Bank 1 Oxygen sensor 2 output voltage
  public static final int VAL_O2S13_2      =  92;   //[0..1.275V] Bank 1 Oxygen sensor 3 output voltage
  public static final int VAL_O2S14_2      =  93;   //[0..1.275V] Bank 1 Oxygen sensor 4 output voltage
  public static final int VAL_O2S21_2      =  94;   //[0..1.275V] Bank 2 Oxygen sensor 1 output voltage
  /**
   * Trims from standard sensor PIDs 0x14 to 0x17 in the four-bank layout, stored only for results
   * flagged fuelTrimUsed.
   */
  public static final int VAL_O2S22_2      =  95;   //[0..1.275V] Bank 2 Oxygen sensor 2 output voltage
  public static final int VAL_O2S23_2      =  96;   //[0..1.275V] Bank 2 Oxygen sensor 3 output voltage
  public static final int VAL_O2S24_2      =  97;   //[0..1.275V] Bank 2 Oxygen sensor 4 output voltage
  public static final int VAL_O2S31_4      =  98;   //[0..1.275V] Bank 3 Oxygen sensor 1 output voltage
  /**
   * Filled from monitor status flag index 24 or 25: the _SUP and _RDY pair from PID 0x01, and the
   * _ENA and CMPL pair from PID 0x41.
   */
  public static final int VAL_O2S32_4      =  99;   //[0..1.275V] Bank 3 Oxygen sensor 2 output voltage
  public static final int VAL_O2S41_4      = 100;   //[0..1.275V] Bank 4 Oxygen sensor 1 output voltage
  public static final int VAL_O2S42_4      = 101;   //[0..1.275V] Bank 4 Oxygen sensor 2 output voltage
  public static final int VAL_O2SLOC       = 102;   //Oxygen sensor locations
  public static final int VAL_OBDSUP       = 103;   //OBD design Id
  public static final int VAL_PTO_STAT     = 104;   //true = active, false = inactive Power Take Off status
  public static final int VAL_RPM          = 105;   //[0..16383.75RPM] Engine speed
  public static final int VAL_RUNTM        = 106;   //[0..65535] s Time since engine start
  public static final int VAL_SHRTFT1      = 107;   //Short Term Fuel Trim Bank-1
  public static final int VAL_SHRTFT11_2   = 109;   //[0% Rich..99.2% Lean] Short term fuel trim bank 1 sensor 1
  /**
   * These two slots come from PIDs 0x4D and 0x4E and are held as minute values.
   */
  public static final int VAL_SHRTFT12_2   = 110;   //[0% Rich..99.2% Lean] Short term fuel trim bank 1 sensor 2
  public static final int VAL_SHRTFT13_2   = 111;   //[0% Rich..99.2% Lean] Short term fuel trim bank 1 sensor 3
  public static final int VAL_SHRTFT14_2   = 112;   //[0% Rich..99.2% Lean] Short term fuel trim bank 1 sensor 4
  public static final int VAL_SHRTFT2      = 113;   //Short Term Fuel Trim Bank-2
  public static final int VAL_SHRTFT21_2   = 114;   //[0% Rich..99.2% Lean] Short term fuel trim bank 2 sensor 1
  public static final int VAL_SHRTFT22_2   = 115;   //[0% Rich..99.2% Lean] Short term fuel trim bank 2 sensor 2
  public static final int VAL_SHRTFT23_2   = 116;   //[0% Rich..99.2% Lean] Short term fuel trim bank 2 sensor 3
  public static final int VAL_SHRTFT24_2   = 117;   //[0% Rich..99.2% Lean] Short term fuel trim bank 2 sensor 4
  public static final int VAL_SHRTFT3      = 118;   //Short Term Fuel Trim Bank-3
  public static final int VAL_SHRTFT31_4   = 119;   //[0% Rich..99.2% Lean] Short term fuel trim bank 3 sensor 1
  public static final int VAL_SHRTFT32_4   = 120;   //[0% Rich..99.2% Lean] Short term fuel trim bank 3 sensor 2
  public static final int VAL_SHRTFT4      = 121;   //Short Term Fuel Trim Bank-4
  public static final int VAL_SHRTFT41_4   = 122;   //[0% Rich..99.2% Lean] Short term fuel trim bank 4 sensor 1
  public static final int VAL_SHRTFT42_4   = 123;   //[0% Rich..99.2% Lean] Short term fuel trim bank 4 sensor 2
  public static final int VAL_SPARKADV     = 124;   //[-64..63.5°] Timing Advance
  public static final int VAL_TP           = 125;   //[0%..99.6%] Throttle position
  public static final int VAL_TP_R         = 126;   //[0%..99.6%] Relative throttle position
  public static final int VAL_VPWR         = 127;   //[0.0..65.535V] Control module power supply
  public static final int VAL_VSS          = 128;   //[0..255 km/h] Vehicle Speed Sensor
  public static final int VAL_WARM_UPS     = 129;   //[0..255] Number of warm-ups since codes cleared
  public static final int VAL_EQ_RAT11_4   = 130;   //[0.0..<2.0] Commanded equivalence ratio (lambda) in bank 1 sensor 1
  public static final int VAL_EQ_RAT12_4   = 131;   //[0.0..<2.0] Commanded equivalence ratio (lambda) in bank 1 sensor 2
  public static final int VAL_EQ_RAT21_4   = 132;   //[0.0..<2.0] Commanded equivalence ratio (lambda) in bank 2 sensor 1
  public static final int VAL_EQ_RAT22_4   = 133;   //[0.0..<2.0] Commanded equivalence ratio (lambda) in bank 2 sensor 2
  public static final int VAL_O2S11_4      = 134;   //[0.0..1.275V] Output voltage bank 1 sensor 1
  public static final int VAL_O2S12_4      = 135;   //[0.0..1.275V] Output voltage bank 1 sensor 2
  public static final int VAL_O2S21_4      = 136;   //[0.0..1.275V] Output voltage bank 2 sensor 1
  public static final int VAL_O2S22_4      = 137;   //[0.0..1.275V] Output voltage bank 2 sensor 2
  public static final int VAL_SHRTFT11_4   = 138;   //[-100%..99.22%] Fuel trim for bank 1 sensor 1
  public static final int VAL_SHRTFT12_4   = 139;   //[-100%..99.22%] Fuel trim for bank 1 sensor 2
  public static final int VAL_SHRTFT21_4   = 140;   //[-100%..99.22%] Fuel trim for bank 2 sensor 1
  public static final int VAL_SHRTFT22_4   = 141;   //[-100%..99.22%] Fuel trim for bank 2 sensor 2
  public static final int VAL_BIT3_ENA     = 142;   //Service $03 diagnostic test monitor enabled
  public static final int VAL_BIT3_RDY     = 143;   //Service $03 diagnostic test monitor ready
  public static final int VAL_BIT3_SUP     = 144;   //Service $03 diagnostic test monitor supported
  public static final int VAL_BIT3CMPL     = 145;   //Service $03 diagnostic test monitor complete
  public static final int VAL_TP_B         = 146;   //[0%..99.6%] Absolute throttle position of sensor B
  public static final int VAL_TP_C         = 147;   //[0%..99.6%] Absolute throttle position of sensor C
  public static final int VAL_APP_D        = 148;   //[0%..99.6%] Absolute accelerator position of sensor D
  public static final int VAL_APP_E        = 149;   //[0%..99.6%] Absolute accelerator position of sensor E
  public static final int VAL_APP_F        = 150;   //[0%..99.6%] Absolute accelerator position of sensor F
  public static final int VAL_TAC_PCT      = 151;   //[0%..99.6%] Commanded throttle actuator
  public static final int VAL_MIL_TIME     = 152;   //[0..65535 min] Time run with MIL illuminated
  public static final int VAL_CLR_TIME     = 153;   //[0..65535 min] Time since trouble codes cleared
  
  
  /**
   * Adapter queried for every reading. It is set once by the constructor and never replaced.
   */
  private EOBDInterface      source            = null;
  /**
   * Supported-PID flags for the frame being read, indexed directly by PID number. readFreezeFrame
   * reads indexes up to 0xFF, so the merged array must hold at least 256 entries.
   */
  private boolean[]          functionsSupported = null;
  /**
   * One slot per VAL_ id, holding the values of the latest frame read. A slot is null when its PID
   * is unsupported, failed with a communication error, or has no case in readValuesForPid; it
   * holds an empty array when the adapter returned no matching entries.
   */
  private EOBDValueArray[]   buffer            = new EOBDValueArray[154];

  /**
   * Set by readFreezeFrame from PIDs 0x13 and 0x1D. While it is BANK_TYPE_UNKNOWN, the oxygen
   * sensor helpers store nothing and the fuel trim PIDs ask the adapter for the non-four-bank
   * form.
   */
  private int bankType=0;
  public static final int BANK_TYPE_UNKNOWN  = 0;
  public static final int BANK_TYPE_2BANKED  = 2;
  public static final int BANK_TYPE_4BANKED  = 4;

  /**
   * Set by readFreezeFrame from which one of PIDs 0x14, 0x24 and 0x34 the frame supports.
   */
  private int o2SensorType=0;
  public static final int O2S_TYPE_UNKNOWN  = 0;
  public static final int O2S_TYPE_STANDARD = 1;
  public static final int O2S_TYPE_WIDE     = 2;
  public static final int O2S_TYPE_CURRENT  = 3;
  
  /**
   * Creates new freeze frame reader
   * @param forInterface EOBDInterface an interface to be used for retrieving data
   */
  public EOBDFreezeFrame(EOBDInterface forInterface){
    // There is no null check here: a null interface shows up as a NullPointerException on the
    // first readFreezeFrame call.
    source = forInterface;
  }
  
  /**
   * Reads one standard oxygen sensor PID (0x14 to 0x1B) and stores its voltages and fuel trims.
   * bankType chooses between the _2 and _4 target ids and names. sensorIndex is the PID minus
   * 0x14: PID 0x16 passes 2, which targets bank 1 sensor 3 with two banks and bank 2 sensor 1 with
   * four. Communication errors are swallowed only when ignoreErrors is true.
   */
  private void processOxygenSensor(int frameNo,int targetVoltage2,int targetTrim2,int targetVoltage4,int targetTrim4,String nameVoltage2,String nameTrim2,String nameVoltage4,String nameTrim4,int sensorIndex,int pidNo,boolean ignoreErrors) throws EOBDException {
    try {
      int targetVoltage=0,targetTrim=0;
      String nameVoltage=null,nameTrim=null;

      // With BANK_TYPE_UNKNOWN neither branch runs, so targetVoltage stays 0 and the guard further
      // down skips storing entirely.
      if(bankType==BANK_TYPE_2BANKED){
        targetVoltage=targetVoltage2;
        targetTrim=targetTrim2;
        nameVoltage=nameVoltage2;
        nameTrim=nameTrim2;
      }

      if(bankType==BANK_TYPE_4BANKED){
        targetVoltage=targetVoltage4;
        targetTrim=targetTrim4;
        nameVoltage=nameVoltage4;
        nameTrim=nameTrim4;
      }

      // The adapter is queried even when the bank type is unknown. A communication error here
      // abandons the whole PID and leaves both slots as they were.
      EOBDResultOxygenSensor[] v = source.getFreezedOxygenSensorValue(frameNo,sensorIndex); //get value from adapter

      EOBDValueSensorVoltage[] t1 = new EOBDValueSensorVoltage[v.length];
      int countFuelTrim=0;

      // Counting comes first because only entries flagged fuelTrimUsed produce a trim, so t2 can
      // be shorter than t1. For example, three results with one flagged give t1 a length of 3 and
      // t2 a length of 1.
      for(int n=0; n<v.length; n++)
        if(v[n].fuelTrimUsed) countFuelTrim++;
   
      EOBDValuePercent[] t2 = new EOBDValuePercent[countFuelTrim];

      if(targetVoltage!=0){
        int p=0;
        for(int n=0; n<v.length; n++){
          // Each wrapper keeps the source result next to the extracted field, so both the voltage
          // and the trim stay tied to the entry they came from.
          EOBDResultDouble rs1 = new EOBDResultDouble(v[n],v[n].outputVoltage);
          t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rs1);
                      
          // p advances only for flagged entries, so t2 holds the trims packed in result order with
          // no null gaps.
          if(v[n].fuelTrimUsed){
            EOBDResultDouble rs2 = new EOBDResultDouble(v[n],v[n].fuelTrim);
            t2[p] = new EOBDValuePercent(targetTrim,nameTrim,rs2);
            p++;
          }
        }
        
        // This replaces any earlier content of the voltage slot, including one written for the
        // same id by another sensor family.
        buffer[targetVoltage] = new EOBDValueArray(t1);
        // When no entry uses a fuel trim the trim slot is not touched; readFreezeFrame cleared it
        // beforehand, so it stays null and adds nothing to the result.
        if(countFuelTrim>0) buffer[targetTrim]    = new EOBDValueArray(t2);
      }
    }
    catch (EOBDExceptionCommunicationError x){
      if(!ignoreErrors) throw x;
    }            
  }
  
  /**
   * Reads one wide-range oxygen sensor PID (0x24 to 0x2B) and stores one voltage and one
   * equivalence ratio per result. Target selection by bankType and the error handling work as in
   * processOxygenSensor. Every result yields both values, so both arrays have the adapter's
   * length.
   */
  private void processOxygenSensorWide(int frameNo,int targetVoltage2,int targetEquRat2,int targetVoltage4,int targetEquRat4,String nameVoltage2,String nameEquRat2,String nameVoltage4,String nameEquRat4,int sensorIndex,int pidNo,boolean ignoreErrors) throws EOBDException {
    try{
      int targetVoltage=0,targetEquRat=0;
      String nameVoltage=null,nameEquRat=null;

      if(bankType==BANK_TYPE_2BANKED){
        targetVoltage=targetVoltage2;
        targetEquRat=targetEquRat2;
        nameVoltage=nameVoltage2;
        nameEquRat=nameEquRat2;
      }

      if(bankType==BANK_TYPE_4BANKED){
        targetVoltage=targetVoltage4;
        targetEquRat=targetEquRat4;
        nameVoltage=nameVoltage4;
        nameEquRat=nameEquRat4;
      }

      EOBDResultOxygenSensorWide[] v = source.getFreezedWideOxygenSensorValue(frameNo,sensorIndex); //get value from adapter
      EOBDValueSensorVoltage[] t1 = new EOBDValueSensorVoltage[v.length];
      EOBDValueRatio[] t2 = new EOBDValueRatio[v.length];

      // Nothing is stored unless bankType picked a target. When it did, both slots get arrays of
      // the same length, and index n of each comes from the same result.
      if(targetVoltage!=0){
        for(int n=0; n<v.length; n++){
          EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].sensorVoltage);
          t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rd1);
          EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
          t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
        }
        
        buffer[targetVoltage] = new EOBDValueArray(t1);
        buffer[targetEquRat]      = new EOBDValueArray(t2);
      }
    }
    catch (EOBDExceptionCommunicationError x){
      if(!ignoreErrors) throw x;
    }            
  }
  
  /**
   * Reads one current-type oxygen sensor PID (0x34 to 0x3B) and stores one current and one
   * equivalence ratio per result. It shares the VAL_O2S and VAL_EQ_RAT slots with the other two
   * sensor readers. readFreezeFrame rejects frames that support more than one of 0x14, 0x24 and
   * 0x34, the first PID of each family.
   */
  private void processOxygenSensorCurrent(int frameNo,int targetCurrent2,int targetEquRat2,int targetCurrent4,int targetEquRat4,String nameCurrent2,String nameEquRat2,String nameCurrent4,String nameEquRat4,int sensorIndex,int pidNo,boolean ignoreErrors) throws EOBDException {
    try{
      int targetCurrent=0,targetEquRat=0;
      String nameCurrent=null,nameEquRat=null;

      if(bankType==BANK_TYPE_2BANKED){
        targetCurrent=targetCurrent2;
        targetEquRat=targetEquRat2;
        nameCurrent=nameCurrent2;
        nameEquRat=nameEquRat2;
      }

      if(bankType==BANK_TYPE_4BANKED){
        targetCurrent=targetCurrent4;
        targetEquRat=targetEquRat4;
        nameCurrent=nameCurrent4;
        nameEquRat=nameEquRat4;
      }

      EOBDResultOxygenSensorCurrent[] v = source.getFreezedCurrentOxygenSensorValue(frameNo,sensorIndex); //get value from adapter
      EOBDValueSensorCurrent[] t1 = new EOBDValueSensorCurrent[v.length];
      EOBDValueRatio[] t2 = new EOBDValueRatio[v.length];

      // When the bank type is unknown the adapter has already been queried, but nothing is stored.
      if(targetCurrent!=0){
        for(int n=0; n<v.length; n++){
          EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].current);
          t1[n] = new EOBDValueSensorCurrent(targetCurrent,nameCurrent,rd1);
          EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
          t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
        }
        
        // The current values go into the slot named for voltage, typed as EOBDValueSensorCurrent
        // so consumers can tell them apart.
        buffer[targetCurrent] = new EOBDValueArray(t1);
        buffer[targetEquRat]      = new EOBDValueArray(t2);
      }
    }
    catch (EOBDExceptionCommunicationError x){
      if(!ignoreErrors) throw x;
    }            
  }
  
  /**
   * Pulls the flag at fieldIndex from each monitor status result via getValueIndexed and stores
   * one boolean per result at targetId, replacing earlier content. Any exception from
   * getValueIndexed propagates, because there is no catch here.
   */
  private void processBoolean(int targetId,String targetName,EOBDResultMonitorStatus[] v,int fieldIndex) throws EOBDException {
    EOBDValueBoolean[] t = new EOBDValueBoolean[v.length];
    for(int n=0; n<v.length; n++) t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
    buffer[targetId] = new EOBDValueArray(t);
  }

  /**
   * Same as the monitor status overload, but for the drive cycle status results read for PID 0x41.
   */
  private void processBoolean(int targetId,String targetName,EOBDResultDriveCycleStatus[] v,int fieldIndex) throws EOBDException {
    EOBDValueBoolean[] t = new EOBDValueBoolean[v.length];
    for(int n=0; n<v.length; n++) t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
    buffer[targetId] = new EOBDValueArray(t);
  }
  
  /**
   * Reads the values of one PID for the given frame and stores them at the matching VAL_ ids. PIDs
   * with no case, such as 0x20, 0x40 or anything above 0x4E, are skipped silently. Each case
   * catches only EOBDExceptionCommunicationError, and only when ignoreErrors is true; other
   * EOBDExceptions propagate, and a failed PID leaves its slots as they were. The sensor and fuel
   * trim cases depend on bankType being set first.
   */
  protected void readValuesForPid(int frameNo,int pidNo,boolean ignoreErrors) throws EOBDException {
    switch(pidNo){
      case 0x01:{
        try{
          // Monitor status is read through getMonitorStatus, which takes no frame number, unlike
          // the getFreezed calls used by the other cases.
          EOBDResultMonitorStatus[] v = source.getMonitorStatus();
          EOBDValueNumber[] t = new EOBDValueNumber[v.length];
          
          // Each result contributes its counterDTC field, wrapped as an integer result that keeps
          // the source entry.
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueNumber(VAL_DTC_CNT,"DTC_CNT",new EOBDResultInt(v[n],v[n].counterDTC));
          buffer[VAL_DTC_CNT]     = new EOBDValueArray(t);

          // Field indices used here: 23 is the MIL flag, 1 to 11 the supported flags, 12 to 22 the
          // ready flags in the same monitor order, and 24 and 25 the service $03 pair. For
          // example, misfire uses 1 for supported and 12 for ready.
          processBoolean(VAL_MIL,"MIL",v,23);
          
          processBoolean(VAL_MIS_SUP,"MIS_SUP",v,1);
          processBoolean(VAL_FUEL_SUP,"FUEL_SUP",v,2);
          processBoolean(VAL_CCM_SUP,"CCM_SUP",v,3);

          processBoolean(VAL_MIS_RDY,"MIS_RDY",v,12);
          processBoolean(VAL_FUEL_RDY,"FUEL_RDY",v,13);
          processBoolean(VAL_CCM_RDY,"CCM_RDY",v,14);
          
          processBoolean(VAL_CAT_SUP,"CAT_SUP",v,4);
          processBoolean(VAL_HCAT_SUP,"HCAT_SUP",v,5);
          processBoolean(VAL_EVAP_SUP,"EVAP_SUP",v,6);
          processBoolean(VAL_AIR_SUP,"AIR_SUP",v,7);
          processBoolean(VAL_ACRF_SUP,"ACRF_SUP",v,8);
          processBoolean(VAL_O2S_SUP,"O2S_SUP",v,9);
          processBoolean(VAL_HTR_SUP,"HTR_SUP",v,10);
          processBoolean(VAL_EGR_SUP,"EGR_SUP",v,11);

          processBoolean(VAL_CAT_RDY,"CAT_RDY",v,15);
          processBoolean(VAL_HCAT_RDY,"HCAT_RDY",v,16);
          processBoolean(VAL_EVAP_RDY,"EVAP_RDY",v,17);
          processBoolean(VAL_AIR_RDY,"AIR_RDY",v,18);
          processBoolean(VAL_ACRF_RDY,"ACRF_RDY",v,19);
          processBoolean(VAL_O2S_RDY,"O2S_RDY",v,20);
          processBoolean(VAL_HTR_RDY,"HTR_RDY",v,21);
          processBoolean(VAL_EGR_RDY,"EGR_RDY",v,22);
                    
          // Ready reads index 25 and supported reads 24, the reverse of their call order here;
          // call order does not matter because each call writes its own slot.
          processBoolean(VAL_BIT3_RDY,"BIT3_RDY",v,25);
          processBoolean(VAL_BIT3_SUP,"BIT3_SUP",v,24);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x02:{
        try{
          // Each error code becomes one EOBDValueDTC. A frame with no stored code yields an empty
          // array, which readFreezeFrame leaves out of the result.
          EOBDResultErrorCode[] ec = source.getFreezedFreezeFrameDTC(frameNo);
          EOBDValueDTC[] t = new EOBDValueDTC[ec.length];
          
          for(int n=0; n<ec.length; n++) t[n] = new EOBDValueDTC(VAL_DTCFRZF,"DTCFRZF",ec[n]);
             
          buffer[VAL_DTCFRZF] = new EOBDValueArray(t);
          ec=null;
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x03:{
        try{
          EOBDResultFuelSystemStatus[] fs = source.getFreezedFuelSystemStatus(frameNo);
          // Results are split by fuelSystemNo: system 1 goes to VAL_FUELSYS1 and system 2 to
          // VAL_FUELSYS2, and any other number is dropped. Counting first sizes each array
          // exactly; for example, results numbered 1, 2, 1 give arrays of 2 and 1.
          int countSys1=0,countSys2=0;

          for(int n=0; n<fs.length; n++){
            if(fs[n].fuelSystemNo==1) countSys1++;
            if(fs[n].fuelSystemNo==2) countSys2++;
          }
          
          EOBDValueFuelSystemStatus[] t = new EOBDValueFuelSystemStatus[countSys1];
          int p=0;
          
          for(int n=0; n<fs.length; n++){
            if(fs[n].fuelSystemNo==1){
              t[p] = new EOBDValueFuelSystemStatus(VAL_FUELSYS1,"FUELSYS1",fs[n]);
              p++;
            }
          }
          
          // If no entry belongs to system 1, this stores an empty array, which readFreezeFrame
          // skips when assembling the result.
          buffer[VAL_FUELSYS1] = new EOBDValueArray(t);

          // The same variable is reused for system 2, so the system 1 array already stored in
          // buffer is not affected.
          t = new EOBDValueFuelSystemStatus[countSys2];
          p=0;
          
          for(int n=0; n<fs.length; n++){
            if(fs[n].fuelSystemNo==2){
              t[p] = new EOBDValueFuelSystemStatus(VAL_FUELSYS2,"FUELSYS2",fs[n]);
              p++;
            }
          }
          
          buffer[VAL_FUELSYS2] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x04:{
        try{
          // Typical single-value pattern: one typed value per adapter result, stored even when the
          // adapter returns an empty array.
          EOBDResultDouble[] v = source.getFreezedLoad(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_LOAD_PCT,"LOAD_PCT",v[n]);
          buffer[VAL_LOAD_PCT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x05:{
        try{
          EOBDResultDouble[] v = source.getFreezedCoolantTemperature(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_ECT,"ECT",v[n]);
          buffer[VAL_ECT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x06:{
        try{
          // The flag tells the adapter whether the four-bank layout applies. It is false for both
          // the two-bank and the unknown layouts.
          EOBDResultFuelTrim[] v = source.getFreezedFuelTrimDataPid6(frameNo,bankType==BANK_TYPE_4BANKED);

          int count1=0,count3=0;

          // Entries are routed by forCylinder: 1 goes to VAL_SHRTFT1 and 3 goes to VAL_SHRTFT3,
          // and other values are dropped. The arrays are sized from these counts, so with no entry
          // marked 3 the SHRTFT3 slot gets an empty array.
          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==1) count1++;
            if(v[n].forCylinder==3) count3++;
          }

          EOBDValuePercent[] t = new EOBDValuePercent[count1];
          int p=0;
                
          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==1){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_SHRTFT1,"SHRTFT1",rd);
              p++;
            }
          }

          buffer[VAL_SHRTFT1] = new EOBDValueArray(t);
          t = new EOBDValuePercent[count3];
          p=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==3){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_SHRTFT3,"SHRTFT3",rd);
              p++;
            }
          }
          
          buffer[VAL_SHRTFT3] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x07:{
        try{
          // Long-term counterpart of PID 0x06: forCylinder 1 goes to VAL_LONGFT1 and 3 goes to
          // VAL_LONGFT3, sized by counting first.
          EOBDResultFuelTrim[] v = source.getFreezedFuelTrimDataPid7(frameNo,bankType==BANK_TYPE_4BANKED);

          int count1=0,count3=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==1) count1++;
            if(v[n].forCylinder==3) count3++;
          }

          EOBDValuePercent[] t = new EOBDValuePercent[count1];
          int p=0;
                
          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==1){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_LONGFT1,"LONGFT1",rd);
              p++;
            }
          }

          buffer[VAL_LONGFT1] = new EOBDValueArray(t);
          t = new EOBDValuePercent[count3];
          p=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==3){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_LONGFT3,"LONGFT3",rd);
              p++;
            }
          }
          
          buffer[VAL_LONGFT3] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x08:{
        try{
          // Routes forCylinder 2 to VAL_SHRTFT2 and 4 to VAL_SHRTFT4; entries marked 1 or 3 are
          // ignored here.
          EOBDResultFuelTrim[] v = source.getFreezedFuelTrimDataPid8(frameNo,bankType==BANK_TYPE_4BANKED);

          int count2=0,count4=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==2) count2++;
            if(v[n].forCylinder==4) count4++;
          }

          EOBDValuePercent[] t = new EOBDValuePercent[count2];
          int p=0;
                
          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==2){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_SHRTFT2,"SHRTFT2",rd);
              p++;
            }
          }

          buffer[VAL_SHRTFT2] = new EOBDValueArray(t);
          t = new EOBDValuePercent[count4];
          p=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==4){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_SHRTFT4,"SHRTFT4",rd);
              p++;
            }
          }
          
          buffer[VAL_SHRTFT4] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x09:{
        try{
          // Long-term counterpart of PID 0x08: forCylinder 2 goes to VAL_LONGFT2 and 4 goes to
          // VAL_LONGFT4.
          EOBDResultFuelTrim[] v = source.getFreezedFuelTrimDataPid9(frameNo,bankType==BANK_TYPE_4BANKED);

          int count2=0,count4=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==2) count2++;
            if(v[n].forCylinder==4) count4++;
          }

          EOBDValuePercent[] t = new EOBDValuePercent[count2];
          int p=0;
                
          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==2){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_LONGFT2,"LONGFT2",rd);
              p++;
            }
          }

          buffer[VAL_LONGFT2] = new EOBDValueArray(t);
          t = new EOBDValuePercent[count4];
          p=0;

          for(int n=0; n<v.length; n++){
            if(v[n].forCylinder==4){
              EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
              t[p] = new EOBDValuePercent(VAL_LONGFT4,"LONGFT4",rd);
              p++;
            }
          }
          
          buffer[VAL_LONGFT4] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0A:{
        try{
          // Fuel rail pressure from PID 0x0A. A later 0x22 or 0x23 read in the same frame replaces
          // this slot.
          EOBDResultDouble[] v = source.getFreezedFuelRailPressureGauge(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePressure(VAL_FRP,"FRP",3,v[n]);
          buffer[VAL_FRP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0B:{
        try{
          // Intake manifold pressure shares the pressure value class with fuel rail, vapor and
          // barometric pressure; only the third constructor argument differs between them.
          EOBDResultDouble[] v = source.getFreezedIntakeAirPressure(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePressure(VAL_MAP,"MAP",1,v[n]);
          buffer[VAL_MAP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0C:{
        try{
          EOBDResultDouble[] v = source.getFreezedEngineRpm(frameNo);
          EOBDValueRpm[] t = new EOBDValueRpm[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueRpm(VAL_RPM,"RPM",v[n]);
          buffer[VAL_RPM] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0D:{
        try{
          EOBDResultDouble[] v = source.getFreezedSpeed(frameNo);
          EOBDValueSpeed[] t = new EOBDValueSpeed[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueSpeed(VAL_VSS,"VSS",v[n]);
          buffer[VAL_VSS] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0E:{
        try{
          EOBDResultDouble[] v = source.getFreezedSparkAdvance(frameNo);
          EOBDValueDegree[] t = new EOBDValueDegree[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueDegree(VAL_SPARKADV,"SPARKADV",v[n]);
          buffer[VAL_SPARKADV] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x0F:{
        try{
          EOBDResultDouble[] v = source.getFreezedIntakeAirTemperature(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_IAT,"IAT",v[n]);
          buffer[VAL_IAT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x10:{
        try{
          EOBDResultDouble[] v = source.getFreezedAirFlowRate(frameNo);
          EOBDValueAirFlow[] t = new EOBDValueAirFlow[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueAirFlow(VAL_MAF,"MAF",v[n]);
          buffer[VAL_MAF] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x11:{
        try{
          EOBDResultDouble[] v = source.getFreezedAbsoluteThrottlePosition(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_TP,"TP",v[n]);
          buffer[VAL_TP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x12:{
        try{
          EOBDResultInt[] v = source.getFreezedSecondaryAirStatus(frameNo);
          EOBDValueString[] t = new EOBDValueString[v.length];
          for(int n=0; n<v.length; n++){
            // The raw integer status is turned into text by EOBDInterface.airstatToText before
            // storing, so this slot holds a string value, not a number.
            EOBDResultString rs = new EOBDResultString(v[n],EOBDInterface.airstatToText(v[n].value));
            t[n] = new EOBDValueString(VAL_AIR_STAT,"AIR_STAT",rs);
          }
          buffer[VAL_AIR_STAT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x13:{
        try{
          // Location flags arrive as a boolean array per result and are formatted by the two-bank
          // builder. PID 0x1D writes the same slot using the four-bank builder.
          EOBDResultBooleanArray[] v = source.getFreezedOxygenSensorLocations2Banks(frameNo);
          EOBDValueString[] t = new EOBDValueString[v.length];
          for(int n=0; n<v.length; n++){
            EOBDResultString rs = new EOBDResultString(v[n],EOBDTools.buildLocationString2(v[n].value));
            t[n] = new EOBDValueString(VAL_O2SLOC,"O2SLOC",rs);
          }
          buffer[VAL_O2SLOC] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x14:{
          // Standard sensor PIDs 0x14 to 0x1B. The two-bank targets run through bank 1 sensors 1
          // to 4, then bank 2 sensors 1 to 4; the four-bank targets run through banks 1 to 4,
          // sensors 1 and 2 each. The number before pidNo is the PID minus 0x14.
          processOxygenSensor(frameNo,VAL_O2S11_2,VAL_SHRTFT11_2,VAL_O2S11_4,VAL_SHRTFT11_4,
                              "O2S11","SHRTFT11","O2S11","SHRTFT11",
                              0,pidNo,ignoreErrors);
      } break;
      case 0x15:{
          processOxygenSensor(frameNo,VAL_O2S12_2,VAL_SHRTFT12_2,VAL_O2S12_4,VAL_SHRTFT12_4,
                              "O2S12","SHRTFT12","O2S12","SHRTFT12",
                              1,pidNo,ignoreErrors);
      } break;
      case 0x16:{
          // From here the layouts diverge: PID 0x16 is bank 1 sensor 3 with two banks, but bank 2
          // sensor 1 with four banks.
          processOxygenSensor(frameNo,VAL_O2S13_2,VAL_SHRTFT13_2,VAL_O2S21_4,VAL_SHRTFT21_4,
                              "O2S13","SHRTFT13","O2S21","SHRTFT21",
                              2,pidNo,ignoreErrors);
      } break;
      case 0x17:{
          processOxygenSensor(frameNo,VAL_O2S14_2,VAL_SHRTFT14_2,VAL_O2S22_4,VAL_SHRTFT22_4,
                              "O2S14","SHRTFT14","O2S22","SHRTFT22",
                              3,pidNo,ignoreErrors);
      } break;
      case 0x18:{
          processOxygenSensor(frameNo,VAL_O2S21_2,VAL_SHRTFT21_2,VAL_O2S31_4,VAL_SHRTFT31_4,
                              "O2S21","SHRTFT21","O2S31","SHRTFT31",
                              4,pidNo,ignoreErrors);
      } break;
      case 0x19:{
          processOxygenSensor(frameNo,VAL_O2S22_2,VAL_SHRTFT22_2,VAL_O2S32_4,VAL_SHRTFT32_4,
                              "O2S22","SHRTFT22","O2S32","SHRTFT32",
                              5,pidNo,ignoreErrors);
      } break;
      case 0x1A:{
          processOxygenSensor(frameNo,VAL_O2S23_2,VAL_SHRTFT23_2,VAL_O2S41_4,VAL_SHRTFT41_4,
                              "O2S23","SHRTFT23","O2S41","SHRTFT41",
                              6,pidNo,ignoreErrors);
      } break;
      case 0x1B:{
          processOxygenSensor(frameNo,VAL_O2S24_2,VAL_SHRTFT24_2,VAL_O2S42_4,VAL_SHRTFT42_4,
                              "O2S24","SHRTFT24","O2S42","SHRTFT42",
                              7,pidNo,ignoreErrors);
      } break;
      case 0x1C:{
        try{
          EOBDResultInt[] v = source.getFreezedSupportedDesignId(frameNo);
          EOBDValueString[] t = new EOBDValueString[v.length];
          for(int n=0; n<v.length; n++){
            // The integer design id is replaced by the text from EOBDTools.getDesignDescription,
            // so the stored value is a string.
            EOBDResultString rs = new EOBDResultString(v[n],EOBDTools.getDesignDescription(v[n].value));
            t[n] = new EOBDValueString(VAL_OBDSUP,"OBDSUP",rs);
          }
          buffer[VAL_OBDSUP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x1D:{
        try{
          EOBDResultBooleanArray[] v = source.getFreezedOxygenSensorLocations4Banks(frameNo);
          EOBDValueString[] t = new EOBDValueString[v.length];
          for(int n=0; n<v.length; n++){
            EOBDResultString rs = new EOBDResultString(v[n],EOBDTools.buildLocationString4(v[n].value));
            t[n] = new EOBDValueString(VAL_O2SLOC,"O2SLOC",rs);
          }
          buffer[VAL_O2SLOC] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x1E:{
        try{
          // The boolean results are passed straight into the value objects without being
          // rewrapped.
          EOBDResultBoolean[] v = source.getFreezedPowerTakeOffStatus(frameNo);
          EOBDValueBoolean[] t = new EOBDValueBoolean[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueBoolean(VAL_PTO_STAT,true,"PTO_STAT",v[n]);
          buffer[VAL_PTO_STAT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x1F:{
        try{
          // Run time stays an integer result, held as an EOBDValueTime.
          EOBDResultInt[] v = source.getFreezedTimeSinceEngineStart(frameNo);
          EOBDValueTime[] t = new EOBDValueTime[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTime(VAL_RUNTM,"RUNTM",v[n]);
          buffer[VAL_RUNTM] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x21:{
        try{
          EOBDResultInt[] v = source.getFreezedDistanceWithMIL(frameNo);
          EOBDValueDistance[] t = new EOBDValueDistance[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueDistance(VAL_MIL_DIST,"MIL_DIST",v[n]);
          buffer[VAL_MIL_DIST] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x22:{
        try{
          // Writes the same VAL_FRP slot as 0x0A and 0x23, and replaces a 0x0A reading because it
          // runs later in the ascending loop.
          EOBDResultDouble[] v = source.getFreezedFuelRailPressureRelative(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePressure(VAL_FRP,"FRP",4,v[n]);
          buffer[VAL_FRP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x23:{
        try{
          // This PID returns integer results, so each one is rewrapped as a double result to fit
          // EOBDValuePressure, keeping the source result as the first argument.
          EOBDResultInt[] v = source.getFreezedFuelRailPressure(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++){
            EOBDResultDouble rd = new EOBDResultDouble(v[n],v[n].value);
            t[n] = new EOBDValuePressure(VAL_FRP,"FRP",3,rd);
          }
          buffer[VAL_FRP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x24:{
        // Wide sensor PIDs follow the same bank mapping as the standard ones, offset from 0x24. In
        // the four-bank layout, sensors 1 and 2 of banks 1 and 2 use ratio ids 130 to 133.
        processOxygenSensorWide(frameNo,VAL_O2S11_2,VAL_EQ_RAT11_2,VAL_O2S11_4,VAL_EQ_RAT11_4,
                                "O2S11","EQ_RAT11","O2S11","EQ_RAT11",
                                0,pidNo,ignoreErrors);
      } break;
      case 0x25:{
        processOxygenSensorWide(frameNo,VAL_O2S12_2,VAL_EQ_RAT12_2,VAL_O2S12_4,VAL_EQ_RAT12_4,
                                "O2S12","EQ_RAT12","O2S12","EQ_RAT12",
                                1,pidNo,ignoreErrors);
      } break;
      case 0x26:{
        processOxygenSensorWide(frameNo,VAL_O2S13_2,VAL_EQ_RAT13_2,VAL_O2S21_4,VAL_EQ_RAT21_4,
                                "O2S13","EQ_RAT13","O2S21","EQ_RAT21",
                                2,pidNo,ignoreErrors);
      } break;
      case 0x27:{
        processOxygenSensorWide(frameNo,VAL_O2S14_2,VAL_EQ_RAT14_2,VAL_O2S22_4,VAL_EQ_RAT22_4,
                                "O2S14","EQ_RAT14","O2S22","EQ_RAT22",
                                3,pidNo,ignoreErrors);
      } break;
      case 0x28:{
        processOxygenSensorWide(frameNo,VAL_O2S21_2,VAL_EQ_RAT21_2,VAL_O2S31_4,VAL_EQ_RAT31_4,
                                "O2S21","EQ_RAT21","O2S31","EQ_RAT31",
                                4,pidNo,ignoreErrors);
      } break;
      case 0x29:{
        processOxygenSensorWide(frameNo,VAL_O2S22_2,VAL_EQ_RAT22_2,VAL_O2S32_4,VAL_EQ_RAT32_4,
                                "O2S22","EQ_RAT22","O2S32","EQ_RAT32",
                                5,pidNo,ignoreErrors);
      } break;
      case 0x2A:{
        processOxygenSensorWide(frameNo,VAL_O2S23_2,VAL_EQ_RAT23_2,VAL_O2S41_4,VAL_EQ_RAT41_4,
                                "O2S23","EQ_RAT23","O2S41","EQ_RAT41",
                                6,pidNo,ignoreErrors);
      } break;
      case 0x2B:{
        processOxygenSensorWide(frameNo,VAL_O2S24_2,VAL_EQ_RAT24_2,VAL_O2S42_4,VAL_EQ_RAT42_4,
                                "O2S24","EQ_RAT24","O2S42","EQ_RAT42",
                                7,pidNo,ignoreErrors);
      } break;
      case 0x2C:{
        try{
          EOBDResultDouble[] v = source.getFreezedCommandedEGR(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_EGR_PCT,"EGR_PCT",v[n]);
          buffer[VAL_EGR_PCT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x2D:{
        try{
          EOBDResultDouble[] v = source.getFreezedCommandedEGRError(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_EGR_ERR,"EGR_ERR",v[n]);
          buffer[VAL_EGR_ERR] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x2E:{
        try{
          EOBDResultDouble[] v = source.getFreezedCommandedEvaporativePurge(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_EVAP_PCT,"EVAP_PCT",v[n]);
          buffer[VAL_EVAP_PCT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x2F:{
        try{
          EOBDResultDouble[] v = source.getFreezedFuelLevelInput(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_FLI,"FLI",v[n]);
          buffer[VAL_FLI] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x30:{
        try{
          EOBDResultInt[] v = source.getFreezedWarmUpCountSinceReset(frameNo);
          EOBDValueNumber[] t = new EOBDValueNumber[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueNumber(VAL_WARM_UPS,"WARM_UPS",v[n]);
          buffer[VAL_WARM_UPS] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x31:{
        try{
          EOBDResultInt[] v = source.getFreezedDistanceSinceReset(frameNo);
          EOBDValueDistance[] t = new EOBDValueDistance[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueDistance(VAL_CLR_DIST,"CLR_DIST",v[n]);
          buffer[VAL_CLR_DIST] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x32:{
        try{
          EOBDResultDouble[] v = source.getFreezedEvapVaporPressure(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePressure(VAL_EVAP_VP,"EVAP_VP",2,v[n]);
          buffer[VAL_EVAP_VP] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x33:{
        try{
          EOBDResultDouble[] v = source.getFreezedBarometricPressure(frameNo);
          EOBDValuePressure[] t = new EOBDValuePressure[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePressure(VAL_BARO,"BARO",1,v[n]);
          buffer[VAL_BARO] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x34:{
          // Current sensor PIDs reuse the wide sensor target ids exactly, offset from 0x34, so the
          // two families can never both fill a slot in one accepted frame.
          processOxygenSensorCurrent(frameNo,VAL_O2S11_2,VAL_EQ_RAT11_2,VAL_O2S11_4,VAL_EQ_RAT11_4,
                                     "O2S11","EQ_RAT11","O2S11","EQ_RAT11",
                                     0,pidNo,ignoreErrors);
      } break;
      case 0x35:{
          processOxygenSensorCurrent(frameNo,VAL_O2S12_2,VAL_EQ_RAT12_2,VAL_O2S12_4,VAL_EQ_RAT12_4,
                                     "O2S12","EQ_RAT12","O2S12","EQ_RAT12",
                                     1,pidNo,ignoreErrors);
      } break;
      case 0x36:{
          processOxygenSensorCurrent(frameNo,VAL_O2S13_2,VAL_EQ_RAT13_2,VAL_O2S21_4,VAL_EQ_RAT21_4,
                                     "O2S13","EQ_RAT13","O2S21","EQ_RAT21",
                                     2,pidNo,ignoreErrors);
      } break;
      case 0x37:{
          processOxygenSensorCurrent(frameNo,VAL_O2S14_2,VAL_EQ_RAT14_2,VAL_O2S22_4,VAL_EQ_RAT22_4,
                                     "O2S14","EQ_RAT14","O2S22","EQ_RAT22",
                                     3,pidNo,ignoreErrors);
      } break;
      case 0x38:{
          processOxygenSensorCurrent(frameNo,VAL_O2S21_2,VAL_EQ_RAT21_2,VAL_O2S31_4,VAL_EQ_RAT31_4,
                                     "O2S21","EQ_RAT21","O2S31","EQ_RAT31",
                                     4,pidNo,ignoreErrors);
      } break;
      case 0x39:{
          processOxygenSensorCurrent(frameNo,VAL_O2S22_2,VAL_EQ_RAT22_2,VAL_O2S32_4,VAL_EQ_RAT32_4,
                                     "O2S22","EQ_RAT22","O2S32","EQ_RAT32",
                                     5,pidNo,ignoreErrors);
      } break;
      case 0x3A:{
          processOxygenSensorCurrent(frameNo,VAL_O2S23_2,VAL_EQ_RAT23_2,VAL_O2S41_4,VAL_EQ_RAT41_4,
                                     "O2S23","EQ_RAT23","O2S41","EQ_RAT41",
                                     6,pidNo,ignoreErrors);
      } break;
      case 0x3B:{
          processOxygenSensorCurrent(frameNo,VAL_O2S24_2,VAL_EQ_RAT24_2,VAL_O2S42_4,VAL_EQ_RAT42_4,
                                     "O2S24","EQ_RAT24","O2S42","EQ_RAT42",
                                     7,pidNo,ignoreErrors);
      } break;
      case 0x3C:{
        try{
          EOBDResultDouble[] v = source.getFreezedCatalystTemperature11(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_CATEMP11,"CATEMP11",v[n]);
          buffer[VAL_CATEMP11] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x3D:{
        try{
          EOBDResultDouble[] v = source.getFreezedCatalystTemperature12(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_CATEMP12,"CATEMP12",v[n]);
          buffer[VAL_CATEMP12] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x3E:{
        try{
          EOBDResultDouble[] v = source.getFreezedCatalystTemperature21(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_CATEMP21,"CATEMP21",v[n]);
          buffer[VAL_CATEMP21] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x3F:{
        try{
          EOBDResultDouble[] v = source.getFreezedCatalystTemperature22(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_CATEMP22,"CATEMP22",v[n]);
          buffer[VAL_CATEMP22] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x41:{
        try{
          // Drive cycle status is also read without a frame number. The indices mirror PID 0x01: 1
          // to 11 are the enabled flags, 12 to 22 the complete flags, and 24 and 25 the service
          // $03 pair.
          EOBDResultDriveCycleStatus[] v = source.getDriveCycleMonitorStatus();
          processBoolean(VAL_MIS_ENA,"MIS_ENA",v,1);
          processBoolean(VAL_FUEL_ENA,"FUEL_ENA",v,2);
          processBoolean(VAL_CCM_ENA,"CCM_ENA",v,3);

          processBoolean(VAL_MIS_CMPL,"MIS_CMPL",v,12);
          processBoolean(VAL_FUELCMPL,"FUELCMPL",v,13);
          processBoolean(VAL_CCM_CMPL,"CCM_CMPL",v,14);
          
          processBoolean(VAL_CAT_ENA,"CAT_ENA",v,4);
          processBoolean(VAL_HCAT_ENA,"HCAT_ENA",v,5);
          processBoolean(VAL_EVAP_ENA,"EVAP_ENA",v,6);
          processBoolean(VAL_AIR_ENA,"AIR_ENA",v,7);
          processBoolean(VAL_ACRF_ENA,"ACRF_ENA",v,8);
          processBoolean(VAL_O2S_ENA,"O2S_ENA",v,9);
          processBoolean(VAL_HTR_ENA,"HTR_ENA",v,10);
          processBoolean(VAL_EGR_ENA,"EGR_ENA",v,11);

          processBoolean(VAL_CAT_CMPL,"CAT_CMPL",v,15);
          processBoolean(VAL_HCATCMPL,"HCATCMPL",v,16);
          processBoolean(VAL_EVAPCMPL,"EVAPCMPL",v,17);
          processBoolean(VAL_AIR_CMPL,"AIR_CMPL",v,18);
          processBoolean(VAL_ACRFCMPL,"ACRFCMPL",v,19);
          processBoolean(VAL_O2S_CMPL,"O2S_CMPL",v,20);
          processBoolean(VAL_HTR_CMPL,"HTR_CMPL",v,21);
          processBoolean(VAL_EGR_CMPL,"EGR_CMPL",v,22);
                    
          processBoolean(VAL_BIT3_ENA,"BIT3_ENA",v,24);
          processBoolean(VAL_BIT3CMPL,"BIT3CMPL",v,25);  
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x42:{
        try{
          // Module supply voltage reuses the sensor voltage value class, keyed by its own id.
          EOBDResultDouble[] v = source.getFreezedControlModuleVoltage(frameNo);
          EOBDValueSensorVoltage[] t = new EOBDValueSensorVoltage[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueSensorVoltage(VAL_VPWR,"VPWR",v[n]);
          buffer[VAL_VPWR] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x43:{
        try{
          EOBDResultDouble[] v = source.getFreezedAbsoluteLoadValue(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_LOAD_ABS,"LOAD_ABS",v[n]);
          buffer[VAL_LOAD_ABS] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x44:{
        try{
          // The single commanded ratio is kept apart from the per-sensor ratio ids filled by the
          // wide and current sensor PIDs.
          EOBDResultDouble[] v = source.getFreezedCommandedEquivalenceRatio(frameNo);
          EOBDValueRatio[] t = new EOBDValueRatio[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueRatio(VAL_EQ_RAT,"EQ_RAT",v[n]);
          buffer[VAL_EQ_RAT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x45:{
        try{
          EOBDResultDouble[] v = source.getFreezedRelativeThrottlePosition(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_TP_R,"TP_R",v[n]);
          buffer[VAL_TP_R] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x46:{
        try{
          EOBDResultInt[] v = source.getFreezedAmbientAirTemperature(frameNo);
          EOBDValueTemperature[] t = new EOBDValueTemperature[v.length];
          // Ambient temperature arrives as integer results and is rewrapped as a double for
          // EOBDValueTemperature, keeping the source result.
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueTemperature(VAL_AAT,"AAT",new EOBDResultDouble(v[n],v[n].value));
          buffer[VAL_AAT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x47:{
        try{
          EOBDResultDouble[] v = source.getFreezedAbsoluteThrottlePositionB(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_TP_B,"TP_B",v[n]);
          buffer[VAL_TP_B] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x48:{
        try{
          EOBDResultDouble[] v = source.getFreezedAbsoluteThrottlePositionC(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_TP_C,"TP_C",v[n]);
          buffer[VAL_TP_C] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x49:{
        try{
          EOBDResultDouble[] v = source.getFreezedAcceleratorPedalPositionD(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_APP_D,"APP_D",v[n]);
          buffer[VAL_APP_D] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x4A:{
        try{
          EOBDResultDouble[] v = source.getFreezedAcceleratorPedalPositionE(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_APP_E,"APP_E",v[n]);
          buffer[VAL_APP_E] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x4B:{
        try{
          EOBDResultDouble[] v = source.getFreezedAcceleratorPedalPositionF(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_APP_F,"APP_F",v[n]);
          buffer[VAL_APP_F] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x4C:{
        try{
          EOBDResultDouble[] v = source.getFreezedCommandedThrottleActuatorControl(frameNo);
          EOBDValuePercent[] t = new EOBDValuePercent[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValuePercent(VAL_TAC_PCT,"TAC_PCT",v[n]);
          buffer[VAL_TAC_PCT] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x4D:{
        try{
          // Both MIL time and clear time are integer minute counts held as EOBDValueMinutes.
          EOBDResultInt[] v = source.getFreezedTimeMIL(frameNo);
          EOBDValueMinutes[] t = new EOBDValueMinutes[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueMinutes(VAL_MIL_TIME,"MIL_TIME",v[n]);
          buffer[VAL_MIL_TIME] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;
      case 0x4E:{
        try{
          EOBDResultInt[] v = source.getFreezedTimeClearDTC(frameNo);
          EOBDValueMinutes[] t = new EOBDValueMinutes[v.length];
          for(int n=0; n<v.length; n++) t[n] = new EOBDValueMinutes(VAL_CLR_TIME,"CLR_TIME",v[n]);
          buffer[VAL_CLR_TIME] = new EOBDValueArray(t);
        }
        catch (EOBDExceptionCommunicationError x){
          if(!ignoreErrors) throw x;
        }            
      } break;

    }
  }
  
  /**
   * Retrieve all supported freeze frame values for specified freeze frame
   * @param frameNo int specifies freeze frame no
   * @return EOBDValue[] array of EOBDValue objects. Only objects which values are supported by the vehicle are included
   * @throws EOBDException
   */
  public EOBDValue[] readFreezeFrame(int frameNo) throws EOBDException { //reads all values
    // The supported-function blocks from the adapter are merged into one flag array indexed by PID
    // number. The checks below read it at 0x13, 0x1D, 0x14, 0x24 and 0x34, and the read loop reads
    // every index from 0x01 to 0xFF.
    functionsSupported = source.concatBooleanArrays(source.getSupportedService02Functions(frameNo));


    /// bank type check
    bankType=BANK_TYPE_UNKNOWN;
    // Bank type: 0x13 alone gives two banks, 0x1D alone gives four, and neither leaves it unknown.
    // If both are set, the error flag is raised and bankType has already been switched to four
    // banks when the exception is thrown.
    boolean error=false;

    if(functionsSupported[0x13]) bankType=BANK_TYPE_2BANKED;
    if(functionsSupported[0x1D]){
      if(bankType!=BANK_TYPE_UNKNOWN) error=true;
      bankType=BANK_TYPE_4BANKED;
    }

    // Thrown before any value is read, so buffer still holds the previous frame's values.
    if(error) throw new EOBDException(13,"Bank type could not be determined","");


    /// o2sensor type check
    o2SensorType=O2S_TYPE_UNKNOWN;
    // Sensor type: exactly one of 0x14, 0x24 and 0x34 selects standard, wide or current, and none
    // leaves it unknown. Any two or three raise the exception below; for example, 0x14 together
    // with 0x34 fails.
    error=false;

    if(functionsSupported[0x14]) o2SensorType=O2S_TYPE_STANDARD;
    if(functionsSupported[0x24]){
      if(o2SensorType!=O2S_TYPE_UNKNOWN) error=true;
      o2SensorType=O2S_TYPE_WIDE;
    }
    if(functionsSupported[0x34]){
      if(o2SensorType!=O2S_TYPE_UNKNOWN) error=true;
      o2SensorType=O2S_TYPE_CURRENT;
    }

    if(error) throw new EOBDException(13,"Sensor type could not be determined","");

    // Clears every slot so values from a previously read frame cannot leak into this result. PIDs
    // that are unsupported or fail leave their slots null.
    for(int n=0; n<=VAL_CLR_TIME; n++) buffer[n]=null;
        
    // PIDs are read in ascending order with ignoreErrors true, so a communication error drops only
    // that PID's values, while any other EOBDException still aborts the whole read. The ascending
    // order also decides which PID wins a shared slot such as VAL_FRP.
    for(int n=0x01; n<0x100; n++)
      if(functionsSupported[n]) readValuesForPid(frameNo,n,true); /// ignore errors
    
    int count=0;
    
    // Counts values in slots 1 to 153 whose array exists, is non-empty and has a non-null first
    // entry. For example, a DTC slot with 2 codes and an RPM slot with 1 value give a count of 3.
    for(int n=1; n<=VAL_CLR_TIME; n++)
      if(buffer[n]!=null)
        if(buffer[n].data!=null)
          if(buffer[n].data.length>0)
            if(buffer[n].data[0]!=null)
              count+=buffer[n].data.length;
  
    EOBDValue[] result = new EOBDValue[count];
    int p=0;
    
    // Copies using the same four tests as the count, so p ends exactly at count. Values come out
    // grouped by ascending VAL_ id, and each group keeps the adapter's order.
    for(int n=1; n<=VAL_CLR_TIME; n++)
      if(buffer[n]!=null)
        if(buffer[n].data!=null)
          if(buffer[n].data.length>0)
            if(buffer[n].data[0]!=null){
              int resultCount=buffer[n].data.length;
              
              for(int m=0; m<resultCount; m++){
                result[p] = buffer[n].data[m];
                p++;
              }          
            }

    // The array is empty when no slot passed the tests, for example when the frame supports no PID
    // that has a case.
    return result;
  }
  
}

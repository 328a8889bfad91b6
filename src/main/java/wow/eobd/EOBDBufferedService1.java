/*
 * Buffers OBD service 01 readings as numbered variables 1 to 308, each tied to the PID that
 * supplies it. One of the two static-read methods must run first: it fixes the oxygen sensor bank
 * layout from PID 0x13 or 0x1D, allocates the tables, records for each variable its supplying PID
 * and whether it is static, and reads the static ones once. getValue and getValues then map
 * variables to PIDs and call readValuesForPid. That method queries the EOBDInterface source and
 * stores one EOBDValueArray per variable in buffer, with one element per result the source
 * returns. The remaining methods build empty value objects, answer bank and sensor questions, and
 * fetch localized descriptions through the callback.
 */
package wow.eobd;

import autocom.eobd.EobdInterfaceCallback;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.values.EOBDValueArray;
import wow.eobd.results.EOBDResultBoolean;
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
import wow.eobd.values.EOBDValueBoolean;
import wow.eobd.values.EOBDValueConcentration;
import wow.eobd.values.EOBDValueDTC;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueDistance;
import wow.eobd.values.EOBDValueFuelSystemStatus;
import wow.eobd.values.EOBDValueMassConcentration;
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
import wow.eobd.values.EOBDValueTorque;
import wow.eobd.values.EOBDValueVoltage;
import wow.eobd.values.EOBDValueVolumeRate;

public class EOBDBufferedService1
{
	
    /**
     * The tables below are allocated with 309 slots, so a variable number can index them directly
     * and slot 0 is never used. The numbering has no constant for 55, 56 or 108, and
     * createEmptyValue has no case for them, so those numbers are treated as unknown.
     */
    public static final int VAL_COUNTER       =  308;     // highest value number
    public static final int VAL_AAT           =  1;       // ambient air temperature
    public static final int VAL_ACRF_ENA  	  =  2;       // a/c refr enabled     
    public static final int VAL_ACRF_RDY  	  =  3;       // a/c refr ready
    public static final int VAL_ACRF_SUP  	  =  4;       // a/c refr supported
    public static final int VAL_ACRFCMPL  	  =  5;       // a/c refr completed
    public static final int VAL_AIR_CMPL  	  =  6;       // secondary air system completed
    /**
     * Three PIDs can fill this one variable: 0x0A, 0x22 and 0x23 each write buffer[54].
     * readStaticVars checks PIDs 10, 34 and 35 in that order and keeps the last supported one.
     * frpDummy later picks the pressure format from that choice.
     */
    public static final int VAL_AIR_ENA  	  =  7;       // secondary air system enabled     
    public static final int VAL_AIR_RDY  	  =  8;       // secondary air system ready
    public static final int VAL_AIR_STAT  	  =  9;       // secondary air system status
    public static final int VAL_AIR_SUP  	  =  10;      // secondary air system supported
    public static final int VAL_BARO  	      =  11;      // barometric pressure
    public static final int VAL_CAT_CMPL  	  =  12;      // catalyst completed             
    public static final int VAL_CAT_ENA  	  =  13;      // catalyst enabled                
    /**
     * FUELSYS1 and FUELSYS2 both come from PID 0x03. readValuesForPid splits that PID's results by
     * their fuelSystemNo field, 1 or 2.
     */
    public static final int VAL_CAT_RDY  	  =  14;      // catalyst monitoring ready
    public static final int VAL_CAT_SUP  	  =  15;      // catalyst supported
    public static final int VAL_CATEMP11 	  =  16;      // catalyst temp. bank 1 sensor 1
    public static final int VAL_CATEMP12 	  =  17;      // catalyst temp. bank 1 sensor 2
    public static final int VAL_CATEMP21 	  =  18;      // catalyst temp. bank 2 sensor 1
    public static final int VAL_CATEMP22 	  =  19;      // catalyst temp. bank 2 sensor 2 
    public static final int VAL_CCM_CMPL  	  =  20;      // comprehensive components completed           
    public static final int VAL_CCM_ENA  	  =  21;      // comprehensive components enabled      
    public static final int VAL_CCM_RDY  	  =  22;      // comprehensive components ready
    public static final int VAL_CCM_SUP  	  =  23;      // comprehensive components supported
    public static final int VAL_CLR_DIST  	  =  24;      // distanced traveled since codes cleared
    public static final int VAL_DTC_CNT  	  =  25;      // trouble codes count
    public static final int VAL_DTCFRZF 	  =  26;      // dtc that caused freez frame to be stored
    /**
     * LONGFT1 and LONGFT3 come from PID 0x07, and LONGFT2 and LONGFT4 from PID 0x09, split by each
     * result's forCylinder field. The 3 and 4 variants are registered only in 4-bank mode.
     */
    public static final int VAL_ECT            =  27;      // engine coolant temperature 
	public static final int VAL_EGR_CMPL  	  =  28;      // egr system completed             
	public static final int VAL_EGR_ENA  	  =  29;      // egr system enabled
	public static final int VAL_EGR_ERR  	  =  30;      // egr error pct
	public static final int VAL_EGR_PCT  	  =  31;      // egr commanded pct
	public static final int VAL_EGR_RDY  	  =  32;      // egr ready
	/**
	 * Taken from field 23 of each monitor status result of PID 0x01.
	 */
	public static final int VAL_EGR_SUP  	  =  33;      // egr system supported          
	public static final int VAL_EQ_RAT  	  =  34;      // commanded equivalence ratio
	public static final int VAL_EQ_RAT11_2	  =  35;      // equivalent ratio bank 1 sensor 1 2 wr sensors s.11
	public static final int VAL_EQ_RAT12_2	  =  36;      // equivalent ratio bank 1 sensor 2 2 wr sensors s.13
	public static final int VAL_EQ_RAT13_2	  =  37;      // equivalent ratio bank 1 sensor 3 2 wr sensors s.23
	public static final int VAL_EQ_RAT14_2	  =  38;      // equivalent ratio bank 1 sensor 4 2 wr sensors s.25   
	public static final int VAL_EQ_RAT21_2	  =  39;      // equivalent ratio bank 2 sensor 1 2 wr sensors s.15  
	public static final int VAL_EQ_RAT22_2	  =  40;      // equivalent ratio bank 2 sensor 2 2 wr sensors s.18  
	public static final int VAL_EQ_RAT23_2	  =  41;      // equivalent ratio bank 2 sensor 3 2 wr sensors s.16 
	public static final int VAL_EQ_RAT24_2	  =  42;      // equivalent ratio bank 2 sensor 4 2 wr sensors s.13
	/**
	 * In 2-bank mode, 90 to 97 receive sensor voltages or currents from PIDs 0x14-0x1B, 0x24-0x2B
	 * or 0x34-0x3B. Which family applies depends on which of them readStaticVars registers last.
	 */
	public static final int VAL_EQ_RAT31_4    =  43;      // equivalent ratio bank 1 sensor 1 4 wr sensors s.11
	public static final int VAL_EQ_RAT32_4    =  44;      // equivalent ratio bank 2 sensor 1 4 wr sensors s.21
	public static final int VAL_EQ_RAT41_4    =  45;      // equivalent ratio bank 1 sensor 1 4 wr sensors s.12
	public static final int VAL_EQ_RAT42_4    =  46;      // equivalent ratio bank 2 sensor 1 4 wr sensors s.22
	public static final int VAL_EVAP_ENA  	  =  47;      // evaporative system enabled
	public static final int VAL_EVAP_PCT  	  =  48;      // evaporative system (purge) commanded pct
	public static final int VAL_EVAP_RDY  	  =  49;      // evaporative system ready
	public static final int VAL_EVAP_SUP  	  =  50;      // evaporative system supported
	/**
	 * 98 to 101 also serve 4-bank mode. There they hold the sensors at positions five to eight,
	 * fed by PIDs 0x18-0x1B, 0x28-0x2B or 0x38-0x3B.
	 */
	public static final int VAL_EVAP_VP       =  51; 	 // evaporative system vapor pressure
	public static final int VAL_EVAPCMPL 	  =  52;      // evaporative system completed
	public static final int VAL_FLI           =  53;      // fuel level input pct
    public static final int VAL_FRP           =  54;      // fuel rail pressure 
    /**
     * A static text built from PID 0x13 in 2-bank mode or from PID 0x1D in 4-bank mode. Reading
     * either PID also replaces o2SensorPositions.
     */
    public static final int VAL_FUEL_ENA  	  =  57;      // fuel system enabled                       
    public static final int VAL_FUEL_RDY  	  =  58;      // fuel system ready 
    public static final int VAL_FUEL_SUP  	  =  59;      // fuel system supported
    public static final int VAL_FUELCMPL  	  =  60;      // fuel system completed
    public static final int VAL_FUELSYS1      =  61;      // fuel system status
    /**
     * SHRTFT1 and SHRTFT3 both come from PID 0x06, split by forCylinder 1 and 3. SHRTFT2 and
     * SHRTFT4 come from PID 0x08, split by forCylinder 2 and 4.
     */
    public static final int VAL_FUELSYS2      =  62;      // fuel system status
    public static final int VAL_HCAT_ENA  	  =  63;      // heated catalyst enabled
    /**
     * 109 to 117 are the short term trims that processOxygenSensor writes next to sensors 90 to 97
     * in 2-bank mode.
     */
    public static final int VAL_HCAT_RDY  	  =  64;      // heated catalyst monitoring ready
    public static final int VAL_HCAT_SUP  	  =  65;      // heated catalyst supported
    public static final int VAL_HCATCMPL  	  =  66;      // heated catalyst completed
    public static final int VAL_HTR_CMPL  	  =  67;      // o2s heater monitoring completed
    public static final int VAL_HTR_ENA  	  =  68;      // o2s heater monitoring enabled
    public static final int VAL_HTR_RDY  	  =  69;      // o2s heater monitoring ready
    public static final int VAL_HTR_SUP  	  =  70;      // o2s heater monitoring supported
    public static final int VAL_IAT            =  71;      // intake air temperature 
    public static final int VAL_LOAD_ABS  	  =  72;      // absolute engine load
    public static final int VAL_LOAD_PCT  	  =  73;      // calculated engine load value
    /**
     * 119, 120, 122 and 123 are the 4-bank trims for sensor positions five to eight, written
     * together with 98 to 101.
     */
    public static final int VAL_LONGFT1       =  74;      // long term fuel trim bank 1
    public static final int VAL_LONGFT2   	  =  75;      // long term fuel trim bank 2
    public static final int VAL_LONGFT3 	  =  76;      // long term fuel trim bank 3
    public static final int VAL_LONGFT4 	  =  77;      // long term fuel trim bank 4
    public static final int VAL_MAF   	      =  78;      // maf air flow rate 
    public static final int VAL_MAP           =  79;      // intake manifold pressure 
    public static final int VAL_MIL 	      =  80;      // malfunction indicator lamp status
    public static final int VAL_MIL_DIST      =  81;      // distance traveled while mil is activated
    public static final int VAL_MIS_CMPL 	  =  82;      // misfire monitoring completed
    public static final int VAL_MIS_ENA  	  =  83;      // misfire monitoring enabled
    public static final int VAL_MIS_RDY       =  84; 	 // misfire monitoring ready           
    /**
     * 130 to 133 receive equivalence ratios in 4-bank mode from PIDs 0x24-0x27 and 0x34-0x37.
     * Variables 43 to 46 cover the remaining four positions.
     */
    public static final int VAL_MIS_SUP  	  =  85;      // misfire monitoring supported
    public static final int VAL_O2S_CMPL  	  =  86;      // o2s monitoring completed
    public static final int VAL_O2S_ENA       =  87; 	 // o2s monitoring enabled
    public static final int VAL_O2S_RDY  	  =  88;      // o2s monitoring ready
    /**
     * 134 to 137 are the 4-bank sensor targets for positions one to four, fed by PIDs 0x14-0x17,
     * 0x24-0x27 and 0x34-0x37.
     */
    public static final int VAL_O2S_SUP  	  =  89;      // o2s monitoring supported
    public static final int VAL_O2S11_2   	  =  90;      // o2 sensor bank 1 sensor 1 2 wr sensors s.11
    public static final int VAL_O2S12_2   	  =  91;      // o2 sensor bank 1 sensor 2 2 wr sensors s.13  
    public static final int VAL_O2S13_2   	  =  92;      // o2 sensor bank 1 sensor 3 2 wr sensors s.15  
    /**
     * 138 to 141 are the 4-bank trims that processOxygenSensor stores together with 134 to 137.
     */
    public static final int VAL_O2S14_2   	  =  93;      // o2 sensor bank 1 sensor 4 2 wr sensors s.17  
    public static final int VAL_O2S21_2   	  =  94;      // o2 sensor bank 2 sensor 1 2 wr sensors s.21 
    public static final int VAL_O2S22_2   	  =  95;      // o2 sensor bank 2 sensor 2 2 wr sensors s.23 
    public static final int VAL_O2S23_2   	  =  96;      // o2 sensor bank 2 sensor 3 2 wr sensors s.26  
    /**
     * BIT3_ENA and BIT3CMPL come from fields 24 and 25 of the drive cycle status (PID 0x41).
     * BIT3_SUP and BIT3_RDY come from fields 24 and 25 of the monitor status (PID 0x01).
     */
    public static final int VAL_O2S24_2   	  =  97;      // o2 sensor bank 2 sensor 4 2 wr sensors s.28 
    public static final int VAL_O2S31_4		  =  98;      // o2 sensor bank 1 sensor 1 4 wr sensors s.11
    public static final int VAL_O2S32_4 	  =  99;      // o2 sensor bank 2 sensor 1 4 wr sensors s.21
    public static final int VAL_O2S41_4		  = 100;      // o2 sensor bank 1 sensor 1 4 wr sensors s.12  
    public static final int VAL_O2S42_4	  	  = 101;      // o2 sensor bank 2 sensor 1 4 wr sensors s.22
    public static final int VAL_O2SLOC        = 102;      //  o2 sensors present in bank x
    public static final int VAL_OBDSUP 		  = 103;      // obd supported
    public static final int VAL_PTO_STAT      = 104;      // power take off status
    public static final int VAL_RPM           = 105;      // engine speed 
    public static final int VAL_RUNTM 		  = 106;      // run time since engine start
    public static final int VAL_SHRTFT1       = 107;      // short term fuel trim bank 1
    public static final int VAL_SHRTFT11_2    = 109; 	 // short term fuel trim bank 1 sensor 1 2 wr sensors s.12
    /**
     * Both are eleven-character strings of '0' and '1'. processMonitorSupported and
     * processMonitorReady build them from the status of all ECUs combined.
     */
    public static final int VAL_SHRTFT12_2    = 110; 	 // short term fuel trim bank 1 sensor 2 2 wr sensors s.14 
    public static final int VAL_SHRTFT13_2    = 111; 	 // short term fuel trim bank 1 sensor 3 2 wr sensors s.22 
    /**
     * From here on, variables are filled by the generic processX helpers, which cut byte ranges
     * out of the responses to PIDs 0x51 to 0x87.
     */
    public static final int VAL_SHRTFT14_2    = 112; 	 // short term fuel trim bank 1 sensor 4 2 wr sensors s.25 
    public static final int VAL_SHRTFT2       = 113;      // short term fuel trim bank 2
    public static final int VAL_SHRTFT21_2    = 114; 	 // short term fuel trim bank 2 sensor 1 2 wr sensors s.16   
    public static final int VAL_SHRTFT22_2    = 115; 	 // short term fuel trim bank 2 sensor 2 2 wr sensors s.18 
    public static final int VAL_SHRTFT23_2    = 116; 	 // short term fuel trim bank 2 sensor 3 2 wr sensors s.24    
    public static final int VAL_SHRTFT24_2    = 117; 	 // short term fuel trim bank 2 sensor 4 2 wr sensors s.28 
    public static final int VAL_SHRTFT3       = 118;      // short term fuel trim bank 3
    public static final int VAL_SHRTFT31_4    = 119; 	 // short term fuel trim bank 3 sensor 1 4 wr sensors s.12     
    public static final int VAL_SHRTFT32_4    = 120; 	 // short term fuel trim bank 4 sensor 2 4 wr sensors s.22 
    public static final int VAL_SHRTFT4       = 121;      // short term fuel trim bank 4
    public static final int VAL_SHRTFT41_4    = 122; 	 // short term fuel trim bank 2 sensor 3 4 wr sensors s.14    
    public static final int VAL_SHRTFT42_4    = 123; 	 // short term fuel trim bank 2 sensor 4 4 wr sensors s.24 
	public static final int VAL_SPARKADV      = 124;      // timing advance
	public static final int VAL_TP            = 125;      // throttle position
	public static final int VAL_TP_R 		  = 126;      // relative throttle position
	public static final int VAL_VPWR  		  = 127;      // obd battery control voltage
	public static final int VAL_VSS           = 128;      // vehicle speed 
	public static final int VAL_WARM_UPS 	  = 129;      // engine warm ups
	public static final int VAL_EQ_RAT11_4	  = 130;      // equivalent ratio bank 1 sensor 1
	public static final int VAL_EQ_RAT12_4	  = 131;      // equivalent ratio bank 1 sensor 2
	public static final int VAL_EQ_RAT21_4	  = 132;      // equivalent ratio bank 2 sensor 1
	public static final int VAL_EQ_RAT22_4	  = 133;      // equivalent ratio bank 2 sensor 2
	/**
	 * The five values are single bytes of PID 0x64, at byte offsets 1 to 5.
	 */
	public static final int VAL_O2S11_4  	  = 134;      // o2 sensor bank 1 sensor 1
	public static final int VAL_O2S12_4 	  = 135;      // o2 sensor bank 1 sensor 2
	public static final int VAL_O2S21_4 	  = 136;      // o2 sensor bank 2 sensor 1
	public static final int VAL_O2S22_4       = 137;      // o2 sensor bank 2 sensor 2
	public static final int VAL_SHRTFT11_4    = 138;
    public static final int VAL_SHRTFT12_4    = 139;
    public static final int VAL_SHRTFT21_4    = 140;
    public static final int VAL_SHRTFT22_4    = 141;
    public static final int VAL_BIT3_ENA      = 142;
    /**
     * From here to 308, each consecutive group of variables belongs to one PID, in ascending PID
     * order. For example 0x66 supplies 187-188, 0x67 supplies 189-190, and 0x87 supplies 307-308.
     */
    public static final int VAL_BIT3_RDY      = 143;
    public static final int VAL_BIT3_SUP      = 144;
    public static final int VAL_BIT3CMPL      = 145;
    public static final int VAL_TP_B		  = 146;
    public static final int VAL_TP_C		  = 147;
    public static final int VAL_APP_D    	  = 148;
    public static final int VAL_APP_E    	  = 149;
    public static final int VAL_APP_F    	  = 150;
    public static final int VAL_TAC_PCT		  = 151;
    public static final int VAL_MIL_TIME	  = 152;
    public static final int VAL_CLR_TIME	  = 153;
    public static final int VAL_MON_SUP	      = 154; // monitors supported since run
    public static final int VAL_MON_RDY		  = 155; // monitors ready/not ready since run
    public static final int VAL_FUEL_TYP	  = 156; // fuel type
    public static final int VAL_ALCH_PCT	  = 157; // alcohol fuel percentage
    public static final int VAL_EVAP_VPA	  = 158; // abs evaporative system vapor pressure
    public static final int VAL_EVAP_VP2	  = 159; // alt evaporative system vapor pressure
    public static final int VAL_STSO2FT1	  = 160; // short term secondary o2 sensor fuel trim bank 1
    public static final int VAL_STSO2FT3	  = 161; // short term secondary o2 sensor fuel trim bank 3
    public static final int VAL_LGSO2FT1	  = 162; // long term secondary o2 sensor fuel trim bank 1
    public static final int VAL_LGSO2FT3	  = 163; // long term secondary o2 sensor fuel trim bank 3
    public static final int VAL_STSO2FT2	  = 164; // short term secondary o2 sensor fuel trim bank 2
    public static final int VAL_STSO2FT4	  = 165; // short term secondary o2 sensor fuel trim bank 4
    public static final int VAL_LGSO2FT2	  = 166; // long term secondary o2 sensor fuel trim bank 2
    public static final int VAL_LGSO2FT4	  = 167; // long term secondary o2 sensor fuel trim bank 4
    public static final int VAL_FRP2		  = 168; // alt fuel rail pressure
    public static final int VAL_APP_R		  = 169; // relative accelerator pedal position
    public static final int VAL_BAT_PWR		  = 170; // hybrid battery pack remaining life
    public static final int VAL_EOT		      = 171; // engine oil temperature
    public static final int VAL_FUEL_TIMING	  = 172; // fuel injection timing
    public static final int VAL_FUEL_RATE     = 173; // fuel rate
    public static final int VAL_EMIS_SUP	  = 174; // emission requirements to which vehicle is designed
    public static final int VAL_TQ_DD		  = 175; // demand engine - percentage torque
    public static final int VAL_TQ_ACT		  = 176; // actual engine & percentage torque
    public static final int VAL_TQ_REF		  = 177; // engine reference torque
    public static final int VAL_TQ_MAX1		  = 178; // max torque mode 1
    public static final int VAL_TQ_MAX2		  = 179; // max torque mode 2
    public static final int VAL_TQ_MAX3		  = 180; // max torque mode 3
    public static final int VAL_TQ_MAX4		  = 181; // max torque mode 4
    public static final int VAL_TQ_MAX5		  = 182; // max torque mode 5
    public static final int VAL_PTO_STAT2     = 183; // pto class 2
    public static final int VAL_ND_STAT       = 184; // no of dosings status been activated 
    public static final int VAL_NG_STAT       = 185; // natural gas monitor is enabled
    public static final int VAL_GPL_STAT      = 186; // gasoline monitor is enabled
    /**
     * Both statuses come from the same byte 10 of PID 0x70, read as separate two-bit fields.
     */
    public static final int VAL_MAFA          = 187; 
    public static final int VAL_MAFB          = 188; 
    public static final int VAL_ECT_1         = 189; 
    public static final int VAL_ECT_2         = 190; 
    public static final int VAL_IAT_11        = 191; 
    public static final int VAL_IAT_12        = 192; 
    public static final int VAL_IAT_13        = 193; 
    public static final int VAL_IAT_21        = 194; 
    public static final int VAL_IAT_22        = 195; 
    public static final int VAL_IAT_23        = 196; 
    public static final int VAL_EGR_A_CMD     = 197; 
    public static final int VAL_EGR_A_ACT     = 198; 
    public static final int VAL_EGR_A_ERR     = 199; 
    public static final int VAL_EGR_B_CMD     = 200; 
    public static final int VAL_EGR_B_ACT     = 201; 
    public static final int VAL_EGR_B_ERR     = 202; 
    public static final int VAL_IAF_A_CMD     = 203; 
    public static final int VAL_IAF_A_REL     = 204; 
    public static final int VAL_IAF_B_CMD     = 205; 
    public static final int VAL_IAF_B_REL     = 206; 
    public static final int VAL_EGRT11        = 207; 
    public static final int VAL_EGRT12        = 208; 
    public static final int VAL_EGRT21        = 209; 
    public static final int VAL_EGRT22        = 210; 
    public static final int VAL_TAC_A_CMD     = 211; 
    public static final int VAL_TP_A_REL      = 212; 
    public static final int VAL_TAC_B_CMD     = 213; 
    public static final int VAL_TP_B_REL      = 214; 
    public static final int VAL_FRP_A_CMD     = 215; 
    public static final int VAL_FRP_A         = 216; 
    public static final int VAL_FRT_A         = 217; 
    public static final int VAL_FRP_B_CMD     = 218; 
    public static final int VAL_FRP_B         = 219; 
    public static final int VAL_FRT_B         = 220; 
    public static final int VAL_ICP_A_CMD     = 221; 
    public static final int VAL_ICP_A         = 222; 
    public static final int VAL_ICP_B_CMD     = 223; 
    public static final int VAL_ICP_B         = 224; 
    public static final int VAL_TCA_CINP      = 225; 
    public static final int VAL_TCB_CINP      = 226; 
    public static final int VAL_BP_A_CMD      = 227; 
    public static final int VAL_BP_A_ACT      = 228; 
    public static final int VAL_BP_B_CMD      = 229; 
    public static final int VAL_BP_B_ACT      = 230; 
    public static final int VAL_BP_A_STATUS   = 231; 
    public static final int VAL_BP_B_STATUS   = 232; 
    public static final int VAL_VGT_A_CMD     = 233; 
    public static final int VAL_VGT_A_ACT     = 234; 
    public static final int VAL_VGT_B_CMD     = 235; 
    public static final int VAL_VGT_B_ACT     = 236; 
    public static final int VAL_VGT_A_STATUS  = 237; 
    public static final int VAL_VGT_B_STATUS  = 238; 
    public static final int VAL_WG_A_CMD      = 239; 
    public static final int VAL_WG_A_ACT      = 240; 
    public static final int VAL_WG_B_CMD      = 241; 
    public static final int VAL_WG_B_ACT      = 242;
    public static final int VAL_EP_1          = 243; 
    public static final int VAL_EP_2          = 244; 
    public static final int VAL_TCA_RPM       = 245; 
    public static final int VAL_TCB_RPM       = 246; 
    public static final int VAL_TCA_CINT      = 247; 
    public static final int VAL_TCA_COUTT     = 248; 
    public static final int VAL_TCA_TINT      = 249; 
    public static final int VAL_TCA_TOUTT     = 250; 
    public static final int VAL_TCB_CINT      = 251; 
    public static final int VAL_TCB_COUTT     = 252; 
    public static final int VAL_TCB_TINT      = 253; 
    public static final int VAL_TCB_TOUTT     = 254; 
    public static final int VAL_CACT_11       = 255; 
    public static final int VAL_CACT_12       = 256; 
    public static final int VAL_CACT_21       = 257; 
    public static final int VAL_CACT_22       = 258; 
    public static final int VAL_EGT11         = 259; 
    public static final int VAL_EGT12         = 260; 
    public static final int VAL_EGT13         = 261; 
    public static final int VAL_EGT14         = 262; 
    public static final int VAL_EGT21         = 263; 
    public static final int VAL_EGT22         = 264; 
    public static final int VAL_EGT23         = 265; 
    public static final int VAL_EGT24         = 266; 
    public static final int VAL_DPF1_DP       = 267; 
    public static final int VAL_DPF1_INP      = 268; 
    public static final int VAL_DPF1_OUTP     = 269; 
    public static final int VAL_DPF2_DP       = 270; 
    public static final int VAL_DPF2_INP      = 271; 
    public static final int VAL_DPF2_OUTP     = 272; 
    public static final int VAL_DPF1_INT      = 273; 
    public static final int VAL_DPF1_OUTT     = 274; 
    public static final int VAL_DPF2_INT      = 275; 
    public static final int VAL_DPF2_OUTT     = 276; 
    public static final int VAL_NNTE_IN       = 277; 
    public static final int VAL_NNTE_OUT      = 278; 
    public static final int VAL_NNTE_CAA      = 279; 
    public static final int VAL_NNTE_DEF      = 280; 
    public static final int VAL_PNTE_IN       = 281; 
    public static final int VAL_PNTE_OUT      = 282; 
    public static final int VAL_PNTE_CAA      = 283; 
    public static final int VAL_PNTE_DEF      = 284; 
    public static final int VAL_RUN_TIME      = 285; 
    public static final int VAL_IDLE_TIME     = 286; 
    public static final int VAL_PTO_TIME      = 287; 
    public static final int VAL_AECD1_TIME    = 288; 
    public static final int VAL_AECD2_TIME    = 289; 
    public static final int VAL_AECD3_TIME    = 290; 
    public static final int VAL_AECD4_TIME    = 291; 
    public static final int VAL_AECD5_TIME    = 292; 
    public static final int VAL_AECD6_TIME    = 293; 
    public static final int VAL_AECD7_TIME    = 294; 
    public static final int VAL_AECD8_TIME    = 295; 
    public static final int VAL_AECD9_TIME    = 296; 
    public static final int VAL_AECD10_TIME   = 297; 
    public static final int VAL_NOX11         = 298; 
    public static final int VAL_NOX21         = 299; 
    public static final int VAL_MST           = 300; 
    public static final int VAL_REAG_RATE     = 301; 
    public static final int VAL_REAG_DEMD     = 302; 
    public static final int VAL_REAG_LVL      = 303; 
    public static final int VAL_NWI_TIME      = 304; 
    public static final int VAL_PM11          = 305; 
    public static final int VAL_PM21          = 306; 
    public static final int VAL_MAP_A         = 307; 
    public static final int VAL_MAP_B         = 308; 
    
    
    // the source device
    /** The interface on which to operate. */
    private EOBDInterface source;
	/**
	 * Set to false at the start of either static-read method and to true only when that method
	 * finishes without throwing.
	 */
	private boolean staticVarsRead = false;
	
	/**
	 * For each variable number, the PID that supplies it, with 0 meaning unsupported. The table
	 * stays null until a static-read method runs, so isSupported, getValue, createEmptyValue and
	 * the other lookups need one of those methods to have run first.
	 */
	private int[] variablesSupported = null;
	/**
	 * True for variables read once during the static read. getValue returns their buffered data
	 * without asking the vehicle again, whatever useBuffer says.
	 */
	private boolean[] variableIsStatic = null;
	// the buffered values
	/** Holds the data retrieved until now. */
	private EOBDValueArray[] buffer = null;
	/**
	 * Holds 0, 2 or 4, set by the static-read methods from whichever sensor location PID is
	 * supported. The oxygen sensor helpers use it to choose target variable numbers, and the bank
	 * and sensor queries use it to choose the layout.
	 */
	private int bankType = BANK_TYPE_UNKNOWN;
	
	/**
	 * The method code compares bankType with the literals 0, 2 and 4, which equal these constants.
	 */
	public static final int BANK_TYPE_UNKNOWN = 0;
	public static final int BANK_TYPE_2BANKED = 2;
	public static final int BANK_TYPE_4BANKED = 4;
	
    public static final int O2S_TYPE_UNKNOWN = 0;
    public static final int O2S_TYPE_STANDARD = 1;
    public static final int O2S_TYPE_WIDE = 2;
    public static final int O2S_TYPE_CURRENT = 3;
	
	/**
	 * Eight position flags, indexed as bank times sensors-per-bank plus sensor. The array is
	 * replaced by whatever concatBooleanArrays returns when PID 0x13 or 0x1D is read.
	 */
	private boolean[] o2SensorPositions = new boolean[8];
	/**
	 * The supported-PID bitmaps, one per ECU. value is indexed by PID number and ecu names the
	 * ECU. Only readStaticVars assigns this field; getSupportedVariablesInfo uses it to split its
	 * result by ECU.
	 */
	EOBDResultBooleanArray[] functionsSupportedPerECU;
	
	/**
	 * Supplies localized texts by numeric id; only GetText uses it.
	 */
	private EobdInterfaceCallback callback;
		
	public EOBDBufferedService1(EOBDInterface forInterface, EobdInterfaceCallback callback)
	{
		// Only stores its arguments. Nothing is read from the vehicle and no table exists until a
		// static-read method is called.
		source = forInterface;
		this.callback = callback;
	}	
		
	// records the function that supplies a variable and whether its value is static
	private void setVar(int varNo, int fnNo, boolean isStatic)
	{
		// A later call for the same variable overwrites an earlier one. readStaticVars relies on
		// this so that the PID it registers last wins when several PIDs can supply a variable.
		variablesSupported[varNo] = fnNo;
		variableIsStatic[varNo] = isStatic;
	}
		
	
	/**
	 * Determines the supported service 0x01 PIDs, the oxygen sensor bank type,
	 * registers the supported variables and reads the static ones.
	 *
	 * @throws EOBDException
	 */
	public void readStaticVars() throws EOBDException
	{		
		// Cleared first, so the flag stays false if any request or registration below throws.
		staticVarsRead = false;
		
		// Kept in the field so that getSupportedVariablesInfo can later tell which ECU supports
		// which PID.
		functionsSupportedPerECU = source.getSupportedService01Functions();
		
		// Yields one flag per PID number, as the indexing below shows. For example,
		// functionsSupported[0x13] says whether PID 0x13 is supported.
		boolean[] functionsSupported = source.concatBooleanArrays(functionsSupportedPerECU);
		
		// now we try to determine the oxygen sensor bank type used:
		// PID 0x13 gives bank type 2, PID 0x1D gives bank type 4,
		// both at once can't be resolved
		bankType = 0;
		// Worked cases: only 0x13 supported gives bankType 2; only 0x1D gives 4; neither leaves 0,
		// and then no location PID is read below; both sets error, and the method throws.
		boolean error = false;
		
		if (functionsSupported[0x13])
		{
			bankType = 2;
		}
		if (functionsSupported[0x1d])
		{
			if (bankType != 0) error = true;
			bankType = 4;
		}
		if (error)
		{
			// Thrown before the tables are reallocated, so tables from an earlier static read stay
			// in place.
			throw new EOBDExceptionProtocol(13, "Bank type could not be determined", "");  
		}
		
		// Sized 309 so that index 308 is valid. Fresh Java arrays already hold 0, false and null,
		// and the loop writes those same values again for indices 0 to 307.
		variablesSupported = new int[309];
		variableIsStatic = new boolean[309];
		buffer = new EOBDValueArray[309];
		
		for (int n = 0; n < 308; n++)
		{
			variablesSupported[n] = 0;
			variableIsStatic[n] = false;
			buffer[n] = null;
		}

		// PID 0x01 supplies 28 variables. The twelve marked static are the _SUP flags and MON_SUP.
		// Reading the PID right away fills the buffers of all 28, so the static ones are served
		// later without another request.
		if (functionsSupported[0x01])
		{ 
			setVar(69, 1, false);
			setVar(25, 1, false);
			setVar(32, 1, false);
			setVar(88, 1, false);
			setVar(3, 1, false);
			setVar(8, 1, false);
			setVar(49, 1, false);
			setVar(64, 1, false);
			setVar(14, 1, false);
			setVar(33, 1, true);
			setVar(70, 1, true);
			setVar(89, 1, true);
			setVar(84, 1, false);
			setVar(80, 1, false);
			setVar(85, 1, true);
			setVar(4, 1, true);
			setVar(23, 1, true);
			setVar(58, 1, false);
			setVar(22, 1, false);
			setVar(15, 1, true);
			setVar(65, 1, true);
			setVar(50, 1, true);
			setVar(10, 1, true);
			setVar(59, 1, true);
			setVar(143, 1, false);
			setVar(144, 1, false);
			setVar(154, 1, true);
			setVar(155, 1, false);
			// read all values of PID 0x01 at once
			readValuesForPid(0x01, false);
		}
		
		// This block needs no separate supported check: bankType 2 is only set when PID 0x13 is
		// supported. Reading the PID also fills o2SensorPositions for getSensorPresent.
		if (bankType == 2)
		{
			setVar(102, 19, true);
			readValuesForPid(0x13, false);
		}
		
		// OBDSUP is static and is read once here.
		if (functionsSupported[0x1C])
		{
			setVar(103, 28, true);
			readValuesForPid(0x1C, false);
		}		

		// As with 0x13, bankType 4 already implies that PID 0x1D is supported. Reading it here
		// also replaces o2SensorPositions.
		if (bankType == 4)
		{
			setVar(102, 29, true);
			readValuesForPid(0x1D, false);
		}		
		
		// PIDs 0x02 to 0x05 supply one variable each. None of them is static, so they are only
		// registered here and read on demand.
		if (functionsSupported[0x02])
		{
			setVar(26, 2, false);
		}
		
		if (functionsSupported[0x03])
		{
			setVar(61, 3, false);
			setVar(62, 3, false);
		}
		
		if (functionsSupported[0x04])
		{
			setVar(73, 4, false);
		}		

		if (functionsSupported[0x05])
		{ 
			setVar(27, 5, false);
		}

		// PID 0x06 results carry both forCylinder 1 and 3. The bank 3 trim is registered only when
		// 4-bank mode makes a third bank meaningful.
		if (functionsSupported[0x06])
		{
			if (bankType == 4)
			{
				setVar(118, 6, false);
			}
			setVar(107, 6, false);
		}
		
		if  (functionsSupported[0x07])
		{
			if (bankType == 4)
			{
				setVar(76, 7, false);
			}
			setVar(74, 7, false);
		}

		if (functionsSupported[0x08])
		{
			if (bankType == 4)
			{
				setVar(121, 8, false);
			}
			setVar(113, 8, false);
		}
		
		if (functionsSupported[0x09])
		{
			if (bankType == 4)
			{
				setVar(77, 9, false);
			}
			setVar(75, 9, false);
		}

		// First of three candidate suppliers for FRP (54). PIDs 34 and 35 below overwrite this
		// entry when they are supported.
		if (functionsSupported[0x0A])
		{
			setVar(54, 10, false);
		}

		if (functionsSupported[0x0B])
		{
			setVar(79, 11, false);
		}

		if (functionsSupported[0x0C])
		{
			setVar(105, 12, false);
		}

		if (functionsSupported[0x0D])
		{
			setVar(128, 13, false);
		}

		if (functionsSupported[0x0E])
		{
			setVar(124, 14, false);
		}

		if (functionsSupported[0x0F])
		{
			setVar(71, 15, false);
		}

		if (functionsSupported[0x10])
		{
			setVar(78, 16, false);
		}

		if (functionsSupported[0x11])
		{
			setVar(125, 17, false);
		}

		if (functionsSupported[0x12])
		{
			setVar(9, 18, false);
		}

		// In 4-bank mode, PIDs 20 to 27 (0x14 to 0x1B) feed sensors 134-137 and 98-101 with trims
		// 138-141, 119, 120, 122 and 123. For example, PID 24 registers 98 and 119, matching
		// processOxygenSensor's 4-bank targets for 0x18.
		if (bankType == 4)
		{
			if (functionsSupported[20])
			{
				setVar(134, 20, false);
				setVar(138, 20, false);
			}
			if (functionsSupported[21])
			{
				setVar(135, 21, false);
				setVar(139, 21, false);
			}
			if (functionsSupported[22])
			{
				setVar(136, 22, false);
				setVar(140, 22, false);
			}
			if (functionsSupported[23])
			{
				setVar(137, 23, false);
				setVar(141, 23, false);
			}
			if (functionsSupported[24])
			{
				setVar(98, 24, false);
				setVar(119, 24, false);
			}
			if (functionsSupported[25])
			{
				setVar(99, 25, false);
				setVar(120, 25, false);
			}
			if (functionsSupported[26])
			{
				setVar(100, 26, false);
				setVar(122, 26, false);
			}
			if (functionsSupported[27])
			{
				setVar(101, 27, false);
				setVar(123, 27, false);
			}
		}

		// In 2-bank mode, the same PIDs feed sensors 90 to 97 with trims 109-112 and 114-117. For
		// example, PID 24 registers 94 and 114.
		if (bankType == 2)
		{
			if (functionsSupported[20])
			{
				setVar(90, 20, false);
				setVar(109, 20, false);
			}
			if (functionsSupported[21])
			{
				setVar(91, 21, false);
				setVar(110, 21, false);
			}
			if (functionsSupported[22])
			{
				setVar(92, 22, false);
				setVar(111, 22, false);
			}
			if (functionsSupported[23])
			{
				setVar(93, 23, false);
				setVar(112, 23, false);
			}
			if (functionsSupported[24])
			{
				setVar(94, 24, false);
				setVar(114, 24, false);
			}
			if (functionsSupported[25])
			{
				setVar(95, 25, false);
				setVar(115, 25, false);
			}
			if (functionsSupported[26])
			{
				setVar(96, 26, false);
				setVar(116, 26, false);
			}
			if (functionsSupported[27])
			{
				setVar(97, 27, false);
				setVar(117, 27, false);
			}
		}

		// PIDs 30, 31 and 33 supply PTO status, run time and distance with MIL on. PID 32 has no
		// variable.
		if (functionsSupported[30])
		{
			setVar(104, 30, false);
		}
		if (functionsSupported[31])
		{
			setVar(106, 31, false);
		}
		if (functionsSupported[33])
		{
			setVar(81, 33, false);
		}
		// Overwrites PID 10 as the supplier of FRP when supported. Worked case: if PIDs 10 and 34
		// are supported, variablesSupported[54] ends as 34, and frpDummy then chooses format 4.
		if (functionsSupported[34])
		{
			setVar(54, 34, false);
		}
		// Checked last, so PID 35 wins over both 10 and 34. If 10 and 35 are supported, variable
		// 54 is read through PID 0x23 and frpDummy uses format 3.
		if (functionsSupported[35])
		{
			setVar(54, 35, false);
		}

		// The wide sensor PIDs 36 to 43 re-register the sensor variables already set by PIDs 20 to
		// 27 and add the equivalence ratios. Worked case: a 4-bank vehicle with PIDs 20 and 36
		// ends with 134→36, 138→20 and 130→36.
		if (bankType == 4)
		{
			if (functionsSupported[36])
			{
				setVar(134, 36, false);
				setVar(130, 36, false);
			}
			if (functionsSupported[37])
			{
				setVar(135, 37, false);
				setVar(131, 37, false);
			}
			if (functionsSupported[38])
			{
				setVar(136, 38, false);
				setVar(132, 38, false);
			}
			if (functionsSupported[39])
			{
				setVar(137, 39, false);
				setVar(133, 39, false);
			}
			if (functionsSupported[40])
			{
				setVar(98, 40, false);
				setVar(43, 40, false);
			}
			if (functionsSupported[41])
			{
				setVar(99, 41, false);
				setVar(44, 41, false);
			}
			if (functionsSupported[42])
			{
				setVar(100, 42, false);
				setVar(45, 42, false);
			}
			if (functionsSupported[43])
			{
				setVar(101, 43, false);
				setVar(46, 43, false);
			}
		}

		// The 2-bank equivalents: ratios 35 to 42 go with sensors 90 to 97. For example, PID 40
		// registers 94 and 39, matching processOxygenSensorWide's 2-bank targets for 0x28.
		if (bankType == 2)
		{
			if (functionsSupported[36])
			{
				setVar(90, 36, false);
				setVar(35, 36, false);
			}
			if (functionsSupported[37])
			{
				setVar(91, 37, false);
				setVar(36, 37, false);
			}
			if (functionsSupported[38])
			{
				setVar(92, 38, false);
				setVar(37, 38, false);
			}
			if (functionsSupported[39])
			{
				setVar(93, 39, false);
				setVar(38, 39, false);
			}
			if (functionsSupported[40])
			{
				setVar(94, 40, false);
				setVar(39, 40, false);
			}
			if (functionsSupported[41])
			{
				setVar(95, 41, false);
				setVar(40, 41, false);
			}
			if (functionsSupported[42])
			{
				setVar(96, 42, false);
				setVar(41, 42, false);
			}
			if (functionsSupported[43])
			{
				setVar(97, 43, false);
				setVar(42, 43, false);
			}
		}

		// PIDs 44 to 51 each supply a single dynamic variable, from commanded EGR through
		// barometric pressure.
		if (functionsSupported[44])
		{
			setVar(31, 44, false);
		}
		if (functionsSupported[45])
		{
			setVar(30, 45, false);
		}
		if (functionsSupported[46])
		{
			setVar(48, 46, false);
		}
		if (functionsSupported[47])
		{
			setVar(53, 47, false);
		}
		if (functionsSupported[48])
		{
			setVar(129, 48, false);
		}
		if (functionsSupported[49])
		{
			setVar(24, 49, false);
		}
		if (functionsSupported[50])
		{
			setVar(51, 50, false);
		}
		if (functionsSupported[51])
		{
			setVar(11, 51, false);
		}

		// The current sensor PIDs 52 to 59 register the same pairs as PIDs 36 to 43. Because this
		// block runs later, a supported current PID takes a variable over from the wide or
		// standard PID. sensorDummy then builds a current object for it instead of a voltage
		// object.
		if (bankType == 4)
		{
			if (functionsSupported[52])
			{
				setVar(134, 52, false);
				setVar(130, 52, false);
			}
			if (functionsSupported[53])
			{
				setVar(135, 53, false);
				setVar(131, 53, false);
			}
			if (functionsSupported[54])
			{
				setVar(136, 54, false);
				setVar(132, 54, false);
			}
			if (functionsSupported[55])
			{
				setVar(137, 55, false);
				setVar(133, 55, false);
			}
			if (functionsSupported[56])
			{
				setVar(98, 56, false);
				setVar(43, 56, false);
			}
			if (functionsSupported[57])
			{
				setVar(99, 57, false);
				setVar(44, 57, false);
			}
			if (functionsSupported[58])
			{
				setVar(100, 58, false);
				setVar(45, 58, false);
			}
			if (functionsSupported[59])
			{
				setVar(101, 59, false);
				setVar(46, 59, false);
			}
		}

		// The 2-bank current mapping mirrors the wide one, so for example PID 56 takes over 94 and
		// 39 from PID 40.
		if (bankType == 2)
		{
			if (functionsSupported[52])
			{
				setVar(90, 52, false);
				setVar(35, 52, false);
			}
			if (functionsSupported[53])
			{
				setVar(91, 53, false);
				setVar(36, 53, false);
			}
			if (functionsSupported[54])
			{
				setVar(92, 54, false);
				setVar(37, 54, false);
			}
			if (functionsSupported[55])
			{
				setVar(93, 55, false);
				setVar(38, 55, false);
			}
			if (functionsSupported[56])
			{
				setVar(94, 56, false);
				setVar(39, 56, false);
			}
			if (functionsSupported[57])
			{
				setVar(95, 57, false);
				setVar(40, 57, false);
			}
			if (functionsSupported[58])
			{
				setVar(96, 58, false);
				setVar(41, 58, false);
			}
			if (functionsSupported[59])
			{
				setVar(97, 59, false);
				setVar(42, 59, false);
			}
		}

		// PIDs 60 to 63 register the four catalyst temperature variables 16 to 19.
		if (functionsSupported[60])
		{
			setVar(16, 60, false);
		}
		if (functionsSupported[61])
		{
			setVar(18, 61, false);
		}
		if (functionsSupported[62])
		{
			setVar(17, 62, false);
		}
		if (functionsSupported[63])
		{
			setVar(19, 63, false);
		}

		// PID 65 (0x41) supplies the 24 drive cycle flags. None is static; they are read on demand
		// through the drive cycle case of readValuesForPid.
		if (functionsSupported[65])
		{
			setVar(29, 65, false);
			setVar(12, 65, false);
			setVar(66, 65, false);
			setVar(52, 65, false);
			setVar(6, 65, false);
			setVar(5, 65, false);
			setVar(68, 65, false);
			setVar(67, 65, false);
			setVar(63, 65, false);
			setVar(28, 65, false);
			setVar(86, 65, false);
			setVar(21, 65, false);
			setVar(7, 65, false);
			setVar(57, 65, false);
			setVar(87, 65, false);
			setVar(82, 65, false);
			setVar(60, 65, false);
			setVar(20, 65, false);
			setVar(13, 65, false);
			setVar(47, 65, false);
			setVar(2, 65, false);
			setVar(83, 65, false);
			setVar(142, 65, false);
			setVar(145, 65, false);
		}

		// PIDs 66 to 78 each supply one dynamic variable. PID 64 gets none.
		if (functionsSupported[66])
		{
			setVar(127, 66, false);
		}
		if (functionsSupported[67])
		{
			setVar(72, 67, false);
		}
		if (functionsSupported[68])
		{
			setVar(34, 68, false);
		}
		if (functionsSupported[69])
		{
			setVar(126, 69, false);
		}
		if (functionsSupported[70])
		{
			setVar(1, 70, false);
		}
		if (functionsSupported[71])
		{
			setVar(146, 71, false);
		}
		if (functionsSupported[72])
		{
			setVar(147, 72, false);
		}
		if (functionsSupported[73])
		{
			setVar(148, 73, false);
		}
		if (functionsSupported[74])
		{
			setVar(149, 74, false);
		}
		if (functionsSupported[75])
		{
			setVar(150, 75, false);
		}
		if (functionsSupported[76])
		{
			setVar(151, 76, false);
		}
		if (functionsSupported[77])
		{
			setVar(152, 77, false);
		}
		if (functionsSupported[78])
		{
			setVar(153, 78, false);
		}
		// The fuel type is static, so PID 81 is read at once and later served from the buffer.
		if (functionsSupported[81])
		{
			setVar(156, 81, true);
			readValuesForPid(81, false);
		}
		if (functionsSupported[82])
		{
			setVar(157, 82, false);
		}
		if (functionsSupported[83])
		{
			setVar(158, 83, false);
		}
		if (functionsSupported[84])
		{
			setVar(159, 84, false);
		}
		// PIDs 85 to 88 each supply a pair of trims. Each member of a pair is registered by its
		// own check of the same flag.
		if (functionsSupported[85])
		{
			setVar(160, 85, false);
		}
		if (functionsSupported[85])
		{
			setVar(161, 85, false);
		}
		if (functionsSupported[86])
		{
			setVar(162, 86, false);
		}
		if (functionsSupported[86])
		{
			setVar(163, 86, false);
		}
		if (functionsSupported[87])
		{
			setVar(164, 87, false);
		}
		if (functionsSupported[87])
		{
			setVar(165, 87, false);
		}
		if (functionsSupported[88])
		{
			setVar(166, 88, false);
		}
		if (functionsSupported[88])
		{
			setVar(167, 88, false);
		}
		if (functionsSupported[89])
		{
			setVar(168, 89, false);
		}
		if (functionsSupported[90])
		{
			setVar(169, 90, false);
		}
		if (functionsSupported[91])
		{
			setVar(170, 91, false);
		}
		if (functionsSupported[92])
		{
			setVar(171, 92, false);
		}
		if (functionsSupported[93])
		{
			setVar(172, 93, false);
		}
		if (functionsSupported[94])
		{
			setVar(173, 94, false);
		}
		// The emission requirements text is static and is read immediately.
		if (functionsSupported[95])
		{
			setVar(174, 95, true);
			readValuesForPid(95, false);
		}
		// PID 96 gets no variable, just like PIDs 32, 64 and 128. In OBD-II service 01 these PIDs
		// are the supported-range requests rather than data.
		if (functionsSupported[97])
		{
			setVar(175, 97, false);
		}
		if (functionsSupported[98])
		{
			setVar(176, 98, false);
		}
		if (functionsSupported[99])
		{
			setVar(177, 99, false);
		}
		// PID 100 supplies five percent torque values, registered by five checks of the same flag.
		if (functionsSupported[100])
		{
			setVar(178, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(179, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(180, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(181, 100, false);
		}
		if (functionsSupported[100])
		{
			setVar(182, 100, false);
		}
		// PID 101 supplies four boolean statuses, then PIDs 102 to 135 continue with one group of
		// variables per PID, in ascending order.
		if (functionsSupported[101])
		{
			setVar(183, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(184, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(185, 101, false);
		}
		if (functionsSupported[101])
		{
			setVar(186, 101, false);
		}
		if (functionsSupported[102])
		{
			setVar(187, 102, false);
		}
		if (functionsSupported[102])
		{
			setVar(188, 102, false);
		}
		if (functionsSupported[103])
		{
			setVar(189, 103, false);
		}
		if (functionsSupported[103])
		{
			setVar(190, 103, false);
		}
		if (functionsSupported[104])
		{
			setVar(191, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(192, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(193, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(194, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(195, 104, false);
		}
		if (functionsSupported[104])
		{
			setVar(196, 104, false);
		}
		if (functionsSupported[105])
		{
			setVar(197, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(198, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(199, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(200, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(201, 105, false);
		}
		if (functionsSupported[105])
		{
			setVar(202, 105, false);
		}
		if (functionsSupported[106])
		{
			setVar(203, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(204, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(205, 106, false);
		}
		if (functionsSupported[106])
		{
			setVar(206, 106, false);
		}
		if (functionsSupported[107])
		{
			setVar(207, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(208, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(209, 107, false);
		}
		if (functionsSupported[107])
		{
			setVar(210, 107, false);
		}
		if (functionsSupported[108])
		{
			setVar(211, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(212, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(213, 108, false);
		}
		if (functionsSupported[108])
		{
			setVar(214, 108, false);
		}
		if (functionsSupported[109])
		{
			setVar(215, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(216, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(217, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(218, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(219, 109, false);
		}
		if (functionsSupported[109])
		{
			setVar(220, 109, false);
		}
		if (functionsSupported[110])
		{
			setVar(221, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(222, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(223, 110, false);
		}
		if (functionsSupported[110])
		{
			setVar(224, 110, false);
		}
		if (functionsSupported[111])
		{
			setVar(225, 111, false);
		}
		if (functionsSupported[111])
		{
			setVar(226, 111, false);
		}
		if (functionsSupported[112])
		{
			setVar(227, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(228, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(229, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(230, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(231, 112, false);
		}
		if (functionsSupported[112])
		{
			setVar(232, 112, false);
		}
		if (functionsSupported[113])
		{
			setVar(233, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(234, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(235, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(236, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(237, 113, false);
		}
		if (functionsSupported[113])
		{
			setVar(238, 113, false);
		}
		if (functionsSupported[114])
		{
			setVar(239, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(240, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(241, 114, false);
		}
		if (functionsSupported[114])
		{
			setVar(242, 114, false);
		}
		if (functionsSupported[115])
		{
			setVar(243, 115, false);
		}
		if (functionsSupported[115])
		{
			setVar(244, 115, false);
		}
		if (functionsSupported[116])
		{
			setVar(245, 116, false);
		}
		if (functionsSupported[116])
		{
			setVar(246, 116, false);
		}
		if (functionsSupported[117])
		{
			setVar(247, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(248, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(249, 117, false);
		}
		if (functionsSupported[117])
		{
			setVar(250, 117, false);
		}
		if (functionsSupported[118])
		{
			setVar(251, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(252, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(253, 118, false);
		}
		if (functionsSupported[118])
		{
			setVar(254, 118, false);
		}
		if (functionsSupported[119])
		{
			setVar(255, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(256, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(257, 119, false);
		}
		if (functionsSupported[119])
		{
			setVar(258, 119, false);
		}
		if (functionsSupported[120])
		{
			setVar(259, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(260, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(261, 120, false);
		}
		if (functionsSupported[120])
		{
			setVar(262, 120, false);
		}
		if (functionsSupported[121])
		{
			setVar(263, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(264, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(265, 121, false);
		}
		if (functionsSupported[121])
		{
			setVar(266, 121, false);
		}
		if (functionsSupported[122])
		{
			setVar(267, 122, false);
		}
		if (functionsSupported[122])
		{
			setVar(268, 122, false);
		}
		if (functionsSupported[122])
		{
			setVar(269, 122, false);
		}
		if (functionsSupported[123])
		{
			setVar(270, 123, false);
		}
		if (functionsSupported[123])
		{
			setVar(271, 123, false);
		}
		if (functionsSupported[123])
		{
			setVar(272, 123, false);
		}
		if (functionsSupported[124])
		{
			setVar(273, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(274, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(275, 124, false);
		}
		if (functionsSupported[124])
		{
			setVar(276, 124, false);
		}
		if (functionsSupported[125])
		{
			setVar(277, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(278, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(279, 125, false);
		}
		if (functionsSupported[125])
		{
			setVar(280, 125, false);
		}
		if (functionsSupported[126])
		{
			setVar(281, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(282, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(283, 126, false);
		}
		if (functionsSupported[126])
		{
			setVar(284, 126, false);
		}
		if (functionsSupported[127])
		{
			setVar(285, 127, false);
		}
		if (functionsSupported[127])
		{
			setVar(286, 127, false);
		}
		if (functionsSupported[127])
		{
			setVar(287, 127, false);
		}
		// PID 129 follows PID 127 directly, since no variable uses PID 128.
		if (functionsSupported[129])
		{
			setVar(288, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(289, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(290, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(291, 129, false);
		}
		if (functionsSupported[129])
		{
			setVar(292, 129, false);
		}
		if (functionsSupported[130])
		{
			setVar(293, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(294, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(295, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(296, 130, false);
		}
		if (functionsSupported[130])
		{
			setVar(297, 130, false);
		}
		if (functionsSupported[131])
		{
			setVar(298, 131, false);
		}
		if (functionsSupported[131])
		{
			setVar(299, 131, false);
		}
		if (functionsSupported[132])
		{
			setVar(300, 132, false);
		}
		if (functionsSupported[133])
		{
			setVar(301, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(302, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(303, 133, false);
		}
		if (functionsSupported[133])
		{
			setVar(304, 133, false);
		}
		if (functionsSupported[134])
		{
			setVar(305, 134, false);
		}
		if (functionsSupported[134])
		{
			setVar(306, 134, false);
		}
		if (functionsSupported[135])
		{
			setVar(307, 135, false);
		}
		if (functionsSupported[135])
		{
			setVar(308, 135, false);
		}
		
		// Reached only when every registration and every static read above has succeeded.
		staticVarsRead = true;	
	}	

	private boolean tryFunction(int fnNo)
	{
		// Sends a real service 01 request for the PID and discards the response. Any exception,
		// not only a communication error, is taken to mean the PID is unusable and is not passed
		// on.
		try
		{
			source.service1(fnNo);
			return (true);
		}
		catch (Exception ex)
		{
			return (false);
		}
	}
	
	public boolean checkForFastInit()
	{		
		// a request for PID 0 serves as a probe for a responding ECU
		return (tryFunction(0));
	}
	
	public void readStaticVarsAlternative(int[] wantedVariables) throws EOBDException
	{
		// Builds the same tables as readStaticVars, but probes each wanted PID with a live request
		// instead of reading the supported-PID bitmaps. A PID's variables are registered only if
		// its probe succeeds. This method never assigns functionsSupportedPerECU, so
		// getSupportedVariablesInfo keeps whatever that field held before.
		int		n, m;
		boolean	errReadingBankType;
		
		staticVarsRead = false;
		
		bankType = 0;
		errReadingBankType = false;
		// Both location PIDs are probed regardless of wantedVariables, because bankType decides
		// how the sensor PIDs are mapped below. If both answer, the method throws protocol error
		// 13, just as readStaticVars does.
		if (tryFunction(19))
		{
			bankType = 2;
		}
		if (tryFunction(29))
		{
			if (bankType != 0) errReadingBankType = true;
			bankType = 4;
		}
		if (errReadingBankType)
		{				
			throw (new EOBDExceptionProtocol(13,
							"Bank type could not be determined", ""));
		}
		
		// look-up table for wanted PIDs
		boolean[] wantedPIDs = new boolean[256];
		
		// With null, every PID is wanted, so the probing below covers everything this class can
		// map.
		if (wantedVariables == null)
		{
			for (n = 0; n < 256; n++)
			{
				wantedPIDs[n] = true;
			}
		}
		else
		{
			for (n = 0; n < 256; n++)
			{
				wantedPIDs[n] = false;
			}
			
			// map each wanted variable to the PID(s) that deliver it
			for (m = 0; m < wantedVariables.length; m++)
			{
				// Maps each wanted variable to every PID that might supply it, since support isn't
				// known yet. Numbers with no case, such as 55, 56, 108 or anything above 308, fall
				// to default and request nothing. Duplicate entries only set the same flag again.
				switch(wantedVariables[m])
				{
				case 1:
					wantedPIDs[70] = true;
					break;
				// All drive cycle flags come from PID 65, so wanting any of them probes that
				// single PID.
				case 2:
				case 5:
				case 6:
				case 7:
				case 12:
				case 13:
				case 20:
				case 21:
				case 28:
				case 29:
				case 47:
				case 52:
				case 57:
				case 60:
				case 63:
				case 66:
				case 67:
				case 68:
				case 82:
				case 83:
				case 86:
				case 87:
				case 142:
				case 145:
					wantedPIDs[65] = true;
					break;
				// All monitor status variables, including the MON strings, come from PID 1.
				case 3:
				case 4:
				case 8:
				case 10:
				case 14:
				case 15:
				case 22:
				case 23:
				case 25:
				case 32:
				case 33:
				case 49:
				case 50:
				case 58:
				case 59:
				case 64:
				case 65:
				case 69:
				case 70:
				case 80:
				case 84:
				case 85:
				case 88:
				case 89:
				case 143:
				case 144:
				case 154:
				case 155:
					wantedPIDs[1] = true;
					break;
				case 9:
					wantedPIDs[18] = true;
					break;
				case 11:
					wantedPIDs[51] = true;
					break;
				case 16:
					wantedPIDs[60] = true;
					break;
				case 17:
					wantedPIDs[62] = true;
					break;
				case 18:
					wantedPIDs[61] = true;
					break;
				case 19:
					wantedPIDs[63] = true;
					break;
				case 24:
					wantedPIDs[49] = true;
					break;
				case 26:
					wantedPIDs[2] = true;
					break;
				case 27:
					wantedPIDs[5] = true;
					break;
				case 30:
					wantedPIDs[45] = true;
					break;
				case 31:
					wantedPIDs[44] = true;
					break;
				case 34:
					wantedPIDs[68] = true;
					break;
				// Each 2-bank ratio may come from a wide PID (36-43) or a current PID (52-59), so
				// both candidates are marked.
				case 35:
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 36:
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 37:
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 38:
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 39:
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 40:
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 41:
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 42:
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				// The 4-bank ratios 43 to 46 share PIDs 40 to 43 and 56 to 59 with 2-bank ratios
				// 39 to 42. The bank type then decides which variable each PID registers.
				case 43:
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 44:
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 45:
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 46:
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 48:
					wantedPIDs[46] = true;
					break;
				case 51:
					wantedPIDs[50] = true;
					break;
				case 53:
					wantedPIDs[47] = true;
					break;
				// All three FRP candidates are marked. The registration order below lets the last
				// successful one win.
				case 54:
					wantedPIDs[10] = true;
					wantedPIDs[34] = true;
					wantedPIDs[35] = true;
					break;
				case 61:
				case 62:
					wantedPIDs[3] = true;
					break;
				case 71:
					wantedPIDs[15] = true;
					break;
				case 72:
					wantedPIDs[67] = true;
					break;
				case 73:
					wantedPIDs[4] = true;
					break;
				case 74:
				case 76:
					wantedPIDs[7] = true;
					break;
				case 75:
				case 77:
					wantedPIDs[9] = true;
					break;
				case 78:
					wantedPIDs[16] = true;
					break;
				case 79:
					wantedPIDs[11] = true;
					break;
				case 81:
					wantedPIDs[33] = true;
					break;
				// A 2-bank sensor can come from the standard, wide or current family, so wanting
				// 90 marks PIDs 20, 36 and 52.
				case 90:
					wantedPIDs[20] = true;
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 91:
					wantedPIDs[21] = true;
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 92:
					wantedPIDs[22] = true;
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 93:
					wantedPIDs[23] = true;
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 94:
					wantedPIDs[24] = true;
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 95:
					wantedPIDs[25] = true;
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 96:
					wantedPIDs[26] = true;
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 97:
					wantedPIDs[27] = true;
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				// The 4-bank sensors 98 to 101 use the same three PIDs as 2-bank sensors 94 to 97.
				case 98:
					wantedPIDs[24] = true;
					wantedPIDs[40] = true;
					wantedPIDs[56] = true;
					break;
				case 99:
					wantedPIDs[25] = true;
					wantedPIDs[41] = true;
					wantedPIDs[57] = true;
					break;
				case 100:
					wantedPIDs[26] = true;
					wantedPIDs[42] = true;
					wantedPIDs[58] = true;
					break;
				case 101:
					wantedPIDs[27] = true;
					wantedPIDs[43] = true;
					wantedPIDs[59] = true;
					break;
				case 102:
					wantedPIDs[19] = true;
					wantedPIDs[29] = true;
					break;
				case 103:
					wantedPIDs[28] = true;
					break;
				case 104:
					wantedPIDs[30] = true;
					break;
				case 105:
					wantedPIDs[12] = true;
					break;
				case 106:
					wantedPIDs[31] = true;
					break;
				case 107:
				case 118:
					wantedPIDs[6] = true;
					break;
				// Trims come only from the standard sensor PIDs, so a single PID is marked for
				// each.
				case 109:
					wantedPIDs[20] = true;
					break;
				case 110:
					wantedPIDs[21] = true;
					break;
				case 111:
					wantedPIDs[22] = true;
					break;
				case 112:
					wantedPIDs[23] = true;
					break;
				case 113:
				case 121:
					wantedPIDs[8] = true;
					break;
				case 114:
					wantedPIDs[24] = true;
					break;
				case 115:
					wantedPIDs[25] = true;
					break;
				case 116:
					wantedPIDs[26] = true;
					break;
				case 117:
					wantedPIDs[27] = true;
					break;
				case 119:
					wantedPIDs[24] = true;
					break;
				case 120:
					wantedPIDs[25] = true;
					break;
				case 122:
					wantedPIDs[26] = true;
					break;
				case 123:
					wantedPIDs[27] = true;
					break;
				case 124:
					wantedPIDs[14] = true;
					break;
				case 125:
					wantedPIDs[17] = true;
					break;
				case 126:
					wantedPIDs[69] = true;
					break;
				case 127:
					wantedPIDs[66] = true;
					break;
				case 128:
					wantedPIDs[13] = true;
					break;
				case 129:
					wantedPIDs[48] = true;
					break;
				// The 4-bank ratios 130 to 133 come from the wide PIDs 36-39 or the current PIDs
				// 52-55.
				case 130:
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 131:
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 132:
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 133:
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				// The 4-bank sensors 134 to 137 can be fed by PIDs 20-23, 36-39 or 52-55.
				case 134:
					wantedPIDs[20] = true;
					wantedPIDs[36] = true;
					wantedPIDs[52] = true;
					break;
				case 135:
					wantedPIDs[21] = true;
					wantedPIDs[37] = true;
					wantedPIDs[53] = true;
					break;
				case 136:
					wantedPIDs[22] = true;
					wantedPIDs[38] = true;
					wantedPIDs[54] = true;
					break;
				case 137:
					wantedPIDs[23] = true;
					wantedPIDs[39] = true;
					wantedPIDs[55] = true;
					break;
				case 138:
					wantedPIDs[20] = true;
					break;
				case 139:
					wantedPIDs[21] = true;
					break;
				case 140:
					wantedPIDs[22] = true;
					break;
				case 141:
					wantedPIDs[23] = true;
					break;
				case 146:
					wantedPIDs[71] = true;
					break;
				case 147:
					wantedPIDs[72] = true;
					break;
				case 148:
					wantedPIDs[73] = true;
					break;
				case 149:
					wantedPIDs[74] = true;
					break;
				case 150:
					wantedPIDs[75] = true;
					break;
				case 151:
					wantedPIDs[76] = true;
					break;
				case 152:
					wantedPIDs[77] = true;
					break;
				case 153:
					wantedPIDs[78] = true;
					break;
				// Variables from 156 up map to exactly one PID each, mirroring the registrations
				// in readStaticVars.
				case 156:
					wantedPIDs[81] = true;
					break;
				case 157:
					wantedPIDs[82] = true;
					break;
				case 158:
					wantedPIDs[83] = true;
					break;
				case 159:
					wantedPIDs[84] = true;
					break;
				case 160:
					wantedPIDs[85] = true;
					break;
				case 161:
					wantedPIDs[85] = true;
					break;
				case 162:
					wantedPIDs[86] = true;
					break;
				case 163:
					wantedPIDs[86] = true;
					break;
				case 164:
					wantedPIDs[87] = true;
					break;
				case 165:
					wantedPIDs[87] = true;
					break;
				case 166:
					wantedPIDs[88] = true;
					break;
				case 167:
					wantedPIDs[88] = true;
					break;
				case 168:
					wantedPIDs[89] = true;
					break;
				case 169:
					wantedPIDs[90] = true;
					break;
				case 170:
					wantedPIDs[91] = true;
					break;
				case 171:
					wantedPIDs[92] = true;
					break;
				case 172:
					wantedPIDs[93] = true;
					break;
				case 173:
					wantedPIDs[94] = true;
					break;
				case 174:
					wantedPIDs[95] = true;
					break;
				case 175:
					wantedPIDs[97] = true;
					break;
				case 176:
					wantedPIDs[98] = true;
					break;
				case 177:
					wantedPIDs[99] = true;
					break;
				case 178:
					wantedPIDs[100] = true;
					break;
				case 179:
					wantedPIDs[100] = true;
					break;
				case 180:
					wantedPIDs[100] = true;
					break;
				case 181:
					wantedPIDs[100] = true;
					break;
				case 182:
					wantedPIDs[100] = true;
					break;
				case 183:
					wantedPIDs[101] = true;
					break;
				case 184:
					wantedPIDs[101] = true;
					break;
				case 185:
					wantedPIDs[101] = true;
					break;
				case 186:
					wantedPIDs[101] = true;
					break;
				case 187:
					wantedPIDs[102] = true;
					break;
				case 188:
					wantedPIDs[102] = true;
					break;
				case 189:
					wantedPIDs[103] = true;
					break;
				case 190:
					wantedPIDs[103] = true;
					break;
				case 191:
					wantedPIDs[104] = true;
					break;
				case 192:
					wantedPIDs[104] = true;
					break;
				case 193:
					wantedPIDs[104] = true;
					break;
				case 194:
					wantedPIDs[104] = true;
					break;
				case 195:
					wantedPIDs[104] = true;
					break;
				case 196:
					wantedPIDs[104] = true;
					break;
				case 197:
					wantedPIDs[105] = true;
					break;
				case 198:
					wantedPIDs[105] = true;
					break;
				case 199:
					wantedPIDs[105] = true;
					break;
				case 200:
					wantedPIDs[105] = true;
					break;
				case 201:
					wantedPIDs[105] = true;
					break;
				case 202:
					wantedPIDs[105] = true;
					break;
				case 203:
					wantedPIDs[106] = true;
					break;
				case 204:
					wantedPIDs[106] = true;
					break;
				case 205:
					wantedPIDs[106] = true;
					break;
				case 206:
					wantedPIDs[106] = true;
					break;
				case 207:
					wantedPIDs[107] = true;
					break;
				case 208:
					wantedPIDs[107] = true;
					break;
				case 209:
					wantedPIDs[107] = true;
					break;
				case 210:
					wantedPIDs[107] = true;
					break;
				case 211:
					wantedPIDs[108] = true;
					break;
				case 212:
					wantedPIDs[108] = true;
					break;
				case 213:
					wantedPIDs[108] = true;
					break;
				case 214:
					wantedPIDs[108] = true;
					break;
				case 215:
					wantedPIDs[109] = true;
					break;
				case 216:
					wantedPIDs[109] = true;
					break;
				case 217:
					wantedPIDs[109] = true;
					break;
				case 218:
					wantedPIDs[109] = true;
					break;
				case 219:
					wantedPIDs[109] = true;
					break;
				case 220:
					wantedPIDs[109] = true;
					break;
				case 221:
					wantedPIDs[110] = true;
					break;
				case 222:
					wantedPIDs[110] = true;
					break;
				case 223:
					wantedPIDs[110] = true;
					break;
				case 224:
					wantedPIDs[110] = true;
					break;
				case 225:
					wantedPIDs[111] = true;
					break;
				case 226:
					wantedPIDs[111] = true;
					break;
				case 227:
					wantedPIDs[112] = true;
					break;
				case 228:
					wantedPIDs[112] = true;
					break;
				case 229:
					wantedPIDs[112] = true;
					break;
				case 230:
					wantedPIDs[112] = true;
					break;
				case 231:
					wantedPIDs[112] = true;
					break;
				case 232:
					wantedPIDs[112] = true;
					break;
				case 233:
					wantedPIDs[113] = true;
					break;
				case 234:
					wantedPIDs[113] = true;
					break;
				case 235:
					wantedPIDs[113] = true;
					break;
				case 236:
					wantedPIDs[113] = true;
					break;
				case 237:
					wantedPIDs[113] = true;
					break;
				case 238:
					wantedPIDs[113] = true;
					break;
				case 239:
					wantedPIDs[114] = true;
					break;
				case 240:
					wantedPIDs[114] = true;
					break;
				case 241:
					wantedPIDs[114] = true;
					break;
				case 242:
					wantedPIDs[114] = true;
					break;
				case 243:
					wantedPIDs[115] = true;
					break;
				case 244:
					wantedPIDs[115] = true;
					break;
				case 245:
					wantedPIDs[116] = true;
					break;
				case 246:
					wantedPIDs[116] = true;
					break;
				case 247:
					wantedPIDs[117] = true;
					break;
				case 248:
					wantedPIDs[117] = true;
					break;
				case 249:
					wantedPIDs[117] = true;
					break;
				case 250:
					wantedPIDs[117] = true;
					break;
				case 251:
					wantedPIDs[118] = true;
					break;
				case 252:
					wantedPIDs[118] = true;
					break;
				case 253:
					wantedPIDs[118] = true;
					break;
				case 254:
					wantedPIDs[118] = true;
					break;
				case 255:
					wantedPIDs[119] = true;
					break;
				case 256:
					wantedPIDs[119] = true;
					break;
				case 257:
					wantedPIDs[119] = true;
					break;
				case 258:
					wantedPIDs[119] = true;
					break;
				case 259:
					wantedPIDs[120] = true;
					break;
				case 260:
					wantedPIDs[120] = true;
					break;
				case 261:
					wantedPIDs[120] = true;
					break;
				case 262:
					wantedPIDs[120] = true;
					break;
				case 263:
					wantedPIDs[121] = true;
					break;
				case 264:
					wantedPIDs[121] = true;
					break;
				case 265:
					wantedPIDs[121] = true;
					break;
				case 266:
					wantedPIDs[121] = true;
					break;
				case 267:
					wantedPIDs[122] = true;
					break;
				case 268:
					wantedPIDs[122] = true;
					break;
				case 269:
					wantedPIDs[122] = true;
					break;
				case 270:
					wantedPIDs[123] = true;
					break;
				case 271:
					wantedPIDs[123] = true;
					break;
				case 272:
					wantedPIDs[123] = true;
					break;
				case 273:
					wantedPIDs[124] = true;
					break;
				case 274:
					wantedPIDs[124] = true;
					break;
				case 275:
					wantedPIDs[124] = true;
					break;
				case 276:
					wantedPIDs[124] = true;
					break;
				case 277:
					wantedPIDs[125] = true;
					break;
				case 278:
					wantedPIDs[125] = true;
					break;
				case 279:
					wantedPIDs[125] = true;
					break;
				case 280:
					wantedPIDs[125] = true;
					break;
				case 281:
					wantedPIDs[126] = true;
					break;
				case 282:
					wantedPIDs[126] = true;
					break;
				case 283:
					wantedPIDs[126] = true;
					break;
				case 284:
					wantedPIDs[126] = true;
					break;
				case 285:
					wantedPIDs[127] = true;
					break;
				case 286:
					wantedPIDs[127] = true;
					break;
				case 287:
					wantedPIDs[127] = true;
					break;
				case 288:
					wantedPIDs[129] = true;
					break;
				case 289:
					wantedPIDs[129] = true;
					break;
				case 290:
					wantedPIDs[129] = true;
					break;
				case 291:
					wantedPIDs[129] = true;
					break;
				case 292:
					wantedPIDs[129] = true;
					break;
				case 293:
					wantedPIDs[130] = true;
					break;
				case 294:
					wantedPIDs[130] = true;
					break;
				case 295:
					wantedPIDs[130] = true;
					break;
				case 296:
					wantedPIDs[130] = true;
					break;
				case 297:
					wantedPIDs[130] = true;
					break;
				case 298:
					wantedPIDs[131] = true;
					break;
				case 299:
					wantedPIDs[131] = true;
					break;
				case 300:
					wantedPIDs[132] = true;
					break;
				case 301:
					wantedPIDs[133] = true;
					break;
				case 302:
					wantedPIDs[133] = true;
					break;
				case 303:
					wantedPIDs[133] = true;
					break;
				case 304:
					wantedPIDs[133] = true;
					break;
				case 305:
					wantedPIDs[134] = true;
					break;
				case 306:
					wantedPIDs[134] = true;
					break;
				case 307:
					wantedPIDs[135] = true;
					break;
				case 308:
					wantedPIDs[135] = true;
					break;
				default:
					break;
				}
			}
		}
			
		// allocate arrays
		variablesSupported = new int[309];
		variableIsStatic = new boolean[309];
		buffer = new EOBDValueArray[309];
		
		for (n = 0; n < 308; n++)
		{			
			variablesSupported[n] = 0;
			variableIsStatic[n] = false;
			buffer[n] = null;
		}
		
		// The wanted flag is checked first, and && short-circuits, so an unwanted PID is never
		// requested. A wanted PID costs one probe, and PID 1 costs one more request when its
		// values are read.
		if (wantedPIDs[1] && tryFunction(1))
		{
			setVar(69, 1, false);
			setVar(25, 1, false);
			setVar(32, 1, false);
			setVar(88, 1, false);
			setVar(3, 1, false);
			setVar(8, 1, false);
			setVar(49, 1, false);
			setVar(64, 1, false);
			setVar(14, 1, false);
			setVar(33, 1, true);
			setVar(70, 1, true);
			setVar(89, 1, true);
			setVar(84, 1, false);
			setVar(80, 1, false);
			setVar(85, 1, true);
			setVar(4, 1, true);
			setVar(23, 1, true);
			setVar(58, 1, false);
			setVar(22, 1, false);
			setVar(15, 1, true);
			setVar(65, 1, true);
			setVar(50, 1, true);
			setVar(10, 1, true);
			setVar(59, 1, true);
			setVar(143, 1, false);
			setVar(144, 1, false);
			setVar(154, 1, true);
			setVar(155, 1, false);
			readValuesForPid(1, false);
		}
		
		// No probe is needed here, because bankType 2 came from a successful request for PID 19
		// above.
		if (bankType == 2)
		{
			setVar(102, 19, true);
			readValuesForPid(19, false);
		}
		
		if (wantedPIDs[28] && tryFunction(28))
		{
			setVar(103, 28, true);
			readValuesForPid(28, false);
		}
		
		// Likewise, bankType 4 means PID 29 already answered its probe.
		if (bankType == 4) 
		{
			setVar(102, 29, true);
			readValuesForPid(29, false);
		}
				
		if (wantedPIDs[2] && tryFunction(2))
		{
			setVar(26, 2, false);
		}
		
		if (wantedPIDs[3] && tryFunction(3))
		{
			setVar(61, 3, false);
			setVar(62, 3, false);
		}
		
		if (wantedPIDs[4] && tryFunction(4))
		{
			setVar(73, 4, false);
		}
		
		if (wantedPIDs[5] && tryFunction(5))
		{
			setVar(27, 5, false);
		}
		
		// PID 6 registers SHRTFT3 only in 4-bank mode, as in readStaticVars.
		if (wantedPIDs[6] && tryFunction(6))
		{
			if (bankType == 4) 
			{	
				setVar(118, 6, false);
			}
			setVar(107, 6, false);
		}
		
		if (wantedPIDs[7] && tryFunction(7))
		{
			if (bankType == 4)
			{
				setVar(76, 7, false);
			}
			setVar(74, 7, false);
		}
				
		if (wantedPIDs[8] && tryFunction(8))
		{
			if (bankType == 4)
			{
				setVar(121, 8, false);
			}
			setVar(113, 8, false);
		}
				
		if (wantedPIDs[9] && tryFunction(9))
		{
			if (bankType == 4)
			{
				setVar(77, 9, false);
			}
			setVar(75, 9, false);
		}
				
		if (wantedPIDs[10] && tryFunction(10))
		{
			setVar(54, 10, false);
		}

		if (wantedPIDs[11] && tryFunction(11))
		{
			setVar(79, 11, false);
		}
		
		if (wantedPIDs[12] && tryFunction(12))
		{
			setVar(105, 12, false);
		}
		
		if (wantedPIDs[13] && tryFunction(13))
		{
			setVar(128, 13, false);
		}
		
		if (wantedPIDs[14] && tryFunction(14))
		{
			setVar(124, 14, false);
		}
		
		if (wantedPIDs[15] && tryFunction(15))
		{
			setVar(71, 15, false);
		}
		
		if (wantedPIDs[16] && tryFunction(16))
		{
			setVar(78, 16, false);
		}
		
		if (wantedPIDs[17] && tryFunction(17))
		{
			setVar(125, 17, false);
		}
		
		if (wantedPIDs[18] && tryFunction(18))
		{
			setVar(9, 18, false);
		}
				
		// Same 4-bank mapping of PIDs 20 to 27 as in readStaticVars. An unwanted or failing PID
		// simply leaves its variables at 0.
		if (bankType == 4)
		{
			if (wantedPIDs[20] && tryFunction(20))
			{
				setVar(134, 20, false);
				setVar(138, 20, false);
			}
			if (wantedPIDs[21] && tryFunction(21))
			{
				setVar(135, 21, false);
				setVar(139, 21, false);
			}
			if (wantedPIDs[22] && tryFunction(22))
			{
				setVar(136, 22, false);
				setVar(140, 22, false);
			}
			if (wantedPIDs[23] && tryFunction(23))
			{
				setVar(137, 23, false);
				setVar(141, 23, false);
			}
			if (wantedPIDs[24] && tryFunction(24))
			{
				setVar(98, 24, false);
				setVar(119, 24, false);
			}
			if (wantedPIDs[25] && tryFunction(25))
			{
				setVar(99, 25, false);
				setVar(120, 25, false);
			}
			if (wantedPIDs[26] && tryFunction(26))
			{
				setVar(100, 26, false);
				setVar(122, 26, false);
			}
			if (wantedPIDs[27] && tryFunction(27))
			{
				setVar(101, 27, false);
				setVar(123, 27, false);
			}
		}
				
		if (bankType == 2)
		{
			if (wantedPIDs[20] && tryFunction(20))
			{
				setVar(90, 20, false);
				setVar(109, 20, false);
			}
			if (wantedPIDs[21] && tryFunction(21))
			{
				setVar(91, 21, false);
				setVar(110, 21, false);
			}
			if (wantedPIDs[22] && tryFunction(22))
			{
				setVar(92, 22, false);
				setVar(111, 22, false);
			}
			if (wantedPIDs[23] && tryFunction(23))
			{
				setVar(93, 23, false);
				setVar(112, 23, false);
			}
			if (wantedPIDs[24] && tryFunction(24))
			{
				setVar(94, 24, false);
				setVar(114, 24, false);
			}
			if (wantedPIDs[25] && tryFunction(25))
			{
				setVar(95, 25, false);
				setVar(115, 25, false);
			}
			if (wantedPIDs[26] && tryFunction(26))
			{
				setVar(96, 26, false);
				setVar(116, 26, false);
			}
			if (wantedPIDs[27] && tryFunction(27))
			{
				setVar(97, 27, false);
				setVar(117, 27, false);
			}
		}
				
		if (wantedPIDs[30] && tryFunction(30))
		{
			setVar(104, 30, false);
		}
		
		if (wantedPIDs[31] && tryFunction(31))
		{
			setVar(106, 31, false);
		}
				
		if (wantedPIDs[33] && tryFunction(33))
		{
			setVar(81, 33, false);
		}
		
		// As in readStaticVars, a successful probe of PID 34 and then 35 overwrites FRP's
		// supplier, so the last PID that answers wins.
		if (wantedPIDs[34] && tryFunction(34))
		{
			setVar(54, 34, false);
		}
			
		if (wantedPIDs[35] && tryFunction(35))
		{
			setVar(54, 35, false);
		}
		
		// The wide PIDs re-register the sensor variables, and the current PIDs further down can
		// take them over again.
		if (bankType == 4)
		{
			if (wantedPIDs[36] && tryFunction(36))
			{
				setVar(134, 36, false);
				setVar(130, 36, false);
			}
			if (wantedPIDs[37] && tryFunction(37))
			{
				setVar(135, 37, false);
				setVar(131, 37, false);
			}
			if (wantedPIDs[38] && tryFunction(38))
			{
				setVar(136, 38, false);
				setVar(132, 38, false);
			}
			if (wantedPIDs[39] && tryFunction(39))
			{
				setVar(137, 39, false);
				setVar(133, 39, false);
			}
			if (wantedPIDs[40] && tryFunction(40))
			{
				setVar(98, 40, false);
				setVar(43, 40, false);
			}
			if (wantedPIDs[41] && tryFunction(41))
			{
				setVar(99, 41, false);
				setVar(44, 41, false);
			}
			if (wantedPIDs[42] && tryFunction(42))
			{
				setVar(100, 42, false);
				setVar(45, 42, false);
			}
			if (wantedPIDs[43] && tryFunction(43))
			{
				setVar(101, 43, false);
				setVar(46, 43, false);
			}
		}
		
		if (bankType == 2)
		{
			if (wantedPIDs[36] && tryFunction(36))
			{
				setVar(90, 36, false);
				setVar(35, 36, false);
			}
			if (wantedPIDs[37] && tryFunction(37))
			{
				setVar(91, 37, false);
				setVar(36, 37, false);
			}
			if (wantedPIDs[38] && tryFunction(38))
			{
				setVar(92, 38, false);
				setVar(37, 38, false);
			}
			if (wantedPIDs[39] && tryFunction(39))
			{
				setVar(93, 39, false);
				setVar(38, 39, false);
			}
			if (wantedPIDs[40] && tryFunction(40))
			{
				setVar(94, 40, false);
				setVar(39, 40, false);
			}
			if (wantedPIDs[41] && tryFunction(41))
			{
				setVar(95, 41, false);
				setVar(40, 41, false);
			}
			if (wantedPIDs[42] && tryFunction(42))
			{
				setVar(96, 42, false);
				setVar(41, 42, false);
			}
			if (wantedPIDs[43] && tryFunction(43))
			{
				setVar(97, 43, false);
				setVar(42, 43, false);
			}
		}
		
		if (wantedPIDs[44] && tryFunction(44))
		{
			setVar(31, 44, false);
		}
		
		if (wantedPIDs[45] && tryFunction(45))
		{
			setVar(30, 45, false);
		}
		
		if (wantedPIDs[46] && tryFunction(46))
		{
			setVar(48, 46, false);
		}
		
		if (wantedPIDs[47] && tryFunction(47))
		{
			setVar(53, 47, false);
		}
		
		if (wantedPIDs[48] && tryFunction(48))
		{
			setVar(129, 48, false);
		}
		
		if (wantedPIDs[49] && tryFunction(49))
		{
			setVar(24, 49, false);
		}
		
		if (wantedPIDs[50] && tryFunction(50))
		{
			setVar(51, 50, false);
		}
		
		if (wantedPIDs[51] && tryFunction(51))
		{
			setVar(11, 51, false);
		}
		
		if (bankType == 4)
		{
			if (wantedPIDs[52] && tryFunction(52))
			{
				setVar(134, 52, false);
				setVar(130, 52, false);
			}
			if (wantedPIDs[53] && tryFunction(53))
			{
				setVar(135, 53, false);
				setVar(131, 53, false);
			}
			if (wantedPIDs[54] && tryFunction(54))
			{
				setVar(136, 54, false);
				setVar(132, 54, false);
			}
			if (wantedPIDs[55] && tryFunction(55))
			{
				setVar(137, 55, false);
				setVar(133, 55, false);
			}
			if (wantedPIDs[56] && tryFunction(56))
			{
				setVar(98, 56, false);
				setVar(43, 56, false);
			}
			if (wantedPIDs[57] && tryFunction(57))
			{
				setVar(99, 57, false);
				setVar(44, 57, false);
			}
			if (wantedPIDs[58] && tryFunction(58))
			{
				setVar(100, 58, false);
				setVar(45, 58, false);
			}
			if (wantedPIDs[59] && tryFunction(59))
			{
				setVar(101, 59, false);
				setVar(46, 59, false);
			}
		}
		
		if (bankType == 2)
		{
			if (wantedPIDs[52] && tryFunction(52))
			{
				setVar(90, 52, false);
				setVar(35, 52, false);
			}
			if (wantedPIDs[53] && tryFunction(53))
			{
				setVar(91, 53, false);
				setVar(36, 53, false);
			}
			if (wantedPIDs[54] && tryFunction(54))
			{
				setVar(92, 54, false);
				setVar(37, 54, false);
			}
			if (wantedPIDs[55] && tryFunction(55))
			{
				setVar(93, 55, false);
				setVar(38, 55, false);
			}
			if (wantedPIDs[56] && tryFunction(56))
			{
				setVar(94, 56, false);
				setVar(39, 56, false);
			}
			if (wantedPIDs[57] && tryFunction(57))
			{
				setVar(95, 57, false);
				setVar(40, 57, false);
			}
			if (wantedPIDs[58] && tryFunction(58))
			{
				setVar(96, 58, false);
				setVar(41, 58, false);
			}
			if (wantedPIDs[59] && tryFunction(59))
			{
				setVar(97, 59, false);
				setVar(42, 59, false);
			}
		}
		
		if (wantedPIDs[60] && tryFunction(60))
		{
			setVar(16, 60, false);
		}
		
		if (wantedPIDs[61] && tryFunction(61))
		{
			setVar(18, 61, false);
		}
		
		if (wantedPIDs[62] && tryFunction(62))
		{
			setVar(17, 62, false);
		}
		
		if (wantedPIDs[63] && tryFunction(63))
		{
			setVar(19, 63, false);
		}
		
		if (wantedPIDs[65] && tryFunction(65))
		{
			setVar(29, 65, false);
			setVar(12, 65, false);
			setVar(66, 65, false);
			setVar(52, 65, false);
			setVar(6, 65, false);
			setVar(5, 65, false);
			setVar(68, 65, false);
			setVar(67, 65, false);
			setVar(63, 65, false);
			setVar(28, 65, false);
			setVar(86, 65, false);
			setVar(21, 65, false);
			setVar(7, 65, false);
			setVar(57, 65, false);
			setVar(87, 65, false);
			setVar(82, 65, false);
			setVar(60, 65, false);
			setVar(20, 65, false);
			setVar(13, 65, false);
			setVar(47, 65, false);
			setVar(2, 65, false);
			setVar(83, 65, false);
			setVar(142, 65, false);
			setVar(145, 65, false);
		}
		
		if (wantedPIDs[66] && tryFunction(66))
		{
			setVar(127, 66, false);
		}
		
		if (wantedPIDs[67] && tryFunction(67))
		{
			setVar(72, 67, false);
		}
		
		if (wantedPIDs[68] && tryFunction(68))
		{
			setVar(34, 68, false);
		}
		
		if (wantedPIDs[69] && tryFunction(69))
		{
			setVar(126, 69, false);
		}
		
		if (wantedPIDs[70] && tryFunction(70))
		{
			setVar(1, 70, false);
		}
		
		if (wantedPIDs[71] && tryFunction(71))
		{
			setVar(146, 71, false);
		}
		
		if (wantedPIDs[72] && tryFunction(72))
		{
			setVar(147, 72, false);
		}
		
		if (wantedPIDs[73] && tryFunction(73))
		{
			setVar(148, 73, false);
		}
		
		if (wantedPIDs[74] && tryFunction(74))
		{
			setVar(149, 74, false);
		}
		
		if (wantedPIDs[75] && tryFunction(75))
		{
			setVar(150, 75, false);
		}
		
		if (wantedPIDs[76] && tryFunction(76))
		{
			setVar(151, 76, false);
		}
		
		if (wantedPIDs[77] && tryFunction(77))
		{
			setVar(152, 77, false);
		}
		
		if (wantedPIDs[78] && tryFunction(78))
		{
			setVar(153, 78, false);
		}
		
		// Static like in readStaticVars, so its value is read right after a successful probe.
		if (wantedPIDs[81] && tryFunction(81))
		{
			setVar(156, 81, true);
			readValuesForPid(81, false);
		}
		
		if (wantedPIDs[82] && tryFunction(82))
		{
			setVar(157, 82, false);
		}
		
		if (wantedPIDs[83] && tryFunction(83))
		{
			setVar(158, 83, false);
		}
		
		if (wantedPIDs[84] && tryFunction(84))
		{
			setVar(159, 84, false);
		}
		
		// Both trims of each of PIDs 85 to 88 are registered in a single block after one probe.
		if (wantedPIDs[85] && tryFunction(85))
		{
			setVar(160, 85, false);
			setVar(161, 85, false);
		}
		
		if (wantedPIDs[86] && tryFunction(86))
		{
			setVar(162, 86, false);
			setVar(163, 86, false);
		}
		
		if (wantedPIDs[87] && tryFunction(87))
		{
			setVar(164, 87, false);
			setVar(165, 87, false);
		}
		
		if (wantedPIDs[88] && tryFunction(88))
		{
			setVar(166, 88, false);
			setVar(167, 88, false);
		}
		
		if (wantedPIDs[89] && tryFunction(89))
		{
			setVar(168, 89, false);
		}
		
		if (wantedPIDs[90] && tryFunction(90))
		{
			setVar(169, 90, false);
		}
		
		if (wantedPIDs[91] && tryFunction(91))
		{
			setVar(170, 91, false);
		}
		
		if (wantedPIDs[92] && tryFunction(92))
		{
			setVar(171, 92, false);
		}
		
		if (wantedPIDs[93] && tryFunction(93))
		{
			setVar(172, 93, false);
		}
		
		if (wantedPIDs[94] && tryFunction(94))
		{
			setVar(173, 94, false);
		}
		
		// Also static and read immediately.
		if (wantedPIDs[95] && tryFunction(95))
		{
			setVar(174, 95, true);
			readValuesForPid(95, false);
		}
		
		if (wantedPIDs[97] && tryFunction(97))
		{
			setVar(175, 97, false);
		}
		
		if (wantedPIDs[98] && tryFunction(98))
		{
			setVar(176, 98, false);
		}
		
		if (wantedPIDs[99] && tryFunction(99))
		{
			setVar(177, 99, false);
		}
		
		// One probe of PID 100 registers all five torque variables at once.
		if (wantedPIDs[100] && tryFunction(100))
		{
			setVar(178, 100, false);
			setVar(179, 100, false);
			setVar(180, 100, false);
			setVar(181, 100, false);
			setVar(182, 100, false);
		}
		
		if (wantedPIDs[101] && tryFunction(101))
		{
			setVar(183, 101, false);
			setVar(184, 101, false);
			setVar(185, 101, false);
			setVar(186, 101, false);
		}
		
		if (wantedPIDs[102] && tryFunction(102))
		{
			setVar(187, 102, false);
			setVar(188, 102, false);
		}
		
		if (wantedPIDs[103] && tryFunction(103))
		{
			setVar(189, 103, false);
			setVar(190, 103, false);
		}
		
		if (wantedPIDs[104] && tryFunction(104))
		{
			setVar(191, 104, false);
			setVar(192, 104, false);
			setVar(193, 104, false);
			setVar(194, 104, false);
			setVar(195, 104, false);
			setVar(196, 104, false);
		}
		
		if (wantedPIDs[105] && tryFunction(105))
		{
			setVar(197, 105, false);
			setVar(198, 105, false);
			setVar(199, 105, false);
			setVar(200, 105, false);
			setVar(201, 105, false);
			setVar(202, 105, false);
		}
		
		if (wantedPIDs[106] && tryFunction(106))
		{
			setVar(203, 106, false);
			setVar(204, 106, false);
			setVar(205, 106, false);
			setVar(206, 106, false);
		}
		
		if (wantedPIDs[107] && tryFunction(107))
		{
			setVar(207, 107, false);
			setVar(208, 107, false);
			setVar(209, 107, false);
			setVar(210, 107, false);
		}
		
		if (wantedPIDs[108] && tryFunction(108))
		{
			setVar(211, 108, false);
			setVar(212, 108, false);
			setVar(213, 108, false);
			setVar(214, 108, false);
		}
		
		if (wantedPIDs[109] && tryFunction(109))
		{
			setVar(215, 109, false);
			setVar(216, 109, false);
			setVar(217, 109, false);
			setVar(218, 109, false);
			setVar(219, 109, false);
			setVar(220, 109, false);
		}
		
		if (wantedPIDs[110] && tryFunction(110))
		{
			setVar(221, 110, false);
			setVar(222, 110, false);
			setVar(223, 110, false);
			setVar(224, 110, false);
		}
		
		if (wantedPIDs[111] && tryFunction(111))
		{
			setVar(225, 111, false);
			setVar(226, 111, false);
		}
		
		if (wantedPIDs[112] && tryFunction(112))
		{
			setVar(227, 112, false);
			setVar(228, 112, false);
			setVar(229, 112, false);
			setVar(230, 112, false);
			setVar(231, 112, false);
			setVar(232, 112, false);
		}
		
		if (wantedPIDs[113] && tryFunction(113))
		{
			setVar(233, 113, false);
			setVar(234, 113, false);
			setVar(235, 113, false);
			setVar(236, 113, false);
			setVar(237, 113, false);
			setVar(238, 113, false);
		}
		
		if (wantedPIDs[114] && tryFunction(114))
		{
			setVar(239, 114, false);
			setVar(240, 114, false);
			setVar(241, 114, false);
			setVar(242, 114, false);
		}
		
		if (wantedPIDs[115] && tryFunction(115))
		{
			setVar(243, 115, false);
			setVar(244, 115, false);
		}
		
		if (wantedPIDs[116] && tryFunction(116))
		{
			setVar(245, 116, false);
			setVar(246, 116, false);
		}
		
		if (wantedPIDs[117] && tryFunction(117))
		{
			setVar(247, 117, false);
			setVar(248, 117, false);
			setVar(249, 117, false);
			setVar(250, 117, false);
		}
		
		if (wantedPIDs[118] && tryFunction(118))
		{
			setVar(251, 118, false);
			setVar(252, 118, false);
			setVar(253, 118, false);
			setVar(254, 118, false);
		}
		
		if (wantedPIDs[119] && tryFunction(119))
		{
			setVar(255, 119, false);
			setVar(256, 119, false);
			setVar(257, 119, false);
			setVar(258, 119, false);
		}
		
		if (wantedPIDs[120] && tryFunction(120))
		{
			setVar(259, 120, false);
			setVar(260, 120, false);
			setVar(261, 120, false);
			setVar(262, 120, false);
		}
		
		if (wantedPIDs[121] && tryFunction(121))
		{
			setVar(263, 121, false);
			setVar(264, 121, false);
			setVar(265, 121, false);
			setVar(266, 121, false);
		}
		
		if (wantedPIDs[122] && tryFunction(122))
		{
			setVar(267, 122, false);
			setVar(268, 122, false);
			setVar(269, 122, false);
		}
		
		if (wantedPIDs[123] && tryFunction(123))
		{
			setVar(270, 123, false);
			setVar(271, 123, false);
			setVar(272, 123, false);
		}
		
		if (wantedPIDs[124] && tryFunction(124))
		{
			setVar(273, 124, false);
			setVar(274, 124, false);
			setVar(275, 124, false);
			setVar(276, 124, false);
		}
		
		if (wantedPIDs[125] && tryFunction(125))
		{
			setVar(277, 125, false);
			setVar(278, 125, false);
			setVar(279, 125, false);
			setVar(280, 125, false);
		}
		
		if (wantedPIDs[126] && tryFunction(126))
		{
			setVar(281, 126, false);
			setVar(282, 126, false);
			setVar(283, 126, false);
			setVar(284, 126, false);
		}
		
		if (wantedPIDs[127] && tryFunction(127))
		{
			setVar(285, 127, false);
			setVar(286, 127, false);
			setVar(287, 127, false);
		}
		
		if (wantedPIDs[129] && tryFunction(129))
		{
			setVar(288, 129, false);
			setVar(289, 129, false);
			setVar(290, 129, false);
			setVar(291, 129, false);
			setVar(292, 129, false);
		}
		
		if (wantedPIDs[130] && tryFunction(130))
		{
			setVar(293, 130, false);
			setVar(294, 130, false);
			setVar(295, 130, false);
			setVar(296, 130, false);
			setVar(297, 130, false);
		}
		
		if (wantedPIDs[131] && tryFunction(131))
		{
			setVar(298, 131, false);
			setVar(299, 131, false);
		}
		
		if (wantedPIDs[132] && tryFunction(132))
		{
			setVar(300, 132, false);
		}
		
		if (wantedPIDs[133] && tryFunction(133))
		{
			setVar(301, 133, false);
			setVar(302, 133, false);
			setVar(303, 133, false);
			setVar(304, 133, false);
		}
		
		if (wantedPIDs[134] && tryFunction(134))
		{
			setVar(305, 134, false);
			setVar(306, 134, false);
		}
		
		if (wantedPIDs[135] && tryFunction(135))
		{
			setVar(307, 135, false);
			setVar(308, 135, false);
		}
		
		// Set only after all probes and static reads have finished without throwing.
		staticVarsRead = true;
	}
	
	private EOBDValue sensorDummy(int id, int fn, String name)
	{
		// Picks the value class from the supplying PID. Standard (0x14-0x1B) and wide (0x24-0x2B)
		// sensors give voltage objects; current sensors (0x34-0x3B) give current objects. Any
		// other function number, including 0 for unsupported, returns null, and createEmptyValue
		// then throws. Example: variable 90 supplied by 0x34 yields an EOBDValueSensorCurrent.
		switch (fn)
		{
		case 0x14:
		case 0x15:
		case 0x16:
		case 0x17:
		case 0x18:
		case 0x19:
		case 0x1a:
		case 0x1b:
			return (new EOBDValueSensorVoltage(id, fn, name));
		case 0x24:
		case 0x25:
		case 0x26:
		case 0x27:
		case 0x28:
		case 0x29:
		case 0x2a:
		case 0x2b:
			return (new EOBDValueSensorVoltage(id, fn, name));
		case 0x34:
		case 0x35:
		case 0x36:
		case 0x37:
		case 0x38:
		case 0x39:
		case 0x3a:
		case 0x3b:
			return (new EOBDValueSensorCurrent(id, fn, name));
		default:
			return (null);
		}
	}	
	
	private EOBDValue frpDummy(int fn)
	{
		// Matches the format that readValuesForPid uses: format 4 when PID 34 (0x22) supplies FRP,
		// otherwise format 3, as PIDs 0x0A and 0x23 store it. The id is the literal 54, so this
		// only fits variable 54.
		if (variablesSupported[54] == 34)
		{
			return (new EOBDValuePressure(54, fn, "FRP", 4));
		}
		return (new EOBDValuePressure(54, fn, "FRP", 3));
	}

	
	public EOBDValue createEmptyValue(int ecu, int varNo) throws EOBDException {
		// Builds an unfilled value object with the variable number, the supplying PID from
		// variablesSupported, a short name and, for pressures, a format code, then tags it with
		// ecu. A number that matches no case leaves temp null and throws code 15, for example 0,
		// 55, 56, 108 or anything above 308.
		EOBDValue temp = null;
		
		switch (varNo) {
		case 0x01:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "AAT");  // Ambient air temperature
			break;
		case 0x02:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_ENA");  // A/C refrigerant (enabled)
			break;
		case 0x03:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_RDY");  // A/C refrigerant (ready)
			break;
		case 0x04:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRF_SUP");  // A/C refrigerant (supported)
			break;
		case 0x05:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ACRFCMPL");  // A/C refrigerant (completed)
			break;
		case 0x06:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_CMPL");  // Secondary air (completed)
			break;
		case 0x07:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_ENA");  // Secondary air (enabled)
			break;
		case 0x08:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_RDY");  // Secondary air (ready)
			break;
		case 0x09:
			temp = new EOBDValueString(varNo, variablesSupported[varNo], "AIR_STAT");  // Commanded secondary air status
			break;
		case 0x0A:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "AIR_SUP");  // Secondary air (supported)
			break;
		case 0x0B:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "BARO", 1);  // Barometric pressure
			break;
		case 0x0C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_CMPL");  // Catalyst (completed)
			break;
		case 0x0D:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_ENA");  // Catalyst (enabled)
			break;
		case 0x0E:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_RDY");  // Catalyst (ready)
			break;
		case 0x0F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CAT_SUP");  // Catalyst (supported)
			break;
		case 0x10:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP11");  // Catalyst temperature (1, 1)
			break;
		case 0x11:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP12");  // Catalyst temperature (1, 2)
			break;
		case 0x12:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP21");  // Catalyst temperature (2, 1)
			break;
		case 0x13:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "CATEMP22");  // Catalyst temperature (2, 2)
			break;
		case 0x14:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_CMPL");  // Comprehensive component (completed)
			break;
		case 0x15:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_ENA");  // Comprehensive component (enabled)
			break;
		case 0x16:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_RDY");  // Comprehensive component (ready)
			break;
		case 0x17:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "CCM_SUP");  // Comprehensive component (supported)
			break;
		case 0x18:
			temp = new EOBDValueDistance(varNo, variablesSupported[varNo], "CLR_DIST");  // Distance since reset
			break;
		case 0x19:
			temp = new EOBDValueNumber(varNo, variablesSupported[varNo], "DTC_CNT");  // Number of confirmed DTCs
			break;
		case 0x1A:
			temp = new EOBDValueDTC(varNo, variablesSupported[varNo], "DTCFRZF");  // DTC causing freeze frame
			break;
		case 0x1B:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT");  // Engine coolant temperature
			break;
		case 0x1C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_CMPL");  // EGR (completed)
			break;
		case 0x1D:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_ENA");  // EGR (enabled)
			break;
		case 0x1E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_ERR");  // EGR error
			break;
		case 0x1F:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_PCT");  // Commanded EGR
			break;
		case 0x20:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_RDY");  // EGR (ready)
			break;
		case 0x21:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EGR_SUP");  // EGR (supported)
			break;
		case 0x22:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT");  // Commanded equivalence ratio
			break;
		case 0x23:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT11"); // Air/fuel equivalence ratio (1, 1)
			break;
		case 0x24:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT12"); // Air/fuel equivalence ratio (1, 2)
			break;
		case 0x25:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT13"); // Air/fuel equivalence ratio (1, 3)
			break;
		case 0x26:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT14"); // Air/fuel equivalence ratio (1, 4)
			break;
		case 0x27:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT21"); // Air/fuel equivalence ratio (2, 1)
			break;
		case 0x28:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT22"); // Air/fuel equivalence ratio (2, 2)
			break;
		case 0x29:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT23"); // Air/fuel equivalence ratio (2, 3)
			break;
		case 0x2A:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT24"); // Air/fuel equivalence ratio (2, 4)
			break;
		case 0x2B:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT31"); // Air/fuel equivalence ratio (3, 1)
			break;
		case 0x2C:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT32"); // Air/fuel equivalence ratio (3, 2)
			break;
		case 0x2D:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT41"); // Air/fuel equivalence ratio (4, 1)
			break;
		case 0x2E:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT42"); // Air/fuel equivalence ratio (4, 2)
			break;
		case 0x2F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_ENA");  // Evap. system (enabled)
			break;
		case 0x30:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "EVAP_PCT");  // Commanded evaporative purge
			break;
		case 0x31:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_RDY");  // Evap. system (ready)
			break;
		case 0x32:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAP_SUP");  // Evap. system (supported)
			break;
		case 0x33:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VP", 2);  // Evap. system vapor pressure
			break;
		case 0x34:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "EVAPCMPL");  // Evap. system (completed)
			break;
		case 0x35:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "FLI");  // Fuel level input
			break;

		case 0x36:
			// FRP delegates to frpDummy, so the pressure format follows whichever PID supplies it.
			temp = frpDummy(variablesSupported[varNo]);
			break;
		case 0x39:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_ENA");  // Fuel system (enabled)
			break;
		case 0x3A:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_RDY");  // Fuel system (ready)
			break;
		case 0x3B:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUEL_SUP");  // Fuel system (supported)
			break;
		case 0x3C:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "FUELCMPL");  // Fuel system (completed)
			break;
		case 0x3D:
			temp = new EOBDValueFuelSystemStatus(varNo, variablesSupported[varNo], "FUELSYS1");  // Fuel system 1
			break;
		case 0x3E:
			temp = new EOBDValueFuelSystemStatus(varNo, variablesSupported[varNo], "FUELSYS2");  // Fuel system 2
			break;
		case 0x3F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_ENA");  // Heated catalyst (enabled)
			break;
		case 0x40:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_RDY");  // Heated catalyst (ready)
			break;
		case 0x41:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCAT_SUP");  // Heated catalyst (supported)
			break;
		case 0x42:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HCATCMPL");  // Heated catalyst (completed)
			break;
		case 0x43:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_CMPL");  // Heated oxygen sensor heater (completed)
			break;
		case 0x44:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_ENA");  // Heated oxygen sensor heater (enabled)
			break;
		case 0x45:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_RDY");  // Heated oxygen sensor heater (ready)
			break;
		case 0x46:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "HTR_SUP");  // Heated oxygen sensor heater (supported)
			break;
		case 0x47:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT");  // Intake air temperature
			break;
		case 0x48:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LOAD_ABS");  // Absolute load value
			break;
		case 0x49:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LOAD_PCT");  // Relative load value
			break;
		case 0x4A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT1");  // Long term fuel trim (1)
			break;
		case 0x4B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT2");  // Long term fuel trim (2)
			break;
		case 0x4C:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT3");  // Long term fuel trim (3)
			break;
		case 0x4D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LONGFT4");  // Long term fuel trim (4)
			break;
		case 0x4E:
			temp = new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAF");  // Mass air flow
			break;
		case 0x4F:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP", 1);  // Manifold pressure
			break;
		case 0x50:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], true, "MIL");  // Status since DTCs cleared
			break;
		case 0x51:
			temp = new EOBDValueDistance(varNo, variablesSupported[varNo], "MIL_DIST");  // Distance with MIL
			break;
		case 0x52:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_CMPL");  // Misfire (completed)
			break;
		case 0x53:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_ENA");  // Misfire (enabled)
			break;
		case 0x54:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_RDY");  // Misfire (ready)
			break;
		case 0x55:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "MIS_SUP");  // Misfire (supported)
			break;
		case 0x56:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_CMPL");  // O2 sensors monitor (completed)
			break;
		case 0x57:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_ENA");  // O2 sensors monitor (enabled)
			break;
		case 0x58:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_RDY");  // O2 sensors monitor (ready)
			break;
		case 0x59:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "O2S_SUP");  // O2 sensors monitor (supported)
			break;
		case 0x5A:
			// The oxygen sensor variables go through sensorDummy. If the supplying PID is outside
			// the three sensor families, temp stays null here and the method throws below.
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S11");  // O2S1 (1)
			break;
		case 0x5B:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S12");  // O2S1 (2)
			break;
		case 0x5C:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S13");  // O2S1 (3)
			break;
		case 0x5D:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S14");  // O2S1 (4)
			break;
		case 0x5E:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S21");  // O2S2 (1)
			break;
		case 0x5F:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S22");  // O2S2 (2)
			break;
		case 0x60:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S23");  // O2S2 (3)
			break;
		case 0x61:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S24");  // O2S2 (4)
			break;
		case 0x62:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S31");  // O2S3 (1)
			break;
		case 0x63:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S32");  // O2S3 (2)
			break;
		case 0x64:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S41");  // O2S4 (1)
			break;
		case 0x65:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S42");  // O2S4 (2)
			break;
		case 0x66:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "O2SLOC");  // O2S locations
			break;
		case 0x67:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "OBDSUP");  // OBD compliance
			break;
		case 0x68:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], true, "PTO_STAT"); // PTO status
			break;
		case 0x69:
			temp = new EOBDValueRpm(varNo, variablesSupported[varNo], "RPM");  // Engine speed
			break;
		case 0x6A:
			temp = new EOBDValueTime(varNo, variablesSupported[varNo], "RUNTM");  // Engine run time
			break;
		case 0x6B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT1");
			break;
		case 0x6D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT11");  // Short term fuel trim (1, 1)
			break;
		case 0x6E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT12");  // Short term fuel trim (1, 2)
			break;
		case 0x6F:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT13");  // Short term fuel trim (1, 3)
			break;
		case 0x70:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT14");  // Short term fuel trim (1, 4)
			break;
		case 0x71:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT2");
			break;
		case 0x72:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT21");  // Short term fuel trim (2, 1)
			break;
		case 0x73:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT22");  // Short term fuel trim (2, 2)
			break;
		case 0x74:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT23");  // Short term fuel trim (2, 3)
			break;
		case 0x75:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT24");  // Short term fuel trim (2, 4)
			break;
		case 0x76:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT3");
			break;
		case 0x77:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT31");  // Short term fuel trim (3, 1)
			break;
		case 0x78:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT32");  // Short term fuel trim (3, 2)
			break;
		case 0x79:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT4");
			break;
		case 0x7A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT41");  // Short term fuel trim (4, 1)
			break;
		case 0x7B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT42");  // Short term fuel trim (4, 2)
			break;
		case 0x7C:
			temp = new EOBDValueDegree(varNo, variablesSupported[varNo], "SPARKADV");  // Ignition timing advance for #1 cylinder
			break;
		case 0x7D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP");  // Throttle position
			break;
		case 0x7E:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_R");  // Commanded throttle position
			break;
		case 0x7F:
			temp = new EOBDValueSensorVoltage(varNo, variablesSupported[varNo], "VPWR");  // Control module voltage
			break;
		case 0x80:
			temp = new EOBDValueSpeed(varNo, variablesSupported[varNo], "VAL_VSS");  // Vehicle speed
			break;
		case 0x81:
			temp =  new EOBDValueNumber(varNo, variablesSupported[varNo], "WARM_UPS");  // Warm-ups since DTCs cleared
			break;
		case 0x82:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT11"); // Air/fuel equivalence ratio (1, 1)
			break;
		case 0x83:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT12"); // Air/fuel equivalence ratio (1, 2)
			break;
		case 0x84:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT21"); // Air/fuel equivalence ratio (2, 1)
			break;
		case 0x85:
			temp = new EOBDValueRatio(varNo, variablesSupported[varNo], "EQ_RAT22"); // Air/fuel equivalence ratio (2, 2)
			break;
		case 0x86:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S11");  // O2S1 (1)
			break;
		case 0x87:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S12");  // O2S1 (2)
			break;
		case 0x88:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S21");  // O2S2 (1)
			break;
		case 0x89:
			temp = sensorDummy(varNo, variablesSupported[varNo], "O2S22");  // O2S2 (2)
			break;
		case 0x8A:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT11");  // Short term fuel trim (1, 1)
			break;
		case 0x8B:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT12");  // Short term fuel trim (1, 2)
			break;
		case 0x8C:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT21");  // Short term fuel trim (2, 1)
			break;
		case 0x8D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "SHRTFT22");  // Short term fuel trim (2, 2)
			break;
		case 0x8E:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_ENA");
			break;
		case 0x8F:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_RDY");
			break;
		case 0x90:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3_SUP");
			break;
		case 0x91:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "BIT3CMPL");
			break;
		case 0x92:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_B");
			break;
		case 0x93:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_C");
			break;
		case 0x94:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_D");  // Accelerator pedal position D
			break;
		case 0x95:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_E");  // Accelerator pedal position E
			break;
		case 0x96:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_F");  // Accelerator pedal position F
			break;
		case 0x97:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_PCT"); // Commanded throttle actuator
			break;
		case 0x98:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "MIL_TIME");
			break;
		case 0x99:
			temp = new EOBDValueMinutes(varNo, variablesSupported[varNo], "CLR_TIME");
			break;
		case 0x9A:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "MON_SUP");
			break;
		case 0x9B:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "MON_RDY");
			break;
		case 0x9C:
			temp = new EOBDValueString(varNo, variablesSupported[varNo], "FUEL_TYP");  // Fuel type
			break;
		case 0x9D:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "ALCH_PCT");  // Alcohol fuel %
			break;
		case 0x9E:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VPA", 1);
			break;
		case 0x9F:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "EVAP_VP", 1);
			break;
		case 0xA0:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT1");  // Short term secondary oxygen sensor fuel trim 1
			break;
		case 0xA1:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT3");  // Short term secondary oxygen sensor fuel trim 3
			break;
		case 0xA2:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT1");  // Long term secondary oxygen sensor fuel trim 1
			break;
		case 0xA3:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT3"); // Long term secondary oxygen sensor fuel trim 3
			break;
		case 0xA4:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT2");  // Short term secondary oxygen sensor fuel trim 2
			break;
		case 0xA5:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "STSO2FT4");  // Short term secondary oxygen sensor fuel trim 4
			break;
		case 0xA6:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT2");  // Long term secondary oxygen sensor fuel trim 2
			break;
		case 0xA7:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "LGSO2FT4");  // Long term secondary oxygen sensor fuel trim 4
			break;
		case 0xA8:
			temp = new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP", 1);  // Fuel rail pressure
			break;
		case 0xA9:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "APP_R");  // Relative accelerator pedal position
			break;
		case 0xAA:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "BAT_PWR");  // Hybrid battery pack remaining life
			break;
		case 0xAB:
			temp = new EOBDValueTemperature(varNo, variablesSupported[varNo], "EOT");  // Engine oil temperature
			break;
		case 0xAC:
			temp = new EOBDValueDegree(varNo, variablesSupported[varNo], "FUEL_TIMING");  // Fuel injection timing
			break;
		case 0xAD:
			temp = new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "FUEL_RATE");
			break;
		case 0xAE:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "EMIS_SUP");
			break;
		case 0xAF:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_DD");  // Driver's demand engine - percent torque
			break;
		case 0xB0:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_ACT");  // Actual engine - percent torque
			break;
		case 0xB1:
			temp =  new EOBDValueTorque(varNo, variablesSupported[varNo], "TQ_REF");  // Engine reference torque
			break;
		case 0xB2:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX1");  // Engine percent torque data
			break;
		case 0xB3:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX2");  // Engine percent torque data
			break;
		case 0xB4:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX3");  // Engine percent torque data
			break;
		case 0xB5:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX4");  // Engine percent torque data
			break;
		case 0xB6:
			temp = new EOBDValuePercent(varNo, variablesSupported[varNo], "TQ_MAX5");  // Engine percent torque data
			break;
		case 0xB7:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "PTO_STAT");
			break;
		case 0xB8:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "ND_STAT");
			break;
		case 0xB9:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "NG_STAT");
			break;
		case 0xBA:
			temp = new EOBDValueBoolean(varNo, variablesSupported[varNo], "GPL_STAT");
			break;
		case 0xBB:
			temp =  new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAFA");  // Mass air flow sensor A
			break;
		case 0xBC:
			temp =  new EOBDValueAirFlow(varNo, variablesSupported[varNo], "MAFB");  // Mass air flow sensor B
			break;
		case 0xBD:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT_1");  // Engine coolant temperature 1
			break;
		case 0xBE:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "ECT_2");  // Engine coolant temperature 2
			break;

		case 0xBF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_11");  // Intake air temperature
			break;
		case 0xC0:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_12");  // Intake air temperature
			break;
		case 0xC1:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_13");  // Intake air temperature
			break;
		case 0xC2:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_21");  // Intake air temperature
			break;
		case 0xC3:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_22");  // Intake air temperature
			break;
		case 0xC4:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "IAT_23");  // Intake air temperature
			break;
		case 0xC5:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_CMD");  // EGR A command state
			break;
		case 0xC6:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_ACT");  // EGR A current state
			break;
		case 0xC7:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_A_ERR");  // EGR A error between demanded and actual position
			break;
		case 0xC8:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_CMD");  // EGR B command state
			break;
		case 0xC9:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_ACT");  // EGR B current state
			break;
		case 0xCA:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "EGR_B_ERR");  // EGR B error between demanded and actual position
			break;
		case 0xCB:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_A_CMD");  // Intake air flow A command state
			break;
		case 0xCC:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_A_REL");  // Intake air flow A relative
			break;
		case 0xCD:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_B_CMD");  // Intake air flow B command state
			break;
		case 0xCE:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "IAF_B_REL");  // Intake air flow B relative
			break;
		case 0xCF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT11");  // EGR temperature (1, 1)
			break;
		case 0xD0:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT12");  // EGR temperature (1, 2)
			break;
		case 0xD1:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT21");  // EGR temperature (2, 1)
			break;
		case 0xD2:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGRT22");  // EGR temperature (2, 2)
			break;
		case 0xD3:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_A_CMD");  // Throttle actuator A command state
			break;
		case 0xD4:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_A_REL");  // Throttle actuator A relative
			break;
		case 0xD5:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TAC_B_CMD");  // Throttle actuator B command state
			break;
		case 0xD6:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "TP_B_REL");  // Throttle actuator B relative
			break;
		case 0xD7:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_A_CMD", 1);  // Fuel rail actuator A command state
			break;
		case 0xD8:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_A", 1);  // Fuel rail actuator A
			break;
		case 0xD9:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "FRT_A");  // Fuel rail actuator A temperature
			break;
		case 0xDA:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_B_CMD", 1);  // Fuel rail actuator B command state
			break;
		case 0xDB:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "FRP_B", 1);  // Fuel rail actuator B
			break;
		case 0xDC:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "FRT_B");  // Fuel rail actuator B temperature
			break;
		case 0xDD:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_A_CMD", 1);  // Injector circuit actuator A command state
			break;
		case 0xDE:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_A", 1);  // Injector circuit actuator A
			break;
		case 0xDF:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_B_CMD", 1);  // Injector circuit actuator B command state
			break;
		case 0xE0:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "ICP_B", 1);  // Injector circuit actuator B
			break;
		case 0xE1:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "TCA_CINP", 1);  // Turbocharger compressor inlet pressure A
			break;
		case 0xE2:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "TCB_CINP", 1);  // Turbocharger compressor inlet pressure B
			break;
		case 0xE3:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_A_CMD", 1);  // Boost pressure control A command state
			break;
		case 0xE4:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_A_ACT", 1);  // Boost pressure control A actual state
			break;
		case 0xE5:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_B_CMD", 1);  // Boost pressure control B command state
			break;
		case 0xE6:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "BP_B_ACT", 1);  // Boost pressure control B actual state
			break;
		case 0xE7:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "BP_A_STATUS");  // Boost pressure control A status
			break;
		case 0xE8:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "BP_B_STATUS");  // Boost pressure control B status
			break;
		case 0xE9:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_A_CMD");  // VGT control A command state
			break;
		case 0xEA:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_A_ACT");  // VGT control A actual state
			break;
		case 0xEB:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_B_CMD");  // VGT control B command state
			break;
		case 0xEC:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "VGT_B_ACT");  // VGT control B actual state
			break;
		case 0xED:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "VGT_A_STATUS");  // VGT A status
			break;
		case 0xEE:
			temp =  new EOBDValueString(varNo, variablesSupported[varNo], "VGT_B_STATUS");  // VGT B status
			break;
		case 0xEF:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_A_CMD");  // Wastegate control A command state
			break;
		case 0xF0:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_A_ACT");  // Wastegate control A actual state
			break;
		case 0xF1:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_B_CMD");  // Wastegate control B command state
			break;
		case 0xF2:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "WG_B_ACT");  // Wastegate control B actual state
			break;
		case 0xF3:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "EP_1", 1);  // Exhaust pressure 1
			break;
		case 0xF4:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "EP_2", 1);  // Exhaust pressure 2
			break;
		case 0xF5:
			temp =  new EOBDValueRpm(varNo, variablesSupported[varNo], "TCA_RPM");  // Turbocharger speed A
			break;
		case 0xF6:
			temp =  new EOBDValueRpm(varNo, variablesSupported[varNo], "TCB_RPM");  // Turbocharger speed B
			break;
		case 0xF7:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_CINT");  // Turbocharger compressor inlet temperature A
			break;
		case 0xF8:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_COUTT");  // Turbocharger compressor outlet temperature A
			break;
		case 0xF9:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_TINT");  // Turbocharger turbine inlet temperature A
			break;
		case 0xFA:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCA_TOUTT");  // Turbocharger turbine outlet temperature A
			break;
		case 0xFB:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_CINT"); // Turbocharger compressor inlet temperature B
			break;
		case 0xFC:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_COUTT");  // Turbocharger compressor outlet temperature B
			break;
		case 0xFD:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_TINT");  // Turbocharger turbine inlet temperature B
			break;
		case 0xFE:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "TCB_TOUTT");  // Turbocharger turbine outlet temperature B
			break;
		case 0xFF:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_11");  // Charge air cooler temperature 1
			break;
		}
		
		// The first switch covers numbers up to 0xFF and this one 256 to 308. Their cases don't
		// overlap, so at most one assignment happens.
		switch (varNo) {
		case 256:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_12");  // Charge air cooler temperature 1
			break;
		case 257:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_21");  // Charge air cooler temperature 2
			break;
		case 258:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "CACT_22");  // Charge air cooler temperature 2
			break;
		case 259:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT11");  // Exhaust gas temperature 1
			break;
		case 260:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT12");  // Exhaust gas temperature 1
			break;
		case 261:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT13");  // Exhaust gas temperature 1
			break;
		case 262:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT14");  // Exhaust gas temperature 1
			break;
		case 263:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT21");  // Exhaust gas temperature 2
			break;
		case 264:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT22");  // Exhaust gas temperature 2
			break;
		case 265:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT23");  // Exhaust gas temperature 2
			break;
		case 266:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "EGT24");  // Exhaust gas temperature 2
			break;
		case 267:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_DP", 1);  // Diesel particulate filter 1 differential pressure
			break;
		case 268:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_INP", 1);  // Diesel particulate filter 1 pressure
			break;
		case 269:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF1_OUTP", 1);  // Diesel particulate filter 1 pressure
			break;
		case 270:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_DP", 1);  // Diesel particulate filter 2 differential pressure
			break;
		case 271:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_INP", 1);  // Diesel particulate filter 2 pressure
			break;
		case 272:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "DPF2_OUTP", 1);  // Diesel particulate filter 2 pressure
			break;
		case 273:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF1_INT");  // Diesel particulate filter 1 inlet temperature
			break;
		case 274:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF1_OUTT");  // Diesel particulate filter 1 outlet temperature
			break;
		case 275:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF2_INT");  // Diesel particulate filter 2 inlet temperature
			break;
		case 276:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "DPF2_OUTT");  // Diesel particulate filter 2 outlet temperature
			break;
		case 277:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_IN");  // NOx NTE Status in
			break;
		case 278:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_OUT");  // NOx NTE Status out
			break;
		case 279:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_CAA");  // NOx NTE Status CAA backpressure
			break;
		case 280:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "NNTE_DEF");  // NOx NTE Status deficiency
			break;
		case 281:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_IN");  // PM NTE Status in
			break;
		case 282:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_OUT");  // PM NTE Status out
			break;
		case 283:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_CAA");  // PM NTE Status CAA backpressure
			break;
		case 284:
			temp =  new EOBDValueBoolean(varNo, variablesSupported[varNo], "PNTE_DEF");  // PM NTE Status deficiency
			break;
		case 285:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "RUN_TIME");  // Eng Run Time (AECD-Active)
			break;
		case 286:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "IDLE_TIME");  // Eng Idle Time (AECD-Active)
			break;
		case 287:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "PTO_TIME");  // Eng PTO time (AECD-Active)
			break;
		case 288:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD1_TIME");  // AECD 1 time
			break;
		case 289:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD2_TIME");  // AECD 2 time
			break;
		case 290:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD3_TIME");  // AECD 3 time
			break;
		case 291:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD4_TIME");  // AECD 4 time
			break;
		case 292:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD5_TIME");  // AECD 5 time
			break;
		case 293:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD6_TIME");  // AECD 6 time
			break;
		case 294:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD7_TIME");  // AECD 7 time
			break;
		case 295:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD8_TIME");  // AECD 8 time
			break;
		case 296:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD9_TIME");  // AECD 9 time
			break;
		case 297:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "AECD10_TIME");  // AECD 10 time
			break;
		case 298:
			temp =  new EOBDValueConcentration(varNo, variablesSupported[varNo], "NOX11");  // NOx sensor 1
			break;
		case 299:
			temp =  new EOBDValueConcentration(varNo, variablesSupported[varNo], "NOX21");  // NOx sensor 2
			break;
		case 300:
			temp =  new EOBDValueTemperature(varNo, variablesSupported[varNo], "MST");  // Manifold surface temperature
			break;
		case 301:
			temp =  new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "REAG_RATE");  // NOx reagent system 1
			break;
		case 302:
			temp =  new EOBDValueVolumeRate(varNo, variablesSupported[varNo], "REAG_DEMD");
			break;
		case 303:
			temp =  new EOBDValuePercent(varNo, variablesSupported[varNo], "REAG_LVL");
			break;
		case 304:
			temp =  new EOBDValueMinutes(varNo, variablesSupported[varNo], "NWI_TIME");
			break;
		case 305:
			temp =  new EOBDValueMassConcentration(varNo, variablesSupported[varNo], "PM11");  // PM sensor 1
			break;
		case 306:
			temp =  new EOBDValueMassConcentration(varNo, variablesSupported[varNo], "PM21");  // PM sensor 2
			break;
		case 307:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP_A", 1);  // MAP sensor A
			break;
		case 308:
			temp =  new EOBDValuePressure(varNo, variablesSupported[varNo], "MAP_B", 1);  // MAP sensor B
			break;
		}
		
		// Also reached for any number between 1 and 308 that has no case, not only for numbers
		// outside that range.
		if (temp == null) {
			throw new EOBDExceptionIllegalParameter(15, "unknown value", "");
		}
		// The ecu is set after construction. getSupportedVariablesInfo passes each ECU's id this
		// way, while getVariableInfo passes 0.
		temp.setEcu(ecu);
		return temp;
	}


	/**
	 * Return the number of vehicle banks of the vehicle
	 * @return the number of vehicle banks
	 */
	public int getNumberOfBanks()
		{
		// bankType already holds the bank count, so 2 and 4 map to themselves. Anything else,
		// including the state before any static read, gives 0.
		switch (bankType)
			{
			case 2: return 2;
			case 4: return 4;
			default: return 0;
			}
		}
	
	/**
	 * Return the maximum number of oxygen sensors in one bank
	 * @return the maximum number of sensors per bank
	 */
	public int getMaxNumberOfSensorsInBank()
		{
		// The inverse of the bank count: 2 banks of 4 sensors or 4 banks of 2 sensors. Both
		// layouts total the eight positions of o2SensorPositions.
		switch (bankType)
			{
			case 2: return 4;
			case 4: return 2;
			default: return 0;
			}
		}

	/**
	 * Returns true if and only if there is a sensor at the given position in the vehicle
	 * 
	 * @param bankNo the bank number
	 * @param sensorNo the sensor number
	 * @return true iff sensor at bankNo,sensorNo exists
	 */
	public boolean getSensorPresent(int bankNo,int sensorNo)
		{
		// Out-of-range banks or sensors return false without touching the array. Worked offsets:
		// 2-bank, bank 1, sensor 2 gives 2+1*4 = 6; 4-bank, bank 3, sensor 1 gives 1+3*2 = 7.
		switch (bankType)
			{
			case 2:
				{
				if (bankNo<0) return false;
				if (bankNo>1) return false;
				if (sensorNo<0) return false;
				if (sensorNo>3) return false;
				int offset = sensorNo+bankNo*4;
				return o2SensorPositions[offset];
				}
			case 4:
				{
				if (bankNo<0) return false;
				if (bankNo>3) return false;
				if (sensorNo<0) return false;
				if (sensorNo>1) return false;
				int offset = sensorNo+bankNo*2;
				return o2SensorPositions[offset];
				}
			default:return false;
			}
		}
	
	/**
	 * Subset the given input array of values to those that
	 * return true in the *isSupported(int)* method.
	 * 
	 * @param data the input array of variable numbers
	 * @return the subsetted output array of supported variable numbers
	 */
	private int [] filterValues(int [] data)
		{
		// Two passes: the first counts the supported numbers, the second copies them into an
		// exactly sized array in their original order. Example: {35,90,109} with only 90 and 109
		// supported gives {90,109}. Empty input gives an empty array.
		int count = 0;
		
		for (int n=0;n<data.length;n++)
			if (isSupported(data[n])) count++;
		
		int [] result = new int[count];
		int p=0;
		for (int n=0;n<data.length;n++)
			if (isSupported(data[n]))
				{
				result[p] = data[n];
				p++;
				}
		
		return result;
		}

	/**
	 * Return an array of the variable numbers of the oxygen sensor variables
	 * for the given bank and sensor numbers.
	 * 
	 * @param bankNo the bank number
	 * @param sensorNo the sensor number
	 * @return array of variable numbers
	 */
	public int [] getSupportedVariablesForSensor(int bankNo,int sensorNo)
		{
		// The empty array is returned for invalid positions and for an unknown bank type. Each
		// position's list holds its equivalence ratio, sensor and trim variable numbers. Example:
		// 4-bank, bank 2, sensor 0 gives offset 4, hence {43,98,119} before filtering.
		int [] dummy = new int[0];
		switch (bankType)
			{
			case 2:
				{
				if (bankNo<0) return dummy;
				if (bankNo>1) return dummy;
				if (sensorNo<0) return dummy;
				if (sensorNo>3) return dummy;
				int offset = sensorNo+bankNo*4;
				switch (offset)
					{
					case	0: dummy = new int [] {35,90,109}; break;
					case	1: dummy = new int [] {36,91,110}; break;
					case	2: dummy = new int [] {37,92,111}; break;
					case	3: dummy = new int [] {38,93,112}; break;
					case	4: dummy = new int [] {39,94,114}; break;
					case	5: dummy = new int [] {40,95,115}; break;
					case	6: dummy = new int [] {41,96,116}; break;
					case	7: dummy = new int [] {42,97,117}; break;
					}
				return filterValues(dummy);
				}
			case 4:
				{
				if (bankNo<0) return dummy;
				if (bankNo>3) return dummy;
				if (sensorNo<0) return dummy;
				if (sensorNo>1) return dummy;
				int offset = sensorNo+bankNo*2;
				switch (offset)
					{
					case	0: dummy = new int [] {130,134,138}; break;
					case	1: dummy = new int [] {131,135,139}; break;
					case	2: dummy = new int [] {132,136,140}; break;
					case	3: dummy = new int [] {133,137,141}; break;
					case	4: dummy = new int [] {43,98,119}; break;
					case	5: dummy = new int [] {44,99,120}; break;
					case	6: dummy = new int [] {45,100,122}; break;
					case	7: dummy = new int [] {46,101,123}; break;
					}
				return filterValues(dummy);
				}
			default:return dummy;
			}
		}
	
	/**
	 * Return true iff the vehicle reports that it is supporting
	 * the variable with the given number
	 * 
	 * @param varNo the variable number in question
	 * @return true iff the vehicle reports support for this variable
	 */
	public boolean isSupported(int varNo)
		{
		// Numbers outside 1..308 are rejected before the table lookup. The table itself must
		// already exist, so a static read has to come first.
		if ((varNo<1)||(varNo>308)) return false;
		if (variablesSupported[varNo]==0) return false;
		return true;
		}
	
	/**
	 * Return an empty instance of the *EOBDValue* object
	 * for the given variable. It lacks the result field.
	 * Returns null if the variable is not supported.
	 * 
	 * @param varNo the variable number
	 * @return the information dummy
	 */
	public EOBDValue getVariableInfo(int varNo)
		throws EOBDException
		{
		// Returns null instead of throwing for unsupported or out-of-range numbers, then builds
		// the object with ecu 0.
		if ((varNo<1)||(varNo>308)) return null;
		if (variablesSupported[varNo]==0) return null;
		return createEmptyValue(0,varNo);
		}
	
	/**
	 * Return an array of the numbers of those variables
	 * that are supported by this vehicle.
	 * 
	 * @return the array of supported variable numbers
	 */
	public int [] getSupportedVariablesNumbers()
		{
		// Lists every number from 1 to 308 and lets filterValues keep the supported ones, in
		// ascending order.
		int [] data = new int[308];
		for (int n=0;n<308;n++) data[n] = (n+1);
		return filterValues(data);
		}
	
	/**
	 * Return an array of *EOBDValue* dummy objects
	 * that represent the values that are supported by this vehicle.
	 * 
	 * @return the array dummy *EOBDValue* objects
	 */
	public EOBDValue [][] getSupportedVariablesInfo()
		throws EOBDException
		{
		// The number of supported variables fixes the column count, which is the same for every
		// ECU row.
		int count = 0;
		for (int n=1;n<=308;n++)
			{
			if (variablesSupported[n]!=0) count++;
			}

		// With per-ECU bitmaps, each row is one ECU and each column one supported variable. A cell
		// is filled only if that ECU's bitmap includes the variable's PID; otherwise it stays
		// null. Example: two ECUs and variable 105 from PID 12 supported only by ECU 0 leave row
		// 1's cell for 105 null.
		if (functionsSupportedPerECU!=null)
			{
			EOBDValue [][] result = new EOBDValue[functionsSupportedPerECU.length][count];

			count = 0;
			for (int n=1;n<=308;n++)
				{
				if (variablesSupported[n]!=0)
					{
					for (int ecuIndex=0;ecuIndex<functionsSupportedPerECU.length;ecuIndex++)
						{
						if (functionsSupportedPerECU[ecuIndex].value[variablesSupported[n]])
							{
							result[ecuIndex][count] = createEmptyValue(functionsSupportedPerECU[ecuIndex].ecu,n);
							result[ecuIndex][count].setDescription(getEOBDValueDescription(result[ecuIndex][count]));
							}
						}
					// count advances once per supported variable, not once per filled cell, so a
					// given column index refers to the same variable in every row.
					count++;
					}
				}
			return result;
			}
		else
			{
			// Without bitmaps, as after readStaticVarsAlternative when no earlier readStaticVars
			// ran, a single row with ecu 0 is returned and no descriptions are set.
			EOBDValue [][] result = new EOBDValue[1][count];
			
			count = 0;
			for (int n=1;n<=308;n++)
				{
				if (variablesSupported[n]!=0)
					{
					result[0][count] = createEmptyValue(0,n);
					count++;
					}
				}
			return result;
			}
		}
	
    /**
     * Refill two oxygen values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetVoltage2 the target field for the sensor voltage in 2-bank-mode
     * @param targetTrim2 the target field for the trim value in 2-bank-mode
     * @param targetVoltage4 the target field for the sensor voltage in 4-bank-mode
     * @param targetTrim4 the target field for the trim value in 4-bank-mode
     * @param nameVoltage2 the name of the sensor voltage in 2-bank-mode
     * @param nameTrim2 the name of the trim value in 2-bank-mode
     * @param nameVoltage4 the name of the sensor voltage in 4-bank-mode
     * @param nameTrim4 the name of the trim value in 4-bank-mode
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensor(int targetVoltage2,int targetTrim2,int targetVoltage4,int targetTrim4,
			String nameVoltage2,String nameTrim2,String nameVoltage4,String nameTrim4,
			int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
		{
    	// select which value to store in variables ..
    	int targetVoltage = 0;
    	// When bankType is neither 2 nor 4 the targets stay 0. The request below is still sent,
    	// but the guarded blocks store nothing.
    	int targetTrim = 0;
    	String nameVoltage = null;
    	String nameTrim = null;
    	if (bankType==2)
	    	{
	    	targetVoltage = targetVoltage2;
	    	targetTrim = targetTrim2;
	    	nameVoltage = nameVoltage2;
	    	nameTrim = nameTrim2;
	    	}
    	if (bankType==4)
			{
			targetVoltage = targetVoltage4;
			targetTrim = targetTrim4;
			nameVoltage = nameVoltage4;
			nameTrim = nameTrim4;
			}
    	
    	try
	    	{
	    	// Gets one result per response. Output voltage and fuel trim go into two parallel
	    	// arrays with the same index n.
	    	EOBDResultOxygenSensor [] v = source.getOxygenSensorValue(sensorIndex);
	    	
			EOBDValueSensorVoltage [] t1 = new EOBDValueSensorVoltage[v.length];
			EOBDValuePercent [] t2 = new EOBDValuePercent[v.length];
			if (targetVoltage!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rs1 = new EOBDResultDouble(v[n],v[n].outputVoltage);
					t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rs1);
					
					EOBDResultDouble rs2 = new EOBDResultDouble(v[n],v[n].fuelTrim);
					t2[n] = new EOBDValuePercent(targetTrim,nameTrim,rs2);
					}
				// Both target buffers are replaced together, so they always hold results from the
				// same read.
				buffer[targetVoltage] = new EOBDValueArray(t1);
				buffer[targetTrim] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	// Only communication errors are caught. With ignoreErrors set, each target gets a
	    	// one-element errored placeholder that records pidNo.
	    	if (!ignoreErrors) throw x;

	    	if (targetVoltage!=0)
		    	{
				EOBDValuePercent [] t = new EOBDValuePercent[1];
				t[0] = new EOBDValuePercent(targetTrim,pidNo,nameTrim);
				t[0].setIsErrored();
				buffer[targetTrim] = new EOBDValueArray(t);
				
				EOBDValueSensorVoltage [] t2 = new EOBDValueSensorVoltage[1];
				t2[0] = new EOBDValueSensorVoltage(targetVoltage,pidNo,nameVoltage);
				t2[0].setIsErrored();
				buffer[targetVoltage] = new EOBDValueArray(t2);
		    	}
	    	}
		}
    
    /**
     * Refill two wide oxygen values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetVoltage2 the target field for the sensor voltage in 2-bank-mode
     * @param targetEquRat2 the target field for the equivalence ratio in 2-bank-mode
     * @param targetVoltage4 the target field for the sensor voltage in 4-bank-mode
     * @param targetEquRat4 the target field for the equivalence ratio in 4-bank-mode
     * @param nameVoltage2 the name of the sensor voltage in 2-bank-mode
     * @param nameEquRat2 the name of the equivalence ratio value in 2-bank-mode
     * @param nameVoltage4 the name of the sensor voltage in 4-bank-mode
     * @param nameEquRat4 the name of the equivalence ratio in 4-bank-mode
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensorWide(int targetVoltage2,int targetEquRat2,int targetVoltage4,int targetEquRat4,
    		String nameVoltage2,String nameEquRat2,String nameVoltage4,String nameEquRat4,
    		int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
		{
    	// select which value to store in variables ..
    	int targetVoltage = 0;
    	// Same bank-based target selection as processOxygenSensor. Here the second value is an
    	// equivalence ratio instead of a trim.
    	int targetEquRat = 0;
    	String nameVoltage = null;
    	String nameEquRat = null;
    	if (bankType==2)
    		{
    		targetVoltage = targetVoltage2;
    		targetEquRat = targetEquRat2;
    		nameVoltage = nameVoltage2;
    		nameEquRat = nameEquRat2;
    		}
    	if (bankType==4)
    		{
    		targetVoltage = targetVoltage4;
    		targetEquRat = targetEquRat4;
    		nameVoltage = nameVoltage4;
    		nameEquRat = nameEquRat4;
    		}
    	
    	try
	    	{
	    	// sensorVoltage fills the voltage target and lambda fills the ratio target, pairwise
	    	// by index.
	    	EOBDResultOxygenSensorWide [] v = source.getWideOxygenSensorValue(sensorIndex);

			EOBDValueSensorVoltage [] t1 = new EOBDValueSensorVoltage[v.length];
			EOBDValueRatio [] t2 = new EOBDValueRatio[v.length];
			
			if (targetVoltage!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].sensorVoltage);
					t1[n] = new EOBDValueSensorVoltage(targetVoltage,nameVoltage,rd1);
					
					EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
					t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
					}
				buffer[targetVoltage] = new EOBDValueArray(t1);
				buffer[targetEquRat] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	// On an ignored communication error, both targets get errored one-element placeholders
	    	// tagged with pidNo.
	    	if (!ignoreErrors) throw x;
	    	
	    	if (targetVoltage!=0)
		    	{
		    	EOBDValueRatio [] t = new EOBDValueRatio[1];
				t[0] = new EOBDValueRatio(targetEquRat,pidNo,nameEquRat);
				t[0].setIsErrored();
				buffer[targetEquRat] = new EOBDValueArray(t);
				
				EOBDValueSensorVoltage [] t2 = new EOBDValueSensorVoltage[1];
				t2[0] = new EOBDValueSensorVoltage(targetVoltage,pidNo,nameVoltage);
				t2[0].setIsErrored();
				buffer[targetVoltage] = new EOBDValueArray(t2);
	    		}
	    	}
		}
    
    /**
     * Refill two current oxygen sensor values from the source.
     * On an ignored communication error, fill the target fields in buffer with errored objects.
     * 
     * @param targetCurrent2 the target field of the sensor current in 2-bank-mode
     * @param targetEquRat2 the target field of the equivalence ratio in 2-bank-mode
     * @param targetCurrent4 the target field of the sensor current in 4-bank-mode
     * @param targetEquRat4 the target field of the equivalence ratio in 4-bank-mode
     * @param nameCurrent2 the name of the sensor current in 2-bank-mode
     * @param nameEquRat2 the name of the equivalence ratio in 2-bank-mode
     * @param nameCurrent4 the name of the sensor current in 4-bank-mode
     * @param nameEquRat4 the name of the equivalence ratio in 4-bank-mode 
     * @param sensorIndex the internal sensor index
     * @param pidNo the OBDII PID of the sensor
     * @param ignoreErrors true iff communication errors should be ignored
     * @throws EOBDException if a communication error is not ignored
     */
    private void processOxygenSensorCurrent(int targetCurrent2,int targetEquRat2,int targetCurrent4,int targetEquRat4,
        	String nameCurrent2,String nameEquRat2,String nameCurrent4,String nameEquRat4,
    		int sensorIndex,int pidNo,boolean ignoreErrors)
    	throws EOBDException
    	{
    	// select which value to store in variables ..
    	int targetCurrent = 0;
    	// Same pattern for the current sensor family: the current and lambda of each result fill
    	// the two targets.
    	int targetEquRat = 0;
    	String nameCurrent = null;
    	String nameEquRat = null;
    	if (bankType==2)
    		{
    		targetCurrent = targetCurrent2;
    		targetEquRat = targetEquRat2;
    		nameCurrent = nameCurrent2;
    		nameEquRat = nameEquRat2;
    		}
    	if (bankType==4)
    		{
    		targetCurrent = targetCurrent4;
    		targetEquRat = targetEquRat4;
    		nameCurrent = nameCurrent4;
    		nameEquRat = nameEquRat4;
    		}
    	
    	try
	    	{
	    	// The sensor index passed in runs from 0 to 7; readValuesForPid derives it as pid
	    	// minus 0x34.
	    	EOBDResultOxygenSensorCurrent [] v = source.getCurrentOxygenSensorValue(sensorIndex);

			EOBDValueSensorCurrent [] t1 = new EOBDValueSensorCurrent[v.length];
			EOBDValueRatio [] t2 = new EOBDValueRatio[v.length];
			if (targetCurrent!=0)
				{
				for (int n=0;n<v.length;n++)
					{
					EOBDResultDouble rd1 = new EOBDResultDouble(v[n],v[n].current);
					t1[n] = new EOBDValueSensorCurrent(targetCurrent,nameCurrent,rd1);
					
					EOBDResultDouble rd2 = new EOBDResultDouble(v[n],v[n].lambda);
					t2[n] = new EOBDValueRatio(targetEquRat,nameEquRat,rd2);
					}
				buffer[targetCurrent] = new EOBDValueArray(t1);
				buffer[targetEquRat] = new EOBDValueArray(t2);
				}
	    	}
	    catch (EOBDExceptionCommunicationError x)
	    	{
	    	// Rethrown unless errors are ignored; otherwise errored placeholders replace both
	    	// targets.
	    	if (!ignoreErrors) throw x;
	    	
	    	if (targetCurrent!=0)
		    	{
		    	EOBDValueRatio [] t = new EOBDValueRatio[1];
				t[0] = new EOBDValueRatio(targetEquRat,pidNo,nameEquRat);
				t[0].setIsErrored();
				buffer[targetEquRat] = new EOBDValueArray(t);
				
				EOBDValueSensorCurrent [] t2 = new EOBDValueSensorCurrent[1];
				t2[0] = new EOBDValueSensorCurrent(targetCurrent,pidNo,nameCurrent);
				t2[0].setIsErrored();
				buffer[targetCurrent] = new EOBDValueArray(t2);
		    	}
	    	}
    	}

    /**
     * Refill a boolean value from the flag at the given index
     * of each monitor status object.
     *  
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @param fieldIndex the index of the monitor status field
     * @throws EOBDException on failure
     */
    private void processBoolean(
    			int targetId,
    			String targetName,
    			EOBDResultMonitorStatus [] v,
    			int fieldIndex)
    	throws EOBDException
		{
		// One boolean per result, taken from getValueIndexed(fieldIndex). The buffer slot is
		// replaced as a whole, so the number of entries follows the number of results.
		EOBDValueBoolean [] t = new EOBDValueBoolean[v.length];
		for (int n=0;n<v.length;n++)
			{
			t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
			}
		buffer[targetId] = new EOBDValueArray(t);
		}

    /**
     * Refill a boolean value from the flag at the given index
     * of each drive cycle status object.
     *  
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of drive cycle status objects
     * @param fieldIndex the index of the drive cycle status field
     * @throws EOBDException on failure
     */
    private void processBoolean(
    		int targetId,
			String targetName,
			EOBDResultDriveCycleStatus [] v,
			int fieldIndex)
    	throws EOBDException
		{
		// The same as the monitor status overload, but reading from drive cycle status results
		// (PID 0x41).
		EOBDValueBoolean [] t = new EOBDValueBoolean[v.length];
		for (int n=0;n<v.length;n++)
			{
			t[n] = new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].getValueIndexed(fieldIndex)));
			}
		buffer[targetId] = new EOBDValueArray(t);
		}
    
    // store a single errored boolean value in the target field
    private void processBooleanDummy(
    	int targetId,
    	int fn,
		String targetName)
		{
    	// Stores a single errored value that records fn, so a failed read still replaces the slot.
    	EOBDValueBoolean [] t = new EOBDValueBoolean[1];
    	t[0] = new EOBDValueBoolean(targetId,fn,targetName);
    	t[0].setIsErrored();
		buffer[targetId] = new EOBDValueArray(t);
		}

    /**
     * Combine the monitor status arrays of all ECUs to
     * one monitor status without ECU information.
     * 
     * @param v the monitor status array
     * @return the combined monitor status
     */
    private EOBDResultMonitorStatus concatMonitorStatus(EOBDResultMonitorStatus [] v)
		{
		// Merges all results into one status. MIL is set if any result sets it, DTC counts are
		// summed, and a monitor counts as supported if any result supports it. An OK flag is
		// cleared as soon as a result that supports that monitor reports it not OK; its starting
		// value comes from the EOBDResultMonitorStatus constructor.
		EOBDResultMonitorStatus sum = new EOBDResultMonitorStatus();
		for (int n=0;n<v.length;n++)
			{
			if (v[n].statusMIL) sum.statusMIL = true;
			sum.counterDTC+=v[n].counterDTC;
			for (int m=0;m<11;m++)
				{
				if (v[n].monitoringSupported[m])
					{
					sum.monitoringSupported[m] = true;
					if (!v[n].monitoringOK[m]) sum.monitoringOK[m] = false;
					}
				}
			}
		// Runs before returning, because the processMonitor methods read the named B, C and D
		// fields of the merged status.
		sum.copyArrayToValues();
		return sum;
		}
    
    /**
     * Returns the given boolean as a "1" or "0"-String.
     * 
     * @param b the boolean variable
     * @return the corresponding String
     */
    private String bitStr(boolean b)
    	{
    	// Gives one character per flag, so eleven calls build an eleven-character string.
    	if (b) return "1";
    	return "0";
    	}

    /**
     * Refill the target data field with the supported monitors of the given monitor status.
     * 
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @throws EOBDException on failure
     */
    private void processMonitorSupported(
    	int targetId,
		String targetName,
		EOBDResultMonitorStatus [] v)
    	throws EOBDException
    	{
    	// Character order: misfire, fuel system, comprehensive components, then C0 to C7. Example:
    	// misfire, fuel system and C0 supported gives "11010000000". The single stored value
    	// stands for all ECUs together.
    	EOBDResultMonitorStatus stat = concatMonitorStatus(v);
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(bitStr(stat.B0_misfireMonitoringSupported));
    	sb.append(bitStr(stat.B1_fuelSystemMonitoringSupported));
    	sb.append(bitStr(stat.B2_comprehensiveComponentMonitoringSupported));
    	sb.append(bitStr(stat.C0_Supported));
    	sb.append(bitStr(stat.C1_Supported));
    	sb.append(bitStr(stat.C2_Supported));
    	sb.append(bitStr(stat.C3_Supported));
    	sb.append(bitStr(stat.C4_Supported));
    	sb.append(bitStr(stat.C5_Supported));
    	sb.append(bitStr(stat.C6_Supported));
    	sb.append(bitStr(stat.C7_Supported));
    	
    	EOBDResultString rs = new EOBDResultString(0,1,1,0,sb.toString());
    	EOBDValueString [] t = new EOBDValueString[1];
    	t[0] = new EOBDValueString(targetId,targetName,rs);
    	buffer[targetId] = new EOBDValueArray(t);
    	}

    /**
     * Calculate the monitor readiness value from the given monitor status.
     * 
     * @param targetId the target field identifier
     * @param targetName the target field name
     * @param v the array of monitor status objects
     * @throws EOBDException on failure
     */
    private void processMonitorReady(
    		int targetId,
			String targetName,
			EOBDResultMonitorStatus [] v)
    	throws EOBDException
    	{
    	// A '1' marks a monitor that is supported but not OK; unsupported monitors always give
    	// '0'. Example: misfire supported and OK, fuel system supported and not OK, everything
    	// else unsupported gives "01000000000".
    	EOBDResultMonitorStatus stat = concatMonitorStatus(v);
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(bitStr(!stat.B4_misfireMonitoringOK&&stat.B0_misfireMonitoringSupported));
    	sb.append(bitStr(!stat.B5_fuelSystemMonitoringOK&&stat.B1_fuelSystemMonitoringSupported));
    	sb.append(bitStr(!stat.B6_comprehensiveComponentMonitoringOK&&stat.B2_comprehensiveComponentMonitoringSupported));
    	sb.append(bitStr(!stat.D0_OK&&stat.C0_Supported));
    	sb.append(bitStr(!stat.D1_OK&&stat.C1_Supported));
    	sb.append(bitStr(!stat.D2_OK&&stat.C2_Supported));
    	sb.append(bitStr(!stat.D3_OK&&stat.C3_Supported));
    	sb.append(bitStr(!stat.D4_OK&&stat.C4_Supported));
    	sb.append(bitStr(!stat.D5_OK&&stat.C5_Supported));
    	sb.append(bitStr(!stat.D6_OK&&stat.C6_Supported));
    	sb.append(bitStr(!stat.D7_OK&&stat.C7_Supported));
    	
    	EOBDResultString rs = new EOBDResultString(0,1,1,0,sb.toString());
    	EOBDValueString [] t = new EOBDValueString[1];
    	t[0] = new EOBDValueString(targetId,targetName,rs);
    	buffer[targetId] = new EOBDValueArray(t);
    	}
	
	// store a placeholder monitor string in the target field
	private void processMonitorDummy(
			int targetId,
			int fn,
			String targetName)
			{
			// Eleven dashes, the same width as the strings that processMonitorSupported and
			// processMonitorReady build.
			EOBDResultString rs = new EOBDResultString(0,1,1,0,"-----------");
	    	EOBDValueString [] t = new EOBDValueString[1];
	    	t[0] = new EOBDValueString(targetId,targetName,rs);
			buffer[targetId] = new EOBDValueArray(t);
			}

	/**
	 * Reads the values of the given PID from the source into the buffer.
	 * On a communication error, errored placeholder values are stored instead if errors are to be ignored.
	 */
	protected void readValuesForPid(int pidNo, boolean ignoreErrors) throws EOBDException {
		// Each case fetches one PID through a dedicated source call or a generic helper, wraps the
		// results and replaces the buffer slots of every variable that PID supplies. A break
		// inside the try ends the case. On a communication error, the case stores errored
		// placeholders tagged with pidNo when ignoreErrors is set and rethrows otherwise. Other
		// exceptions pass through, and unknown PIDs do nothing.
		switch (pidNo) {
		case 0x01:
			try {
				// The DTC count comes straight from each result's counterDTC, one value per
				// result.
				EOBDResultMonitorStatus v[] = source.getMonitorStatus();
				EOBDValueNumber t[] = new EOBDValueNumber[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueNumber(25, "DTC_CNT", new EOBDResultInt(v[n], v[n].counterDTC));
				}
				buffer[25] = new EOBDValueArray(t);
				
				// Field indices as used here: 1-3 supported and 12-14 ready for misfire, fuel
				// system and comprehensive components; 4-11 supported and 15-22 ready for the
				// other eight monitors in the same order; 23 is MIL.
				processBoolean(80, "MIL", v,  23);
				
				processBoolean(85, "MIS_SUP", v, 1);
				processBoolean(59, "FUEL_SUP", v, 2);
				processBoolean(23, "CCM_SUP", v, 3);
				processBoolean(84, "MIS_RDY", v, 12);
				processBoolean(58, "FUEL_RDY", v, 13);
				processBoolean(22, "CCM_RDY", v, 14);
				
				processBoolean(15, "CAT_SUP", v, 4);
				processBoolean(65, "HCAT_SUP", v, 5);
				processBoolean(50, "EVAP_SUP", v, 6);
				processBoolean(10, "AIR_SUP", v, 7);
				processBoolean(4, "ACRF_SUP", v, 8);
				processBoolean(89, "O2S_SUP", v, 9);
				processBoolean(70, "HTR_SUP", v, 10);
				processBoolean(33, "EGR_SUP", v, 11);
				
				processBoolean(14, "CAT_RDY", v, 15);
				processBoolean(64, "HCAT_RDY", v, 16);
				processBoolean(49, "EVAP_RDY", v, 17);
				processBoolean(8, "AIR_RDY", v, 18);
				processBoolean(3, "ACRF_RDY", v, 19);
				processBoolean(88, "O2S_RDY", v, 20);
				processBoolean(69, "HTR_RDY", v, 21);
				processBoolean(32, "EGR_RDY", v, 22);
				
				processBoolean(143, "BIT3_RDY", v, 25);
				processBoolean(144, "BIT3_SUP", v, 24);
				
				// Both strings are built from the merged status of all results, not per result.
				processMonitorSupported(154, "MON_SUP", v);
				processMonitorReady(155, "MON_RDY", v);
				
				break;
			} catch (EOBDExceptionCommunicationError x) {
				// Every variable this PID supplies gets a placeholder, so a failed read refreshes
				// all of them and none keeps an older value.
				if (ignoreErrors) {
					EOBDValueNumber t[] = new EOBDValueNumber[1];
					t[0] = new EOBDValueNumber(25, pidNo, "DTC_CNT");
					t[0].setIsErrored();
					buffer[25] = new EOBDValueArray(t);
					
					processBooleanDummy(80, 1, "MIL");
					
					processBooleanDummy(85, 1, "MIS_SUP");
					processBooleanDummy(59, 1, "FUEL_SUP");
					processBooleanDummy(23, 1, "CCM_SUP");
					processBooleanDummy(84, 1, "MIS_RDY");
					processBooleanDummy(58, 1, "FUEL_RDY");
					processBooleanDummy(22, 1, "CCM_RDY");
					
					processBooleanDummy(15, 1, "CAT_SUP");
					processBooleanDummy(65, 1, "HCAT_SUP");
					processBooleanDummy(50, 1, "EVAP_SUP");
					processBooleanDummy(10, 1, "AIR_SUP");
					processBooleanDummy(4, 1, "ACRF_SUP");
					processBooleanDummy(89, 1, "O2S_SUP");
					processBooleanDummy(70, 1, "HTR_SUP");
					processBooleanDummy(33, 1, "EGR_SUP");
					
					processBooleanDummy(14, 1, "CAT_RDY");
					processBooleanDummy(64, 1, "HCAT_RDY");
					processBooleanDummy(49, 1, "EVAP_RDY");
					processBooleanDummy(8, 1, "AIR_RDY");
					processBooleanDummy(3, 1, "ACRF_RDY");
					processBooleanDummy(88, 1, "O2S_RDY");
					processBooleanDummy(69, 1, "HTR_RDY");
					processBooleanDummy(32, 1, "EGR_RDY");
					
					processBooleanDummy(143, 1, "BIT3_RDY");
					processBooleanDummy(144, 1, "BIT3_SUP");
					
					processMonitorDummy(154, 1, "MON_SUP");
					processMonitorDummy(155, 1, "MON_RDY");
					
					break;
				} else {
					throw x;
				}
			}
		
		case 0x02:
			try {
				// One freeze frame DTC value per error code result.
				EOBDResultErrorCode ec[] = source.getFreezeFrameDTC();
				EOBDValueDTC t[] = new EOBDValueDTC[ec.length];
				for (int n=0; n<ec.length; n++) {
					t[n] = new EOBDValueDTC(26, "DTCFRZF", ec[n]);
				}
				buffer[26] = new EOBDValueArray(t);
				ec = null;
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDTC t[] = new EOBDValueDTC[1];
					t[0] = new EOBDValueDTC(26, pidNo, "DTCFRZF");
					t[0].setIsErrored();
					buffer[26] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x03:
			try {
				// Counts first so each array is exactly sized, then fills it. Example: results
				// with fuelSystemNo 1, 2, 1 give two entries for FUELSYS1 and one for FUELSYS2.
				// Results with any other number are dropped.
				EOBDResultFuelSystemStatus fs[] = source.getFuelSystemStatus();
				int n;
				int countSys1 = 0;
				int countSys2 = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 1) countSys1++;
					if (fs[n].fuelSystemNo == 2) countSys2++;
				}
				EOBDValueFuelSystemStatus t[] = new EOBDValueFuelSystemStatus[countSys1];
				int p = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 1) {
						t[p] = new EOBDValueFuelSystemStatus(61, "FUELSYS1", fs[n]);
						p++;
					}
				}
				buffer[61] = new EOBDValueArray(t);
				t = new EOBDValueFuelSystemStatus[countSys2];
				p = 0;
				for (n=0; n<fs.length; n++) {
					if (fs[n].fuelSystemNo == 2) {
						t[p] = new EOBDValueFuelSystemStatus(62, "FUELSYS2", fs[n]);
						p++;
					}
				}
				buffer[62] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueFuelSystemStatus t[] = new EOBDValueFuelSystemStatus[1];
					t[0] = new  EOBDValueFuelSystemStatus(61, pidNo, "FUELSYS1");
					t[0].setIsErrored();
					buffer[61] = new EOBDValueArray(t);
					t = new EOBDValueFuelSystemStatus[1];
					t[0] = new  EOBDValueFuelSystemStatus(62, pidNo, "FUELSYS2");
					t[0].setIsErrored();
					buffer[62] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x04:
			try {
				EOBDResultDouble v[] = source.getLoad();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(73, "LOAD_PCT",  v[n]);
				}
				buffer[73] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDTC t[] = new EOBDValueDTC[1];
					t[0] = new EOBDValueDTC(73, pidNo, "LOAD_PCT");
					t[0].setIsErrored();
					buffer[73] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x05:
			try {
				EOBDResultDouble v[] = source.getCoolantTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(27, "ECT", v[n]);
				}
				buffer[27] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(27, pidNo, "ECT");
					t[0].setIsErrored();
					buffer[27] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x06:
			try {
				// Results with forCylinder 1 go to SHRTFT1 and those with 3 go to SHRTFT3. If no
				// result has 3, buffer[118] gets an empty array.
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid6();
				int n;
				int count1 = 0;
				int count3 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) count1++;
					if (v[n].forCylinder == 3) count3++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count1];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(107, "SHRTFT1", rd);
						p++;
					}
				}
				buffer[107] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count3];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 3) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(118, "SHRTFT3", rd);
						p++;
					}
				}
				buffer[118] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(107, pidNo, "SHRTFT1");
					t[0].setIsErrored();
					buffer[107] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(118, pidNo, "SHRTFT3");
					t[0].setIsErrored();
					buffer[118] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x07:
			try {
				// Same split for the long term trims of PID 0x07: forCylinder 1 goes to LONGFT1
				// and 3 to LONGFT3.
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid7();
				int n;
				int count1 = 0;
				int count3 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) count1++;
					if (v[n].forCylinder == 3) count3++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count1];
				int p = 0;
				EOBDResultDouble rd; 
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 1) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(74, "LONGFT1", rd);
						p++;
					}
				}
				buffer[74] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count3];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 3) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(76, "LONGFT3", rd);
						p++;
					}
				}
				buffer[76] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(74, pidNo, "LONGFT1");
					t[0].setIsErrored();
					buffer[74] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(76, pidNo, "LONGFT3");
					t[0].setIsErrored();
					buffer[76] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x08:
			try {
				// PID 0x08 splits by forCylinder 2 and 4 into SHRTFT2 and SHRTFT4.
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid8();
				int n;
				int count2 = 0;
				int count4 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) count2++;
					if (v[n].forCylinder == 4) count4++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count2];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(113, "SHRTFT2", rd);
						p++;
					}
				}
				buffer[113] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count4];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 4) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(121, "SHRTFT4", rd);
						p++;
					}
				}
				buffer[121] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(113, pidNo, "SHRTFT2");
					t[0].setIsErrored();
					buffer[113] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(121, pidNo, "SHRTFT4");
					t[0].setIsErrored();
					buffer[121] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x09:
			try {
				// PID 0x09 splits by forCylinder 2 and 4 into LONGFT2 and LONGFT4.
				EOBDResultFuelTrim v[] = source.getFuelTrimDataPid9();
				int n;
				int count2 = 0;
				int count4 = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) count2++;
					if (v[n].forCylinder == 4) count4++;
				}
				EOBDValuePercent t[] = new EOBDValuePercent[count2];
				int p = 0;
				EOBDResultDouble rd;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 2) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(75, "LONGFT2", rd);
						p++;
					}
				}
				buffer[75] = new EOBDValueArray(t);
				t = new EOBDValuePercent[count4];
				p = 0;
				for (n=0; n<v.length; n++) {
					if (v[n].forCylinder == 4) {
						rd = new EOBDResultDouble(v[n], v[n].value);
						t[p] = new EOBDValuePercent(77, "LONGFT4", rd);
						p++;
					}
				}
				buffer[77] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(75, pidNo, "LONGFT2");
					t[0].setIsErrored();
					buffer[75] = new EOBDValueArray(t);
					t = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(77, pidNo, "LONGFT4");
					t[0].setIsErrored();
					buffer[77] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0A:
			try {
				// PID 0x0A stores FRP with format 3, the default that frpDummy uses when PID 34
				// isn't the supplier.
				EOBDResultDouble v[] = source.getFuelRailPressureGauge();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(54, "FRP", 3, v[n]);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 3);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0B:
			try {
				EOBDResultDouble v[] = source.getIntakeAirPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(79, "MAP", 1, v[n]);
				}
				buffer[79] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(79, pidNo, "MAP", 1);
					t[0].setIsErrored();
					buffer[79] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0C:
			try {
				EOBDResultDouble v[] = source.getEngineRpm();
				EOBDValueRpm t[] = new EOBDValueRpm[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueRpm(105, "RPM", v[n]);
				}
				buffer[105] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueRpm t[] = new EOBDValueRpm[1];
					t[0] = new EOBDValueRpm(105, pidNo, "RPM");
					t[0].setIsErrored();
					buffer[105] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0D:
			try {
				EOBDResultDouble v[] = source.getSpeed();
				EOBDValueSpeed t[] = new EOBDValueSpeed[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueSpeed(128, "VSS", v[n]);
				}
				buffer[128] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueSpeed t[] = new EOBDValueSpeed[1];
					t[0] = new EOBDValueSpeed(128, pidNo, "VSS");
					t[0].setIsErrored();
					buffer[128] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0E:
			try {
				EOBDResultDouble v[] = source.getSparkAdvance();
				EOBDValueDegree t[] = new EOBDValueDegree[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDegree(124, "SPARKADV", v[n]);
				}
				buffer[124] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDegree t[] = new EOBDValueDegree[1];
					t[0] = new EOBDValueDegree(124, pidNo, "SPARKADV");
					t[0].setIsErrored();
					buffer[124] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x0F:
			try {
				EOBDResultDouble v[] = source.getIntakeAirTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(71, "IAT", v[n]);
				}
				buffer[71] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(71, pidNo, "IAT");
					t[0].setIsErrored();
					buffer[71] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x10:
			try {
				EOBDResultDouble v[] = source.getAirFlowRate();
				EOBDValueAirFlow t[] = new EOBDValueAirFlow[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueAirFlow(78, "MAF", v[n]);
				}
				buffer[78] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueAirFlow t[] = new EOBDValueAirFlow[1];
					t[0] = new EOBDValueAirFlow(78, pidNo, "MAF");
					t[0].setIsErrored();
					buffer[78] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x11:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePosition();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(125, "TP", v[n]);
				}
				buffer[125] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(125, pidNo, "TP");
					t[0].setIsErrored();
					buffer[125] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x12:
			try {
				EOBDResultInt v[] = source.getSecondaryAirStatus();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					// The integer status code is converted to text by EOBDInterface.airstatToText
					// before it is stored as a string value.
					EOBDResultString rs = new EOBDResultString(v[n], EOBDInterface.airstatToText(v[n].value));
					t[n] = new EOBDValueString(9, "AIR_STAT", rs);
				}
				buffer[9] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(9, pidNo, "AIR_STAT");
					t[0].setIsErrored();
					buffer[9] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x13:
			try {
				// Besides the per-result location strings, the results combined replace
				// o2SensorPositions, which getSensorPresent reads.
				EOBDResultBooleanArray v[] = source.getOxygenSensorLocations2Banks();
				EOBDValueString t[] = new EOBDValueString[v.length];
				o2SensorPositions = source.concatBooleanArrays(v);
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.buildLocationString2(v[n].value));
					t[n] = new EOBDValueString(102, "O2SLOC", rs);
				}
				buffer[102] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(102, pidNo, "O2SLOC");
					t[0].setIsErrored();
					buffer[102] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x14:
			// Arguments: 2-bank voltage and trim targets, 4-bank voltage and trim targets, their
			// names, then the sensor index, which is pid minus 0x14. Example: 0x16 in 4-bank mode
			// stores O2S21 in 136 and SHRTFT21 in 140.
			processOxygenSensor(90, 109, 134, 138, 
				"O2S11", "SHRTFT11", "O2S11", "SHRTFT11", 
				0, pidNo, ignoreErrors);
			break;
		
		case 0x15:
			processOxygenSensor(91, 110, 135, 139, 
				"O2S12", "SHRTFT12", "O2S12", "SHRTFT12", 
				1, pidNo, ignoreErrors);
			break;
		
		case 0x16:
			processOxygenSensor(92, 111, 136, 140, 
				"O2S13", "SHRTFT13", "O2S21", "SHRTFT21", 
				2, pidNo, ignoreErrors);
			break;
		
		case 0x17:
			processOxygenSensor(93, 112, 137, 141, 
				"O2S14", "SHRTFT14", "O2S22", "SHRTFT22", 
				3, pidNo, ignoreErrors);
			break;
		
		case 0x18:
			processOxygenSensor(94, 114, 98, 119, 
				"O2S21", "SHRTFT21", "O2S31", "SHRTFT31", 
				4, pidNo, ignoreErrors);
			break;
		
		case 0x19:
			processOxygenSensor(95, 115, 99, 120, 
				"O2S22", "SHRTFT22", "O2S32", "SHRTFT32", 
				5, pidNo, ignoreErrors);
			break;
		
		case 0x1A:
			processOxygenSensor(96, 116, 100, 122, 
				"O2S23", "SHRTFT23", "O2S41", "SHRTFT41", 
				6, pidNo, ignoreErrors);
			break;
		
		case 0x1B:
			processOxygenSensor(97, 117, 101, 123, 
				"O2S24", "SHRTFT24", "O2S42", "SHRTFT42", 
				7, pidNo, ignoreErrors);
			break;
			
		case 0x1C:
			try {
				// Each design id is turned into text by EOBDTools.getDesignDescription.
				EOBDResultInt v[] = source.getSupportedDesignId();
				EOBDValueString t[] = new EOBDValueString[v.length];
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.getDesignDescription(v[n].value));
					t[n] = new EOBDValueString(103, "OBDSUP", rs);
				}
				buffer[103] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(103, pidNo, "OBDSUP");
					t[0].setIsErrored();
					buffer[103] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1D:
			try {
				EOBDResultBooleanArray v[] = source.getOxygenSensorLocations4Banks();
				EOBDValueString t[] = new EOBDValueString[v.length];
				// The 4-bank counterpart of PID 0x13: it uses buildLocationString4 and also
				// replaces o2SensorPositions.
				o2SensorPositions = source.concatBooleanArrays(v);
				for (int n=0; n<v.length; n++) {
					EOBDResultString rs = new EOBDResultString(v[n], EOBDTools.buildLocationString4(v[n].value));
					t[n] = new EOBDValueString(102, "O2SLOC", rs);
				}
				buffer[102] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueString t[] = new EOBDValueString[1];
					t[0] = new EOBDValueString(102, pidNo, "O2SLOC");
					t[0].setIsErrored();
					buffer[102] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1E:
			try {
				EOBDResultBoolean v[] = source.getPowerTakeOffStatus();
				EOBDValueBoolean t[] = new EOBDValueBoolean[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueBoolean(104, true, "PTO_STAT", v[n]);
				}
				buffer[104] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueBoolean t[] = new EOBDValueBoolean[1];
					t[0] = new EOBDValueBoolean(104, pidNo, "PTO_STAT");
					t[0].setIsErrored();
					buffer[104] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x1F:
			try {
				EOBDResultInt v[] = source.getTimeSinceEngineStart();
				EOBDValueTime t[] = new EOBDValueTime[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTime(106, "RUNTM", v[n]);
				}
				buffer[106] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTime t[] = new EOBDValueTime[1];
					t[0] = new EOBDValueTime(106, pidNo, "RUNTM");
					t[0].setIsErrored();
					buffer[106] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x21:
			try {
				EOBDResultInt v[] = source.getDistanceWithMIL();
				EOBDValueDistance t[] = new EOBDValueDistance[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDistance(81, "MIL_DIST", v[n]);
				}
				buffer[81] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDistance t[] = new EOBDValueDistance[1];
					t[0] = new EOBDValueDistance(81, pidNo, "MIL_DIST");
					t[0].setIsErrored();
					buffer[81] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x22:
			try {
				// PID 0x22 stores FRP with format 4, the case that frpDummy recognizes through
				// variablesSupported[54] == 34.
				EOBDResultDouble v[] = source.getFuelRailPressureRelative();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(54, "FRP", 4, v[n]);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 4);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x23:
			try {
				// PID 0x23 delivers integers, which are wrapped as doubles and stored with format
				// 3.
				EOBDResultInt v[] = source.getFuelRailPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				EOBDResultDouble rd;
				for (int n=0; n<v.length; n++) {
					rd = new EOBDResultDouble(v[n], v[n].value);
					t[n] = new EOBDValuePressure(54, "FRP", 3, rd);
				}
				buffer[54] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(54, pidNo, "FRP", 3);
					t[0].setIsErrored();
					buffer[54] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x24:
			// Wide sensor index is pid minus 0x24. In 2-bank mode the ratios go to 35-42; in
			// 4-bank mode to 130-133 and 43-46.
			processOxygenSensorWide(90, 35, 134, 130, 
				"O2S11", "EQ_RAT11", "O2S11", "EQ_RAT11",
				0, pidNo, ignoreErrors);
			break;
			
		case 0x25:
			processOxygenSensorWide(91, 36, 135, 131, 
				"O2S12", "EQ_RAT12", "O2S12", "EQ_RAT12",
				1, pidNo, ignoreErrors);
			break;
			
		case 0x26:
			processOxygenSensorWide(92, 37, 136, 132, 
				"O2S13", "EQ_RAT13", "O2S21", "EQ_RAT21",
				2, pidNo, ignoreErrors);
			break;
			
		case 0x27:
			processOxygenSensorWide(93, 38, 137, 133, 
				"O2S14", "EQ_RAT14", "O2S22", "EQ_RAT22",
				3, pidNo, ignoreErrors);
			break;
			
		case 0x28:
			processOxygenSensorWide(94, 39, 98, 43, 
				"O2S21", "EQ_RAT21", "O2S31", "EQ_RAT31",
				4, pidNo, ignoreErrors);
			break;
			
		case 0x29:
			processOxygenSensorWide(95, 40, 99, 44, 
				"O2S22", "EQ_RAT22", "O2S32", "EQ_RAT32",
				5, pidNo, ignoreErrors);
			break;
			
		case 0x2A:
			processOxygenSensorWide(96, 41, 100, 45, 
				"O2S23", "EQ_RAT23", "O2S41", "EQ_RAT41",
				6, pidNo, ignoreErrors);
			break;
			
		case 0x2B:
			processOxygenSensorWide(97, 42, 101, 46, 
				"O2S24", "EQ_RAT24", "O2S42", "EQ_RAT42",
				7, pidNo, ignoreErrors);
			break;
			
		case 0x2C:
			try {
				EOBDResultDouble v[] = source.getCommandedEGR();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(31, "EGR_PCT", v[n]);
				}
				buffer[31] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(31, pidNo, "EGR_PCT");
					t[0].setIsErrored();
					buffer[31] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2D:
			try {
				EOBDResultDouble v[] = source.getCommandedEGRError();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(30, "EGR_ERR", v[n]);
				}
				buffer[30] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(30, pidNo, "EGR_ERR");
					t[0].setIsErrored();
					buffer[30] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2E:
			try {
				EOBDResultDouble v[] = source.getCommandedEvaporativePurge();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(48, "EVAP_PCT", v[n]);
				}
				buffer[48] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(48, pidNo, "EVAP_PCT");
					t[0].setIsErrored();
					buffer[48] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x2F:
			try {
				EOBDResultDouble v[] = source.getFuelLevelInput();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(53, "FLI", v[n]);
				}
				buffer[53] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(53, pidNo, "FLI");
					t[0].setIsErrored();
					buffer[53] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x30:
			try {
				EOBDResultInt v[] = source.getWarmUpCountSinceReset();
				EOBDValueNumber t[] = new EOBDValueNumber[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueNumber(129, "WARM_UPS", v[n]);
				}
				buffer[129] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueNumber t[] = new EOBDValueNumber[1];
					t[0] = new EOBDValueNumber(129, pidNo, "WARM_UPS");
					t[0].setIsErrored();
					buffer[129] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x31:
			try {
				EOBDResultInt v[] = source.getDistanceSinceReset();
				EOBDValueDistance t[] = new EOBDValueDistance[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueDistance(24, "CLR_DIST", v[n]);
				}
				buffer[24] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueDistance t[] = new EOBDValueDistance[1];
					t[0] = new EOBDValueDistance(24, pidNo, "CLR_DIST");
					t[0].setIsErrored();
					buffer[24] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x32:
			try {
				EOBDResultDouble v[] = source.getEvapVaporPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(51, "EVAP_VP", 2, v[n]);
				}
				buffer[51] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(51, pidNo, "EVAP_VP", 2);
					t[0].setIsErrored();
					buffer[51] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x33:
			try {
				EOBDResultDouble v[] = source.getBarometricPressure();
				EOBDValuePressure t[] = new EOBDValuePressure[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePressure(11, "BARO", 1, v[n]);
				}
				buffer[11] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePressure t[] = new EOBDValuePressure[1];
					t[0] = new EOBDValuePressure(11, pidNo, "BARO", 1);
					t[0].setIsErrored();
					buffer[11] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x34:
			// Current sensor index is pid minus 0x34. The targets are the same as for the wide
			// PIDs, so whichever family is read last fills those slots.
			processOxygenSensorCurrent(90, 35, 134, 130, 
					"O2S11", "EQ_RAT11", "O2S11", "EQ_RAT11",
					0, pidNo, ignoreErrors);
			break;
			
		case 0x35:
			processOxygenSensorCurrent(91, 36, 135, 131, 
				"O2S12", "EQ_RAT12", "O2S12", "EQ_RAT12",
				1, pidNo, ignoreErrors);
			break;
			
		case 0x36:
			processOxygenSensorCurrent(92, 37, 136, 132, 
				"O2S13", "EQ_RAT13", "O2S21", "EQ_RAT21",
				2, pidNo, ignoreErrors);
			break;
			
		case 0x37:
			processOxygenSensorCurrent(93, 38, 137, 133, 
				"O2S14", "EQ_RAT14", "O2S22", "EQ_RAT22",
				3, pidNo, ignoreErrors);
			break;
			
		case 0x38:
			processOxygenSensorCurrent(94, 39, 98, 43, 
				"O2S21", "EQ_RAT21", "O2S31", "EQ_RAT31",
				4, pidNo, ignoreErrors);
			break;
			
		case 0x39:
			processOxygenSensorCurrent(95, 40, 99, 44, 
				"O2S22", "EQ_RAT22", "O2S32", "EQ_RAT32",
				5, pidNo, ignoreErrors);
			break;
			
		case 0x3A:
			processOxygenSensorCurrent(96, 41, 100, 45, 
				"O2S23", "EQ_RAT23", "O2S41", "EQ_RAT41",
				6, pidNo, ignoreErrors);
			break;
			
		case 0x3B:
			processOxygenSensorCurrent(97, 42, 101, 46, 
				"O2S24", "EQ_RAT24", "O2S42", "EQ_RAT42",
				7, pidNo, ignoreErrors);
			break;
			
		case 0x3C:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature11();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(16, "CATEMP11", v[n]);
				}
				buffer[16] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(16, pidNo, "CATEMP11");
					t[0].setIsErrored();
					buffer[16] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3D:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature12();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(17, "CATEMP12", v[n]);
				}
				buffer[17] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(17, pidNo, "CATEMP12");
					t[0].setIsErrored();
					buffer[17] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3E:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature21();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(18, "CATEMP21", v[n]);
				}
				buffer[18] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(18, pidNo, "CATEMP21");
					t[0].setIsErrored();
					buffer[18] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x3F:
			try {
				EOBDResultDouble v[] = source.getCatalystTemperature22();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueTemperature(19, "CATEMP22", v[n]);
				}
				buffer[19] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(19, pidNo, "CATEMP22");
					t[0].setIsErrored();
					buffer[19] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x41:
			try {
				// Drive cycle field layout mirrors the PID 0x01 layout: 1-3 and 4-11 enabled,
				// 12-14 and 15-22 completed, and 24 and 25 for the BIT3 flags.
				EOBDResultDriveCycleStatus v[] = source.getDriveCycleMonitorStatus();
				processBoolean(83, "MIS_ENA", v, 1);
				processBoolean(57, "FUEL_ENA", v, 2);
				processBoolean(21, "CCM_ENA", v, 3);
				processBoolean(82, "MIS_CMPL", v, 12);
				processBoolean(60, "FUELCMPL", v, 13);
				processBoolean(20, "CCM_CMPL", v, 14);
				
				processBoolean(13, "CAT_ENA", v, 4);
				processBoolean(63, "HCAT_ENA", v, 5);
				processBoolean(47, "EVAP_ENA", v, 6);
				processBoolean(7, "AIR_ENA", v, 7);
				processBoolean(2, "ACRF_ENA", v, 8);
				processBoolean(87, "O2S_ENA", v, 9);
				processBoolean(68, "HTR_ENA", v, 10);
				processBoolean(29, "EGR_ENA", v, 11);
				
				processBoolean(12, "CAT_CMPL", v, 15);
				processBoolean(66, "HCATCMPL", v, 16);
				processBoolean(52, "EVAPCMPL", v, 17);
				processBoolean(6, "AIR_CMPL", v, 18);
				processBoolean(5, "ACRFCMPL", v, 19);
				processBoolean(86, "O2S_CMPL", v, 20);
				processBoolean(67, "HTR_CMPL", v, 21);
				processBoolean(28, "EGR_CMPL", v, 22);
				
				processBoolean(142, "BIT3_ENA", v, 24);
				processBoolean(145, "BIT3CMPL", v, 25);
				
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					// Placeholders record 0x41 as their function number, which equals pidNo in
					// this case.
					processBooleanDummy(83, 0x41, "MIS_ENA");
					processBooleanDummy(57, 0x41, "FUEL_ENA");
					processBooleanDummy(21, 0x41, "CCM_ENA");
					processBooleanDummy(82, 0x41, "MIS_CMPL");
					processBooleanDummy(60, 0x41, "FUELCMPL");
					processBooleanDummy(20, 0x41, "CCM_CMPL");
					processBooleanDummy(13, 0x41, "CAT_ENA");
					processBooleanDummy(63, 0x41, "HCAT_ENA");
					processBooleanDummy(47, 0x41, "EVAP_ENA");
					processBooleanDummy(7, 0x41, "AIR_ENA");
					processBooleanDummy(2, 0x41, "ACRF_ENA");
					processBooleanDummy(87, 0x41, "O2S_ENA");
					processBooleanDummy(68, 0x41, "HTR_ENA");
					processBooleanDummy(29, 0x41, "EGR_ENA");
					processBooleanDummy(12, 0x41, "CAT_CMPL");
					processBooleanDummy(66, 0x41, "HCATCMPL");
					processBooleanDummy(52, 0x41, "EVAPCMPL");
					processBooleanDummy(6, 0x41, "AIR_CMPL");
					processBooleanDummy(5, 0x41, "ACRFCMPL");
					processBooleanDummy(86, 0x41, "O2S_CMPL");
					processBooleanDummy(67, 0x41, "HTR_CMPL");
					processBooleanDummy(28, 0x41, "EGR_CMPL");
					processBooleanDummy(142, 0x41, "BIT3_ENA");
					processBooleanDummy(145, 0x41, "BIT3CMPL");
					break;
				} else {
					throw x;
				}
			}
			
		case 0x42:
			try {
				EOBDResultDouble v[] = source.getControlModuleVoltage();
				EOBDValueVoltage t[] = new EOBDValueVoltage[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueVoltage(127, "VPWR", v[n]);
				}
				buffer[127] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueSensorVoltage t[] = new EOBDValueSensorVoltage[1];
					t[0] = new EOBDValueSensorVoltage(127, pidNo, "VPWR");
					t[0].setIsErrored();
					buffer[127] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x43:
			try {
				EOBDResultDouble v[] = source.getAbsoluteLoadValue();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(72, "LOAD_ABS", v[n]);
				}
				buffer[72] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(72, pidNo, "LOAD_ABS");
					t[0].setIsErrored();
					buffer[72] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x44:
			try {
				EOBDResultDouble v[] = source.getCommandedEquivalenceRatio();
				EOBDValueRatio t[] = new EOBDValueRatio[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueRatio(34, "EQ_RAT", v[n]);
				}
				buffer[34] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueRatio t[] = new EOBDValueRatio[1];
					t[0] = new EOBDValueRatio(34, pidNo, "EQ_RAT");
					t[0].setIsErrored();
					buffer[34] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x45:
			try {
				EOBDResultDouble v[] = source.getRelativeThrottlePosition();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(126, "TP_R", v[n]);
				}
				buffer[126] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(126, pidNo, "TP_R");
					t[0].setIsErrored();
					buffer[126] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x46:
			try {
				EOBDResultInt v[] = source.getAmbientAirTemperature();
				EOBDValueTemperature t[] = new EOBDValueTemperature[v.length];
				for (int n=0; n<v.length; n++) {
					// The integer temperature is wrapped as a double before it is stored.
					t[n] = new EOBDValueTemperature(1, "AAT", new EOBDResultDouble(v[n], v[n].value));
				}
				buffer[1] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueTemperature t[] = new EOBDValueTemperature[1];
					t[0] = new EOBDValueTemperature(1, pidNo, "AAT");
					t[0].setIsErrored();
					buffer[1] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x47:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePositionB();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(146, "TP_B", v[n]);
				}
				buffer[146] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(146, pidNo, "TP_B");
					t[0].setIsErrored();
					buffer[146] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x48:
			try {
				EOBDResultDouble v[] = source.getAbsoluteThrottlePositionC();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(147, "TP_C", v[n]);
				}
				buffer[147] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(147, pidNo, "TP_C");
					t[0].setIsErrored();
					buffer[147] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x49:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionD();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(148, "APP_D", v[n]);
				}
				buffer[148] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(148, pidNo, "APP_D");
					t[0].setIsErrored();
					buffer[148] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x4A:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionE();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(149, "APP_E", v[n]);
				}
				buffer[149] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(149, pidNo, "APP_E");
					t[0].setIsErrored();
					buffer[149] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4B:
			try {
				EOBDResultDouble v[] = source.getAcceleratorPedalPositionF();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(150, "APP_F", v[n]);
				}
				buffer[150] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(150, pidNo, "APP_F");
					t[0].setIsErrored();
					buffer[150] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4C:
			try {
				EOBDResultDouble v[] = source.getCommandedThrottleActuatorControl();
				EOBDValuePercent t[] = new EOBDValuePercent[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValuePercent(151, "TAC_PCT", v[n]);
				}
				buffer[151] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValuePercent t[] = new EOBDValuePercent[1];
					t[0] = new EOBDValuePercent(151, pidNo, "TAC_PCT");
					t[0].setIsErrored();
					buffer[151] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4D:
			try {
				EOBDResultInt v[] = source.getTimeMIL();
				EOBDValueMinutes t[] = new EOBDValueMinutes[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueMinutes(152, "MIL_TIME", v[n]);
				}
				buffer[152] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueMinutes t[] = new EOBDValueMinutes[1];
					t[0] = new EOBDValueMinutes(152, pidNo, "MIL_TIME");
					t[0].setIsErrored();
					buffer[152] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
			
		case 0x4E:
			try {
				EOBDResultInt v[] = source.getTimeClearDTC();
				EOBDValueMinutes t[] = new EOBDValueMinutes[v.length];
				for (int n=0; n<v.length; n++) {
					t[n] = new EOBDValueMinutes(153, "CLR_TIME", v[n]);
				}
				buffer[153] = new EOBDValueArray(t);
				break;
			} catch (EOBDExceptionCommunicationError x) {
				if (ignoreErrors) {
					EOBDValueMinutes t[] = new EOBDValueMinutes[1];
					t[0] = new EOBDValueMinutes(153, pidNo, "CLR_TIME");
					t[0].setIsErrored();
					buffer[153] = new EOBDValueArray(t);
					break;
				} else {
					throw x;
				}
			}
		
		case 0x51:
			// Generic helpers from here on. Arguments: pid, len, byte offset, then byte size where
			// the helper takes it, then factor and offset (or shift and mask), target variable,
			// name and ignoreErrors. In each multi-value case only the first call passes a nonzero
			// len.
			processString(pidNo, 2, 1, 1, 0, -1, 156, "FUEL_TYP", ignoreErrors);
			break;
			
		case 0x52:
			// The factor 1/255.0*100.0 is about 0.392 per step, so 255 steps add up to 100.
			// processPercent always reads a single byte.
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 157, "ALCH_PCT", ignoreErrors);
			break;
			
		case 0x53:
			// Two bytes from offset 1 with factor 0.005, stored as pressure format 2.
			processPressure(pidNo, 3, 1, 2, 0.005, 0.0, 158, "EVAP_VPA", 2, ignoreErrors);
			break;
			
		case 0x54:
			// Two bytes with factor 1 and offset -32768, stored as pressure format 7.
			processPressure(pidNo, 3, 1, 2, 1, -32768.0, 159, "EVAP_VP", 7, ignoreErrors);
			break;
		
		case 0x55:
			// 100/128 = 0.78125 per step with offset -100, so 128 steps from -100 reach 0. The two
			// trims come from bytes 1 and 2 of the same response.
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 160, "STSO2FT1", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 161, "STSO2FT3", ignoreErrors);
			break;
			
		case 0x56:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 162, "LGSO2FT1", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 163, "LGSO2FT3", ignoreErrors);
			break;
		
		case 0x57:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 164, "STSO2FT2", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 165, "STSO2FT4", ignoreErrors);
			break;
			
		case 0x58:
			processPercent(pidNo, 3, 1, 100.0 / 128.0, -100.0, 166, "LGSO2FT2", ignoreErrors);
			processPercent(pidNo, 0, 2, 100.0 / 128.0, -100.0, 167, "LGSO2FT4", ignoreErrors);
			break;
		
		case 0x59: 
			// Two bytes from offset 1 with factor 10.0, stored as pressure format 3.
			processPressure(pidNo, 3, 1, 2, 10.0, 0.0, 168, "FRP", 3, ignoreErrors);
			break;
			
		case 0x5A:
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 169, "APP_R", ignoreErrors);
			break;
			
		case 0x5B:
			processPercent(pidNo, 2, 1, 1 / 255.0 * 100.0, 0.0, 170, "BAT_PWR", ignoreErrors);
			break;
			
		case 0x5C:
			// One byte with offset -40, like the other temperatures read through
			// processTemperature.
			processTemperature(pidNo, 2, 1, 1, 1, -40, 171, "EOT", ignoreErrors);
			break;
			
		case 0x5D:
			// Factor 1/128 = 0.0078125 with offset -210 over two bytes.
			processDegree(pidNo, 3, 1, 2, 1.0 / 128.0, -210.0, 172, "FUEL_TIMING", ignoreErrors);
			break;
			
		case 0x5E:
			processVolumeRate(pidNo, 3, 1, 2, 0.05, 0.0, 173, "FUEL_RATE", ignoreErrors);
			break;
			
		case 0x5F:
			// EMIS_SUP, like FUEL_TYP, is turned into text through EOBDTools.getDescription keyed
			// by the target id.
			processString(pidNo, 2, 1, 1, 0, -1, 174, "EMIS_SUP", ignoreErrors);
			break;
			
		case 0x61:
			// Factor 1 with offset -125: each step is one percent, starting at -125.
			processPercent(pidNo, 2, 1, 1, -125.0, 175, "TQ_DD", ignoreErrors);
			break;
			
		case 0x62:
			processPercent(pidNo, 2, 1, 1, -125.0, 176, "TQ_ACT", ignoreErrors);
			break;
			
		case 0x63:
			processTorque(pidNo, 3, 1, 2, 1, 0, 177, "TQ_REF", ignoreErrors);
			break;
			
		case 0x64:
			// len 6 equals byte offset 1 plus five one-byte values at offsets 1 to 5.
			processPercent(pidNo, 6, 1, 1, -125.0, 178, "TQ_MAX1", ignoreErrors);
			processPercent(pidNo, 0, 2, 1, -125.0, 179, "TQ_MAX2", ignoreErrors);
			processPercent(pidNo, 0, 3, 1, -125.0, 180, "TQ_MAX3", ignoreErrors);
			processPercent(pidNo, 0, 4, 1, -125.0, 181, "TQ_MAX4", ignoreErrors);
			processPercent(pidNo, 0, 5, 1, -125.0, 182, "TQ_MAX5", ignoreErrors);
			break;
		
		case 0x65:
			// Four single bits of byte 2, bits 0 to 3. Each is shown with its own pair of labels.
			processBoolean(pidNo, 3, 2, 0, 183, "PTO_STAT", "ON", "OFF", ignoreErrors);
			processBoolean(pidNo, 0, 2, 1, 184, "ND_STAT", "DRIVE", "NEUT", ignoreErrors);
			processBoolean(pidNo, 0, 2, 2, 185, "NG_STAT", "GEAR", "NEUT", ignoreErrors);
			processBoolean(pidNo, 0, 2, 3, 186, "GPL_STAT", "ON", "OFF", ignoreErrors);
			break;
			
		case 0x66:
			// Two-byte flows at offsets 2 and 4 with factor 1/32 = 0.03125. len 6 covers both.
			processAirFlow(pidNo, 6, 2, 2, 1.0 / 32.0, 0.0, 187, "MAFA", ignoreErrors);
			processAirFlow(pidNo, 0, 4, 2, 1.0 / 32.0, 0.0, 188, "MAFB", ignoreErrors);
			break;
			
		case 0x67:
			processTemperature(pidNo, 4, 2, 1, 1, -40, 189, "ECT_1", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 190, "ECT_2", ignoreErrors);
			break;
		
		case 0x68:
			// Six one-byte temperatures at offsets 2 to 7, hence len 8.
			processTemperature(pidNo, 8, 2, 1, 1, -40, 191, "IAT_11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 192, "IAT_12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 193, "IAT_13", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 194, "IAT_21", ignoreErrors);
			processTemperature(pidNo, 0, 6, 1, 1, -40, 195, "IAT_22", ignoreErrors);
			processTemperature(pidNo, 0, 7, 1, 1, -40, 196, "IAT_23", ignoreErrors);
			break;
		
		case 0x69:
			// Commanded and actual positions use the 0-to-100 byte scale. The error values use the
			// 100/128 scale with offset -100, so they can be negative.
			processPercent(pidNo, 8, 2, 1 / 255.0 * 100.0, 0.0, 197, "EGR_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 198, "EGR_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 100.0 / 128.0, -100.0, 199, "EGR_A_ERR", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 200, "EGR_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 6, 1 / 255.0 * 100.0, 0.0, 201, "EGR_B_ACT", ignoreErrors);
			processPercent(pidNo, 0, 7, 100.0 / 128.0, -100.0, 202, "EGR_B_ERR", ignoreErrors);
			break;
			
		case 0x6A:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0.0, 203, "IAF_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 204, "IAF_A_REL", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 205, "IAF_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 206, "IAF_B_CMD", ignoreErrors);
			break;
			
		case 0x6B:
			processTemperature(pidNo, 6, 2, 1, 1, -40, 207, "EGRT11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 208, "EGRT12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 209, "EGRT21", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 210, "EGRT22", ignoreErrors);
			break;
			
		case 0x6C:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0.0, 211, "TAC_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 212, "TP_A_REL", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 213, "TAC_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 214, "TP_B_REL", ignoreErrors);
			break;
			
		case 0x6D:
			// Two-byte pressures with factor 10.0 at offsets 2, 4, 7 and 9, all in format 3.
			processPressure(pidNo, 12, 2, 2, 10.0, 0.0, 215, "FRP_A_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 10.0, 0.0, 216, "FRP_A", 3, ignoreErrors);
			processPressure(pidNo, 0, 7, 2, 10.0, 0.0, 218, "FRP_B_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 9, 2, 10.0, 0.0, 219, "FRP_B", 3, ignoreErrors);
			break;
			
		case 0x6E:
			processPressure(pidNo, 10, 2, 2, 10.0, 0.0, 221, "ICP_A_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 10.0, 0.0, 222, "ICP_A", 3, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 10.0, 0.0, 223, "ICP_B_CMD", 3, ignoreErrors);
			processPressure(pidNo, 0, 8, 2, 10.0, 0.0, 224, "ICP_B", 3, ignoreErrors);
			break;
			
		case 0x6F:
			processPressure(pidNo, 4, 2, 1, 1, 0.0, 225, "TCA_CINP", 1,  ignoreErrors);
			processPressure(pidNo, 0, 3, 1, 1, 0.0, 226, "TCB_CINP", 1,  ignoreErrors);
			break;
			
		case 0x70:
			// Both statuses read byte 10 with mask 3, shifted by 0 and by 2, so each comes from
			// its own two-bit field. len 11 spans offsets 2 to 10.
			processString(pidNo, 11, 10, 1, 0, 3, 231, "BP_A_STATUS", ignoreErrors);
			processString(pidNo, 0, 10, 1, 2, 3, 232, "BP_B_STATUS", ignoreErrors);
			processPressure(pidNo, 0, 2, 2, 1.0 / 32.0, 0.0, 227, "BP_A_CMD", 5, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 1.0 / 32.0, 0.0, 228, "BP_A_ACT", 5, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 1.0 / 32.0, 0.0, 229, "BP_B_CMD", 5, ignoreErrors);
			processPressure(pidNo, 0, 8, 2, 1.0 / 32.0, 0.0, 230, "BP_B_ACT", 5, ignoreErrors);
			break;
			
		case 0x71:
			processPercent(pidNo, 7, 2, 1 / 255.0 * 100.0, 0.0, 233, "VGT_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0.0, 234, "VGT_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0.0, 235, "VGT_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0.0, 236, "VGT_B_ACT", ignoreErrors);
			processString(pidNo, 0, 6, 1, 0, 3, 237, "VGT_A_STATUS", ignoreErrors);
			processString(pidNo, 0, 6, 1, 2, 3, 238, "VGT_B_STATUS", ignoreErrors);
			break;
			
		case 0x72:
			processPercent(pidNo, 6, 2, 1 / 255.0 * 100.0, 0, 239, "WG_A_CMD", ignoreErrors);
			processPercent(pidNo, 0, 3, 1 / 255.0 * 100.0, 0, 240, "WG_A_ACT", ignoreErrors);
			processPercent(pidNo, 0, 4, 1 / 255.0 * 100.0, 0, 241, "WG_B_CMD", ignoreErrors);
			processPercent(pidNo, 0, 5, 1 / 255.0 * 100.0, 0, 242, "WG_B_ACT", ignoreErrors);
			break;
			
		case 0x73:
			processPressure(pidNo, 6, 2, 2, 0.01, 0.0, 243, "EP_1", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 244, "EP_2", 6, ignoreErrors);
			break;
			
		case 0x74:
			processRpm(pidNo, 6, 2, 2, 1, 0, 245, "TCA_RPM", ignoreErrors);
			processRpm(pidNo, 0, 4, 2, 1, 0, 246, "TCB_RPM", ignoreErrors);
			break;
			
		case 0x75:
			processTemperature(pidNo, 8, 2, 1, 1, -40, 247, "TCA_CINT", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 248, "TCA_COUTT", ignoreErrors);
			// The compressor temperatures are single bytes with factor 1; the turbine temperatures
			// are two bytes with factor 0.1.
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 249, "TCA_TINT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 250, "TCA_TOUTT", ignoreErrors);
			break;
			
		case 0x76:
			processTemperature(pidNo, 8, 2, 1, 1, -40, 251, "TCB_CINT", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 252, "TCB_COUTT", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 253, "TCB_TINT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 254, "TCB_TOUTT", ignoreErrors);
			break;
			
		case 0x77:
			processTemperature(pidNo, 6, 2, 1, 1, -40, 255, "CACT_11", ignoreErrors);
			processTemperature(pidNo, 0, 3, 1, 1, -40, 256, "CACT_12", ignoreErrors);
			processTemperature(pidNo, 0, 4, 1, 1, -40, 257, "CACT_21", ignoreErrors);
			processTemperature(pidNo, 0, 5, 1, 1, -40, 258, "CACT_22", ignoreErrors);
			break;
			
		case 0x78:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 259, "EGT11", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 260, "EGT12", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 261, "EGT13", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 262, "EGT14", ignoreErrors);
			break;
			
		case 0x79:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 263, "EGT21", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 264, "EGT22", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 265, "EGT23", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 266, "EGT24", ignoreErrors);
			break;
			
		case 0x7A:
			// The differential pressure offset -327.68 equals -32768 times the factor 0.01. The
			// inlet and outlet pressures use no offset.
			processPressure(pidNo, 8, 2, 2, 0.01, -327.68, 267, "DPF1_DP", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 268, "DPF1_INP", 6, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 0.01, 0.0, 269, "DPF1_OUTP", 6, ignoreErrors);
			break;
			
		case 0x7B:
			processPressure(pidNo, 8, 2, 2, 0.01, -327.68, 270, "DPF2_DP", 6, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.01, 0.0, 271, "DPF2_INP", 6, ignoreErrors);
			processPressure(pidNo, 0, 6, 2, 0.01, 0.0, 272, "DPF2_OUTP", 6, ignoreErrors);
			break;
			
		case 0x7C:
			processTemperature(pidNo, 10, 2, 2, 0.1, -40, 273, "DPF1_INT", ignoreErrors);
			processTemperature(pidNo, 0, 4, 2, 0.1, -40, 274, "DPF1_OUTT", ignoreErrors);
			processTemperature(pidNo, 0, 6, 2, 0.1, -40, 275, "DPF2_INT", ignoreErrors);
			processTemperature(pidNo, 0, 8, 2, 0.1, -40, 276, "DPF2_OUTT", ignoreErrors);
			break;
			
		case 0x7D:
			// Bits 0 to 3 of byte 1. A set bit shows its label; a clear bit shows "---".
			processBoolean(pidNo, 2, 1, 0, 277, "NNTE_IN", "IN", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 1, 278, "NNTE_OUT", "OUT", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 2, 279, "NNTE_CAA", "CAA", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 3, 280, "NNTE_DEF", "DEF", "---", ignoreErrors);
			break;
			
		case 0x7E:
			processBoolean(pidNo, 2, 1, 0, 281, "PNTE_IN", "IN", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 1, 282, "PNTE_OUT", "OUT", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 2, 283, "PNTE_CAA", "CAA", "---", ignoreErrors);
			processBoolean(pidNo, 0, 1, 3, 284, "PNTE_DEF", "DEF", "---", ignoreErrors);
			break;
		
		case 0x7F:
			// Four-byte counters at offsets 2, 6 and 10, integer-divided by 60. len 14 equals
			// offset 2 plus three four-byte fields.
			processTime(pidNo, 14, 2, 4, 60, -1, 285, "RUN_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 286, "IDLE_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 287, "PTO_TIME", ignoreErrors);
			break;
		
		case 0x81:
			// Five four-byte fields at offsets 2 to 18. len 22 equals offset 2 plus 5 times 4
			// bytes.
			processTime(pidNo, 22, 2, 4, 60, -1, 288, "AECD1_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 289, "AECD2_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 290, "AECD3_TIME", ignoreErrors);
			processTime(pidNo, 0, 14, 4, 60, -1, 291, "AECD4_TIME", ignoreErrors);
			processTime(pidNo, 0, 18, 4, 60, -1, 292, "AECD5_TIME", ignoreErrors);
			break;
			
		case 0x82:
			processTime(pidNo, 22, 2, 4, 60, -1, 293, "AECD6_TIME", ignoreErrors);
			processTime(pidNo, 0, 6, 4, 60, -1, 294, "AECD7_TIME", ignoreErrors);
			processTime(pidNo, 0, 10, 4, 60, -1, 295, "AECD8_TIME", ignoreErrors);
			processTime(pidNo, 0, 14, 4, 60, -1, 296, "AECD9_TIME", ignoreErrors);
			processTime(pidNo, 0, 18, 4, 60, -1, 297, "AECD10_TIME", ignoreErrors);
			break;
			
		case 0x83:
			// Two-byte NOx values at offsets 2 and 4, with shift 0 and mask -1, an int with every
			// bit set.
			processConcentration(pidNo, 6, 2, 2, 0, -1, 298, "NOX11", ignoreErrors);
			processConcentration(pidNo, 0, 4, 2, 0, -1, 299, "NOX21", ignoreErrors);
			break;
			
		case 0x86:
			processMassConcentration(pidNo, 6, 2, 2, 0.0125, 0.0, 305, "PM11", ignoreErrors);
			processMassConcentration(pidNo, 0, 4, 2, 0.0125, 0.0, 306, "PM21", ignoreErrors);
			break;
			
		case 0x84:
			processTemperature(pidNo, 2, 1, 1, 1, -40, 300, "MST", ignoreErrors);
			break;
			
		case 0x85:
			// len 11 covers the two-byte rates at 2 and 4, the level byte at 6 and the four-byte
			// time at 7.
			processPercent(pidNo, 11, 6, 1 / 255.0 * 100.0, 0.0, 303, "REAG_LVL", ignoreErrors);
			processTime(pidNo, 0, 7, 4, 60, -1, 304, "NWI_TIME", ignoreErrors);
			processVolumeRate(pidNo, 0, 2, 2, 0.005, 0.0, 301, "REAG_RATE", ignoreErrors);
			processVolumeRate(pidNo, 0, 4, 2, 0.005, 0.0, 302, "REAG_DEMD", ignoreErrors);
			break;
			
		case 0x87:
			// Factor 0.03125 is 1/32. Both pressures are two bytes in format 5.
			processPressure(pidNo, 6, 2, 2, 0.03125, 0.0, 307, "MAP_A", 5, ignoreErrors);
			processPressure(pidNo, 0, 4, 2, 0.03125, 0.0, 308, "MAP_B", 5, ignoreErrors);
			break;
			
		default: 
			break;
		}
	}

    /**
     * reads ValueTorque into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTorque(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // All parameters are passed to getResultDouble together with targetId, and each result is
        // wrapped as a torque value. Returns false only when a communication error was ignored and
        // a placeholder stored; the callers in readValuesForPid don't use the return value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueTorque[] t=new EOBDValueTorque[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueTorque(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTorqueDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTorqueDummy(int targetId,int fn,String targetName)
    {
        // Stores one errored torque value tagged with fn, so the slot is replaced even when the
        // read fails.
        EOBDValueTorque[] t=new EOBDValueTorque[1];
        t[0]=new EOBDValueTorque(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }
    /**
     * reads ValueVolumeRate into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processVolumeRate(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same pattern as processTorque; each scaled result becomes a volume rate value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueVolumeRate[] t=new EOBDValueVolumeRate[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueVolumeRate(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processVolumeRateDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processVolumeRateDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a volume rate slot.
        EOBDValueVolumeRate[] t=new EOBDValueVolumeRate[1];
        t[0]=new EOBDValueVolumeRate(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueMassConcentration into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processMassConcentration(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same pattern; each scaled result becomes a mass concentration value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueMassConcentration[] t=new EOBDValueMassConcentration[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueMassConcentration(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processMassConcentrationDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processMassConcentrationDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a mass concentration slot.
        EOBDValueMassConcentration[] t=new EOBDValueMassConcentration[1];
        t[0]=new EOBDValueMassConcentration(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueConcentration into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processConcentration(int pidNo,int len,int byteOffset,int byteSize,int rightShift,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Reads integers instead of doubles: shift and mask go to getResultInt, and no scaling is
        // applied here.
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,rightShift,bitMask,targetId);
            EOBDValueConcentration[] t=new EOBDValueConcentration[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueConcentration(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processConcentrationDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processConcentrationDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a concentration slot.
        EOBDValueConcentration[] t=new EOBDValueConcentration[1];
        t[0]=new EOBDValueConcentration(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueRpm into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processRpm(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same double pattern, wrapping each result as an rpm value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueRpm[] t=new EOBDValueRpm[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueRpm(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processRpmDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processRpmDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for an rpm slot.
        EOBDValueRpm[] t=new EOBDValueRpm[1];
        t[0]=new EOBDValueRpm(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueAirFlow into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processAirFlow(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same double pattern, wrapping each result as an air flow value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueAirFlow[] t=new EOBDValueAirFlow[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueAirFlow(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processAirFlowDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processAirFlowDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for an air flow slot.
        EOBDValueAirFlow[] t=new EOBDValueAirFlow[1];
        t[0]=new EOBDValueAirFlow(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    private boolean processBoolean(int pidNo, int len, int arrayElement,int bitElement, int targetId, String targetName, String sTrue, String sFalse, boolean ignoreErrors)throws EOBDException
    {
        // Reads one byte, passing bitElement where processString passes rightShift and 1 as the
        // mask. A result value of 1 means true. sTrue and sFalse are the labels shown for each
        // state. On an ignored communication error, processBooleanDummy stores the placeholder.
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,arrayElement,1,bitElement,1,targetId);
            EOBDValueBoolean[] t=new EOBDValueBoolean[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueBoolean(targetId,targetName,new EOBDResultBoolean(v[n],v[n].value==1),sTrue,sFalse);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processBooleanDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    /**
     * reads ValueDegree into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processDegree(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same double pattern, wrapping each result as a degree value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueDegree[] t=new EOBDValueDegree[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueDegree(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processDegreeDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processDegreeDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a degree slot.
        EOBDValueDegree[] t=new EOBDValueDegree[1];
        t[0]=new EOBDValueDegree(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueMinutes into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTime(int pidNo,int len,int byteOffset,int byteSize,int valDivider,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // No shift is applied. Each result value is integer-divided by valDivider in place before
        // wrapping, so the division truncates: with 60, a raw 7199 becomes 119.
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,0,bitMask,targetId);
            EOBDValueMinutes[] t=new EOBDValueMinutes[v.length];
            for(int n=0;n<v.length;n++)
            {
                v[n].value=v[n].value/valDivider;
                t[n]=new EOBDValueMinutes(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTimeDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTimeDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a minutes slot.
        EOBDValueMinutes[] t=new EOBDValueMinutes[1];
        t[0]=new EOBDValueMinutes(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValuePressure into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processPressure(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName,int presFormat, boolean ignoreErrors)throws EOBDException
    {
        // Same double pattern; presFormat is handed to every pressure value and to the
        // placeholder, so both carry the same format.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValuePressure[] t=new EOBDValuePressure[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValuePressure(targetId,targetName,presFormat,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processPressureDummy(targetId,pidNo,targetName,presFormat);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processPressureDummy(int targetId,int fn,String targetName,int presFormat)
    {
        // The errored placeholder keeps the caller's pressure format.
        EOBDValuePressure[] t=new EOBDValuePressure[1];
        t[0]=new EOBDValuePressure(targetId,fn,targetName,presFormat);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueTemperature into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processTemperature(int pidNo,int len,int byteOffset,int byteSize,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Same double pattern, wrapping each result as a temperature value.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,byteSize,valFactor,valOffset,targetId);
            EOBDValueTemperature[] t=new EOBDValueTemperature[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValueTemperature(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processTemperatureDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processTemperatureDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a temperature slot.
        EOBDValueTemperature[] t=new EOBDValueTemperature[1];
        t[0]=new EOBDValueTemperature(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValuePercent into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processPercent(int pidNo,int len,int byteOffset,double valFactor,double valOffset,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Byte size is fixed at 1, so this helper takes no byteSize parameter.
        boolean bSuccess=true;
        try
        {
            EOBDResultDouble[] v=source.getResultDouble(pidNo,len,byteOffset,1,valFactor,valOffset,targetId);
            EOBDValuePercent[] t=new EOBDValuePercent[v.length];
            for(int n=0;n<v.length;n++)
            {
                t[n]=new EOBDValuePercent(targetId,targetName,v[n]);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processPercentDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processPercentDummy(int targetId,int fn,String targetName)
    {
        EOBDValueDTC[] t=new EOBDValueDTC[1];
        t[0]=new EOBDValueDTC(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * reads ValueString into the buffer
     *
     * @return false if a communication error was ignored
     */
    private boolean processString(int pidNo,int len,int byteOffset,int byteSize,int rightShift,int bitMask,int targetId, String targetName, boolean ignoreErrors)throws EOBDException
    {
        // Each integer is turned into text through EOBDTools.getDescription, keyed by targetId, so
        // the same code can read differently for different variables.
        boolean bSuccess=true;
        try
        {
            EOBDResultInt[] v=source.getResultInt(pidNo,len,byteOffset,byteSize,rightShift,bitMask,targetId);
            EOBDValueString[] t=new EOBDValueString[v.length];
            for(int n=0;n<v.length;n++)
            {
                EOBDResultString rs=new EOBDResultString(v[n],EOBDTools.getDescription(targetId,v[n].value));
                t[n]=new EOBDValueString(targetId,targetName,rs);
            }
            buffer[targetId]=new EOBDValueArray(t);
        } catch (EOBDExceptionCommunicationError x)
        {
            if (ignoreErrors) {
                processStringDummy(targetId,pidNo,targetName);
                bSuccess=false;
            } else
                throw x;
        }
        return bSuccess;
    }

    private void processStringDummy(int targetId,int fn,String targetName)
    {
        // Errored one-element placeholder for a string slot.
        EOBDValueString[] t=new EOBDValueString[1];
        t[0]=new EOBDValueString(targetId,fn,targetName);
        t[0].setIsErrored();
        buffer[targetId]=new EOBDValueArray(t);
    }

    /**
     * get a value of a variable
     *
     * @param varNo values number id
     * @param useBuffer use buffer (=do'nt read vehicle again)
     * @param ignoreErrors store errored values instead of throwing on communication errors
     * @return EOBDValue[]
     * @throws EOBDException
     */
    public EOBDValue[] getValue(int varNo, boolean useBuffer, boolean ignoreErrors)throws EOBDException
    {
        // Out-of-range numbers throw code 15 before any table is read. Static variables return
        // their buffered data regardless of useBuffer.
        if((varNo<1)||(varNo>308))throw new EOBDExceptionIllegalParameter(15,"getValue:Illegal Variable Number","");
        if(variableIsStatic[varNo])return buffer[varNo].data;
        // With useBuffer, a non-empty slot is returned without a request. Otherwise the supplying
        // PID is read, which refreshes every variable that PID supplies. Unsupported variables
        // throw code 16.
        if(useBuffer&&(buffer[varNo]!=null)&&(buffer[varNo].data!=null))
        {
            return buffer[varNo].data;
        } else
        {
            int toCall=variablesSupported[varNo];
            if(toCall==0)
                throw new EOBDExceptionIllegalParameter(16,"getValue: this variable is not supported","");
            readValuesForPid(toCall,ignoreErrors);
            // If the read stored nothing for this variable, an empty array is returned rather than
            // null.
            if((buffer[varNo]!=null)&&(buffer[varNo].data!=null))
            {
                return buffer[varNo].data;
            } else
            {
                return new EOBDValue[0];
            }
        }
    }


    /**
     * get a value of a variable
     *
     * @param varNo values number ids
     * @param useBuffer use buffer (=do'nt read vehicle again)
     * @param ignoreErrors In case of an error, the remaining variables may fail!
     * @return EOBDValue[] array of union values, one for each value of each variable; EOBDValue.isErrored is true for errored values
     * @throws EOBDException
     */
    public EOBDValue[] getValues(int[] varNo, boolean useBuffer, boolean ignoreErrors)throws EOBDException
    {
        // All numbers are range-checked before any request, so one bad entry throws before the
        // vehicle is queried.
        int count=varNo.length;
        for(int n=0;n<count;n++)
        {
            int no=varNo[n];
            if((no<1)||(no>308))
                throw new EOBDExceptionIllegalParameter(15,"getValues:Illegal Variable Number","");
        }
        // A lookup by PID, so each PID is read at most once per call even when several requested
        // variables share it. Example: in 2-bank mode, 90 and 109 both need only PID 20.
        boolean[] neededPids=new boolean[256];
        for(int n=0;n<256;n++){neededPids[n]=false;}
        for(int n=0;n<count;n++)
        {
            int no=varNo[n];
            boolean readIt=true;
            // Static variables are never re-read. With useBuffer, any variable whose slot already
            // exists is skipped too.
            if(variableIsStatic[no])readIt=false;
            if(useBuffer&&(buffer[no]!=null))readIt=false;
            if(readIt)
            {
                int pid=variablesSupported[no];
                if(pid==0)
                    throw new EOBDExceptionIllegalParameter(16,
                            "getValues: this variable is not supported","");
                neededPids[pid]=true;
            }
        }
        // PIDs are read in ascending order. With ignoreErrors false, the first communication error
        // stops the loop, and the PIDs already read keep their new buffers.
        for(int n=1;n<256;n++)
        {
            if(neededPids[n])
            {
                readValuesForPid(n,ignoreErrors);
            }
        }
        // The result concatenates every element of each requested variable's slot, in request
        // order. Duplicates in varNo repeat their entries: {105,105} with two results each gives
        // four values.
        int resultCount=0;
        for(int n=0;n<count;n++)
        {
            if(buffer[varNo[n]]!=null)
            {
                resultCount+=buffer[varNo[n]].data.length;
            }
        }
        EOBDValue[] result=new EOBDValue[resultCount];
        int p=0;
        for(int n=0;n<count;n++)
        {
            int dataIndex=varNo[n];
            if(buffer[dataIndex]!=null)
            {
                for(int m=0;m<buffer[dataIndex].data.length;m++)
                {
                    result[p]=buffer[dataIndex].data[m];
                    p++;
                }
            }
        }
        return result;
    }


	/**
	 * Returns the localized description for the given value's id, "-1" for ids
	 * without a description and "" for unknown ids.
	 */
	public String getEOBDValueDescription(EOBDValue value) {
		// Starts from "-1", the value kept by ids that have no description of their own. An id
		// with no case at all falls to the default and returns "".
		String activatedValue = "-1";
		switch (value.getId()) {
		case 1:
			activatedValue = GetText(4446);
			break;
		case 2:
			// The _ENA variables combine resource 4440 with a per-system text, and the matching
			// _CMPL variables combine resource 4441 with the same per-system text, as in cases 5,
			// 6 and 7.
			activatedValue = GetText(4440) + " - " + GetText(4021);
			break;
		case 3:
			// The _RDY and _SUP flags, like cases 8 and 10, keep "-1".
			activatedValue = "-1";
			break;
		case 4:
			activatedValue = "-1";
			break;
		case 5:
			activatedValue = GetText(4441) + " - " + GetText(4021);
			break;
		case 6:
			activatedValue = GetText(4441) + " - " + GetText(4020);
			break;
		case 7:
			activatedValue = GetText(4440) + " - " + GetText(4020);
			break;
		case 8:
			activatedValue = "-1";
			break;
		case 9:
			activatedValue = GetText(3878);
			break;
		case 10:
			activatedValue = "-1";
			break;
		case 11:
			activatedValue = GetText(4432);
			break;
		case 12:
			activatedValue = GetText(4441) + " - " + GetText(4017);
			break;
		case 13:
			activatedValue = GetText(4440) + " - " + GetText(4017);
			break;
		case 14:
			activatedValue = "-1";
			break;
		case 15:
			activatedValue = "-1";
			break;
		case 16:
			activatedValue = GetText(4433);
			break;
		case 17:
			activatedValue = GetText(4435);
			break;
		case 18:
			activatedValue = GetText(4434);
			break;
		case 19:
			activatedValue = GetText(4436);
			break;
		case 20:
			activatedValue = GetText(4441) + " - " + GetText(4016);
			break;
		case 21:
			activatedValue = GetText(4440) + " - " + GetText(4016);
			break;
		case 22:
			activatedValue = "-1";
			break;
		case 23:
			activatedValue = "-1";
			break;
		case 24:
			activatedValue = GetText(4430);
			break;
		case 25:
			activatedValue = GetText(4027);
			break;
		case 26:
			activatedValue = GetText(4028);
			break;
		case 27:
			activatedValue = GetText(4031);
			break;
		case 28:
			activatedValue = GetText(4441) + " - " + GetText(4348);
			break;
		case 29:
			activatedValue = GetText(4440) + " - " + GetText(4348);
			break;
		case 30:
			activatedValue = GetText(4426);
			break;
		case 31:
			activatedValue = GetText(4425);
			break;
		case 32:
			activatedValue = "-1";
			break;
		case 33:
			activatedValue = "-1";
			break;
		case 34:
			activatedValue = GetText(4444);
			break;
		case 35:
			activatedValue = GetText(4410);
			break;
		case 36:
			activatedValue = GetText(4411);
			break;
		case 37:
			activatedValue = GetText(4412);
			break;
		case 38:
			activatedValue = GetText(4413);
			break;
		case 39:
			activatedValue = GetText(4414);
			break;
		case 40:
			activatedValue = GetText(4415);
			break;
		case 41:
			activatedValue = GetText(4416);
			break;
		case 42:
			activatedValue = GetText(4417);
			break;
		case 43:
			activatedValue = GetText(4418);
			break;
		case 44:
			activatedValue = GetText(4419);
			break;
		case 45:
			activatedValue = GetText(4420);
			break;
		case 46:
			activatedValue = GetText(4421);
			break;
		case 47:
			activatedValue = GetText(4440) + " - " + GetText(4019);
			break;
		case 48:
			activatedValue = GetText(4427);
			break;
		case 49:
			activatedValue = "-1";
			break;
		case 50:
			activatedValue = "-1";
			break;
		case 51:
			activatedValue = GetText(4431);
			break;
		case 52:
			activatedValue = GetText(4441) + " - " + GetText(4019);
			break;
		case 53:
			activatedValue = GetText(4428);
			break;
		case 54:
			activatedValue = GetText(4102);
			break;
		case 57:
			activatedValue = GetText(4440) + " - " + GetText(30017);
			break;
		case 58:
			activatedValue = "-1";
			break;
		case 59:
			activatedValue = "-1";
			break;
		case 60:
			activatedValue = GetText(4441) + " - " + GetText(30017);
			break;
		case 61:
			activatedValue = GetText(4029);
			break;
		case 62:
			activatedValue = GetText(4030);
			break;
		case 63:
			activatedValue = GetText(4440) + " - " + GetText(4018);
			break;
		case 64:
			activatedValue = "-1";
			break;
		case 65:
			activatedValue = "-1";
			break;
		case 66:
			activatedValue = GetText(4441) + " - " + GetText(4018);
			break;
		case 67:
			activatedValue = GetText(4441) + " - " + GetText(4023);
			break;
		case 68:
			activatedValue = GetText(4440) + " - " + GetText(4023);
			break;
		case 69:
			activatedValue = "-1";
			break;
		case 70:
			activatedValue = "-1";
			break;
		case 71:
			activatedValue = GetText(4033);
			break;
		case 72:
			activatedValue = GetText(4443);
			break;
		case 73:
			activatedValue = GetText(4097);
			break;
		case 74:
			// The long term trims pair resource 32836 with a per-bank text. The short term trims
			// in cases 107, 113, 118 and 121 use 32837 with the same per-bank texts.
			activatedValue = GetText(32836) + " - " + GetText(82629);
			break;
		case 75:
			activatedValue = GetText(32836) + " - " + GetText(82630);
			break;
		case 76:
			activatedValue = GetText(32836) + " - " + GetText(90542);
			break;
		case 77:
			activatedValue = GetText(32836) + " - " + GetText(106968);
			break;
		case 78:
			activatedValue = GetText(3876);
			break;
		case 79:
			activatedValue = GetText(30142);
			break;
		case 80:
			activatedValue = GetText(3505);
			break;
		case 81:
			activatedValue = GetText(4046);
			break;
		case 82:
			activatedValue = GetText(4441) + " - " + GetText(4014);
			break;
		case 83:
			activatedValue = GetText(4440) + " - " + GetText(4014);
			break;
		case 84:
			activatedValue = "-1";
			break;
		case 85:
			activatedValue = "-1";
			break;
		case 86:
			activatedValue = GetText(4441) + " - " + GetText(4022);
			break;
		case 87:
			activatedValue = GetText(4440) + " - " + GetText(4022);
			break;
		case 88:
			activatedValue = "-1";
			break;
		case 89:
			activatedValue = "-1";
			break;
		case 90:
			// Oxygen sensor voltages join a per-position text with resource 4096, separated by a
			// comma. The matching trims in cases 109 to 117 use the same position texts with
			// 32837.
			activatedValue = GetText(4036) + ", " + GetText(4096);
			break;
		case 91:
			activatedValue = GetText(4037) + ", " + GetText(4096);
			break;
		case 92:
			activatedValue = GetText(4038) + ", " + GetText(4096);
			break;
		case 93:
			activatedValue = GetText(4039) + ", " + GetText(4096);
			break;
		case 94:
			activatedValue = GetText(4040) + ", " + GetText(4096);
			break;
		case 95:
			activatedValue = GetText(4041) + ", " + GetText(4096);
			break;
		case 96:
			activatedValue = GetText(4042) + ", " + GetText(4096);
			break;
		case 97:
			activatedValue = GetText(4043) + ", " + GetText(4096);
			break;
		case 98:
			activatedValue = GetText(4402) + ", " + GetText(4096);
			break;
		case 99:
			activatedValue = GetText(4403) + ", " + GetText(4096);
			break;
		case 100:
			activatedValue = GetText(4404) + ", " + GetText(4096);
			break;
		case 101:
			activatedValue = GetText(4405) + ", " + GetText(4096);
			break;
		case 102:
			activatedValue = GetText(4035);
			break;
		case 103:
			activatedValue = GetText(4044);
			break;
		case 104:
			activatedValue = GetText(4045);
			break;
		case 105:
			activatedValue = GetText(4032);
			break;
		case 106:
			activatedValue = GetText(4407);
			break;
		case 107:
			activatedValue = GetText(32837) + " - " + GetText(82629);
			break;
		case 109:
			activatedValue = GetText(4036) + ", " + GetText(32837);
			break;
		case 110:
			activatedValue = GetText(4037) + ", " + GetText(32837);
			break;
		case 111:
			activatedValue = GetText(4038) + ", " + GetText(32837);
			break;
		case 112:
			activatedValue = GetText(4039) + ", " + GetText(32837);
			break;
		case 113:
			activatedValue = GetText(32837) + " - " + GetText(82630);
			break;
		case 114:
			activatedValue = GetText(4040) + ", " + GetText(32837);
			break;
		case 115:
			activatedValue = GetText(4041) + ", " + GetText(32837);
			break;
		case 116:
			activatedValue = GetText(4042) + ", " + GetText(32837);
			break;
		case 117:
			activatedValue = GetText(4043) + ", " + GetText(32837);
			break;
		case 118:
			activatedValue = GetText(32837) + " - " + GetText(90542);
			break;
		case 119:
			activatedValue = GetText(4402) + ", " + GetText(32837);
			break;
		case 120:
			activatedValue = GetText(4403) + ", " + GetText(32837);
			break;
		case 121:
			activatedValue = GetText(32837) + " - " + GetText(106968);
			break;
		case 122:
			activatedValue = GetText(4404) + ", " + GetText(32837);
			break;
		case 123:
			activatedValue = GetText(4405) + ", " + GetText(32837);
			break;
		case 124:
			activatedValue = GetText(3874);
			break;
		case 125:
			activatedValue = GetText(4034);
			break;
		case 126:
			activatedValue = GetText(4445);
			break;
		case 127:
			activatedValue = GetText(4442);
			break;
		case 128:
			activatedValue = GetText(4103);
			break;
		case 129:
			activatedValue = GetText(4429);
			break;
		case 130:
			// The 4-bank ratio and sensor variables reuse the description texts of 2-bank entries,
			// so, for example, 130 and 35 share resource 4410.
			activatedValue = GetText(4410);
			break;
		case 131:
			activatedValue = GetText(4411);
			break;
		case 132:
			activatedValue = GetText(4414);
			break;
		case 133:
			activatedValue = GetText(4415);
			break;
		case 134:
			activatedValue = GetText(4036) + ", " + GetText(4096);
			break;
		case 135:
			activatedValue = GetText(4037) + ", " + GetText(4096);
			break;
		case 136:
			activatedValue = GetText(4040) + ", " + GetText(4096);
			break;
		case 137:
			activatedValue = GetText(4041) + ", " + GetText(4096);
			break;
		case 138:
			activatedValue = GetText(4036) + ", " + GetText(32837);
			break;
		case 139:
			activatedValue = GetText(4037) + ", " + GetText(32837);
			break;
		case 140:
			activatedValue = GetText(4040) + ", " + GetText(32837);
			break;
		case 141:
			activatedValue = GetText(4041) + ", " + GetText(32837);
			break;
		case 142:
			// Text only comes from the callback for the first part; the BIT3 label is appended
			// literally.
			activatedValue = GetText(4440) + " - " + "BIT3";
			break;
		case 145:
			activatedValue = GetText(4441) + " - " + "BIT3";
			break;
		case 146:
			activatedValue = GetText(4447);
			break;
		case 147:
			activatedValue = GetText(4448);
			break;
		case 148:
			activatedValue = GetText(4449);
			break;
		case 149:
			activatedValue = GetText(4450);
			break;
		case 150:
			activatedValue = GetText(4451);
			break;
		case 151:
			activatedValue = GetText(4452);
			break;
		case 152:
			activatedValue = GetText(4453);
			break;
		case 153:
			activatedValue = GetText(4454);
			break;
		case 154:
			activatedValue = "-1";
			break;
		case 155:
			activatedValue = "-1";
			break;

		case 156:
			// The variables from 156 up each have a resource of their own, except the secondary
			// trims, which pair one of two texts with a per-bank text, and a few entries that
			// append " A" or " B".
			activatedValue = GetText(106963);
			break;
		case 157:
			activatedValue = GetText(106964);
			break;
		case 158:
			activatedValue = GetText(106965);
			break;
		case 159:
			activatedValue = GetText(106966);
			break;
		case 160:
			activatedValue = GetText(106967) + " - " + GetText(82629);
			break;
		case 161:
			activatedValue = GetText(106967) + " - " + GetText(90542);
			break;
		case 162:
			activatedValue = GetText(106969) + " - " + GetText(82629);
			break;
		case 163:
			activatedValue = GetText(106969) + " - " + GetText(90542);
			break;
		case 164:
			activatedValue = GetText(106967) + " - " + GetText(82630);
			break;
		case 165:
			activatedValue = GetText(106967) + " - " + GetText(106968);
			break;
		case 166:
			activatedValue = GetText(106969) + " - " + GetText(82630);
			break;
		case 167:
			activatedValue = GetText(106969) + " - " + GetText(106968);
			break;
		case 168:
			activatedValue = GetText(106970);
			break;
		case 169:
			activatedValue = GetText(106971);
			break;
		case 170:
			activatedValue = GetText(106972);
			break;
		case 171:
			activatedValue = GetText(38924);
			break;
		case 172:
			activatedValue = GetText(106973);
			break;
		case 173:
			activatedValue = GetText(106974);
			break;
		case 174:
			activatedValue = GetText(106975);
			break;
		case 175:
			activatedValue = GetText(106976);
			break;
		case 176:
			activatedValue = GetText(106977);
			break;
		case 177:
			activatedValue = GetText(106978);
			break;
		case 178:
			activatedValue = GetText(106979);
			break;
		case 179:
			activatedValue = GetText(106980);
			break;
		case 180:
			activatedValue = GetText(106981);
			break;
		case 181:
			activatedValue = GetText(106982);
			break;
		case 182:
			activatedValue = GetText(106983);
			break;
		case 183:
			activatedValue = GetText(106984);
			break;
		case 184:
			activatedValue = GetText(106985);
			break;
		case 185:
			activatedValue = GetText(106986);
			break;
		case 186:
			activatedValue = GetText(106987);
			break;
		case 187:
			activatedValue = GetText(27082) + " A";
			break;
		case 188:
			activatedValue = GetText(27082) + " B";
			break;
		case 189:
			activatedValue = GetText(106988);
			break;
		case 190:
			activatedValue = GetText(106989);
			break;
		case 191:
			activatedValue = GetText(106990);
			break;
		case 192:
			activatedValue = GetText(106991);
			break;
		case 193:
			activatedValue = GetText(106992);
			break;
		case 194:
			activatedValue = GetText(106993);
			break;
		case 195:
			activatedValue = GetText(106994);
			break;
		case 196:
			activatedValue = GetText(106995);
			break;
		case 197:
			activatedValue = GetText(106996);
			break;
		case 198:
			activatedValue = GetText(106997);
			break;
		case 199:
			activatedValue = GetText(106998);
			break;
		case 200:
			activatedValue = GetText(106999);
			break;
		case 201:
			activatedValue = GetText(107000);
			break;
		case 202:
			activatedValue = GetText(107001);
			break;
		case 203:
			activatedValue = GetText(107002);
			break;
		case 204:
			activatedValue = GetText(107003);
			break;
		case 205:
			activatedValue = GetText(107004);
			break;
		case 206:
			activatedValue = GetText(107005);
			break;
		case 207:
			activatedValue = GetText(107006);
			break;
		case 208:
			activatedValue = GetText(107007);
			break;
		case 209:
			activatedValue = GetText(107008);
			break;
		case 210:
			activatedValue = GetText(107009);
			break;
		case 211:
			activatedValue = GetText(107010);
			break;
		case 212:
			activatedValue = GetText(107011);
			break;
		case 213:
			activatedValue = GetText(107012);
			break;
		case 214:
			activatedValue = GetText(107013);
			break;
		case 215:
			activatedValue = GetText(107014);
			break;
		case 216:
			activatedValue = GetText(107015);
			break;
		case 217:
			activatedValue = GetText(107016);
			break;
		case 218:
			activatedValue = GetText(107017);
			break;
		case 219:
			activatedValue = GetText(107018);
			break;
		case 220:
			activatedValue = GetText(107019);
			break;
		case 221:
			activatedValue = GetText(107020);
			break;
		case 222:
			activatedValue = GetText(107021);
			break;
		case 223:
			activatedValue = GetText(107022);
			break;
		case 224:
			activatedValue = GetText(107023);
			break;
		case 225:
			activatedValue = GetText(107024);
			break;
		case 226:
			activatedValue = GetText(107025);
			break;
		case 227:
			activatedValue = GetText(107026);
			break;
		case 228:
			// Cases 228 and 230 share resource 30685 and are told apart only by the appended
			// letter.
			activatedValue = GetText(30685) + " A";
			break;
		case 229:
			activatedValue = GetText(107027);
			break;
		case 230:
			activatedValue = GetText(30685) + " B";
			break;
		case 231:
			activatedValue = GetText(107029);
			break;
		case 232:
			activatedValue = GetText(107030);
			break;
		case 233:
			activatedValue = GetText(107031);
			break;
		case 234:
			activatedValue = GetText(107032);
			break;
		case 235:
			activatedValue = GetText(107033);
			break;
		case 236:
			activatedValue = GetText(107034);
			break;
		case 237:
			activatedValue = GetText(107035);
			break;
		case 238:
			activatedValue = GetText(107036);
			break;
		case 239:
			activatedValue = GetText(107037);
			break;
		case 240:
			activatedValue = GetText(107038);
			break;
		case 241:
			activatedValue = GetText(107039);
			break;
		case 242:
			activatedValue = GetText(107040);
			break;
		case 243:
			activatedValue = GetText(107041);
			break;
		case 244:
			activatedValue = GetText(107042);
			break;
		case 245:
			activatedValue = GetText(107043);
			break;
		case 246:
			activatedValue = GetText(107044);
			break;
		case 247:
			activatedValue = GetText(107045);
			break;
		case 248:
			activatedValue = GetText(107046);
			break;
		case 249:
			activatedValue = GetText(107047);
			break;
		case 250:
			activatedValue = GetText(107048);
			break;
		case 251:
			activatedValue = GetText(107049);
			break;
		case 252:
			activatedValue = GetText(107050);
			break;
		case 253:
			activatedValue = GetText(107051);
			break;
		case 254:
			activatedValue = GetText(107052);
			break;
		case 255:
			activatedValue = GetText(107053);
			break;
		case 256:
			activatedValue = GetText(107054);
			break;
		case 257:
			activatedValue = GetText(107055);
			break;
		case 258:
			activatedValue = GetText(107056);
			break;
		case 259:
			activatedValue = GetText(107057);
			break;
		case 260:
			activatedValue = GetText(107058);
			break;
		case 261:
			activatedValue = GetText(107059);
			break;
		case 262:
			activatedValue = GetText(107060);
			break;
		case 263:
			activatedValue = GetText(107061);
			break;
		case 264:
			activatedValue = GetText(107062);
			break;
		case 265:
			activatedValue = GetText(107063);
			break;
		case 266:
			activatedValue = GetText(107064);
			break;
		case 267:
			activatedValue = GetText(107065);
			break;
		case 268:
			activatedValue = GetText(107066);
			break;
		case 269:
			activatedValue = GetText(107067);
			break;
		case 270:
			activatedValue = GetText(107068);
			break;
		case 271:
			activatedValue = GetText(107069);
			break;
		case 272:
			activatedValue = GetText(107070);
			break;
		case 273:
			activatedValue = GetText(107071);
			break;
		case 274:
			activatedValue = GetText(107072);
			break;
		case 275:
			activatedValue = GetText(107073);
			break;
		case 276:
			activatedValue = GetText(107074);
			break;
		case 277:
			activatedValue = GetText(107075);
			break;
		case 278:
			activatedValue = GetText(107076);
			break;
		case 279:
			activatedValue = GetText(107077);
			break;
		case 280:
			activatedValue = GetText(107078);
			break;
		case 281:
			activatedValue = GetText(107079);
			break;
		case 282:
			activatedValue = GetText(107080);
			break;
		case 283:
			activatedValue = GetText(107081);
			break;
		case 284:
			activatedValue = GetText(107082);
			break;
		case 285:
			activatedValue = GetText(107083);
			break;
		case 286:
			activatedValue = GetText(107084);
			break;
		case 287:
			activatedValue = GetText(107085);
			break;
		case 288:
			activatedValue = GetText(107086);
			break;
		case 289:
			activatedValue = GetText(107087);
			break;
		case 290:
			activatedValue = GetText(107088);
			break;
		case 291:
			activatedValue = GetText(107089);
			break;
		case 292:
			activatedValue = GetText(107090);
			break;
		case 293:
			activatedValue = GetText(107091);
			break;
		case 294:
			activatedValue = GetText(107092);
			break;
		case 295:
			activatedValue = GetText(107093);
			break;
		case 296:
			activatedValue = GetText(107094);
			break;
		case 297:
			activatedValue = GetText(107095);
			break;
		case 298:
			activatedValue = GetText(107096);
			break;
		case 299:
			activatedValue = GetText(107097);
			break;
		case 300:
			activatedValue = GetText(107098);
			break;
		case 301:
			activatedValue = GetText(107099);
			break;
		case 302:
			activatedValue = GetText(107100);
			break;
		case 303:
			activatedValue = GetText(107101);
			break;
		case 304:
			activatedValue = GetText(107102);
			break;
		case 305:
			activatedValue = GetText(107103);
			break;
		case 306:
			activatedValue = GetText(107104);
			break;
		case 307:
			activatedValue = GetText(107105);
			break;
		case 308:
			activatedValue = GetText(107106);
			break;
		default:
			// Any id without a case, for example 55, 56, 108 or anything above 308, yields an
			// empty string.
			activatedValue = "";
			break;
		}
		return activatedValue;

	}

	private String GetText(int id) {
		// Every description lookup goes through the callback passed to the constructor; what it
		// returns for an id depends entirely on that callback.
		return callback.getResource(id);
	}
}

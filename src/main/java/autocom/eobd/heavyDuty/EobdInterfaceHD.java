/*
 * Drives heavy-duty diagnostics over an EOBDInterface and turns its raw integer rows into result
 * objects for an EobdInterfaceHDCallback. openEOBDCommunication builds, creates and opens the
 * interface (or a demo one). After that, each reader method starts its own thread, which shows a
 * progress dialog, calls the matching interface reader, repacks each ECU's rows and hands the
 * array to the callback before hiding the dialog. Reader errors reach onError with the exception's
 * own code, or -1 for anything else. The eobdInterface field is shared by all these threads, so
 * readers depend on a finished open and do not expect a close running beside them. Data-list
 * sessions coordinate start, polling and stop through two boolean flags, and the class is also the
 * CarInterfaceCallback handed to the interface.
 */
package autocom.eobd.heavyDuty;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.eobd.EobdInterfaceCallback;
import autocom.eobd.heavyDuty.results.EOBDHDInt;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow3;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow4;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM1;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM21;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM5;
import autocom.eobd.heavyDuty.results.EOBDHDResultDTC;
import autocom.eobd.heavyDuty.results.EOBDHDResultFFP;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import autocom.eobd.heavyDuty.results.EOBDHDResultSystem;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM19;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM24;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiVIN;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;

import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.eobd.EOBDException;
import wow.eobd.EOBDExceptionHardwareNotFound;
import wow.eobd.EOBDExceptionProtocol;
import wow.eobd.EOBDExceptionUnknownProtocol;
import wow.eobd.EOBDHardware;
import wow.eobd.EOBDInterface;

/**
 * Implements CarInterfaceCallback so that openEOBDCommunication can pass this instance to
 * EOBDInterface.create. The inner Texts class supplies display strings for the codes and indexes
 * that the readers below deliver to the callback.
 */
public class EobdInterfaceHD implements CarInterfaceCallback, AdpConstants {
    /*
     * Display texts. Bracketed entries carry a phrase id and its default text.
     */
    public class Texts {
        // SPN -> text; its contents are not in this source (SPNDescr falls back to "---")
        private final java.util.Map<Integer, String> elements = new java.util.HashMap<Integer, String>();

        /**
         * Builds the ECU label from a "$" prefix and AdpTools.intToHex with a width of 2. Any
         * padding or letter case comes from that helper, not from this method.
         */
        public String ToECUString(int ecu) {
            return "$" + AdpTools.intToHex(ecu, 2);
        }

        /**
         * Unlike the other texts, this bracketed phrase is wrapped in parentheses, so it shows as
         * a parenthesised note.
         */
        public String NoInfo() {
            return "([4257|No information])";
        }

        public String NotValidValue() {
            return "[20253|Not valid value]";
        }

        public String HeadingInf() {
            return "[3400|Information]";
        }

        public String HeadingDtc() {
            return "[79491|Read Diagnostic Trouble Codes (DTCs)]";
        }

        public String HeadingFfp() {
            return "[78950|Freeze Frame Parameters]";
        }

        public String HeadingRtd() {
            return "[3964|Real Time Data]";
        }

        public String HeadingVei() {
            return "[80016|Vehicle Information]";
        }

        /**
         * Maps a one-byte source address to a label. Addresses 0x00 to 0x46 and 0xF8 to 0xFF are
         * matched one by one in the switch. Anything unmatched falls through to the two range
         * tests below. A few addresses share a phrase id and differ only by the appended "#1" or
         * "#2", for example 0x00 and 0x01 for the two engines.
         */
        public String ECUDescr(int ecuaddr) {
            switch (ecuaddr) {
                case 0x00:
                    return "[10250|Engine] #1";
                case 0x01:
                    return "[10250|Engine] #2";
                case 0x02:
                    return "[17573|Turbocharger]";
                case 0x03:
                    return "[2009|Transmission] #1";
                case 0x04:
                    return "[2009|Transmission] #2";
                case 0x05:
                    return "[79662|Shift Console - Primary]";
                case 0x06:
                    return "[79663|Shift Console - Secondary]";
                case 0x07:
                    return "[79441|Power TakeOff - (Main or Rear)]";
                case 0x08:
                    return "[78287|Axle - Steering]";
                case 0x09:
                    return "[78286|Axle - Drive] #1";
                case 0x0A:
                    return "[78286|Axle - Drive] #2";
                case 0x0B:
                    return "[10704|Brakes] - System Controller";
                case 0x0C:
                    return "[78344|Brakes - Steer Axle]";
                case 0x0D:
                    return "[78343|Brakes - Drive axle] #1";
                case 0x0E:
                    return "[78343|Brakes - Drive Axle] #2";
                case 0x0F:
                    return "[79568|Retarder - Engine]";
                case 0x10:
                    return "[79567|Retarder - Driveline]";
                case 0x11:
                    return "[790|Cruise Control]";
                case 0x12:
                    return "[30017|Fuel System]";
                case 0x13:
                    return "[79706|Steering Controller]";
                case 0x14:
                    return "[79715|Suspension - Steer Axle]";
                case 0x15:
                    return "[79714|Suspension - Drive Axle] #1";
                case 0x16:
                    return "[79714|Suspension - Drive Axle] #2";
                case 0x17:
                    return "[44079|Instrument Cluster]";
                case 0x18:
                    return "[79967|Trip Recorder]";
                case 0x19:
                    return "[79391|Passenger-Operator Climate Control]";
                case 0x1A:
                    return "[78556|Electrical Charging System]";
                case 0x1B:
                    return "[78185|Aerodynamic Control]";
                case 0x1C:
                    return "[80022|Vehicle Navigation]";
                case 0x1D:
                    return "[80023|Vehicle Security]";
                case 0x1E:
                    return "[42835|Electrical System]";
                case 0x1F:
                    return "[79695|Starter System]";
                case 0x20:
                    return "[79823|Tractor-Trailer Bridge #1]";
                case 0x21:
                    return "[78314|Body Controller]";
                case 0x22:
                    return "[78279|Auxiliary Valve Control]";
                case 0x23:
                    return "[79085|Hitch Control]";
                case 0x24:
                    return "[79442|Power TakeOff (Front or Secondary)]";
                case 0x25:
                    return "[79338|Off Vehicle Gateway]";
                case 0x26:
                    return "[80039|Virtual Terminal (in cab)]";
                case 0x27:
                    return "[79244|Management Computer #1]";
                case 0x28:
                    return "[78376|Cab Display]";
                case 0x29:
                    return "[79586|Retarder, Exhaust, Engine #1]";
                case 0x2A:
                    return "[79060|Headway Controller]";
                case 0x2B:
                    return "[79341|On-Board Diagnostic Unit]";
                case 0x2C:
                    return "[79587|Retarder, Exhaust, Engine #2]";
                case 0x2D:
                    return "[78569|Endurance Braking System]";
                case 0x2E:
                    return "[79094|Hydraulic Pump Controller]";
                case 0x2F:
                    return "[79716|Suspension - System Controller #1]";
                case 0x30:
                    return "[79421|Pneumatic - System Controller]";
                case 0x31:
                    return "[78374|Cab Controller - Primary]";
                case 0x32:
                    return "[78375|Cab Controller - Secondary]";
                case 0x33:
                    return "[79769|Tire Pressure Controller]";
                case 0x34:
                    return "[79102|Ignition Control Module] #1";
                case 0x35:
                    return "[79102|Ignition Control Module] #2";
                case 0x36:
                    return "[79642|Seat Controls]";
                case 0x37:
                    return "[79217|Lighting - Operator Controls]";
                case 0x38:
                    return "[79495|Rear Axle Steering Controller #1]";
                case 0x39:
                    return "[80006|Water Pump Controller]";
                case 0x3A:
                    return "[79392|Passenger-Operator Climate Control #2]";
                case 0x3B:
                    return "[79856|Transmission Display - Primary]";
                case 0x3C:
                    return "[79857|Transmission Display - Secondary]";
                case 0x3D:
                    return "[78911|Exhaust Emission Controller]";
                case 0x3E:
                    return "[80014|Vehicle Dynamic Stability Controller]";
                case 0x3F:
                    return "[32127|Oil Sensor]";
                case 0x40:
                    return "[79717|Suspension - System Controller #2]";
                case 0x41:
                    return "[79136|Information System Controller #1]";
                case 0x42:
                    return "[79487|Ramp Control]";
                case 0x43:
                    return "[78416|Clutch/Converter Controller]";
                case 0x44:
                    return "[19439|Auxiliary Heater] #1";
                case 0x45:
                    return "[19439|Auxiliary Heater] #2";
                case 0x46:
                    return "[78560|Electronic Engine Valve Controller]";
                case 0xF8:
                    return "[79564|Reserved for future use]";
                case 0xF9:
                    return "[79337|Off Board Diagnostic-Service Tool] #1";
                case 0xFA:
                    return "[79337|Off Board Diagnostic-Service Tool] #2";
                case 0xFB:
                    return "[79340|On-Board Data Logger]";
                case 0xFC:
                    return "[79562|Reserved for Experimental Use]";
                case 0xFD:
                    return "[79565|Reserved for OEM]";
                case 0xFE:
                    return "[79315|Null(Address)]";
                case 0xFF:
                    return "[78992|GLOBAL (All-Any Node)]";
            }
            // Only reached for addresses the switch did not match. For example, 0x50 lies in 0x47
            // to 0x7F and gets the reserved text, and 0x90 lies in 0x80 to 0xF7 and gets the
            // industry-group text.
            if ((ecuaddr >= 0x47) && (ecuaddr <= 0x7F)) {
                return "[79563|Reserved for future assignment by SAE]";
            } else if ((ecuaddr >= 0x80) && (ecuaddr <= 0xF7)) {
                return "[79135|Industry Group Specific]";
            }
            // Negative values and values above 0xFF, such as 0x100, end here. This fallback is two
            // dashes, while the other lookups in Texts return three.
            return "--";
        }

        public String NotSupported() {
            return "[3971|Not supported by the vehicle!]";
        }


        /**
         * The indexes run from 1 to 11; 0 and anything above 11 give "---". Entries 1 to 4 name
         * the same four lamps that getDM1 fills from row 0, Value0 to Value3. Entries 5 to 8 name
         * the four counters that getDM21 stores.
         */
        public String Information(int val) {
            switch (val) {
                case 1:
                    return "[3505|MIL status]";
                case 2:
                    return "[69725|RSL status]";
                case 3:
                    return "[78285|AWL status]";
                case 4:
                    return "[79459|PRL status]";
                case 5:
                    return "[78516|Distance while MIL activated (km)]";
                case 6:
                    return "[79760|Time run while MIL activated (min)]";
                case 7:
                    return "[78513|Distance since DTCs cleared (km)]";
                case 8:
                    return "[79761|Time since DTCs cleared (min)]";
                case 9:
                    return "[78166|Active DTCs]";
                case 10:
                    return "[79456|Previously active DTCs]";
                case 11:
                    return "[79334|OBD compliance]";
            }
            return "---";
        }

        /**
         * The indexes 1 to 3 match the TestNr values that getDM5 gives its continuously monitored
         * systems. So Continuously(result.TestNr) names each entry, and any other value gives
         * "---".
         */
        public String Continuously(int val) {
            switch (val) {
                case 1:
                    return "[4014|Misfire]";
                case 2:
                    return "[30017|Fuel system]";
                case 3:
                    return "[78433|Comprehensive component]";
            }
            return "---";
        }

        /**
         * The indexes 1 to 9 match the TestNr values that getDM5 gives its non-continuously
         * monitored systems. Index 0 and values above 9 give "---".
         */
        public String NonContinuously(int val) {
            switch (val) {
                case 1:
                    return "[78397|Catalyst]";
                case 2:
                    return "[4142|Heated catalyst]";
                case 3:
                    return "[78909|Evaporative system]";
                case 4:
                    return "[10662|Secondary air system]";
                case 5:
                    return "[78142|A/C system refrigerant]";
                case 6:
                    return "[79363|Oxygen sensor]";
                case 7:
                    return "[79364|Oxygen sensor heater]";
                case 8:
                    return "[30029|EGR system]";
                case 9:
                    return "[78418|Cold start aid system]";
            }
            return "---";
        }

        /**
         * The manufacturer range 520193 to 524286 is tested before the map. An SPN in that range
         * always gets the fixed text, even if the map held an entry for it. For example, 520193
         * returns "Manufacturer Assignable SPN" without a lookup, while an SPN missing from the
         * map gives "---".
         */
        public String SPNDescr(int spn) {
            if ((spn >= 520193) && (spn <= 524286)) {
                return "Manufacturer Assignable SPN";
            }
            var value = elements.get(spn);
            if (value != null) {
                return value;
            }
            return "---";
        }

        /**
         * Failure mode identifiers 0 to 21 and 31 have their own text.
         */
        public String FMIDescr(int fmi) {
            switch (fmi) {
                case 0:
                    return "[78480|Data valid but above normal operational range - most severe level]";
                case 1:
                    return "[78483|Data valid but below normal operational range - most severe level]";
                case 2:
                    return "[78473|Data erratic, intermittent or incorrect]";
                case 3:
                    return "[80040|Voltage above normal, high source]";
                case 4:
                    return "[80041|Voltage below normal, low source]";
                case 5:
                    return "[78463|Current below normal or open circuit]";
                case 6:
                    return "[78462|Current above normal or grounded circuit]";
                case 7:
                    return "[79268|Mechanical system not responding or out of adjustment]";
                case 8:
                    return "[78144|Abnormal frequency or pulse width or period]";
                case 9:
                    return "[78146|Abnormal update rate]";
                case 10:
                    return "[78145|Abnormal rate of change]";
                case 11:
                    return "[79627|Root cause not known]";
                case 12:
                    return "[78295|Bad intelligent device or component]";
                case 13:
                    return "[79359|Out of calibration]";
                case 14:
                    return "[79684|Special instructions]";
                case 15:
                    return "[78478|Data valid but above normal operating range - least severe level]";
                case 16:
                    return "[78479|Data valid but above normal operating range - moderately severe level]";
                case 17:
                    return "[78481|Data valid but below normal operating range - least severe level]";
                case 18:
                    return "[78482|Data valid but below normal operating range - moderately severe level]";
                case 19:
                    return "[79518|Received network data in error]";
                case 20:
                    return "[114153|Data Drifted High]";
                case 21:
                    return "[114154|Data Drifted Low]";
                case 31:
                    return "[78439|Condition exists]";
            }
            // 0x16 to 0x1E is 22 to 30 in decimal, the gap between the last listed code and 31. So
            // fmi 25 gives the reserved text, while 32 or -1 falls through to "---".
            if ((fmi >= 0x16) && (fmi <= 0x1E)) {
                return "[79566|Reserved for SAE assignment]";
            }
            return "---";
        }

        public String NoDTCs() {
            return "[79302|No DTCs]";
        }

        /**
         * The indexes 0 to 5 follow the order of the freeze-frame fields that GetFreezeFrameData
         * fills: torque mode, boost, engine speed, load, coolant temperature and vehicle speed.
         * Pass the same index to FreezeFrameParameterUnit to get the unit.
         */
        public String FreezeFrameParameter(int value) {
            switch (value) {
                case 0x0:
                    return "[78871|Engine torque mode]";
                case 0x1:
                    return "[40183|Boost pressure]";
                case 0x2:
                    return "[32964|Engine speed]";
                case 0x3:
                    return "[78798|Engine percent load]";
                case 0x4:
                    return "[10264|Engine coolant temperature]";
                case 0x5:
                    return "[10253|Vehicle speed]";
            }
            return "---";
        }

        /**
         * Index 0 returns an empty unit, because torque mode is a code that EngineTorqueMode turns
         * into text, not a measured quantity. An index outside 0 to 5 gives "---", not an empty
         * string.
         */
        public String FreezeFrameParameterUnit(int value) {
            switch (value) {
                case 0x0:
                    return "";
                case 0x1:
                    return "[20124|kPa]";
                case 0x2:
                    return "[20018|rpm]";
                case 0x3:
                    return "[20026|%]";
                case 0x4:
                    return "[20009|C]";
                case 0x5:
                    return "[20027|km/h]";
            }
            return "---";
        }

        /**
         * Covers all sixteen values of a 4-bit field, 0x0 to 0xF, with 0xC and 0xD sharing the
         * "Not defined" phrase. Anything wider than four bits gives "---".
         */
        public String EngineTorqueMode(int value) {
            switch (value) {
                case 0x0:
                    return "[79229|Low idle governor/no request]";
                case 0x1:
                    return "[78164|Accelerator pedal/operator selection]";
                case 0x2:
                    return "[790|Cruise control]";
                case 0x3:
                    return "[79481|PTO governor]";
                case 0x4:
                    return "[79623|Road speed governor]";
                case 0x5:
                    return "[78220|ASR control]";
                case 0x6:
                    return "[79850|Transmission control]";
                case 0x7:
                    return "[15803|ABS control]";
                case 0x8:
                    return "[21616|Torque limiting]";
                case 0x9:
                    return "[79080|High speed governor]";
                case 0xA:
                    return "[78346|Braking system]";
                case 0xB:
                    return "[79546|Remote accelerator]";
                case 0xC:
                    return "[42695|Not defined]";
                case 0xD:
                    return "[42695|Not defined]";
                case 0xE:
                    return "[2148|Other]";
                case 0xF:
                    return "[23203|Not available]";
            }
            return "---";
        }

        /**
         * DataParamDescr, DataParamAcronym, DataParamInfo and DataParamUnit share one index from
         * 0x0 to 0xA. Each index names one field that the real-time readers fill, so the four
         * methods together describe a single value.
         */
        public String DataParamDescr(int param) {
            switch (param) {
                case 0x0:
                    return "[32089|Accelerator pedal position] 1";
                case 0x1:
                    return "[78800|Engine percent load at current speed]";
                case 0x2:
                    return "[79410|Percent torque]";
                case 0x3:
                    return "[32964|Engine speed]";
                case 0x4:
                    return "[78280|Average catalyst reagent consumption]";
                case 0x5:
                    return "[78422|Commanded catalyst reagent consumption]";
                case 0x6:
                    return "[78575|Engine actual ignition timing]";
                case 0x7:
                    return "[10264|Engine coolant temperature]";
                case 0x8:
                    return "[80034|Wheel-based vehicle speed]";
                case 0x9:
                    return "[78887|Engine turbocharger boost pressure]";
                case 0xA:
                    return "[78748|Engine intake manifold 1 temperature]";
            }
            return "---";
        }

        /**
         * Groups the parameter indexes by the reader that delivers them. 0 and 1 come from
         * getEEC2, 2 and 3 from getEEC1, and 4 and 5 from getSCR1. 6 comes from getIT6, 7 from
         * getET1, 8 from getCCVS, and 9 and 10 from getIC1.
         */
        public String DataParamAcronym(int param) {
            switch (param) {
                case 0x0:
                case 0x1:
                    return "[78555|EEC2]";
                case 0x2:
                case 0x3:
                    return "[78554|EEC1]";
                case 0x4:
                case 0x5:
                    return "[79639|SCR1]";
                case 0x6:
                    return "[79147|IT6]";
                case 0x7:
                    return "[78908|ET1]";
                case 0x8:
                    return "[78401|CCVS]";
                case 0x9:
                case 0xA:
                    return "[79100|IC1]";
            }
            return "---";
        }

        /**
         * Some entries are bracketed phrases and others are plain English text with no phrase id.
         */
        public String DataParamInfo(int param) {
            switch (param) {
                case 0x0:
                    return "The ratio of actual position of the analog engine speed/torque request input device (such as an accelerator pedal or throttle lever) to the maximum position of the input device.";
                case 0x1:
                    return "The ratio of actual engine percent torque (indicated) to maximum indicated torque available at the current engine speed, clipped to zero torque during engine braking.";
                case 0x2:
                    return "The calculated output torque of the engine. The data is transmitted in indicated torque as a percent of reference engine torque. The engine percent torque value will not be less than zero and it includes the torque developed in the cylinders required to overcome friction.";
                case 0x3:
                    return "Actual engine speed which is calculated over a minimum crankshaft angle of 720 degrees divided by the number of cylinders.";
                case 0x4:
                    return "Measured use of reagent by a Selective Catalytic Reduction system for exhaust emission control, averaged over the previous 15 hours of engine operation.";
                case 0x5:
                    return "This parameter transmits the amount of reagent that the emissions control system has requested to be used, averaged over the past 15 hours of engine operation.";
                case 0x6:
                    return "The actual ignition timing at the current engine conditions. This parameter may or may not be equal to one of the desired timing parameters, depending on the status of the engine.";
                case 0x7:
                    return "[79733|Temperature of liquid found in engine cooling system.]";
                case 0x8:
                    return "[79687|Speed of the vehicle as calculated from wheel or tailshaft speed.]";
                case 0x9:
                    return "Gage pressure of air measured downstream on the compressor discharge side of the turbocharger.";
                case 0xA:
                    return "Temperature of pre-combustion air found in intake manifold of engine air supply system.";
            }
            return "---";
        }

        /**
         * Index 6 returns a phrase id with an empty default text, so ignition timing has no unit
         * unless that phrase supplies one.
         */
        public String DataParamUnit(int param) {
            switch (param) {
                case 0x0:
                case 0x1:
                case 0x2:
                    return "[20026|%]";
                case 0x3:
                    return "[20018|rpm]";
                case 0x4:
                case 0x5:
                    return "[20030|l/h]";
                case 0x6:
                    return "[20031|]";
                case 0x7:
                case 0xA:
                    return "[20009|C]";
                case 0x8:
                    return "[20027|km/h]";
                case 0x9:
                    return "[20124|kPa]";
            }
            return "---";
        }

        public String OutOfRange() {
            return "[79360|Out of range]";
        }

        public String CVN() {
            return "[78393|Calibration verification number]";
        }

        public String CalId() {
            return "[78387|Calibration identification]";
        }

        /**
         * Decodes the SupportType that getVeiFromDM24 stores, from 1 to 3. Any other value,
         * including 0, gives the NotValidValue text rather than "---".
         */
        public String SPNSupportType(int value) {
            switch (value) {
                case 1:
                    return "[78912|Expanded freeze frame]";
                case 2:
                    return "[78477|Data stream]";
                case 3:
                    return "[78913|Expanded freeze frame & Data stream]";
            }
            return NotValidValue();
        }

    }
    /**
     * Set only through setDemoMode and passed on to EOBDInterface.setDemoMode when a demo
     * connection is opened.
     */
    private String demofile;
    private final String OBD_COMPLIANCE_1 = "OBD II (California Air Resources Board)";
    private final String OBD_COMPLIANCE_2 = "OBD (Federal, EPA)";
    private final String OBD_COMPLIANCE_3 = "OBD and OBD II";
    private final String OBD_COMPLIANCE_4 = "OBD I";
    private final String OBD_COMPLIANCE_5 = "Not intended to meet OBD II requirements";
    private final String OBD_COMPLIANCE_6 = "EOBD";
    private final String OBD_COMPLIANCE_7 = "EOBD and OBD II";
    private final String OBD_COMPLIANCE_8 = "EOBD and OBD";
    private final String OBD_COMPLIANCE_9 = "EOBD, OBD and OBD II";
    private final String OBD_COMPLIANCE_10 = "JOBD";
    private final String OBD_COMPLIANCE_11 = "JOBD and OBD II";
    private final String OBD_COMPLIANCE_12 = "JOBD and EOBD";
    private final String OBD_COMPLIANCE_13 = "JOBD, EOBD and OBD II";
    private final String OBD_COMPLIANCE_14 = "Heavy Duty Vehicles (EURO IV) B1";
    private final String OBD_COMPLIANCE_15 = "Heavy Duty Vehicles (EURO V) B2";
    private final String OBD_COMPLIANCE_16 = "Heavy Duty Vehicles (EURO EEC) C (gas engines)";

    /**
     * Read only by openEOBDCommunication. When it is true, that method builds a demo interface on
     * the caller's thread and skips the hardware path entirely.
     */
    private boolean demoMode;

	/**
	 * Texts for compliance codes 17 to 23, which getDM5 stores for those codes. OBD_COMPLIANCE_NA
	 * is stored for any code that switch does not list.
	 */
	private final String	OBD_COMPLIANCE_17															= "Engine Manufacturer Diagnostics (EMD)";
	private final String	OBD_COMPLIANCE_18															= "Engine Manufacturer Diagnostics Enhanced (EMD+)";
	private final String	OBD_COMPLIANCE_19															= "Heavy Duty/On-Board Diagnostics Partial (CARB CCR 1971.1)";
	private final String	OBD_COMPLIANCE_20															= "Heavy Duty/On-Board Diagnostics (CARB CCR 1971.1)";
	private final String	OBD_COMPLIANCE_21															= "World Wide Harmonized OBD";
	private final String	OBD_COMPLIANCE_22															= "OBD II (California Air Resources Board 2007/2008 revisions)";
	private final String	OBD_COMPLIANCE_23															= "Heavy Duty Vehicles (EURO IV / V, revisions specified in 2005 and 2006)";
	private final String	OBD_COMPLIANCE_NA															= "Not valid value";
	
	/**
	 * True only when the system property "debug.EOBDAbstraction" is exactly "1". If the property
	 * is missing or holds any other value, it stays false.
	 */
	boolean debugMessage = false;
	
    int commNr = 1;
    int baudRate = 9600;

    /**
     * The single live interface. It is null until an open succeeds and after a close completes.
     * The open and close threads replace it, while every reader thread reads it without a null
     * check.
     */
    EOBDInterface eobdInterface = null;

	/**
	 * Receives every result, error, status and dialog request that the worker threads produce.
	 */
	EobdInterfaceHDCallback hdcallback = null;
	
    /**
     * Passed to each new EOBDInterface, and also the target of the forwarded updateDialog and
     * onBatteryStatus calls.
     */
    private EobdInterfaceCallback callback;
	
	private SerialCommunicationDriver usedDriver = null;
	private SerialPortInfo[] usedCommPorts = null;   
	private SerialPortInfo usedCommPort = null; 
	private int usedBaudRate = 0;
	private EOBDHardware usedEobdDriver = null;    
    
	private Thread dataListThread = null;
	/**
	 * Created empty here and emptied by stopDatalists once the interface has stopped its data
	 * lists.
	 */
	private Vector addedDatalists = null;
	
    /**
     * Both callbacks are stored as given and later called without null checks. Both need to be
     * usable before any open or reader method runs.
     */
    public EobdInterfaceHD(EobdInterfaceHDCallback hdcallback, EobdInterfaceCallback callback)
    {
    	debugMessage = "1".equals(System.getProperty("debug.EOBDAbstraction"));
        this.hdcallback = hdcallback;
        this.callback = callback;
        addedDatalists = new Vector();
    }


	/**
	 * Returns an empty string whenever no interface exists, for example before the first open or
	 * after closeEOBDCommunication.
	 */
	public String getCommunicationLog()
	{
		return eobdInterface != null ? eobdInterface.getCommunicationLog() : "";
	}
	
	
	/**
	 * Returns at once in the non-demo case. Connection, dialogs and status reporting all happen on
	 * a new thread, and the outcome arrives only through hdcallback.onCommunicationStatus or
	 * setISO15765. hardware must be non-null, since it is switched to heavy-duty mode before the
	 * thread starts.
	 */
	public void openEOBDCommunication(SerialPortInfo [] commPorts, boolean withUserInteraction, EOBDHardware hardware) 
	{
        // The demo path ignores commPorts and withUserInteraction and does not call create or
        // open. It reports status 0 once the demo interface is built, and status 4 if building it
        // throws anything.
        if (demoMode) {
            try{
                eobdInterface = new EOBDInterface(hardware, callback);
                eobdInterface.setDemoMode(demoMode, demofile);
                hdcallback.hideDialog();
                hdcallback.onCommunicationStatus(0);

            }
            catch (Exception ex)  {
                System.out.println("[EobdInterfaceHD]Failed to create demo instance");
                hdcallback.onCommunicationStatus(4);
            }
            return;
        }
        

        // enable HeavyDuty mode
		hardware.setHeavyDuty(true);
		
		// Copies the arguments and this into finals so that the anonymous Runnable can use them.
		// Inside that Runnable, this would refer to the Runnable and not to this class.
		final EOBDHardware _eobdDriver = hardware;
		final boolean _showDialog = withUserInteraction;
		final SerialPortInfo [] _ports = commPorts;
		final EobdInterfaceHD ui_callback = this;

		Runnable r = new Runnable()
                {
                    public void run() {
                        try
                        {

                            // Only with user interaction: a blocking wizard dialog offers #next#
                            // in the third button slot and #cancel# in the fourth.
                            if (_showDialog) {
                                InputResult result = hdcallback.showDialog(
                                        true, 
                                        true, 
                                        1, 
                                        null, 
                                        null, 
                                        null, 
                                        new Button("#next#"),
                                        new Button("#cancel#"),
                                        3, 
                                        0);
                                // An input of 4, the slot holding #cancel#, hides the dialog and
                                // ends the attempt with status 5. In that case no interface is
                                // touched.
                                if (result.input == 4)
                                {
                                    hdcallback.hideDialog();
                                    hdcallback.onCommunicationStatus(5);
                                    return;
                                }
                                // This non-blocking dialog stays up while the connection is built.
                                // It is hidden after a successful open, or replaced by the dialog
                                // with the OK button when an exception is caught.
                                hdcallback.showDialog(
                                        false/*block*/, 
                                        false/*closeAfterUserAction*/, 
                                        4, 
                                        null, 
                                        null, 
                                        null,  
                                        null, 
                                        null,
                                        0,
                                        0);
                            }


                            // Any previous interface is closed and destroyed in separate try
                            // blocks, so a failing close still lets destroy run. The field is then
                            // cleared, followed by a two-second pause before the replacement is
                            // built.
                            if (eobdInterface != null)
                            {
                                try
                                {
                                    eobdInterface.close();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                try
                                {
                                    eobdInterface.destroy();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                eobdInterface = null;
                                Thread.sleep(2000);
                            }


                            // create receives this instance, so dialog and battery events from the
                            // interface arrive in the CarInterfaceCallback methods below. create
                            // runs before open, which receives the port list.
                            eobdInterface = new EOBDInterface(_eobdDriver, callback);
                            eobdInterface.create(ui_callback);
                            eobdInterface.open(_ports);

                            if (_showDialog) {
                                hdcallback.hideDialog();
                            }
                            // Heavy-duty mode was switched on before the thread started. If the
                            // hardware no longer reports it after open, the callback is told to
                            // switch to ISO 15765 instead of receiving status 0.
                            if (!_eobdDriver.isHeavyDuty()) {
                                hdcallback.setISO15765();
                            } else {
                                hdcallback.onCommunicationStatus(0);
                            }
                        }
                        
                        catch (EOBDExceptionHardwareNotFound ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(4);
                        }
                        catch (EOBDExceptionUnknownProtocol ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(2);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(1);
                        }
                    }
                 };
        // The thread is not kept, so callers cannot join it. A reader called before the status
        // callback arrives may find eobdInterface still null or still the old instance.
        Thread t = new Thread(r);
        t.start();

	}


	/**
	 * Unlike the other methods, this one blocks. The close runs on a new thread, but join waits
	 * for it, so the interface is gone when the call returns unless close or destroy threw.
	 * Exceptions from join are ignored.
	 */
	public void closeEOBDCommunication()
	{

		Runnable r = new Runnable()
		{
			public void run()
			{

				try
				{
					if (eobdInterface!=null)
					{
						eobdInterface.close();
	                	eobdInterface.destroy();
		                eobdInterface = null;
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		};
		try
		{
			Thread t = new Thread(r);
			t.start();
			t.join();
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Collects lamp states per ECU and delivers them through onDM1. For each ECU, row 0 holds the
	 * MIL, RSL, AWL and PRL status in Value0 to Value3, and row 1 holds their flash states in the
	 * same order. Each values[i] needs at least two rows, or the index error ends in onError(-1).
	 */
	public void getDM1()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					// Opens the same non-blocking progress dialog that the other readers use, with
					// wizard id 50005, before the bus request starts.
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
											null, 0, 0);
					EOBDHDIntRow4 [][] values = null;
					EOBDHDResultDM1 retArr [] = null;
					try
					{
						values = eobdInterface.getDM1();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					// A null result sends no onDM1 call at all, but the progress dialog is still
					// hidden. An empty array still produces an onDM1 call with an empty array.
					if (values!=null)
					{
						retArr = new EOBDHDResultDM1[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM1();
							EOBDHDIntRow4 row = values[i][0];
							retArr[i].ECU = row.ECU;
							retArr[i].MILStatus = row.Value0;
							retArr[i].RSLStatus = row.Value1;
							retArr[i].AWLStatus = row.Value2;
							retArr[i].PRLStatus = row.Value3;
							row = values[i][1];
							retArr[i].MILFlash = row.Value0;
							retArr[i].RSLFlash = row.Value1;
							retArr[i].AWLFlash = row.Value2;
							retArr[i].PRLFlash = row.Value3;
						}
						hdcallback.onDM1(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Reads the same message as getDM1 but delivers it through getDTCs, as one lamp summary and
	 * one DTC per ECU via onDTCs, not as raw lamp states.
	 */
	public void getDM1DTC()
	{
		getDTCs(1);
	}

	public void getDM2()
	{
		getDTCs(2);
	}
	
	
	/**
	 * Builds one readiness summary per ECU. Row 0 holds the active and previously active DTC
	 * counts, row 1 the compliance code, rows 2 to 4 the three continuous monitors and rows 5 to
	 * 13 the nine non-continuous ones. So each values[i] needs at least 14 rows, or the index
	 * error ends in onError(-1).
	 */
	public void getDM5()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
							null, 0, 0);
					EOBDHDIntRow [][] values = null;
					EOBDHDResultDM5 retArr [] = null;
					try
					{
						values = eobdInterface.getDM5();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					
					if (values!=null)
					{
						retArr = new EOBDHDResultDM5[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM5();
							// row is advanced step by step. It reaches 1 for the compliance code,
							// 4 after the first loop's three increments and 13 after the second
							// loop's nine.
							int row =0;
							EOBDHDIntRow temp = values[i][row];
							retArr[i].ECU = temp.ECU;
							retArr[i].ActiveDTCs = temp.Value0;
							retArr[i].PrevActiveDTCs = temp.Value1;
							row++;
							temp = values[i][row];
							// Compliance codes 1 to 23 become fixed texts. Any other value, such
							// as 0 or 24, stores OBD_COMPLIANCE_NA.
							switch(temp.Value0)
							{
								case 1:
									retArr[i].OBDCompliance = "OBD II (California Air Resources Board)";
									break;
								case 2:
									retArr[i].OBDCompliance = "OBD (Federal, EPA)";
									break;
								case 3:
									retArr[i].OBDCompliance = "OBD and OBD II";
									break;
								case 4:
									retArr[i].OBDCompliance = "OBD I";
									break;
								case 5:
									retArr[i].OBDCompliance = "Not intended to meet OBD II requirements";
									break;
								case 6:
									retArr[i].OBDCompliance = "EOBD";
									break;
								case 7:
									retArr[i].OBDCompliance = "EOBD and OBD II";
									break;
								case 8:
									retArr[i].OBDCompliance = "EOBD and OBD";
									break;
								case 9:
									retArr[i].OBDCompliance = "EOBD, OBD and OBD II";
									break;
								case 10:
									retArr[i].OBDCompliance = "JOBD";
									break;
								case 11:
									retArr[i].OBDCompliance = "JOBD and OBD II";
									break;
								case 12:
									retArr[i].OBDCompliance = "JOBD and EOBD";
									break;
								case 13:
									retArr[i].OBDCompliance = "JOBD, EOBD and OBD II";
									break;
								case 14:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO IV) B1";
									break;
								case 15:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO V) B2";
									break;
								case 16:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO EEC) C (gas engines)";
									break;
								case 17:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_17;
									break;
								case 18:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_18;
									break;
								case 19:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_19;
									break;
								case 20:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_20;
									break;
								case 21:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_21;
									break;
								case 22:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_22;
									break;
								case 23:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_23;
									break;
									
								default:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_NA;									
							}
							// Only monitors whose Value0 is 1 are kept, with Value1 copied to
							// Completed. TestNr keeps the monitor's position from 1 to 3, so
							// Texts.Continuously can name it. For example, Value0 flags of 1, 0
							// and 1 on rows 2 to 4 give two entries with TestNr 1 and 3, and
							// ContinuouslyCount 2.
							Vector tempVector = new Vector();
							for (int testNr =1; testNr<=3; testNr++)
							{
								row++;
								temp = values[i][row];
								if (temp.Value0==1)
								{
									EOBDHDResultSystem tempContinuously = new EOBDHDResultSystem();
									tempContinuously.TestNr = testNr;
									tempContinuously.Completed = temp.Value1;
									tempVector.add( tempContinuously);
								}
					
							}
							retArr[i].ContinuouslySystems = new EOBDHDResultSystem[tempVector.size()];
							for (int n=0; n<tempVector.size(); n++)
							{
								retArr[i].ContinuouslySystems[n] = (EOBDHDResultSystem)tempVector.elementAt(n);
								
							}
							
							retArr[i].ContinuouslyCount = tempVector.size();
							// The vector is reused for the non-continuous pass. The array has
							// already been filled from it, so clearing it does not affect
							// ContinuouslySystems.
							tempVector.clear();
							
							// Same filtering over the nine non-continuous monitors. TestNr runs
							// from 1 to 9 and matches Texts.NonContinuously. For example,
							// supported flags only on rows 5 and 12 give TestNr 1 and 8.
							for (int testNr =1; testNr<=9; testNr++)
							{
								row++;
								temp = values[i][row];
								if (temp.Value0==1)
								{
									EOBDHDResultSystem tempNonContinuously = new EOBDHDResultSystem();
									tempNonContinuously.TestNr = testNr;
									tempNonContinuously.Completed = temp.Value1;
									tempVector.add( tempNonContinuously);
								}
					
							}

							retArr[i].NonContinuouslySystems = new EOBDHDResultSystem[tempVector.size()];
							for (int n=0; n<tempVector.size(); n++)
							{
								retArr[i].NonContinuouslySystems[n] = (EOBDHDResultSystem)tempVector.elementAt(n);
								
							}
							
							retArr[i].NonContinuouslyCount = tempVector.size();
						}

						hdcallback.onDM5(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	public void getDM6()
	{
		getDTCs(6);
	}
	
	public void getDM12()
	{
		getDTCs(12);
	}
	
	/**
	 * Each ECU has one flat row. Value0 and Value1 are stored as MIL distance and distance since
	 * clear, and Value2 and Value3 as MIL time and time since clear. This pairing differs from the
	 * order of Texts.Information entries 5 to 8, so match them by field name, not by position.
	 */
	public void getDM21()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
							null, 0, 0);
					EOBDHDIntRow4 [] values = null;
					EOBDHDResultDM21 retArr [] = null;
					try
					{
						values = eobdInterface.getDM21();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					
					if (values!=null)
					{
						retArr = new EOBDHDResultDM21[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM21();
							retArr[i].ECU = values[i].ECU;
							retArr[i].MILDistance = values[i].Value0;
							retArr[i].DTCDistance = values[i].Value1;
							retArr[i].MILTime = values[i].Value2;
							retArr[i].DTCTime = values[i].Value3;

						}
						hdcallback.onDM21(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}	

	public void getDM23()
	{
		getDTCs(23);
	}

	/**
	 * Any exception from the interface, including a null eobdInterface, is reported as
	 * onClearDTCs(false) rather than through onError. The dm number goes to the interface
	 * unchanged.
	 */
	public void clearDTCs(int dm) {
		final int _dm = dm;
		Runnable r = new Runnable() {
			public void run() {
				try {
					hdcallback.showDialog(false,
							false, 50005, null, null,
							null, null, null, 0, 0);
					boolean success = true;
					try {
						eobdInterface.clearDTCs(_dm);
					} catch(Exception ex) {
						success = false;
					}
					
					hdcallback.onClearDTCs(success);
					hdcallback.hideDialog();				
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}
	
	/// <summary>
	/// Read DTCs.
	/// </summary>
	private void getDTCs(int dm) {
		final int _dm = dm;
		Runnable r = new Runnable() {
			public void run() {
				try {
					hdcallback.showDialog(false,
							false, 50005, null, null,
							null, null, null, 0, 0);				
					EOBDHDIntRow4[][] values = null;
					EOBDHDResultDTC[] retArr = null;
					try {
						// Only 1, 2, 6, 12 and 23 select a reader. Any other number throws here,
						// and the exception carries the DM number in its message and reaches
						// onError.
						switch(_dm) {
						case 1:
							values = eobdInterface.getDM1();
							break;
						case 2:
							values = eobdInterface.getDM2();
							break;
						case 6:
							values = eobdInterface.getDM6();
							break;
						case 12:
							values = eobdInterface.getDM12();
							break;
						case 23:
							values = eobdInterface.getDM23();
							break;
						default:
							throw new EOBDExceptionProtocol(4, "DM" + _dm + " failed. Unsupported command", "");						
						}
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
				
					// Unlike the other readers, a null result is still delivered, as onDTCs(dm,
					// null), so the caller can tell "no data" apart from an error.
					if (values == null) {
						hdcallback.onDTCs(_dm, null);
						return;
					}
					
					int count = values.length;
					retArr	= new EOBDHDResultDTC[count];

					// collect data
					String lampstr = "";

					int rslstatus = -1; //rsl
					int milstatus = -1; //mil
					
					int milflash = -1;
					int rslflash = -1; //rsl
					int awlflash = -1; //awl
					int prlflash = -1; //prl

					// lampstr and the status and flash variables live outside the loop. Every
					// branch below assigns lampstr, so no value carries over from one ECU to the
					// next.
					EOBDHDIntRow4 eOBDIntRow4;
                    for(int i = 0; i < count; i++)
                    {
                        switch (_dm)
                        {
                            // For these messages, the lamp text is the first lit lamp in the order
                            // RSL, AWL, PRL, and the MIL in Value0 is not consulted. "OFF" needs
                            // all three to equal 0; any other unlit mix gives "N/A". For example,
                            // RSL 0, AWL 1 gives "AWL", and RSL 0, AWL 0, PRL 3 gives "N/A".
                            case 1:
                            case 2:
                            case 6:
                                eOBDIntRow4 = values[i][0];

                                rslstatus = eOBDIntRow4.Value1;
                                if (rslstatus == 1)
                                    lampstr = "RSL";
                                else
                                {
                                    int awlstatus = eOBDIntRow4.Value2;
                                    if (awlstatus == 1)
                                        lampstr = "AWL";
                                    else
                                    {
                                        int prlstatus = eOBDIntRow4.Value3;
                                        if (prlstatus == 1)
                                            lampstr = "PRL";
                                        else
                                        {
                                            if (rslstatus == 0 && awlstatus == 0 && prlstatus == 0)
                                                lampstr = "OFF";
                                            else
                                                lampstr = "N/A";
                                        }
                                    }
                                }

                                // An unlit or unknown state gets no flash suffix, and row 1 is not
                                // read for that ECU.
                                if (lampstr.equals("OFF") || lampstr.equals("N/A"))
                                    break;

                                eOBDIntRow4 = values[i][1];

                                // The flash suffix is "**" for a value of 1 and "*" for 0. The RSL
                                // flash column is tested first, and the next column only when the
                                // previous one is neither 0 nor 1. For example, RSL flash 3 and
                                // AWL flash 1 turn "AWL" into "AWL**".
                                rslflash = eOBDIntRow4.Value1;

                                if (rslflash == 1)
                                    lampstr += "**";
                                else if (rslflash == 0)
                                    lampstr += "*";
                                else
                                {
                                    awlflash = eOBDIntRow4.Value2;
                                    if (awlflash == 1)
                                        lampstr += "**";
                                    else if (awlflash == 0)
                                        lampstr += "*";
                                    else
                                    {
                                        prlflash = eOBDIntRow4.Value3;
                                        if (prlflash == 1)
                                            lampstr += "**";
                                        else if (prlflash == 0)
                                            lampstr += "*";
                                    }
                                }
                                break;
                            // DM12 and DM23 use only the MIL in Value0. For example, MIL 1 with
                            // flash 0 gives "ON*", and MIL 0 gives "OFF" without reading row 1.
                            // Any value other than 0 or 1 gives "N/A".
                            case 12:
                            case 23:

                                eOBDIntRow4 = values[i][0];
                                milstatus = eOBDIntRow4.Value0;
                                if (milstatus == 1)
                                {
                                    lampstr = "ON";
                                    eOBDIntRow4 = values[i][1];

                                    milflash = eOBDIntRow4.Value0;
                                    if (milflash == 1)
                                        lampstr += "**";
                                    else if (milflash == 0)
                                        lampstr += "*";
                                }
                                else if (milstatus == 0)
                                    lampstr = "OFF";
                                else
                                    lampstr = "N/A";
                                break;
                        }

                        retArr[i] = new EOBDHDResultDTC();

                        retArr[i].Lamp = lampstr;

                        // Row 2 always carries the ECU address, SPN, FMI and occurrence count in
                        // ECU and Value0 to Value2. So each values[i] needs three rows here, and
                        // each ECU contributes exactly one DTC.
                        eOBDIntRow4 = values[i][2];

                        retArr[i].ECU = eOBDIntRow4.ECU;
                        retArr[i].SPN = eOBDIntRow4.Value0;                        
                        retArr[i].FMI = eOBDIntRow4.Value1;
                        retArr[i].OC = eOBDIntRow4.Value2;                      
                    }

					hdcallback.onDTCs(_dm, retArr);								
                    hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}
	/// <summary>
	/// Method retrieves array of EEC2 rows. 
	/// </summary>
	public void getEEC2()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getEEC2();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    // A null result skips the callback, so onEEC2 is never called with null. An
                    // empty array still produces a call.
                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].AcceleratorPedalPosition1 = values[i].Value0;
                            retArr[i].EnginePercentLoadAtCurrentSpeed = values[i].Value1;
                        }
                        hdcallback.onEEC2(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      
	/// <summary>
	/// Method retrieves array of EEC1 rows. 
	/// </summary>
	public void getEEC1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getEEC1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].ActualEnginePercentTorque = values[i].Value0;
                            retArr[i].EngineSpeed = values[i].Value1;
                        }
                        hdcallback.onEEC1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      		
	/// <summary>
    /// Method retrieves array of SCR1 rows. 
    /// </summary>
	public void getSCR1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getSCR1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].AverageCatalystReagentConsumption = values[i].Value0;
                            retArr[i].CommandedCatalystReagentConsumption = values[i].Value1;
                        }
                        hdcallback.onSCR1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}   
	
	/// <summary>
	/// Method retrieves array of IT6 rows. 
	/// </summary>
	public void getIT6()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getIT6();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineActualIgnitionTiming = values[i].Value0;
                        }
                        hdcallback.onIT6(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      
	
	/// <summary>
	/// Method retrieves array of ET1 rows. 
	/// </summary>
	public void getET1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values =eobdInterface.getET1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineCoolantTemperature = values[i].Value0;
                        }
                        hdcallback.onET1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}    
	
	/// <summary>
	/// Method retrieves array of CCVS rows. 
	/// </summary>
	public void getCCVS()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getCCVS();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].WheelBasedVehicleSpeed = values[i].Value0;
                        }
                        hdcallback.onCCVS(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}   
	

	/// <summary>
	/// Method retrieves array of IC1 rows. 
	/// </summary>
	public void getIC1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getIC1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineTurbochargerBoostPressure = values[i].Value0;
                            retArr[i].EngineIntakeManifold1Temperature = values[i].Value1;
                        }
                        hdcallback.onIC1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}    

	/**
	 * Ends any running session before the new one starts on the given PGN. It raises
	 * stoppingDatalists, waits for dataListsRunning to fall, then lowers the stop flag and raises
	 * the running flag before asking the interface to start. onDataListsStarted follows only when
	 * that start call returns normally.
	 */
	public void startDatalistSession(final int PGN) {
		final int _PGN = PGN;
		Runnable r = new Runnable() {@Override
			public void run() {
			try {			
				try{
					stoppingDatalists = true;
					int times = 0;
					// give a pending value request about one second to notice the stop
					while(dataListsRunning) {
						try {
							Thread.sleep(10);
							// times is incremented before the test, so the wait gives up after 101
							// sleeps of 10 ms, a little over one second. Only a
							// requestDatalistValues thread that sees the stop flag clears
							// dataListsRunning, so with no request running, a session still marked
							// as running always waits out the full time.
							if(++times > 100) {
								break;
							}
							System.out.println(".");
						}
						catch(InterruptedException e) {}
					}
					System.out.println(".....datalists stopped");
					stoppingDatalists = false;
					// The running flag is set before startDataListSessionHD is called, so a
					// request started during the start call is not refused.
					dataListsRunning = true;
					eobdInterface.startDataListSessionHD(_PGN);
					hdcallback.onDataListsStarted();
				}catch(EOBDException ex) {
					hdcallback.onError(ex.getErrorCode(),ex.getMessage());
					return;
				}
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Each call starts one thread and yields at most one onDataListValues result. While a start or
	 * stop is waiting, the thread acknowledges it by clearing dataListsRunning and does not query
	 * the interface.
	 */
	public void requestDatalistValues() {
		Runnable r = new Runnable() {				
			public void run() {
				try {
					if( stoppingDatalists ) {
						dataListsRunning = false;
						return;
					}
					
					EOBDHDResultRTD result = null;
					
					try{
						result = eobdInterface.requestDatalistValuesHD();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					hdcallback.onDataListValues(result);
					
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Uses the same handshake as startDatalistSession: wait up to about one second for a pending
	 * request to acknowledge, then lower the stop flag. Only then does it call stopDatalistsHD,
	 * and addedDatalists is emptied only if that call does not throw.
	 */
	public void stopDatalists() {
		Runnable r = new Runnable() {				
			public void run() {
				try {
					
					stoppingDatalists = true;
					System.out.println("Stopping datalists");
					int times = 0;
					
					while(dataListsRunning) {
						try {
							Thread.sleep(10);
							if(++times > 100) {
								break;
							}
							System.out.println(".");
						}
						catch(InterruptedException e) {}
					}
					System.out.println(".done");
					stoppingDatalists = false;
					try{
						eobdInterface.stopDatalistsHD();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					
					addedDatalists.clear();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Delivers one freeze frame per ECU from getDM4. Row 0 holds the DTC (ECU, SPN, FMI, OC), row
	 * 1 the torque mode, boost and engine speed, row 2 the load, coolant temperature and vehicle
	 * speed, and row 3 a marker. So each values[i] needs four rows.
	 */
	public void GetFreezeFrameData() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDIntRow3[][] values = null;
					
					try{
						values = eobdInterface.getDM4();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultFFP FF[] = null;
						FF = new EOBDHDResultFFP[values.length];
						int row;
						for(int i = 0;i<values.length;i++) {
							row = 0;
							FF[i] = new EOBDHDResultFFP();
							FF[i].ECU = values[i][row].ECU;
							FF[i].SPN = values[i][row].Value0;
							FF[i].FMI = values[i][row].Value1;
							FF[i].OC = values[i][row].Value2;
							row = 1;
							FF[i].EngineTorqueMode = values[i][row].Value0;
							FF[i].Boost = values[i][row].Value1;
							FF[i].EngineSpeed = values[i][row].Value2;;
							row = 2;
							FF[i].EngineLoad = values[i][row].Value0;
							FF[i].EngineCoolantTemp = values[i][row].Value1;
							FF[i].VehicleSpeed = values[i][row].Value2;
							row = 3;
							// ManParamCount can only be 0 or 1. A marker of exactly 12 gives 0,
							// and every other marker value gives 1.
							if(values[i][row].Value0 == 12) {
								FF[i].ManParamCount = 0;
							}
							else {
								FF[i].ManParamCount = 1;
							}
							
						}
						hdcallback.onFreezeFrameData(FF);

					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
	
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Builds one calibration record per ECU from getDM19. Row 0 carries the ECU and the CVN as an
	 * integer, and rows 1 to 16 carry one character code each for the calibration ID.
	 */
	public void getVeiFromDM19() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDInt[][] values = null;
					
					try{
						values = eobdInterface.getDM19();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiDM19 VEI[] = null;
						VEI = new EOBDHDResultVeiDM19[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiDM19();
							VEI[i].ECU = values[i][0].ECU;
							VEI[i].CVN = values[i][0].Value;
							VEI[i].CalId = "";
							// Reading stops at the first 0 or after 16 characters. ECU is
							// overwritten by each row that is reached. For example, rows 1 to 3
							// holding 65, 66 and 0 give CalId "AB", with ECU taken from row 3.
							// Without a 0, values[i] needs 17 rows.
							for(int row = 1;row <= 16;row++) {
								VEI[i].ECU = values[i][row].ECU;;
								if(values[i][row].Value == 0) {
									break;
								}
								VEI[i].CalId += (char)values[i][row].Value;
							}
						}
						
						hdcallback.onVeiFromDM19(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	/**
	 * Builds one VIN string per entry by appending character codes until the first value that is 0
	 * or at least 255. ECU comes from the last accepted row, so an entry whose first value is
	 * rejected keeps an empty VIN and the default ECU. For example, values 49, 50 and 255 give
	 * "12".
	 */
	public void getVeiFromVIN() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDInt[][] values = null;
					
					try{
						values = eobdInterface.getVIN();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiVIN VEI[] = null;
						VEI = new EOBDHDResultVeiVIN[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiVIN();
							VEI[i].VIN = "";
							for(int row = 0;row < values[i].length;row++) {
								if(values[i][row].Value < 255 && values[i][row].Value != 0) {
									VEI[i].ECU = values[i][row].ECU;
									VEI[i].VIN += (char)values[i][row].Value;											
								}
								else {
									break;				
								}
							}
							
						}
						hdcallback.onVeiFromVIN(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	/**
	 * Loops over every row of values[i] and skips null rows. Each non-null row overwrites ECU, SPN
	 * and SupportType, so each result keeps only the last non-null row. An entry made only of null
	 * rows keeps the defaults.
	 */
	public void getVeiFromDM24() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDIntRow[][] values = null;
					
					try{
						values = eobdInterface.getDM24();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiDM24 VEI[] = null;
						VEI = new EOBDHDResultVeiDM24[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiDM24();
							
							for(int row = 0;row < values[i].length;row++) {
								if(values[i][row] != null) {
									VEI[i].ECU = values[i][row].ECU;
									VEI[i].SPN = values[i][row].Value0;
									VEI[i].SupportType = values[i][row].Value1;								
								}
							}
						}
						hdcallback.onVeiFromDM24(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Stays true from a session start until a request thread acknowledges a stop.
	 * startDatalistSession and stopDatalists poll it during their wait.
	 */
	private boolean dataListsRunning = false;
	/**
	 * Raised while a start or stop waits, so that request threads acknowledge instead of querying.
	 * Both waiting methods lower it again before calling the interface.
	 */
	private boolean stoppingDatalists = false;
	/**
	 * The CarInterfaceCallback methods from here on are what EOBDInterface.create receives. Most
	 * of them return null, false or 0, or do nothing. Only the three updateDialog variants and
	 * onBatteryStatus pass anything on, to callback.
	 */
	@Override
	public String getResource(int resource_id) {
		return null;
	}
	@Override
	public LookupTable getLookupTable(String table) {
		return null;
	}
	@Override
	public String getConfirm(String table, String code) {
		return null;
	}
	@Override
	public boolean checkIfSerialNumberIsSpecialCase(String sn) {
		return false;
	}
	/**
	 * The three showDialog variants return null without showing anything. A dialog that the
	 * interface asks for through showDialog therefore never reaches callback, while updateDialog
	 * requests do.
	 */
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String title,
			int image_id, String message, Input object, Button btn1, Button btn2,
			Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	/**
	 * The wizard-id variant forwards to callback.updateDialog with all arguments unchanged.
	 */
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.updateDialog(block, closeAfterUserAction, wizard_id, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	/**
	 * This variant forwards to callback.showDialog, not updateDialog, so the outer callback opens
	 * a dialog rather than updating one.
	 */
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String title,
			int image_id, String message, Input object, Button btn1, Button btn2,
			Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.showDialog(block, closeAfterUserAction, title, image_id, message, object, btn1, btn2,btn3, btn4, defaultButton, helpId);
	}
	/**
	 * Like the title variant, the HTML variant forwards to callback.showDialog with all arguments
	 * unchanged.
	 */
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String html,
			Input input, Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		return callback.showDialog(block, closeAfterUserAction, html, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	@Override
	public void setProgressBar(int step, int min, int max) {
		
	}
	/**
	 * The interface's hide requests do nothing here. The worker threads hide their progress
	 * dialogs through hdcallback.hideDialog, not through this method.
	 */
	@Override
	public void hideDialog() {
		
	}
	
	/**
	 * Asks the live interface rather than the demoMode field, so it needs a completed open. Its
	 * answer can differ from the last value passed to setDemoMode.
	 */
	public boolean isDemoMode() {
		return eobdInterface.isDemoMode();
	}
	/**
	 * Only affects the next openEOBDCommunication call. An interface that is already open keeps
	 * its mode, and demofile is passed on only on the demo path.
	 */
	public void setDemoMode(boolean demo, String demofile)
	{
		this.demoMode = demo;
		this.demofile = demofile;
	}
	@Override
	public void startProgressBar(int interval, int step, int min, int max) {
		
	}
	@Override
	public void stopProgressBar() {
		
	}
	@Override
	public void stepProgressBar() {
		
	}
	@Override
	public void updateDialogTitle(String title) {
		
	}
	@Override
	public void updateDialogMessage(String message) {
		
	}
	@Override
	public void updateDialogButtons(Button btn1, Button btn2, Button btn3,
			Button btn4, int defaultButton) {
		
	}
	@Override
	public void updateDialogProgressBar(int value) {
		
	}
	@Override
	public void updateDialogProgressBar(Input progressBar) {
		
	}
	@Override
	public InputResult requestDialogStatus() {
		return null;
	}
	@Override
	public void setUserInput(boolean disabled) {
		
	}
	@Override
	public void updateDialogButton(int btnNr, Button button, int defaultButton) {
		
	}
	@Override
	public void automaticButtonClickAtProgressBarMax(boolean enabled, int buttonNumber) {
		
	}
	@Override
	public void debugMessage(String message, int loglevel) {
		
	}
	@Override
	public void debugMessage(String message) {
		
	}
	@Override
	public String getLabelText(String label) {
		return null;
	}
	@Override
	public LookupCode[] getLookupOBDCodes(String obd_desc_id, String[] values) {
		return null;
	}
	@Override
	public void onActivatedVAGComponent(boolean end, Code values,
			boolean newComponent, int buttonType) {
		
	}
	@Override
	public void onDeactivatedComponent() {
		
	}
	@Override
	public void receiveOscData(int syncPoint, int channel, int[] oscData) {
		
	}
	/**
	 * Battery reports from the interface go straight to callback with the status and voltage
	 * unchanged.
	 */
	@Override
	public void onBatteryStatus(int status, double voltage) {
		callback.onBatteryStatus(status, voltage);
		
	}
	@Override
	public String[] getVehicleSelection() {
		return null;
	}
	@Override
	public String showOpenFileDialog(String title, String initialDirectory, String filter,
			String extension, boolean addExtension) {
		return null;
	}
	@Override
	public String showSaveFileDialog(String title, String initialDirectory, String filename,
			String filter, String extension, boolean addExtension) {
		return null;
	}
	@Override
	public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title,
			String dlgTxt, int image_id, String[][] matrix, boolean firstRowIsHeader, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		
	}
	@Override
	public void showAirCalibrationDialog(boolean block, boolean closeAfterUserAction,
			String title, int image_id, String message, String[] axles, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		
	}
	@Override
	public void showGaugesCalibrationDialog(boolean block, boolean closeAfterUserAction,
			String title, int image_id, String message, Input object, Button btn1,
			Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		
	}
	@Override
	public void showTrailerConfigurationDialog(TrailerConfigurationDialog dialog) {
		
	}
	/**
	 * Always reports 0 to the interface as the installed hardware type.
	 */
	@Override
	public int getInstalledHardwareType() {
		return 0;
	}
}

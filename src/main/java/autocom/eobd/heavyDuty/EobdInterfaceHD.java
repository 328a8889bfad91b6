package autocom.eobd.heavyDuty;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;

public class EobdInterfaceHD implements CarInterfaceCallback, AdpConstants {
    /*
     * Display texts. Bracketed entries carry a phrase id and its default text.
     */
    public class Texts {

        public String ToECUString(int ecu) {
            return "$" + AdpTools.intToHex(ecu, 2);
        }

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
            if ((ecuaddr >= 0x47) && (ecuaddr <= 0x7F)) {
                return "[79563|Reserved for future assignment by SAE]";
            } else if ((ecuaddr >= 0x80) && (ecuaddr <= 0xF7)) {
                return "[79135|Industry Group Specific]";
            }
            return "--";
        }

        public String NotSupported() {
            return "[3971|Not supported by the vehicle!]";
        }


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
            if ((fmi >= 0x16) && (fmi <= 0x1E)) {
                return "[79566|Reserved for SAE assignment]";
            }
            return "---";
        }

        public String NoDTCs() {
            return "[79302|No DTCs]";
        }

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
    private boolean dataListsRunning;
    private boolean stoppingDatalists;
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
}

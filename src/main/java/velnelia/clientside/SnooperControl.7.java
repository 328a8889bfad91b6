package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;
import autocom.adpinterface.CarInterface;
import autocom.basic.AdpInterface;
import autocom.eobd.EOBDHardwareADP;
import autocom.obd.OBD1ProtocolGUI;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperHardwareState;
import velnelia.common.SnooperJobRunner;
import velnelia.common.SnooperVirtualDeviceState;
import java.text.DecimalFormatSymbols;
import pdthinclient.basic.BasicObject;
import pdthinclient.displayplugin.DisplayObject;
import pdthinclient.interfaces.EmissionValueInterface;
import pdthinclient.interfaces.TriggerSourceValueInterface;
import pdthinclient.interfaces.ValueInterface;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.eobd.EOBDInterface;
import wow.eobd.results.EOBDResultDouble;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler,
        InternalObjectSerializationInterface {
    private SnooperVirtualDeviceState deviceRpmState = SnooperVirtualDeviceState.Off;
    private SnooperVirtualDeviceState deviceTempState = SnooperVirtualDeviceState.Off;
    private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;
    private SnooperHardwareState deviceState = SnooperHardwareState.Off;
    private Object sync_device_dispatcher = new Object();
    private Object sync_rpm = new Object();
    private double current_rpm = 0;
    private TriggerSourceDataObject selectedTriggerSource;
    private MeasuringLoop measuringLoop = null;
    private SerialPortInfo[] snooper_ports;
    private AdpInterface adpInterface;
    private boolean userInteraction = false;
    private OBD1ProtocolGUI obdProtocolGUI;

    private class MeasuringLoop implements Runnable {
        private long wait;
        private EOBDHardwareADP snooper;
        private EOBDInterface eobd;
        private int counter_readValues = 0;

        public MeasuringLoop() {
        }

        /**
         * 
         * @return true to break the loop
         */
        private boolean cancelDetect() {
            synchronized (sync_device_dispatcher) {
                if (!(deviceRpmState == SnooperVirtualDeviceState.Running)
                        && !(deviceTempState == SnooperVirtualDeviceState.Running)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        private void readVersion(final CarInterface ci) {
            boolean success = false;
            String firmwareVersion = "";
            String firmwareVersionEOBD = "";
            String dllVersion = "";
            try {
                firmwareVersionEOBD = ci.getFirmwareVersionEx(false);
                dllVersion = ci.getAdpInterfaceVersion();

                success = true;
            } catch (Exception ex) {
                log2("readVersion", "EXCEPTION " + ex.getLocalizedMessage());
            }
            if (success) {
                log2("readVersion", "firmwareVersionEOBD=" + firmwareVersionEOBD + " dllVersion=" + dllVersion);
                sendAction(SnooperFunction.OnGetVersionAndTypeDone, success, firmwareVersion, firmwareVersionEOBD,
                        dllVersion);
            }
        }

        /**
         * opens the eobd adapter.<br>
         * on failure the eobd fields are <code>null</code>.
         */
        private void openSnooper() {
            snooper = null;
            eobd = null;
            CarInterface ci = null;
            try {
                ci = CarInterface.getInstance(null, true, DecimalFormatSymbols.getInstance().getDecimalSeparator());
                snooper = new EOBDHardwareADP(ci);
                eobd = new EOBDInterface(snooper, null);
                eobd.create(null);
                eobd.open(snooper_ports);

                // read version and type of adapter
                readVersion(ci);

            } catch (Exception ex) {
                log2("MeasuringLoop.openSnooper", "ERROR Exception " + ex.getLocalizedMessage());
                if (BasicObject.getLogLevel() == 4)
                    ex.printStackTrace();
                snooper = null;
                eobd = null;
            }
        }

        private void readValues() {
            try {
                counter_readValues++;

                double curr_rpm = Double.MIN_VALUE;
                long curr_rpm_timestamp = 0;
                if (deviceRpmState == SnooperVirtualDeviceState.Running) {
                    // read RPM
                    EOBDResultDouble[] rpm_answers = eobd.getEngineRpm();
                    if (rpm_answers.length > 0) {
                        curr_rpm = rpm_answers[0].value;
                        curr_rpm_timestamp = System.currentTimeMillis();
                        log4("MeasuringLoop.readValues", "RPM=" + curr_rpm + " timeStamp=" + curr_rpm_timestamp);

                        // set to all EmissionValueInterface(s)
                        for (ValueInterface item : getValueInterfaceControls(EmissionValueInterface.class)) {
                            EmissionValueInterface tsValue = (EmissionValueInterface) item;
                            tsValue.setRPM(curr_rpm_timestamp, curr_rpm);
                        }

                        for (ValueInterface item : getValueInterfaceControls(TriggerSourceValueInterface.class)) {
                            TriggerSourceValueInterface tsValue = (TriggerSourceValueInterface) item;
                            tsValue.setRPM(curr_rpm_timestamp, curr_rpm, selectedTriggerSource);
                        }
                    } else {
                        log4("MeasuringLoop.readValues", "rpm_answers empty");
                    }
                } else {
                    log4("MeasuringLoop.readValues", "not running. deviceRpmState=" + deviceRpmState);
                }
                // store for ReadRPM
                synchronized (sync_rpm) {
                    current_rpm = curr_rpm;
                }

                // read temperature only every third time
                if (counter_readValues % 3 != 0) {
                    return;
                }

                delay(150);

                if (deviceTempState == SnooperVirtualDeviceState.Running) {
                    // read temp
                    EOBDResultDouble[] temp_answers = eobd.getCoolantTemperature();
                    if (temp_answers.length > 0) {
                        double temp = temp_answers[0].value;
                        long timeStamp = System.currentTimeMillis();
                        log4("MeasuringLoop.readValues", "TEMP=" + temp + " timeStamp=" + timeStamp);

                        // set to all EmissionValueInterface(s)
                        for (ValueInterface item : getValueInterfaceControls(EmissionValueInterface.class)) {
                            EmissionValueInterface tsValue = (EmissionValueInterface) item;
                            tsValue.setEngineTemperature(timeStamp, temp);
                        }
                    } else {
                        log4("MeasuringLoop.readValues", "no temp_answers");
                    }
                } else {
                    log4("MeasuringLoop.readValues", "not running. deviceTempState=" + deviceTempState);
                }
            } catch (Exception ex) {
                log2("MeasuringLoop.readValues", "ERROR Exception " + ex.getLocalizedMessage());
                deviceState = SnooperHardwareState.Off;
                requestStatusPanelUpdates();
                if (BasicObject.getLogLevel() == 4)
                    ex.printStackTrace();
                closeSnooper();
                eobd = null;
                snooper = null;
                synchronized (sync_rpm) {
                    current_rpm = Double.MIN_VALUE;
                }
            }
        }

        private void closeSnooper() {
            if (snooper == null)
                return;
            try {
                eobd.close();
            } catch (Exception ex) {
                log2("MeasuringLoop.closeSnooper", "ERROR Exception " + ex.getLocalizedMessage());
            }
            snooper = null;
            eobd = null;
        }

        @Override
        public void run() {
            measuringLoop = this;
            snooper = null;
            deviceState = SnooperHardwareState.Connecting;
            requestStatusPanelUpdates();
            try {
                while (!cancelDetect()) {
                    if (snooper == null) {
                        deviceState = SnooperHardwareState.Connecting;
                        requestStatusPanelUpdates();
                        openSnooper();
                    }

                    if (snooper != null) {
                        deviceState = SnooperHardwareState.Measuring;
                        requestStatusPanelUpdates();

                        readValues();
                        wait = 300;
                    } else {
                        deviceState = SnooperHardwareState.Off;
                        requestStatusPanelUpdates();

                        wait = 5000;
                        synchronized (sync_rpm) {
                            current_rpm = Double.MIN_VALUE;
                        }
                    }

                    // sleep
                    long delayTo = System.currentTimeMillis() + wait;
                    while (System.currentTimeMillis() < delayTo) {
                        if (cancelDetect()) {
                            break;
                        }
                        delay(50);
                    }
                }
            } finally {
                log2("MeasuringLoop", "loop cancelled");
                closeSnooper();
                log4("MeasuringLoop", "closeSnooper done");
                snooper = null;
                eobd = null;
                deviceState = SnooperHardwareState.Off;
                requestStatusPanelUpdates();

                synchronized (sync_rpm) {
                    current_rpm = Double.MIN_VALUE;
                }

                measuringLoop = null;
            }
        }
    }

    private class ReadRPM extends SnooperJobRunner {

        public ReadRPM() {
            super(SnooperCommand.ReadRPM);
        }

        @Override
        public void run() {
            boolean success = false;
            double rpm = Double.MIN_VALUE;
            if (deviceRpmState == SnooperVirtualDeviceState.Running
                    && deviceState == SnooperHardwareState.Measuring) {
                synchronized (sync_rpm) {
                    rpm = current_rpm;
                }
                if (!(rpm == Double.MIN_VALUE)) {
                    success = true;
                }
            }

            String val = "Double.MIN_VALUE";
            if (!(rpm == Double.MIN_VALUE)) {
                val = Double.toString(rpm);
            }
            log2("ReadRPM", "success=" + success + " rpm=" + val);
            sendAction(SnooperFunction.OnReadRPMDone, success, rpm);
        }
    }

    private class ReadSerialDiagnosisDTC extends SnooperJobRunner {

        public ReadSerialDiagnosisDTC() {
            super(SnooperCommand.ReadSerialDiagnosisDTC, 0L);
        }

        @Override
        public void run() {
            log2("ReadSerialDiagnosisDTC", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
            switch (deviceSerialDiagnosisState) {
                case OFF:
                    // FALLTHROUGH
                case BOOTING:
                    // FALLTHROUGH
                case IDLE:
                    log2("ReadSerialDiagnosisDTC", "ERROR device not connected");
                    sendAction(SnooperFunction.OnReadCommunicationSerialDiagnosisDTC, false, new Code[0]);
                    break;
                case CONNECTED:
                    deviceSerialDiagnosisState = SnooperDeviceState.MEASUREMENT;
                    adpInterface.getFaultCodes_new(userInteraction, false, false);
                    break;
                case MEASUREMENT:
                    log2("ReadSerialDiagnosisDTC", "WARNING device still measuring");
                    adpInterface.stopDataCommunication(2000, true, true);
                    adpInterface.getFaultCodes_new(userInteraction, false, false);
                    break;
                default:
                    log2("ReadSerialDiagnosisDTC", "ERROR invalid deviceSerialDiagnosisState "
                            + deviceSerialDiagnosisState);
                    break;
            }
        }

    }

    private class RequestDeviceStateRPM extends SnooperJobRunner {

        public RequestDeviceStateRPM() {
            super(SnooperCommand.RequestDeviceStateRPM);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateRPMDone, true, deviceRpmState);
        }
    }

    private class RequestDeviceStateSerialDiagnosis extends SnooperJobRunner {

        public RequestDeviceStateSerialDiagnosis() {
            super(SnooperCommand.RequestDeviceStateSerialDiagnosis);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateSerialDiagnosisDone, true, deviceSerialDiagnosisState);
        }

    }

    private class RequestDeviceStateTemp extends SnooperJobRunner {

        public RequestDeviceStateTemp() {
            super(SnooperCommand.RequestDeviceStateTemp);
        }

        @Override
        public void run() {
            sendAction(SnooperFunction.OnRequestDeviceStateTempDone, true, deviceTempState);
        }

    }

    private class RequestSystemInformationSerialDiagnosis extends SnooperJobRunner {

        public RequestSystemInformationSerialDiagnosis() {
            super(SnooperCommand.RequestSystemInformationSerialDiagnosis, 0L);
        }

        @Override
        public void run() {
            log2("RequestSystemInformationSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);
            final SystemInformationSerialDiagnosis systemInformation = new SystemInformationSerialDiagnosis();
            boolean success = false;
            switch (deviceSerialDiagnosisState) {
                case OFF:
                    // FALLTHROUGH
                case BOOTING:
                    // FALLTHROUGH
                case IDLE:
                    log2("RequestSystemInformationSerialDiagnosis", "ERROR device not connected");
                    break;
                case CONNECTED:
                    // FALLTHROUGH
                case MEASUREMENT:
                    if (obdProtocolGUI != null) {
                        systemInformation.systemName = obdProtocolGUI.getProtocolName();
                        systemInformation.canReadDTC = obdProtocolGUI.canReadFaultCodes();
                        systemInformation.canEraseDTC = obdProtocolGUI.canEraseFaultCodes();
                        systemInformation.availableRTD = obdProtocolGUI.getDataLists();
                        success = true;
                    }
                    break;
                default:
                    log2("RequestSystemInformationSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState "
                            + deviceSerialDiagnosisState);
                    break;
            }
            sendAction(SnooperFunction.OnRequestSystemInformationSerialDiagnosisDone, success,
                    systemInformation);
        }

    }

    private class RequestTemperatureSources extends SnooperJobRunner {

        public RequestTemperatureSources() {
            super(SnooperCommand.RequestTemperatureSources);
        }

        @Override
        public void run() {
            TemperatureSourceDataObject[] temp_sources = new TemperatureSourceDataObject[1];
            temp_sources[0] = new TemperatureSourceDataObject(8, 0, getLabel("#DEVICE_NAME_CDP#")
                            + " - " + getLabel("#OBD-TOOL#"), true);
            sendAction(SnooperFunction.OnRequestTemperatureSourcesDone, true, temp_sources);
        }
    }

    private class RequestTriggerSourcesRPM extends SnooperJobRunner {

        public RequestTriggerSourcesRPM() {
            super(SnooperCommand.RequestTriggerSourcesRPM);
        }

        @Override
        public void run() {
            TriggerSourceDataObject[] trigger_sources = new TriggerSourceDataObject[1];
            trigger_sources[0] = new TriggerSourceDataObject(8, 1300, 0x01, 0x0000,
                    getLabel("#DEVICE_NAME_CDP#"), true, true, false, true);
            sendAction(SnooperFunction.OnRequestTriggerSourcesRPMDone, true, trigger_sources);
        }
    }

    private class SetTemperatureSource extends SnooperJobRunner {
        private TemperatureSourceDataObject tempSource;

        public SetTemperatureSource(TemperatureSourceDataObject tempSource) {
            super(SnooperCommand.SetTemperatureSource);
            this.tempSource = tempSource;
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                if (tempSource != null) {
                    if (deviceTempState == SnooperVirtualDeviceState.Running) {
                        success = true;
                    } else {
                        log2("SetTemperatureSource", "ERROR temp measuring not active");
                    }
                } else {
                    log2("SetTemperatureSource", "ERROR tempSource is null");
                }
            } finally {
                sendAction(SnooperFunction.OnSetTemperatureSourceDone, success);
            }
        }
    }
}

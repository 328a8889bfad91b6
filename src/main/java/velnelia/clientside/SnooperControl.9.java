package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.enums.StatusColor;
import autocom.basic.AdpInterface;
import autocom.obd.OBD1ProtocolGUI;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperHardwareState;
import velnelia.common.SnooperJobRunner;
import velnelia.common.SnooperVirtualDeviceState;
import java.util.Vector;
import pdthinclient.displayplugin.DisplayObject;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {

    private SnooperVirtualDeviceState deviceRpmState = SnooperVirtualDeviceState.Off;
    private SnooperVirtualDeviceState deviceTempState = SnooperVirtualDeviceState.Off;
    private SnooperDeviceState deviceSerialDiagnosisState = SnooperDeviceState.OFF;
    private SnooperHardwareState deviceState = SnooperHardwareState.Off;

    private Vector<SnooperJobRunner> deviceQueue = null;
    private Object sync_device_dispatcher = new Object();

    private class StopDeviceDispatcher extends SnooperJobRunner {

        public StopDeviceDispatcher() {
            super(null, "StopDeviceDispatcher");
        }

        @Override
        public void run() {
            synchronized (sync_device_dispatcher) {

                if (deviceRpmState == SnooperVirtualDeviceState.Off
                        && deviceTempState == SnooperVirtualDeviceState.Off
                        && deviceQueue.isEmpty()) {
                    deviceQueue = null;
                }
            }
        }

    }

    private StatusColor lastColor_Temp = null;
    private String lastText_Temp = null;

    private MeasuringLoop measuringLoop = null;

    private class StartMeasurementTemp extends SnooperJobRunner {

        public StartMeasurementTemp(TemperatureSourceDataObject source) {
            super(SnooperCommand.StartMeasurementTemp, 0L);
        }

        @Override
        public void run() {
            log2("StartMeasurementTemp", "deviceTempState=" + deviceTempState);

            boolean result = false;
            switch (deviceTempState) {
                case Off:
                case Initialized:
                    deviceTempState = SnooperVirtualDeviceState.Running;

                    if (measuringLoop == null) {
                        Runnable runner = new MeasuringLoop();
                        runJob(runner, "MeasuringLoop");
                    }
                    result = true;
                    break;
                case Running:
                    log2("StartMeasurementTemp", "WARNING already measuring");
                    result = true;
                    break;
                default:
                    log2("StartMeasurementTemp", "ERROR invalid deviceTempState " + deviceTempState);
                    break;
            }

            sendAction(SnooperFunction.OnStartMeasurementTempDone, result);

            SnooperControl.this.lastColor_Temp = null;
            SnooperControl.this.lastText_Temp = null;

            requestStatusPanelUpdates();
        }
    }

    private class StopMeasurementTemp extends SnooperJobRunner {

        public StopMeasurementTemp() {
            super(SnooperCommand.StopMeasurementTemp, 0L);
        }

        @Override
        public void run() {
            log2("StopMeasurementTemp", "deviceTempState=" + deviceTempState);

            if (deviceTempState == SnooperVirtualDeviceState.Running) {
                deviceTempState = SnooperVirtualDeviceState.Initialized;

                requestStatusPanelUpdates();
            } else {
                log2("StopMeasurementTemp", "ERROR invalid deviceTempState " + deviceTempState);
            }

            if (deviceRpmState != SnooperVirtualDeviceState.Running) {
                long max = System.currentTimeMillis() + 10000L; // 10 sec
                while (max > System.currentTimeMillis()
                        && measuringLoop != null) {
                    delay(100L);
                }
            }

            sendAction(SnooperFunction.OnStopMeasurementTempDone, true);
        }
    }

    private class StopMeasurementRPM extends SnooperJobRunner {

        public StopMeasurementRPM() {
            super(SnooperCommand.StopMeasurementRPM, 0L);
        }

        @Override
        public void run() {
            log2("StopMeasurementRPM", "deviceRpmState=" + deviceRpmState);

            if (deviceRpmState == SnooperVirtualDeviceState.Running) {
                deviceRpmState = SnooperVirtualDeviceState.Initialized;

                requestStatusPanelUpdates();
            } else {
                log2("StopMeasurementRpm", "ERROR invalid deviceRpmState " + deviceRpmState);
            }

            if (deviceTempState != SnooperVirtualDeviceState.Running) {
                long max = System.currentTimeMillis() + 10000L; // 10 sec
                while (max > System.currentTimeMillis()
                        && measuringLoop != null) {
                    delay(100L);
                }
            }

            sendAction(SnooperFunction.OnStopMeasurementRPMDone, true);
        }
    }

    private class StopDeviceRpm extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceRpm(boolean silent_mode) {
            super(SnooperCommand.StopDeviceRPM, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            log2("StopDeviceRpm", "deviceRpmState=" + deviceRpmState);

            try {
                switch (deviceRpmState) {
                    case Initialized:
                        break;
                    case Running:
                        log2("StopDeviceRpm", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceRpm", "ERROR invalid deviceRpmState " + deviceRpmState);
                        break;
                }

            } finally {
                deviceRpmState = SnooperVirtualDeviceState.Off;

                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnUpdateStatusPanelRPM, StatusColor.Off, "---", "");
                }

                if (deviceTempState == SnooperVirtualDeviceState.Off) {
                    long max = System.currentTimeMillis() + 5000L; // 5 sec
                    while (max > System.currentTimeMillis()
                            && deviceState != SnooperHardwareState.Off) {
                        delay(100L);
                    }
                }
                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnStopDeviceRPMDone, true);
                }
            }
        }
    }

    private class StopDeviceTemp extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceTemp(boolean silent_mode) {
            super(SnooperCommand.StopDeviceTemp, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            log2("StopDeviceTemp", "deviceTempState=" + deviceTempState);

            try {
                switch (deviceTempState) {
                    case Initialized:
                        break;
                    case Running:
                        log2("StopDeviceTemp", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceTemp", "ERROR invalid deviceTempState " + deviceTempState);
                        break;
                }

            } finally {
                deviceTempState = SnooperVirtualDeviceState.Off;

                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnUpdateStatusPanelTemp, StatusColor.Off, "---", "");
                }

                if (deviceRpmState == SnooperVirtualDeviceState.Off) {
                    long max = System.currentTimeMillis() + 5000L; // 5 sec
                    while (max > System.currentTimeMillis()
                            && deviceState != SnooperHardwareState.Off) {
                        delay(100L);
                    }
                }
                if (!this.silent_mode) {
                    sendAction(SnooperFunction.OnStopDeviceTempDone, true);
                }
            }
        }
    }

    private class StopDeviceSerialDiagnosis extends SnooperJobRunner {

        private boolean silent_mode;

        public StopDeviceSerialDiagnosis(boolean silent_mode) {
            super(SnooperCommand.StopDeviceSerialDiagnosis, 0L);
            this.silent_mode = silent_mode;
        }

        @Override
        public void run() {
            boolean result = false;

            log2("StopDeviceSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);

            try {
                switch (deviceSerialDiagnosisState) {
                    case OFF:
                        if (!this.silent_mode) {
                            sendAction(SnooperFunction.OnStopDeviceSerialDiagnosisDone, true);

                            sendAction(SnooperFunction.OnUpdateStatusPanelSerialDiagnosis, StatusColor.Off, "---", "");
                        }
                        return;
                    case BOOTING:
                        log2("StopDeviceSerialDiagnosis", "WARNING device is booting");
                    case IDLE:
                    case CONNECTED:
                        break;
                    case MEASUREMENT:
                        log2("StopDeviceSerialDiagnosis", "WARNING measurement running");
                        break;
                    default:
                        log2("StopDeviceSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
                        break;
                }

                result = adpInterface.closeAdp(true, true);
            } finally {
                deviceSerialDiagnosisState = SnooperDeviceState.OFF;

                if (!this.silent_mode) {

                    sendAction(SnooperFunction.OnStopDeviceSerialDiagnosisDone, result);

                    sendAction(SnooperFunction.OnUpdateStatusPanelSerialDiagnosis, StatusColor.Off, "---", "");
                }
            }
        }
    }

    private class StopCommunicationSerialDiagnosis extends SnooperJobRunner {

        public StopCommunicationSerialDiagnosis() {
            super(SnooperCommand.StopCommunicationSerialDiagnosis, 0L);
        }

        @Override
        public void run() {
            boolean result = false;

            log2("StopCommunicationSerialDiagnosis", "deviceSerialDiagnosisState=" + deviceSerialDiagnosisState);

            switch (deviceSerialDiagnosisState) {
                case OFF:
                case BOOTING:
                    log2("StopCommunicationSerialDiagnosis", "WARNING device not connected");
                    break;
                case IDLE:
                    break;
                case CONNECTED:
                    log2("StopCommunicationSerialDiagnosis", "WARNING already connected with same ecu!");
                    break;
                case MEASUREMENT:
                    log2("StopCommunicationSerialDiagnosis", "WARNING stopping communication while measuring");
                    adpInterface.stopDataCommunication(2000, true, true);
                    break;
                default:
                    log2("StopCommunicationSerialDiagnosis", "ERROR invalid deviceSerialDiagnosisState " + deviceSerialDiagnosisState);
                    break;
            }

            obdProtocolGUI = null;
            result = true;

            sendAction(SnooperFunction.OnStopCommunicationSerialDiagnosis, result);
        }
    }

    private AdpInterface adpInterface = null;
    private OBD1ProtocolGUI obdProtocolGUI = null;
}

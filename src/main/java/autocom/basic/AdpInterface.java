package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.CarInterfaceSimulator;
import autocom.adpinterface.IdentifySystemResult;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.obd.BlinkProtocolContainer2;
import autocom.obd.BlinkProtocolGUI;
import autocom.obd.OBD1ProtocolContainer2;
import autocom.obd.OBD1ProtocolGUI;
import autocom.objects.TurboChargerDiagnosticsLimits;
import autocom.parallel.ParallelProtocolContainer2;
import autocom.parallel.ParallelProtocolGUI;
import autocom.turbocharger.TurboChargerController;

import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
   public static final int FUNCTION_DATALIST = 0;
   public static final int FUNCTION_ADJUSTMENT = 1;
   public static final int FUNCTION_ADJUSTMENT_TEST = 2;
   public static final int MEASURE_TYPE_VOLT = 1;
   public static final int MEASURE_TYPE_RESISTANCE = 2;
   public static final int MEASURE_TYPE_FREQUENCY = 3;
   public static final int MEASURE_TYPE_PULSEWIDTH = 4;
   public static final int MEASURE_TYPE_PULSEDUTY = 5;
   public static final int PARALLEL_MODE_MEASUREMENT = 1;
   public static final int PARALLEL_MODE_DRIVETEST = 2;
   public static final int PARALLEL_MODE_GROUNDTEST = 3;
   public static final int PARALLEL_MODE_STATUSTEST = 4;
   private SerialPortInfo[] commPorts = new SerialPortInfo[0];
   private SerialPortInfo commPort;
   private int adpBoxType = 999;
   private int successfulSim = -1;
   private CarInterface carInterface = null;
   private OBD1ProtocolContainer2 obd1Container = null;
   private BlinkProtocolContainer2 blinkContainer = null;
   private ParallelProtocolContainer2 parallelContainer = null;
   private AdpInterfaceCallback callbackAdapter = null;
   private TurboChargerDiagnosticsLimits turboChargerDiagnosticsLimits = null;

   private String[] serialNumbers = null;
   private String working_path = null;
   private String hwTypeStr = null;
   private Hashtable logCalledFunctions = new Hashtable();
   private int logLevel = 0;
   protected AdpInterface.AcFunctions acFunction;
   private TurboChargerController turboChargerController = null;
   private Scan scan;
   private IdentifySystemResult identifySystemResult;
   private boolean wrong_firmware;

   public AdpInterface(AdpInterfaceCallback callback, boolean reuseCarinterface, int device, String path, String[] sn, boolean suppressLog, boolean logTime, char decimalSeparator) {
      this.callbackAdapter = callback;
      this.adpBoxType = device;
      this.working_path = path;
      this.acFunction = new AdpInterface.AcFunctions();
      this.scan = new Scan(this, callback);

      try {
         if(suppressLog) {
            this.logLevel = 0;
            AdpTools.logLevel = this.logLevel;
         } else {
            this.logLevel = AdpTools.strToIntDef(System.getProperty("log.level"), 0);
            if(this.logLevel == 4) {
               AdpTools.logLevel = 1;
            }
         }

         if(this.adpBoxType == 999) {
            this.carInterface = CarInterfaceSimulator.getInstance(this);
            this.serialNumbers = new String[]{"---"};
         } else {
            if(reuseCarinterface) {
               this.carInterface = CarInterface.getInstance(this, true, suppressLog, logTime, decimalSeparator);
            } else {
               this.carInterface = new CarInterface(this, false, suppressLog, logTime, decimalSeparator);
            }

            this.serialNumbers = sn;
         }
      } catch (Exception ex) {
         if(this.logLevel > 0) {
            ex.printStackTrace();
         }
      }

   }

   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, String[] sn, char decimalSeparator) {
      this(callback, false, device, firmwarePath, sn, false, false, decimalSeparator);
   }

   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, boolean suppressLog, boolean logTime, char decimalSeparator) {
      this(callback, false, device, firmwarePath, null, suppressLog, logTime, decimalSeparator);
   }

   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, boolean logTime, char decimalSeparator) {
      this(callback, false, device, firmwarePath, null, false, logTime, decimalSeparator);
   }

   public void setCallbackAdapter(AdpInterfaceCallback callback) {
      this.callbackAdapter = callback;
      this.carInterface.setCallbackAdapter(this);
   }

   public OBD1ProtocolGUI setOBDProtocol(String protocol_name, String protocol, boolean doNotClearLog, boolean showDialog, boolean ignoreErrors) {
      return this.setOBDProtocol(protocol_name, protocol, doNotClearLog, showDialog, ignoreErrors, false);
   }

   public OBD1ProtocolGUI setOBDProtocol(String protocol_name, String protocol, boolean doNotClearLog, boolean showDialog, boolean ignoreErrors, boolean acMode) {
      this.blinkContainer = null;
      this.parallelContainer = null;
      this.obd1Container = new OBD1ProtocolContainer2(protocol_name, protocol, this.callbackAdapter);
      OBD1ProtocolGUI gui = new OBD1ProtocolGUI(this.obd1Container);
      if(!doNotClearLog) {
         this.carInterface.clearLog(this.obd1Container.getProtocolName());
      }

      this.carInterface.setExitCmd(this.obd1Container.getExitCmd().sResource);
      return gui;
   }

   public BlinkProtocolGUI setBlinkProtocol(String protocol_name, String protocol) {
      this.obd1Container = null;
      this.parallelContainer = null;
      this.blinkContainer = new BlinkProtocolContainer2(protocol_name, protocol);
      BlinkProtocolGUI gui = new BlinkProtocolGUI(this.blinkContainer);
      return gui;
   }

   public ParallelProtocolGUI setParallelProtocol(String protocol_name, String protocol, int mode) {
      this.obd1Container = null;
      this.blinkContainer = null;
      this.parallelContainer = new ParallelProtocolContainer2(protocol_name, protocol, mode);
      ParallelProtocolGUI gui = new ParallelProtocolGUI(this.parallelContainer);
      return gui;
   }

   public CarInterface getCarInterface() {
      if(!this.adpCreated) {
         try {
            if(this.logLevel == 4) {
               this.carInterface.create(this, true);
            } else {
               this.carInterface.create(this, false);
            }

            this.adpCreated = true;
         } catch (Exception e) {
            this.callbackAdapter.debugMessage("getCarInterface: uncritical exception (" + e.getLocalizedMessage() + ")");
            if(this.logLevel > 0) {
               e.printStackTrace();
            }
         }
      }

      return this.carInterface;
   }

   public int getSuccessfulSim() {
      return this.successfulSim;
   }

   public int getAdpBoxType() {
      return this.adpBoxType;
   }

   public String getHwTypeStr() {
      return this.carInterface.getHwTypeStr();
   }

   public char getDecimalSeparator() {
      return this.carInterface.getDecimalSeparator();
   }

   public void setCommunicationPorts(SerialPortInfo[] ports) {
      this.commPorts = ports;
   }

   private boolean adpCreated = false;

   public void openAdp(final boolean withUserInteraction, boolean waitForResult) {
      this.openAdp(withUserInteraction, true, waitForResult);
   }

   public void openAdp(final boolean withUserInteraction, final boolean withUserInteractionOnError, boolean waitForResult) {
      Thread t = new Thread() {
         public void run() {
            int i;
            if(withUserInteraction) {
               AdpInterface.this.callbackAdapter.hideDialog();
               InputResult result = AdpInterface.this.callbackAdapter.showDialog(true, true, 50001, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
               if(result.input == 4) {
                  AdpInterface.this.callbackAdapter.setStatus(7);
                  return;
               }
            }

            AdpInterface.this.callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
            int cLen = AdpInterface.this.commPorts.length;
            i = 0;

            // try each configured port until one opens with accepted versions
            while(true) {
               if(i < cLen) {
                  try {
                     AdpInterface.this.openAdp(AdpInterface.this.commPorts[i], false);
                     DeviceInformation info = AdpInterface.this.onAdpFirstOpened();
                     AdpInterface.this.checkVersions(info.getSerialNumber(), info.getFirmwareVersionOBD());
                     AdpInterface.this.callbackAdapter.hideDialog();
                     AdpInterface.this.callbackAdapter.setStatus(1);
                     return;
                  } catch (AdpException ex) {
                     if(ex.getID() != 6000 && ex.getID() != 6001) {
                        ++i;
                        continue;
                     }

                     AdpInterface.this.closeAdp(false, true);
                     AdpInterface.this.callbackAdapter.hideDialog();
                     AdpInterface.this.setError("openAdp", ex, true);
                     AdpInterface.this.wrong_firmware = true;
                     return;
                  }
               }

               AdpInterface.this.callbackAdapter.hideDialog();
               if(withUserInteractionOnError) {
                  AdpInterface.this.callbackAdapter.showDialog(true, true, 50008, null, null, null, null, new Button("#ok#"), 4, 0);
               }

               AdpInterface.this.callbackAdapter.setStatus(2);
               return;
            }
         }
      };
      t.setName("AdpInterface.openAdp(" + withUserInteraction + ", " + waitForResult + ")");
      t.start();
      if(waitForResult) {
         try {
            t.join();
         } catch (Exception e) {
            ;
         }
      }

   }

   public boolean openAdpWLAN(SerialCommunicationDriver serialCommunicationDriver) {
      try {
         this.carInterface.openAdpWLAN(serialCommunicationDriver, true, false);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public boolean checkComPort(SerialPortInfo comPort) {
      return this.checkComPort(comPort, true);
   }

   public boolean checkComPort(SerialPortInfo comPort, boolean initAdp) {
      try {
         this.carInterface.openAdp(comPort, initAdp, false);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public boolean checkIfCorrectHwType(SerialPortInfo comPort) {
      return this.carInterface.checkIfCorrectHwType(comPort);
   }

   private synchronized void openAdp(SerialPortInfo comPort, boolean notify) throws AdpException {
      this.commPort = comPort;
      if(!this.adpCreated) {
         try {
            if(this.logLevel == 4) {
               this.carInterface.create(this, true);
            } else {
               this.carInterface.create(this, false);
            }

            this.adpCreated = true;
         } catch (Exception e) {
            this.callbackAdapter.debugMessage("openAdp: uncritical exception (" + e.getLocalizedMessage() + ")");
            if(this.logLevel > 0) {
               e.printStackTrace();
            }
         }
      }

      if(this.carInterface.getAdpIsOpen()) {
         return;
      }

      try {
         Tools.sleep(1000);

         try {
            this.callbackAdapter.debugMessage("openAdp: \'" + this.commPort.getPortName() + "," + this.commPort.getBaudRate() + "\'");
            this.carInterface.openAdp(this.commPort, true);
         } catch (AdpException e1) {
            if(e1.getID() != 1002 && e1.getID() != 3004) {
               if(notify) {
                  this.callbackAdapter.setStatus(2);
               }

               throw e1;
            }

            boolean success = this.resetAdp(true);
            if(!success) {
               if(!notify) {
                  throw e1;
               }

               this.callbackAdapter.setStatus(2);
            }
         }
      } catch (AdpException ex) {
         this.callbackAdapter.debugMessage("openAdp: " + ex.getLocalizedMessage());

         try {
            this.carInterface.destroy();
            this.adpCreated = false;
         } catch (Exception exc) {
            if(this.logLevel > 0) {
               exc.printStackTrace();
            }
         }

         if(notify) {
            this.callbackAdapter.setStatus(2);
         }

         throw ex;
      }

      if(notify) {
         this.callbackAdapter.setStatus(1);
      }

   }

   private boolean checkSerialNumber(String serialStr) throws AdpException {
      int first;
      if(serialStr.length() == 5) {
         int serialNr = AdpTools.strToIntDef(serialStr, -1);
         if(serialNr == -1) {
            return true;
         } else {
            first = AdpTools.chrToInt(serialStr.charAt(0));
            switch(first) {
            case 0:
            case 1:
            case 4:
               break;
            case 5:
               if(serialNr >= 50000 && serialNr <= 50608) {
                  return true;
               }
               break;
            case 6:
               if(serialNr >= 60000 && serialNr <= 69999) {
                  return true;
               }
               break;
            default:
               return true;
            }

            return this.callbackAdapter.checkIfSerialNumberIsSpecialCase(serialStr);
         }
      } else if(serialStr.length() == 4) {
         int serialNr1 = AdpTools.strToIntDef(serialStr, -1);
         if(serialNr1 != -1) {
            first = AdpTools.chrToInt(serialStr.charAt(0));
            switch(first) {
            case 1:
               if(serialNr1 < 1697 || serialNr1 > 1698) {
                  if(serialNr1 >= 1996 && serialNr1 <= 1999) {
                     return true;
                  }
                  break;
               }

               return true;
            case 2:
               if(serialNr1 != 2000 && (serialNr1 < 2031 || serialNr1 > 2036)) {
                  break;
               }

               return true;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   public synchronized boolean testConnection(SerialPortInfo commPort) {
      if(!this.adpCreated) {
         try {
            if(this.logLevel == 4) {
               this.carInterface.create(this, true);
            } else {
               this.carInterface.create(this, false);
            }

            this.adpCreated = true;
         } catch (Exception ex) {
            this.callbackAdapter.debugMessage("openAdp: uncritical exception (" + ex.getLocalizedMessage() + ")");
            if(this.logLevel > 0) {
               ex.printStackTrace();
            }
         }
      }

      if(this.carInterface.getAdpIsOpen()) {
         return true;
      } else {
         Tools.sleep(1000);

         boolean result;
         try {
            this.callbackAdapter.debugMessage("openAdp: \'" + commPort.getPortName() + "," + commPort.getBaudRate() + "\'");
            this.carInterface.openAdp(commPort, true);
            commPort.setPortName(this.carInterface.getHwTypeStr());
            if("CDP".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_CDP#") + " (" + commPort.getPortData()[0] + ")");
            } else if("ADP186".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_ADP_186#") + " (" + commPort.getPortData()[0] + ")");
            } else if("SDP".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_ADP_186#") + " (" + commPort.getPortData()[0] + ")");
            } else if("ADP124".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_ADP_124#") + " (" + commPort.getPortData()[0] + ")");
            } else if("VCI".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_VCI_800#") + " (" + commPort.getPortData()[0] + ")");
            } else if("DS800E".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_VCI_800#") + " (" + commPort.getPortData()[0] + ")");
            } else if("CDP+".equals(commPort.getPortName())) {
               commPort.setPortName(this.callbackAdapter.getLabelText("#DEVICE_NAME_CDP_PLUS#") + " (" + commPort.getPortData()[0] + ")");
            }
         } catch (AdpException e1) {
            if(e1.getID() != 1002 && e1.getID() != 3004) {
               result = false;
               return result;
            }

            result = true;
            return result;
         } finally {
            try {
               this.carInterface.closeAdp();
               this.carInterface.destroy();
            } catch (Exception exc) {
               if(this.logLevel > 0) {
                  exc.printStackTrace();
               }
            }

         }

         return true;
      }
   }

   public int getInstalledFirmwareVersion(String p_working_path, int p_logLevel) {
      return this.adpBoxType != 201 && this.adpBoxType != 200 && this.adpBoxType != 301 && this.adpBoxType != 900 && this.adpBoxType != 202?(this.adpBoxType != 204 && this.adpBoxType != 203?(this.adpBoxType == 901?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_weasy_plus"):(this.adpBoxType == 124?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_124"):(this.adpBoxType != 186 && this.adpBoxType != 187?(this.adpBoxType == 800?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_ds800e"):1000):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_186")))):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_vci_plus")):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_vci");
   }

   public int getInstalledEobdFirmwareVersion(String p_working_path, int p_logLevel) {
      return this.adpBoxType != 204 && this.adpBoxType != 203?(this.adpBoxType == 901?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_weasy_plus"):(this.adpBoxType != 186 && this.adpBoxType != 187?(this.adpBoxType == 800?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_ds800e"):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_vci")):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_186"))):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_vci_plus");
   }

   private int getFirmVersion(String p_working_path, int p_logLevel, String property) {
      try {
         FileInputStream propFile = new FileInputStream(p_working_path + "/firmware/" + "Firm.info");
         Properties p = new Properties(System.getProperties());
         p.load(propFile);
         String sVersion = p.getProperty(property);
         return sVersion.startsWith("*")?0: Tools.getInt(sVersion);
      } catch (Exception e) {
         if(p_logLevel > 0) {
            System.out.println(e.getMessage());
         }

         return -1;
      }
   }

   class AcFunctions {
      final int NONE = 0;
      final int DATALISTS_0 = 1;
      final int WRITE_TO_ECU = 2;
      final int ADJUSTMENTS = 3;
      final int ACTIVATIONS = 4;
      final int DATALISTS_1 = 5;
      final int DATALISTS_2 = 6;
      final int ERASE_DTC = 7;
      final int READ_DTC = 8;
      final int TEST = 9;
      boolean wait = false;
      int function = 0;
      int sim = 0;
   }
}

/*
 * Drives a diagnostic interface box through CarInterface, or through CarInterfaceSimulator for
 * device 999, and reports outcomes to an AdpInterfaceCallback. It also acts as CarInterface's own
 * callback. A set*Protocol call loads one OBD1, blink or parallel protocol container. The box is
 * then opened on a configured port and its serial number and firmware are checked, after which
 * diagnostic work runs mostly on background threads. These threads share adpCreated, commPort,
 * acFunction (the last function whose pre commands went out) and the dl_, ad_, it_ and bb_ loop
 * flags. New operations usually call stopDataCommunication first; communication errors go to
 * handleComError, after which the failed operation restarts itself.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.CarInterfaceSimulator;
import autocom.adpinterface.DriveTestResult;
import autocom.adpinterface.IdentifySystemResult;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.TestData;
import autocom.adpinterface.securitykey.SecurityKeyCalculatorFactoryImpl;
import autocom.adpinterface.securitykey.calculator.SecurityKeyCalculator;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.BlinkProtocolContainer2;
import autocom.obd.BlinkProtocolGUI;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;
import autocom.obd.OBD1ProtocolContainer2;
import autocom.obd.OBD1ProtocolGUI;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.ScanConfiguration;
import autocom.objects.ScanTask;
import autocom.objects.Status;
import autocom.objects.TurboChargerDiagnosticsLimits;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;
import autocom.parallel.ParallelProtocolContainer2;
import autocom.parallel.ParallelProtocolGUI;
import autocom.turbocharger.TurboChargerController;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import se.autocom.vinlink.VinLinkServiceImpl;
import se.autocom.vinlink.bean.RegInfo;
import se.autocom.vinlink.exception.VinDecodeException;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * <P>The main interface to THE car.<BR>
 * You should use ONLY this class as a the main interface to the car and to ALL other classes.
 * This class handles all tasks asynchron, so you have to implement most callback functions in {@link AdpInterfaceCallback}.</P>
 *
 *
 */
public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
   public static final int FUNCTION_DATALIST = 0;
   public static final int FUNCTION_ADJUSTMENT = 1;
   public static final int FUNCTION_ADJUSTMENT_TEST = 2;
   /**
    * Type codes 1 to 5 match the branches of BB_Thread and queryProbe: 1 reads voltage, 2
    * resistance (where "OL" becomes infinity), 3 frequency, 4 pulse width and 5 pulse duty factor.
    */
   public static final int MEASURE_TYPE_VOLT = 1;
   public static final int MEASURE_TYPE_RESISTANCE = 2;
   public static final int MEASURE_TYPE_FREQUENCY = 3;
   public static final int MEASURE_TYPE_PULSEWIDTH = 4;
   public static final int MEASURE_TYPE_PULSEDUTY = 5;
   public static final int PARALLEL_MODE_MEASUREMENT = 1;
   public static final int PARALLEL_MODE_DRIVETEST = 2;
   public static final int PARALLEL_MODE_GROUNDTEST = 3;
   public static final int PARALLEL_MODE_STATUSTEST = 4;
   /**
    * Ports tried in array order by the threaded openAdp. While this array stays empty, that search
    * ends at once with status 2.
    */
   private SerialPortInfo[] commPorts = new SerialPortInfo[0];
   /// The serial port the interface box is connected to
   // porta seriale della scatola adp
   private SerialPortInfo commPort;
   /// The type of the connected interface box
   // tipo di scatola usata per l'interazione
   private int adpBoxType = 999;
   /**
    * Sim value of the OBDData returned when the serial link was last opened.
    * openSerialCommunication resets it to -1 before each open, so it stays -1 when the open
    * returned no OBDData.
    */
   private int successfulSim = -1;
   /** this object handles all requests to the car system */
   /// The CarInterface implementation
   // interfaccia di comunicazione con la scatola adp
   private CarInterface carInterface = null;
   /** root node for the obd protocol */
   private OBD1ProtocolContainer2 obd1Container = null;
   /**
    * At most one of obd1Container, blinkContainer and parallelContainer is non-null: each
    * set*Protocol method nulls the other two, and openCommunication picks its open path from
    * whichever one is set.
    */
   private BlinkProtocolContainer2 blinkContainer = null;
   /// The container to handle the parallel measurements
   private ParallelProtocolContainer2 parallelContainer = null;
   //used to control and to send results to GUI
   /** callback interface */
   /// The callback to communicate with. Used to display messages, dialogs etc
   // classe interfaccia di callback
   private AdpInterfaceCallback callbackAdapter = null;
   /**
    * Limits handed over by startTurboCharger and passed into each new TurboChargerController.
    */
   private TurboChargerDiagnosticsLimits turboChargerDiagnosticsLimits = null;

   /**
    * Box serial numbers registered for this installation; when null or empty, checkVersions skips
    * the match check. The simulator branch of the constructor sets a single "---" entry.
    */
   private String[] serialNumbers = null;
   /**
    * Base directory under which getFirmVersion reads firmware/Firm.info to learn the required
    * firmware version.
    */
   private String working_path = null;
   /**
    * Hardware type string cached by checkVersions and handed out by getSavedHwTypeStr; it stays
    * null until a box has been checked.
    */
   private String hwTypeStr = null;
   //key=called function name
   //Names of the functions called on the car interface, kept as debug information in case of error.
   /** collects the called function names (for debugging purposes) */
   private Hashtable logCalledFunctions = new Hashtable();
   /// The log level to use
   // Mit diesem Level wird bestimmt, ob bei Fehlern ausfuehrlich mit printStackTrace()
   // protokolliert wird oder nicht (0 = nichts ausgeben).
   private int logLevel = 0;
   /** currently active OBD tool function */
   // holds the function that was set last and its simulation value
   protected AdpInterface.AcFunctions acFunction;
   /**
    * Created afresh by every startTurboCharger run. stopTurboCharger uses it directly, so a stop
    * call needs a prior start.
    */
   private TurboChargerController turboChargerController = null;
   /**
    * Scan helper built in the constructor with this instance and the callback; isScanSupported,
    * startScan and stopScan only delegate to it.
    */
   private Scan scan;
   /**
    * Last IdentifySystemResult stored by openSerialCommunication. It may be null when
    * identification threw before producing a result.
    */
   private IdentifySystemResult identifySystemResult;
   /**
    * Set by the threaded openAdp when the box fails the serial or firmware check (IDs 6000 or
    * 6001). The identifySystem thread clears it at start and returns early once it has become set.
    */
   private boolean wrong_firmware;

   /**
    * Picks the CarInterface implementation: device 999 uses the simulator singleton, otherwise
    * reuseCarinterface chooses between the shared CarInterface.getInstance and a new private
    * instance. The box itself is not created or opened here; that happens lazily in
    * getCarInterface, openAdp or testConnection.
    */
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
            // Without suppressLog the level comes from the log.level system property, with 0
            // passed as the fallback. Only level 4 changes AdpTools.logLevel (to 1); any other
            // level leaves it as it was.
            this.logLevel = AdpTools.strToIntDef(System.getProperty("log.level"), 0);
            if(this.logLevel == 4) {
               AdpTools.logLevel = 1;
            }
         }

         if(this.adpBoxType == 999) {
            this.carInterface = CarInterfaceSimulator.getInstance(this);
            // The simulator gets a one-entry placeholder serial list, so checkVersions still runs
            // its match check against that entry.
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
         // A failure here is only printed, and only when logLevel is above 0. The object is still
         // constructed, with carInterface possibly left null.
         if(this.logLevel > 0) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Convenience constructors, all passing reuseCarinterface false. This one supplies registered
    * serial numbers with logging on; the two below pass no serial numbers and differ only in
    * whether suppressLog is given.
    */
   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, String[] sn, char decimalSeparator) {
      this(callback, false, device, firmwarePath, sn, false, false, decimalSeparator);
   }

   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, boolean suppressLog, boolean logTime, char decimalSeparator) {
      this(callback, false, device, firmwarePath, null, suppressLog, logTime, decimalSeparator);
   }

   public AdpInterface(AdpInterfaceCallback callback, int device, String firmwarePath, boolean logTime, char decimalSeparator) {
      this(callback, false, device, firmwarePath, null, false, logTime, decimalSeparator);
   }

   /**
    * Re-registering this object with carInterface keeps CarInterface events flowing through this
    * class's CarInterfaceCallback methods, which then forward them to the new callback.
    */
   public void setCallbackAdapter(AdpInterfaceCallback callback) {
      this.callbackAdapter = callback;
      this.carInterface.setCallbackAdapter(this);
   }

   public OBD1ProtocolGUI setOBDProtocol(String protocol_name, String protocol, boolean doNotClearLog, boolean showDialog, boolean ignoreErrors) {
      return this.setOBDProtocol(protocol_name, protocol, doNotClearLog, showDialog, ignoreErrors, false);
   }

   /**
    * Building the OBD container also drops any blink or parallel container, so later calls such as
    * openCommunication take the OBD path. The log for the protocol name is cleared unless
    * doNotClearLog is set, and the container's exit command is registered with carInterface.
    */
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

   /**
    * Selecting a blink protocol clears the OBD and parallel containers; getBlinkFaultCodes,
    * eraseBlinkFaultCodes and resetBlinkService read their commands from the new container.
    */
   public BlinkProtocolGUI setBlinkProtocol(String protocol_name, String protocol) {
      this.obd1Container = null;
      this.parallelContainer = null;
      this.blinkContainer = new BlinkProtocolContainer2(protocol_name, protocol);
      return new BlinkProtocolGUI(this.blinkContainer);
   }

   /**
    * The mode argument goes unchanged into ParallelProtocolContainer2; the OBD and blink
    * containers are cleared.
    */
   public ParallelProtocolGUI setParallelProtocol(String protocol_name, String protocol, int mode) {
      this.obd1Container = null;
      this.blinkContainer = null;
      this.parallelContainer = new ParallelProtocolContainer2(protocol_name, protocol, mode);
      return new ParallelProtocolGUI(this.parallelContainer);
   }

   /**
    * Creates the box handle once through carInterface.create, passing true only at logLevel 4. A
    * failure is reported as a debug message and leaves adpCreated false, so the next call tries
    * again. The carInterface object is returned either way.
    */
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

   /**
    * Sets the candidate ports for the threaded openAdp, which tries them in this order.
    */
   public void setCommunicationPorts(SerialPortInfo[] ports) {
      this.commPorts = ports;
   }

   /**
    * True once carInterface.create has succeeded. closeAdp, testConnection and a failed open
    * destroy the handle and reset this flag, so the next open runs create again.
    */
   private boolean adpCreated = false;

   /**
    * Delegates with withUserInteractionOnError true, so a failed port search ends in an error
    * dialog.
    */
   public void openAdp(final boolean withUserInteraction, boolean waitForResult) {
      this.openAdp(withUserInteraction, true, waitForResult);
   }

   /**
    * Runs the port search on its own thread; with waitForResult the caller blocks in join until it
    * ends. Outcomes come back through setStatus: 1 when a port opened and passed checkVersions, 2
    * when no port worked, 7 when the user cancelled the first dialog.
    */
   public void openAdp(final boolean withUserInteraction, final boolean withUserInteractionOnError, boolean waitForResult) {
      Thread t = new Thread() {
         public void run() {
            int i;
            if(withUserInteraction) {
               AdpInterface.this.callbackAdapter.hideDialog();
               InputResult result = AdpInterface.this.callbackAdapter.showDialog(true, true, 50001, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
               // Answer 4 is the second button (#CANCEL#); the search is abandoned before any port
               // is touched.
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
               // Each port is opened without status notification. onAdpFirstOpened then reads the
               // box details and checkVersions validates them; the first port that passes ends the
               // search with status 1.
               if(i < cLen) {
                  try {
                     AdpInterface.this.openAdp(AdpInterface.this.commPorts[i], false);
                     DeviceInformation info = AdpInterface.this.onAdpFirstOpened();
                     AdpInterface.this.checkVersions(info.getSerialNumber(), info.getFirmwareVersionOBD());
                     AdpInterface.this.callbackAdapter.hideDialog();
                     AdpInterface.this.callbackAdapter.setStatus(1);
                     return;
                  } catch (AdpException ex) {
                     // Only IDs 6000 and 6001, thrown by checkVersions for a firmware or serial
                     // number mismatch, stop the search. The box did answer, so the search ends
                     // there instead of trying further ports. Any other failure moves on to the
                     // next port.
                     if(ex.getID() != 6000 && ex.getID() != 6001) {
                        ++i;
                        continue;
                     }

                     AdpInterface.this.closeAdp(false, true);
                     AdpInterface.this.callbackAdapter.hideDialog();
                     AdpInterface.this.setError("openAdp", ex, true);
                     // Raising wrong_firmware tells the identifySystem thread to give up instead
                     // of continuing with the rejected box.
                     AdpInterface.this.wrong_firmware = true;
                     return;
                  }
               }

               AdpInterface.this.callbackAdapter.hideDialog();
               // Reached only when every port failed. The error dialog depends on
               // withUserInteractionOnError; the status 2 is set either way.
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
      // An interruption while joining is swallowed, and the caller then returns without waiting
      // for the result.
      if(waitForResult) {
         try {
            t.join();
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Opens the box over the given driver with fixed flags; any exception becomes false without an
    * error dialog.
    */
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

   /**
    * Probe-style open: success means carInterface.openAdp returned, and the box is left open. Any
    * exception only yields false.
    */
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

   /**
    * Shared open path for one port. It stores the port in commPort first, so even a failed attempt
    * leaves commPort pointing at it. It creates the handle if needed and returns at once when the
    * box is already open. With notify true the outcome is also reported through setStatus.
    */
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

      // An already open box is accepted as is, without the one-second pause or a new open.
      if(this.carInterface.getAdpIsOpen()) {
         return;
      }

      try {
         Tools.sleep(1000);

         try {
            this.callbackAdapter.debugMessage("openAdp: \'" + this.commPort.getPortName() + "," + this.commPort.getBaudRate() + "\'");
            this.carInterface.openAdp(this.commPort, true);
         } catch (AdpException e1) {
            // IDs 1002 and 3004 get one recovery try through resetAdp(true). If the reset leaves
            // the box not busy, the open counts as successful and the method goes on to status 1.
            // Every other ID, and a failed reset, is rethrown to the outer catch.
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
               throw e1;
            }
         }
      } catch (AdpException ex) {
         // Any failed open destroys the handle and clears adpCreated, so the next attempt starts
         // again from create. A failure of destroy itself is only printed.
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

   /**
    * Plausibility check on the box serial number, where true accepts it. Non-numeric
    * five-character strings, and lengths other than four or five, pass directly. Only some numeric
    * five-digit numbers are referred to the callback. Examples: "50321" starts with 5 and lies
    * within 50000–50608, so it passes. "50999" lies outside that range, so the callback decides.
    * "12345" starts with 1, so the callback decides. "71234" reaches the default branch and
    * passes.
    */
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

   /**
    * Probe used to label a port. It opens the box on commPort, renames the port after the reported
    * hardware type, and in the finally block closes and destroys the handle again. Returns true
    * when the box opened, or was already open (then nothing is closed), and also for IDs 1002 and
    * 3004; other AdpExceptions give false.
    */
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
            // The port name is first replaced by the raw hardware type string. For the listed
            // types it is then replaced by a localized device label plus the first port data
            // entry; "ADP124", for example, becomes the #DEVICE_NAME_ADP_124# text followed by "
            // (" + portData[0] + ")". Unlisted types keep the raw string.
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
               // Runs after each open attempt made here, whether it succeeded or failed, so the
               // probe does not leave the box open or the handle created.
               this.carInterface.closeAdp();
               this.carInterface.destroy();
               this.adpCreated = false;
            } catch (Exception exc) {
               if(this.logLevel > 0) {
                  exc.printStackTrace();
               }
            }

         }

         return true;
      }
   }

   /**
    * Maps the device type to the key in Firm.info that holds the required OBD firmware version.
    * 200, 201, 202, 301 and 900 read firmware_version_vci; 203 and 204 read
    * firmware_version_vci_plus. 901, 124, 186/187 and 800 read their own keys. Any other type,
    * including the simulator's 999, returns 1000 without reading the file.
    */
   public int getInstalledFirmwareVersion(String p_working_path, int p_logLevel) {
      return this.adpBoxType != 201 && this.adpBoxType != 200 && this.adpBoxType != 301 && this.adpBoxType != 900 && this.adpBoxType != 202?(this.adpBoxType != 204 && this.adpBoxType != 203?(this.adpBoxType == 901?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_weasy_plus"):(this.adpBoxType == 124?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_124"):(this.adpBoxType != 186 && this.adpBoxType != 187?(this.adpBoxType == 800?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_ds800e"):1000):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_186")))):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_vci_plus")):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_vci");
   }

   /**
    * EOBD variant of the same lookup: 203/204, 901, 186/187 and 800 have dedicated keys, and every
    * other type, 124 and 999 included, reads firmware_version_eobd_vci.
    */
   public int getInstalledEobdFirmwareVersion(String p_working_path, int p_logLevel) {
      return this.adpBoxType != 204 && this.adpBoxType != 203?(this.adpBoxType == 901?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_weasy_plus"):(this.adpBoxType != 186 && this.adpBoxType != 187?(this.adpBoxType == 800?this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_ds800e"):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_vci")):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_186"))):this.getFirmVersion(p_working_path, p_logLevel, "firmware_version_eobd_vci_plus");
   }

   /**
    * Reads one key from <path>/firmware/Firm.info. The Properties object falls back to the system
    * properties, so a key missing from the file can still be answered by a system property of the
    * same name. A value starting with "*" yields 0, which checkVersions takes as "accept any
    * version". A missing file, a key found nowhere (startsWith on null) or any other exception
    * yields -1.
    */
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

	/**
	 * Contains stuff dealing with ADP communication.
	 */

	//Error handling
	//Flag if currently a ComError is going to be handled
	// indico che si e' in gestione comunicazioni persa
	// set while an error is being handled; stopDataCommunication() waits for it to end
	protected static boolean isHandlingError = false;
	
	/**
	 * Result slot for getSerialNumberEx. Its worker thread writes here and the caller returns the
	 * field after join, so a failed lookup returns the previous value. onAdpFirstOpened declares a
	 * local variable of the same name and does not touch this field.
	 */
	private String serialNumber = "";
	
	/**
	 * Reads the device information of the freshly opened ADP and reports it to the callback.
	 */
	private DeviceInformation onAdpFirstOpened(){
    	
    	         
    	// Every query sits in its own try, so one failing read only leaves that field unset in
    	// DeviceInformation while the rest are still collected. Anything escaping these inner
    	// blocks returns a fresh DeviceInformation, which callers pass on to checkVersions just
    	// the same.
    	try {


		    DeviceInformation info = new DeviceInformation();

		    info.setCommPortName(commPort.getPortName());
		    
		       
		    try{
		    	
		    	String serialNumber = carInterface.getAdpSerialNumber();
		    	callbackAdapter.debugMessage("SN       : " + serialNumber);
		    	info.setSerialNumber(serialNumber);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET SERIAL NUMBER]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String deviceName = carInterface.getHwTypeStr();
		    	info.setDeviceName(deviceName);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET HWTYPE]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String obdFirmwareversion = carInterface.getFirmwareVersionEx(true);
		    	callbackAdapter.debugMessage("FIRM     : " + obdFirmwareversion);
		    	info.setFirmwareVersionOBD(obdFirmwareversion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET OBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String eobdFirmwareversion = carInterface.getFirmwareVersionEx(false);
		    	info.setFirmwareVersionEOBD(eobdFirmwareversion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET EOBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
		    	String eobdFirmwareversionWoW = carInterface.getEobdFirmwareVersionWoW();
		    	info.setFirmwareVersionEOBDWoW(eobdFirmwareversionWoW);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET WOW EOBD FIRMWAREVERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    try{
		    	
			    String interfaceVersion = carInterface.getAdpInterfaceVersion();
			    callbackAdapter.debugMessage("DLL      : " + carInterface.getAdpInterfaceVersion());
			    info.setInterfaceVersion(interfaceVersion);
		    }
		    catch(Exception ex){
		    	
		    	if (logLevel > 0) {
				 	System.out.println("Log:... [ERROR GET INTERFACE VERSION]");
				    ex.printStackTrace();
				}
		    }
		    
		    // The callback receives the collected details before the protocol names of the loaded
		    // containers are logged.
		    callbackAdapter.onDeviceInformation(info);
			
			 if(obd1Container != null)
	    		 callbackAdapter.debugMessage("OBD Prot : " + obd1Container.getProtocolName());
	    	 
	    	 if(blinkContainer != null)
	    		 callbackAdapter.debugMessage("BLI Prot : " + blinkContainer.getProtocolName());

	    	 if(parallelContainer != null)
	    		 callbackAdapter.debugMessage("PAR Prot : " + parallelContainer.getProtocolName());
	    	 
	    	 
	    	 return info;
		}
		catch (Exception ex){
			return new DeviceInformation();
		}
    }
	
	
	/**
     * Reset the ADP.
     */
    public boolean resetAdp(boolean ignoreErrors) {

    	// The stop is skipped during error handling. handleComError itself calls resetAdp, and
    	// stopDataCommunication would otherwise wait for isHandlingError to clear.
    	if (!isHandlingError)
    		stopDataCommunication(2000, false);
    	
    	try{
		    
    		// Resetting needs an open box. With ignoreErrors false, the 5006 exception is caught
    		// by this method's own catch and shown through setError; with ignoreErrors true the
    		// method just returns false.
    		if (!carInterface.getAdpIsOpen()) {

				if (!ignoreErrors) {
					throw new AdpException(5006, "ADP must be open to do reset.");
				} 
				else {
					return false;
				}
				
			}
    		
    		callbackAdapter.debugMessage("resetAdp");
    		
    		carInterface.resetAdp();
    		
    		// The reset counts as successful only when the box reports not busy afterwards; if
    		// isBusy itself throws, the result is false.
    		try{
    			
    			// reset succeeded if we are not busy anymore
    			return !carInterface.isBusy();
    		}
    		catch(Exception ex) {}
    		
    		return false;
		}
		catch(Exception ex){
			setError("resetADP", ex, !ignoreErrors);
			return false;
		}	
	}
      
      
    /**
	 * Interrupts the communication with the ecu and closes the adp.
	 */
	public boolean closeAdp(boolean closeSerial, boolean ignoreErrors) {
	
		// Delegates with noDelays false.
		return closeAdp(closeSerial, ignoreErrors, false);
	}
	
	
	/**
	 * Interrupts the communication with the ecu and closes the adp.
	 */
	public boolean closeAdp(boolean closeSerial, boolean ignoreErrors, boolean noDelays) {
	
		// Running loops are stopped and post commands sent first, except while an error is being
		// handled: handleComError calls this method, and stopDataCommunication would wait for that
		// handling to finish. The serial link is closed only when an OBD protocol is loaded and
		// closeSerial is set. A box that is already closed returns true without destroying the
		// handle.
		if (!isHandlingError)
			stopDataCommunication(2000, true, true);
		
		if( obd1Container != null && closeSerial )
			closeSerialCommunication(ignoreErrors);

		try{

			if (!carInterface.getAdpIsOpen())
				return true;
				
			callbackAdapter.debugMessage("closeAdp");
			
			// Close, destroy and the cleared adpCreated go together, so the next openAdp runs
			// create again. The two-second sleep follows every successful close.
			carInterface.closeAdp();
			carInterface.destroy();
			adpCreated = false;
			// give some time :-)
			Thread.sleep(2000);

			return true;
			
		}
		catch(Exception ex){

			setError("closeADP", ex, !ignoreErrors);
			return false;
		}
	}

    
    /**
     * Sets the port and opens the serial link with afterISI true, which makes openComPort skip
     * reading the device information and running checkVersions.
     */
    public boolean openCommunicationAfterISI(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort) {
    	commPort = comPort;

    		return openSerialCommunication(ignoreErrors, showWaitDlg, false, true);
    }
	
    
    /**
     * Same as above but keeps the current commPort.
     */
    public boolean openCommunicationAfterISI(boolean ignoreErrors, boolean showWaitDlg) {

    		return openSerialCommunication(ignoreErrors, showWaitDlg, false, true);
    		
    }
    
    
    /**
     * Opens the Adp and the serial communication.
     */
    public boolean openCommunication(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort) {
    	
    	return openCommunication(ignoreErrors, showWaitDlg, comPort, false);
    }
	
    
    /**
     * Opens the Adp and the serial communication.
     */
    public boolean openCommunication(boolean ignoreErrors, boolean showWaitDlg, SerialPortInfo comPort, boolean expertMode) {

    	// Chooses the open path from the loaded container. An OBD protocol opens the box and the
    	// serial link with identification; a blink or parallel protocol only opens the box through
    	// openComPort. With no protocol loaded nothing happens and false is returned.
    	commPort = comPort;

		if (obd1Container != null) {
			
			return openSerialCommunication(ignoreErrors, showWaitDlg, expertMode);
		}
		else if (parallelContainer != null || blinkContainer != null) {
			
			return openComPort(ignoreErrors);
		}
		else {
			
			return false;
		}
	}

	/**
     * Opens the serial communication with serialdata in begin_commands. This method doesn't try to identify
     * the car protocol.
     */
     public void openSerialCommunication() {

         // Opens the serial link with the container's start commands only, skipping openComPort
         // and identification. On failure the link is closed in ISS mode. A communication error
         // that handleComError recovers from is followed by refineProtocol, which reopens and
         // identifies again; any other error is shown through setError.
         try{

             // set the ioconfig
             String[] serialStartCmds = obd1Container.getStartCmds().sResources;
             carInterface.openSerialCommunication(serialStartCmds, true);
             
         }
         catch(AdpException ex){
        	 
        	 closeSerialCommunication(false, true, true);
        	 if (isComError(ex)) {
               	
        		 if (handleComError())
        			 refineProtocol();	// reopen serial communication etc.
        	 }
        	 else
        		 setError("openSerialCommunication", ex, true);
        	 
		 }
     }
     
	
	/**
     * Opens the serial communication and tries to identify the car protocol.
     */
     private boolean openSerialCommunication(boolean ignoreErrors, boolean showWaitDlg) {
     
         // Opens with identification as a normal first attempt: not a reconnect and not after ISI.
         return openSerialCommunication(ignoreErrors, showWaitDlg, false, false);
     }
     
     
     /**
      * Opens the serial communication and tries to identify the car protocol.
      */
      private boolean openSerialCommunication(boolean ignoreErrors, boolean showWaitDlg, boolean expertMode) {
      
          return openSerialCommunication(ignoreErrors, showWaitDlg, false, false, expertMode);
      }
      
     
    /**
     * Opens the serial communication and tries to identify the car protocol.
     */
     protected boolean openSerialCommunication(
    		 boolean ignoreErrors, 
    		 
    		 boolean showWaitDlg, 
    		 boolean reconnectAttempt, 
    		 boolean afterISI) {
     
         // expertMode defaults to false here.
         return openSerialCommunication(ignoreErrors, showWaitDlg, reconnectAttempt, afterISI, false);
     }
    
     
     /**
      * Opens the serial communication and tries to identify the car protocol.
      */
      protected boolean openSerialCommunication(
     		 boolean ignoreErrors, 
     		 
     		 boolean showWaitDlg, 
     		 boolean reconnectAttempt, 
     		 boolean afterISI, 
     		 boolean expertMode) {

      	// Two paths, depending on whether the serial link is already open. When it is closed, the
      	// box is opened through openComPort and the start commands are sent. identifySystem then
      	// runs if the container can read a system ID, and the protocol is refined by the WoW
      	// system ID if one is read. When the link is already open, the box is checked and, unless
      	// busy, the link is closed and reopened with the start commands, without identification. A
      	// busy box is left alone and still counts as success.
      	try{

          	// set the ioconfig

              String[] serialStartCmds = obd1Container.getStartCmds().sResources;
              String serialStopCmd = obd1Container.getExitCmd().sResource;

              OBDData obd = null;
              
              
              if( !carInterface.adpSerialIsOpen()) {
              
            	  if (showWaitDlg) {
  					
            		  callbackAdapter.showDialog(false, false, 50005, null, 
    							null, null, null, null, 0, 0);
					  Thread.sleep(500);
            		
            	  }
            	  
                  // openComPort has already reported its own error; an additional 3004 error is
                  // shown here before returning false.
                  if (!openComPort(ignoreErrors, afterISI)) {

                  	setError("openSerial", new AdpException(3004, "Unable to open comm port."), true);
					 if (showWaitDlg)
						 callbackAdapter.hideDialog();
                      
					 return false;
                  }

                  callbackAdapter.debugMessage("open: '" + serialStartCmds[0] + "'");
                  obd = carInterface.openSerialCommunication(serialStartCmds);
                  
                  Thread.sleep(1000);
                  
                  // Recorded so that getSuccessfulSim can report which sim the start commands
                  // succeeded with; it is -1 when the open returned no OBDData.
                  successfulSim = -1;
                  
          		  if (obd != null)
          			  successfulSim = obd.getSim();
          		  
                  if (obd1Container.canReadSystemID()) {
                      
                      IdentifySystemResult result = identifySystem(obd, ignoreErrors, expertMode);
                      
                      setIdentifySystemResult(result);
                      
                      // A null or unsuccessful result closes the serial link again with the stop
                      // command. The 3005 error is shown only when errors are not ignored.
                      if( result == null || !result.isSuccess() ){
                          
                      	carInterface.closeSerialCommunication(serialStopCmd, true, false);

                      	if (!ignoreErrors)
                      		setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
						 if (showWaitDlg)
							 callbackAdapter.hideDialog();

                      	
						 return false;
                      }
                  }

                  // Protocols that can read a WoW system ID get a second refinement step: the
                  // joined IDs go to refineProtocolBySystem.
                  String systemID = readWoWSystemID();
                  if (systemID != null)
                	  callbackAdapter.refineProtocolBySystem(systemID);
              }
              else {
           
            	  callbackAdapter.debugMessage("OPEN_SERIAL2");
            	  
            	  // openAdp returns at once when the box is already open; it only does work when
            	  // the box reports closed.
            	  openAdp(commPort, true);
            	    
            	  boolean busy = carInterface.isBusy();
            	  if( !busy){

                      // try at least to close old stuff
            		  if (showWaitDlg) {
            			  callbackAdapter.showDialog(false, false, 50005, null, 
            					  null, null, null, null, 0,0);
            			  Thread.sleep(500);
            		  }
            		  // Errors from closing the old link are ignored so that the reopen below
            		  // still runs.
            		  try{
            			  callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
            			  carInterface.closeSerialCommunication(serialStopCmd);
                      	
            		  }
            		  catch(Exception ex){}
                  
	                  // open serial again

	                  callbackAdapter.debugMessage("open: '" + serialStartCmds[0] + "'");
	                  obd = carInterface.openSerialCommunication(serialStartCmds);
	                  Thread.sleep(1000);
	                  

	                  successfulSim = -1;
	              		
	                  if (obd != null)
	              		  successfulSim = obd.getSim();
            	  }
            	    
              }	

              if (showWaitDlg)
				  callbackAdapter.hideDialog();
            
              return true;
          }
          catch(Exception ex){

        	 
			  if (showWaitDlg)
				  callbackAdapter.hideDialog();
			  
              // For a normal attempt, a communication error goes to handleComError, whose
              // reconnect reopens the link through openCommunication; a true result means the
              // caller can continue. Other errors are shown, as fatal or normal depending on
              // ignoreErrors, and the box is closed, or reset when closing fails. A reconnect
              // attempt shows nothing and only asks carInterface to leave OBD mode, leaving the
              // false result to the caller.
              if (!reconnectAttempt) {
               	
            	  if (isComError(ex)) {
                   	
            		  if (handleComError())
            			  return true;	// openSerialCommunication() successfully called again in handleComError()
            	  }
            	  else {

                  	if (ignoreErrors)
						 setFatalError("openSerial", ex);
                  	else
						 setError("openSerial", ex, true);
                   	
                   	if (!closeAdp(true, true))
                   		resetAdp(true);
            	  }
              }
              else
            	  carInterface.exitOBDAndStatusOk();
              
              callbackAdapter.debugMessage("...error open serial communication: " + ex.getMessage());
              
              return false;
          }
      }
      
	  
      private boolean openComPort(boolean ignoreErrors) {
    	  
    	  // Not after ISI, so the device details are read and checked.
    	  return openComPort(ignoreErrors, false);
      }
      
      
      /**
       * Opens the box on commPort, with one retry after 500 ms, and clears a busy state with up to
       * three resets. Unless afterISI is set, it also reads the device details and runs
       * checkVersions. Returns false after three reset attempts or on any exception; exceptions
       * are reported as fatal when ignoreErrors is set.
       */
      private boolean openComPort(boolean ignoreErrors, boolean afterISI) {
      
    	  boolean absolutelySureWeHaveVCIThere = false;
    	  
          try{
        	 
        	  try{
        		  
        		  openAdp(commPort, false);
        	  }
        	  catch (Exception ex){
        		  
        		  Thread.sleep(500);
        		  openAdp(commPort, false);
        	  }
        	  
        	  absolutelySureWeHaveVCIThere = false;
        	  boolean busy = carInterface.isBusy();
        	  // The flag turns true only after isBusy answers. A failure before that is replaced
        	  // by a 1000 exception. A later failure, such as 6000/6001 from checkVersions, keeps
        	  // its own ID, so setError can offer the firmware upload.
        	  absolutelySureWeHaveVCIThere = true;
        	  
        	  int attemptCount = 0;
        	  while(busy && attemptCount < 3) {
           
        		  busy = !resetAdp(ignoreErrors);
        		  attemptCount++;
        	  }
            
        	  if (attemptCount >= 3)
        		  return false;
                
        	  if (!afterISI) {
        		  
		      	  DeviceInformation info = onAdpFirstOpened();
		
		      	  checkVersions(info.getSerialNumber(), info.getFirmwareVersionOBD());
        	  }
        	  
        	  return true;
          }
          catch(Exception ex){

        	  Exception e = ex;
              
        	  if (!absolutelySureWeHaveVCIThere)
            	  e = new AdpException(1000, "COM-port opened but we get no response from it.");
        	  
        	  callbackAdapter.debugMessage("*** openComPort => Exception: " + e.getMessage());
          		
        	  if (ignoreErrors)
        		  setFatalError("openComPort", e);
        	  else
        		  setError("openComPort", e, true);
        	  
        	  return false;
          }
      }
     
      
     /**
	  * Checks version of serial number/firmware.
      * @throws AdpException if serial number or version of firmware is not correct
      */
     private void checkVersions(String serialNumber, String firmwareVersion) throws AdpException{
                    
         // Device 202 skips both serial checks; every type gets the firmware check. A registered
         // list accepts the box when any entry equals its number, and "20000" is accepted against
         // any list. With {"50123"}, box "50123" or "20000" passes, while "50124" raises 6001. The
         // box firmware must parse as a number equal to the Firm.info value: required 12 with box
         // "12" passes, box "13" or "abc" raises 6000, and a required 0 accepts any numeric box
         // version.
         hwTypeStr = carInterface.getHwTypeStr();
    
     	if (adpBoxType != 202) {

     		if (!checkSerialNumber(serialNumber))
     			throw new AdpException(6001, "Serial number is not valid. Nr of Box: " + serialNumber);

     		if (serialNumbers != null && serialNumbers.length != 0) {
     			
     			boolean match = false;
     			String numbers = "";
     		
     			for(String str : serialNumbers) {
        		
     				numbers += str + ", ";
                
     				if(serialNumber.equals(str) || "20000".equals(serialNumber)) {    
     					match = true;
     				}
     			}
             
     			if (!match)
     				throw new AdpException(6001, "Serial Number not correct. Nr. of Box: " + serialNumber + ". Registered Nr.: "+ numbers);
     		}
     	}
     	// check firmware
     	int req_fn = getInstalledFirmwareVersion(working_path, logLevel);

     	int box_fn = AdpTools.strToIntDef(firmwareVersion, -1);
     
     	if(box_fn == -1)
     		throw new AdpException(6000, "Firmware version is not correct. Version of Box: " + firmwareVersion + ". Needed firmware: " + req_fn);

     	// A required version of -1 (Firm.info unreadable) never equals a numeric box version,
     	// because a box_fn of -1 was already rejected above. Every box then fails with 6000.
     	if(box_fn != req_fn && req_fn != 0)
    	 	throw new AdpException(6000, "Firmware version is not correct. Version of Box: " + box_fn + ". Needed firmware: " + req_fn);
    }
	


	/**
     * Identifies the car system.
	 * @throws AdpException 
     */
    private IdentifySystemResult identifySystem(OBDData obd, boolean ignoreErrors, boolean expertMode) throws AdpException{
    	
    	// Plain identification: the X-protocol dialog is not suppressed unless expertMode forces
    	// it below.
    	return identifySystem(obd, ignoreErrors, false, expertMode);
    }
    
    
    /**
     * Identifies the car system.
     * @throws AdpException
     */
    protected IdentifySystemResult identifySystem(OBDData obd, boolean ignoreErrors, boolean suppressXProtDialog, boolean expertMode) throws AdpException{

        // Chooses the identification command tables from the OBDData of the start commands, asks
        // carInterface to identify the system, and combines several checks into res. Errors are
        // reported here, as fatal when ignoreErrors is set. The returned result is null when the
        // container cannot read a system ID, or when an exception occurred before carInterface
        // answered.
        boolean res = false;
        String prot_name = null;
        IdentifySystemResult identifyResult = null;
        
    	String[] idCmds = new String[0], idtCmds = new String[0];
		boolean reInit = true;
		int errorMsgId = 0;

			 try{
                
		        if(obd1Container.canReadSystemID()) {
		            
		    		callbackAdapter.debugMessage("IDENTIFY_SYSTEM");
 
		    		int sim 	= obd.getSim();
		    		int mode	= obd.getInvert();
		    		
		    		// The invert field of the start command selects the table index. Invert 0 uses
		    		// index 1. Invert 1 or 2 with a positive sim uses index sim, and invert 2 also
		    		// skips the re-init exit. Example: invert 1 with sim 3 reads getIDCmds(3),
		    		// while invert 1 with sim 0 leaves both arrays empty.
		    		if (mode == 0) {		// default
		    			
		    			idCmds = obd1Container.getIDCmds(1);			// idx=1
		    			idtCmds = obd1Container.getIDTCmds(1);			// idx=1
		    		} else if(mode == 1 && sim > 0) {	// SIM
		    			
		    	    	idCmds = obd1Container.getIDCmds(sim);		// idx=sim		
		    	    	idtCmds = obd1Container.getIDTCmds(sim);	// idx=sim
		    		} else if(mode == 2 && sim > 0) {	// SIMV2
		    			
		    			reInit = false;

						idCmds = obd1Container.getIDCmds(sim);		// idx=sim		
		    			idtCmds = obd1Container.getIDTCmds(sim);	// idx=sim
		    		}
		    		
		    		if (expertMode) {
		    			
						suppressXProtDialog = true;
		    		}
			    	
					identifyResult = carInterface.identifySystem(idCmds, idtCmds,suppressXProtDialog);
		    		
			    	prot_name = identifyResult.getProtocolName();
					errorMsgId = identifyResult.getErrorMsgId();
					res = identifyResult.isSuccess();
                
		    		// check if we have to exit obd communication
		    		if ((reInit) || (identifyResult.isXProtocol() && expertMode) || (errorMsgId > 0)) {
		    			
		    			// When re-init is due, an X protocol was reached in expert mode, or an
		    			// error message ID came back, the identification only counts if
		    			// carInterface also leaves OBD mode with status OK.
		    			res = res && carInterface.exitOBDAndStatusOk();
			    	}
			    	
			    	// correct id table
			    	if(res) {

		                // max value == numeric and != 0: wait that many seconds
		                if(AdpTools.isNumeric(obd.getMaxStr()) && obd.getMax() != 0) {
		                    
		                    AdpTools.delay(obd.getMax() * 1000);
		                }
			    	
			    		// The callback has the last word: refineProtocolByISI receives the
			    		// detected protocol name, and its return value becomes the identification
			    		// result.
			    		res = callbackAdapter.refineProtocolByISI(res, prot_name);
			    	}
		        }
			}
			catch(Exception ex) {
				
		        if (ignoreErrors)
		        	 
		        	setFatalError("identifySystem", ex);
		        else
		        	setError("identifySystem", ex, true);
		        res = false;
			}
			
			// Callers that do not ignore errors get an exception for any failure. 3007 carries the
			// resource text of the result's message ID; 3005 is used otherwise.
			if(!res && !ignoreErrors){
				
				if (errorMsgId > 0)
			        throw new AdpException(3007, carInterface.getResource(errorMsgId));
				else
			        throw new AdpException(3005, "Couldn't initialize OBD communication");
			}
			
			return identifyResult;
    }
    
	
    /**
     * Identifies the car system in a background thread and reports the result via the callback.
     */
     public void identifySystem(
    		 final boolean ignoreErrors, 
    		 final boolean showWaitDialog, 
    		 final boolean suppressXProtDialog) {

	     // Background identification. It may first confirm with the user, then closes any open
	     // serial link and opens the box if needed. It then opens the serial link as a reconnect
	     // attempt, so the catch in openSerialCommunication shows no dialogs. suppressXProtDialog
	     // is passed in the expertMode position. Any failure ends in refineProtocolByISI(false,
	     // ""); on success that callback was already made inside identifySystem. The dialog is
	     // hidden and user input released in all cases.
	     final boolean _showDialog = showWaitDialog;
	     final boolean _ignoreErrors = ignoreErrors;
	     final boolean _suppressXProtDialog = suppressXProtDialog;
	     	 
	     Thread t;
	     		
	     t = new Thread() {
	
	    	 public void run(){
	    	
	    		 try{
	    		  
	    			 wrong_firmware = false;

	    			 if(_showDialog){
					  
	    				 // Debug path, used only at logLevel 4 with the simulator: the user picks
	    				 // "REAL" or one of the identification protocols. Picking entry k > 0
	    				 // reports protocol k-1 straight to refineProtocolByISI and skips the
	    				 // hardware. For example, protocols {"A","B"} become {"REAL","A","B"}, and
	    				 // choosing index 2 reports "B". "REAL" continues with the normal
	    				 // identification.
	    				 if (logLevel == 4 && getAdpBoxType() == 999) {
							
	    					 OBD1ProtocolGUI gui = new OBD1ProtocolGUI(obd1Container);

	    					 String[] idtProtocols = gui.getIdentificationProtocols();
	    					 String[] temp = new String[idtProtocols.length + 1];
	    					 temp[0] = "REAL";
	    					 
	    					 for (int i = 0, len_i = idtProtocols.length; i < len_i; i++) {
	    						 
	    						 temp[i+1] = idtProtocols[i];
	    						 System.out.println("Log:... [IDT PROTOCOLS] " + idtProtocols[i]);
	    					 }
							
	    					 InputResult result = callbackAdapter.showDialog(true, true, 50042,
	    							 new Input(2, temp, 0), null, null, 
	    							 new Button("#OK#"), new Button("#CANCEL#"), 3, 0);
						
	    					 // Any answer other than 3 (the #OK# button) abandons the
	    					 // identification without a callback.
	    					 if (result.input != 3) {		// not confirmed
								
	    						 hideDialog();
	    						 return;
	    					 } else if (result.dependencyIndex != 0) {
								
	    						 hideDialog();
	    						 String prot = gui.getIdentificationProtocols()[result.dependencyIndex - 1];
									 
	    						 callbackAdapter.refineProtocolByISI(true, prot);
	    						 return;
	    					 }
						
	    				 } else if(_showDialog)
	    					 callbackAdapter.showDialog(true, true, 50042, null, null, null, null, new Button("#OK#"), 0, 0);
	    			 }
	    			 
	    			 callbackAdapter.hideDialog();
	    			 
	    			 if(_showDialog)
	    				 callbackAdapter.showDialog(false, false, 50005, null, 
	    						 null, null, null, null, 0, 0);

	    			 // An open serial link from an earlier session is closed first, so the start
	    			 // commands below begin a fresh session.
	    			 closeSerialCommunication(_ignoreErrors);
                    
	    			 // openAdp with waitForResult true blocks until the port search ends, so
	    			 // wrong_firmware already tells whether the box was rejected.
	    			 if (!carInterface.getAdpIsOpen())
	    				 openAdp(_showDialog, true);
                
	    			 if (wrong_firmware)
	    				 return;
			  
	    			 if(carInterface.getAdpIsOpen()) {
			    
	    				 // reconnectAttempt true suppresses the error dialogs and the
	    				 // handleComError call in the catch of openSerialCommunication, leaving
	    				 // failure reporting to this method.
	    				 if(!openSerialCommunication(_ignoreErrors, _showDialog, true, false, _suppressXProtDialog)){
                        
	                         // callback
	                         callbackAdapter.refineProtocolByISI(false, "");
	                         return;

	    				 }
	    				 
	    				 // After a successful identification the serial link is closed again.
	    				 closeSerialCommunication(_ignoreErrors);
	    			 }
	    			 else
	    				 // callback
	    				 callbackAdapter.refineProtocolByISI(false, "");
	    		}
	    		catch(Exception ex){
                
	    			closeSerialCommunication(_ignoreErrors);
	    			callbackAdapter.refineProtocolByISI(false, "");
                
	    			if (_ignoreErrors)
	    				setFatalError("identifySystem", ex);
	    			else
	    				setError("identifySystem", ex, true);
	    		}
	    		finally {
				
	    			callbackAdapter.hideDialog();
	    			callbackAdapter.setUserInput(false);
	    		}
			}
		};
		t.start();
     }
	
     
    /**
     * Reads the WoW system IDs. The first character of every command is stripped before sending,
     * and each answer is followed by "|", so {"12","34"} becomes "12|34|". trim only removes
     * whitespace, so the final "|" stays. Null means the container has no such command or the read
     * failed.
     */
    private String readWoWSystemID() {
    	
		try {
		
		    if( obd1Container.canReadWoWSystemID()){
		        
		    	String[] idCmds = obd1Container.getReadWoWSystemIDCmd().sResources;
		        
		        // remove first char
		        for (int i = 0, len_i = idCmds.length; i < len_i; i++) {
					
		        	// An empty command string makes substring throw, which the catch turns into a
		        	// null result.
		        	idCmds[i] = idCmds[i].substring(1); 
		        }
		        
		        String id = "";
		        String[] ids = carInterface.getWowSystemIds(idCmds, 1);
		        for (int i = 0, len_i = ids.length; i < len_i; i++) {
					
		        	id += ids[i] + "|" ;
		        }
		        
	            callbackAdapter.debugMessage("readSystemID: '" + id + "'");
	            
		        return id.trim();
		    }
		}
		catch(Exception ex) {

			if (logLevel > 0)
				ex.printStackTrace();
		}
		
		return null;
	}
	
    

    /**
     * Closes the serial communication.
     */
    private boolean closeSerialCommunication(boolean ignoreErrors) {
    	
        // Waits for the close to finish and does not use the ISS path, so nothing is sent when the
        // link is already closed.
        return closeSerialCommunication(ignoreErrors, true, false);
	}

    // stops query loops
    protected boolean dl_terminated = false;
    //No new erroHandling
    // indico il termine della ricerca della trasmissione
    protected static boolean terminateErrorHandling = false;
    
    
    /**
     * Sends the exit command of the OBD container (empty when none is loaded) when the serial link
     * is open. In ISS mode the close is sent even when carInterface reports the link closed, using
     * the three-argument form with false. IDs 1002 and 3004 trigger resetAdp, and a successful
     * reset counts as a successful close. Communication errors are not shown at all; other errors
     * are reported, as fatal when ignoreErrors is set.
     */
    protected boolean closeSerialCommunication(boolean ignoreErrors, boolean waitForResult, boolean isISS) {
        try {
            String serialStopCmd = "";
            if (obd1Container != null)
                serialStopCmd = obd1Container.getExitCmd().sResource;
            
            if (carInterface.adpSerialIsOpen()) {
                callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
                carInterface.closeSerialCommunication(serialStopCmd, waitForResult);
            } else if (isISS) {
                callbackAdapter.debugMessage("close: '" + serialStopCmd + "'");
                carInterface.closeSerialCommunication(serialStopCmd, waitForResult, false);
            }
            
            return true;
        } catch (Exception ex) {
            // for these adapter errors a reset of the adapter may recover the connection
            if (ex instanceof AdpException && 
                    (((AdpException) ex).getErrCode() == 1002
                    || ((AdpException) ex).getErrCode() == 3004)) {
                if (resetAdp(true))
                    return true;
            }
            
            if (!AdpTools.isComError(ex)) {
                if (ignoreErrors)
                    setFatalError("closeSerial", ex);
                else
                    setError("closeSerial", ex, false);
            }
            
            return false;
        }
    }
    
    
    public void performISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final int delayBetweenInitAndDTC) {
        
        // Runs on its own thread by default.
        performISS(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC, true);
    }
    public void performISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final int delayBetweenInitAndDTC, boolean useThread) {
        
        // On the thread path, user input is locked before start, as in the other threaded
        // operations. The inline path runs on the caller's thread and returns nothing, so results
        // only arrive through onISSPerformed.
        if (useThread) {
            Thread t = new Thread() {
                public void run() {
                    performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC);
                }
            };
            
            callbackAdapter.setUserInput(true);
            t.start();
        } else {
            performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDTC);
        }
    }
    
    /**
     * Initializes, optionally identifies, and reads fault codes in one serial session, filling an
     * ISSResults step by step. Flags set before a failure stay in the result and later ones are
     * not set, so the receiver sees how far the sequence got. onISSPerformed receives that object
     * in every case, and user input is released.
     */
    protected ISSResults performISSInner(boolean showDialog, boolean closeSerial,
            boolean ignoreErrors, int delayBetweenInitAndDTC) {
        
        ISSResults results = new ISSResults(); 
        
        callbackAdapter.setUserInput(true);
        
        try {
            String[] serialStartCmds = obd1Container.getStartCmds().sResources;
            
            // The called-functions log is reset so that getCommunicationLog reflects only this
            // session.
            logCalledFunctions.clear();
            
            OBDData obd = carInterface.openSerialCommunication(serialStartCmds, true);

            if (obd1Container.canReadSystemID()) {
                results.setISI(true);

                // The three-argument identifySystem takes (obd, ignoreErrors, expertMode): errors
                // are ignored, and expert mode suppresses the X-protocol dialog. An unsuccessful
                // result is turned into 3005 so that the catch below reports it.
                IdentifySystemResult isiResults = identifySystem(obd, true, true);

                if (!isiResults.isSuccess())
                    throw new AdpException(3005, "Unable to initialize OBD");

                results.setISISuccessButEndedInXProtocol(isiResults.isXProtocol());
                results.setXProtocolDialogMessage(isiResults.getXProtocolDialogMessage());
                results.setISIRefinedProtocolName(isiResults.getProtocolName());
                results.setSuccessfulInitSim(isiResults.getSuccessfulSim());
            } else {
                results.setSuccessfulInitSim(obd.getSim());
            }
            
            results.setInitSuccessful(true);

            if (obd1Container.canReadFaultCodes()) {
                // The caller-supplied pause in milliseconds separates initialization from reading
                // DTCs. sendPrePost(0, -1) then sends the previous function's post commands and
                // makes NONE current, so no read-DTC pre commands are sent.
                Thread.sleep(delayBetweenInitAndDTC);

                logCalledFunctions.put("[READ SERIAL FAULTCODES]", "");
                sendPrePost(0, -1);

                Code[] faultcodes = _getFaultCodes(callbackAdapter, showDialog);
                
                results.setDtcSuccessful(true);
                results.setFaultCodes(faultcodes);
            }
            
            // Closed in ISS mode, so the exit command is sent even if carInterface already reports
            // the link closed.
            if (closeSerial)
                closeSerialCommunication(ignoreErrors, true, true);
        } catch (Exception ex) {
            if (closeSerial)
                closeSerialCommunication(ignoreErrors, true, true);
            if (showDialog)
                callbackAdapter.hideDialog();
            
            if (ignoreErrors) {
                setFatalError("performISS", ex);
            } else {
                setError("performISS", ex, true);
            }
        } finally {
            callbackAdapter.onISSPerformed(results);
            
            callbackAdapter.setUserInput(false);
        }
        
        return results;
    }
    
    public void closeCommunication_ISS() {
        closeSerialCommunication(true, true, true);
    }
    
    /**
     * Logs the interface version, then closes the EOBD session on the given driver; exceptions
     * propagate to the caller.
     */
    public void closeEOBDCommunication(SerialCommunicationDriver serialCommunicationDriver) throws AdpException {
        callbackAdapter.debugMessage("DLL      : " + carInterface.getAdpInterfaceVersion());
        
        carInterface.closeEOBDCommunication(serialCommunicationDriver);
    }
    
    public void getFaultCodes_new(boolean showDialog, boolean closeSerial,
            boolean ignoreErrors) {
        
        // Public entry for a first attempt, so data communication is stopped before reading.
        getFaultCodes_new(showDialog, closeSerial, ignoreErrors, false);
    }
    /**
     * Opens the serial link with identification, sends the read-DTC pre commands via
     * sendPrePost(8), reads the codes and reports them through onSerialFaultCodes. If
     * handleComError(8) recovers from a communication error, the method restarts with comError
     * true. The new thread skips stopDataCommunication, which would block on the isHandlingError
     * flag left set by the recovery. done false leaves the post commands and the user-input
     * release to that new thread.
     */
    private void getFaultCodes_new(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors, final boolean comError) {
        
        Thread t = new Thread() {
            public void run() {
                boolean done = true;
                
                if (!comError)
                    stopDataCommunication(2000, false);

                try {                    
                    if (showDialog)
                        callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);

                    if (!openSerialCommunication(ignoreErrors, false)) {
                        callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                        if (showDialog)
                            callbackAdapter.hideDialog();
                        
                        return;
                    }
                    
                    logCalledFunctions.put("[READ SERIAL FAULTCODES]", "");
                    sendPrePost(8, -1);

                    Code[] faultcodes = _getFaultCodes(callbackAdapter, true);
                    
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    boolean res = true;
                    // A null array from _getFaultCodes (no read command and no fixed DTC) is
                    // reported as failure, still passing the null array.
                    if (faultcodes == null)
                        res = false;
                    callbackAdapter.onSerialFaultCodes(res, faultcodes);
                } catch (Exception ex) {
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    if (isComError(ex)) {
                        if (handleComError(8)) {
                            if (!terminateErrorHandling) {
                                done = false;
                                getFaultCodes_new(showDialog, closeSerial, ignoreErrors, true);
                            }
                            
                            return;
                        }
                    } else if (ignoreErrors) {
                        setFatalError("getFaultCodes", ex);
                    } else {
                        setError("getFaultCodes", ex, true);
                    }
                    
                    callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                } finally {
                    if (done) {
                        // sendPrePost(0) sends the read-DTC post commands and resets the current
                        // function to NONE. This runs after success and after unrecovered
                        // failures, but not when a retry took over.
                        sendPrePost(0, -1);
                        callbackAdapter.setUserInput(false);
                    }
                }
            }
        };
        
        callbackAdapter.setUserInput(true);
        t.setName("AdpInterface.getFaultCodes_new(" + showDialog + ", " + closeSerial + ", "
                + ignoreErrors + ")");
        t.start();
    }
    
    
    /**
     * Start-command signatures of the systems scanned since the last call with newGroup true, used
     * to skip systems that share an init sequence.
     */
    private Vector scannedSystemsInGroup = new Vector();
    
    /**
     * Scans one system on a thread. It skips the system when another one in the group had the same
     * start commands; otherwise it opens the serial link quietly and reads the data lists (real
     * hardware only) and the fault codes. It then closes the link and reports through
     * onScanSystemResult. Every failure reports false with an empty code array and the untouched
     * datalists.
     */
    public void scanSystem_new(final SerialDataList[] datalists, final boolean showDialog,
            final boolean ignoreErrors, boolean newGroup) {
        
        if (newGroup)
            scannedSystemsInGroup = new Vector();
        
        Thread t = new Thread() {
            public void run() {
                stopDataCommunication(2000, false);
                
                try {
                    carInterface.setCallbackAdapter(AdpInterface.this);
                    
                    if (showDialog)
                        callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
                    
                    // The signature concatenates all start commands with "|" after each, so
                    // {"A","B"} gives "A|B|". A repeated signature is skipped unless the protocol
                    // name starts with "8".
                    String commands = "";
                    String[] startCommands = obd1Container.getStartCmds().sResources;
                    for (int i = 0; i < startCommands.length; i++)
                        commands += startCommands[i] + "|";
                    
                    if (scannedSystemsInGroup.contains(commands) && !obd1Container.getProtocolName().startsWith("8")) {
                        System.out.println("Log:... [SYSTEM IGNORED IN SCAN] " + obd1Container.getProtocolName() + " [DESC] same init command as previous protocol");
                        callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                        return;
                    }
                    scannedSystemsInGroup.addElement(commands);
                    
                    // Reconnect attempt plus expert mode, so neither com-error dialogs nor the
                    // X-protocol dialog interrupt the scan.
                    if (!openSerialCommunication(ignoreErrors, false, true, false, true)) {
                        callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                        return;
                    }

                    // dl_terminated is lowered for this single pass so that
                    // _queryNextDatalistValue does not stop at once, and raised again afterwards
                    // and in finally. With the simulator (999) the pass is skipped.
                    if (getAdpBoxType() != 999) {
                        dl_terminated = false;
                        _queryNextDatalistValue(new OBDContainer(carInterface, false), datalists, false, false);
                        dl_terminated = true;
                    }
                    
                    Code[] faultcodes = _getFaultCodes(callbackAdapter, false);

                    closeSerialCommunication(ignoreErrors);

                    if (showDialog)
                        callbackAdapter.hideDialog();

                    callbackAdapter.onScanSystemResult(true, faultcodes, datalists);
                } catch (Exception ex) {
                    closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();

                    if (ignoreErrors)
                        setFatalError("scanSystem_new", ex);
                    else
                        setError("scanSystem_new", ex, true);

                    callbackAdapter.onScanSystemResult(false, new Code[0], datalists);
                } finally {
                    dl_terminated = true;
                    if (showDialog)
                        callbackAdapter.hideDialog();
                }
            }
        };
        
        t.setName("AdpInterface.scanSystem_new(" + showDialog + ", " + ignoreErrors + ", "
                + newGroup + ")");
        t.start();
    }
    
    /**
     * Uses the registered callback with the dialog enabled.
     */
    protected Code[] _getFaultCodes() throws AdpException {
        if (callbackAdapter != null) {
            return _getFaultCodes(callbackAdapter, true);
        } else {
            throw new AdpException(-1, "readfault: error! Should never get here!");
        }
    }
    
    /**
     * When the container has no read command, the full read list is searched for a fixed-DTC entry
     * starting with "R S". Its last space-separated token is a resource ID, and the result is a
     * single code "0" with that resource text; "R S 1234" yields resource 1234. A later matching
     * entry overwrites an earlier one, and no match returns null. Otherwise carInterface reads the
     * codes with the FI and FF commands. While a test is being recorded, the protocol name is
     * stored in the test data.
     */
    protected Code[] _getFaultCodes(AdpInterfaceCallback callback, boolean showDialog) throws AdpException {
        Code[] codes = null;
        String[] readCmds = obd1Container.getReadFaultCodeCmd().sResources;
        String[] fiCmds = obd1Container.getFICmds();
        String[] ffCmds = obd1Container.getFFCmds();
        
        if (callback != null) {
            if (readCmds.length <= 0) { //No DTC read command, but maybe Fixed DTC.
                String[] allReadCmds = obd1Container.getReadFaultCodeCmdAll().sResources;
                for (int i = 0; i < allReadCmds.length; i++) {
                    if (allReadCmds[i].startsWith("R S")) {
                        String[] arr = Tools.getStringArray(allReadCmds[i], " ");
                        int resourceID = Tools.getInt(arr[arr.length-1]);
                        codes = new Code[] { new Code("0",
                                new ResourceIdentifier(resourceID, getResource(resourceID)),
                                new ResourceIdentifier(0, "")) };
                    }
                }
            } else {
                codes = carInterface.getFaultCodes(readCmds, fiCmds, ffCmds, showDialog);
            }
            
            try {
                if (carInterface.getRecordTest()) {
                    TestData td = carInterface.getTestData();
                    td.protocolName = obd1Container.getProtocolName();
                    carInterface.setTestData(td);
                }
            } catch (Exception e) {
                System.out.println("CarInterface._getFaultCodes: Recording test case failed!");
            }
            
            return codes;
        } else {
            throw new AdpException(-1, "readfault: error! Should never get here!");
        }
    }
    
    /**
     * ISS erase sequence on a thread. It opens the serial link, identifies in expert mode when
     * supported, and sends the erase-DTC pre commands. It waits delayBetweenInitAndEraseDTC ms,
     * erases, waits delayBetweenEraseAndReadDTC ms and reads the codes back. Unlike
     * eraseFaultCodes_new, it does not stop data communication first. A recovered communication
     * error restarts the whole method on a new thread.
     */
    public void eraseFaultCodes_ISS(final boolean showDialog, final boolean closeSerial,
            final boolean ignoreErrors,
            final int delayBetweenEraseAndReadDTC,
            final int delayBetweenInitAndEraseDTC) {
        
        Thread t = new Thread() {
            public void run() {
                try {
                    String[] serialStartCmds = obd1Container.getStartCmds().sResources;
                    
                    logCalledFunctions.clear();
                    
                    OBDData obd = carInterface.openSerialCommunication(serialStartCmds, true);

                    if (obd1Container.canReadSystemID() && !identifySystem(obd, ignoreErrors, true).isSuccess()) {
                        setError("openSerial", new AdpException(3005,  "Unable to initialize OBD."), true);
                        throw new AdpException(3005, "Unable to initialize OBD");
                    }
                    
                    // sendPrePost(7) sends the previous function's post commands and the erase pre
                    // commands; the erase post commands go out only when a later sendPrePost
                    // switches to another function.
                    sendPrePost(7, -1);

                    String[] eraseCmds = obd1Container.getEraseFaultCodeCmds();
                    callbackAdapter.debugMessage("erasefault: " +
                            "=======================================================================================");
                    for (int i = 0; i < eraseCmds.length; i++)
                        callbackAdapter.debugMessage("erasefault: cmd='" + eraseCmds[i] + "'");

                    logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
                    Thread.sleep(delayBetweenInitAndEraseDTC);
                    
                    carInterface.eraseFaultCodes(eraseCmds);
                    
                    Thread.sleep(delayBetweenEraseAndReadDTC);

                    callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
                    
                    String[] readCmd = obd1Container.getReadFaultCodeCmd().sResources;
                    String[] fiCmds = obd1Container.getFICmds();
                    String[] ffCmds = obd1Container.getFFCmds();
                    
                    Code[] faultcodes = null;
                    if (callbackAdapter != null)
                        faultcodes = carInterface.getFaultCodes(readCmd, fiCmds, ffCmds, true);
                        
                    if (closeSerial) {
                        callbackAdapter.debugMessage("erasefault: Closing com!");
                        closeSerialCommunication(ignoreErrors);
                    }
                    
                    if (callbackAdapter != null)
                        callbackAdapter.onSerialFaultCodes(true, faultcodes);
                    
                    if (showDialog)
                        callbackAdapter.hideDialog();
                } catch (Exception ex) {
                    callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
                    
                    if (closeSerial)
                        closeSerialCommunication(ignoreErrors);
                    if (showDialog)
                        callbackAdapter.hideDialog();
                    
                    if (isComError(ex)) {
                        if (handleComError()) {
                            eraseFaultCodes_ISS(showDialog, closeSerial, ignoreErrors,
                                    delayBetweenEraseAndReadDTC,
                                    delayBetweenInitAndEraseDTC);
                            
                            return;
                        }
                    } else if (ignoreErrors) {
                        setFatalError("eraseFaultCodes", ex);
                    } else {
                        setError("eraseFaultCodes", ex, true);
                    }
                    
                    if (callbackAdapter != null)
                        callbackAdapter.onSerialFaultCodes(false, new Code[0]);
                } finally {
                    callbackAdapter.setUserInput(false);
                }
            }
        };
        
        callbackAdapter.setUserInput(true);
        t.start();
    }
    
    public void eraseFaultCodes_new(boolean showDialog, boolean closeSerial, boolean ignoreErrors) {
        // Public entry for a first attempt, which stops data communication before erasing.
        eraseFaultCodes_new(showDialog, closeSerial, ignoreErrors, false);
    }

	/**
	 * Erases the serial fault codes and reads them again.
	 * Invokes onSerialFaultCodes() with the result.
	 * If something goes wrong onSerialFaultCodes() is invoked with false.
	 * @param comError True when retrying after a communication error.
	 */
	private void eraseFaultCodes_new(final boolean _showDialog, final boolean _closeSerial, final boolean _ignoreErrors, final boolean _comError) {
		// Same sequence as the ISS variant, but with the usual open path (openComPort and
		// identification when the link is not yet open) and a fixed two-second pause after
		// erasing. If handleComError(7) recovers from a communication error, the method restarts
		// with comError true; done false then keeps isHandlingError set and user input locked for
		// the retry.
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!_comError)
					stopDataCommunication(2000, false);
				try {
					if (_showDialog)
						callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					if (!openSerialCommunication(_ignoreErrors, false)) {
						if(callbackAdapter != null)
							callbackAdapter.onSerialFaultCodes(false, new Code[0]);
						return;
					}

					sendPrePost(7, -1);
					String cmds[] = obd1Container.getEraseFaultCodeCmds();

					callbackAdapter.debugMessage("erasefault: =======================================================================================");
					for (int i = 0; i < cmds.length; i++) {
						callbackAdapter.debugMessage("erasefault: cmd='" + cmds[i] + "'");
					}

					logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
					carInterface.eraseFaultCodes(cmds);
					//two seconds to be ready
					Thread.sleep(2000);

					callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
					String cmd[] = obd1Container.getReadFaultCodeCmd().sResources;
					String fi_cmds[] = obd1Container.getFICmds();
					String ff_cmds[] = obd1Container.getFFCmds();
					Code[] faultcodes = null;
					if (callbackAdapter != null)
						faultcodes = carInterface.getFaultCodes(cmd, fi_cmds, ff_cmds, true);
					if (_closeSerial) {
						callbackAdapter.debugMessage("erasefault: Closing com!");
						closeSerialCommunication(_ignoreErrors);
					}
					if (callbackAdapter != null)
						callbackAdapter.onSerialFaultCodes(true, faultcodes);
					if (_showDialog)
						callbackAdapter.hideDialog();
				} catch (Exception ex) {
					callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
					if(_closeSerial)
						closeSerialCommunication(_ignoreErrors);
					// Ensure that the communication dialog is hidden
					if (_showDialog)
						callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(7)) {
							if(!terminateErrorHandling) {
								done = false;
								eraseFaultCodes_new(_showDialog, _closeSerial, _ignoreErrors, true);
							}
							return;
						}
					} else if (_ignoreErrors)
						setFatalError("eraseFaultCodes", ex);
					else
						setError("eraseFaultCodes", ex, true);
					if(callbackAdapter != null)
						callbackAdapter.onSerialFaultCodes(false, new Code[0]);
					return;
				} finally {
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the eraseFaultCodes_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Erases the serial fault codes and reads them again.<BR><B>S.O.P. for diagnosis functions</B><BR>
	 * Invokes onScanSystemResult() and onSerialFaultCodes() of the given callback with the result.
	 * If something goes wrong they are invoked with false.
	 * @param callbackToUse The callback that receives the result.
	 * @param showDialog Show a standard dialog while communicating.
	 * @param closeSerial Close the serial communication afterwards.
	 * @param ignoreErrors Report errors as fatal errors instead of normal errors.
	 */
	public void eraseFaultCodes_new(AdpInterfaceCallback callbackToUse, boolean showDialog, boolean closeSerial, boolean ignoreErrors) {
		// Delegates with comError false.
		eraseFaultCodes_new(callbackToUse, showDialog,  closeSerial,  ignoreErrors, false);
	}
	/**
	 * Variant that reports to a supplied callback. Results go to both onScanSystemResult (with an
	 * empty datalist array) and onSerialFaultCodes of _callbackToUse, while dialogs still use
	 * callbackAdapter. It sends sendPrePost(0) instead of 7, so only the previous function's post
	 * commands go out and no erase pre commands are sent. It also passes _showDialog into
	 * eraseFaultCodes.
	 */
	public void eraseFaultCodes_new( final AdpInterfaceCallback _callbackToUse,
			final boolean _showDialog, final boolean _closeSerial,
			final boolean _ignoreErrors, final boolean _comError) {
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!_comError)
					stopDataCommunication(2000, false);
				try {
					if (_showDialog)
						callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					// When opening fails, the method cleans up itself: an open serial link is
					// closed with the stop command, otherwise an open box is closed.
					if (!openSerialCommunication(_ignoreErrors, false)) {
						String serialStopCmd = obd1Container.getExitCmd().sResource;
						if(carInterface.adpSerialIsOpen()) {
							carInterface.closeSerialCommunication(serialStopCmd, true, false);
						} else if(carInterface.getAdpIsOpen()) {
							carInterface.closeAdp();
						}
						if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
							_callbackToUse.onScanSystemResult(false, new Code[0], new SerialDataList[0]);
							_callbackToUse.onSerialFaultCodes(false, new Code[0]);
						}
						if (_showDialog)
							callbackAdapter.hideDialog();
						return;
					}

					sendPrePost(0, -1);
					String cmds[] = obd1Container.getEraseFaultCodeCmds();
					callbackAdapter.debugMessage("erasefault: =======================================================================================");
					for (int i = 0; i < cmds.length; i++) {
						callbackAdapter.debugMessage("erasefault: cmd='" + cmds[i] + "'");
					}
					logCalledFunctions.put("[ERASE SERIAL FAULTCODES]", "");
					carInterface.eraseFaultCodes(cmds, _showDialog);
					//two seconds to be ready
					Thread.sleep(2000);
					callbackAdapter.debugMessage("erasefault: Reading fautcodes!");
					String cmd[] = obd1Container.getReadFaultCodeCmd().sResources;
					String fi_cmds[] = obd1Container.getFICmds();
					String ff_cmds[] = obd1Container.getFFCmds();
					Code[] faultcodes = null;
					// Without a supplied callback the read-back is skipped, so faultcodes stays
					// null.
					if (_callbackToUse != null)
						faultcodes = carInterface.getFaultCodes(cmd, fi_cmds, ff_cmds, true);
					if (_closeSerial) {
						callbackAdapter.debugMessage("erasefault: Closing com!");
						closeSerialCommunication(_ignoreErrors);
					}
					if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
						_callbackToUse.onScanSystemResult(true, faultcodes, new SerialDataList[0]);
						_callbackToUse.onSerialFaultCodes(true, faultcodes);
					}
					if (_showDialog)
						callbackAdapter.hideDialog();
				} catch (Exception ex) {
					callbackAdapter.debugMessage("erasefault: EXCEPTION='" + ex + "'");
					if(_closeSerial)
						closeSerialCommunication(_ignoreErrors);
					// Ensure that the communication dialog is hidden
					if (_showDialog)
						callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(7)) {
							if(!terminateErrorHandling) {
								done = false;
								eraseFaultCodes_new(_callbackToUse, _showDialog, _closeSerial, _ignoreErrors, true);
							}
							return;
						}
					} else if (_ignoreErrors)
						setFatalError("eraseFaultCodes", ex);
					else
						setError("eraseFaultCodes", ex, true);
					if ((_callbackToUse != null) && (_callbackToUse instanceof AdpInterfaceCallback)) {
						_callbackToUse.onScanSystemResult(false, new Code[0], new SerialDataList[0]);
						_callbackToUse.onSerialFaultCodes(false, new Code[0]);
					}
					return;
				} finally {
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the eraseFaultCodes_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Read blink fault codes<BR><B>S.O.P. for diagnosis functions</B><BR>
	 */
	public void getBlinkFaultCodes() {
		// Blink read on a thread. It opens the box with status notification and sends the read
		// command with the container's exit codes. The space-separated answer is split into raw
		// codes and converted with interpretBlinkFaultCodes. A recovered communication error
		// restarts the whole method; other failures report false with no codes.
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				String faultCodes = null;
				try {
					openAdp(commPort, true);
					String read_cmd = blinkContainer.getReadFaultCodeCmd();
					String exitCodes[] = blinkContainer.getExitCodes();

					String sCodes = "";
					callbackAdapter.debugMessage("readblink: =======================================================================================");
					callbackAdapter.debugMessage("readblink: cmd='" + read_cmd + "'");
					for (int i = 0; i < exitCodes.length; i++) {
						sCodes = sCodes + exitCodes[i] + " ";
					}
					callbackAdapter.debugMessage("readblink: exitCodes='" + sCodes.trim() + "'");
					logCalledFunctions.put("[READ BLINK FAULTCODES]", "");
					faultCodes = carInterface.getBlinkFaultCodes(read_cmd, exitCodes);
					callbackAdapter.debugMessage("readblink: value='" + faultCodes + "'");
					ArrayList codes = interpretBlinkFaultCodes(Tools.getStringArray(
														faultCodes, " "));

					Code[] faultcodes = new Code[codes.size()];
					for (int i = 0, fLen = faultcodes.length; i < fLen; i++) {
						faultcodes[i] = (Code) codes.get(i);
					}
					callbackAdapter.onBlinkFaultCodes(true, faultcodes);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError()) {
							getBlinkFaultCodes();
							return;
						}
					} else
						setError("getBlinkFaultCodes", ex, true);
					callbackAdapter.onBlinkFaultCodes(false, new Code[0]);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the getBlinkFaultCodes()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Erase blink fault codes
	 * <BR><B>S.O.P. for diagnosis functions</B><BR>
	 *
	 */
	public void eraseBlinkFaultCodes() {
		// Same flow as getBlinkFaultCodes but with the erase command; the erase command's answer
		// is interpreted and reported like a read result.
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				String faultCodes = null;
				try {
					openAdp(commPort, true);
					String erase_cmd = blinkContainer.getEraseFaultCodeCmd();
					callbackAdapter.debugMessage("eraseblink: =======================================================================================");
					callbackAdapter.debugMessage("eraseblink: cmd='" + erase_cmd + "'");

					logCalledFunctions.put("[ERASE BLINK FAULTCODES]", "");
					faultCodes = carInterface.eraseBlinkFaultCodes(erase_cmd);
					callbackAdapter.debugMessage("eraseblink: value='" + faultCodes + "'");
					ArrayList codes = interpretBlinkFaultCodes(Tools.getStringArray(faultCodes, " "));
					Code[] faultcodes = new Code[codes.size()];
					for (int i = 0, faultcodesLen = faultcodes.length; i < faultcodesLen; i++) {
						faultcodes[i] = (Code) codes.get(i);
					}
					callbackAdapter.onBlinkFaultCodes(true, faultcodes);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError()) {
							eraseBlinkFaultCodes();
							return;
						}
					} else
						setError("eraseBlinkFaultCodes", ex, true);
					callbackAdapter.onBlinkFaultCodes(false, new Code[0]);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the eraseBlinkFaultCodes()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Keeps only lookup results with status "U" or "E", each with part and fault texts looked up
	 * by resource ID and index i. When the lookup returned fewer entries than raw codes, every raw
	 * code not matched by a result's internal code is appended as unknown. Raw {"12","34","56"}
	 * with lookups for 12 and 34 adds "56" with the #unknown# label. With equal counts, no such
	 * pass runs.
	 */
	private ArrayList interpretBlinkFaultCodes(String faultcodes[]) {
		LookupCode[] result = blinkContainer.getLookupBlinkCodes(faultcodes);

		ArrayList return_faultcodes = new ArrayList();

		for (int i = 0, resultLen = result.length, faultcodesLen = faultcodes.length; i < resultLen; i++) {
			//Only store faultcodes
			if ("U".equals(result[i].status) ||
				"E".equals(result[i].status)) {
				ResourceIdentifier part = new ResourceIdentifier(i,
					result[i].part_id, getResource(result[i].part_id));
				ResourceIdentifier fault = new ResourceIdentifier(i,
					result[i].fault_id, getResource(result[i].fault_id));

				return_faultcodes.add(new Code(result[i].external_faultcode, part, fault));
			}
		}

		//Missing internal faultcodes
		if (result.length < faultcodes.length) {
			for (int i = 0, resultLen = result.length, faultcodesLen = faultcodes.length; i < faultcodesLen; i++) {
				boolean in = false;

				for (int j = 0; j < resultLen; j++) {
					if (faultcodes[i].equals(result[j].internal_faultcode)) {
						in = true;
						break;
					}
				}

				if (!in) {
					return_faultcodes.add(new Code(
											  faultcodes[i],
											  new ResourceIdentifier(1,
				callbackAdapter.getLabelText("#unknown#")),
				new ResourceIdentifier(-1, "")));
				}
			}

			return return_faultcodes;
		}

		return return_faultcodes;
	}

	/**
	 * Resets the blink service light.<BR><B>S.O.P. for
	 * diagnosis functions</B><BR>
	 *
	 */
	public void resetBlinkService() {
		// Sends the blink erase command as the service reset, ignores its answer, and confirms
		// with dialog 50017. A recovered communication error runs the method again.
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
				try {
					openAdp(commPort, true);
					String erase_cmd = blinkContainer.getEraseFaultCodeCmd();

					callbackAdapter.debugMessage("resetblink: =======================================================================================");
					callbackAdapter.debugMessage("resetblink: cmd='" + erase_cmd + "'");
					logCalledFunctions.put("[RESET BLINK SERVICE]", "");
					carInterface.eraseBlinkFaultCodes(erase_cmd);
					callbackAdapter.hideDialog();
					callbackAdapter.showDialog(true, true, 50017,
						null, null, null, null, new Button("#OK#"), 4, 0);
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError())
							resetBlinkService();
					} else
						setError("resetblink", ex, true);
				} finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};

		// Since we show a dialog in the resetBlinkService()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);

		t.start();
	}

	/**
	 * Writes new settings to the car.<BR><B>S.O.P. for diagnosis functions</B><BR>
	 * Do not do this if you are note 100% sure what you are doing!<BR>
	 * @param line The line number to write.
	 */
	public void writeToECU_new(final int line) {
		// Public entry for a first attempt, so running data communication is stopped.
		writeToECU_new(line, false);
	}
	private void writeToECU_new(final int line, final boolean comError) {
		// The write group is selected on the caller's thread before the worker starts, and a retry
		// after a communication error selects the same line again.
		obd1Container.setWRGroup(line);
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if(!comError)
					stopDataCommunication(2000, false);
				try {
					callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
					if (!openSerialCommunication(false, false)) {
						callbackAdapter.onWriteToECUResult(false);
						return;
					}

					// sendPrePost(2) sends the previous function's post commands; WRITE_TO_ECU
					// itself has no pre commands.
					sendPrePost(2, -1);

					ResourceIdentifier writeToECUCmd = obd1Container.getWRCmd();
					
					callbackAdapter.debugMessage("writeToECU: =======================================================================================");
					callbackAdapter.debugMessage("writeToECU: type='" + obd1Container.getWRType().iResource + "'");
					callbackAdapter.debugMessage("writeToECU: start='" + writeToECUCmd.id + "'");
					callbackAdapter.debugMessage("writeToECU: cmd='" + writeToECUCmd.sResource + "'");
					logCalledFunctions.put("[ECU CODING] ["+writeToECUCmd.id+"]", "");

					callbackAdapter.setUserInput(false);
					// The write command goes out together with all D commands of the container.
					carInterface.obdWriteToECU(writeToECUCmd.sResource, obd1Container.getDCmdsAll());

					callbackAdapter.debugMessage("writeToECU: end='" + writeToECUCmd.id + "'");
					callbackAdapter.onWriteToECUResult(true);
					callbackAdapter.hideDialog();
				} catch (Exception ex) {
					if (isComError(ex)) {
						if (handleComError(2)) {
							if(!terminateErrorHandling) {
								done = false;
								writeToECU_new(line, true);
							}
							return;
						}
					} else
						setError("writeToECU", ex, true);
					callbackAdapter.onWriteToECUResult(false);
				} finally {
					// The dialog is hidden in every outcome, including a handover to a retry.
					callbackAdapter.hideDialog();
					if(done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		// Since we show a dialog in the writeToECU_new()
		// subthread, we need to disable user input right at call time to
		// avoid accidental button presses.
		callbackAdapter.setUserInput(true);
		t.setName("AdpInterface.writeToECU_new");
		t.start();
	}

	/**
	 * True while an activated component still has stop commands to send. deactivateComponent_new
	 * only runs while it is set, and stopDataCommunication polls until it drops back to false.
	 */
	protected boolean componentActivated = false;
	
	/**
	 * nextComponentVAG_new overwrites this index only when it finds a match; otherwise the
	 * previous value is reused.
	 */
	private int iProto = 0;// holds index of the choosen VAG protocol

	// prepares the activation of a group, asking the user for confirmation where a message is defined
	public void prepare_activation(int group) {
		// Prepares a C group on a thread and reports through onPreparedActivation(ok, vag,
		// showStopButton). C type 20 counts as VAG, which skips both the stop-button check and the
		// confirmation. Otherwise, a non-empty stop command (a single string or an array) enables
		// the stop button. A non-zero message ID shows a confirmation titled with the part text,
		// and the second button reports false.
		final int _group = group;
		Thread t = new Thread() {
			public void run() {

				obd1Container.setCGroup(_group);

				//test if the vehicle is a VAG, in that case no input dialog is shown
				boolean vag = false;
				if (obd1Container.getCType()==20) {
					vag = true;
				}

				// test if there is a stop cmd to work around showing the "stop" button in the main menu
				boolean showStopButton = false;
				ResourceIdentifier stopCmds;
				if (!vag) {
					stopCmds = obd1Container.getCGroupStopCmd();
					if (stopCmds != null && ( (stopCmds.sResource != null && stopCmds.sResource.length()>0) || (stopCmds.sResources != null && stopCmds.sResources.length>0) ) ) {
						showStopButton = true;
					}
					
					int msgId = 0;
					ResourceIdentifier ri = obd1Container.getCGroupMessageID();
					if (ri != null) {
						msgId = ri.iResource;
					}
					if (msgId != 0) {
						String dlgTitle = "";
						ri = obd1Container.getCGroupPartID();
						if (ri != null) {
							dlgTitle = getResource(ri.iResource);
						}

						if (callbackAdapter.showDialog(true, true, dlgTitle, 0, getResource(msgId), null, null, null, new Button("#OK#"), new Button("#CANCEL#"), 3, 0).input==4) {// abort or go back
							callbackAdapter.onPreparedActivation(false, vag, showStopButton);
							return;
						}
					}
				}
				callbackAdapter.onPreparedActivation(true, vag, showStopButton);
			}
		};
		t.start();
	}

	/**
	 * Activate a special function
	 */
	public void activateComponent_new() {
		// Public entry for a first attempt.
		activateComponent_new(false);
	}
	
	/**
	 * Activation on a thread. It opens the serial link and sends the C-group pre commands for sim
	 * 0. The start commands then run either as a P-function through obdAdjustment(73), or one by
	 * one through activateComponent with a delay after each. The outcome sets componentActivated
	 * and calls onActivatedComponent. A recovered communication error restarts the method with
	 * comError true.
	 */
	private void activateComponent_new(boolean comError) {
		final boolean _comError = comError;
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				if (!_comError) {
					stopDataCommunication(2000, false);
				}
				try {
					callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
					if (!openSerialCommunication(false, false)) {
						throw new AdpException(1012, "Communication lost");
					}
					//execute pre cmds
					if (!sendPrePost(acFunction.ACTIVATIONS,0)) {
						// A failed pre-command send shows resource 62 and then throws 1003, which
						// the catch reports through setError and onActivatedComponent(true).
						callbackAdapter.hideDialog();						
						String s = getResource(62);
						callbackAdapter.showDialog(true, true, "", 0, s, null, null, null, null, new Button("#ok#"), 4, 0);
						throw new AdpException(1003, s);
					}
					
					ResourceIdentifier activeCmd = obd1Container.getCGroupStartCmd();
					ResourceIdentifier deactiveCmd = obd1Container.getCGroupStopCmd();
					
					if (activeCmd != null) {
						callbackAdapter.debugMessage("--- activate: component='" + activeCmd.id + "'");
						logCalledFunctions.put("[ACTIVATE COMPONENT] [" + activeCmd.id + "]", "");

						// sResources is used when present; otherwise the single command is wrapped
						// in a one-element array.
						String[] cCmds = new String[1];
						if (activeCmd.sResources != null) {
							cCmds = activeCmd.sResources;
						}
						else {
							cCmds[0] = activeCmd.sResource;
						}
						boolean activateSucceeded = false;
						
						// The second space-separated token decides the mode: a token "P12" becomes
						// "p12", which starts with "p" and carries the number "12".
						String[] line = AdpTools.splitString(cCmds[0], " ");
						String pFunc = line[1].toLowerCase();
						// Normal commands first get the C-group pre commands for the component's
						// id, in addition to those already sent for sim 0.
						if (!pFunc.startsWith("p")){
							//execute pre cmds from resources
							sendPreCmds(acFunction.ACTIVATIONS,activeCmd.id);
							
							// test if the bekraftelses time should be used
							boolean delayFromBekraeftelse = false;
							// If any start command has a bekraftelse code other than "0", every
							// command waits its own bekraftelse seconds instead of its G factor,
							// so codes {"0","5"} give waits of 0 and 5000 ms. Otherwise a G of "3"
							// means 3000 ms. The outcome of the last command decides
							// activateSucceeded.
							for (int i=0;i<cCmds.length;i++) {
								callbackAdapter.debugMessage("--- activate: cmd='" + cCmds[i] + "'");
								OBDData obd = new OBDData(cCmds[i],null);	
								if (!obd.getBekraftelsekod().equals("0")) {
									delayFromBekraeftelse = true;
									break;
								}
							}							
							try {
								for (int i=0;i<cCmds.length;i++) {
									if (carInterface.activateComponent(cCmds[i]) != null) {
										OBDData obd = new OBDData(cCmds[i],null);								
										int dSecs = 1000*AdpTools.strToInt(obd.getFaktor_G_Str());

										if (delayFromBekraeftelse) {//use this delay if time is in bekraftelse
											dSecs = 1000*AdpTools.strToInt(obd.getBekraftelsekod());
										}
										AdpTools.delay(dSecs);
										activateSucceeded = true;
									}
									else {
										activateSucceeded = false;
									}
								}
							}
							catch (AdpException ex) {
								// Error 3002 is shown as resource 62 and ends the activation as
								// failed without rethrowing; all other IDs propagate to the outer
								// catch.
								if (ex.getErrCode() != 3002) {
									activateSucceeded = false;
									throw ex;
								}
								else {
									String s = getResource(62);
									callbackAdapter.showDialog(true, true, "", 0, s, null, null, null, null, new Button("#ok#"), 4, 0);
									activateSucceeded = false;
								}
							}
						}
						else {
							//This is a P-function which starts the P73
							callbackAdapter.debugMessage("--- activate: P-function is used [Function]: " + pFunc);
							String pFuncNbr = pFunc.substring(1).trim();
							
							if (AdpTools.isNumeric(pFuncNbr)) {
								activateSucceeded = carInterface.obdAdjustment(73, cCmds);
							}
							else {
								callbackAdapter.debugMessage("*** activate: Number is not valid [Nbr]: " + pFuncNbr);
							}
						}
						
						// Success with a stop command leaves componentActivated true and calls
						// onActivatedComponent(false). Success without a stop command, and
						// failure, clear the flag and call onActivatedComponent(true).
						if (activateSucceeded) {
							if (deactiveCmd.sResource == null && deactiveCmd.sResources == null) {
								componentActivated = false;
								callbackAdapter.onActivatedComponent(true);
							}
							else {
								componentActivated = true;
								callbackAdapter.onActivatedComponent(false);
							}
						}
						else {
							componentActivated = false;
							callbackAdapter.onActivatedComponent(true);
						}
					}
					callbackAdapter.debugMessage("--- Leaving start 'C'");
					callbackAdapter.hideDialog();
				}
				catch (Exception ex) {//error
					callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								activateComponent_new(true);
							}
							else {
								callbackAdapter.onActivatedComponent(true);
							}
						}
						else {
							callbackAdapter.onActivatedComponent(true);
						}
					}
					else {
						setError("activate: error", ex, true);
						callbackAdapter.onActivatedComponent(true);
					}
				}
				finally {
					if (done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
					}
				}
			}
		};

		callbackAdapter.setUserInput(true);
		t.start();
	}
	
	/**
	 * Deactivate the "special function"
	 *
	 */
	public void deactivateComponent_new() {
		// Keeps the currently selected C group.
		deactivateComponent_new(-1);
	}
		
	public void deactivateComponent_new(int sim) {
		// Runs only when componentActivated is set; otherwise nothing is sent and no callback
		// fires. A sim above -1 selects that C group first. The stop commands run either as a
		// P-function through obdAdjustment(73) or one by one through stopComponent.
		final int _sim = sim;

		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				try {
					callbackAdapter.debugMessage("--- deactivate: Sim: " + _sim);
					if (_sim > -1) {
						obd1Container.setCGroup(_sim);
					}

				    callbackAdapter.debugMessage("deactivate select: =======================================================================================");
					String[] cSCmds = obd1Container.getCSCmds();
				    callbackAdapter.debugMessage("--- deactivate: cSCmds.length: " + cSCmds.length);
					if (cSCmds.length>0) {
						String[] line = AdpTools.splitString(cSCmds[0], " ");
						String pFunc = line[1].toLowerCase();
						if (pFunc.startsWith("p")) {
							int dLen = cSCmds.length;
							
							for (int i=0; i<dLen; i++ ) {
								callbackAdapter.debugMessage("--- deactivate: cmd='" + cSCmds[i] + "'");
							}
							
							callbackAdapter.debugMessage("--- deactivate: P-function is used [Function]: " + pFunc);
							String ps = pFunc.substring(1).trim();
							if (AdpTools.isNumeric(ps)) {
								callbackAdapter.debugMessage("--- deactivate: Calling P73");
								carInterface.obdAdjustment(73, cSCmds);
								
								return;
							}
							else {
								callbackAdapter.debugMessage("*** deactivate: Number is not valid [Nbr]: " + ps);
								return;
							}
						}

						int dLen = cSCmds.length;						
						
						for (int i=0; i<dLen; i++ ) {
							callbackAdapter.debugMessage("--- deactivate: cmd='" + cSCmds[i] + "'");
							carInterface.stopComponent(cSCmds[i]);
						}

						logCalledFunctions.put("[DEACTIVATE COMPONENT]", "");
					}
				}
				catch (Exception ex) {
					//Error occurred
					callbackAdapter.debugMessage("*** deactivate Exception: " + ex.getMessage());
					if (isComError(ex)) {
						// After a recovered communication error the retry keeps componentActivated
						// set, because done false skips the finally. stopDataCommunication keeps
						// polling until the retry clears the flag.
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								deactivateComponent_new(_sim);
							}
						}
					}
					else {
						setError("deactivate: error", ex, true);
					}
				}
				finally {
					// On completion, including an empty stop list or an unrecovered error, the
					// flag is cleared and onDeactivatedComponent fires.
					if (done) {
						isHandlingError = false;
						componentActivated = false;
						callbackAdapter.setUserInput(false);
						callbackAdapter.onDeactivatedComponent();
					}
				}
			}
		};

		try {
			if (componentActivated) {
				callbackAdapter.setUserInput(true);
				t.start();
			}
		} catch (Exception ex) {
			if (logLevel>0) ex.printStackTrace();
		}
	}

	
	/**
	 * Activate a special function for vag vehicles
	 */
	public void activateComponentVAG_new() {
		// Public entry for a first attempt.
		activateComponentVAG_new(false);
	}

	private void activateComponentVAG_new(boolean comError) {
		final boolean _comError = comError;
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				// make sure no keep alive loop exist
				carInterface.keepAlive = null;

				if (!_comError) {
					stopDataCommunication(2000, false);
				}

				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				try {
					if (!openSerialCommunication(false, false)) {//open connection
						callbackAdapter.hideDialog();
						return;
					}
					//execute pre cmds					
					acFunction.function = acFunction.NONE;
					// The current function was forced to NONE just before, so no post commands of
					// the previous function are sent, only the C-group pre commands for sim -1.
					if (!sendPrePost(acFunction.ACTIVATIONS,-1)) {
						callbackAdapter.hideDialog();
						throw new AdpException(1003, "vagPreCmds");
					}
				}				
				catch (Exception ex) {
					//Error occurred
					callbackAdapter.hideDialog();
					if (isComError(ex)) {
						if (handleComError(acFunction.ACTIVATIONS)) {
							if (!terminateErrorHandling) {
								done = false;
								activateComponentVAG_new(true);
							}
						}
					}
					else {
						setError("activateComponentVAG_new: error", ex, true);
					}
					return;
				}
				finally {
					if (done) {
						isHandlingError = false;
					}
				}
				// Group 0 is selected, and the actual activation runs on another thread via
				// nextComponentVAG_new, whose finally releases user input.
				obd1Container.setCGroup(0);					
				nextComponentVAG_new();
				callbackAdapter.hideDialog();
			}
		};
		callbackAdapter.setUserInput(true);
		t.start();
	}
	
	public void nextComponentVAG_new() {
		Thread t = new Thread() {
			public void run() {
				try {
					// Builds the activation from the current C group. With CAN, several start
					// commands and no activation running yet, a DTC request picks the command
					// whose second token contains the response's second token. A response token
					// "1A", for example, selects the first command whose token includes "1A". The
					// chosen command is parsed into OBDData and handed to carInterface with the
					// exit command and the activation type.
					String[] cStartCmds = obd1Container.getCGroupStartCmd().sResources;
					boolean can = obd1Container.getCVAG_CAN();

					callbackAdapter.debugMessage("activateVAG: =======================================================================================");
					for (int i=0; i<cStartCmds.length; i++) {								
						callbackAdapter.debugMessage("activateVAG_s: '" + cStartCmds[i] + "'");
					}

					if (!carInterface.vagActivationRunning() && can) {
						// handle proper cmd if there are more cmds in array
						int cCount = cStartCmds.length;

						if (cCount>1) {
							String rCmdRow = carInterface.runDtcRequest(obd1Container.getReadFaultCodeCmd().sResources);
							//get proto string
							String[] rCmdRowArr = AdpTools.splitString(rCmdRow);
							for (int i=0;i<cCount;i++) {
								//get proto string
								String[] cCmdRowArr = AdpTools.splitString(cStartCmds[i]);
								String cProto = cCmdRowArr[1];
								// fetch matching proto for id in resp to rdt
								String rProto = rCmdRowArr[1];

								if (cProto.indexOf(rProto) > -1) {
									aiDebug("--- VAG choosen proto: " + cProto);
									iProto = i;
									break;
								}
							}
						}
					}
					String cCmdRow = cStartCmds[iProto];
					OBDData obd = new OBDData(cCmdRow, null);

					String exitCmd = obd1Container.getExitCmd().sResource;

					// activation type: 1 without CAN, 2 with CAN, 3 with CAN and '&' in the start code
					int type = 2;
					if (!can) {
						type = 1;
					}
					else {
						if (obd.getStartkod().indexOf('&') >= 0) {
							type = 3;
						}
						else {
							type = 2;
						}
					}
					carInterface.activateComponentVAG(obd, cStartCmds, exitCmd, type);

				} catch (Exception ex) {
					// On failure any keep-alive loop is stopped and the activation marked stopped
					// before the error dialog.
					if (carInterface.keepAlive!=null) {
						carInterface.keepAlive.stop();
						carInterface.keepAlive = null;
					}
					carInterface.vagActivationStopped();
					setError("activateVAG",ex, true);
				}
				finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};
		callbackAdapter.setUserInput(true);
		t.start();
	}

	/**
	 * Deactivate the "special function"
	 *
	 */	
	private void deactivateComponentVAG_new() {
		// Ends the keep-alive loop and reads its type. For type 2, the first C-group start command
		// is what gets sent through stopComponent; otherwise the group's stop command is sent,
		// when it is non-empty.
		Thread t = new Thread() {
			public void run() {
				try {

					// end the keep-alive loop before sending the stop command
					int type = 0;
					if (carInterface.keepAlive!=null) {
						type = carInterface.keepAlive.type;
						carInterface.keepAlive.setTagToFinished();
						carInterface.keepAlive = null;
					}

					String deactivateCmd = "";
					if (type == 2) {
						String[] cStopCmds = obd1Container.getCGroupStartCmd().sResources;
						deactivateCmd = cStopCmds[0];
					}
					else {
						deactivateCmd = obd1Container.getCGroupStopCmd().sResource;
					}

					callbackAdapter.debugMessage("deactivateVAG: =======================================================================================");
					callbackAdapter.debugMessage("deactivateVAG: cmd='" + deactivateCmd + "'");

					logCalledFunctions.put("[DEACTIVATE COMPONENT VAG]", "");
					carInterface.vagActivationStopped();
					if (deactivateCmd!=null && deactivateCmd.length()>0) {
						carInterface.stopComponent(deactivateCmd);
					}
				}
				catch (Exception ex) {
					setError("deactivateVAG: error",ex, true);
				}
				finally {
					callbackAdapter.setUserInput(false);
				}
			}
		};
		// Runs only while carInterface reports a VAG activation; the caller blocks on join and
		// then gets onDeactivatedComponent.
		try {
			if (carInterface.vagActivationRunning()) {
				callbackAdapter.setUserInput(true);
				t.start();
				t.join();
				callbackAdapter.onDeactivatedComponent();
			}
		} catch (Exception ex) {		
			if (logLevel>0) ex.printStackTrace();
		}
	}

	public void prepare_datalists() {
		// Calls onPreparedDatalists from a separate thread, so the callback does not run on the
		// caller's thread.
		Thread t = new Thread() {
			public void run() {
				callbackAdapter.onPreparedDatalists();
			}
		};
		t.start();
	}
	
	/**
	 * Start automatic data list query 
	 */
	public void startAutomaticDLQuery_new(int value_block, boolean reverse, boolean showDialog, int displayDelay) {
		// Repeating query by default.
		startAutomaticDLQuery_new(value_block, reverse, showDialog, displayDelay, false);
	}
	
	// flag for query
	protected boolean dl_running = false;
	
	public void startAutomaticDLQuery_new(int value_block, boolean reverse, boolean showDialog, int displayDelay, boolean oneCall) {
		// Not a retry, so running communication is stopped before starting.
		startAutomaticDLQuery_new(value_block, reverse, showDialog, displayDelay, oneCall, false);
	}

	
	/**
	 * Function codes shared by sendPrePost, sendPreCmds, sendPostCmds and handleComError.
	 * Elsewhere the same values appear as literals, e.g. sendPrePost(8, -1) for READ_DTC and
	 * sendPreCmds(5, ...) for DATALISTS_1. wait serializes sendPrePost, function is the last
	 * function whose pre commands were sent, and sim is its argument.
	 */
	class AcFunctions {
		final int NONE = 0;
		final int DATALISTS_0  = 1;
		final int WRITE_TO_ECU = 2;
		final int ADJUSTMENTS  = 3;
		final int ACTIVATIONS  = 4;
		final int DATALISTS_1  = 5;
		final int DATALISTS_2  = 6;				
		final int ERASE_DTC    = 7;
		final int READ_DTC     = 8;
		final int TEST         = 9;

		/**
		 * Busy flag: sendPrePost spins in 50 ms steps while it is set.
		 */
		boolean wait = false;
		int function = NONE;
		int sim = 0;
	}

	/**
	 * Block-based datalist query. On the caller's thread it first stops running communication
	 * (unless retrying). A repeating query is refused with onPrepareDatalist(false, ..., "test")
	 * while another one runs outside error handling. The worker opens the serial link, sends the
	 * DATALISTS_0 and block pre commands, and announces the block name. It then polls
	 * _queryNextDatalistValue, reporting each round through onDatalistValues, until dl_terminated
	 * or a failed round, and finally sends the block post commands.
	 */
	private void startAutomaticDLQuery_new(final int value_block, final boolean reverse, final boolean showDialog, final int displayDelay, final boolean oneCall, final boolean comError) {
		final int _value_block = value_block;
		final boolean _showDialog = showDialog;
		final int _displayDelay = displayDelay; 
		final boolean _oneCall = oneCall;
		final boolean _comError = comError;
		Thread t = new Thread() {
			public void run() {
				boolean done = true;
				try {
					dl_running = true;
					dl_terminated = false;

					if (!openSerialCommunication(false, _showDialog)) {
						dl_running = false;
						dl_terminated = true;
						return;
					}

					callbackAdapter.debugMessage("datalist: send prepost for sim: -1'");
					
					sendPrePost(1, -1);
					
					callbackAdapter.debugMessage("datalist: send pre for sim: " + _value_block + "'");
					
					// sendPreCmds(5) sends the DS1-group pre commands of this block; the matching
					// sendPostCmds(5) follows the loop.
					sendPreCmds(5, _value_block);

					callbackAdapter.debugMessage("--- Prepare datalists ");

					callbackAdapter.onPrepareDatalist(true,_value_block, getResource(obd1Container.getDGroupPart(_value_block).iResource).trim());
					
					// *** Pickup DL resources ***
					callbackAdapter.debugMessage("--- Pickup cmds ");
					
					ResourceIdentifier readCmds = obd1Container.getDGroupCmds(_value_block);
					
					callbackAdapter.debugMessage("--- cmds cnt: " + readCmds.sResources.length );
					
					callbackAdapter.debugMessage("--- Pickup datalists ");
					
					SerialDataList[] datalists = obd1Container.getDGroupDatalists(_value_block);
					
					callbackAdapter.debugMessage("--- datalists cnt: " + datalists.length);
					
					logCalledFunctions.put("[DATALIST_1] [" + _value_block + "]", "");
					
					callbackAdapter.debugMessage("datalist: read='" + _value_block + "'");
					
					for (int i = 0; i < datalists.length; i++) {
						callbackAdapter.debugMessage("               " + datalists[i].cmd);
					}

					callbackAdapter.setUserInput(false);

					OBDContainer cObd = new OBDContainer(carInterface, true);
					
					if (!_oneCall) {
						// The interval has a floor of 150 ms: displayDelay 50 polls every 150 ms,
						// 500 every 500 ms. Every 100th round also requests a garbage collection.
						int delay = _displayDelay;
						if (delay < 150) {
							delay = 150;
						}

						int count = 0;
						while (!dl_terminated) {
							boolean dataOK = _queryNextDatalistValue(cObd, datalists, false, true);
								
							if (dataOK) {
								callbackAdapter.onDatalistValues(datalists);
							} else {
								dl_terminated = true;
								break;
							}
							
							++count;
							if ((count % 100) == 0) {
								System.gc();
								sleep(delay);
							} else {
								sleep(delay);
							}
						}
					} else {
						boolean dataOK = _queryNextDatalistValue(cObd, datalists, false, true);
						if (dataOK) {
							callbackAdapter.onDatalistValues(datalists);
						} else {
							dl_terminated = true;
						}
					}

					sendPostCmds(5, _value_block);

					callbackAdapter.debugMessage("datalist: stopped."); 

				} catch (Exception ex) {
					if (isComError(ex)) {
						callbackAdapter.debugMessage("*** startAutDL exception: " + ex);
						
						// handleComError(1) recovers and restarts the query with comError true,
						// unless it was terminated meanwhile; without recovery the error is shown.
						if (handleComError(1)) {
							if (!dl_terminated && !terminateErrorHandling) {
								done = false;
								startAutomaticDLQuery_new(_value_block, false, _showDialog, _displayDelay, _oneCall, true);
							}
						} else {
							setError("datalist: error", ex, true);
						}
					} else {
						callbackAdapter.debugMessage("*** startAutDL exception: " + ex);
						dl_running = false;
						setError("datalist: error", ex, true);
					}
				} finally {
					if (done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
						dl_running = false;
					}
					// onDatalistStopped fires for repeating queries even when a retry took over.
					if (!_oneCall)
						callbackAdapter.onDatalistStopped();
				}
			}
		};
		t.setName("AdpInterface.startAutomaticDLQuery_new(" + value_block + ", " + reverse + ", " + showDialog + ", " + displayDelay + ", " + oneCall + ")");
		
		// Runs on the caller's thread, so the call blocks for up to the stop timeouts before the
		// new worker starts.
		if (!_comError)
			stopDataCommunication(4000, false);

		if (_oneCall) {
			callbackAdapter.setUserInput(true);
			t.start();
		} else {
			if (dl_running && !isHandlingError) {
				callbackAdapter.onPrepareDatalist(false,value_block, "test");
			} else {
				callbackAdapter.setUserInput(true);
				t.start();
			}
		}
	}
	 
	
	public void startAutomaticDLQuery_new(final SerialDataList[] datalists, final int displayDelay) {
		startAutomaticDLQuery_new(datalists, displayDelay, false);
	}
	
	public void startAutomaticDLQuery_new(final SerialDataList[] datalists, final int displayDelay, final boolean oneCall) {
		// Custom datalist query. The given entries are mapped to their D-group commands and then
		// polled like the block variant, but with custom true, so DS1 pre commands are sent
		// whenever the block changes between entries. An empty mapping is reported once and ends
		// the query. Errors are shown through setError without a communication-error retry. The
		// interval floor is 150 ms, and every 200th round requests a garbage collection.
		final SerialDataList[] _datalists = obd1Container.getDGroupCmds(datalists);
		final int _displayDelay = displayDelay;
		final boolean _oneCall = oneCall;
		Thread t = new Thread() {
			public void run() {
				try {
					this.setName("AdpInterface.startAutomaticDLQuery_new");
					
					dl_running = true;
					dl_terminated = false;
					if (!openSerialCommunication(false, false)) {
						dl_running = false;
						dl_terminated = true;
						return;
					}

					if (_datalists.length == 0) {
						callbackAdapter.onDatalistValues(_datalists);
						dl_running = false;
						dl_terminated = true;
						return;
					}
					
					callbackAdapter.debugMessage("datalist select: =======================================================================================");
					
					for (int i = 0; i < _datalists.length; i++) {
						callbackAdapter.debugMessage("datalist select: " + _datalists[i].cmd);
						logCalledFunctions.put("[DATALIST] [" + (i + 1) + "]", "");
					}
					
					callbackAdapter.setUserInput(false);
					
					OBDContainer cObd = new OBDContainer(carInterface, false);
					
					if (!_oneCall) {
						int _displayDelay2 = _displayDelay;
						if (_displayDelay2 < 150)
							_displayDelay2 = 150;
						int count = 0;
						while (!dl_terminated) {
							boolean dataOK = _queryNextDatalistValue(cObd, _datalists, true, true);
							if (dataOK) {
								callbackAdapter.onDatalistValues(_datalists);
							} else {
								dl_terminated = true;
								break;
							}
							
							++count;
							if ((count % 200) == 0) {
								System.gc();
								sleep(_displayDelay2);
							} else {
								sleep(_displayDelay2);
							}
						}
					} else {
						// A single query reports the values whether or not the round succeeded.
						_queryNextDatalistValue(cObd, _datalists, true, true);
						callbackAdapter.onDatalistValues(_datalists);
					}

					dl_running = false;
					callbackAdapter.debugMessage("datalist: stopped.");
					
				} catch (Exception ex) {
					dl_running = false;
					setError("datalist: error", ex, true);
				} finally {
					callbackAdapter.setUserInput(false);
					if (!_oneCall)
						callbackAdapter.onDatalistStopped();
				}
			}
		};
		t.setName("startDLQuery_new");
		stopDataCommunication(2000, false);
		
		if (_oneCall) {
			callbackAdapter.setUserInput(true);
			t.start();
		} else {
			// A repeating query starts only when none is running; otherwise the call does nothing.
			if (!dl_running) {
				callbackAdapter.setUserInput(true);
				t.start();
			}
		}
	}
	
	public void externDLTermination() {
		// Marks the loop stopped without waiting for its thread, unlike stopAutomaticDLQuery.
		dl_terminated = true;
		dl_running = false;
	}
	
	public void externADTermination() {
		// Same for the adjustment loop.
		ad_terminated = true;
		ad_running = false;
	}


	/**
	 * Prepare OBD-1 Adjustments
	 */
	public void prepare_adjustment(final int group, final int protocolType) {
		// Looks up the group's form and message: the A group for protocolType 1, the T group
		// otherwise. A message with a non-zero ID asks the user first, and the second button
		// reports -1. onPreparedAdjustment then gets 0, 1 or 2 for p0, p1 and p2, and 3 for the
		// forms listed below (p3 through p75 except p30, plus p927). Any other form only hides the
		// dialog and reports nothing.
		final int _group = group;
		final int _protocolType = protocolType;
		Thread t = new Thread() {
			public void run() {
				ResourceIdentifier message = null;
				String adjustForm = null;

				if (_protocolType == 1) {
					adjustForm = obd1Container.getAGroupType(_group).toLowerCase();
					message = obd1Container.getAMessageID(_group);
				} else {
					adjustForm = obd1Container.getTGroupType(_group).toLowerCase();
					message = obd1Container.getTMessageID(_group);
				}

				// *** PrepareMessage
				if (message.iResource != 0) {
					if (callbackAdapter.showDialog(true, true, "", 0, message.sResource, null, null, null,
							new Button("#OK#"), new Button("#CANCEL#"), 3, 0).input == 4) {
						
						callbackAdapter.onPreparedAdjustment( -1, _group);
						return;
					}
				}
				
				callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				if ("p0".equals(adjustForm)) {
					callbackAdapter.onPreparedAdjustment(0, _group);
				} else if ("p1".equals(adjustForm)) {
					callbackAdapter.onPreparedAdjustment(1, _group);
				} else if ("p2".equals(adjustForm)) {
					callbackAdapter.onPreparedAdjustment(2, _group);
				} else if ("p3".equals(adjustForm) ||
						   "p4".equals(adjustForm) ||
						   "p5".equals(adjustForm) || 
						   "p6".equals(adjustForm) || 
						   "p7".equals(adjustForm) || 
						   "p8".equals(adjustForm) || 
						   "p9".equals(adjustForm) || 
						   "p10".equals(adjustForm) ||
						   "p11".equals(adjustForm) ||
						   "p12".equals(adjustForm) ||
						   "p13".equals(adjustForm) ||
						   "p14".equals(adjustForm) ||
						   "p15".equals(adjustForm) ||
						   "p16".equals(adjustForm) ||
						   "p17".equals(adjustForm) ||
						   "p18".equals(adjustForm) ||
						   "p19".equals(adjustForm) ||
						   "p20".equals(adjustForm) ||
						   "p21".equals(adjustForm) ||
						   "p22".equals(adjustForm) ||
						   "p23".equals(adjustForm) ||
						   "p24".equals(adjustForm) ||
						   "p25".equals(adjustForm) ||
						   "p26".equals(adjustForm) ||
						   "p27".equals(adjustForm) ||
						   "p28".equals(adjustForm) ||
						   "p29".equals(adjustForm)	||
						   "p31".equals(adjustForm)	||
						   "p32".equals(adjustForm)	||
						   "p33".equals(adjustForm)	||
						   "p34".equals(adjustForm)	||
						   "p35".equals(adjustForm)	||
						   "p36".equals(adjustForm)	||
						   "p37".equals(adjustForm)	||
						   "p38".equals(adjustForm)	||
						   "p39".equals(adjustForm)	||
						   "p40".equals(adjustForm)	||
						   "p41".equals(adjustForm)	||
						   "p42".equals(adjustForm)	||
						   "p43".equals(adjustForm)	||
						   "p44".equals(adjustForm)	||
						   "p45".equals(adjustForm)	||
						   "p46".equals(adjustForm)	||
						   "p47".equals(adjustForm)	||
						   "p48".equals(adjustForm)	||
						   "p49".equals(adjustForm)	||
						   "p50".equals(adjustForm)	||
						   "p51".equals(adjustForm)	||
						   "p52".equals(adjustForm)	||
						   "p53".equals(adjustForm)	||
						   "p54".equals(adjustForm)	||
						   "p55".equals(adjustForm)	||
						   "p56".equals(adjustForm)	||
						   "p57".equals(adjustForm)	||
						   "p58".equals(adjustForm)	||
						   "p59".equals(adjustForm)	||
						   "p60".equals(adjustForm)	||
						   "p61".equals(adjustForm)	||
						   "p62".equals(adjustForm)	||
						   "p63".equals(adjustForm)	||
						   "p64".equals(adjustForm)	||
						   "p65".equals(adjustForm)	||
						   "p66".equals(adjustForm)	||
						   "p67".equals(adjustForm)	||
						   "p68".equals(adjustForm)	||
						   "p69".equals(adjustForm)	||
						   "p70".equals(adjustForm)	||
						   "p71".equals(adjustForm)	||
						   "p72".equals(adjustForm)	||
						   "p73".equals(adjustForm)	||
						   "p74".equals(adjustForm)	||
						   "p75".equals(adjustForm) ||
						   "p927".equals(adjustForm))	{
					callbackAdapter.hideDialog();
					callbackAdapter.onPreparedAdjustment(3, _group);
					return;
				}
				
				callbackAdapter.hideDialog();
			}
		};
		t.start();
	}

	/**
	 * Start Turbocharger Diagnostic Section
	 */
	public volatile boolean invokeNextPage = false;
	/**
	 * Page requests from setPageEvent. Both fields are volatile so that the turbo thread, which
	 * polls every 150 ms, sees them. Pages 6 and 7 are served with command groups 4 and 5.
	 */
	public volatile int index__ = 1; // page one as default

	/**
	 * Start Turbo Diagnostics 
	 * @param tdl
	 */
	public synchronized void startTurboCharger(TurboChargerDiagnosticsLimits tdl) {
		// Runs the turbocharger test on a thread. It opens the serial link, starts command group 1
		// through a new TurboChargerController, and serves page requests until the test is
		// finished. A second thread parses the first two datalist values as integers and pushes
		// them to the RPM/temperature bars every 25 ms. On any exception the box is closed and the
		// status set to THREAD_INTERRUPTION. The result is reported in every case.
		callbackAdapter.debugMessage("start Turbocharger Diagnostics" + tdl.getHighIdleRPMUpper());

		turboChargerDiagnosticsLimits = tdl;

		Thread t = new Thread() {
			public void run() {
				
				TurboChargerTestResult result = new TurboChargerTestResult();
				try {
					if (!openSerialCommunication(false, false)) {
						throw new AdpException (1012, "Communication lost");
					}
					
					ResourceIdentifier tcCommands = obd1Container.getTCGroupCmdsAll(1);
					turboChargerController = new TurboChargerController(turboChargerDiagnosticsLimits, callbackAdapter, carInterface);
					
					result = turboChargerController.processTCSequence(1, tcCommands.sResources);
					
					Thread tt = new Thread() { // polls the RPM and temperature values for the progress bars
						public void run() {
							while(!turboChargerController.isTestIsFinished()) {
								try {
									String[] datalistValues = turboChargerController.getTurboChargerDiagnosticsResult().getDatalistValue();
									if (datalistValues != null && datalistValues.length >=2 && datalistValues[0] != null && datalistValues[1] != null) {
										int[] values = new int[] {Integer.parseInt(datalistValues[0]), Integer.parseInt(datalistValues[1])};
										callbackAdapter.updateTurboChargerRPM_TEMP_Bar(values);
									}
									Thread.sleep(25);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (AdpException e1) {
									e1.printStackTrace();
								}
							}
						}
					};
					tt.start();
					
					while(!turboChargerController.isTestIsFinished()) {
						if(invokeNextPage) {
							if (index__ == 6) { 
								index__ = 4;
							} else if (index__ == 7) { 
								index__ = 5; 
							}
							tcCommands = obd1Container.getTCGroupCmdsAll(index__);
							result = turboChargerController.processTCSequence(index__, tcCommands.sResources);
							invokeNextPage = false;
						}
						Thread.sleep(150);
					}
				} catch (Exception ex) {
					closeAdp(true, true);
					setError("TurboCharger diagnostics: InterruptedException", ex, true);
					result.setStatus(TurboChargerStatus.THREAD_INTERRUPTION);
				}
				
				callbackAdapter.onTurboChargerTestFinished(result.getStatus(), result);
				callbackAdapter.debugMessage("Turbocharger Diagnostics finished with status " + result.getStatus());
			}
		};
		t.start();
	}

	/**
	 * Page Event for Turbo Charger Diagnostics
	 * @param index
	 */
	public void setPageEvent(int index) {
		// index__ is written before invokeNextPage; both are volatile, so a thread that sees the
		// flag also sees the new index.
		index__ = index;
		invokeNextPage = true;
		callbackAdapter.debugMessage("setPageEvent for page " + index);
	}
	
	/**
	 * Stop Turbo Charger Diagnostics
	 */
	public void stopTurboCharger() {
		callbackAdapter.debugMessage("stopTurboCharger");
		// Marks the test cancelled and finished; the worker loop sees this within 150 ms and
		// reports the result.
		turboChargerController.setStatus(TurboChargerStatus.CANCELLED_BY_USER);
		turboChargerController.setTestIsFinished(true);
	}
	
	
	// stops query loops
	protected static boolean ad_terminated = false;
	// flag for query
	protected static boolean ad_running = false;
	protected static boolean ad_serialopen = false;
	
	public synchronized void startAutomaticADQuery_new(int group, boolean reverse, int protocolType) {
		// Public entry for a first attempt.
		startAutomaticADQuery_new(group, reverse, protocolType, false);
	}

	//Members

	///////// Adjustment start ///////////////////////
	private synchronized void startAutomaticADQuery_new(final int group, final boolean reverse, final int protocolType, final boolean comError) {
		// Adjustment on a thread. It stops running communication (unless retrying), opens the
		// serial link, and takes either the A group (protocolType 1, pre/post function 3) or the T
		// group (function 9). After sending the group's pre commands, it either polls values
		// (forms "", p0, p1 and p2) until ad_terminated, or runs one P-function through
		// obdAdjustment. It then sends the post commands and reports onAdjustmentResult 11 on
		// success, 12 otherwise.
		final boolean _reverse = reverse;
		final int _group = group;
		final int _protoType = protocolType;
		final boolean _comError = comError;

		Thread t = new Thread() {
			@Override
						public void run() {
				boolean result = false;
				boolean done = true;
				try {
					/*
						Stop the data communication unless this is a restart after a com error.
					 */
					if (!_comError) {
						stopDataCommunication(4000, false);
					}
					//Show dialog
					callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
					sleep(500);
					if (!openSerialCommunication(false, false)) {
						callbackAdapter.hideDialog();
						ad_running = false;
						ad_terminated = true;
					} else {
						// adjust group type
						String valueType = "NA";
						//GUI display line
						String firstALine = "NA";
						ResourceIdentifier aCmds = null;
						SerialDataList[] datalists = null;
						String[] startCmds = null;
						String[] endCmds = null;
						int prePostFunction = 0;
						if (_protoType == 1) {
							valueType = obd1Container.getAGroupType(_group).toLowerCase();
							firstALine = obd1Container.getAGroupIdLine(_group).sResource;
							aCmds = obd1Container.getAGroupCmdsAll(_group);
							datalists = obd1Container.getAGroupDatalists(_group);
							startCmds = obd1Container.getAGroupPreCmds(_group);
							endCmds = obd1Container.getAGroupPostCmds(_group);
							prePostFunction = 3;
						} else {
							valueType = obd1Container.getTGroupType(_group).toLowerCase();
							firstALine = obd1Container.getTGroupIdLine(_group).sResource;
							aCmds = obd1Container.getTGroupCmdsAll(_group);
							datalists = obd1Container.getTGroupDatalists(_group);
							startCmds = obd1Container.getTGroupPreCmds(_group);
							endCmds = obd1Container.getTGroupPostCmds(_group);
							prePostFunction = 9;
						}
						// sendPrePost(3 or 9) only sends the previous function's post commands.
						// The group's own pre commands follow through sendPreOrPostCmds, each
						// waiting up to 10 s, with a delay taken from its F factor.
						sendPrePost(prePostFunction, -1);

						callbackAdapter.debugMessage("adjustment: =======================================================================================");
						callbackAdapter.debugMessage("adjustment:    " + firstALine);
						callbackAdapter.debugMessage("adjustment: type='" + valueType + "'");
						logCalledFunctions.put("[ADJUSTMENT] [" + _group + " / " + valueType + "]", "");
						callbackAdapter.setUserInput(false);
						callbackAdapter.debugMessage("adjustment: start='" + _group + "'");
						// print out the start commands
						int preCmds = startCmds.length;
						for (int i = 0; i < preCmds; i++) {
							callbackAdapter.debugMessage("               " + startCmds[i]);
						}
						/* --- Send prepair commands command */
						int[] tToWait_s = getPrePostMaxWaitAnswer(prePostFunction, startCmds);
						int[] tDelays_ms = getPrePostDelays(prePostFunction, startCmds);
						carInterface.sendPreOrPostCmds(startCmds, tDelays_ms, tToWait_s);

						/* --- Send main adjust value commands */
						if ("".equals(valueType) || "p0".equals(valueType)) {
							/* --- no adjustment command in the adjust value group - read values only  */
							// reset dialog flags
							ad_running = true;
							ad_terminated = false;

							callbackAdapter.hideDialog();
							callbackAdapter.debugMessage("adjustment: read='" + _group + "'");
							// print out the read commands
							for (int i = 0; i < datalists.length; i++) {
								callbackAdapter.debugMessage("               " + datalists[i].cmd);
							}
							callbackAdapter.setUserInput(false);

							OBDContainer cObd = new OBDContainer(carInterface, false);
							// query the values until the adjustment is terminated
							while (true) {
								if (ad_terminated) {
									// return PASS to avoid sending error message
									ad_running = false;
									result = true;
									System.gc();
									break;
								}
								// Read-only forms poll every 50 ms until ad_terminated; a failed
								// round raises that flag.
								if (!queryNextAdjustValue(cObd, datalists, _reverse)) {
									ad_terminated = true;
								}
								sleep(50);
							}
						} else {
							if ("p1".equals(valueType) || "p2".equals(valueType)) {
								// reset dialog flags
								callbackAdapter.hideDialog();
								ad_running = true;
								ad_terminated = false;

								callbackAdapter.debugMessage("adjustment: read='" + _group + "'");
								// print out the read commands
								for (int i = 0; i < datalists.length; i++) {
									callbackAdapter.debugMessage("               " + datalists[i].cmd);
								}
								callbackAdapter.setUserInput(false);

								OBDContainer cObd = new OBDContainer(carInterface, false);
								// query the values until the adjustment is terminated
								while (true) {
									if (ad_terminated) {
										// return PASS to avoid sending error message
										ad_running = false;
										result = true;
										System.gc();
										break;
									}
									// With reverse off, p1/p2 pass the number of pre commands on
									// the first round and -1 on later rounds (when there were
									// any). With two pre commands, the first round sends command 1
									// for the first entry without showing its value, and every
									// later round sends command 2 for all entries. Without pre
									// commands every round passes 0. This loop polls without a
									// pause.
									if (!queryNextAdjustValue(cObd, datalists, _reverse, preCmds)) {
										ad_terminated = true;
									}
									if (startCmds.length > 0) {
										preCmds = -1;
									}
								}
							} else {
								/* --- send adjustment mode command if any */
								callbackAdapter.debugMessage("adjustment: read='" + _group + "'");
								int r = aCmds.sResources.length;
								for (int i = 0; i < r; i++) {
									callbackAdapter.debugMessage("               " + aCmds.sResources[i]);
								}

								if ("p3".equals(valueType)) {
									// p3 additionally receives every read-fault command of the
									// container, appended to the group commands.
									String[] cmdsAll = AdpTools.concatArrays(aCmds.sResources, obd1Container.getReadFaultCodeCmdAll().sResources);
									result = carInterface.obdAdjustment(3, cmdsAll);
								} else if ("p4".equals(valueType)) {
									result = carInterface.obdAdjustment(4, aCmds.sResources);
								} else if ("p5".equals(valueType)) {
									result = carInterface.obdAdjustment(5, aCmds.sResources);
								} else if ("p6".equals(valueType)) {
									result = carInterface.obdAdjustment(6, aCmds.sResources);
								} else if ("p7".equals(valueType)) {
									result = carInterface.obdAdjustment(7, aCmds.sResources);
								} else if ("p8".equals(valueType)) {
									result = carInterface.obdAdjustment(8, aCmds.sResources);
								} else if ("p9".equals(valueType)) {
									result = carInterface.obdAdjustment(9, aCmds.sResources);
								} else if ("p10".equals(valueType)) {
									result = carInterface.obdAdjustment(10, aCmds.sResources);
								} else if ("p11".equals(valueType)) {
									result = carInterface.obdAdjustment(11, aCmds.sResources);
								} else if ("p12".equals(valueType)) {
									result = carInterface.obdAdjustment(12, aCmds.sResources);
								} else if ("p13".equals(valueType)) {
									result = carInterface.obdAdjustment(13, aCmds.sResources);
								} else if ("p14".equals(valueType)) {
									result = carInterface.obdAdjustment(14, aCmds.sResources);
								} else if ("p15".equals(valueType)) {
									result = carInterface.obdAdjustment(15, aCmds.sResources);
								} else if ("p16".equals(valueType)) {
									result = carInterface.obdAdjustment(16, aCmds.sResources);
								} else if ("p17".equals(valueType)) {
									result = carInterface.obdAdjustment(17, aCmds.sResources);
								} else if ("p18".equals(valueType)) {
									result = carInterface.obdAdjustment(18, aCmds.sResources);
								} else if ("p19".equals(valueType)) {
									result = carInterface.obdAdjustment(19, aCmds.sResources);
								} else if ("p20".equals(valueType)) {
									result = carInterface.obdAdjustment(20, aCmds.sResources);
								} else if ("p21".equals(valueType)) {
									result = carInterface.obdAdjustment(21, aCmds.sResources);
								} else if ("p22".equals(valueType)) {
									result = carInterface.obdAdjustment(22, aCmds.sResources);
								} else if ("p23".equals(valueType)) {
									result = carInterface.obdAdjustment(23, aCmds.sResources);
								} else if ("p24".equals(valueType)) {
									result = carInterface.obdAdjustment(24, aCmds.sResources);
								} else if ("p25".equals(valueType)) {
									result = carInterface.obdAdjustment(25, aCmds.sResources);
								} else if ("p26".equals(valueType)) {
									result = carInterface.obdAdjustment(26, aCmds.sResources);
								} else if ("p27".equals(valueType)) {
									result = carInterface.obdAdjustment(27, aCmds.sResources);
								} else if ("p28".equals(valueType)) {
									result = carInterface.obdAdjustment(28, aCmds.sResources);
								} else if ("p29".equals(valueType)) {
									result = carInterface.obdAdjustment(29, aCmds.sResources);
								} else if ("p31".equals(valueType)) {
									result = carInterface.obdAdjustment(31, aCmds.sResources);
								} else if ("p32".equals(valueType)) {
									result = carInterface.obdAdjustment(32, aCmds.sResources);
								} else if ("p33".equals(valueType)) {
									result = carInterface.obdAdjustment(33, aCmds.sResources);
								} else if ("p34".equals(valueType)) {
									result = carInterface.obdAdjustment(34, aCmds.sResources);
								} else if ("p35".equals(valueType)) {
									result = carInterface.obdAdjustment(35, aCmds.sResources);
								} else if ("p36".equals(valueType)) {
									result = carInterface.obdAdjustment(36, aCmds.sResources);
								} else if ("p37".equals(valueType)) {
									result = carInterface.obdAdjustment(37, aCmds.sResources);
								} else if ("p38".equals(valueType)) {
									result = carInterface.obdAdjustment(38, aCmds.sResources);
								} else if ("p39".equals(valueType)) {
									result = carInterface.obdAdjustment(39, aCmds.sResources);
								} else if ("p40".equals(valueType)) {
									result = carInterface.obdAdjustment(40, aCmds.sResources);
								} else if ("p41".equals(valueType)) {
									result = carInterface.obdAdjustment(41, aCmds.sResources);
								} else if ("p42".equals(valueType)) {
									result = carInterface.obdAdjustment(42, aCmds.sResources);
								} else if ("p43".equals(valueType)) {
									result = carInterface.obdAdjustment(43, aCmds.sResources);
								} else if ("p44".equals(valueType)) {
									result = carInterface.obdAdjustment(44, aCmds.sResources);
								} else if ("p45".equals(valueType)) {
									result = carInterface.obdAdjustment(45, aCmds.sResources);
								} else if ("p46".equals(valueType)) {
									result = carInterface.obdAdjustment(46, aCmds.sResources);
								} else if ("p47".equals(valueType)) {
									result = carInterface.obdAdjustment(47, aCmds.sResources);
								} else if ("p48".equals(valueType)) {
									result = carInterface.obdAdjustment(48, aCmds.sResources);
								} else if ("p49".equals(valueType)) {
									result = carInterface.obdAdjustment(49, aCmds.sResources);
								} else if ("p50".equals(valueType)) {
									result = carInterface.obdAdjustment(50, aCmds.sResources);
								} else if ("p51".equals(valueType)) {
									result = carInterface.obdAdjustment(51, aCmds.sResources);
								} else if ("p52".equals(valueType)) {
									result = carInterface.obdAdjustment(52, aCmds.sResources);
								} else if ("p53".equals(valueType)) {
									result = carInterface.obdAdjustment(53, aCmds.sResources);
								} else if ("p54".equals(valueType)) {
									result = carInterface.obdAdjustment(54, aCmds.sResources);
								} else if ("p55".equals(valueType)) {
									result = carInterface.obdAdjustment(55, aCmds.sResources);
								} else if ("p56".equals(valueType)) {
									result = carInterface.obdAdjustment(56, aCmds.sResources);
								} else if ("p57".equals(valueType)) {
									result = carInterface.obdAdjustment(57, aCmds.sResources);
								} else if ("p58".equals(valueType)) {
									result = carInterface.obdAdjustment(58, aCmds.sResources);
								} else if ("p59".equals(valueType)) {
									result = carInterface.obdAdjustment(59, aCmds.sResources);
								} else if ("p60".equals(valueType)) {
									result = carInterface.obdAdjustment(60, aCmds.sResources);
								} else if ("p61".equals(valueType)) {
									result = carInterface.obdAdjustment(61, aCmds.sResources);
								} else if ("p62".equals(valueType)) {
									result = carInterface.obdAdjustment(62, aCmds.sResources);
								} else if ("p63".equals(valueType)) {
									result = carInterface.obdAdjustment(63, aCmds.sResources);
								} else if ("p64".equals(valueType)) {
									result = carInterface.obdAdjustment(64, aCmds.sResources);
								} else if ("p65".equals(valueType)) {
									result = carInterface.obdAdjustment(65, aCmds.sResources);
								} else if ("p66".equals(valueType)) {
									result = carInterface.obdAdjustment(66, aCmds.sResources);
								} else if ("p66".equals(valueType)) {
									result = carInterface.obdAdjustment(66, aCmds.sResources);
								} else if ("p67".equals(valueType)) {
									result = carInterface.obdAdjustment(67, aCmds.sResources);
								} else if ("p68".equals(valueType)) {
									result = carInterface.obdAdjustment(68, aCmds.sResources);
								} else if ("p69".equals(valueType)) {
									result = carInterface.obdAdjustment(69, aCmds.sResources);
								} else if ("p70".equals(valueType)) {
									result = carInterface.obdAdjustment(70, aCmds.sResources);
								} else if ("p71".equals(valueType)) {
									result = carInterface.obdAdjustment(71, aCmds.sResources);
								} else if ("p72".equals(valueType)) {
									result = carInterface.obdAdjustment(72, aCmds.sResources);
								} else if ("p73".equals(valueType)) {
									result = carInterface.obdAdjustment(73, aCmds.sResources);
								} else if ("p74".equals(valueType)) {
									result = carInterface.obdAdjustment(74, aCmds.sResources);
								} else if ("p75".equals(valueType)) {
									result = carInterface.obdAdjustment(75, aCmds.sResources);
								} else if ("p927".equals(valueType)) {
									result = carInterface.obdAdjustment(927, aCmds.sResources);

								}
							}
						}
						callbackAdapter.debugMessage("adjustment: end='" + _group + "'");
						// print out the end commands
						preCmds = endCmds.length;
						for (int i = 0; i < preCmds; i++) {
							callbackAdapter.debugMessage("               " + endCmds[i]);
						}
						/* --- Send post commands command */
						tToWait_s = getPrePostMaxWaitAnswer(prePostFunction, endCmds);
						tDelays_ms = getPrePostDelays(prePostFunction, endCmds);
						carInterface.sendPreOrPostCmds(endCmds, tDelays_ms, tToWait_s);
						/*
						 * Store current car module and test data if a test case has to be recorded
						 */
						try {
							// While a test is being recorded, the protocol lines (the ID line
							// followed by the group commands), the P-function number ("p12" gives
							// 12) and the result are stored. An empty form makes substring throw,
							// which only prints the failure message.
							if (carInterface.getRecordTest()) {
								TestData td = carInterface.getTestData();
								td.protocolName = obd1Container.getProtocolName();
								td.protocolLines = new String[aCmds.sResources.length + 1];
								td.protocolLines[0] = firstALine;
								int r = aCmds.sResources.length;
								for (int i = 0; i < r; i++) {
									td.protocolLines[i + 1] = aCmds.sResources[i];
								}
								if ((valueType.substring(0, 1)).equalsIgnoreCase("p")) {
									td.pFuncNr = AdpTools.strToInt(valueType.substring(1));
								}
								td.pFuncResult = result;
								carInterface.setTestData(td);
							}
						} catch (Exception e) {
							System.out.println("CarInterface.obdAdjustment: Recording test case failed!");
						}
					}
				}catch (Exception ex) {
					if (isComError(ex)) {
						// Retries use the function set by sendPrePost above (3 or 9). A restart
						// happens only when the error was handled and neither this loop nor the
						// error handling was terminated.
						final boolean success = handleComError(acFunction.function);
						// restart the adjustment after a handled com error
						if (success == true && !ad_terminated && !terminateErrorHandling) {
							done = false;
							startAutomaticADQuery_new(_group, _reverse, _protoType, true);
							return;
						}
					} else {
						setError("adjustment: error", ex, true);
					}
					ad_running = false;
					result = false;
				} finally {
					/*
					 * Finished - hide dialog and send result
					 */
					if (done) {
						isHandlingError = false;
						callbackAdapter.setUserInput(false);
						ad_running = false;
						callbackAdapter.hideDialog();
						if (result) {
							callbackAdapter.onAdjustmentResult(11);
						} else {
							callbackAdapter.onAdjustmentResult(12);
						}
					}
				}
			}
		};
		//Set disable user input
		callbackAdapter.setUserInput(true);
		t.start();
	}

    public void requestStopAutomaticDLQuery() {
       // Only raises the flag, and the loop ends at its next check; stopAutomaticDLQuery also
       // waits for the loop.
       dl_terminated = true;
    }
    
    public void requestStopAutomaticADQuery() {
       ad_terminated = true;
    }

    public void stopAutomaticDLQuery(int timeout) {
        // Acts only while a loop is running. A helper thread then raises dl_terminated and polls
        // every 100 ms until dl_running drops or timeout ms pass; the caller blocks on join
        // meanwhile. When no loop runs, dl_terminated is not touched.
        final int timeoutCopy = timeout;
        
        Thread t;
        try {
            t = new Thread() {
                @Override
                public void run() {
                    callbackAdapter.debugMessage("datalist: stopping...");
                    long timeMillis = System.currentTimeMillis();
                    dl_terminated   = true;
                    while (dl_running && ((timeMillis+timeoutCopy) > System.currentTimeMillis())) {
                       try {
                           sleep(100); //passiv warten und dann nochmal fragen
                       }
                       catch(Exception e) {                       	   
                       }
                    }
                    if (dl_running)
                        callbackAdapter.debugMessage("datalist: timeout while stopping.");                  
                }
            };

            if (dl_running) {
                t.start();
                t.join();               
            }
        } 
        catch(Exception ex) {
            if (logLevel > 0)
                ex.printStackTrace();
        }
    }

    public void stopAutomaticADQuery(int timeout_ms) {
        // Adjustment counterpart of stopAutomaticDLQuery, with the same 100 ms polling and join.
        final int timeoutCopy = timeout_ms;
        Thread t;
        try {
            t = new Thread() {
                @Override
                public void run() {
                    callbackAdapter.debugMessage("datalist: stopping...");
                    long timeMillis = System.currentTimeMillis();
                    ad_terminated   = true;
                    while (ad_running && ((timeMillis+timeoutCopy)>System.currentTimeMillis())) {
                       try { 
                           sleep(100); //passiv warten und dann nochmal fragen
                       }
                       catch(Exception e) {
                       }
                    }
                    if (ad_running)
                        callbackAdapter.debugMessage("Adjustments: timeout while stopping.");
                }
            };

            if (ad_running) {
                t.start();
                t.join();               
            }
        } 
        catch(Exception ex) {
            if (logLevel > 0)
                ex.printStackTrace();
        }
    }

    public Status[] isScanSupported(AutocomVehicleSelection vehicleSelection, ScanTask[] scanTasks) {
        // Scan work is delegated to the Scan helper.
        return scan.isScanSupported(vehicleSelection, scanTasks);
    }

    public void startScan(AutocomVehicleSelection vehicleSelection,
            ScanConfiguration scanConfiguration) {
        scan.startScan(vehicleSelection, scanConfiguration);
    }

    public void stopScan() {
        scan.stopScan();
    }

    protected boolean _queryNextDatalistValue(OBDContainer cObd, SerialDataList[] datalists, boolean custom, boolean retryOnError) throws Exception {
        // One round over the entries. Returns true when every entry was handled, and false when
        // terminated, on an unhandled error, or for an empty array. An entry that shares a sim
        // with the preceding entry reuses that answer instead of sending again, so blocks [3,3,5]
        // send two requests. Each request is wrapped in DS2 pre and DE2 post commands. Any
        // exception escaping the round is logged and yields false.
        try {
            if (datalists.length == 0)
	    	return(false);
            
            int    sim;
            String answer;
            sim    = -1;
            callbackAdapter.debugMessage("--- ================================================================ ");
            answer = "";
            
            for(int r = 0; r < datalists.length; r++) {
                if (dl_terminated) {
                    return(false);
                }

                int prevSim = -1;
                
                // prevSim is the sim of the previous entry's command. It stays -1 for the first
                // entry, so the first request is always sent.
                if (cObd.get() != null && sim > -1) {
                    prevSim = cObd.get().getSim();
                }

                sim = datalists[r].block_nr[0];
                
                // In custom mode, the DS1 pre commands of a new block are sent when it differs
                // from the previous entry's block.
                if (custom) {
                    if (prevSim != sim) {
                        sendPreCmds(5, sim);
                    }
                }
                
                int tries = 0;
                cObd.set(datalists[r].cmd);
		    	while (!dl_terminated) {
                try {
                if (prevSim != sim) {                
                    tries++;
                    sendPreCmds(6, cObd.get().getSim());                    

                    answer = carInterface.sendDListCmd(cObd.get(), 1);
                    sendPostCmds(6, cObd.get().getSim());
                }
                
                String status = cObd.confirmByStatus(answer);
                
                // A status other than "OK" is retried while tries is between 1 and 4, i.e. up to
                // five requests per entry; interpreter 0x1D is exempt. After that the entry gets
                // status 3 and one of three values. Header entries get no value. Other entries get
                // either the error text or a hex view of three bytes from the entry's byte number;
                // byte 4, for example, reads bytes "4-6".
                if (!status.equals("OK") && cObd.get().getInterpreterID() != 0x1D) {
                    callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + "   Wrong confirm status: " + status );

                    if  ((tries < 5) && (tries != 0))
                        continue;

                    datalists[r].status = 3;
                    datalists[r].unit = new ResourceIdentifier(0, "");

                    try {
                        int interpreterId = cObd.get().getInterpreterID();
                        String factorG = cObd.get().getFaktor_G_Str();
                        int unit = cObd.get().getUnit();
                        String invert = cObd.get().getInvertStr();

                        // header entries carry no value of their own
                        boolean header = (interpreterId == 0x25 && factorG.equals("0") && unit == 0x0 && invert.equals("0")) ||
                                (interpreterId == 0x2E && factorG.equals("X=V"));
                        if (!header) {
                            int bnrId = cObd.get().getByteNr_ID();
                            String byteNrGroup = AdpTools.intToStr(bnrId) + "-" + AdpTools.intToStr(bnrId + 2);
                            String val = cObd.get().getAnswerAsHex(answer, byteNrGroup);
                            if (val.length() < 6) {
                                datalists[r].value = getResource(3971);  // ERROR
                            } else {
                                datalists[r].value = getResource(79313) + " [" + val + "]";
                            }
                        }
                    } catch (Exception ex) {
                        datalists[r].value =  getResource(3971);  // ERROR
                    }
                } else {
                    String[] dListRes = cObd.getResult(answer);
                    callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + "   Value: " + dListRes[0] + "   Unit: " + dListRes[1]);
                    datalists[r].status = 1;
                    datalists[r].value  = dListRes[0];
                    datalists[r].unit   = new ResourceIdentifier(0, dListRes[1]);
                }


                }
                catch(AdpException ex) {
                    // These IDs are treated as transient: the entry shows the error text, and
                    // after 500 ms the same entry is tried again for as long as the loop is not
                    // terminated.
                    switch(ex.getErrCode()) {
                    case 1:
                    case 2:
                    case 14:
                    case 1007:
                    case 3001:
                    case 3002:
                    case 3003:
                    case 4000:
                    case 4002:
                    case 5000:
                    case 5001:
                        datalists[r].status = 3;
                        datalists[r].value  =  getResource(3971);
                        datalists[r].unit = new ResourceIdentifier(0, "");
                        callbackAdapter.debugMessage("datalists: read='uncritical exception ("  + ex.getLocalizedMessage() + "), ignoring...'");
                        Thread.sleep(500); //passiv warten und dann nochmal fragen
                        continue;

                    default:
                        if((++tries) <= 0)
                        {
                            callbackAdapter.debugMessage("datalists: read='uncritical exception ("  + ex.getLocalizedMessage() + "), retrying...'");
                            continue;
                        }
                        callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + "  " + "Exception: " + ex);
                        // A communication error marks every entry with resource 47697. Without
                        // retryOnError the round simply ends. Otherwise handleComError runs
                        // without dialogs for function 5. After recovery, the DATALISTS_0 and DS1
                        // pre commands are sent again and prevSim is reset, so the entry is
                        // requested anew.
                        if (isComError(ex)) {
                            // Set all locations to comError
                            callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + "  " + "ComError");
                            for (int i = 0; i < datalists.length; i++) {
                                datalists[i].status = 3;
                                datalists[i].value = getResource(47697);
                                datalists[i].unit = new ResourceIdentifier(0, "");
                            }
                            
                        if (!retryOnError) {
                            return false;
                        }

                        // on success of the error handling the query is started again
                        if (handleComError(false, 5)) {
                            callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + "  " + "ComError handled");
                            if (dl_terminated || terminateErrorHandling) {
                                return (false);
                            } else {
                                isHandlingError = false;
                                sendPrePost(1, -1);
                                sendPreCmds(5, sim);
                                prevSim = -1;
                                continue;
                            }
                        }
                    } else {
                            callbackAdapter.debugMessage("--- Tolk: " + cObd.get().getInterpreterID() + " " + " Other Error");
                            setError("datalists: read", ex, true);
                        }
                        return (false);
                    }
                }
                break;
                }
                if (custom) {
                    // DE1 post commands go out only when the entry's own sim differs from its
                    // block number.
                    if (cObd.get().getSim() != sim) {           
                        sendPostCmds(5, sim);
                    }
                }
            }           
		    return (true);
        }
        catch(Exception e) {
        	callbackAdapter.debugMessage("_queryNextDatalistValue: exception ("  + e.getLocalizedMessage() + ")");
            if (logLevel > 0)
                e.printStackTrace();
            return (false);
        }
    }

    protected boolean queryNextAdjustValue(OBDContainer cObd, SerialDataList[] datalists, boolean reverse) throws Exception {
        // Zero pre commands, so the first command of each entry is used unless reverse is set.
        return queryNextAdjustValue(cObd, datalists, reverse, 0);
    }

    /**
     * One round over the adjustment entries, sending command 1 or 2 of each entry and interpreting
     * the answer. tries counts errors across the whole round: the first error retries the same
     * entry, and a second one ends the round. Error 3006 writes its message into every entry and
     * ends the round normally after 500 ms, so the values are still reported. The round is
     * reported through onAdjustmentValues unless ad_terminated is set.
     */
    protected boolean queryNextAdjustValue(OBDContainer cObd, SerialDataList[] datalists, boolean reverse, int preCmdCnt) throws Exception {
        if (datalists.length == 0)
            return(false);
        
        String answer;
        
        int tries        = 0;
        int index        = 0;
        boolean thisReverse = reverse;
        
        while (!ad_terminated) {
            try {
                cObd.set(datalists[index].cmd);
                
                boolean doInterpret = true;
                int iCmd;

                // Command 1 is used while not reversing and preCmdCnt is 0 or more. A positive
                // count switches to command 2 after the first entry and hides that entry's value.
                if (!thisReverse && preCmdCnt > -1) {   // first command only if not in reverse
                    iCmd = 1;
                    if (preCmdCnt > 0) {
                        thisReverse = true;                 // next adjustment is back
                        doInterpret = false;                // don't show value of the first command
                    }
                } else {
                    iCmd = 2;
                }

                // Each command may wait up to 10 s, converted to ticks.
                int tWait   = AdpTools.secsToTicks(10);
                answer = cObd.sendCmd(cObd.get().getCmd(iCmd), tWait);
                
                aiDebug("--- ========================================================");
                aiDebug("---  proto: " + cObd.get().getRequestString());
                aiDebug("---    cmd: " + cObd.get().getCmd(iCmd));
                aiDebug("--- answer: " + answer);
                
                if (doInterpret) {
                    aiDebug("--- Interprete: ");
                    String[] res = cObd.getResult(answer);
                    aiDebug("--- res[0]: " + res[0]);
                    aiDebug("--- res[1]: " + res[1]);
                    datalists[ index ].value = res[0];
                    datalists[ index ].unit  = new ResourceIdentifier(0, res[1]);
                } else {
                    datalists[ index ].value = "";
                    datalists[ index ].unit  = new ResourceIdentifier(0, "");
                }

                index++;
                aiDebug("---            index: "+index);
                aiDebug("--- datalists.length: "+datalists.length);
                
                if (index != datalists.length)
                    continue;
                
            } catch(AdpException ex) {
                if (ex.getErrCode() == 3006) {
                    for (int i = 0; i < datalists.length; i++) {
                        datalists[ i ].value = ex.getMessage();
                        datalists[ i ].unit  = new ResourceIdentifier(0, "");
                    }

                    try {
                        Thread.sleep(500);
                    }
                    catch(InterruptedException e) {
                    }
                    callbackAdapter.debugMessage("adjustment: read='uncritical exception ("  + ex.getLocalizedMessage() + "), ignoring...'");
                    break;
                }

                if ((++tries) <= 1) {
                    callbackAdapter.debugMessage("adjustment: read='uncritical exception (" + ex.getLocalizedMessage() + "), retrying...'");
                    continue;
                }

                if (isComError(ex)) {
                    /**
                     * Set all locations to comError and fire update event
                     */
                    for (int i = 0; i < datalists.length; i++) {
                        datalists[i].status = 3;
                        datalists[i].value = getResource(47697);
                        datalists[i].unit = new ResourceIdentifier(0, "");
                    }

                    callbackAdapter.onAdjustmentValues(datalists);
                    // After a recovered communication error the loop continues at the current
                    // entry, with isHandlingError cleared.
                    if (handleComError(acFunction.function) && !ad_terminated && !terminateErrorHandling) {
                        isHandlingError = false;
                        continue;
                    }
                } else
                    setError("adjustment: read", ex, true);

                ad_running = false;
                return(false);
            }

            break;
        }

        try {
            if (!ad_terminated) {
                aiDebug("--- Update GUI");
                callbackAdapter.onAdjustmentValues(datalists);
            }

            return (true);
        }
        catch(Exception e) {
            return (false);
        }
    }


    private Hashtable lookup_hash = new Hashtable();
    /**
    * getLookupTable is called whenever an interpreter requests a Lookuptable.
    * @return  the lookuptable delivered by the callback
    * @param   table name of the lookuptable
    */
    @Override
    public LookupTable getLookupTable(String table) {
        // Fetches the table from the callback and also stores it by name in lookup_hash.
        LookupTable lookupTable = callbackAdapter.getLookupTable(table);
        lookup_hash.put(table, lookupTable);

        return lookupTable;
    }

    /**
    * getConfirm is called by the CarInterface
    * @param   table lookup-table title
    * @param   code string to identify confimation
    * @return  the answer delivered by the callback
    */
    @Override
    public String getConfirm(String table, String code) {
        String action = callbackAdapter.getConfirm(table, code);

        return action;
    }


    protected boolean it_terminated = false;
    protected boolean it_running = false;
    protected boolean it_repeat = false;

    /**
     * Information test on a thread. It opens the box (status 2 on failure) and cycles through the
     * parallel container's lines, wrapping to the first line after the last. Each line is measured
     * with range 0.0 to 12.0 and pushed through setParallelDatalistValue, one every 150 ms, until
     * it_terminated. A recovered communication error skips to the next line; other measurement
     * errors are only logged and report an empty value.
     */
    public void startInformationTest() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    openAdp(commPort, true);
                } catch(AdpException ex) {
                    setError("openSerial", ex, true);
                    callbackAdapter.setStatus(2);
                    return;
                }

                it_running    = true;
                it_terminated = false;

                try {
                    while (!it_terminated) {
                        if (! parallelContainer.getNextLine()) {
                            parallelContainer.reset();

                            parallelContainer.getNextLine();
                        }

                        String result = "";

                        try {
                            result = carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), 0.0, 12.0, true);
                        } catch(Exception ex) {
                            if (isComError(ex) && handleComError()) {
                                it_terminated = false;
                                continue;
                            } else
                                callbackAdapter.debugMessage("........ADPInterfaceControl.getMessureValue - Error in parallel messurement (" + ex.getMessage() + ")");
                        }

                        parallelContainer.setValue(result);
                        ParallelDataList datalist = new ParallelDataList(parallelContainer.getCurrentPos(),
                                                                         parallelContainer.getPinname(),
																		 getResource(parallelContainer.getFunction()),
                                                                         parallelContainer.getValueStr(),
																		 getResource(parallelContainer.getUnit()));
                        callbackAdapter.setParallelDatalistValue(datalist);

                        sleep(150);
                    }
                } catch(Exception ex) {
                    callbackAdapter.debugMessage("........ADPInterfaceControl.automaticMessurement - Error in automatic informationtest (" + ex.getMessage() + ")");
                }

                it_running = false;
            }
        };

        t.start();
    }

    public void stopInformationTest(int timeout_ms) {
        // Raises it_terminated and polls every 100 ms for at most timeout_ms / 100 rounds. With
        // 2000 ms it gives up on the 20th round after 19 sleeps; a timeout below 100 ms returns at
        // once.
        try {
            // it_running indicates automatic measurement is in progress, it_terminated = stop previous
            it_terminated = true;
            if (it_running)
                callbackAdapter.debugMessage("inform. test: stopped");
            int count = 0;
            while (it_running) {
                count++;
                if (count >= timeout_ms / 100)
                    return;
                try {   
                    Thread.sleep(100); //passiv warten und dann nochmal fragen
                }
                catch (Exception e) {                    
                }
            }
          }
        catch (Exception ex) {
            callbackAdapter.debugMessage("........Error in terminating parallel informationtest stop thread...");
        }
    }

    //------------ Parallel measuring -------------------------------
    protected boolean cancelPMQuery = false;

    /**
    * Methode um die parallelleitungen automatisch abzufragen
    *
    */
    public void startPMQuery() {
        // Opens the box, shows dialog 50022, rewinds the parallel container and queries the first
        // line. queryNextParallelValue returns after one reported value, and continuePMQuery moves
        // on from there.
        Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        openAdp(commPort, true);
                    } catch(AdpException ex) {
                        setError("openADP", ex, true);
                        callbackAdapter.setStatus(2);
                        return;
                    }

                    callbackAdapter.showDialog(true, true, 50022, null, null, null, null, new Button("#OK#"), 4, 0);

                    callbackAdapter.debugMessage("Start");

                    parallelContainer.reset();
                    cancelPMQuery = false;
                    queryNextParallelValue(false);
                }
            };

        Thread th = new Thread(r);
        th.start();
    }

    /**
    * Methode um die parallelleitungen mit Bestaetigung abzufragen
    *
    */
    public void startPGQuery() {
        // Like startPMQuery, but asks for confirmation first; the second button ends with status 7
        // before any measurement.
        Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        openAdp(commPort, true);
                    } catch(AdpException ex) {
                        setError("openAdp", ex, true);
                        callbackAdapter.setStatus(2);
                        return;
                    }

                    InputResult result = callbackAdapter.showDialog(true, true, 50020, null, null, null, new Button("#OK#"), new Button("#CANCEL#"), 3, 0);

                    if (result.input == 4) {
                        callbackAdapter.setStatus(7);
                        return;
                    }

                    callbackAdapter.debugMessage("Start");

                    parallelContainer.reset();
                    cancelPMQuery = false;
                    queryNextParallelValue(false);
                }
            };

        Thread th = new Thread(r);
        th.start();
    }

    public void continuePMQuery(final boolean repeat) {
        // repeat true measures the current line again instead of advancing.
        Runnable r = new Runnable() {
                @Override
                public void run() {
                    callbackAdapter.debugMessage("Continue");

                    queryNextParallelValue(repeat);
                }
            };

        Thread th = new Thread(r);
        th.start();
    }

    public void cancelPMQuery() {
        // Stops the query loop and reports the parallel result with false and -2.
        cancelPMQuery = true;
        callbackAdapter.setParallelResult(false, -2);
    }

    //------ Ende Parallel-Fkt

  /// Class to access a CarInterface

  public boolean queryNextParallelValue(boolean repeat) {
    // Advances to the next line (unless repeat), measures it and reports it; returns whether the
    // user asked for the oscilloscope. Types A to E show their labels (unless hidden), wait 300 ms
    // and measure within the line's min/max. Type 0 measures without the wait. Q asks a yes/no
    // question and stores the answer; Q and unknown types then go round the loop again. When no
    // line is left, setParallelResult(true, final results) ends the query.
    boolean show_osci = false;
    if (cancelPMQuery) return show_osci;
    int timeoutcount = 0;
    while (!cancelPMQuery) {
      if (!repeat && !parallelContainer.getNextLine()) {
        callbackAdapter.setParallelResult(true, parallelContainer.getFinalResults());
        return show_osci;
      }
      try {
        String infoText;
        StringBuilder stringBuilder = new StringBuilder().append(parallelContainer.getPinname()).append(": ").append(getResource(parallelContainer.getFunction()));
        infoText = stringBuilder.toString();
        String statusText = getResource(parallelContainer.getQuestion());

        if ("A".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          Thread.sleep(300);
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else if ("B".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          Thread.sleep(300);
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else if ("C".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          Thread.sleep(300);
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else if ("D".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          Thread.sleep(300);
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else if ("E".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          Thread.sleep(300);
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else if ("0".equals(parallelContainer.getCommandType())) {
          if (!parallelContainer.isHiddenTest()) {
            callbackAdapter.setStatusLabel(statusText);
            callbackAdapter.setInfoLabel(infoText);
          }
          parallelContainer.setValue(carInterface.getMeasureValue(parallelContainer.getMessurementCmd(), parallelContainer.getMin(), parallelContainer.getMax(), false));
        } else {
          if ("Q".equals(parallelContainer.getCommandType())) {
            InputResult rc =
                    callbackAdapter.showDialog(true, true, "", 0,
                            getResource(parallelContainer.getQuestion()), null, null, null, new Button("#YES#"), new Button("#NO#"),
                            3, 0);
            if (rc.input == 3) {
              parallelContainer.setAnswer("yes");
            } else {
              parallelContainer.setAnswer("no");
            }
            timeoutcount = 0;
          }
          // questions and other lines give no measured value, go on with the next line
          continue;
        }
      } catch (AdpException ex1) {
        // A recovered communication error measures the same line again through a recursive call
        // with repeat true; otherwise the query is cancelled. Error 1005 is tolerated five times,
        // each shown through setError without the server mapping, and the loop goes on.
        if (isComError(ex1)) {
          if (handleComError()) {
            queryNextParallelValue(true);
          } else {
            cancelPMQuery();
          }
          return show_osci;
        } else if ((ex1.getErrCode() == 1005) && (timeoutcount < 5)) {
          timeoutcount++;
          setError("manualPMQuery", ex1, false);
          continue;
        } else {
          setError("manualPMQuery", ex1, true);
          return show_osci;
        }
      } catch (Exception ex) {
        setError("queryPMValue", ex, true);
        return show_osci;
      }
      break;
    }
    // Hidden tests are not reported; the next line is queried at once.
    if (parallelContainer.isHiddenTest()) {
      queryNextParallelValue(false);
      return show_osci;
    }
    ParallelDataList datalist = new ParallelDataList
            (parallelContainer.getCurrentPos(),
                    parallelContainer.getCommandType(),
                    parallelContainer.getInternalPinname(),
                    parallelContainer.getPinname(),
                    getResource(parallelContainer.getFunction()),
                    parallelContainer.getValueStr(),
                    parallelContainer.getMinStr(),
                    parallelContainer.getMaxStr(),
                    getResource(parallelContainer.getUnit()),
                    parallelContainer.isValueWithinRange(),
                    show_osci,
                    parallelContainer.canMeasureWithOsci(),
                    parallelContainer.canMeasureWithProbe(),
                    parallelContainer.getType()
            );
    callbackAdapter.setParallelDatalistValue(datalist);
    // The oscilloscope is offered only on a first measurement and when the line allows it; yes
    // (button 3) requests it for this single pin.
    if (!repeat) {
      if (parallelContainer.showOscilloscope()) {
        String question = callbackAdapter.getLabelText("#OSCI_QUESTION#");
        InputResult result = callbackAdapter.showDialog(true,
                true, "#question#", 0,
                question, null,
                null, null, new Button("#YES#"),
                new Button("#NO#"), 3, 0);

        show_osci = (result.input == 3);

        if (show_osci) {
          int[] pin = new int[1];
          String[] pinname = new String[1];
          pin[0] = parallelContainer.getInternalPinname();
          pinname[0] = parallelContainer.getPinname();
          callbackAdapter.requestOscilloscope(pin, pinname, true, true);
        }
      }
    }
    return show_osci;
  }

  /// upload the current drivetest to the ECU
  public void uploadDriveTest() {
    // Asks for confirmation, opens the box without status notification, uploads the container's
    // measurement commands with argument 1, and closes the box again. A recovered communication
    // error runs the whole method again; other failures set status 2.
    Thread t = new Thread() {
      public void run() {
        try {
          InputResult result = callbackAdapter.showDialog(true, true, 50023, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
          if (result.input == 4) {
            callbackAdapter.hideDialog();
            return;
          }
          callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
          openAdp(commPort, false);
          carInterface.uploadDriveTest(1, parallelContainer.getMessurementCmds());
          closeAdp(false, true);
          callbackAdapter.hideDialog();
        } catch (Exception ex) {
          if (isComError(ex)) {
            if (handleComError()) {
              uploadDriveTest();
              return;
            }
          } else
            setError("uploadDriveTest", ex, true);
          callbackAdapter.setStatus(2);
        }
      }
    };
    t.start();
  }

  /// get the drive test result from the ECU
  public void getDriveTestResult() {
    // Reads the stored results and pairs them with the container lines in order. After reset,
    // data[i] becomes the value of the i-th line returned by getNextLine, so three values fill the
    // first three lines. The box is closed before the lines are built.
    Thread t = new Thread() {
      public void run() {
        try {
          InputResult iresult = callbackAdapter.showDialog(true, true, 50024, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
          if (iresult.input == 4) {
            callbackAdapter.hideDialog();
            return;
          }
          callbackAdapter.showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
          openAdp(commPort, false);
          DriveTestResult result1 = carInterface.getDriveTestResult();
          closeAdp(false, true);
          parallelContainer.reset();
          ParallelDataList[] datalists = new ParallelDataList[result1.data.length];
          for (int i = 0, rLen = result1.data.length; i < rLen; i++) {
            parallelContainer.getNextLine();
            parallelContainer.setValue(result1.data[i]);
            datalists[i] = new ParallelDataList
                    (parallelContainer.getCurrentPos(),
                            parallelContainer.getCommandType(),
                            parallelContainer.getInternalPinname(),
                            parallelContainer.getPinname(),
                            getResource(parallelContainer.getFunction()),
                            parallelContainer.getValueStr(),
                            parallelContainer.getMinStr(),
                            parallelContainer.getMaxStr(),
                            getResource(parallelContainer.getUnit()),
                            parallelContainer.isValueWithinRange(),
                            false,
                            false,
                            false,
                            parallelContainer.getType()
                    );
          }
          callbackAdapter.hideDialog();
          callbackAdapter.setDriveTestResult(datalists);
        } catch (Exception ex) {
          if (isComError(ex)) {
            if (handleComError()) getDriveTestResult();
          } else
            setError("getDriveTestResult", ex, true);
        }
      }
    };
    t.start();
  }

  /**
   * Initialize the oscilloscope to get data later.
   *
   * @param channel    One or more channels which should be sampled
   * @param ranges     The channel ranges.
   * @param dataSize   The size for one channel
   * @param sampleTime The sample time
   * @return the time reported by the interface divided by 1000, or 0 on error
   */
  public double initOscProbe(int[] channel, int[] ranges, int dataSize, int sampleTime) {
    // The CarInterface log is switched off for sampling and stays off after success until
    // closeOscProbe. The reported value is divided by 1000.0, so 2500 returns 2.5. A failure
    // re-enables the log and returns 0, after a retry on a recovered communication error.
    try {
      carInterface.enableLog(false);
      return carInterface.initOscProbe(channel, ranges, dataSize, sampleTime) / 1000.0;
    } catch (Exception ex) {
      if (isComError(ex)) {
        if (handleComError()) return initOscProbe(channel, ranges, dataSize, sampleTime);
      } else
        setError("initOscProbe", ex, true);
      carInterface.enableLog(true);
      return 0;
    }
  }

  /// load the current ocillocope calibration data
  public double[][] loadOscCalibration(int[] ranges) {
    // Returns an empty 0x0 array when reading fails; a recovered communication error retries.
    try {
      return carInterface.loadCalibrationData(ranges);
    } catch (Exception ex) {
      if (isComError(ex)) {
        if (handleComError()) return loadOscCalibration(ranges);
      } else
        setError("loadOscCalibration", ex, true);
    }
    return new double[0][0];
  }

  /// load the current oscilloscope scaling factors
  public double[] loadOscScalingFactors(int[] ranges) {
    try {
      // Empty array on failure; retried after a recovered communication error.
      return carInterface.loadOscScalingFactors(ranges);
    } catch (Exception ex) {
      if (isComError(ex)) {
        if (handleComError()) return loadOscScalingFactors(ranges);
      } else
        setError("loadOscProbe", ex, true);
    }
    return new double[0];
  }

  /// close the oscilloscope probe and stop the data collection
  public void closeOscProbe() {
    try {
      // The log is re-enabled after closing, whether or not the close succeeded.
      carInterface.closeOscProbe();
    } catch (Exception ex) {
      if (isComError(ex)) {
        if (handleComError()) {
          closeOscProbe();
          return;
        }
      } else
        setError("closeOscProbe", ex, true);
    }
    carInterface.enableLog(true);
  }

  /// called from the CarInterface. Pass the data to the client application
  public void receiveOscData(int syncPoint, int channelNr, int[] oscData) {
    // Forwards streamed samples to the callback; a recovered communication error resends the same
    // data.
    try {
      callbackAdapter.setMesurementStreamValues(syncPoint, channelNr, oscData);
    } catch (Exception ex) {
      if (isComError(ex)) {
        if (handleComError()) {
          receiveOscData(syncPoint, channelNr, oscData);
          return;
        }
      }
      if (logLevel > 0) ex.printStackTrace();
    }
  }

  /**
   * Stop request for BB_Thread: activateBreakoutbox and activateProbe clear it, and the deactivate
   * methods raise it.
   */
  protected boolean bb_terminate = false;
  /**
   * Set by BB_Thread when its loop ends after a stop request; the deactivate methods poll it.
   */
  protected boolean bb_terminated = true;

  int[] pins;
  String[] units, spezs;

  /**
   * Measuring loop for up to three pins (min and max hold three slots). Each round measures every
   * pin by its type code and tracks a running min and max, with -1111 meaning unset; a first value
   * of 4.2 sets both to 4.2. It then reports channel, value, min and max. A recovered
   * communication error skips the rest of that pin; other errors report the value 0.
   */
  class BB_Thread extends Thread {
    private int[] pins, channels, types, spezs;
    private double[] min = {-1111, -1111, -1111};
    private double[] max = {-1111, -1111, -1111};

    protected DecimalFormat df = new DecimalFormat("0.00");

    public BB_Thread(int[] types, int[] channels, int[] pins, int[] spezs) {
      this.pins = pins;
      this.types = types;
      this.channels = channels;
      this.spezs = spezs;
    }

    public void run() {
      try {
        openAdp(commPort, true);
      } catch (AdpException ex) {
        AdpInterface.this.setError("", ex, true);
        return;
      }
      try {
        while (!bb_terminate) {
          for (int i = 0, pinsLen = pins.length; i < pinsLen; i++) {
            double value = 0;
            if (types[i] == 1) {
              try {
                value = Tools.getDouble(carInterface.getVoltageValue(pins[i]));
              } catch (Exception ex) {
                if (isComError(ex) && handleComError()) {
                  bb_terminate = false;
                  continue;
                }
                AdpInterface.this.callbackAdapter.debugMessage("........Error in breakoutbox (" + ex.getMessage() + ")");
              }
            } else if (types[i] == 2) {
              try {
                String resistance = carInterface.getResistanceValue(pins[i], spezs[i]);
                if ("OL".equals(resistance)) {
                  value = Double.POSITIVE_INFINITY;
                } else {
                  value = Tools.getDouble(resistance);
                }
              } catch (Exception ex) {
                if (isComError(ex) && handleComError()) {
                  bb_terminate = false;
                  continue;
                }
                AdpInterface.this.callbackAdapter.debugMessage("........Error in breakoutbox (" + ex.getMessage() + ")");
              }
            } else if (types[i] == 3) {
              try {
                value = Tools.getDouble(carInterface.getFrequencyValue(pins[i]));
              } catch (Exception ex) {
                if (isComError(ex) && handleComError()) {
                  bb_terminate = false;
                  continue;
                }
                AdpInterface.this.callbackAdapter.debugMessage("........Error in breakoutbox (" + ex.getMessage() + ")");
              }
            } else if (types[i] == 5) {
              try {
                value = Tools.getDouble(carInterface.getPulseDutyFactor(pins[i]));
              } catch (Exception ex) {
                if (isComError(ex) && handleComError()) {
                  bb_terminate = false;
                  continue;
                }
                AdpInterface.this.callbackAdapter.debugMessage("........Error in breakoutbox (" + ex.getMessage() + ")");
              }
            } else if (types[i] == 4) {
              try {
                value = Tools.getDouble(carInterface.getPulseWidthValue(pins[i], spezs[i]));
              } catch (Exception ex) {
                if (isComError(ex) && handleComError()) {
                  bb_terminate = false;
                  continue;
                }
                AdpInterface.this.callbackAdapter.debugMessage("........Error in breakoutbox (" + ex.getMessage() + ")");
              }
            }
            if ((value < min[i]) || (min[i] == -1111)) min[i] = value;
            if ((value > max[i]) || (max[i] == -1111)) max[i] = value;
            callbackAdapter.setMesurementSingleValue(channels[i], value, min[i], max[i]);
          }
        }
        bb_terminated = true;
      } finally {
        callbackAdapter.onBreakOutBoxDeactivated();
      }
    }
  }

  public void activateBreakoutbox(int[] types, int[] pins, int[] spezs) {
    // Channels 1, 2 and 3 are assigned in pin order.
    bb_terminate = false;
    bb_terminated = false;
    BB_Thread bb_thread = new BB_Thread(types, new int[]{1, 2, 3}, pins, spezs);
    bb_thread.start();
  }

  public void deactivateBreakoutbox(int timeout_ms) {
    // Raises bb_terminate and waits in 100 ms steps for bb_terminated, giving up after timeout_ms
    // / 100 + 1 rounds; 2000 ms returns after 20 sleeps.
    try {
      bb_terminate = true;
      int count = 0;
      if (!bb_terminated) callbackAdapter.debugMessage("breakoutbox: stopped");
      while (!bb_terminated) {
        count++;
        if (count > (timeout_ms / 100)) return;
        Thread.sleep(100);
      }
    } catch (Exception ex) {
      callbackAdapter.debugMessage(".......Error in BreakoutBox");
      if (logLevel > 0) ex.printStackTrace();
    }
  }

  public void activateProbe(int pin, int type, int spez) {
    bb_terminate = false;
    bb_terminated = false;
    // Pin 0 means the default pin: it stays 0 on device 124 and becomes 202 on other devices. The
    // probe reports on channel 0.
    if (pin == 0) {
      if (adpBoxType == 124) pin = 0;
      else pin = 202;
    }
    BB_Thread pr_thread = new BB_Thread(new int[]{type}, new int[1], new int[]{pin}, new int[]{spez});
    pr_thread.start();
  }

  public void deactivateProbe(int timeout_ms) {
    // Shares the bb_ flags with the breakout box, so it also stops a running breakout box.
    try {
      bb_terminate = true;

      int count = 0;
      if (!bb_terminated) callbackAdapter.debugMessage("probe: stopped");
      while (!bb_terminated) {
        count++;
        if (count > (timeout_ms / 100)) return;
        Thread.sleep(100);
      }
    } catch (Exception ex) {
      callbackAdapter.debugMessage(".......Error in Probe");
      if (logLevel > 0) ex.printStackTrace();
    }
  }

  /**
   * A single synchronous measurement on the caller's thread; device 124 always uses pin 0. Reports
   * the value with NaN as min and max. A recovered communication error repeats the query; other
   * errors report 0.
   */
  public void queryProbe(int pin, int type, int spez) {
    if (adpBoxType == 124) pin = 0;
    try {
      openAdp(commPort, true);
    } catch (AdpException ex) {
      AdpInterface.this.setError("", ex, true);
      return;
    }
    double value = 0;
    if (type == 1) {
      try {
        value = Tools.getDouble(carInterface.getVoltageValue(pin, spez));
      } catch (Exception ex) {
        if (isComError(ex) && handleComError()) {
          queryProbe(pin, type, spez);
          return;
        }
        AdpInterface.this.callbackAdapter.debugMessage("........Error in queryProbe (" + ex.getMessage() + ")");
      }
    } else if (type == 2) {
      try {
        String resistance = carInterface.getResistanceValue(pin, spez);
        if ("OL".equals(resistance)) {
          value = Double.POSITIVE_INFINITY;
        } else {
          value = Tools.getDouble(resistance);
        }
      } catch (Exception ex) {
        if (isComError(ex) && handleComError()) {
          queryProbe(pin, type, spez);
          return;
        }
        AdpInterface.this.callbackAdapter.debugMessage("........Error in queryProbe (" + ex.getMessage() + ")");
      }
    } else if (type == 3) {
      try {
        value = Tools.getDouble(carInterface.getFrequencyValue(pin, spez));
      } catch (Exception ex) {
        if (isComError(ex) && handleComError()) {
          queryProbe(pin, type, spez);
          return;
        }
        AdpInterface.this.callbackAdapter.debugMessage("........Error in queryProbe (" + ex.getMessage() + ")");
      }
    } else if (type == 5) {
      try {
        value = Tools.getDouble(carInterface.getPulseDutyFactor(pin));
      } catch (Exception ex) {
        if (isComError(ex) && handleComError()) {
          queryProbe(pin, type, spez);
          return;
        }
        AdpInterface.this.callbackAdapter.debugMessage("........Error in queryProbe (" + ex.getMessage() + ")");
      }
    } else if (type == 4) {
      try {
        value = Tools.getDouble(carInterface.getPulseWidthValue(pin, spez));
      } catch (Exception ex) {
        if (isComError(ex) && handleComError()) {
          queryProbe(pin, type, spez);
          return;
        }
        AdpInterface.this.callbackAdapter.debugMessage("........Error in queryProbe (" + ex.getMessage() + ")");
      }
    }
    callbackAdapter.setMesurementSingleValue(pin, value, Double.NaN, Double.NaN);
  }

	/**
	 * Logs the error, then shows a dialog. With server true and an AdpException, the error code
	 * picks a specific dialog. 1005 and 1012 also close the box first, 3007 shows the exception
	 * text, and 6000 offers a firmware upload (button 3 calls requestUploadFirmware). Codes not
	 * listed, other exceptions and server false all get the generic dialog 50007.
	 */
	public void setError(String function, Exception ex, boolean server) {
		callbackAdapter.debugMessage("setError("+function+") - "+ex.getLocalizedMessage());

		if (logLevel > 0)
			ex.printStackTrace();

		// mostro il messaggio adatto al codice d'errore
		if (server && ex instanceof AdpException) {
	        switch (((AdpException)ex).getErrCode()) {
	            case 1:
	            case 2:
	            case 14:
	            case 15:
	            case 1003:
	            case 1004:
	            case 1007:
	            case 3001:
	            case 3002:
	            case 3003:
	            case 4000:
	            case 4001:
	            case 4002:
	            case 5000:
	            case 5001:
	            	callbackAdapter.showDialog(true, true, 
                            50012,
	            			null, null, null, null, 
	            			new Button ("#OK#"), 
	                        4, 0);
	            	return;

	            case 1000:
	            case 1001:
	            case 2000:
	            case 80001:
	            	callbackAdapter.showDialog(true, true, 
                            50008,
	        			null, null, null, null, 
	        			new Button ("#OK#"), 
	                    4, 0);
	            	return;

	            case 1002:
	            case 3004:
	            	callbackAdapter.showDialog(true, true, 
                            50010,
	        			null, null, null, null, 
	        			new Button ("#OK#"), 
	                    4, 0);
	            	return;

	            case 1005:
	            case 1012:
	            	closeAdp(false, true);
	            	callbackAdapter.showDialog(true, true, 
	                            50013,
	            			null, null, null, null, 
	            			new Button ("#OK#"), 
	                        4, 0);
	            	return;

	            case 3005:
	            	callbackAdapter.showDialog(true, true, 
                            50011,
	        			null, null, null, null, 
	        			new Button ("#OK#"), 
	                    4, 0);
	            	return;

	            case 3007:
	                callbackAdapter.showDialog(false, true,
	                		"", 12,
	            			ex.getMessage(),
	            			null, null, null, 
	            			null, new Button ("#ok#"), 
	                        4, 0);
	            	return;

	            case 6000:
	    			InputResult r = callbackAdapter.showDialog(true, true,
	    					50025,
	    					null, null, null,
	    					new Button ("#UPLOADFIRMWARE#"),
	    					new Button ("#CANCEL#"),
	    					3, 0);
	    			if (r.input == 3) {
	    				callbackAdapter.requestUploadFirmware();
	    			}
	    			return;

	            case 6001:
	    			callbackAdapter.showDialog(true, true,
	    					50026,
	    					null, null, null, null,
	               			new Button ("#OK#"), 
	                        4, 0);
	            	return;

	            default:
	            	break;
	        }
		}

		callbackAdapter.showDialog(true, true, 
                50007,
				null, null, null, null, 
				new Button ("#OK#"), 
                4, 0);
	}

	/**
	 * Quieter handling for ignored errors. 1002/3004 try a reset, and only if it fails close the
	 * box and show a dialog. 1005/1012 reset or close without any dialog. 6000 and 6001 show the
	 * same dialogs as setError. Every other error is only logged.
	 */
	public void setFatalError(String function, Exception ex) {
		callbackAdapter.debugMessage("setFatalError("+function+") - "+ex.getLocalizedMessage());

		if (logLevel > 0)
			ex.printStackTrace();

		if (ex instanceof AdpException)
			switch (((AdpException)ex).getErrCode()) {
				case 1002:
				case 3004:
					if (!resetAdp(true)) {
						closeAdp(false, true);
				    	callbackAdapter.showDialog(true, true, 
				                50010,
				    			null, null, null, null, 
				    			new Button ("#OK#"), 
				                4, 0);
					}
					return;

				case 1005:
				case 1012:
				    if (!resetAdp(true))
				    	closeAdp(false, true);
				    return;

	            case 6000:
	    			InputResult r = callbackAdapter.showDialog(true, true,
	    					50025,
	    					null, null, null,
	    					new Button ("#UPLOADFIRMWARE#"),
	    					new Button ("#CANCEL#"),
	    					3, 0);
	    			if (r.input == 3) {
	    				callbackAdapter.requestUploadFirmware();
	    			}
	    			return;

	            case 6001:
	    			callbackAdapter.showDialog(true, true,
	    					50026,
	    					null, null, null, null,
	               			new Button ("#OK#"), 
	                        4, 0);
	            	return;

	            default:
	            	break;
					}
	}

	protected boolean isComError(Exception ex) {
		// Besides classifying, a communication error switches the callback's communication
		// indicator off; handleComError switches it on again after recovery.
		boolean isComErr = AdpTools.isComError(ex);
		if (isComErr)
			callbackAdapter.onSetCommunicationIndicator(false);
		return isComErr;
	}

	private boolean handleComError(int function) {
		// Shows dialogs and sends callbacks for the given function.
		return handleComError(true, true, function, false);
	}

	private boolean handleComError(boolean showDialogs, int function) {
		// Used by the datalist loop with showDialogs false, so it reconnects without asking.
		return handleComError(showDialogs, true, function,false);
	}

	protected boolean handleComError() {
		// Function NONE leaves isHandlingError false afterwards.
		return handleComError(true, true, acFunction.NONE,false);
	}
	private boolean handleComError(boolean showDialogs) {
		return handleComError(showDialogs, true, acFunction.NONE,false);
	}

	private boolean handleComError(
			boolean showDialogs, boolean sendCallbacks, int function, boolean secondAttempt)
	{
		// Recovery sequence. It flags the handling (for a real function) and resets the current
		// function to NONE, so the next sendPrePost resends pre commands. It then closes the box,
		// asks the user (or reconnects quietly), and reopens through openCommunication, adding a
		// resetAdp and a second open if needed. If that fails, one more attempt runs recursively
		// without callbacks. The outer call reports onCommunicationRestored or
		// onCommunicationBroken.
		boolean handled = false;

		try {
			if(function != acFunction.NONE) {
				isHandlingError = true;
			}
			
			acFunction.function = acFunction.NONE;

			// chiudo la trasmissione
			closeAdp(true, true, false);

			boolean reconnect = false;

			if (showDialogs) {
				// Button 3 is the first button of the fault dialog; any other answer leaves
				// reconnect false and the error unhandled.
				if (showComFaultDialog() == 3) {
					showEstablishingContactDialog();
					reconnect = true;
				}
			} else {
				reconnect = true;
			}

			if (reconnect) {
				if (openCommunication(true, false,commPort)) {
					handled = true;
				}
				else {
					if (resetAdp(true)) {
						if (openCommunication(true, false,commPort)) {
							handled = true;
						}
					}
				}

				if (!handled && !secondAttempt)
					handled = handleComError(showDialogs, false, function,true);
				else
					callbackAdapter.hideDialog();
			}
		} catch (Exception e) {
			callbackAdapter.debugMessage("*** handleComError Exception: "+e.getMessage());
			handled = false;
		}

		if(sendCallbacks){
			if(handled) {
				if(callbackAdapter != null){
					callbackAdapter.onSetCommunicationIndicator(true);
					callbackAdapter.onCommunicationRestored();
				}
			}else {
				if(callbackAdapter != null)
					callbackAdapter.onCommunicationBroken();
			}
		}

		callbackAdapter.hideDialog();

		// After a successful recovery for a real function the flag stays set, so the restarted
		// operation skips stopDataCommunication. The erase, write, activation, datalist and
		// adjustment operations clear it in their finally.
		isHandlingError = handled && function != acFunction.NONE;
		return handled;
	}

	private int showComFaultDialog() {
		// Returns the pressed button; the title, the text and both button labels come from
		// resources.
		callbackAdapter.hideDialog();

		String title = getResource(20739);
		String text = getResource(30);

		InputResult result = callbackAdapter.showDialog(true, true, 
				title, 12,
				text,
				null, null, null,
				new Button (getResource(4092)),
				new Button (getResource(4093)),
				3, 0);

		return result.input;
	}

	private void showEstablishingContactDialog() {
		String title = getResource(30361);
		String text = getResource(36);

		// Non-modal, so the reconnect that follows runs while it is shown; handleComError hides it
		// afterwards.
		callbackAdapter.showDialog(false, false, 
				title, 11,
				text,
				null, null, null, null, null, 0, 0);
	}

    /**
     * The CarInterfaceCallback methods below forward to callbackAdapter, so dialogs and progress
     * bars requested by CarInterface reach the UI.
     */
    @Override
    public void hideDialog() {
        callbackAdapter.hideDialog();
    }

    @Override
    public InputResult requestDialogStatus() {
        return callbackAdapter.requestDialogStatus();
    }

    @Override
    public InputResult showDialog(boolean modal, boolean closeAfterButton, int resourceId, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.showDialog(modal, closeAfterButton, resourceId, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public InputResult showDialog(boolean modal, boolean closeAfterButton, String title, int iconResourceNr, String waitText, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.showDialog(modal, closeAfterButton, title, iconResourceNr, waitText, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public InputResult showDialog(boolean modal, boolean closeAfterButton, String longText, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.showDialog(modal, closeAfterButton, longText, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public InputResult updateDialog(boolean modal, boolean closeAfterButton, int resourceId, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.updateDialog(modal, closeAfterButton, resourceId, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public InputResult updateDialog(boolean modal, boolean closeAfterButton, String title, int iconResourceNr, String waitText, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.showDialog(modal, closeAfterButton, title, iconResourceNr, waitText, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public InputResult updateDialog(boolean modal, boolean closeAfterButton, String longText, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        return callbackAdapter.showDialog(modal, closeAfterButton, longText, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public void showMatrixDialog(boolean modal, boolean closeAfterButton, String title, String label, int cols, String[][] labels, boolean editable, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        callbackAdapter.showMatrixDialog(modal, closeAfterButton, title, label, cols, labels, editable, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public void automaticButtonClickAtProgressBarMax(boolean automaticButtonClickAtProgressBarMax, int caller) {
        callbackAdapter.automaticButtonClickAtProgressBarMax(automaticButtonClickAtProgressBarMax, caller);
    }

    @Override
    public void showAirCalibrationDialog(boolean modal, boolean closeAfterButton, String title, int cols, String wiringGeneralInfo, String[] imagePaths, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        callbackAdapter.showAirCalibrationDialog(modal, closeAfterButton, title, cols, wiringGeneralInfo, imagePaths, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public void showGaugesCalibrationDialog(boolean modal, boolean closeAfterButton, String title, int cols, String wiringGeneralInfo, Input object, Button focusButton, Button foButton, Button hiButton, Button noButton, int defaultButton, int timeout) {
        callbackAdapter.showGaugesCalibrationDialog(modal, closeAfterButton, title, cols, wiringGeneralInfo, object, focusButton, foButton, hiButton, noButton, defaultButton, timeout);
    }

    @Override
    public void updateDialogProgressBar(int progress) {
        callbackAdapter.updateDialogProgressBar(progress);
    }

    @Override
    public void updateDialogProgressBar(Input progress) {
        callbackAdapter.updateDialogProgressBar(progress);
    }

    @Override
    public void updateDialogButtons(Button focusButton, Button foButton, Button hiButton, Button noButton, int timeout) {
        callbackAdapter.updateDialogButtons(focusButton, foButton, hiButton, noButton, timeout);
    }

    @Override
    public void updateDialogButton(int buttonLabel, Button button, int labelType) {
        callbackAdapter.updateDialogButton(buttonLabel, button, labelType);
    }

    @Override
    public void updateDialogTitle(String title) {
        callbackAdapter.updateDialogTitle(title);
    }

    @Override
    public void updateDialogMessage(String waitText) {
        callbackAdapter.updateDialogMessage(waitText);
    }

    @Override
    public void setUserInput(boolean enable) {
        callbackAdapter.setUserInput(enable);
    }

    @Override
    public void stepProgressBar() {
        callbackAdapter.stepProgressBar();
    }

    @Override
    public void setProgressBar(int progress, int step, int interval) {
        callbackAdapter.setProgressBar(progress, step, interval);
    }

    @Override
    public void startProgressBar(int delay, int max, int step, int interval) {
        callbackAdapter.startProgressBar(delay, max, step, interval);
    }

    @Override
    public void stopProgressBar() {
        callbackAdapter.stopProgressBar();
    }

	public String getSerialNumber() {
		return carInterface.getAdpSerialNumber();
	}

	// ricerca lo sn della scatola provando le porte seriali
	public String getSerialNumberEx(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {

		// Finds a working port on a thread and reads the serial number through it. With several
		// ports, the first one that opens (and is closed again) is used; with exactly one port, it
		// is taken without a test. The caller blocks on join, and a failure leaves the previous
		// value of the field.
		Thread t = new Thread() {
            public void run() {
                try {
                    commPort = null;
                    if (_comPortsInfo.length != 1) {
                        for (int i=0, cLen=_comPortsInfo.length; i<cLen; i++) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch (AdpException e) {
                                continue;
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    serialNumber = carInterface.getAdpSerialNumberEx(_firmwarePath, commPort);
                } catch (Exception ex) {
                    if (logLevel > 0)
                        ex.printStackTrace();
                }
            }
		};

		try {
			t.start();
			t.join();
		} catch (Exception e) {
		}

		return serialNumber;
	}

	//* firmware version

	public String getFirmwareVersionEx(boolean standard) throws AdpException {
		return carInterface.getFirmwareVersionEx(standard);
	}

	public String getEobdFirmwareVersionWoW() throws AdpException {
		return carInterface.getEobdFirmwareVersionWoW();
	}

	private int deviceIdToHwType(int deviceId) {
		// Maps device IDs to the hardware type codes carInterface expects: 124 → 1, 186/187 → 2,
		// 200/201/202/900 → 3, 301/800 → 4, 203/204 → 5, 901 → 6, anything else (e.g. 999) → 0.
		switch (deviceId) {
			case 124:
				return 1;

			case 186:
			case 187:
				return 2;

			case 200:
			case 201:
			case 202:
			case 900:
				return 3;

			case 301:
			case 800:
				return 4;

			case 203:
			case 204:
				return 5;

			case 901:
				return 6;

			default:
				return 0;
		}
	}

	public boolean uploadFirmwareEx(SerialPortInfo comPort, String firmwarePath, boolean standard, int deviceType) {
		// The CarInterface log is off during the upload and switched on again only after a
		// successful one.
		try {
			commPort = comPort;
			carInterface.enableLog(false);
			carInterface.uploadFirmwareEx(firmwarePath, comPort, standard, deviceIdToHwType(deviceType));
		} catch (Exception e) {
			return false;
		}
		carInterface.enableLog(true);
		return true;
	}

	public void uploadFirmwareEx(
			final SerialPortInfo[] _comPortsInfo,
			final String _firmwarePath,
			final boolean standard)
	{
		// The device ID is read on the caller's thread. The worker asks for confirmation, closes
		// an open box, and finds a usable port: a 6000 error still selects the port, while 6001
		// aborts with an error. It then maps the device ID to a hardware code and uploads. This
		// mapping differs from deviceIdToHwType: 301 maps to 3, and 124, 202, 203, 204 and 901 are
		// refused with status 6. Success shows dialog 50002 and sets status 5.
		final int deviceID = getAdpBoxType();

		Runnable r = new Runnable() {
			public void run()
			{
				try {

					// chiedo se caricare il firmware
					InputResult result = callbackAdapter.showDialog(true, true,
	                        50004,
							null, null, null,
							new Button ("#YES#"),
							new Button ("#NO#"),
		            		3, 0);

					// controllo se ho stoppato
					if (result.input == 4) {
						callbackAdapter.hideDialog();
						return;
					}

					// presento il dialog di waiting
					callbackAdapter.showDialog(false, false,
	                        50003,
							null, null, null, null, null, 0, 0);

					callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: "+
					_comPortsInfo[0].getPortName()+"-"+_comPortsInfo[0].getBaudRate()+"' hardware: "+adpBoxType+"'");

					// chiudo la comunicazione se aperta
					if (carInterface.getAdpIsOpen()) {
						carInterface.closeAdp();
						Thread.sleep(500);
					}

					// resetto la porta dell'adp
					commPort = null;

					// salvo la porta seriale che si e' usata
					if (_comPortsInfo.length != 1) {
						for (int i=0, cLen=_comPortsInfo.length; i<cLen; i++) {
							try {
								openAdp(_comPortsInfo[i], false);
								closeAdp(false, true);
								commPort = _comPortsInfo[i];
								break;
							} catch (AdpException ex) {
								if (ex.getErrCode() == 6000) {
									commPort = _comPortsInfo[i];
									break;
								}

								if (ex.getErrCode() == 6001) {
									setError("uploadFirmwareEx", ex, true);
									return;
								}
							}
						}
					} else {
						commPort = _comPortsInfo[0];
					}

					// upload del firmware

					int hardware;

					switch (deviceID) {
						case 186:
						case 187:
							hardware = 2;
							break;

						case 200:
						case 201:
						case 900:
						case 301:
							hardware = 3;
							break;

						case 800:
							hardware = 4;
							break;

						case 999:
							hardware = 0;
							break;

						default: {
							callbackAdapter.debugMessage("uploadFirmware: not supported hardware ("+deviceID+")");

							// nascondo il dialog
							callbackAdapter.hideDialog();

							// visualizzo l'attenzione
							callbackAdapter.showDialog(true, true,
	                                50014,
									null, null, null, null, 
									new Button ("#OK#"), 
		                            4, 0);

							// stampo il fail e ritorno
							callbackAdapter.setStatus(6);

							return;
						}
					}

					logCalledFunctions.put(
							"[UPLOAD FIRMWARE EX] ["+deviceID+" / "+(standard ? "OBD":"EOBD")+"]", "");

					carInterface.enableLog(false);
					carInterface.uploadFirmwareEx(_firmwarePath, commPort, standard, hardware);
					callbackAdapter.debugMessage("upload firm: done");
					// nascondo il dialog
					callbackAdapter.hideDialog();
					// visualizzo l'attenzione
					callbackAdapter.showDialog(true, true,
                            50002,
							null, null, null, null,
							new Button ("#OK#"), 
                            4, 0);
					// stampo il passed e ritorno
					callbackAdapter.setStatus(5);

				} catch (Exception ex) {
					if (ex instanceof AdpException)
						setError("uploadFirmwareEx", ex, true);
					else {
						if (logLevel > 0)
							ex.printStackTrace();

						callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");

						// nascondo il dialog
						callbackAdapter.hideDialog();
						// visualizzo l'attenzione
						callbackAdapter.showDialog(true, true,
                                50014,
								null, null, null, null,
		            			new Button ("#OK#"), 
                                4, 0);
						// stampo il fail e ritorno
						callbackAdapter.setStatus(6);
					}
				}
				carInterface.enableLog(true);
			}
		};

		try {
			Thread t = new Thread(r);
			t.setName("AdpInterface.uploadFirmwareEx("+standard+")");
			t.start();
		} catch (Exception e) {
		}
	}

    // OBD und EOBD-Firmware uebertragen
    public void uploadOBDandEOBDFirmware(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) 
    {    
    	// Uploads the OBD and then the EOBD firmware in one run. The port search opens directly
    	// through carInterface, without create or checks. A port whose open throws is skipped, and
    	// the first that does not throw decides: it is kept if the box reports open. No usable
    	// port ends with status 6. After a 3 s pause the OBD image (standard true) is sent, then
    	// after 10 s the EOBD image. Unlike uploadFirmwareEx, 203/204 map to 5 and 901 to 6 here.
    	final int deviceID = getAdpBoxType(); 
    	
        Runnable r = new Runnable() {
            public void run() {
                
            	try {
                    
                    // Sicherheitsabfrage vor dem Upload
                	InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if (ir.input == 4) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if (carInterface.getAdpIsOpen()) {
                        carInterface.closeAdp();                        
                        Thread.sleep(500L);
                    }
                    
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {                                
                                commPort = _comPortsInfo[i];
                                carInterface.openAdp(_comPortsInfo[i], false);                                
                                if( carInterface.getAdpIsOpen() ) {
                                    carInterface.closeAdp();
                                } else {
                                    commPort = null;
                                }
                                break;
                            } catch( Exception ex ) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    
                    if( commPort == null ) {
                        callbackAdapter.hideDialog();
                        callbackAdapter.setStatus(6);
                        return ;
                    }
                                        
                    Tools.sleep(3000);

                    // Hardware-Typ fuer den Upload aus der Geraete-ID bestimmen
                    int hardware = 2;

                    if (deviceID == 186 || deviceID == 187) {
                        hardware = 2;
                    } else if (deviceID == 200 || deviceID == 201 || deviceID == 900 || deviceID == 301) {
                        hardware = 3;
                    } else if (deviceID == 203 || deviceID == 204) {
                        hardware = 5;
                    } else if (deviceID == 901) {
                        hardware = 6;
                    } else if (deviceID == 800) {
                        hardware = 4;
                    } else if (deviceID == 999) {
                        hardware = 0;
                    } else {
                        callbackAdapter.debugMessage("uploadFirmware: not supported hardware (" + deviceID + ")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                        return ;
                    }                    
                    
                    logCalledFunctions.put("[UPLOAD FIRMWARE EX] ["+deviceID+" / "+"OBD+EOBD"+"]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareEx(_firmwarePath, commPort, true, hardware);
                    
                    AdpTools.delay(10000);
                	
                    carInterface.uploadFirmwareEx(_firmwarePath, commPort, false, hardware);    
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.hideDialog();
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {                	
                    callbackAdapter.hideDialog();
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareEx", ex, true);
                        callbackAdapter.setStatus(6);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }
                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.setName("AdpInterface.uploadOBDandEOBDFirmware");
            t.start();
        } catch( Exception ex ) {
        }
        
    }    
    
    public void uploadFirmwareVCI(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        // VCI upload with the same confirmation and port search as uploadFirmwareEx but no device
        // check; carInterface.uploadFirmwareVCI receives the chosen port.
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE VCI]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareVCI(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.hideDialog();
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareVCI", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }
    
    public void uploadFirmwareCDP(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        // CDP variant of uploadFirmwareVCI, calling uploadFirmwareCDP.
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, true, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE CDP]", "");;
                    
                    carInterface.enableLog(false);                    
                    carInterface.uploadFirmwareCDP(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmwareCDP", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }
    
    public void uploadFirmware124(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {
        
        // Device 124 upload: two confirmations (50004, then 50027), both with closeAfterButton
        // false, come before the usual port search and carInterface.uploadFirmware.
        Runnable r = new Runnable() {
            public void run() {
                try {
                    InputResult ir = callbackAdapter.showDialog(true, false, 50004, null, null, null, new Button("#YES#"), new Button("#NO#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    ir = callbackAdapter.showDialog(true, false, 50027, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
                    if( ir.input == 4 ) {
                        callbackAdapter.hideDialog();
                        return;
                    }
                    
                    callbackAdapter.showDialog(false, false, 50003, null, null, null, null, null, 0, 0);
                    callbackAdapter.debugMessage("upload firm: 'dir="+_firmwarePath+", Com: " + _comPortsInfo[0].getPortName() + "-" + _comPortsInfo[0].getBaudRate() + "' hardware: "+AdpInterface.this.adpBoxType+"'");
                    
                    if( carInterface.getAdpIsOpen() ) carInterface.closeAdp();
                    commPort = null;
                    if( _comPortsInfo.length != 1 ) {
                        int cLen = _comPortsInfo.length;
                        for( int i=0; i<cLen; i++ ) {
                            try {
                                openAdp(_comPortsInfo[i], false);
                                closeAdp(false, true);
                                commPort = _comPortsInfo[i];
                                break;
                            } catch( AdpException ex ) {
                                if( ex.getErrCode() == 6000 ) {
                                    commPort = _comPortsInfo[i];
                                    break;
                                } else
                                if( ex.getErrCode() == 6001 ) {
                                    setError("uploadFirmwareEx", ex, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        commPort = _comPortsInfo[0];
                    }
                    logCalledFunctions.put("[UPLOAD FIRMWARE 124]", "");;

                    carInterface.enableLog(false);
                    carInterface.uploadFirmware(_firmwarePath, commPort);
                    
                    callbackAdapter.debugMessage("upload firm: done");
                    callbackAdapter.showDialog(true, true, 50002, null, null, null, null, new Button("#OK#"), 4, 0);
                    callbackAdapter.setStatus(5);
                    
                } catch( Exception ex ) {
                    if( ex instanceof AdpException ) {
                        setError("uploadFirmware", ex, true);
                    } else {
                        if( logLevel > 0 ) ex.printStackTrace();
                        callbackAdapter.debugMessage("uploadFirmware: no success ("+ex.getLocalizedMessage()+")");
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }

                carInterface.enableLog(true);
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
        
    }

    public void uploadFirmware615(final SerialPortInfo comport, final String _firmwarePath) {
        
        // Uploads to the single given port with no confirmation, port search or log switching;
        // only failures produce a dialog or status 6.
        Runnable r = new Runnable() {
            public void run() {
                
                boolean error = false;
                Exception errEx = null;
                try {
                    callbackAdapter.debugMessage("upload firm 615: 'dir="+_firmwarePath+", Com: " + comport.getPortName() + "-" + comport.getBaudRate() + "'");
                    carInterface.uploadFirmware615(_firmwarePath, comport);
                    callbackAdapter.debugMessage("upload firm 615: done");
                } catch( Exception ex ) {
                    callbackAdapter.debugMessage("uploadFirmware615: no success ("+ex.getLocalizedMessage()+")");
                    error = true;
                    errEx = ex;
                }
                if (error) {
                    if( errEx instanceof AdpException ) {
                        setError("uploadFirmware615", errEx, true);
                    } else {
                        if( logLevel > 0 ) errEx.printStackTrace();
                        callbackAdapter.hideDialog();
                        callbackAdapter.showDialog(true, true, 50014, null, null, null, null, new Button("#OK#"), 4, 0);
                        callbackAdapter.setStatus(6);
                    }
                }
            }
        };
        
        try {
            Thread t = new Thread(r);
            t.start();
        } catch( Exception ex ) {
        }
    }
    
    public int getFirmwareChecksum() throws AdpException {
        return carInterface.getFirmwareChecksum();
    }
    
    public String getSavedHwTypeStr() throws AdpException {
		// Cached by checkVersions; null before the first check.
		return hwTypeStr;
    }
    
    public void stopDataCommunication(int timeout_ms) {
        // Sends post commands by default.
        stopDataCommunication(timeout_ms, true);
    }
    
    public void stopDataCommunication(int timeout_ms, boolean sendPostCmds) {
        stopDataCommunication(timeout_ms, sendPostCmds, false);
    }
    
    public void stopDataCommunication(int timeout_ms, boolean sendPostCmds, boolean wait) {
        // Raises terminateErrorHandling so that retries after a recovered error do not restart,
        // and waits up to 40 s for running error handling. It then stops every loop in turn:
        // adjustments (up to 10 s), then data lists, information test, breakout box and probe
        // (timeout_ms each). An activated component is deactivated and polled in 500 ms steps
        // until componentActivated drops, and a running VAG activation is ended. With
        // sendPostCmds, sendPrePost(0) sends the current function's post commands. The flag is
        // cleared and user input released at the end.
        try {
            terminateErrorHandling = true;
            if( isHandlingError ) {
                callbackAdapter.debugMessage("--- stopDataCommunication => Waiting.................");
            }
            // wait at most 40 s for a running error handling to finish
            long tWait = System.currentTimeMillis() + 40000L;
            while( isHandlingError ) {
                AdpTools.delay(500);
                if( System.currentTimeMillis() >= tWait ) {
                    callbackAdapter.debugMessage("--- stopDataCommunication => Timeout During Error Handling!!!");
                    break;
                }
            }
            stopAutomaticADQuery(10000);
            stopAutomaticDLQuery(timeout_ms);
            stopInformationTest(timeout_ms);
            deactivateBreakoutbox(timeout_ms);
            deactivateProbe(timeout_ms);
            if( componentActivated && !isHandlingError ) {
                deactivateComponent_new(-1);
                while( componentActivated ) {
                    AdpTools.delay(500);
                }
            }
            if( carInterface.vagActivationRunning() ) {
                deactivateComponentVAG_new();
            }
            if( sendPostCmds ) {
                sendPrePost(0, -1);
            }
        } catch( Exception e ) {
            if( logLevel > 0 ) e.printStackTrace();
        } finally {
            terminateErrorHandling = false;
            callbackAdapter.setUserInput(false);
        }
    }
    
    public String getCommunicationLog() {
        // Prefixes CarInterface's log with the called-function keys, e.g. "#[FUNCTIONS]", then "#
        // [READ SERIAL FAULTCODES]", then "#". Hashtable enumeration does not follow insertion
        // order. With no keys, only the CarInterface log is returned.
        StringBuffer buffer = new StringBuffer();
        if( logCalledFunctions.size() > 0 ) {
            buffer.append("\n");
            buffer.append("#[FUNCTIONS]\n");
            Enumeration keys = logCalledFunctions.keys();
            while( keys.hasMoreElements() ) {
                buffer.append("#  " + keys.nextElement().toString() + "\n");
            }
            buffer.append("#\n");
        }
        return buffer.toString() + carInterface.getCommunicationLog();
    }
    
    public String getProtocolName() {
        // Requires a loaded OBD protocol.
        return obd1Container.getProtocolName();
    }
    
    @Override
    public boolean checkIfSerialNumberIsSpecialCase(String sn){
    	// Without a callback, no serial number is treated as a special case.
    	if(callbackAdapter != null){
    		return callbackAdapter.checkIfSerialNumberIsSpecialCase(sn);
    	}else{
    		return false;
    	}
    }
    
    public void setSimulationData(String data) {
        try {
            carInterface.setSimulationData(data);
        } catch( Exception e ) {if (logLevel > 0) e.printStackTrace(); }
    }
    
    public void dispose() {
        carInterface.dispose();
    }
    
    public void setRecordTest(boolean b) {
        carInterface.setRecordTest(b);
    }
    
    public boolean getRecordTest() {
        return carInterface.getRecordTest();
    }
    
    public TestData getTestData() {
        return carInterface.getTestData();
    }
    
    public boolean testCommand(String cmd, boolean isInitCmd) throws AdpException {
        return carInterface.testCommand(cmd, isInitCmd);
    }
    
    public void setHWType(int hw) {
        // Writes the hardware type directly into the carInterface field.
        carInterface.hwType = hw;
    }
    
    public void setHWTypeFromDeviceId(int deviceId) {
        carInterface.setHwTypeFromDeviceId(deviceId);
    }

    /**
     * Main ADP communication class. All intrface
     * communication from java to ADP interface library is done from this class
     */

    /**
     * Sends the post commands of the last function and the pre commands of the new one
     * when the function changes.
     *
     * @param function function to send
     * @param sim      simulation function
     * @return the results
     */
    private boolean sendPrePost(int function, int sim) {
        // this one has to set last executed code for the function

        boolean res = true;

        // Switches the current function; nothing happens when it is unchanged. Otherwise the post
        // commands of the current function (for 1, 4, 7 and 8) and the pre commands of the new one
        // (for 1, 4, 7 and 8) are sent. Example: with 8 current and sim -1, sendPrePost(7, -1)
        // sends R-group post commands, then E-group pre commands, and makes 7 current. Function 0
        // only sends the post commands. When both are sent, the pre result is returned; if nothing
        // was sent, the result is true.
        while (acFunction.wait) {
            AdpTools.delay(50);
        }

        acFunction.wait = true;

        if (function == acFunction.function) {
            // the function is the same as the last one, nothing to send
        } else {
            // the functions differ, send post of last one and pre to the new

            if (acFunction.function == 3 || acFunction.function == 9) {
                // no post is needed for these functions
            } else {
                if (acFunction.function == 1) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 2) {
                    // nothing to send for this function
                } else if (acFunction.function == 4) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 7) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                } else if (acFunction.function == 8) {
                    res = sendPostCmds(acFunction.function, acFunction.sim);
                }
            }

            if (function == 3 || function == 9) {
                // no pre is needed for these functions
            } else {
                if (function == 1) {
                    res = sendPreCmds(function, sim);
                } else if (function == 2) {
                    // nothing to send for this function
                } else if (function == 4) {
                    res = sendPreCmds(function, sim);
                } else if (function == 7) {
                    res = sendPreCmds(function, sim);
                } else if (function == 8) {
                    res = sendPreCmds(function, sim);
                }
            }

            acFunction.function = function;
            acFunction.sim = sim;
        }
        acFunction.wait = false;
        return res;
    }

    /**
     * Get next execution wait values
     *
     * @param function       - function to get prepost timeout for
     * @param prePostCmdList - list of pre/post commands
     * @return list with timouts
     */
    public int[] getPrePostMaxWaitAnswer(int function, String[] prePostCmdList) {
        // Every command waits up to 10 s for its answer. For activations (4), a command without
        // "SEQ" in its text and with a G factor other than "0" waits G seconds instead; G "7"
        // gives 7.
        int n = prePostCmdList.length;
        int[] maxWaitVals_s;

        maxWaitVals_s = new int[n];

        for (int i = 0; i < maxWaitVals_s.length; i++) {
            OBDData obd = new OBDData(prePostCmdList[i], "");
            maxWaitVals_s[i] = 10;
            if (function == 4) { // single activation
                if (obd.getText().toUpperCase().indexOf("SEQ") < 0) // the activation isn't a sequence trigger
                {
                    if (!obd.getFaktor_G_Str().equals("0")) // G is set
                    {
                        maxWaitVals_s[i] = AdpTools.strToInt(obd.getFaktor_G_Str());
                    }
                }
            }
        }

        return maxWaitVals_s;
    }

    /**
     * Get next execution delay values
     *
     * @param function       - function to get prepost delays for
     * @param prePostCmdList - list of pre/post commands
     * @return list with delays
     */
    public int[] getPrePostDelays(int function, String[] prePostCmdList) {
        int[] delayVals_ms;


        // Delays in ms before each command: the F factor for functions 3 and 9, the min field for
        // activations (4), and 0 otherwise.
        delayVals_ms = new int[prePostCmdList.length];

        for (int i = 0; i < delayVals_ms.length; i++) {
            OBDData obd = new OBDData(prePostCmdList[i], "");
            delayVals_ms[i] = 0;
            if (function == 3) { // datalist A
                delayVals_ms[i] = obd.getFaktor_F();
            } else if (function == 9)
            {
                delayVals_ms[i] = obd.getFaktor_F();
            } else if (function == 4) // single activation
            {
                delayVals_ms[i] = obd.getMin();
            }
        }

        return delayVals_ms;
    }


    /**
     * Sends the post commands of a function
     *
     * @param function function the commands belong to
     * @param sim      simulation value
     * @return result of sending the commands
     */
    public boolean sendPostCmds(int function, int sim) {
        // Picks the post commands: 3 the A group by sim, 1 the D group, 5 DE1 and 6 DE2 by sim, 4
        // the C group, and 7 the E group and 8 the R group by sim. Any other code sends an empty
        // list. The list is logged and sent with the waits and delays computed above.
        String[] cmds = new String[0];
        String dbg_str = "";

        if (function == 3) // datalist A
        {
            cmds = obd1Container.getAGroupPostCmds(sim);
        } else if (function == 1) // datalist E
        {
            dbg_str = "datalists: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getDGroupPostCmds();
        } else if (function == 5) // datalist E1
        {
            dbg_str = "datalists: " + "post-cmds 'E1' sim = '" + sim + "'";
            cmds = obd1Container.getDE1Group(sim);
        } else if (function == 6) // datalist E2
        {
            dbg_str = "datalists: " + "post-cmds 'E2' sim = '" + sim + "'";
            cmds = obd1Container.getDE2Group(sim);
        } else if (function == 4) // single activation
        {
            dbg_str = "activations: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getCGroupPostCmds(sim);
        } else if (function == 7) // erase dtc
        {
            dbg_str = "erase dtc: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getEGroupPostCmds(sim);
        } else if (function == 8) // read dtc
        {
            dbg_str = "read dtc: " + "post-cmds 'E' sim = '" + sim + "'";
            cmds = obd1Container.getRGroupPostCmds(sim);
        }

        int j = cmds.length;
        if (j > 0) {
            callbackAdapter.debugMessage(dbg_str);
        }

        for (int index = 0; index < j; index++) {
            callbackAdapter.debugMessage("               " + cmds[index]);
        }
        int[] tToWait_s = getPrePostMaxWaitAnswer(function, cmds);
        int[] tDelays_ms = getPrePostDelays(function, cmds);

        return carInterface.sendPreOrPostCmds(cmds,
                tDelays_ms,
                tToWait_s);
    }

    /**
     * Sends the pre commands of a function
     *
     * @param function function the commands belong to
     * @param sim      simulation value
     * @return result of sending the commands
     */
    public boolean sendPreCmds(int function, int sim) {
        // Pre-command counterpart of sendPostCmds: 3 the A group, 1 the D group, 5 DS1, 6 DS2, 4
        // the C group, 7 the E group, 8 the R group; unknown codes send an empty list.
        String[] cmds = new String[0];
        String dbg_str = "";

        if (function == 3) // datalist A
        {
            cmds = obd1Container.getAGroupPreCmds(sim);
        } else if (function == 1) // datalist E
        {
            callbackAdapter.debugMessage("datalists: =======================================================================================");
            dbg_str = "datalists: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getDGroupPreCmds();
        } else if (function == 5) // datalist E1
        {
            dbg_str = "datalists: " + "pre-cmds 'S1' sim = '" + sim + "'";
            cmds = obd1Container.getDS1Group(sim);
        } else if (function == 6) // datalist E2
        {
            dbg_str = "datalists: " + "pre-cmds 'S2' sim = '" + sim + "'";
            cmds = obd1Container.getDS2Group(sim);
        } else if (function == 4) // single activation
        {
            callbackAdapter.debugMessage("activations: =======================================================================================");
            dbg_str = "activations: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getCGroupPreCmds(sim);
        } else if (function == 7) // erace dtc
        {
            callbackAdapter.debugMessage("erase dtc: =======================================================================================");
            dbg_str = "erase dtc: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getEGroupPreCmds(sim);
        } else if (function == 8) // read dtc
        {
            callbackAdapter.debugMessage("read dtc: =======================================================================================");
            dbg_str = "read dtc: " + "pre-cmds 'S' sim = '" + sim + "'";
            cmds = obd1Container.getRGroupPreCmds(sim);
        }

        int j = cmds.length;
        if (j > 0) {
            callbackAdapter.debugMessage(dbg_str);
        }

        for (int index = 0; index < j; index++) {
            callbackAdapter.debugMessage("               " + cmds[index]);
        }
        int[] tToWait_s = getPrePostMaxWaitAnswer(function, cmds);
        int[] tDelays_ms = getPrePostDelays(function, cmds);

        return carInterface.sendPreOrPostCmds(cmds,
                tDelays_ms,
                tToWait_s);
    }

    /**
     * Starts syncronization of the selected pairing port
     */
    public boolean enableProgramPairing(SerialPortInfo comPort) {
        // The dialog is hidden once pairing returns.
        boolean result = carInterface.enableProgramPairing(comPort, this);
        hideDialog();
        return result;
    }

    /**
     * Refines the protocol after the system has been found
     */
    public String refineProtocol() {
        // Opens the serial link with the start commands and identifies again in expert mode;
        // returns the identified protocol name, or null. A failure shows an error and closes the
        // link in ISS mode. After a recovered communication error the method calls itself, but
        // returns its own result's name rather than that of the recursive call.
        OBDData obd;
        IdentifySystemResult isiResults = null;
        try {
            String[] serialStartCmds = obd1Container.getStartCmds().sResources;

            obd = carInterface.openSerialCommunication(serialStartCmds, true);

            if (obd1Container.canReadSystemID()) {
                isiResults = identifySystem(obd, true, true);
                if (!isiResults.isSuccess()) {
                    setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
                    throw new AdpException(3005, "Unable to initialize OBD");
                }
            }
        } catch (AdpException e) {
            closeSerialCommunication(false, true, true);
            if (isComError(e) == true) {
                if (handleComError() == true) {
                    refineProtocol();
                }
            } else {
                setError("refineProtocol", e, true);
            }
        }
        return isiResults != null ? isiResults.getProtocolName() : null;
    }


    /**
     * Creates the dll communication instance
     */
    public void createCarInterface(CarInterfaceCallback callback, boolean reuse, boolean suppressLog, boolean logTime, char decimalSeparator) {
        try {
            // Replaces carInterface with a new instance that has this object as callback and true
            // as second argument; a failure is only printed.
            carInterface = new CarInterface(this, true, suppressLog, logTime, decimalSeparator);
        } catch (Exception ex) {

            if (logLevel > 0) {
                ex.printStackTrace();
            }
        }
    }

    public void aiDebug(String dbg_str) {
        // Debug output with a fixed prefix, used by the VAG and adjustment code.
        callbackAdapter.debugMessage("XQZT AI_DEBUG: " + dbg_str);
    }

    /**
     * Returns the resource string from resource id
     *
     * @param resource_id - id
     * @return resource string
     */
    @Override
    public String getResource(int resource_id) {
        // A single space when no callback is set.
        if (callbackAdapter != null) {
            return callbackAdapter.getResource(resource_id);
        }
        return " ";

    }

    @Override
    public void debugMessage(String message, int loglevel) {
        if (callbackAdapter != null) {
            callbackAdapter.debugMessage(message, loglevel);
        }
    }

    @Override
    public void debugMessage(String message) {
        if (callbackAdapter != null) {
            callbackAdapter.debugMessage(message);
        }
    }

    /**
     * Get the text to display for certain label
     *
     * @param resource - the label to get the text for
     * @return the label text
     */
    @Override
    public String getLabelText(String resource) {
        if (callbackAdapter != null) {
            return callbackAdapter.getLabelText(resource);
        }
        return null;
    }

    /**
     * Looks up OBD codes
     *
     * @param obd_description_id - id to lookup
     * @param info
     * @return the codes found
     */
    @Override
    public LookupCode[] getLookupOBDCodes(String obd_description_id, String[] info) {
        if (callbackAdapter != null) {
            return callbackAdapter.getLookupOBDCodes(obd_description_id, info);
        }
        return null;
    }

    /**
     * Look in VAGAutoCom message, this function is called each time a component
     * has been activated
     */
    @Override
    public void onActivatedVAGComponent(boolean onOff, Code code, boolean hasError, int buttonType) {
        if (callbackAdapter != null) {
            callbackAdapter.onActivatedVAGComponent(onOff, code, hasError, buttonType);
        }
    }

    /**
     * Called whenever the VAGAutoCom message doesnt arrive after a preset time
     * has passed
     */
    @Override
    public void onDeactivatedComponent() {
        if (callbackAdapter != null) {
            callbackAdapter.onDeactivatedComponent();
        }
    }

    /**
     * Reset dialog buttons
     */
    public void resetDialogButtons() {
        // Dialog-button events are passed to carInterface and skipped while it is null.
        if (carInterface != null) {
            carInterface.dlgBtnsReset();
        }
    }

    /**
     * Called whenever a button is pressed in a dialog
     */
    public void dialogButtonPressed(int nRadioButtons, int nCheckBoxes) {
        if (carInterface != null) {
            carInterface.dialogButtonPressed(nRadioButtons, nCheckBoxes);
        }
    }

    /**
     * Called when the button has released
     */
    public void dialogButtonReleased(int buttonId) {
        if (carInterface != null) {
            carInterface.dialogButtonReleased(buttonId);
        }
    }


    /**
     * Reset button states
     */
    public void dialogButtonsReset() {
        if (carInterface != null) {
            carInterface.dlgBtnsReset();
        }
    }

    /**
     * Show the dynamic form
     *
     * @param dlg
     */
    @Override
    public void showTrailerConfigurationDialog(TrailerConfigurationDialog dlg) {
        callbackAdapter.showTrailerConfigurationDialog(dlg);
    }

    public void TestTrailerDialog() {
        String val;
        int i;

        // Builds a sample trailer configuration with four sections and shows it. It then logs the
        // selected entry of each section whose iResource is 0 or more, followed by the free text.
        // Left unchanged, Axles (2) logs "3" and Sensors (1) logs "def"; sections with -1 log
        // nothing.
        TrailerConfigurationDialog t = new TrailerConfigurationDialog();
        t.DialogTitle = "title";
        t.HelpID = 1000;
        t.ConfigurationSections = new ResourceIdentifier[4];
        t.ConfigurationSections[0] = new ResourceIdentifier(0, "Trailer");
        t.ConfigurationSections[0].sResources = new String[3];
        t.ConfigurationSections[0].sResources[0] = "Trailer 1";
        t.ConfigurationSections[0].sResources[1] = "Trailer 2";
        t.ConfigurationSections[0].sResources[2] = "Trailer 3";
        t.ConfigurationSections[0].iResource = -1;
        t.ConfigurationSections[1] = new ResourceIdentifier(0, "Axles");
        t.ConfigurationSections[1].sResources = new String[7];
        t.ConfigurationSections[1].sResources[0] = "1";
        t.ConfigurationSections[1].sResources[1] = "2";
        t.ConfigurationSections[1].sResources[2] = "3";
        t.ConfigurationSections[1].sResources[3] = "a";
        t.ConfigurationSections[1].sResources[4] = "g";
        t.ConfigurationSections[1].sResources[5] = "gg";
        t.ConfigurationSections[1].sResources[6] = "asdfasdf";
        t.ConfigurationSections[1].iResource = 2;
        t.ConfigurationSections[2] = new ResourceIdentifier(0, "Modulators");
        t.ConfigurationSections[2].sResources = new String[3];
        t.ConfigurationSections[2].sResources[0] = "2";
        t.ConfigurationSections[2].sResources[1] = "4";
        t.ConfigurationSections[2].sResources[2] = "8";
        t.ConfigurationSections[2].iResource = -1;
        t.ConfigurationSections[3] = new ResourceIdentifier(0, "Sensors");
        t.ConfigurationSections[3].sResources = new String[3];
        t.ConfigurationSections[3].sResources[0] = "Abc";
        t.ConfigurationSections[3].sResources[1] = "def";
        t.ConfigurationSections[3].sResources[2] = "ghi";
        t.ConfigurationSections[3].iResource = 1;
        t.PrimaryConfigurationSection = 0;
        t.FreeTextHeader = "Comments";

        showTrailerConfigurationDialog(t);

        boolean userC = t.UserCanceled;

        for (i = 0; i < t.ConfigurationSections.length; i++) {
            if (t.ConfigurationSections[i] != null)
                if (t.ConfigurationSections[i].iResource >= 0) {
                    val = (t.ConfigurationSections[i].sResources[t.ConfigurationSections[i].iResource]);
                    debugMessage(val);
                }
        }
        debugMessage(t.FreeText);
    }


    @Override
    public String showOpenFileDialog(String DialogTitle, String InitialDirectory, String Filter, String DefaultExtension, boolean CheckPathExists) {
        return callbackAdapter.showOpenFileDialog(DialogTitle, InitialDirectory, Filter, DefaultExtension, CheckPathExists);
    }

    @Override
    public String showSaveFileDialog(String DialogTitle, String InitialDirectory, String FileName, String Filter, String DefaultExtension, boolean CheckPathExists) {
        return callbackAdapter.showSaveFileDialog(DialogTitle, InitialDirectory, FileName, Filter, DefaultExtension, CheckPathExists);
    }

    @Override
    public String[] getVehicleSelection() {
        return callbackAdapter.getVehicleSelection();
    }

    @Override
    public int getInstalledHardwareType() {
        return deviceIdToHwType(callbackAdapter.getInstalledDeviceId());
    }

    @Override
    public void onBatteryStatus(int Status, double Volt) {
        callbackAdapter.onBatteryStatus(Status, Volt);
    }

    public SecurityKeyCalculator[] getSecurityKeyCalculators() {
        // A new factory on each call; its list is copied into an array.
        SecurityKeyCalculatorFactoryImpl securityKeyCalculatorFactory = new SecurityKeyCalculatorFactoryImpl();
        return securityKeyCalculatorFactory.getSecurityKeyCalculators().toArray(new SecurityKeyCalculator[0]);
    }

    public RegInfo decodeVin(String fin) {
        // Null when the VIN cannot be decoded; the service is built per call with a database
        // callback that wraps callbackAdapter.
        VinLinkServiceImpl vinLinkService = new VinLinkServiceImpl(new VinLinkServiceDatabaseCallbackImpl(callbackAdapter));
        try {
            return vinLinkService.decodeVin(fin);
        } catch (VinDecodeException e) {
            return null;
        }
    }

    protected OBD1ProtocolContainer2 getOBD1ProtocolContainer2() {
        return obd1Container;
    }


    public IdentifySystemResult getIdentifySystemResult() {
        return identifySystemResult;
    }

    public void setIdentifySystemResult(IdentifySystemResult identifySystemResult) {
        this.identifySystemResult = identifySystemResult;
    }
}

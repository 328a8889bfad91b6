package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.DriveTestResult;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.parallel.ParallelProtocolContainer2;
import java.text.DecimalFormat;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ParallelDataList;

/// Class to access a CarInterface
public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {

  /// The serial port the interface box is connected to
  private SerialPortInfo commPort;

  /// The type of the connected interface box
  private int adpBoxType = 999;

  /// The CarInterface implementation
  private CarInterface carInterface = null;

  /// The container to handle the parallel measurements
  private ParallelProtocolContainer2 parallelContainer = null;

  /// The callback to communicate with. Used to display messages, dialogs etc
  private AdpInterfaceCallback callbackAdapter = null;

  /// The log level to use
  private int logLevel = 0;

  protected boolean cancelPMQuery = false;

  public boolean queryNextParallelValue(boolean repeat) {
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

  protected boolean bb_terminate = false;
  protected boolean bb_terminated = true;

  int[] pins;
  String[] units, spezs;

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
    bb_terminate = false;
    bb_terminated = false;
    BB_Thread bb_thread = new BB_Thread(types, new int[]{1, 2, 3}, pins, spezs);
    bb_thread.start();
  }

  public void deactivateBreakoutbox(int timeout_ms) {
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
    if (pin == 0) {
      if (adpBoxType == 124) pin = 0;
      else pin = 202;
    }
    BB_Thread pr_thread = new BB_Thread(new int[]{type}, new int[1], new int[]{pin}, new int[]{spez});
    pr_thread.start();
  }

  public void deactivateProbe(int timeout_ms) {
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

}

/*
 * Sits in front of a FlightRecorderTemplate that stores a recording template on the VCI, loads
 * templates and recorded sessions back, and exposes the loaded data. storeTemplate, loadTemplate
 * and loadSession each work on a new thread and return at once, reporting the outcome through the
 * AdpInterfaceCallback. The other public methods delegate to the template synchronously. Before
 * handing anything to the template, storeTemplate builds the init command list and the
 * per-parameter command rows from the protocol container.
 */
package autocom.adpinterface.flightrecorder;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.obd.OBD1ProtocolContainer2;

import java.util.ArrayList;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.SerialDataList;

public class FlightRecorder
{
  FlightRecorderTemplate frt = null;
  AdpInterface adp = null;
  AdpInterfaceCallback callback = null;
  SerialPortInfo serialPort = null;
  /**
   * The port list passed to every VCI operation; both constructors replace this default.
   */
  private SerialPortInfo[] serialPorts = new SerialPortInfo[0];

  public FlightRecorder(AdpInterface adp, AdpInterfaceCallback callback, SerialPortInfo[] serialPorts)
  {
    frt = new FlightRecorderTemplate(adp, callback);
    this.adp = adp;
    this.callback = callback;
    this.serialPorts = serialPorts;
  }

  public FlightRecorder(AdpInterface adp, AdpInterfaceCallback callback, SerialPortInfo serialPort)
  {
    frt = new FlightRecorderTemplate(adp, callback);
    this.adp = adp;
    this.callback = callback;
    this.serialPort = serialPort;
    // The single-port constructor also wraps its port as a one-element list, so VCI calls work the
    // same way for both constructors.
    this.serialPorts = new SerialPortInfo[] { serialPort };
  }

  public int FRMessage(String sMessage, boolean bCancelButton)
  {
    return frt.FRMessage(sMessage, bCancelButton);
  }

  /**
   * Parses index 4 of the space-split protocol row, meaning the fifth field, so rows must have at
   * least five fields.
   */
  private int ExtractSim(String sProtRow)
  {
    String[] sArr = AdpTools.splitString(sProtRow, " ");
    int iSim = AdpTools.strToInt(sArr[4]);

    return iSim;
  }

  /**
   * Replaces that fifth field and rejoins the fields with single spaces, so "a b c d 3 e" with 0
   * becomes "a b c d 0 e".
   */
  private String SetSim(String sProtRow, int iSim)
  {
    String[] sArr = AdpTools.splitString(sProtRow, " ");

    sArr[4] = AdpTools.intToStr(iSim);

    String sResult = sArr[0];
    for (int i = 1; i < sArr.length; i++)
    {
      sResult += " " + sArr[i];
    }

    return sResult;
  }

  public void storeTemplate(final String sFRInfo, final OBD1ProtocolContainer2 prot, final SerialDataList[] dataLists, final boolean isDemoCar)
  {
    Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          ArrayList<String[]> sdls = new ArrayList<String[]>();

          String[] sInits = null;
          String[] sPostCmds = prot.getStartCmds().sResources;
          String[] sInitCmds = prot.getSCmds();
          String[] sPreCmds = prot.getDGroupPreCmds();
          int iSim;

          // A value of -1 keeps every init command; any other value keeps only commands whose
          // fifth field matches it.
          int iSuccessfulSim = adp.getSuccessfulSim();

          // The first pass counts the kept commands so sInits can be sized exactly. The second
          // pass must apply the same filter, or the indexes would not line up.
          int iInitCmdsCount = 0;
          for (int i = 0; i < sInitCmds.length; i++)
          {
            iSim = ExtractSim(sInitCmds[i]);
            if (iSuccessfulSim == -1 || iSim == iSuccessfulSim)
            {
              iInitCmdsCount++;
            }
          }

          sInits = new String[iInitCmdsCount + sPreCmds.length];

          int iIndex = 0;
          for (int i = 0; i < sInitCmds.length; i++)
          {
            iSim = ExtractSim(sInitCmds[i]);
            if (iSuccessfulSim == -1 || iSim == iSuccessfulSim)
            {
              // Kept init commands are stored with their fifth field reset to 0.
              sInits[iIndex] = SetSim(sInitCmds[i], 0);
              iIndex++;
            }
          }

          for (int i = 0; i < sPreCmds.length; i++)
          {
            // Pre-commands are placed after the kept init commands.
            sInits[i + iInitCmdsCount] = sPreCmds[i];
          }

          // check for sequential mode
          boolean bUsesSeq = false;
          for (int i = 0; i < sInits.length; i++)
          {
            // A command containing SEQ in any letter case stops the store before the yes/no prompt
            // is shown.
            bUsesSeq |= sInits[i].toUpperCase().contains("SEQ");
          }
          if (bUsesSeq)
          {
            frt.FRMessage(callback.getResource(152198, "This vehicle is not yet supported in Flight Recorder."), false);
            callback.onStoreTemplateFailed();
            return;
          }

          // ask whether to proceed with the real-time data parameter validation
          if (frt.FRMessageYesNo(callback.getResource(142444, "Some systems don't allow diagnostics while the engine is running.") +
                  "\r\n" +
                  callback.getResource(142445, "Before a Flight Recorder Template is written down to the VCI, all real-time data parameters are validated on the selected system.") + " " +
                  callback.getResource(142446, "However the vehicle may stop responding on some diagnostic requests during Flight Recording.") +
                  "\r\r\n" +
                  callback.getResource(142447, "Do you want to proceed?")) == 1)
          {
            // A prompt result of 1 aborts the store and reports failure.
            callback.onStoreTemplateFailed();
            return;
          }

          for (int i = 0; i < dataLists.length; i++)
          {
            SerialDataList sdl = dataLists[i];
            // Each parameter's fifth field selects its DS1 and DE1 groups, whose rows are placed
            // before and after the parameter's own command.
            iSim = ExtractSim(sdl.cmd);

            String[] sPreCmdsS1 = prot.getDS1Group(iSim);
            for (int j = 0; j < sPreCmdsS1.length; j++)
            {
              String sPreCmd = sPreCmdsS1[j];
              // The surrounding rows get an empty name; only the parameter row carries the part
              // and fault text.
              sdls.add(new String[]{sPreCmd, ""});
            }

            String sName = sdl.part.sResource + " " + sdl.fault.sResource;
            sdls.add(new String[]{sdl.cmd, sName});

            sPostCmds = prot.getDE1Group(iSim);
            for (int j = 0; j < sPostCmds.length; j++)
            {
              String sPostCmd = sPostCmds[j];
              sdls.add(new String[]{sPostCmd, ""});
            }
          }

          frt.AddTemplateItemsByString(sInits, sdls);
          frt.setTemplateInfo(sFRInfo);

          // Success is reported only when SaveTemplateToVCI returns true; any exception earlier in
          // the thread also ends in onStoreTemplateFailed.
          if (frt.SaveTemplateToVCI(serialPorts, isDemoCar))
          {
            callback.onStoreTemplateSucceeded();
          } else
          {
            callback.onStoreTemplateFailed();
          }
        } catch (Exception e)
        {
          callback.onStoreTemplateFailed();
        }
      }
    };

    t.start();
  }

  public void loadTemplate()
  {
    Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          frt.LoadTemplateFromVCI(serialPorts);
        } catch (Exception e)
        {
          // Only an exception reports failure here, with code 0.
          callback.onLoadTemplateFailed(0);
        }
      }
    };

    t.start();
  }

  public boolean loadTemplateFromLog(String info, String protName, String protData, String logData)
  {
    return frt.LoadTemplateFromLog(info, protName, protData, logData);
  }

  public FlightRecorderTemplateItem[] getTemplateItems()
  {
    return frt.getTemplateItems();
  }

  public String getTemplateInfo()
  {
    return frt.getTemplateInfo();
  }

  public final int getSessionLength(int index)
  {
    return frt.GetSessionLength(index);
  }

  public boolean isUsingLogFile()
  {
    return frt.isUsingLogFile();
  }

  public void loadSession(final int index) throws AdpException
  {
    Thread t = new Thread()
    {
      public void run()
      {
        int minSteps = 0;

        try
        {
          if (frt.templateItems != null)
          {
            minSteps += frt.templateItems.length;
          }

          String sMsg = callback.getResource(116232, "Please wait") + " ...";
          // The progress range is the template item count plus 3; with no template items loaded,
          // the maximum is 3.
          frt.FRProgressBarDialog(sMsg, 0, minSteps + 3, 1);

          if (frt.LoadSession(serialPorts, index))
          {
            // Curves are extracted only after LoadSession returns true.
            frt.ExtractCurves();
            callback.onLoadSessionSucceeded();
          } else
          {
            callback.onLoadSessionFailed();
          }
        } catch (Exception e)
        {
          callback.onLoadSessionFailed();
        } finally
        {
          // The dialog is hidden on success, failure and exception alike.
          callback.hideDialog();
        }
      }
    };

    t.start();
  }

  public FlightRecorderSession getLoadedSession()
  {
    return frt.getSession();
  }
}

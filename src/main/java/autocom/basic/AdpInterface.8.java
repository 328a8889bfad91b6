package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.obd.LookupTable;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.ScanConfiguration;
import autocom.objects.ScanTask;
import autocom.objects.Status;
import autocom.parallel.ParallelProtocolContainer2;
import java.util.Hashtable;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {

    private SerialPortInfo commPort;
    private CarInterface   carInterface           = null;
    private ParallelProtocolContainer2 parallelContainer  = null;
    private AdpInterfaceCallback  callbackAdapter  = null;

    private int logLevel = 0;

    protected AcFunctions acFunction;
    private Scan scan;

    protected boolean dl_terminated = false;    // stops query loops
    protected boolean dl_running    = false;    // flag for query

    protected static boolean ad_terminated = false;    // stops query loops
    protected static boolean ad_running    = false;    // flag for query

    protected static boolean isHandlingError = false;  //Flag if currently a ComError is going to be handled
    protected static boolean terminateErrorHandling = false; //No new erroHandling

    
    public void requestStopAutomaticDLQuery() {
       dl_terminated = true;
    }
    
    public void requestStopAutomaticADQuery() {
       ad_terminated = true;
    }

    public void stopAutomaticDLQuery(int timeout) {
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
                
                if (cObd.get() != null && sim > -1) {
                    prevSim = cObd.get().getSim();
                }

                sim = datalists[r].block_nr[0];
                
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
        return queryNextAdjustValue(cObd, datalists, reverse, 0);
    }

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

                if (!thisReverse && preCmdCnt > -1) {   // first command only if not in reverse
                    iCmd = 1;
                    if (preCmdCnt > 0) {
                        thisReverse = true;                 // next adjustment is back
                        doInterpret = false;                // don't show value of the first command
                    }
                } else {
                    iCmd = 2;
                }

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
        cancelPMQuery = true;
        callbackAdapter.setParallelResult(false, -2);
    }

    //------ Ende Parallel-Fkt

}

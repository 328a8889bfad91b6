package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.dialog.Button;
import autocom.obd.OBD1ProtocolContainer2;
import autocom.objects.TurboChargerDiagnosticsLimits;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;
import autocom.turbocharger.TurboChargerController;
import java.util.Hashtable;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
	private CarInterface carInterface = null;
	private OBD1ProtocolContainer2 obd1Container = null;
	private AdpInterfaceCallback callbackAdapter = null;

	private TurboChargerDiagnosticsLimits turboChargerDiagnosticsLimits = null;
	private Hashtable logCalledFunctions = new Hashtable();
	
	protected AcFunctions acFunction;
	
	private TurboChargerController turboChargerController = null;
	
	protected boolean dl_terminated = false;
	protected boolean dl_running = false;
	
	protected static boolean isHandlingError = false;
	protected static boolean terminateErrorHandling = false;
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
					if (!_oneCall)
						callbackAdapter.onDatalistStopped();
				}
			}
		};
		t.setName("AdpInterface.startAutomaticDLQuery_new(" + value_block + ", " + reverse + ", " + showDialog + ", " + displayDelay + ", " + oneCall + ")");
		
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
			if (!dl_running) {
				callbackAdapter.setUserInput(true);
				t.start();
			}
		}
	}
	
	public void externDLTermination() {
		dl_terminated = true;
		dl_running = false;
	}
	
	public void externADTermination() {
		ad_terminated = true;
		ad_running = false;
	}


	/**
	 * Prepare OBD-1 Adjustments
	 */
	public void prepare_adjustment(final int group, final int protocolType) {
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
	public volatile int index__ = 1; // page one as default

	/**
	 * Start Turbo Diagnostics 
	 * @param tdl
	 */
	public synchronized void startTurboCharger(TurboChargerDiagnosticsLimits tdl) {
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
		index__ = index;
		invokeNextPage = true;
		callbackAdapter.debugMessage("setPageEvent for page " + index);
	}
	
	/**
	 * Stop Turbo Charger Diagnostics
	 */
	public void stopTurboCharger() {
		callbackAdapter.debugMessage("stopTurboCharger");
		turboChargerController.setStatus(TurboChargerStatus.CANCELLED_BY_USER);
		turboChargerController.setTestIsFinished(true);
	}
	
	
	protected static boolean ad_terminated = false;
	protected static boolean ad_running = false;
	protected static boolean ad_serialopen = false;
	
	public synchronized void startAutomaticADQuery_new(int group, boolean reverse, int protocolType) {
		startAutomaticADQuery_new(group, reverse, protocolType, false);
	}
}

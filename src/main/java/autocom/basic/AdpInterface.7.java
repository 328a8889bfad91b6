package autocom.basic;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.TestData;
import autocom.obd.OBD1ProtocolContainer2;
import java.util.Hashtable;
import wow.basic.diagnosis.Devices;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants {
	//Members
	/** this object handles all requests to the car system */
	private CarInterface carInterface = null;
	/** root node for the obd protocol */
	private OBD1ProtocolContainer2 obd1Container = null;
	/** callback interface */
	private AdpInterfaceCallback callbackAdapter = null;
	/** collects the called function names (for debugging purposes) */
	private Hashtable logCalledFunctions = new Hashtable();
	/** currently active OBD tool function */
	protected AcFunctions acFunction;

	protected static boolean ad_running = false;
	protected static boolean ad_terminated = false;

	protected static boolean isHandlingError = false;
	protected static boolean terminateErrorHandling = false;

	///////// Adjustment start ///////////////////////
	private synchronized void startAutomaticADQuery_new(final int group, final boolean reverse, final int protocolType, final boolean comError) {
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
									carInterface.obdAdjustment(927, aCmds.sResources);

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
}

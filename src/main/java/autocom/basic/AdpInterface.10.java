package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import java.util.Hashtable;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Devices;

public class AdpInterface implements CarInterfaceCallback, Devices, AdpConstants
{
	class AcFunctions
	{
		final int NONE         = 0;
		final int DATALISTS_0  = 1;
		final int WRITE_TO_ECU = 2;
		final int ADJUSTMENTS  = 3;
		final int ACTIVATIONS  = 4;
		final int DATALISTS_1  = 5;
		final int DATALISTS_2  = 6;
		final int ERASE_DTC    = 7;
		final int READ_DTC     = 8;
		final int TEST         = 9;

		boolean wait = false;
		int function = NONE;
		int sim = 0;
	}

	// porta seriale della scatola adp
	private SerialPortInfo commPort;
	// tipo di scatola usata per l'interazione
	private int adpBoxType = 999;
	// interfaccia di comunicazione con la scatola adp
	private CarInterface carInterface = null;
	// classe interfaccia di callback
	private AdpInterfaceCallback callbackAdapter = null;

	private Hashtable logCalledFunctions = new Hashtable();
	private int logLevel = 0;

	protected AcFunctions acFunction;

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
		boolean isComErr = AdpTools.isComError(ex);
		if (isComErr)
			callbackAdapter.onSetCommunicationIndicator(false);
		return isComErr;
	}

	// indico che si e' in gestione comunicazioni persa
	protected static boolean isHandlingError = false;
	// indico il termine della ricerca della trasmissione
	protected static boolean terminateErrorHandling = false;

	private boolean handleComError(int function) {
		return handleComError(true, true, function, false);
	}

	private boolean handleComError(boolean showDialogs, int function) {
		return handleComError(showDialogs, true, function,false);
	}

	protected boolean handleComError() {
		return handleComError(true, true, acFunction.NONE,false);
	}
	private boolean handleComError(boolean showDialogs) {
		return handleComError(showDialogs, true, acFunction.NONE,false);
	}

	private boolean handleComError(
			boolean showDialogs, boolean sendCallbacks, int function, boolean secondAttempt)
	{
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

		isHandlingError = handled;
		return handled;
	}

	private int showComFaultDialog() {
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

		callbackAdapter.showDialog(false, false, 
				title, 11,
				text,
				null, null, null, null, null, 0, 0);
	}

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

	private String serialNumber = "";

	// ricerca lo sn della scatola provando le porte seriali
	public String getSerialNumberEx(final SerialPortInfo[] _comPortsInfo, final String _firmwarePath) {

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
		final boolean stnd = standard;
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
							"[UPLOAD FIRMWARE EX] ["+deviceID+" / "+(stnd ? "OBD":"EOBD")+"]", "");

					carInterface.enableLog(false);
					carInterface.uploadFirmwareEx(_firmwarePath, commPort, stnd, hardware);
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
}

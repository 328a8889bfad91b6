/*
 * Runs an EOBD diagnostic session for a front end. Each public request stops any running data-list
 * loop, usually locks user input through the EobdInterfaceCallback, and does its EOBDInterface
 * work on a fresh background thread. That thread reports results, dialog changes and numeric
 * communication statuses back through the same callback. openEOBDCommunication replaces the shared
 * eobdInterface and rebuilds the service 1, 5 and 6 helpers and the freeze-frame reader, and every
 * other request relies on those. The polling loops and the stop methods coordinate through static
 * volatile flags and a generation counter. The class also acts as the CarInterfaceCallback of the
 * interface it creates, passing dialog and progress calls on to the front end and answering
 * lookups with null or false.
 */
package autocom.eobd;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;
import autocom.basic.Tools;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;
import wow.eobd.EOBDAnswer;
import wow.eobd.EOBDBufferedService1;
import wow.eobd.EOBDBufferedService5;
import wow.eobd.EOBDBufferedService6;
import wow.eobd.EOBDException;
import wow.eobd.EOBDExceptionCommunicationError;
import wow.eobd.EOBDExceptionCommunicationLost;
import wow.eobd.EOBDExceptionHardwareNotFound;
import wow.eobd.EOBDExceptionIllegalParameter;
import wow.eobd.EOBDExceptionUnknownProtocol;
import wow.eobd.EOBDFreezeFrame;
import wow.eobd.EOBDHardware;
import wow.eobd.EOBDInterface;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.results.EOBDResultPerformanceTracking;
import wow.eobd.results.EOBDResultString;
import wow.eobd.values.EOBDValue;
import wow.eobd.values.EOBDValueAirFlow;
import wow.eobd.values.EOBDValueConcentration;
import wow.eobd.values.EOBDValueDegree;
import wow.eobd.values.EOBDValueMassConcentration;
import wow.eobd.values.EOBDValueNumber;
import wow.eobd.values.EOBDValueOxygenSensorTest;
import wow.eobd.values.EOBDValuePercent;
import wow.eobd.values.EOBDValuePressure;
import wow.eobd.values.EOBDValueRatio;
import wow.eobd.values.EOBDValueRpm;
import wow.eobd.values.EOBDValueSensorCurrent;
import wow.eobd.values.EOBDValueSensorTest;
import wow.eobd.values.EOBDValueSensorVoltage;
import wow.eobd.values.EOBDValueSpeed;
import wow.eobd.values.EOBDValueTemperature;
import wow.eobd.values.EOBDValueTorque;
import wow.eobd.values.EOBDValueVolumeRate;

public class EobdInterfaceAC implements CarInterfaceCallback, AdpConstants{
public static int NO_ERROR = 0;

// return states
public static String COMMUNICATIONSTATUS="communicationStatus";
public static String FAULTCODESREAD="faultCodesRead";
public static String FAULTCODESERASED="faultCodesErased";
public static String CARSTATUS="carStatus";
public static String CATALYTICMONITORTEST="catalyticMonitorTest";
public static String VIN="vin";
public static String SUPPORTEDDATALISTS="supportedDatalists";
public static String ERRORCODE="errorCode";
public static String FREEZEFRAMEDTC="freezeFrameDTC";
public static String OXYGENSENSORS="oxygenSensors";
public static String OXYGENSENSORDATA="oxygenSensorData";
public static String MONITORS="monitors";
public static String MONITORDATA="monitorData";
public static String DL_SNAPSHOT="dl_snapshot";

	/**
	 * Current connection. Each open replaces it, and close, restart and the end of scanEOBD set it
	 * to null. Before the first open it is null, so a request then fails with a
	 * NullPointerException, which its generic handler turns into status 1.
	 */
	EOBDInterface eobdInterface=null;

	/**
	 * Built together with the service 5 and 6 helpers and freezeFrame after each open that returns
	 * normally. The close paths null only eobdInterface and leave these four fields as they were.
	 */
	EOBDBufferedService1 bufferedService1=null;
	
	EOBDBufferedService5 bufferedService5=null;

	EOBDBufferedService6 bufferedService6=null;

	EOBDFreezeFrame freezeFrame=null;

	// Flag um Infos auf dem Bildschirm über das Log anzuzeigen.
	boolean debugMessage=false;
	
/**
 * Front-end receiver for every result, dialog and status. The constructor stores it as given, and
 * most worker threads call it without testing it. Only the Runnable-based requests and the
 * data-list loops check it for null.
 */
private EobdInterfaceCallback callback = null;
/**
 * Saved by openEOBDCommunication so a restart can reconnect with the same driver and ports. In the
 * restart methods a non-null usedCommPort takes precedence over the port array.
 */
private SerialPortInfo[] usedCommPorts = null;
private SerialPortInfo usedCommPort = null;
private EOBDHardware usedEobdDriver = null;

/**
 * Thread of the most recent displayDatalists loop, kept so forceStopDatalists can stop it when its
 * wait runs out. The graph loop is never stored here.
 */
private Thread dataListThread = null;
	
	/**
	 * Keys are request tags and the value is always an empty string. A repeated request therefore
	 * adds nothing new, and getCommunicationLog lists each tag once, in the table's enumeration
	 * order.
	 */
	private Hashtable logCalledFunctions = new Hashtable();
	
	/**
	 * The device number is only used later, when getInstalledHardwareType maps it to a hardware
	 * type.
	 */
	public EobdInterfaceAC(EobdInterfaceCallback callback_tmp, int device) {
		super();
		
		// Only the exact text 1 enables debug output, and it is read once here. Changing the
		// property after construction has no effect on this object.
		debugMessage = "1".equals(System.getProperty("debug.EOBDAbstraction"));
		
		callback = callback_tmp;
		
		// The field is declared near getInstalledHardwareType, which is its only reader.
		deviceID = device;
		
	}
	
	
	
	// Oeffnet Verbindung zu OBD
    public void openEOBDCommunication(final SerialPortInfo [] commPorts, final boolean _showDialog, final EOBDHardware _driver) {
    	
		// schalte die Tastatur fuer die Dauer des Verbindungsaufbaus ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
		stopDatalists();
		
		// supportedDatalists wird durch open neu gefuellt...
		supportedDatalists = null;
		
		// The driver and ports are stored before the worker starts, so a later restart repeats
		// this open even if it fails. On the caller's thread, input is locked, data lists are
		// stopped and supportedDatalists is reset first.
		usedEobdDriver = _driver;
		usedCommPorts = commPorts;
		
		// Inside the anonymous Thread, this refers to the thread itself. The outer instance is
		// captured here so it can be passed to create as the interface's CarInterfaceCallback.
		final EobdInterfaceAC ui_callback = this;
		
		// The caller returns at once and learns the outcome only through onCommunicationStatus. It
		// receives 0 after success, 4 for EOBDExceptionHardwareNotFound, 2 for
		// EOBDExceptionUnknownProtocol, 1 for any other exception, and 5 when the prompt is
		// answered with input 4.
		Thread t = new Thread() {
			public void run() {
				
				try {
					callback.hideDialog();

					// zeige Fenster an, das auf den Verbindungsaufbau hinweist
					if (_showDialog) {
						// The prompt blocks this worker until the front end answers. An input of 4
						// returns before the old interface is touched, so an existing connection
						// stays open, and the finally still unlocks input.
						InputResult result = callback.showDialog(true, false, 1, 
								null, null, null, new Button("#next#"), new Button("#cancel#"), 3, 0);
						if (result.input == 4) {
							callback.hideDialog();
							callback.onCommunicationStatus(5);
							return;
						}
						// Replaces the prompt with a non-blocking wait dialog. It stays until
						// hideDialog after success or an error dialog in a catch branch.
						callback.updateDialog(false, false, 4, null, null, null, null, null, 0, 0);						
					}
					
					// Interface schliessen
			    	if (eobdInterface!=null) {
                        try {
                            eobdInterface.close();
                        }
                        catch (Exception ex) {
                        	ex.printStackTrace();
                        }
			    		try {
                            eobdInterface.destroy();
			    		}
			    		catch (Exception ex) {
                        	ex.printStackTrace();
			    		}
			    		eobdInterface = null;
			    		// Warte damit Interface Verbindung abgebaut wird
						Thread.sleep(2000);
			    	}
					
					// Interface öffnen
					eobdInterface=new EOBDInterface(_driver,callback);
					
					// The outer object goes to create before open is called. It implements
					// CarInterfaceCallback through the forwarding methods near the end of this
					// class, so dialog and progress calls from the interface reach the front end.
					eobdInterface.create(ui_callback);

					eobdInterface.open(commPorts);

					//Buffered Services initialisieren
					bufferedService1=new EOBDBufferedService1(eobdInterface, callback);
					
					// These helpers are rebuilt only after open returns normally. If open throws,
					// they keep pointing at the interface from the previous successful open.
					bufferedService5=new EOBDBufferedService5(eobdInterface, callback);

					bufferedService6=new EOBDBufferedService6(eobdInterface, callback);

					freezeFrame=new EOBDFreezeFrame(eobdInterface);
					
					// schliesse Fenster, das auf den Verbindungsaufbau hinweist
					if (_showDialog) {
						callback.hideDialog();
					}

					// Success is reported after the wait dialog is hidden, so the front end reacts
					// with no leftover dialog on screen.
					callback.onCommunicationStatus(0);
				}
				catch(EOBDExceptionHardwareNotFound ex) {
					ex.printStackTrace();
					if (_showDialog) {
						callback.hideDialog();
						// The error dialog blocks, so the status is sent only after the user
						// confirms it. The three catch branches differ only in the status number
						// they report.
						callback.updateDialog(true, true, 3, null, null, null, null, new Button("#OK#"), 4, 0);
					}
					callback.onCommunicationStatus(4);
				}
				catch(EOBDExceptionUnknownProtocol ex) {
					ex.printStackTrace();
					if (_showDialog) {
						callback.hideDialog();
						callback.updateDialog(true, true, 3, null, null, null, null, new Button("#OK#"), 4, 0);
					}
					callback.onCommunicationStatus(2);
				}
				catch(Exception ex) {
					ex.printStackTrace();
					if (_showDialog) {
						callback.hideDialog();
						callback.updateDialog(true, true, 3, null, null, null, null, new Button("#OK#"), 4, 0);
					}
					callback.onCommunicationStatus(1);
				}
			    finally {
			    	// schalte die Tastatur wieder ein
			    	callback.setUserInput(false);
			    }
			}
		};
		
		// Only this worker and the scanEOBD worker are given thread names, which makes them
		// identifiable in thread dumps and stack traces.
		t.setName("EobdInterfaceControl.openEOBDCommunication");
		
		t.start();

    }


    //[UserInput]
    public void restartEOBDCommunication(final boolean showDialog) {   
		// schalte die Tastatur fuer die Dauer des Verbindungsaufbaus ab
		callback.setUserInput(true);
    	
		// stoppe Datenlisten
    	stopDatalists();
    	
    	// supportedDatalists wird durch open neu gefuellt...
		supportedDatalists = null;
		
		final boolean _showDialog = showDialog;
		
		// The restart thread closes and destroys the old interface in separate try blocks, then
		// calls openEOBDCommunication. That call starts its own worker and returns at once, so the
		// connection result arrives later from that second thread.
		Thread t = new Thread() {
			public void run() {
			    	
				if (_showDialog) {
					callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				}
					
		    	try {
		    		if (eobdInterface!=null) {
		    			eobdInterface.close();
		    		}
				}
			    catch (Exception ex) {
                	ex.printStackTrace();
			    }
			    try {
		    		if (eobdInterface!=null) {
		    			eobdInterface.destroy();
		    		}
			    }
			    catch (Exception ex) {
                	ex.printStackTrace();
			    }
				
			    // Cleared even when close or destroy threw. As a result, the following open
			    // neither closes it again nor waits the two seconds.
			    eobdInterface = null;
			    
			    // A non-null usedCommPort is wrapped as a one-element array and used first.
			    // Otherwise the port array remembered from the last open is reused.
			    if (usedCommPort!=null) {
			    	//neuer Konstruktor (einzelner Port)
				    openEOBDCommunication(new SerialPortInfo[]{usedCommPort}, _showDialog, usedEobdDriver);
			    }
			    else {
				    // Neuen Verbindungsaufbau starten
				    openEOBDCommunication(usedCommPorts, _showDialog, usedEobdDriver);			    	
			    }
				
			    // setze Tastaturabschaltung wieder zurueck
				callback.setUserInput(false);
			}
		};
		
		t.start();
    }

    
    //[UserInput]
    public void restartEOBDCommunication_new(int deviceID,  final SerialPortInfo [] ports, final boolean showDialog)
    {   
		// schalte die Tastatur fuer die Dauer des Verbindungsaufbaus ab
		callback.setUserInput(true);
    	
		// stoppe Datenlisten
    	stopDatalists();
    	
    	// supportedDatalists wird durch open neu gefuellt...
		supportedDatalists = null;
		
		final boolean _showDialog = showDialog;
		
		// Follows the same sequence as restartEOBDCommunication, except that the fallback open
		// uses the ports passed in. Because open stores them, later plain restarts reuse these
		// ports.
		Thread t = new Thread() {
			public void run() {
			    	
				if (_showDialog) {
					callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);
				}
					
		    	try {
		    		if (eobdInterface!=null) {
		    			eobdInterface.close();
		    		}
				}
			    catch (Exception ex) {
                	ex.printStackTrace();
			    }
			    try {
		    		if (eobdInterface!=null) {
		    			eobdInterface.destroy();
		    		}
			    }
			    catch (Exception ex) {
                	ex.printStackTrace();
			    }
				
			    eobdInterface = null;
			    
			    if (usedCommPort!=null) {
			    	//neuer Konstruktor (einzelner Port)
				    openEOBDCommunication(new SerialPortInfo[]{usedCommPort}, _showDialog, usedEobdDriver);
			    }
			    else {
				    // Neuen Verbindungsaufbau starten
				    openEOBDCommunication(ports, _showDialog, usedEobdDriver);			    	
			    }
				
			    // setze Tastaturabschaltung wieder zurueck
				callback.setUserInput(false);
			}
		};
		
		t.start();
	}
    
    
    // Schliesst Verbindung zu EOBD
    public void closeEOBDCommunication() {
    	// Closes without locking input and without the status 6 callback.
    	closeEOBDCommunication(false);
    }
    
    // Schliesst Verbindung zu EOBD
    //[UserInput]
    public void closeEOBDCommunication(boolean _withCallbackForStatus) {
		// schalte die Tastatur fuer die Dauer der Verbindungstrennung ab
		if (_withCallbackForStatus) {
			callback.setUserInput(true);
		}
		// With the flag set, input stays locked until the close thread has finished and status 6
		// has been reported.
		final boolean withCallbackForStatus=_withCallbackForStatus;

		// stoppe Datenlisten
    	stopDatalists();

		// supportedDatalists wird durch open neu gefuellt...
		supportedDatalists = null;
    	
		// The close runs on its own thread, but the caller joins it below. The method therefore
		// returns only once close and destroy have finished or failed.
		Thread t = new Thread() {
			public void run() {
				
		    	try {
		    		if (eobdInterface!=null) { 
		    			eobdInterface.close();
						// If close throws, destroy is skipped and eobdInterface keeps its value.
						// The exception is only printed.
						eobdInterface.destroy();
						eobdInterface=null;
		    		}          
		    	  }
		    	catch(Exception ex) {
                	ex.printStackTrace();
		    	}
		    	finally {
					if (withCallbackForStatus) {
				    	// setze Tastaturabschaltung wieder zurueck
						callback.setUserInput(false);
						// Gib Rueckmeldung ueber Trennung an aufrufendes Frontend weiter
						callback.onCommunicationStatus(6);
					}
		    	}
			}
		};
		
		// An interrupt during join is swallowed. The method then returns while the close thread
		// may still be running.
		try {
			t.start();
			t.join();
		} catch (Exception e) {
		}
    }
    

    /**
     * Returns null when no open has built bufferedService1. Otherwise the new value gets its
     * description and a three-part name: its old name, AdpTools.intToHex(fnNo, 2) and the
     * description, joined by @. displayDatalists later splits that name on @ and shows the third
     * part.
     */
    public EOBDValue createEmptyValue(int ecu,int varNo)throws EOBDException {
    	// get Service 1 specific Value
    	EOBDValue val=null;
    	
        if(bufferedService1!=null) {
        	val=bufferedService1.createEmptyValue(ecu, varNo);
        	val.setDescription(bufferedService1.getEOBDValueDescription(val));
        	val.setName(val.getName()+"@"+AdpTools.intToHex(val.getFnNo(),2)+"@"+val.getDescription());
        }
    
        return  val;   
    }
    
    //[UserInput]
    public void getSystemInfo() {
    	// The no-argument form always includes the VIN read.
    	getSystemInfo(true);
    }

    //[UserInput]
    public void getSystemInfo(boolean _readVIN) {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    	final boolean readVIN=_readVIN;

    	// The worker tags the log, shows a wait dialog, turns the protocol number into text,
    	// optionally reads the VIN and requests the monitor status. It then hides the dialog and
    	// passes all three values to onSystemInfo.
    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		
		    		logCalledFunctions.put("[GET EOBD SYSTEMINFO]", "");

		    		// zeige Fenster an, das auf den Verbindungsaufbau hinweis
					callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);

		    		// Protocol numbers outside 1 to 8 leave this placeholder as the reported name.
		    		// Numbers 1 and 2 both map to the same J1850 text.
		    		String protocolName = "---?---";

					String vehicleIdentification = "";

					EOBDResultMonitorStatus[] monitorStatus = null;
					// Without an open, getProtocol is called on null. The resulting
					// NullPointerException reaches the generic catch, which reports status 1.
					switch (eobdInterface.getProtocol()) {
						case 1:
							protocolName = "ISO 11519-4 SAE J1850";
							break;
						case 2:
							protocolName = "ISO 11519-4 SAE J1850";
							break;
						case 3:
							protocolName = "ISO 9141-2";
							break;
						case 4:
							protocolName = "ISO 14230-4 Keyword 2000";
							break;
						case 5:
							protocolName = "ISO 15765-4 (CAN 11-250)";
							break;
						case 6:
							protocolName = "ISO 15765-4 (CAN 11-500)";
							break;
						case 7:
							protocolName = "ISO 15765-4 (CAN 29-500)";
							break;
						case 8:
							protocolName = "ISO 15765-4 (CAN 29-250)";
							break;
						default:
							break;
					}

					
					if (readVIN) {
						// Beantragt das Fahrzeug Identifizierungsnummer
						EOBDResultBooleanArray[] result1=null;
						// mehrmals Versuchen VIN auszulesen...
						int maxRetries = 5;
						// Makes up to five attempts and stops at the first non-blank VIN. After an
						// EOBDException the previous attempt's text stays in place, starting from
						// empty. If the last attempt returns null, onSystemInfo receives null.
						for (int retries = 0; retries < maxRetries; retries++) {
							try {						
								vehicleIdentification = eobdInterface.getVehicleIdentificationNumber().value;
							} 
							catch (EOBDException e) {
								System.out.println("Log:... [ERROR] [GET VIN] " + e.getMessage());
							}
							// A null or blank VIN lets the loop try again, and any other value
							// ends it.
							if (vehicleIdentification==null || "".equals(vehicleIdentification.trim())) {
								// ok, weiter
							} else break;
						}					
					}


					// Beantragt den Monitorstatus
					try {
						// Only EOBDExceptionCommunicationError is tolerated here, leaving
						// monitorStatus null. Other exceptions from this call go to the outer
						// handlers.
						monitorStatus = eobdInterface.getMonitorStatus();
					}
					catch (EOBDExceptionCommunicationError e) {
					}


					// schliesse Wartefenster
					callback.hideDialog();

					callback.onSystemInfo(monitorStatus, protocolName, vehicleIdentification);
		    	}
				catch(EOBDExceptionCommunicationLost ex) {
					// A lost connection reports status 3 and any other failure reports 1. In both
					// cases the wait dialog is hidden and the finally unlocks input.
					callback.hideDialog();
			        callback.onCommunicationStatus(3);
				}
		    	catch(Exception ex) {
					callback.hideDialog();
			        callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    } 

    
    //[UserInput]
    public void getFreezeFrameDTC() {
    	// The no-argument form reads frame 0.
    	getFreezeFrameDTC(0);
    }

    //[UserInput]
    public void getFreezeFrameDTC(int frameNo) {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();

    	final int _frameNo= frameNo;
    	
    	// Reads one freeze frame. The value with id 0x1A supplies the text passed as pcode, and
    	// the last match wins if there are several. On a communication error, values stays null
    	// and pcode stays empty, and both are still delivered to onFreezeFrameDTC.
    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		  
		    		// zeige Fenster an, das auf den Abfrage hinweis
					callback.updateDialog(false, false, 4, null, null, null, null, null, 0, 0);

					String pcode="";
					// Werte des Freeze Frames werden in einem Array gehalten...
					EOBDValue[] values=null;

		    		logCalledFunctions.put("[GET EOBD FREEZEFRAME]", "");

		    		// Beantragt den Freeze Frame
	                try {
						values = freezeFrame.readFreezeFrame(_frameNo);			
					} catch (EOBDExceptionCommunicationError e) {
					}        
	    			
	                if(values!=null) {
	    				for(int i=0;i<values.length;i++) {
	    					if (values[i].getId()==0x1A) {
	    						pcode=values[i].getValue();
	    					}
	    				}
	    				// Sorts by EOBDValue's natural ordering. pcode was picked before sorting,
	    				// so the new order does not affect it.
	    				Arrays.sort(values);
	                }
					
					// schliesse Wartefenster
					callback.hideDialog();

			        callback.onFreezeFrameDTC(pcode, values);
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
			        callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
			        callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};

		t.start();
    }
    
    
    //[UserInput]
    public void getFaultCodes(final boolean showDialog, final boolean ignoreErrors) {
		// schalte die Tastatur fuer die Dauer der Fehlercodeanfrage ab
		final boolean _ignoreErrors = ignoreErrors;
		final boolean _showDialog = showDialog; 
		
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    	// Both arrays start empty. A communication error on one read therefore leaves that kind as
    	// an empty, non-null array while the other is still delivered, with the success flag true.
    	// ignoreErrors suppresses only the status callback, and onFaultCodesRead(false, empty,
    	// empty) is sent on every failure.
    	Thread t = new Thread() {
			public void run() {
				
		    	try {
		    		if (_showDialog) {
		    			callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);
		    		}

		    		logCalledFunctions.put("[GET EOBD FAULTCODES]", "");

		    		// Fehlercodes werden in einem Array gehalten...
					   EOBDResultErrorCode[] permanentFaultCodes = new  EOBDResultErrorCode[0];
					   EOBDResultErrorCode[] notPermanentFaultCodes = new  EOBDResultErrorCode[0];

		    		// Beantragt die Fehlercodes, die auf grund der OBD-Funktion erkannt wurden.
	                try {
		            	// Stored codes fill the first array and the last-driving-cycle codes the
		            	// second, matching the order in which onFaultCodesRead takes them.
		            	permanentFaultCodes = eobdInterface.getErrorCodes();
					} catch (EOBDExceptionCommunicationError ex) {
						debugMessage("getPermanentFaultCodes: " + ex.getMessage());
					}
		            try {
		            	notPermanentFaultCodes = eobdInterface.getErrorCodesForLastDrivingCycle();
					} catch (EOBDExceptionCommunicationError ex) {
						debugMessage("getNotPermanentFaultCodes: " + ex.getMessage());
					}

					if (_showDialog) {
						callback.hideDialog();
					}

			        callback.onFaultCodesRead(true, permanentFaultCodes, notPermanentFaultCodes);
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		if (_showDialog) {
						callback.hideDialog();
		    		}
					if (! _ignoreErrors) {
						callback.onCommunicationStatus(3);
					}
			        callback.onFaultCodesRead(false, new  EOBDResultErrorCode[0], new  EOBDResultErrorCode[0]);
		    	}
		    	catch(Exception ex) {
		    		ex.printStackTrace();
		    		if (_showDialog) {
						callback.hideDialog();
		    		}
		    		if (! _ignoreErrors) {
			    		callback.onCommunicationStatus(1);
			    	}
				    callback.onFaultCodesRead(false, new  EOBDResultErrorCode[0], new  EOBDResultErrorCode[0]);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    }

    
    //[UserInput]
    public void eraseFaultCodes(final boolean showDialog, final boolean ignoreErrors) {
		// schalte die Tastatur fuer die Dauer der Fehlercodeanfrage ab
    	final boolean _ignoreErrors = ignoreErrors;
		final boolean _showDialog = showDialog; 

		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    	// With showDialog, the blocking confirmation comes first. An input of 4 returns without
    	// erasing and without any onFaultCodesErased call. Only confirmed erasures are logged, and
    	// without the dialog the erase runs at once and is not logged.
    	Thread t = new Thread() {
			public void run() {
				
		    	try {
		    		if (_showDialog) {
				        // zeige Sicherheitsdialog an, bevor der Fehlerspeicher geloescht wird
						InputResult result = callback.updateDialog(true, true, 5, null, null, null, new Button("#next#"), new Button("#cancel#"), 3, 0);
						if (result.input==4) {
		    				return;
						}
						logCalledFunctions.put("[ERASE EOBD FAULTCODES]", "");
		    		    callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);
		    		}
		    		
		    		// zunaechst von negativem Ergebnis ausgehen
		    		boolean b = false;
		    		
		    		// fuehre Loeschung durch...
		    		try {
		    			// A communication error leaves b false. It is then reported as a failed
		    			// erase, shown as a notice when the dialog is on, rather than as a status
		    			// change.
		    			b = eobdInterface.clearDiagnosticInformation();
		    		}
		    		catch (EOBDExceptionCommunicationError e) {}


		    		if (_showDialog) {
			    		// schliesse Frage- oder Warte-Dialog
			    		callback.hideDialog(); 
			    	    // zeige Meldung an, wenn die Fehler nicht geloescht wurden
		    			if (b==false) {
		    				// The notice blocks, so onFaultCodesErased(false) is sent only after
		    				// the user dismisses it.
		    				callback.updateDialog(true, true, 6, null, null, null, null, new Button("#ok#"), 4, 0);
		    			}
		    		}
			    	
					callback.onFaultCodesErased(b);

		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		if (_showDialog) {
			    		callback.hideDialog();
		    		}
		    		if (! _ignoreErrors) {
			    		callback.onCommunicationStatus(3);
			    	}
			    	// in Failure Modus...
			        callback.onFaultCodesErased(false);
		    	}
		    	catch(Exception ex) {
		    		if (_showDialog) {
			    		callback.hideDialog();
		    		}
		    		if (! _ignoreErrors) {
						callback.onCommunicationStatus(1);
			    	}
		    		// in Failure Modus...
                    callback.onFaultCodesErased(false);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    }
    
    
	/**
	 * Last result of getSupportedDatalists, also passed to onSupportedDatalists. Open, the
	 * restarts, close and scanEOBD reset it to null. Both array levels may hold nulls, which the
	 * collection loop below skips.
	 */
	public EOBDValue[][] supportedDatalists=null;
	
    /**
     * Fills the list in two steps. First comes the normal service 1 static read. If id 103 is
     * missing from that result, including when the read failed, a fixed id list is read through
     * readStaticVarsAlternative. The result is stored and sent even when both steps failed, in
     * which case it is null.
     */
    public void getSupportedDatalists() {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		//Erzeuge Dialog
		    		callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);
		    		Thread.sleep(1000);


		    		logCalledFunctions.put("[GET EOBD SUPPORTED DATALISTS]", "");

		    		//Static Variables 
					EOBDValue[][] values=null;

		    		// Static Variables for Service 1
		            try {
			    		bufferedService1.readStaticVars();
			            values=bufferedService1.getSupportedVariablesInfo();
					} catch (EOBDExceptionCommunicationError ex) {
			            debugMessage("No answer from Service 1 Pid 0: " + ex.getMessage());
						debugMessage("...now try to read alternative...");
					}
                    
                    // fehlt Pid 103 in der Liste, werden die Variablen alternativ abgefragt
		            try {
						// Ids are collected as decimal strings, so the test below looks for the
						// text 103. The alternative list contains 0x67, which is 103 in decimal.
						Vector datalist_vector = new Vector();
						if (values != null) {
				            for(int i=0;i<values.length;i++) {
				                if (values[i] != null) {
				                    for(int j=0;j<values[i].length;j++) {
						                if (values[i][j] != null) {
						                	datalist_vector.addElement(values[i][j].getId() + "");
						                	debugMessage(values[i][j].getName());
						                }
					                }
				                }
			                }
						}
			            if (! datalist_vector.contains("103")) {
			            	int[] pids = new int[]{0x01, 0x47, 0x1B, 0x7D,
														0x80, 0x7C, 0x36, 0x48,
														0x49, 0x67, 0x69, 0x4E,
                                                        0x4F, 0x0B, 0x35, 0x51,
														0x68, 0x6A, 0x7E, 0x7F,
														0x81, 0x6B, 0x71, 0x76,
														0x79, 0x4A, 0x4B, 0x4C,
														0x4D};
				    		// When this succeeds, the second getSupportedVariablesInfo result
				    		// replaces the first. If it throws a communication error, values keeps
				    		// the first read's result.
				    		bufferedService1.readStaticVarsAlternative(pids);
				            values=bufferedService1.getSupportedVariablesInfo();
			            }
					} catch (EOBDExceptionCommunicationError ex) {
					}
					// A lost connection or other exception skips this assignment.
					// supportedDatalists then keeps its earlier value, which is null if an open,
					// restart, close or scan has run since.
					supportedDatalists = values;

			        callback.onSupportedDatalists(supportedDatalists);

			        callback.hideDialog();
		    		
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		//Dialog schließen
            		callback.hideDialog();

            		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		//Dialog schließen
            		callback.hideDialog();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    }
	
	/**
	 * The flags are static, so a stop on any instance also ends loops started by another.
	 * datalistStopping is raised only while a stop call runs. The loops also compare the
	 * generation they captured at start, so a loop still ends after missing that short window.
	 */
	private static volatile boolean datalistStopping = false;
	/**
	 * Set by the data-list and graph threads while they run and cleared in their finally blocks.
	 * The stop methods poll it, and any running loop keeps it set.
	 */
	private static volatile boolean datalistRunning = false;
	// Generation der Datenlisten-Schleife; jede Stopp-Anforderung erhoeht sie
	private static final AtomicInteger datalistGeneration = new AtomicInteger();
	/**
	 * Values currently being polled. stopDatalists resets this field to null, which is why
	 * displayDatalists assigns it only after its own stop call.
	 */
	private EOBDValue[] datalists;
	
	/**
	 * Running minimum and maximum text for each value id. An id of 0x135 (309) or more throws when
	 * indexed, and the surrounding try catches and prints that. Extremes survive displayDatalists
	 * calls for ids that stay in the list.
	 */
	private String[] min = new String[0x135];
	private String[] max = new String[0x135];

    /**
     * Polls the chosen service 1 values on a background thread, about every 300 ms plus request
     * time. Each round goes to the front end as SerialDataList rows with running min and max.
     * Input is unlocked once the thread has built its id list, not when the loop ends.
     */
    public void displayDatalists(EOBDValue[] _datalist_nrs) {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe ggbfs. bereits laufende Datenlisten
    	stopDatalists();
    	// Read after stopDatalists has incremented the counter, so this loop survives that stop
    	// but ends at the next one.
    	final int myGeneration = datalistGeneration.get();

    	// Each entry supplies an id to poll and a name whose third @-separated part becomes the
    	// description column.
    	datalists = _datalist_nrs;
    	
    	// min/max zuruecksetzen wenn Sensor nicht mehr angezeigt wird...
    	for (int i=1; i<min.length; i++) {
    		if (min[i]!=null || max[i]!=null) {
    			boolean valid = false;
    			for (int j=0; j<datalists.length; j++) {
    				if (datalists[j].getId()==i) {
    	    			valid = true;
    	    			break;
    				}
    			}
    			if (! valid) {
    				min[i] = null;
    				max[i] = null;
    			}
    		}
    	}
    	
    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		datalistRunning = true;
		    		
		    		int[] datalist_nrs = null;
					if (datalists != null) {
						datalist_nrs = new int[datalists.length];
					}
					else {
				    	datalist_nrs = new int[0];
						datalists = new EOBDValue[0];
					}
					
					// liste mit Bildschirminformationen anhand der nummer...
					Hashtable datalistValues = new Hashtable();
					
			    	// Maps each id, as decimal text, back to its requested entry for name lookup.
			    	// With duplicate ids the later entry wins, while datalist_nrs keeps both, so
			    	// that id is polled twice.
			    	for (int i=0; i<datalists.length; i++) {
		    			datalist_nrs[i] = datalists[i].getId();
		    			datalistValues.put("" + datalists[i].getId(), datalists[i]);
		    		}

                    // schalte Tastatur korrekt wieder ein...
		    		callback.setUserInput(false);
                	
		    		// Checked once per round. The inner loop checks again after each id, so a stop
		    		// takes effect after at most one request rather than a full round.
		    		while (! datalistStopping && myGeneration == datalistGeneration.get()) {
		    			EOBDValue[] values = null;
		    			// With a callback present, ids are read one at a time so a stop can be
		    			// noticed between requests. The single getValues call for all ids is used
		    			// only when callback is null.
		    			if (callback != null) {
		    				boolean aborting = false;
			    			Vector v = new Vector();
				    		
				    		for (int i=0; i<datalist_nrs.length; i++) {
								// One id can return several values, each with its own ECU number
								// for the second column, and all of them are kept.
								EOBDValue[] value = bufferedService1.getValue(datalist_nrs[i], false, true);
				    			for (int j=0; j<value.length; j++) {
				    				v.add(value[j]);
				    			}
				    			if (datalistStopping || myGeneration != datalistGeneration.get()) {
				    				aborting = true;
				    				break;
				    			}
				    		}
				    		// Returning skips the callback and the sleep, but the finally still
				    		// clears datalistRunning and reports onEOBDDatalistsStopped.
				    		if (aborting) return;
	
				    		values = new EOBDValue[v.size()];
				    		
				    		for (int i=0; i<v.size(); i++) {
				    			values[i] = (EOBDValue)v.elementAt(i);
				    		}
		    			}
		    			else {
							values =  bufferedService1.getValues(datalist_nrs, false, true);
		    			}
						
						// A null batch is retried after two seconds without sending anything to
						// the front end.
						if(values==null) {
			    			try {
			    				Thread.sleep(2000);
			    			}
			    			catch(Exception ex) {}
	
	
							continue;
						}
			
					    // Ten slots beyond the value count are allocated and offset stays 0. The
					    // array sent to the front end therefore ends with ten null entries, which
					    // receivers must skip.
					    SerialDataList[] dataLists=new SerialDataList[values.length+10];
					    
					    int offset = 0;
						for(int i=0;i<values.length;i++) {
							
							String min_str = "---";
							String max_str = "---";

							try {
								// Only these numeric value classes get min and max tracking. Any
								// other value shows --- in both columns.
								if (values[i] instanceof EOBDValueTemperature
                                        || values[i] instanceof EOBDValuePercent
                                        || values[i] instanceof EOBDValueDegree
                                        || values[i] instanceof EOBDValueNumber
                                        || values[i] instanceof EOBDValuePressure
                                        || values[i] instanceof EOBDValueRpm
                                        || values[i] instanceof EOBDValueAirFlow
                                        || values[i] instanceof EOBDValueRatio
                                        || values[i] instanceof EOBDValueSensorCurrent
                                        || values[i] instanceof EOBDValueSensorVoltage
                                        || values[i] instanceof EOBDValueSpeed
                                        || values[i] instanceof EOBDValueTorque
                                        || values[i] instanceof EOBDValueVolumeRate
                                        || values[i] instanceof EOBDValueConcentration
                                        || values[i] instanceof EOBDValueMassConcentration) {
									
									// Tools.getDouble parses the reading, and an id with no stored
									// extreme uses the reading itself, so the first reading
									// becomes both min and max. Example: stored min 800 and max
									// 900 with a reading of 750 make min 750, while max stays 900
									// and is still shown. Readings of [ERR] or [NULL] never become
									// an extreme.
									double new_val = Tools.getDouble(values[i].getValue());
									double old_min = (min[values[i].getId()] == null ? new_val : Tools.getDouble(min[values[i].getId()]));
									double old_max = (max[values[i].getId()] == null ? new_val : Tools.getDouble(max[values[i].getId()]));
	
									if (new_val <= old_min && ! "[ERR]".equals(values[i].getValue()) && ! "[NULL]".equals(values[i].getValue())) {
	
										min_str = min[values[i].getId()] = values[i].getValue();
									}
									else if (min[values[i].getId()] != null && ! "null".equals(min[values[i].getId()])) {
	
										// Reached when the reading is not a new minimum. A stored
										// text equal to null is treated as absent and leaves ---
										// in the column.
										min_str = min[values[i].getId()];
									}
									if (new_val >= old_max && ! "[ERR]".equals(values[i].getValue()) && ! "[NULL]".equals(values[i].getValue())) {
	
										max_str = max[values[i].getId()] = values[i].getValue();
									}
									else if (max[values[i].getId()] != null && ! "null".equals(max[values[i].getId()])) {
	
										max_str = max[values[i].getId()];
									}
								}
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
	
							// Values whose id was not requested have no entry here and show ? for
							// every name part. names[2] expects the name@hex@description form
							// built by createEmptyValue.
							EOBDValue datalistValue = (EOBDValue)datalistValues.get("" + values[i].getId());
							
							String[] names = null;
							if (datalistValue != null) {
								names = Tools.getStringArray(datalistValue.getName(), "@");
							}
							else {
								names = new String[]{"?", "?", "?"};
							}
											
							// The second column joins the ECU and function numbers in toHex2 form.
							// For example, ECU 16 with function 5 shows as $10 $05.
							SerialDataList dl = new SerialDataList(
                                    new ResourceIdentifier(0, values[i].getName()), 
                                    new ResourceIdentifier(0, toHex2(values[i].getEcu()) + " " + toHex2(values[i].getFnNo())), 
                                    new ResourceIdentifier(0, names[2]),
                                    min_str, 
                                    values[i].getValue(), 
                                    max_str,
                                    new ResourceIdentifier(0, values[i].getUnit()), 
                                    new ResourceIdentifier(0, ""),
                                    0,
                                    0);
                            dl.setEcu(values[i].getEcu());
							dataLists[i + offset] = dl;
						}
						
						// schick Datenlistenwerte an das Frontend
						callback.onDatalistValues(dataLists);
			
						try {
							// Pause of 300 ms between rounds.
							Thread.sleep(300);
						}
						catch(Exception ex) {}
			    	}
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		// Any exception ends the loop for good. The finally clears datalistRunning, so
		    		// a waiting stop call returns early.
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		ex.printStackTrace();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
		    		datalistRunning = false;
		    		// Sent on every exit path: a normal stop, an abort inside a round, or an
		    		// error.
		    		if (callback != null) callback.onEOBDDatalistsStopped();
                    // schalte Tastatur korrekt wieder ein...
		    		callback.setUserInput(false);
		    	}
			}
		};
		// Kept only for forceStopDatalists.
		dataListThread = t;
		t.start();
    }
    
    
    //[UserInput]
    public void stopDatalists() {
    	// Waits at most two seconds for a running loop to end.
    	stopDatalists(2000);
    }
    
    
    //[UserInput]
    public void stopDatalists(int timeout) {
    	final int _timeout = timeout;
    	// Incrementing first invalidates every loop that captured an older generation, whichever
    	// instance started it, before the flag is raised.
    	datalistGeneration.incrementAndGet();
    	
    	datalistStopping = true;
    	
    	try {
	    	// The wait runs on a helper thread that the caller joins, polling datalistRunning
	    	// every 100 ms. The call blocks for up to the timeout and returns at once when no loop
	    	// runs.
	    	Thread t = new Thread() {
	    		public void run() {
	    			if (datalistRunning == true) {
		    			long timeMillis = System.currentTimeMillis();
		    			while (datalistRunning == true && timeMillis + _timeout > System.currentTimeMillis()) {
		    				try {
		    					sleep(100);
		    				}  
		    				catch (Exception ex) {}
		    			}
	    			}
	    		}
	    	};
	    	t.start();
	    	t.join();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	// Cleared even when the wait timed out. A loop still running then ends at its next
    	// generation check and is not interrupted here.
    	datalists = null;
    	datalistStopping = false;
    }
    
    
    /**
     * Raises the stop signals, then polls every 500 ms. After more than 20 polls, roughly ten
     * seconds, it stops the last displayDatalists thread, drops the reference and clears
     * datalistRunning itself so the wait ends. onEOBDDatalistsStopped is sent in the finally in
     * every case.
     */
    public void forceStopDatalists() {
    	try {

    		int tries = 20;
            int currentTry = 0;

    		debugMessage("Stopping datalists");
	        
			datalistStopping = true;
			datalistGeneration.incrementAndGet();
	    	// Exceptions inside an iteration are swallowed, so a failure in the stop or the sleep
	    	// simply leads to another poll.
	    	while (datalistRunning) {
		    	try {
	                currentTry ++;
                    debugMessage(".");
		    		Thread.sleep(500);
	                if (currentTry > tries) {
                        debugMessage("Forcing an end of datalists.");
						            
	                    try {
	                        // Datalist-Thread Stoppen
	                    	dataListThread.stop();

	                    } catch (Exception exx) {
                           debugMessage(exx.getMessage());
	                    }
                        Thread.sleep(100);

	                    try {
                           dataListThread = null;
	                    } catch (Exception exx) {
                           debugMessage(exx.getMessage()); 
	                    }
		            	        
	                    datalistRunning = false;
	                }
		    	} catch (Exception ex) {
		    	}
	    	} // end while
	    	
	    	datalists = null;
	    	datalistStopping = false;
	    	datalistRunning = false;

    	} finally {
	    	if (callback != null) callback.onEOBDDatalistsStopped();
		}
    }
    

    /**
     * Up to four values chosen for graph slots. addDatalistGraphs stores slot pos at index pos -
     * 1, and a null slot is skipped.
     */
    private EOBDValue[] datalists2 = new EOBDValue[4];
    
    /**
     * Latest reading for each slot, rebuilt every round. A slot is null when it is empty or when
     * no returned value matched its ECU.
     */
    private SerialDataList[] datalists3 = new SerialDataList[4];
    
    /**
     * Lowered while the graph thread reads the slots, so addDatalistGraphs waits instead of
     * changing a slot mid-round.
     */
    private boolean allowAddGraphDatalist = true;
    
    /**
     * Graph loop: each round reads every filled slot and keeps the value from that slot's own ECU.
     * Each non-null reading goes to onDataGraphValue with its slot index, followed by a 50 ms
     * pause, or 250 ms while all slots are empty. The generation is checked only at the start of
     * each round, not between slot reads.
     */
    public void startDatalistGraphs() {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	// Read after the stop call has incremented the counter, so only a later stop ends this
    	// loop.
    	final int myGeneration = datalistGeneration.get();

    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		datalistRunning = true;
		    		
                    // schalte Tastatur korrekt wieder ein...
		    		callback.setUserInput(false);
                	
		    		while (! datalistStopping) {
		    			
		    			if (myGeneration != datalistGeneration.get()) break;
		    			// Neue Werte zwischenspeichern und dann erst senden...
		    			allowAddGraphDatalist = false;
		    			
		    			// With no slot filled, the loop idles and allows slot changes during the
		    			// sleep.
		    			if (datalists2[0] == null && datalists2[1] == null && datalists2[2] == null && datalists2[3] == null) {
		    				try {
		    					allowAddGraphDatalist = true;
		    					Thread.sleep(250);
		    				}  
		    				catch (Exception ex) {}

		    				continue;
		    			}
		    			
		    			for (int i=0; i<datalists2.length; i++) {
		    				if (datalists2[i] != null) {
		    					logCalledFunctions.put("[GET EOBD GRAPH DATALIST] [" + datalists2[i].getId() + "]", "");
								// Each filled slot makes its own getValues call with a one-element
								// id array.
								EOBDValue[] data_value = bufferedService1.getValues(new int[]{datalists2[i].getId()}, false, true);
								datalists3[i] = null;
								
								// nur den Wert des passenden Steuergeraets uebernehmen
								for (int j=0; j<data_value.length; j++) {
									// When several ECUs answer for the id, only the one stored
									// with the slot is kept. When none matches, the slot sends
									// nothing this round.
									if (data_value[j].getEcu() == datalists2[i].getEcu()) {
										datalists3[i] = new SerialDataList(
                                                new ResourceIdentifier(0, data_value[j].getName()),
                                                data_value[j].getValue(),
                                                new ResourceIdentifier(0, data_value[j].getUnit()),
                                                new ResourceIdentifier(0, ""),
                                                0, 
                                                0);
										
										break;
									}
								}
		    				}
		    				else {
		    					datalists3[i] = null;
		    				}
		    			}
		    			
		    			allowAddGraphDatalist = true;
		    			
		    			// Slot changes are allowed again before sending. onDataGraphValue receives
		    			// the zero-based index, one less than the pos given to addDatalistGraphs.
		    			for (int i=0; i<datalists3.length; i++) {
		    				if (datalists3[i] != null) {
								// schick Daten an Graphen
								callback.onDataGraphValue(i, datalists3[i]);
		    				}
		    			}
			
						try {
							Thread.sleep(50);
						}
						catch(Exception ex) {}
			    	}
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		// The flag is restored in each handler and again in the finally, so a caller
		    		// waiting in addDatalistGraphs is released after the loop ends.
		    		allowAddGraphDatalist = true;
		    		ex.printStackTrace();
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		allowAddGraphDatalist = true;
		    		ex.printStackTrace();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
		    		allowAddGraphDatalist = true;
		    		datalistRunning = false;
		    		if (callback != null) callback.onEOBDDatalistsStopped();
                    // schalte Tastatur korrekt wieder ein...
		    		callback.setUserInput(false);
		    	}
			}
		};
		t.start();
    }
    
    //[UserInput]
    public void addDatalistGraphs(EOBDValue datalist, int pos) {
    	// Blocks the caller in 50 ms steps while a round is in progress. pos must be 1 to 4,
    	// otherwise the array index throws, and passing null empties the slot.
    	if (! allowAddGraphDatalist) {
    		while (! allowAddGraphDatalist) {
                try {
                    Thread.sleep(50);
                }
                catch(Exception ex) {}
    		}
    	}
    	datalists2[pos - 1] = datalist;
    }
    
    //[UserInput]
    public void getOxygenSensors() {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    	// Builds a bank-by-sensor presence grid from service 5. If the normal static read fails or
    	// finds no sensor, readStaticVarsAlternative is tried and its grid replaces the first. The
    	// grid is null if both reads fail before allocating it. Example: 2 banks, 2 sensors,
    	// present at (0,0) and (1,1) gives [[true,false],[false,true]].
    	Thread t = new Thread() {
			public void run() {
		    	try {
		    		boolean[][] sensor_available = null;
					boolean sensor_found = false;
					
			    	try {
			    		callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);

			    		logCalledFunctions.put("[GET EOBD OXYGEN SENSOR]", "");

			    		bufferedService5.readStaticVars();
			    		int num_banks = bufferedService5.getNumberOfBanks();
			    		int num_sensors = bufferedService5.getMaxNumberOfSensorsInBank();
			    		
			    		debugMessage("oxygen sensors: banks=" + num_banks + ", sensors=" + num_sensors);
			    		sensor_available = new boolean[num_banks][num_sensors];
			    		for (int i=0; i<num_banks; i++) {
				    		
				    		for (int j=0; j<num_sensors; j++) {
				    			
				    			if (bufferedService5.getSensorPresent(i, j) == true) {
				    				sensor_available[i][j] = true;
				    				// Only the first pass sets sensor_found, and the second pass
				    				// runs only while it is false.
				    				sensor_found = true;
						    		debugMessage("oxygen sensor " + (i + 1) + ", " + (j + 1) + " found");
				    			}
				    		}
			    		}
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: " + ex.getLocalizedMessage());
			    	}

			    	try {
				    	if (sensor_found == false) {
				    		bufferedService5.readStaticVarsAlternative();
				    		int num_banks = bufferedService5.getNumberOfBanks();
				    		int num_sensors = bufferedService5.getMaxNumberOfSensorsInBank();
				    		
				    		debugMessage("oxygen sensors: banks=" + num_banks + ", sensors=" + num_sensors);
				    		sensor_available = new boolean[num_banks][num_sensors];
				    		for (int i=0; i<num_banks; i++) {
					    		
					    		for (int j=0; j<num_sensors; j++) {
					    			
					    			if (bufferedService5.getSensorPresent(i, j) == true) {
					    				sensor_available[i][j] = true;
							    		debugMessage("oxygen sensor " + (i + 1) + ", " + (j + 1) + " found");
					    			}
					    		}
				    		}
				    	}
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
			    		debugMessage("exception: " + ex.getLocalizedMessage());
			    	}

			    	// Sent before the dialog closes, whatever the grid holds, including null.
			    	callback.onGetOxygenSensors(sensor_available);

                    // Dialog schliessen
            		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
            		callback.hideDialog();
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
            		callback.hideDialog();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    
    }
    
    //[UserInput]
    public void getOxygenSensorData(int bank, int sensor) {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();

		final int _bank = bank;
		final int _sensor = sensor;
    	    	
    	// bank and sensor are passed unchanged to getValuesForSensor. A communication error or
    	// illegal parameter leaves sensor_data null, and null is still passed to
    	// onGetOxygenSensorData.
    	Thread t = new Thread() {
    		public void run() {
    	    	EOBDValueOxygenSensorTest[] sensor_data = null;
		    	try {
		    		  
		    		// zeige Wartefenster an
					callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD OXYGEN SENSOR DATA] [" + _bank + "] [" + _sensor + "]", "");

					try {
						sensor_data = bufferedService5.getValuesForSensor(_bank, _sensor, false);
						debugMessage("sensor_data.lenght:" + sensor_data.length);
					} catch (EOBDExceptionCommunicationError e) {
						debugMessage("error getting oxygen sensor information (CommunicationError): " + e.getMessage());
						e.printStackTrace();
					} catch (EOBDExceptionIllegalParameter e) {
						debugMessage("error getting oxygen sensor information (IllegalParameter): " + e.getMessage());
						e.printStackTrace();
					}
			    	
					callback.onGetOxygenSensorData(sensor_data);

					// Dialog schliessen
                    callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
                    callback.hideDialog();
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		ex.printStackTrace();
                    callback.hideDialog();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
    		}
    	};
		
    	t.start();

    }
    
    //[UserInput]
    public void getMonitors() {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
		
		// monitors_available stays null when the service 6 static read fails with a communication
		// error. The front end then receives null rather than a status.
		Thread t = new Thread() {
			public void run() {
		    	try {
		    		  
		    		callback.updateDialog(false, false, 50005, null, null, null, null, null, 0,0);

		    		logCalledFunctions.put("[GET EOBD MONITORS]", "");

		    		int[] monitors_available = null;
			    	try {
			    		bufferedService6.readStaticVars();
			    		monitors_available = bufferedService6.getSupportedTids();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}			    	
			    	
					callback.onGetMonitors(monitors_available);

			    	callback.hideDialog();
		    		
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		callback.hideDialog();
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		callback.hideDialog();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
			}
		};
		
		t.start();
    
    }
    

    
    //[UserInput]
    public void getMonitorData(int monitor_tid) {
		// schalte die Tastatur fuer die Dauer der Infoanfrage ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
    	
    
		final int _monitor_tid = monitor_tid;
    	
    	// A communication error or illegal parameter leaves monitor_data null. It is delivered as
    	// null, and only lost communication or other exceptions produce a status.
    	Thread t = new Thread() {
    		public void run() {
		    	EOBDValueSensorTest[] monitor_data = null;
		    	try {

		    		// zeige Wartefenster an
					callback.updateDialog(false, false, 50005, null, null, null, null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD MONITOR DATA] [" + _monitor_tid + "]", "");

					try {
						monitor_data = bufferedService6.getValuesForTid(_monitor_tid, true);
					} catch (EOBDExceptionCommunicationError e) {
						debugMessage("error getting monitor information (CommunicationError): " + e.getMessage());
					} catch (EOBDExceptionIllegalParameter e) {
						debugMessage("error getting monitor information (IllegalParameter): " + e.getMessage());
					}
			    	
					callback.onGetMonitorData(monitor_data);

					// Dialog schliessen
                    callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
		    		ex.printStackTrace();
                    callback.hideDialog();
		    		callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
		    		ex.printStackTrace();
	                callback.hideDialog();
		    		callback.onCommunicationStatus(1);
		    	}
		    	finally {
			    	// setze Tastaturabschaltung wieder zurueck
					callback.setUserInput(false);
		    	}
    		}
    	};
		
    	t.start();
    }
    
    
    /**
     * This and the following Runnable-based requests stop data lists but never lock or unlock user
     * input. When callback is null they return without any callback.
     */
    public void getSupportedECUCheck() {
    	stopDatalists();
    	    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
    		        callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD SUPPORTED ECU CHECK]", "");

					EOBDResultBooleanArray[] result1=null;

			    	try {
						// A communication error leaves result1 null, and null is then delivered to
						// onSupportedEcuCheck.
						result1 = eobdInterface.getSupportedService08Functions();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onSupportedEcuCheck(result1);
    	    		
		    		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }

    
    /**
     * Each distinct id adds its own tag to the communication log.
     */
    public void getECUCheckResults(int id) {
    	stopDatalists();
    	
		final int _id = id;
    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD ECU CHECK RESULTS] [" + _id, "");

					EOBDAnswer[] result1=null;

			    	try {
						result1 = eobdInterface.getEcuCheckResults(_id);
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onGetEcuCheck(result1);

					callback.hideDialog();
			    	
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
	                callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
		            callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }
    
    
    /**
     * Reads the VIN, calibration ids and calibration verification numbers, each only when the
     * support answer allows it. Multi-part answers are merged into one text per ECU, and all three
     * go to onVehicleInformation, any of them possibly null.
     */
    public void getVehicleInformation() {
    	stopDatalists();
		
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);
		    		
		    		logCalledFunctions.put("[GET EOBD SUPPORTED VEHICLE INFORMATION]", "");
		    		
					EOBDResultBooleanArray[] result00=null;
					try {
						result00 = eobdInterface.getSupportedService09Functions();
					} catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
					}

		    		boolean isCan = eobdInterface.isCan();
					boolean supportsInfotype02 = false;
					boolean supportsInfotype04 = false;
			    	boolean supportsInfotype06 = false;
			    	boolean tryAnyway = false;
					
			    	EOBDResultString result02 = null;
					EOBDResultString[] result04 = null;
					EOBDResultString[] result06 = null;
					
					if (result00 != null) {
						for (int i=0; i<result00.length; i++) {
							// On CAN a single support flag per info type is enough. Otherwise both
							// the odd and the even flag must be set, for example value[1] and
							// value[2] for the VIN. The flags are ORed across all answering ECUs.
							if (isCan == true) {
								supportsInfotype02 = supportsInfotype02 || result00[i].value[2]; // VIN
								supportsInfotype04 = supportsInfotype04 || result00[i].value[4]; // Calibration IDs
								supportsInfotype06 = supportsInfotype06 || result00[i].value[6]; // Calibration Verification Number
							}
							else {
								supportsInfotype02 = supportsInfotype02 || (result00[i].value[1] && result00[i].value[2]); // VIN
								supportsInfotype04 = supportsInfotype04 || (result00[i].value[3] && result00[i].value[4]); // Calibration IDs
								supportsInfotype06 = supportsInfotype06 || (result00[i].value[5] && result00[i].value[6]); // Calibration Verification Number
							}
						}
					}
					else if (isCan != true) {
						// ohne Antrag auf 0900 trotzdem versuchen, die Angaben zu lesen...
						tryAnyway = true; 
					}
		
					// Without a support answer, non-CAN connections still try all three reads. On
					// CAN nothing is read and all three results stay null.
					if (supportsInfotype02 || tryAnyway) {
		    			try {
			    			result02 = eobdInterface.getVehicleIdentificationNumber();
		    			}
				    	catch (EOBDExceptionCommunicationError ex) {
							debugMessage("exception: "  + ex.getLocalizedMessage());
				    	}
					}
					
					if (supportsInfotype04 || tryAnyway) {
						try {
					    	EOBDResultString[] result04tmp = eobdInterface.getCalibrationIdentifications();

				    		int len = result04tmp.length;
				    		
				    		
				    		int ecu = -1;

				    		int ecuCount = 0;

				    		// The first pass counts ECU changes and the second starts a new entry
				    		// at each change, appending later parts to it. Example: parts from
				    		// ECUs 16, 16, 24 give two entries, the first holding both strings
				    		// joined. Order 16, 24, 16 gives three entries.
				    		for (int i=0; i<len; i++) {
				    			
				    			if (ecu != result04tmp[i].ecu) {
				    				ecu = result04tmp[i].ecu;
				    				ecuCount ++;
				    			}
				    		}
				    		
				    		result04 = new EOBDResultString[ecuCount];

				    		ecu = -1;

				    		int j = -1;
				    		
				    		for (int i=0; i<len; i++) {
				    			
				    			if (ecu != result04tmp[i].ecu) {
				    				ecu = result04tmp[i].ecu;
				    				j++;
				    				result04[j] = new EOBDResultString(result04tmp[i], result04tmp[i].value);
				    			}
				    			else {
					    			result04[j].value = result04[j].value + result04tmp[i].value;				    				
				    			}
				    		}
				    		
						}
				    	catch (EOBDExceptionCommunicationError ex) {
							debugMessage("exception: "  + ex.getLocalizedMessage());
				    	}
					}
					
					if (supportsInfotype06 || tryAnyway) {
						try {
					    	EOBDResultInt[] result06tmp = eobdInterface.getCalibrationVerificationNumbers();

				    		int len = result06tmp.length;
				    		
				    		
				    		int ecu = -1;

				    		int ecuCount = 0;

				    		for (int i=0; i<len; i++) {
				    			
				    			if (ecu != result06tmp[i].ecu) {
				    				ecu = result06tmp[i].ecu;
				    				ecuCount ++;
				    			}
				    		}
				    		
				    		result06 = new EOBDResultString[ecuCount];

				    		ecu = -1;

				    		int j = -1;
				    		
				    		for (int i=0; i<len; i++) {
				    			
				    			if (ecu != result06tmp[i].ecu) {
				    				ecu = result06tmp[i].ecu;
				    				j++;
				    				// Verification numbers become text through
				    				// AdpTools.intToHex(value, 8) and are merged per ECU the same
				    				// way. The front end therefore receives strings, not ints.
				    				result06[j] = new EOBDResultString(result06tmp[i], AdpTools.intToHex(result06tmp[i].value, 8));
				    			}
				    			else {
					    			result06[j].value = result06[j].value + AdpTools.intToHex(result06tmp[i].value, 8);				    				
				    			}
				    		}
						}
				    	catch (EOBDExceptionCommunicationError ex) {
							debugMessage("exception: "  + ex.getLocalizedMessage());
				    	}
					}
					
					callback.onVehicleInformation(result02, result04, result06);

					callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
		            callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
		            callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }
    
    /**
     * Uses the same log tag as getVehicleInformation, so the communication log shows one entry for
     * either request.
     */
    public void getSupportedVehicleInformation() {
    	stopDatalists();
    	    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD SUPPORTED VEHICLE INFORMATION]", "");

					EOBDResultBooleanArray[] result1=null;

			    	try {
						result1 = eobdInterface.getSupportedService09Functions();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onSupportedVehicleInformation(result1);
    	    		
		    		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }
    
    /**
     * Hides the dialog before delivering the result. A communication error delivers null.
     */
    public void getVehicleIdentificationNumber() {
    	stopDatalists();
    	    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD VEHICLE IDENTIFICATION NUMBER]", "");

					EOBDResultString result1 = null;

			    	try {
						result1 = eobdInterface.getVehicleIdentificationNumber();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}

					callback.hideDialog();
					
					callback.onVehicleIdentificationNumber(result1);
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }
    
    /**
     * Passes the raw per-part answers without the per-ECU merging done in getVehicleInformation.
     */
    public void getCalibrationIdentifications() {
    	stopDatalists();
    	    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD CALIBRATION IDENTIFICATION]", "");

					EOBDResultString[] result1=null;

			    	try {
						result1 = eobdInterface.getCalibrationIdentifications();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onCalibrationIdentifications(result1);
    	    		
		    		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }

    /**
     * Delivers the raw EOBDResultInt array, whereas getVehicleInformation converts these numbers
     * to hex text.
     */
    public void getCalibrationVerificationNumbers() {
    	stopDatalists();
		
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD CALIBRATION IDENTIFICATION NUMBERS]", "");

					EOBDResultInt[] result1=null;

			    	try {
						result1 = eobdInterface.getCalibrationVerificationNumbers();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onCalibrationVerificationNumbers(result1);
    	    		
		    		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }

    /**
     * A communication error delivers null, a lost connection reports status 3 and any other
     * failure reports 1.
     */
    public void getInUsePerformanceTracking() {
    	stopDatalists();
    	    	
    	Runnable r = new Runnable() {
			public void run() {
		    	try {
		    		if (callback == null) {
		    			return;
		    		}
		    		
		    		callback.updateDialog(false, false, 50005, null, null, null,null, null, 0, 0);

		    		logCalledFunctions.put("[GET EOBD IN-USE PERFORMANCE TRACKING]", "");

					EOBDResultPerformanceTracking[] result1=null;

			    	try {
						result1 = eobdInterface.getInUsePerformanceTracking();
			    	}
			    	catch (EOBDExceptionCommunicationError ex) {
						debugMessage("exception: "  + ex.getLocalizedMessage());
			    	}
					
					callback.onInUsePerformanceTracking(result1);
    	    		
		    		callback.hideDialog();
		    	}
		    	catch(EOBDExceptionCommunicationLost ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(3);
		    	}
		    	catch(Exception ex) {
					callback.hideDialog();
					callback.onCommunicationStatus(1);
		    	}
			}
		};
    	
    	Thread t = new Thread(r);
    	
    	t.start();

    }
    
    // wandelt int in Hex String um
    private String toHex2(int i) {
		// Always yields $ plus two lowercase hex digits. One digit gets a leading 0 (5 gives $05),
		// two digits stay (171 gives $ab), and longer results keep their first two (0x7E8 gives
		// $7e, -1 gives $ff).
		String hex = Integer.toHexString(i);
        if (hex.length() == 2) {
        	return new StringBuilder("$").append(hex).toString();
        }
        else if (hex.length() == 1) {
        	return new StringBuilder("$0").append(hex).toString();
        }
       	return new StringBuilder("$").append(hex.substring(0, 2)).toString();
	}
	
	// CarInterfaceCallback
	public void debugMessage(String debugMessageStr) {
		// Prints only when the debug property was 1 at construction.
		if (debugMessage) {
			System.out.println(".debug.EOBDAbstraction... " + debugMessageStr);
		}
	}

	/**
	 * Lookup and resource queries from the EOBD interface always get null or false from this
	 * class.
	 */
	public String getResource(int resource_id) {
		return null;
	}
	
	public LookupTable getLookupTable(String table) {
		return null;
	}
	
	public String getConfirm(String table, String code) {
		return null;
	}
	
	public boolean checkIfSerialNumberIsSpecialCase(String sn) {
		return false;
	}
	 
	/**
	 * Input-lock requests from the EOBD interface go straight to the front end, the same lock the
	 * request threads use.
	 */
	public void setUserInput(boolean disabled) {
		callback.setUserInput(disabled);
	}
	

	/**
	 * Output is a #[FUNCTIONS] header, one # line per logged tag and a closing # line, followed by
	 * the interface's own log. With no tags, only the interface log is returned.
	 */
	public String getCommunicationLog() {
		StringBuffer buffer = new StringBuffer();
		
		if (logCalledFunctions.size() > 0) {
			buffer.append("\n");
			buffer.append("#[FUNCTIONS]\n");
	    	Enumeration keys = logCalledFunctions.keys();
	    	while (keys.hasMoreElements()) {
	    		buffer.append("#  " + keys.nextElement().toString() + "\n");
	    	}
			buffer.append("#\n");
		}
		
		// Read once into a local, so a concurrent close that nulls the field cannot slip in
		// between the null check and the call.
		EOBDInterface currentInterface = eobdInterface;
		return buffer.toString() + (currentInterface != null ? currentInterface.getCommunicationLog() : "");
	}

	
	/**
	 * Before any open the interface is null. The exception is printed and the data is ignored.
	 */
	public void setSimulationData(String data) {
		try {
			eobdInterface.setSimulationData(data);
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * This and the following dialog and progress methods forward unchanged to the front-end
	 * callback. The EOBD interface thus drives the same dialogs as this class does.
	 */
	public void hideDialog() {
		callback.hideDialog();
    }
	public InputResult requestDialogStatus() {
		return callback.requestDialogStatus();
	    }
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.showDialog(block, closeAfterUserAction, wizard_id, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
  	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String title, int image_id, String message, Input object, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
  		return callback.showDialog(block, closeAfterUserAction, title, image_id, message, object, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
  	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, Input input, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
  		return callback.showDialog(block, closeAfterUserAction, html, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.updateDialog(block, closeAfterUserAction, wizard_id, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
  	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String title, int image_id, String message, Input object, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
  		return callback.updateDialog(block, closeAfterUserAction, title, image_id, message, object, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
  	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String html, Input input, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
  		return callback.updateDialog(block, closeAfterUserAction, html, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
    }
  	public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title, String dlgTxt, int image_id, String[][] matrix, boolean firstRowIsHeader, Input object, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
	    callback.showMatrixDialog(block, closeAfterUserAction, title, dlgTxt, image_id, matrix, firstRowIsHeader, object, btn1, btn2, btn3, btn4, defaultButton, helpId);
	    }
	public void automaticButtonClickAtProgressBarMax(boolean enabled, int buttonNumber) {
		callback.automaticButtonClickAtProgressBarMax(enabled, buttonNumber);
	}
	public void showAirCalibrationDialog(boolean block, boolean closeAfterUserAction, String title, int image_id, String message, String[] axles, Input object, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		callback.showAirCalibrationDialog(block, closeAfterUserAction, title, image_id, message, axles, object, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	public void showGaugesCalibrationDialog(boolean block, boolean closeAfterUserAction, String title, int image_id, String message, Input object, Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		callback.showGaugesCalibrationDialog(block, closeAfterUserAction, title, image_id, message, object, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	public void updateDialogProgressBar(int value) {
	    callback.updateDialogProgressBar(value);
	    }
	public void updateDialogProgressBar(Input progressBar) {
	    callback.updateDialogProgressBar(progressBar);
	    }
	public void updateDialogButtons(Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton) {
	    callback.updateDialogButtons(btn1, btn2, btn3, btn4, defaultButton);
	    }
	public void updateDialogButton(int btnNr, Button button, int defaultButton) {
	    callback.updateDialogButton(btnNr, button, defaultButton);
	    }
  	public void updateDialogTitle(String title) {
  		callback.updateDialogTitle(title);
	    }
    public void updateDialogMessage(String message) {
    	callback.updateDialogMessage(message);
	    }
    public void stepProgressBar() {
    	callback.stepProgressBar();
	    }
    public void setProgressBar(int step, int min, int max) {
    	callback.setProgressBar(step, min, max);
	    }
    public void startProgressBar(int interval, int step, int min, int max) {
    	callback.startProgressBar(interval, step, min, max);
	    }
    public void stopProgressBar() {
    	callback.stopProgressBar();
	    }
    
	/**
	 * Two-argument debug messages are dropped, unlike the one-argument form above.
	 */
	public void debugMessage(String message, int loglevel) {
	}

	@Override
	public String getLabelText(String label) {
		return null;
	}
	
	@Override
	public LookupCode[] getLookupOBDCodes(String obd_desc_id, String[] values) {
		return null;
	}

	public String[] getVehicleSelection() {
		return null;
	}
	public String showOpenFileDialog(String title, String initialDirectory, String filter, String extension, boolean addExtension) {
		return null;
	}
	public String showSaveFileDialog(String title, String initialDirectory, String filename, String filter, String extension, boolean addExtension) {
		return null;
	}
	/**
	 * Hooks unrelated to EOBD do nothing here.
	 */
	@Override
	public void onActivatedVAGComponent(boolean end, Code values, boolean newComponent, int buttonType) {
	}
	@Override
	public void onDeactivatedComponent() {
	}
	@Override
	public void receiveOscData(int syncPoint, int channel, int[] oscData) {
	}
	@Override
	public void showTrailerConfigurationDialog(TrailerConfigurationDialog dialog) {
	}

	@Override
	public int getInstalledHardwareType() {
		// Derived from the device number given to the constructor.
		return deviceIdToHwType(deviceID);
	}

	private int deviceID = 0;

	@Override
	public void onBatteryStatus(int status, double voltage) {
		// Battery reports from the interface pass straight to the front end.
		callback.onBatteryStatus(status, voltage);
	}

	/**
	 * Maps device numbers to hardware types in fixed groups. 124 gives 1, 186 and 187 give 2, 200
	 * to 202 and 900 give 3, 301 and 800 give 4, 203 and 204 give 5, and any other number gives 0.
	 */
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
		default:
			return 0;
		}
	}



	//[UserInput]
	public void scanEOBD(final SerialPortInfo [] commPorts, final boolean _showDialog, final EOBDHardware _driver, final boolean eraseFaultcodes, final boolean ignoreErrors, final boolean readVIN) {
		
		// schalte die Tastatur fuer die Dauer des Verbindungsaufbaus ab
		callback.setUserInput(true);
		
		// stoppe Datenlisten
    	stopDatalists();
		
		// supportedDatalists wird durch open neu gefuellt...
		supportedDatalists = null;
		
		// The scan opens a fresh connection, optionally erases fault codes, reads both fault-code
		// kinds and optionally the VIN, then closes the connection and reports everything in one
		// onEOBDScanResult. It neither rebuilds the buffered services nor stores the ports, and no
		// connection remains open afterwards.
		final EobdInterfaceAC ui_callback = this;
		
		final boolean _readVIN = readVIN;

		usedEobdDriver = _driver;

		final boolean _eraseFaultcodes = eraseFaultcodes;

		
		Thread t = new Thread() {
			public void run() {
				
				try {
					callback.hideDialog();

					// Fehlercodes werden in einem Array gehalten...
					EOBDResultErrorCode[] permanentFaultCodes = new  EOBDResultErrorCode[0];
					EOBDResultErrorCode[] notPermanentFaultCodes = new  EOBDResultErrorCode[0];
					boolean faultCodesErased = false;
					String protocolName = null;
					String vin = null;
					
					// zeige Fenster an, das auf den Verbindungsaufbau hinweist
					if (_showDialog) {
						// Input 4 reports a failed scan with empty arrays. The finally still runs,
						// closing any existing connection and sending status 6.
						InputResult result = callback.showDialog(true, false, 1, 
								null, null, null, new Button("#next#"), new Button("#cancel#"), 3, 0);
						if (result.input == 4) {
							callback.hideDialog();
							callback.onEOBDScanResult(false, null, new EOBDResultErrorCode[0], new EOBDResultErrorCode[0], null);
							return;
						}
						callback.updateDialog(false, false, 4, null, null, null, null, null, 0, 0);						
					}

					// Interface schliessen
			    	if (eobdInterface!=null) {
                        try {
                            eobdInterface.close();
                        }
                        catch (Exception ex) {
                        	ex.printStackTrace();
                        }
			    		try {
                            eobdInterface.destroy();
			    		}
			    		catch (Exception ex) {
                        	ex.printStackTrace();
			    		}
			    	}
			    		
			    	// Unlike openEOBDCommunication, the two-second pause happens even when no
			    	// interface was open.
			    	eobdInterface = null;
			    	
			    	// Warte damit Interface Verbindung abgebaut wird
					Thread.sleep(2000);

					
					// Interface öffnen
					eobdInterface=new EOBDInterface(_driver,callback);
					
					eobdInterface.create(ui_callback);
					
					eobdInterface.open(commPorts);
			    	
					// A failure in getProtocol is tolerated and the scan continues with
					// protocolName null. Numbers outside 1 to 8 also leave it null.
					try {
						switch (eobdInterface.getProtocol()) {
							case 1:
								protocolName = "ISO 11519-4 SAE J1850";
								break;
							case 2:
								protocolName = "ISO 11519-4 SAE J1850";
								break;
							case 3:
								protocolName = "ISO 9141-2";
								break;
							case 4:
								protocolName = "ISO 14230-4 Keyword 2000";
								break;
							case 5:
								protocolName = "ISO 15765-4 (CAN 11-250)";
								break;
							case 6:
								protocolName = "ISO 15765-4 (CAN 11-500)";
								break;
							case 7:
								protocolName = "ISO 15765-4 (CAN 29-500)";
								break;
							case 8:
								protocolName = "ISO 15765-4 (CAN 29-250)";
								break;
							default:
								break;
						}
					}
					catch (Exception e) {
							protocolName = null;
					}

					// Loesche Fehlercodes
					if (_eraseFaultcodes) {
						// The erase request runs before the reads, so the codes come from after
						// it. Any exception here, a communication error included, sends the scan
						// into the failure result.
						faultCodesErased = eobdInterface.clearDiagnosticInformation();
					}
					else {
						faultCodesErased = false;
					}
										

					// Fehlercodes auslesen
	                try {
		            	permanentFaultCodes = eobdInterface.getErrorCodes();
					} catch (EOBDExceptionCommunicationError ex) {
						debugMessage("getPermanentFaultCodes: " + ex.getMessage());
					}
		            try {
		            	notPermanentFaultCodes = eobdInterface.getErrorCodesForLastDrivingCycle();
					} catch (EOBDExceptionCommunicationError ex) {
						debugMessage("getNotPermanentFaultCodes: " + ex.getMessage());
					}


		            // Fahrzeug Identifizierungsnummer auslesen
					if (_readVIN) {
						try {						
							// vin stays null after a communication error or when VIN reading is
							// off.
							EOBDResultString viNumber = eobdInterface.getVehicleIdentificationNumber();
						vin = viNumber.value;
						} catch (EOBDExceptionCommunicationError ex) {
							debugMessage("exception: "  + ex.getLocalizedMessage());
				    	}
					}

					// Interface schliessen
			    	if (eobdInterface!=null) {
                        // An exception from close or destroy here leads to the failure branch, and
                        // the codes already read are dropped. The finally then tries to close
                        // again, because the field is still set.
                        eobdInterface.close();
                        eobdInterface.destroy();
            			eobdInterface = null;
            			// Warte damit Interface Verbindung abgebaut wird
						try {Thread.sleep(1000);} catch (Exception ex) {}
			    	}

					if (_showDialog) {
						callback.hideDialog();
					}
					
					callback.onEOBDScanResult(true, protocolName, permanentFaultCodes, notPermanentFaultCodes, vin);

				}
				catch(Exception ex) {
					ex.printStackTrace();
					if (_showDialog) {
						callback.hideDialog();
						// The error dialog blocks, so the failure result is sent only after the
						// user confirms it.
						callback.updateDialog(true, true, 3, null, null, null, null, new Button("#OK#"), 4, 0);
					}
					callback.onEOBDScanResult(false, null, new EOBDResultErrorCode[0], new EOBDResultErrorCode[0], null);
				}
			    finally {
			    	// Interface schliessen
			    	try {
				    	if (eobdInterface!=null) {
                            eobdInterface.close();
                            eobdInterface.destroy();
				    		eobdInterface = null;
				    	}
				    	// Status 6 follows success, cancel and failure alike. An exception while
				    	// closing in this block skips it.
				    	callback.onCommunicationStatus(6);
			    	}
			    	catch (Exception ex) {}
			    	

			    	// schalte die Tastatur wieder ein
			    	callback.setUserInput(false);
			    }
			}
		};
		
		t.setName("EobdInterfaceControl.scanEOBD");
		
		t.start();

	}


}

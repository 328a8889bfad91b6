package autocom.eobd.heavyDuty;

import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow4;
import autocom.eobd.heavyDuty.results.EOBDHDResultDTC;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import wow.eobd.EOBDException;
import wow.eobd.EOBDExceptionProtocol;
import wow.eobd.EOBDInterface;

public class EobdInterfaceHD implements CarInterfaceCallback, AdpConstants {
	
	EOBDInterface eobdInterface = null;
	EobdInterfaceHDCallback hdcallback = null;

	public void clearDTCs(int dm) {
		final int _dm = dm;
		Runnable r = new Runnable() {
			public void run() {
				try {
					hdcallback.showDialog(false,
							false, 50005, null, null,
							null, null, null, 0, 0);
					boolean success = true;
					try {
						eobdInterface.clearDTCs(_dm);
					} catch(Exception ex) {
						success = false;
					}
					
					hdcallback.onClearDTCs(success);
					hdcallback.hideDialog();				
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}
	
	/// <summary>
	/// Read DTCs.
	/// </summary>
	private void getDTCs(int dm) {
		final int _dm = dm;
		Runnable r = new Runnable() {
			public void run() {
				try {
					hdcallback.showDialog(false,
							false, 50005, null, null,
							null, null, null, 0, 0);				
					EOBDHDIntRow4[][] values = null;
					EOBDHDResultDTC[] retArr = null;
					try {
						switch(_dm) {
						case 1:
							values = eobdInterface.getDM1();
							break;
						case 2:
							values = eobdInterface.getDM2();
							break;
						case 6:
							values = eobdInterface.getDM6();
							break;
						case 12:
							values = eobdInterface.getDM12();
							break;
						case 23:
							values = eobdInterface.getDM23();
							break;
						default:
							throw new EOBDExceptionProtocol(4, "DM" + _dm + " failed. Unsupported command", "");						
						}
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
				
					if (values == null) {
						hdcallback.onDTCs(_dm, null);
						return;
					}
					
					int count = values.length;
					retArr	= new EOBDHDResultDTC[count];

					// collect data
					String lampstr = "";

					int rslstatus = -1; //rsl
					int milstatus = -1; //mil
					
					int milflash = -1;
					int rslflash = -1; //rsl
					int awlflash = -1; //awl
					int prlflash = -1; //prl

					EOBDHDIntRow4 eOBDIntRow4;
                    for(int i = 0; i < count; i++)
                    {
                        switch (_dm)
                        {
                            case 1:
                            case 2:
                            case 6:
                                eOBDIntRow4 = (EOBDHDIntRow4)values[i][0];

                                rslstatus = eOBDIntRow4.Value1;
                                if (rslstatus == 1)
                                    lampstr = "RSL";
                                else
                                {
                                    int awlstatus = eOBDIntRow4.Value2;
                                    if (awlstatus == 1)
                                        lampstr = "AWL";
                                    else
                                    {
                                        int prlstatus = eOBDIntRow4.Value3;
                                        if (prlstatus == 1)
                                            lampstr = "PRL";
                                        else
                                        {
                                            if (rslstatus == 0 && awlstatus == 0 && prlstatus == 0)
                                                lampstr = "OFF";
                                            else
                                                lampstr = "N/A";
                                        }
                                    }
                                }

                                if (lampstr.equals("OFF") || lampstr.equals("N/A"))
                                    break;

                                eOBDIntRow4 = (EOBDHDIntRow4)values[i][1];

                                rslflash = eOBDIntRow4.Value1;

                                if (rslflash == 1)
                                    lampstr += "**";
                                else if (rslflash == 0)
                                    lampstr += "*";
                                else
                                {
                                    awlflash = eOBDIntRow4.Value2;
                                    if (awlflash == 1)
                                        lampstr += "**";
                                    else if (awlflash == 0)
                                        lampstr += "*";
                                    else
                                    {
                                        prlflash = eOBDIntRow4.Value3;
                                        if (prlflash == 1)
                                            lampstr += "**";
                                        else if (prlflash == 0)
                                            lampstr += "*";
                                    }
                                }
                                break;
                            case 12:
                            case 23:

                                eOBDIntRow4 = (EOBDHDIntRow4)values[i][0];
                                milstatus = eOBDIntRow4.Value0;
                                if (milstatus == 1)
                                {
                                    lampstr = "ON";
                                    eOBDIntRow4 = (EOBDHDIntRow4)values[i][1];

                                    milflash = eOBDIntRow4.Value0;
                                    if (milflash == 1)
                                        lampstr += "**";
                                    else if (milflash == 0)
                                        lampstr += "*";
                                }
                                else if (milstatus == 0)
                                    lampstr = "OFF";
                                else
                                    lampstr = "N/A";
                                break;
                        }

                        retArr[i] = new EOBDHDResultDTC();

                        retArr[i].Lamp = lampstr;

                        eOBDIntRow4 = (EOBDHDIntRow4)values[i][2];

                        retArr[i].ECU = eOBDIntRow4.ECU;
                        retArr[i].SPN = eOBDIntRow4.Value0;                        
                        retArr[i].FMI = eOBDIntRow4.Value1;
                        retArr[i].OC = eOBDIntRow4.Value2;                      
                    }

					hdcallback.onDTCs(_dm, retArr);								
                    hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}
	/// <summary>
	/// Method retrieves array of EEC2 rows. 
	/// </summary>
	public void getEEC2()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getEEC2();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].AcceleratorPedalPosition1 = values[i].Value0;
                            retArr[i].EnginePercentLoadAtCurrentSpeed = values[i].Value1;
                        }
                        hdcallback.onEEC2(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      
	/// <summary>
	/// Method retrieves array of EEC1 rows. 
	/// </summary>
	public void getEEC1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getEEC1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].ActualEnginePercentTorque = values[i].Value0;
                            retArr[i].EngineSpeed = values[i].Value1;
                        }
                        hdcallback.onEEC1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      		
	/// <summary>
    /// Method retrieves array of SCR1 rows. 
    /// </summary>
	public void getSCR1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getSCR1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].AverageCatalystReagentConsumption = values[i].Value0;
                            retArr[i].CommandedCatalystReagentConsumption = values[i].Value1;
                        }
                        hdcallback.onSCR1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}   
	
	/// <summary>
	/// Method retrieves array of IT6 rows. 
	/// </summary>
	public void getIT6()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getIT6();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineActualIgnitionTiming = values[i].Value0;
                        }
                        hdcallback.onIT6(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}      
	
	/// <summary>
	/// Method retrieves array of ET1 rows. 
	/// </summary>
	public void getET1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values =eobdInterface.getET1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineCoolantTemperature = values[i].Value0;
                        }
                        hdcallback.onET1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}    
	
	/// <summary>
	/// Method retrieves array of CCVS rows. 
	/// </summary>
	public void getCCVS()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getCCVS();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].WheelBasedVehicleSpeed = values[i].Value0;
                        }
                        hdcallback.onCCVS(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}   
	

	/// <summary>
	/// Method retrieves array of IC1 rows. 
	/// </summary>
	public void getIC1()
	{
		Runnable r = new Runnable() {
			public void run() {
				try {
                    
					EOBDHDIntRow[] values = null;
					EOBDHDResultRTD[] retArr = null;
					try {
                        values = eobdInterface.getIC1();
					} catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}

                    if (values != null)
                    {
                        retArr = new EOBDHDResultRTD[values.length];

                        for (int i = 0; i < values.length; i++)
                        {
                            retArr[i] = new EOBDHDResultRTD();
                            retArr[i].ECU = values[i].ECU;
                            retArr[i].EngineTurbochargerBoostPressure = values[i].Value0;
                            retArr[i].EngineIntakeManifold1Temperature = values[i].Value1;
                        }
                        hdcallback.onIC1(retArr);
                    }

					hdcallback.hideDialog();
				} catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}				
			}	
		};

		Thread t = new Thread(r);
		t.start();
	}    
}

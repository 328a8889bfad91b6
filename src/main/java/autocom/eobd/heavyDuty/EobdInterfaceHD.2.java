package autocom.eobd.heavyDuty;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;
import autocom.dialog.Button;
import autocom.dialog.InputResult;
import autocom.eobd.EobdInterfaceCallback;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow4;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM1;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM21;
import autocom.eobd.heavyDuty.results.EOBDHDResultDM5;
import autocom.eobd.heavyDuty.results.EOBDHDResultSystem;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.eobd.EOBDException;
import wow.eobd.EOBDExceptionHardwareNotFound;
import wow.eobd.EOBDExceptionUnknownProtocol;
import wow.eobd.EOBDHardware;
import wow.eobd.EOBDInterface;

public class EobdInterfaceHD implements CarInterfaceCallback, AdpConstants {

    private boolean demoMode;
    private String demofile;

	private final String	OBD_COMPLIANCE_17															= "Engine Manufacturer Diagnostics (EMD)";
	private final String	OBD_COMPLIANCE_18															= "Engine Manufacturer Diagnostics Enhanced (EMD+)";
	private final String	OBD_COMPLIANCE_19															= "Heavy Duty/On-Board Diagnostics Partial (CARB CCR 1971.1)";
	private final String	OBD_COMPLIANCE_20															= "Heavy Duty/On-Board Diagnostics (CARB CCR 1971.1)";
	private final String	OBD_COMPLIANCE_21															= "World Wide Harmonized OBD";
	private final String	OBD_COMPLIANCE_22															= "OBD II (California Air Resources Board 2007/2008 revisions)";
	private final String	OBD_COMPLIANCE_23															= "Heavy Duty Vehicles (EURO IV / V, revisions specified in 2005 and 2006)";
	private final String	OBD_COMPLIANCE_NA															= "Not valid value";
	
	boolean debugMessage = false;
	
    int commNr = 1;
    int baudRate = 9600;

    EOBDInterface eobdInterface = null;

	EobdInterfaceHDCallback hdcallback = null;
	
    private EobdInterfaceCallback callback;
	
	private SerialCommunicationDriver usedDriver = null;
	private SerialPortInfo[] usedCommPorts = null;   
	private SerialPortInfo usedCommPort = null; 
	private int usedBaudRate = 0;
	private EOBDHardware usedEobdDriver = null;    
    
	private Thread dataListThread = null;
	private Vector addedDatalists = null;
	
    public EobdInterfaceHD(EobdInterfaceHDCallback hdcallback, EobdInterfaceCallback callback)
    {
    	debugMessage = "1".equals(System.getProperty("debug.EOBDAbstraction"));
        this.hdcallback = hdcallback;
        this.callback = callback;
        addedDatalists = new Vector();
    }


	public String getCommunicationLog()
	{
		return eobdInterface.getCommunicationLog();
	}
	
	
	public void openEOBDCommunication(SerialPortInfo [] commPorts, boolean withUserInteraction, EOBDHardware hardware) 
	{
        if (demoMode) {
            try{
                eobdInterface = new EOBDInterface(hardware, callback);
                eobdInterface.setDemoMode(demoMode, demofile);
                hdcallback.hideDialog();
                hdcallback.onCommunicationStatus(0);

            }
            catch (Exception ex)  {
                System.out.println("[EobdInterfaceHD]Failed to create demo instance");
                hdcallback.onCommunicationStatus(4);
            }
            return;
        }
        

        // enable HeavyDuty mode
		hardware.setHeavyDuty(true);
		
		final EOBDHardware _eobdDriver = hardware;
		final boolean _showDialog = withUserInteraction;
		final SerialPortInfo [] _ports = commPorts;
		final EobdInterfaceHD ui_callback = this;

		Runnable r = new Runnable()
                {
                    public void run() {
                        try
                        {

                            if (_showDialog) {
                                InputResult result = hdcallback.showDialog(
                                        true, 
                                        true, 
                                        1, 
                                        null, 
                                        null, 
                                        null, 
                                        new Button("#next#"),
                                        new Button("#cancel#"),
                                        3, 
                                        0);
                                if (result.input == 4)
                                {
                                    hdcallback.hideDialog();
                                    hdcallback.onCommunicationStatus(5);
                                    return;
                                }
                                hdcallback.showDialog(
                                        false/*block*/, 
                                        false/*closeAfterUserAction*/, 
                                        4, 
                                        null, 
                                        null, 
                                        null,  
                                        null, 
                                        null,
                                        0,
                                        0);
                            }


                            if (eobdInterface != null)
                            {
                                try
                                {
                                    eobdInterface.close();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                try
                                {
                                    eobdInterface.destroy();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                eobdInterface = null;
                                Thread.sleep(2000);
                            }


                            eobdInterface = new EOBDInterface(_eobdDriver, callback);
                            eobdInterface.create(ui_callback);
                            eobdInterface.open(_ports);

                            if (_showDialog) {
                                hdcallback.hideDialog();
                            }
                            if (!_eobdDriver.isHeavyDuty()) {
                                hdcallback.setISO15765();
                            } else {
                                hdcallback.onCommunicationStatus(0);
                            }
                        }
                        
                        catch (EOBDExceptionHardwareNotFound ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(4);
                        }
                        catch (EOBDExceptionUnknownProtocol ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(2);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            if (_showDialog) {
                                hdcallback.showDialog(
                                            true, 
                                            true, 
                                            3, 
                                            null, 
                                            null, 
                                            null, 
                                            null,  
                                            new Button("#OK#"),
                                            4,
                                            0);
                            }
                            hdcallback.onCommunicationStatus(1);
                        }
                    }
                 };
        Thread t = new Thread(r);
        t.start();

	}


	public void closeEOBDCommunication()
	{

		Runnable r = new Runnable()
		{
			public void run()
			{

				try
				{
					if (eobdInterface!=null)
					{
						eobdInterface.close();
	                	eobdInterface.destroy();
		                eobdInterface = null;
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		};
		try
		{
			Thread t = new Thread(r);
			t.start();
			t.join();
		}
		catch (Exception e)
		{
			
		}
	}
	
	public void getDM1()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
											null, 0, 0);
					EOBDHDIntRow4 [][] values = null;
					EOBDHDResultDM1 retArr [] = null;
					try
					{
						values = eobdInterface.getDM1();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					if (values!=null)
					{
						retArr = new EOBDHDResultDM1[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM1();
							EOBDHDIntRow4 row = values[i][0];
							retArr[i].ECU = row.ECU;
							retArr[i].MILStatus = row.Value0;
							retArr[i].RSLStatus = row.Value1;
							retArr[i].AWLStatus = row.Value2;
							retArr[i].PRLStatus = row.Value3;
							row = values[i][1];
							retArr[i].MILFlash = row.Value0;
							retArr[i].RSLFlash = row.Value1;
							retArr[i].AWLFlash = row.Value2;
							retArr[i].PRLFlash = row.Value3;
						}
						hdcallback.onDM1(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	public void getDM1DTC()
	{
		getDTCs(1);
	}

	public void getDM2()
	{
		getDTCs(2);
	}
	
	
	public void getDM5()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
							null, 0, 0);
					EOBDHDIntRow [][] values = null;
					EOBDHDResultDM5 retArr [] = null;
					try
					{
						values = eobdInterface.getDM5();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					
					if (values!=null)
					{
						retArr = new EOBDHDResultDM5[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM5();
							int row =0;
							EOBDHDIntRow temp = values[i][row];
							retArr[i].ECU = temp.ECU;
							retArr[i].ActiveDTCs = temp.Value0;
							retArr[i].PrevActiveDTCs = temp.Value1;
							row++;
							temp = values[i][row];
							switch(temp.Value0)
							{
								case 1:
									retArr[i].OBDCompliance = "OBD II (California Air Resources Board)";
									break;
								case 2:
									retArr[i].OBDCompliance = "OBD (Federal, EPA)";
									break;
								case 3:
									retArr[i].OBDCompliance = "OBD and OBD II";
									break;
								case 4:
									retArr[i].OBDCompliance = "OBD I";
									break;
								case 5:
									retArr[i].OBDCompliance = "Not intended to meet OBD II requirements";
									break;
								case 6:
									retArr[i].OBDCompliance = "EOBD";
									break;
								case 7:
									retArr[i].OBDCompliance = "EOBD and OBD II";
									break;
								case 8:
									retArr[i].OBDCompliance = "EOBD and OBD";
									break;
								case 9:
									retArr[i].OBDCompliance = "EOBD, OBD and OBD II";
									break;
								case 10:
									retArr[i].OBDCompliance = "JOBD";
									break;
								case 11:
									retArr[i].OBDCompliance = "JOBD and OBD II";
									break;
								case 12:
									retArr[i].OBDCompliance = "JOBD and EOBD";
									break;
								case 13:
									retArr[i].OBDCompliance = "JOBD, EOBD and OBD II";
									break;
								case 14:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO IV) B1";
									break;
								case 15:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO V) B2";
									break;
								case 16:
									retArr[i].OBDCompliance = "Heavy Duty Vehicles (EURO EEC) C (gas engines)";
									break;
								case 17:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_17;
									break;
								case 18:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_18;
									break;
								case 19:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_19;
									break;
								case 20:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_20;
									break;
								case 21:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_21;
									break;
								case 22:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_22;
									break;
								case 23:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_23;
									break;
									
								default:
									retArr[i].OBDCompliance = OBD_COMPLIANCE_NA;									
							}
							Vector tempVector = new Vector();
							for (int testNr =1; testNr<=3; testNr++)
							{
								row++;
								temp = values[i][row];
								if (temp.Value0==1)
								{
									EOBDHDResultSystem tempContinuously = new EOBDHDResultSystem();
									tempContinuously.TestNr = testNr;
									tempContinuously.Completed = temp.Value1;
									tempVector.add( tempContinuously);
								}
					
							}
							retArr[i].ContinuouslySystems = new EOBDHDResultSystem[tempVector.size()];
							for (int n=0; n<tempVector.size(); n++)
							{
								retArr[i].ContinuouslySystems[n] = (EOBDHDResultSystem)tempVector.elementAt(n);
								
							}
							
							retArr[i].ContinuouslyCount = tempVector.size();
							tempVector.clear();
							
							for (int testNr =1; testNr<=9; testNr++)
							{
								row++;
								temp = values[i][row];
								if (temp.Value0==1)
								{
									EOBDHDResultSystem tempNonContinuously = new EOBDHDResultSystem();
									tempNonContinuously.TestNr = testNr;
									tempNonContinuously.Completed = temp.Value1;
									tempVector.add( tempNonContinuously);
								}
					
							}

							retArr[i].NonContinuouslySystems = new EOBDHDResultSystem[tempVector.size()];
							for (int n=0; n<tempVector.size(); n++)
							{
								retArr[i].NonContinuouslySystems[n] = (EOBDHDResultSystem)tempVector.elementAt(n);
								
							}
							
							retArr[i].NonContinuouslyCount = tempVector.size();
						}

						hdcallback.onDM5(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	public void getDM6()
	{
		getDTCs(6);
	}
	
	public void getDM12()
	{
		getDTCs(12);
	}
	
	public void getDM21()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					hdcallback.showDialog(false, false, 50005, null, null, null, null,
							null, 0, 0);
					EOBDHDIntRow4 [] values = null;
					EOBDHDResultDM21 retArr [] = null;
					try
					{
						values = eobdInterface.getDM21();
					}
					catch (EOBDException ex)
					{
						hdcallback.onError(ex.getErrorCode(), ex.getMessage());
						return;
					}
					
					if (values!=null)
					{
						retArr = new EOBDHDResultDM21[values.length]; 
						for (int i=0; i<values.length; i++)
						{
							retArr[i] = new EOBDHDResultDM21();
							retArr[i].ECU = values[i].ECU;
							retArr[i].MILDistance = values[i].Value0;
							retArr[i].DTCDistance = values[i].Value1;
							retArr[i].MILTime = values[i].Value2;
							retArr[i].DTCTime = values[i].Value3;

						}
						hdcallback.onDM21(retArr);
					}
					hdcallback.hideDialog();
					
				}
				catch (Exception e)
				{
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
				
		
			}
		};
		Thread t = new Thread(r);
		t.start();
	}	

	public void getDM23()
	{
		getDTCs(23);
	}


}

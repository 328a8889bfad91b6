package autocom.eobd.heavyDuty;

import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.AdpConstants;
import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.dialog.TrailerConfigurationDialog;
import autocom.eobd.EobdInterfaceCallback;
import autocom.eobd.heavyDuty.results.EOBDHDInt;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow3;
import autocom.eobd.heavyDuty.results.EOBDHDResultFFP;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM19;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiDM24;
import autocom.eobd.heavyDuty.results.EOBDHDResultVeiVIN;
import autocom.obd.LookupCode;
import autocom.obd.LookupTable;
import java.util.Vector;
import wow.basic.diagnosis.Code;
import wow.eobd.EOBDException;
import wow.eobd.EOBDInterface;

public class EobdInterfaceHD implements CarInterfaceCallback, AdpConstants{

	public void startDatalistSession(final int PGN) {
		final int _PGN = PGN;
		Runnable r = new Runnable() {@Override
			public void run() {
			try {			
				try{
					stoppingDatalists = true;
					int times = 0;
					// give a pending value request about one second to notice the stop
					while(dataListsRunning) {
						try {
							Thread.sleep(10);
							if(++times > 100) {
								break;
							}
							System.out.println(".");
						}
						catch(InterruptedException e) {}
					}
					System.out.println(".....datalists stopped");
					stoppingDatalists = false;
					dataListsRunning = true;
					eobdInterface.startDataListSessionHD(_PGN);
					hdcallback.onDataListsStarted();
				}catch(EOBDException ex) {
					hdcallback.onError(ex.getErrorCode(),ex.getMessage());
					return;
				}
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}

	public void requestDatalistValues() {
		Runnable r = new Runnable() {				
			public void run() {
				try {
					if( stoppingDatalists ) {
						dataListsRunning = false;
						return;
					}
					
					EOBDHDResultRTD result = null;
					
					try{
						result = eobdInterface.requestDatalistValuesHD();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					hdcallback.onDataListValues(result);
					
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}

	public void stopDatalists() {
		Runnable r = new Runnable() {				
			public void run() {
				try {
					
					stoppingDatalists = true;
					System.out.println("Stopping datalists");
					int times = 0;
					
					while(dataListsRunning) {
						try {
							Thread.sleep(10);
							if(++times > 100) {
								break;
							}
							System.out.println(".");
						}
						catch(InterruptedException e) {}
					}
					System.out.println(".done");
					stoppingDatalists = false;
					try{
						eobdInterface.stopDatalistsHD();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					
					addedDatalists.clear();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	
	public void GetFreezeFrameData() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDIntRow3[][] values = null;
					
					try{
						values = eobdInterface.getDM4();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultFFP FF[] = null;
						FF = new EOBDHDResultFFP[values.length];
						int row;
						for(int i = 0;i<values.length;i++) {
							row = 0;
							FF[i] = new EOBDHDResultFFP();
							FF[i].ECU = values[i][row].ECU;
							FF[i].SPN = values[i][row].Value0;
							FF[i].FMI = values[i][row].Value1;
							FF[i].OC = values[i][row].Value2;
							row = 1;
							FF[i].EngineTorqueMode = values[i][row].Value0;
							FF[i].Boost = values[i][row].Value1;
							FF[i].EngineSpeed = values[i][row].Value2;;
							row = 2;
							FF[i].EngineLoad = values[i][row].Value0;
							FF[i].EngineCoolantTemp = values[i][row].Value1;
							FF[i].VehicleSpeed = values[i][row].Value2;
							row = 3;
							if(values[i][row].Value0 == 12) {
								FF[i].ManParamCount = 0;
							}
							else {
								FF[i].ManParamCount = 1;
							}
							
						}
						hdcallback.onFreezeFrameData(FF);

					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
	
		Thread t = new Thread(r);
		t.start();
	}
	
	public void getVeiFromDM19() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDInt[][] values = null;
					
					try{
						values = eobdInterface.getDM19();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiDM19 VEI[] = null;
						VEI = new EOBDHDResultVeiDM19[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiDM19();
							VEI[i].ECU = values[i][0].ECU;
							VEI[i].CVN = values[i][0].Value;
							VEI[i].CalId = "";
							for(int row = 1;row <= 16;row++) {
								VEI[i].ECU = values[i][row].ECU;;
								if(values[i][row].Value == 0) {
									break;
								}
								VEI[i].CalId += (char)values[i][row].Value;
							}
						}
						
						hdcallback.onVeiFromDM19(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	public void getVeiFromVIN() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDInt[][] values = null;
					
					try{
						values = eobdInterface.getVIN();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiVIN VEI[] = null;
						VEI = new EOBDHDResultVeiVIN[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiVIN();
							VEI[i].VIN = "";
							for(int row = 0;row < values[i].length;row++) {
								if(values[i][row].Value < 255 && values[i][row].Value != 0) {
									VEI[i].ECU = values[i][row].ECU;
									VEI[i].VIN += (char)values[i][row].Value;											
								}
								else {
									break;				
								}
							}
							
						}
						hdcallback.onVeiFromVIN(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	public void getVeiFromDM24() {
		Runnable r = new Runnable() {					
			public void run() {
				try {
					hdcallback.showDialog(false, false, 50005, null,null,null,null,null,0, 0);
					EOBDHDIntRow[][] values = null;
					
					try{
						values = eobdInterface.getDM24();
					}catch(EOBDException ex) {
						hdcallback.onError(ex.getErrorCode(),ex.getMessage());
						return;
					}
					if(values != null) {
						EOBDHDResultVeiDM24 VEI[] = null;
						VEI = new EOBDHDResultVeiDM24[values.length];
						for(int i = 0;i<values.length;i++) {
							VEI[i] = new EOBDHDResultVeiDM24();
							
							for(int row = 0;row < values[i].length;row++) {
								if(values[i][row] != null) {
									VEI[i].ECU = values[i][row].ECU;
									VEI[i].SPN = values[i][row].Value0;
									VEI[i].SupportType = values[i][row].Value1;								
								}
							}
						}
						hdcallback.onVeiFromDM24(VEI);
					}
					hdcallback.hideDialog();
				}catch(Exception e) {
					hdcallback.hideDialog();
					hdcallback.onError(-1, e.getMessage());
				}
			}
		};
		
		Thread t = new Thread(r);
		t.start();
	}
	
	private boolean dataListsRunning = false;
	private boolean stoppingDatalists = false;
	boolean debugMessage = false;
	EOBDInterface eobdInterface = null;
	EobdInterfaceHDCallback hdcallback = null;
	private EobdInterfaceCallback callback;
	private Vector addedDatalists = null;
	@Override
	public String getResource(int resource_id) {
		return null;
	}
	@Override
	public LookupTable getLookupTable(String table) {
		return null;
	}
	@Override
	public String getConfirm(String table, String code) {
		return null;
	}
	@Override
	public boolean checkIfSerialNumberIsSpecialCase(String sn) {
		return false;
	}
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String title,
			int image_id, String message, Input object, Button btn1, Button btn2,
			Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	@Override
	public InputResult showDialog(boolean block, boolean closeAfterUserAction, String html, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return null;
	}
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input,
			Button btn1, Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.updateDialog(block, closeAfterUserAction, wizard_id, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String title,
			int image_id, String message, Input object, Button btn1, Button btn2,
			Button btn3, Button btn4, int defaultButton, int helpId) {
		return callback.showDialog(block, closeAfterUserAction, title, image_id, message, object, btn1, btn2,btn3, btn4, defaultButton, helpId);
	}
	@Override
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, String html,
			Input input, Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		return callback.showDialog(block, closeAfterUserAction, html, input, btn1, btn2, btn3, btn4, defaultButton, helpId);
	}
	@Override
	public void setProgressBar(int step, int min, int max) {
		
	}
	@Override
	public void hideDialog() {
		
	}
	private String demofile;
	private boolean demoMode;
	
	public boolean isDemoMode() {
		return eobdInterface.isDemoMode();
	}
	public void setDemoMode(boolean demo, String demofile)
	{
		this.demoMode = demo;
		this.demofile = demofile;
	}
	@Override
	public void startProgressBar(int interval, int step, int min, int max) {
		
	}
	@Override
	public void stopProgressBar() {
		
	}
	@Override
	public void stepProgressBar() {
		
	}
	@Override
	public void updateDialogTitle(String title) {
		
	}
	@Override
	public void updateDialogMessage(String message) {
		
	}
	@Override
	public void updateDialogButtons(Button btn1, Button btn2, Button btn3,
			Button btn4, int defaultButton) {
		
	}
	@Override
	public void updateDialogProgressBar(int value) {
		
	}
	@Override
	public void updateDialogProgressBar(Input progressBar) {
		
	}
	@Override
	public InputResult requestDialogStatus() {
		return null;
	}
	@Override
	public void setUserInput(boolean disabled) {
		
	}
	@Override
	public void updateDialogButton(int btnNr, Button button, int defaultButton) {
		
	}
	@Override
	public void automaticButtonClickAtProgressBarMax(boolean enabled, int buttonNumber) {
		
	}
	@Override
	public void debugMessage(String message, int loglevel) {
		
	}
	@Override
	public void debugMessage(String message) {
		
	}
	@Override
	public String getLabelText(String label) {
		return null;
	}
	@Override
	public LookupCode[] getLookupOBDCodes(String obd_desc_id, String[] values) {
		return null;
	}
	@Override
	public void onActivatedVAGComponent(boolean end, Code values,
			boolean newComponent, int buttonType) {
		
	}
	@Override
	public void onDeactivatedComponent() {
		
	}
	@Override
	public void receiveOscData(int syncPoint, int channel, int[] oscData) {
		
	}
	@Override
	public void onBatteryStatus(int status, double voltage) {
		callback.onBatteryStatus(status, voltage);
		
	}
	@Override
	public String[] getVehicleSelection() {
		return null;
	}
	@Override
	public String showOpenFileDialog(String title, String initialDirectory, String filter,
			String extension, boolean addExtension) {
		return null;
	}
	@Override
	public String showSaveFileDialog(String title, String initialDirectory, String filename,
			String filter, String extension, boolean addExtension) {
		return null;
	}
	@Override
	public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title,
			String dlgTxt, int image_id, String[][] matrix, boolean firstRowIsHeader, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		
	}
	@Override
	public void showAirCalibrationDialog(boolean block, boolean closeAfterUserAction,
			String title, int image_id, String message, String[] axles, Input object,
			Button btn1, Button btn2, Button btn3, Button btn4,
			int defaultButton, int helpId) {
		
	}
	@Override
	public void showGaugesCalibrationDialog(boolean block, boolean closeAfterUserAction,
			String title, int image_id, String message, Input object, Button btn1,
			Button btn2, Button btn3, Button btn4, int defaultButton, int helpId) {
		
	}
	@Override
	public void showTrailerConfigurationDialog(TrailerConfigurationDialog dialog) {
		
	}
	@Override
	public int getInstalledHardwareType() {
		return 0;
	}
		
}

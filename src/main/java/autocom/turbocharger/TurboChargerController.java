package autocom.turbocharger;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.AdpInterfaceCallback;
import autocom.objects.TurboChargerDiagnosticsLimits;
import autocom.objects.TurboChargerDiagnosticsResult;
import autocom.objects.TurboChargerIdleSequence;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TurboChargerController
{ 
	private AdpInterfaceCallback callbackAdapter;
	private CarInterface carInterface;
	
	private TurboChargerStatus status;
	
	private String[] pageCommands;
	private String[] pageDatalistCommands;
	private String[] pageTexts;
	
	private TurboChargerDiagnosticsResult turboChargerDiagnosticsResult;
	private ArrayList<ArrayList<Double>>	loggingData; 
	private ArrayList<Double>		Idle_EGROn_Data; 
	private ArrayList<Double>		Idle_EGROff_Data; 
	private ArrayList<Double>		HighIdle_Data; 

	private boolean isIDLETest;
	private boolean startsWithEGROn = false;
	private boolean testIsFinished = false;
	private boolean pauseTimer = false;
	boolean testSucceeded = false;
	boolean haveAdditional = false;
	
	private Timer timer;
	private int timerBarCnt;
	private int numberOfRestarts;
	private int maxNumberOfRestarts = 7;
	private int addParmPos = 0;
	private int numberOfParameters = 0;
	
	private ArrayList<ArrayList<Double>> additionalParm_Limits;
	
	private TurboChargerTestResult turboChargerTestResult;
	private TurboChargerDiagnosticsLimits tcDiagnosticsLimits;
	private TurboChargerIdleSequence turboChargerIdleSequence;
	private String pageTitle = "";

	  
	public TurboChargerController(TurboChargerDiagnosticsLimits tdl, AdpInterfaceCallback callback, CarInterface ci) 
	{		
		tcDiagnosticsLimits = null;
		turboChargerIdleSequence = null;
		turboChargerDiagnosticsResult = null;
		turboChargerTestResult = null;
		callbackAdapter = callback;
		carInterface = ci;
		tcDiagnosticsLimits = tdl;
		carInterface.setOBDAdjustmentP73();
		turboChargerIdleSequence  = new TurboChargerIdleSequence(tdl);
		
		startsWithEGROn = turboChargerIdleSequence.setIdleSequence();	//startsWithEGROn = true; if EGR is on; = false if EGR is off

		status = TurboChargerStatus.NO_ERROR;
	}// END CONSTRUCTOR

	/**
	 * Runs one page of the sequence and blocks until it is done. The wait loops poll
	 * turboChargerDiagnosticsResult, which starts with no datalist value. They only go on once
	 * getTurboChargerDiagnosticsResult or setTurboChargerDiagnosticsResult replaces it. Those
	 * methods are not synchronized, so they can run while this call holds the lock.
	 */
	public synchronized TurboChargerTestResult processTCSequence(int index, String[] tcCommands) throws AdpException, InterruptedException 
	{	
		turboChargerTestResult 		 = new TurboChargerTestResult();
		turboChargerDiagnosticsResult = new TurboChargerDiagnosticsResult();	//initialize
		pageCommands = tcCommands;
		isIDLETest = false;
		timer = new Timer();
		// Must run before the switch, since every page reads pageTexts by fixed position. Page 4
		// reads up to pageTexts[9] and page 5 up to pageTexts[8].
		splitCmds();

		switch(index){
		case 1:	//First page:	Information
			callbackAdapter.debugMessage("Information page");
			callbackAdapter.setTurboChargerTabTitle(pageTexts[0]);	
			pageTitle = pageTexts[0];
			callbackAdapter.setTurboChargerSequenceText(pageTexts[1], pageTexts[2]);
			break;
		case 2:	//Second page: 	Health and Safety Checks
			callbackAdapter.debugMessage("Health and Safety Checks page");
			callbackAdapter.setTurboChargerSequenceText(pageTexts[0], pageTexts[1]);	
			break;
		case 3: //3rd page  Warm up engine
			callbackAdapter.debugMessage("Warm up engine page");
			isIDLETest = true;
			callbackAdapter.setTurboChargerSequenceText(pageTexts[0], pageTexts[1]);
			callbackAdapter.enableTurboChargerButton(false, false);
			
			showEngineTempAndRPM();

			waitUntilTempInRange();		//Check Temp
			if(!testIsFinished)
				callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[4]);
			break;

		case 4:	//4th page: 'Idle Test' - Idle data logging
			callbackAdapter.debugMessage("IDLE Test page");
			callbackAdapter.enableTurboChargerButton(false, false);
			// Page 5 adds to this list, so page 4 must have run on this instance first.
			loggingData = new ArrayList<ArrayList<Double>>(); //initialize

			isIDLETest = true;
			timerBarCnt = getTimerBarCounter();
			callbackAdapter.setTurboChargerSequenceText(pageTexts[0], pageTexts[1]);
			showEngineTempAndRPM();
			numberOfRestarts = 0;
			// The bar is paused while waiting for the engine restart, so only the logging time
			// counts down.
			pauseTimer = true;			//pause timer
			callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, timerBarCnt, "Seconds");
			timer.schedule(new UpdateBarTask(), 0, 1000);	//start timer
			while(numberOfRestarts < maxNumberOfRestarts)
			{
				waitUntilEngineRestart();										//wait until the engine has been stopped and started again
				pauseTimer = false;												//resume timer after engine start
				logData(0);	
				pauseTimer = true;												//pause timer
				timerBarCnt = getTimerBarCounter();
				
				if(testIsFinished || testSucceeded){							//if test finished with error or success break the loop				
					callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, 0, "Seconds");	//reset timer bar
					break;  
				}

				callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, timerBarCnt, "Seconds");//set timerBar counter
				if(handleOutOfRangeOccurence())										 //stop when the out of range occurrence can't be retried
					break;														//return to Test Sequence 	
			}
			cancelTimer();
			
			// Both EGR averages are needed. EGR-on always goes first in the list, whatever order
			// it was logged in.
			if(Idle_EGROn_Data != null && Idle_EGROff_Data != null){
				loggingData.add(Idle_EGROn_Data);
				loggingData.add(Idle_EGROff_Data);
			}			
			break;
			
		case 5:	//5th page: 'Perform High Idle Test'
			callbackAdapter.debugMessage("HIGH IDLE Test page");
			callbackAdapter.enableTurboChargerButton(false, false);
			isIDLETest = false;
			testSucceeded = false;	

			showEngineTempAndRPM();
			callbackAdapter.setTurboChargerSequenceText(pageTexts[0], pageTexts[1]);
			// Same span as the high idle bar counter, e.g. upper 30 and lower 10 give 20 seconds.
			int logTime = AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleSampletimeUpper() 
				- tcDiagnosticsLimits.getHighIdleSampletimeLower());
			numberOfRestarts = 0;
			pauseTimer = true;			//pause timer
			timerBarCnt = getTimerBarCounter();
			callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, timerBarCnt, "Seconds");
			timer.schedule(new UpdateBarTask(), 0, 1000);	//start timer
			while(numberOfRestarts < maxNumberOfRestarts){
				waitUntilRpmInRange();
				pauseTimer = false;			//resume timer once rpm is in range
				logData(logTime);	
				pauseTimer = true;			//pause timer
				timerBarCnt = getTimerBarCounter();
				
				if(testIsFinished || testSucceeded){
					callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, 0, "Seconds");
					break;  
				}
				
				callbackAdapter.setTurboChargerTimerBar(1, 1, 0, timerBarCnt, 0, timerBarCnt, "Seconds");
				if(handleOutOfRangeOccurence())
					break;		
			}
			cancelTimer();
			if(HighIdle_Data != null)
				loggingData.add(HighIdle_Data);	
			
			if(!testIsFinished) 
				callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[8]);

			turboChargerTestResult.setLoggingData(loggingData);		//store loggingData

			break;
		}

		// Page 5 or any error status ends the test. Otherwise the button is switched on to go to
		// the next page.
		if(index==5 || status != TurboChargerStatus.NO_ERROR)	/** set testIsFinished if is Test page 5 or have error **/								
			setTestIsFinished(true);
		else
			callbackAdapter.enableTurboChargerButton(false, true);

		turboChargerTestResult.setStatus(status);
		return turboChargerTestResult;
	}// END PROCESSTCSEQUENCE()	 

	/**
	 * Entries whose text is CMD_TC_TEXT become page texts, with the resource id taken from max; 0
	 * gives an empty string. All other entries are passed on, in order, as datalist commands.
	 */
	public void splitCmds(){
		ArrayList<String> tempTexts =  new ArrayList<String>();
		ArrayList<String> tempDataCmds = new ArrayList<String>();
		for(int i = 0; i < pageCommands.length; i++){
			OBDData obd = new OBDData(pageCommands[i], "");
			String cmd = obd.getText();
			if(cmd.equalsIgnoreCase("CMD_TC_TEXT")){
				if(obd.getMax() == 0)
					tempTexts.add("");
				else
					tempTexts.add(carInterface.getResource(obd.getMax()));
			}
			else			
				tempDataCmds.add(pageCommands[i]);
		}
		pageTexts = new String[tempTexts.size()];
		pageTexts = tempTexts.toArray(pageTexts);

		pageDatalistCommands = new String[tempDataCmds.size()];
		pageDatalistCommands = tempDataCmds.toArray(pageDatalistCommands);
	}
	
	/** ================================================================================ **/
	/**    see if logged data is in between limits. 
	 * @param logTime - 						samplingtime in seconds
	/** ================================================================================ **/
	private void logData(int logTime) throws AdpException, InterruptedException 
	{
		// Each attempt starts clean, so the status of an earlier restart does not count against
		// this one.
		status = TurboChargerStatus.NO_ERROR;
		testSucceeded = false;
		haveAdditional = false;
		
		if(isIDLETest){
			if(startsWithEGROn){	//if EGROn is on, EGROn 1st: EGROff 2nd
				callbackAdapter.debugMessage("logging EGROn data");
				Idle_EGROn_Data		= logTCData( turboChargerIdleSequence.getInitialWait()*1000,	turboChargerIdleSequence.getLogTimeOn()*1000, true);
				callbackAdapter.debugMessage("logging EGROff data");
				// The second phase is logged only if the first one returned averages.
				if(Idle_EGROn_Data != null)
					Idle_EGROff_Data	= logTCData( turboChargerIdleSequence.getWaitBetween()*1000,	turboChargerIdleSequence.getLogTimeOff()*1000, false);
			}else{	//if EGROn is off, EGROff 1st: EGROn 2nd
				callbackAdapter.debugMessage("logging EGROff data");
				Idle_EGROff_Data 	= logTCData( turboChargerIdleSequence.getInitialWait()* 1000,	turboChargerIdleSequence.getLogTimeOff()*1000, true);
				callbackAdapter.debugMessage("logging EGROn data");
				if(Idle_EGROff_Data != null)
					Idle_EGROn_Data 	= logTCData( turboChargerIdleSequence.getWaitBetween()*1000,	turboChargerIdleSequence.getLogTimeOn()*1000, false);
			}
		}else{
			callbackAdapter.debugMessage("logging High Idle data");
			// No wait and no initial-wait grace, so range checks apply from the first sample.
			HighIdle_Data =	logTCData(0, logTime*1000,false);	
		}

		//check if there is an out off range data
		if(status == TurboChargerStatus.NO_ERROR)
			testSucceeded = true;
	}// END LOGDATA()

	/** ================================================================================ **/
	/**    log datalist values and return their averages, or null on out of range / abort
	 * @param waitTime - 			time in ms to wait before logging starts
	 * @param logTime - 			logging time in ms
	 * @param isInitialWait - 		waitTime is initial wait
	/** ================================================================================ **/
	private ArrayList<Double> logTCData(int waitTime, int logTime, boolean isInitialWait) throws AdpException 
	{
		// Samples are saved only between t+waitTime and t+waitTime+logTime. For example, a 5000 ms
		// wait and 10000 ms of logging save samples from 5 s to 15 s.
		LoggingData loggingData = new LoggingData();
		long t = System.currentTimeMillis();
		long end = t + logTime + waitTime;
		long start = t + waitTime;

		int loopCount = 0;
		while(System.currentTimeMillis() < end)
		{
			while(turboChargerDiagnosticsResult.getDatalistValue()==null){

				try{
					if(testIsFinished || testSucceeded)
						break;
					Thread.sleep(1);	//EXTRA SLEEP !!!
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}

			if (turboChargerDiagnosticsResult.getStatus()){	

				//check if rpm and temp are in range after initial wait
				if(!isInitialWait){
					//determine additional parameter limits once, only for IDLE test
					if(isIDLETest && !haveAdditional){
						// Limits come from the first checked sample, so each logData call sets a
						// new baseline.
						getAdditionalParameters(turboChargerDiagnosticsResult.getDatalistValue());
						haveAdditional = true;
					}

					// The checks short-circuit in this order, so status shows the first failing
					// check. Values 0 and 1 must be integers.
					if(rpmIsOutOfRange(Integer.parseInt(turboChargerDiagnosticsResult.getDatalistValue()[0])) ||	
							tempIsOutOfRange(Integer.parseInt(turboChargerDiagnosticsResult.getDatalistValue()[1])) || 
							(isIDLETest && additionalParameterIsOutOfRange(turboChargerDiagnosticsResult.getDatalistValue())))
						return null;
				}

				if(start < System.currentTimeMillis()){
					loggingData.saveLoggingData(callbackAdapter, turboChargerDiagnosticsResult.getDatalistValue());
					loopCount++;
					// After the first saved sample, every later one is range checked.
					isInitialWait = false;
				}

			}//END if(turboChargerDiagnosticsResult.getStatus())
			if(testIsFinished)
				return null;
		}//END while

		// Out of range readings return null above and keep their own status. Only an empty log is
		// reported as DATA_RETRIEVAL_FAILED.
		if(!loggingData.isLogged()){
			status = TurboChargerStatus.DATA_RETRIEVAL_FAILED;		
			return null;
		}else
			return loggingData.getAverageValues(loopCount);
	}// END LOGTCDATA

	
	public void cancelTimer(){
		timer.cancel();
	}
	
	/**
	 * Returns true only for a data retrieval failure or temperature out of range. RPM and
	 * additional parameter faults count a restart and let the loop try again.
	 */
	private boolean handleOutOfRangeOccurence(){
		/** ============================================================================ **/
		/*  failed to retrieve data from datalist		*/
		/** ============================================================================ **/
		if(status == TurboChargerStatus.DATA_RETRIEVAL_FAILED){
			callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[4]);
			return true;		//to return to Test Sequence, return true
		}

		/** ============================================================================ **/
		/*  Temp is out of range		*/
		/** ============================================================================ **/		
		if(status == TurboChargerStatus.TEMP_OUT_OF_RANGE){
			callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[5]);
			return true;		//to return to Test Sequence, return true
		}


		/** ============================================================================ **/
		/*  RPM is out of range 				*/
		/** ============================================================================ **/
		if(numberOfRestarts < maxNumberOfRestarts && status == TurboChargerStatus.RPM_OUT_OF_RANGE){
			callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[6]);
			numberOfRestarts++;
		}else if(numberOfRestarts == maxNumberOfRestarts && status == TurboChargerStatus.RPM_OUT_OF_RANGE){
			setTestIsFinished(true);
			callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[7]);
		}

		/** ============================================================================ **/
		/*  The value of some parameter is out of range				*/
		/** ============================================================================ **/
		if(isIDLETest){
			if(numberOfRestarts < maxNumberOfRestarts && status == TurboChargerStatus.AP_OUT_OF_RANGE){
				callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[8]);
				numberOfRestarts++;
			}else if(numberOfRestarts == maxNumberOfRestarts && status == TurboChargerStatus.AP_OUT_OF_RANGE)
				callbackAdapter.showTurboChargerDialog(pageTitle, pageTexts[9]);
		}


		return false;	//to continue the Test Sequence, return false
	}
	
	/** ================================================================================ **/
	/** Custom Timer Task to control the bar progress									**/
	/** ================================================================================ **/
	class UpdateBarTask extends TimerTask {
		/**
		 * Runs every 1000 ms on the Timer thread. It counts down only while pauseTimer is false.
		 */
		public void run() {
			if(!pauseTimer){
				timerBarCnt--;
				callbackAdapter.updateTurboChargerTimerBar(timerBarCnt);
			}
		}
	}
	
	/** ================================================================================ **/	
	/** show engine temperature and RPM 									**/
	/** ================================================================================ **/	
	private void showEngineTempAndRPM() throws AdpException, InterruptedException{
		if(isIDLETest){
			callbackAdapter.setTurboChargerRPMBar(4, 9, 0, 1500, turboChargerIdleSequence.getRpmLower(), turboChargerIdleSequence.getRpmUpper(), 0, pageTexts[2]);
			callbackAdapter.setTurboChargerTEMPBar(6, 4, 0, 125, turboChargerIdleSequence.getTempLower(), turboChargerIdleSequence.getTempUpper(), 0, pageTexts[3]);
		}else{
			callbackAdapter.setTurboChargerRPMBar(5, 9, 0, 4000, AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleRPMLower()), 
					AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleRPMUpper()), 0, pageTexts[2]);		
			callbackAdapter.setTurboChargerTEMPBar(6, 4, 0, 125, AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleTempLower()), 
					AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleTempUpper()), 0, pageTexts[3]);		
		}
	}
	
	/** ================================================================================ **/	
	/**  set timer Bar counter 									**/
	/** ================================================================================ **/	
	private int getTimerBarCounter(){
		if(isIDLETest){
			// The idle bar covers the longer of the two EGR sample times.
			return  AdpTools.getGreatestValue(tcDiagnosticsLimits.getIdleEgrOnSampletimeUpper(),tcDiagnosticsLimits.getIdleEgrOffSampletimeUpper());
		}else{
			return AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleSampletimeUpper() 
			- tcDiagnosticsLimits.getHighIdleSampletimeLower() );
			}		
	}
	
	/** ================================================================================ **/
	/**	   wait until temperature is in range or the test has ended								**/
	/** ================================================================================ **/
	private void waitUntilTempInRange() throws AdpException, InterruptedException {	//put temperature in the permitted range
		while(tempIsOutOfRange(getCurrentRpmTemp()[1])){
			Thread.sleep(25);	//wait a little between temperature checkings
			if(testIsFinished || testSucceeded)
				break;
		}
	}// END WAITUNTILTEMPINRANGE

	/** ================================================================================ **/
	/**		wait until RPM is in range or the test has ended
	/** ================================================================================ **/
	public void waitUntilRpmInRange() throws AdpException, InterruptedException {
		// Once RPM enters the range, it must still be in range after a 5 s pause before this
		// returns.
		while(rpmIsOutOfRange(getCurrentRpmTemp()[0])){	
			if(testIsFinished || testSucceeded)	//also must check this flag here caused by engine restart sequence
				break;
			loopUntilRpmInRange();
			Thread.sleep(5000);		// engine restart sequence
		}
	}// END WAITUNTILRPMINRANGE

	/** ================================================================================ **/
	/**	to loop until testIsFished or RPM isn't out of range
	/** ================================================================================ **/
	private void loopUntilRpmInRange() throws InterruptedException {
		while(rpmIsOutOfRange(getCurrentRpmTemp()[0])){
			Thread.sleep(25);		//wait a little between RPM checkings
			if(testIsFinished || testSucceeded)
				break;
		}
	}// END LOOPUNTILRPMINRANGE


	/** ================================================================================ **/
	/** get current RPM and TEMPerature											**/
	/** ================================================================================ **/
	private synchronized int[] getCurrentRpmTemp() {	//get current RPM and TEMPerature	

		// Prints a debug line about every millisecond while no datalist value is there.
		while(turboChargerDiagnosticsResult.getDatalistValue()==null){

			try{
				callbackAdapter.debugMessage("HIGH IDLE Test page 5");
				if(testIsFinished || testSucceeded)
					break;
				Thread.sleep(1);	//EXTRA SLEEP !!!
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}

		// Reached only when a finished or succeeded flag stopped the wait. {0, 0} then reads as a
		// stopped engine and out of range values.
		if(turboChargerDiagnosticsResult.getDatalistValue()==null){
			int[] values = new int[2];
			return values;
		}

		return getValue();	
	}//END getCurrentRpmTemp()

	/** ================================================================================ **/
	/** value fromrpm and temperature from the datalist											**/
	/** ================================================================================ **/
	private synchronized int []getValue(){	//value fromrpm and temperature from the datalist
		int[] values = new int[2];
		// Datalist value 0 holds RPM and value 1 holds temperature. Additional parameters start at
		// position 5, or 6 with VGT.
		values[0] = Integer.parseInt(turboChargerDiagnosticsResult.getDatalistValue()[0]);	
		values[1] = Integer.parseInt(turboChargerDiagnosticsResult.getDatalistValue()[1]);	
		return values;	
	}//END getValue()


	/** ================================================================================ **/
	/**	see if temperature is in between limits.
	/** - test sequence must be in the permitted state of the temperature, else status = TEMP_OUT_OF_RANG
	/**   to measure temperature value we will call this funtion
	/** ================================================================================ **/
	private boolean tempIsOutOfRange(int temp) 
	{
		int tempLower, tempUpper; //initialize to compare
		if(isIDLETest){
			tempLower = turboChargerIdleSequence.getTempLower();
			tempUpper = turboChargerIdleSequence.getTempUpper(); 
		}else{
			tempLower = AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleTempLower());
			tempUpper = AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleTempUpper());
		}

		// Both bounds are inclusive. Unlike rpmIsOutOfRange, status is only written here, never
		// reset up front.
		if (temp >= tempLower && temp <= tempUpper)
		{
			status = TurboChargerStatus.NO_ERROR;
			return false;
		}else{
			status = TurboChargerStatus.TEMP_OUT_OF_RANGE;
		}

		return true;
	}// END TEMPISOUTOFRANGE

	/** ================================================================================ **/
	/**	see if rpm is in between limits
	/** 
	/** - test sequence must be in the permitted state of the rpm, else status = RPM_OUT_OF_RANG
	/**   to measure rpm value we will call this funtion
	/** ================================================================================ **/
	private boolean rpmIsOutOfRange(int rpm) 
	{
		// Reset first, so an in range RPM clears any earlier error status.
		status = TurboChargerStatus.NO_ERROR;

		int rpmLower, rpmUpper;
		if(isIDLETest){
			rpmLower = turboChargerIdleSequence.getRpmLower();
			rpmUpper = turboChargerIdleSequence.getRpmUpper();
		}else{
			rpmLower = AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleRPMLower());
			rpmUpper = AdpTools.doubleToInt(tcDiagnosticsLimits.getHighIdleRPMUpper());
		}

		if (rpm >= rpmLower && rpm <= rpmUpper)
		{
			return false;
		}else{
			status = TurboChargerStatus.RPM_OUT_OF_RANGE;
		}
		return true;
	}// END RPMISOUTOFRANGE

	/** ================================================================================ **/
	/**		get additional parameters
	/** ================================================================================ **/
	private void getAdditionalParameters(String[] dataListVal){
		double lowerVal;
		double upperVal;
		double parmVal;
		ArrayList<Double> parmlimits;
		int currentParm = 0;
		numberOfParameters = tcDiagnosticsLimits.getAdditionalParameters().length;
		
		//additional parameters follow the fixed entries at the start of the datalist
		if(numberOfParameters != 0){
			additionalParm_Limits = new ArrayList<ArrayList<Double>>();
			
			// Additional parameters follow the fixed entries at the start of the datalist.
			if(tcDiagnosticsLimits.haveVGT())	//VGT present
				addParmPos = 6;
			else
				addParmPos = 5;
		}

		// Runs zero times when no additional parameters are set.
		for(int i = addParmPos; i < numberOfParameters+addParmPos; i++)
		{
			parmVal = AdpTools.strToDouble(dataListVal[i]);
			// Offsets are taken from the baseline value. For example, 2.0 with offsets 0.5 and 0.3
			// gives a range of 1.5 to 2.3.
			lowerVal = parmVal - tcDiagnosticsLimits.getAdditionalParameters()[currentParm][0];
			upperVal = parmVal + tcDiagnosticsLimits.getAdditionalParameters()[currentParm][1];

			parmlimits = new ArrayList<Double>();
			parmlimits.add(lowerVal);
			parmlimits.add(upperVal);

			additionalParm_Limits.add(parmlimits);
			currentParm++;
		}//END for loop
	}// END GETADDITIONALPARAMETERS
	
	/** ================================================================================ **/
	/**		see if additional parameter is in between limits
	/**
	/**	- each parameter must stay within its limits, else status = AP_OUT_OF_RANGE
	/** ================================================================================ **/
	private boolean additionalParameterIsOutOfRange(String[] dataListVal){

		double parmVal;
		int currentParm = 0;

		for(int i = addParmPos; i < numberOfParameters+addParmPos; i++)
		{	
			parmVal = AdpTools.strToDouble(dataListVal[i]);		
			
			//check parameter value against its limits
			if(!(parmVal < additionalParm_Limits.get(currentParm).get(0) || parmVal > additionalParm_Limits.get(currentParm).get(1))){
				currentParm++;
				continue;
			}

			//value is out of limits
			callbackAdapter.debugMessage("AP_OUT_OF_RANGE parmVal = " + parmVal);
			status = TurboChargerStatus.AP_OUT_OF_RANGE;
			return true;
			
		}//end for loop

		return false;
	}// end additionalParameterIsOutOfRange
	
	/** ================================================================================ **/
	/**		Main loop.. until testIsFinished or engine has been started				**/
	/** ================================================================================ **/
	private void waitUntilEngineRestart() throws InterruptedException {

		// Any nonzero RPM counts as running, so the engine must read 0 before a new start is
		// accepted.
		while( (getCurrentRpmTemp()[0] != 0)){	//wait to engine stop

			if(testIsFinished || testSucceeded)
				break;
			Thread.sleep(150);		//wait a little between RPM checkings
		}

		while(getCurrentRpmTemp()[0] == 0){		//then wait to engine start

			if(testIsFinished || testSucceeded)
				break;
			Thread.sleep(150);		//wait a little between RPM checkings

		}
	}// END WAITUNTILENGINERESTART

	public boolean isTestIsFinished() {
		return testIsFinished;
	}

	public void setTestIsFinished(boolean testIsFinished) {
		this.testIsFinished = testIsFinished;
	}
	
	public TurboChargerDiagnosticsResult getTurboChargerDiagnosticsResult() throws AdpException {
		if(pageDatalistCommands != null && pageDatalistCommands.length != 0)
			turboChargerDiagnosticsResult = carInterface.getTurboChargerResult(pageDatalistCommands);
		return turboChargerDiagnosticsResult;
	}

	public void setTurboChargerDiagnosticsResult(
			TurboChargerDiagnosticsResult turboChargerDiagnosticsResult) {
		this.turboChargerDiagnosticsResult = turboChargerDiagnosticsResult;
	}
	
	public void setStatus(TurboChargerStatus status) {
		// Writes into the result object of the latest processTCSequence call, not the status
		// field. The constructor leaves that object null, so call this only after
		// processTCSequence has run.
		turboChargerTestResult.setStatus(status);
	}
	
	public void setPageCmds(String[] tcCommands){
		pageCommands = tcCommands;
	}
	
	public boolean testRange(int type, int value){
		boolean out = true;
		// Type 0 checks temperature and any other type checks RPM. Both change status as a side
		// effect.
		if(type==0){
			out = tempIsOutOfRange(value);
		}else{
			out = rpmIsOutOfRange(value);
		}
		return out;
	}
} //END CLASS

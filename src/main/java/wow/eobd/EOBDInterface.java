package wow.eobd;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.basic.Tools;
import autocom.eobd.EOBDHardwareADP;
import autocom.eobd.EobdInterfaceCallback;
import java.util.Vector;

import wow.basic.communication.SerialPortInfo;
import wow.eobd.results.EOBDResultBooleanArray;
import wow.eobd.results.EOBDResultDouble;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultFuelSystemStatus;
import wow.eobd.results.EOBDResultInt;
import wow.eobd.results.EOBDResultMonitorStatus;
import autocom.adpinterface.AdpTools;
import autocom.eobd.heavyDuty.EOBDAnswerHD;
import autocom.eobd.heavyDuty.results.EOBDHDInt;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow3;
import autocom.eobd.heavyDuty.results.EOBDHDIntRow4;
import autocom.eobd.heavyDuty.results.EOBDHDResultRTD;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import wow.eobd.results.EOBDResultBoolean;
import wow.eobd.results.EOBDResultDesignId;
import wow.eobd.results.EOBDResultDriveCycleStatus;
import wow.eobd.results.EOBDResultFuelTrim;
import wow.eobd.results.EOBDResultMonitorTest;
import wow.eobd.results.EOBDResultOxygenSensor;
import wow.eobd.results.EOBDResultOxygenSensorCurrent;
import wow.eobd.results.EOBDResultOxygenSensorTest;
import wow.eobd.results.EOBDResultOxygenSensorWide;
import wow.eobd.results.EOBDResultPerformanceTracking;
import wow.eobd.results.EOBDResultSensorTest;
import wow.eobd.results.EOBDResultString;

/**
 * Low level interface to the raw OBD-II queries.
 *
 */
public class EOBDInterface {
	/* Abstraktionsebene für die Schnittstelle zur Diagnoseeinheit */

	/**
	 * Hardware used for the communication
	 */
	private EOBDHardware device;
	/**
	 * Set once in the constructor and never changed afterwards. When true, getErrorCodes and
	 * getErrorCodesForLastDrivingCycle take the non-CAN decoders even on a CAN protocol. On CAN,
	 * the VIN, calibration ID, CVN and in-use tracking readers then use their variants that read
	 * four data bytes per message.
	 */
	private boolean isCapelecDevice=false;

	/**
	 * In this class the callback is only handed to the EOBDUnitAndScalingDefinition built in the
	 * constructor.
	 */
	private EobdInterfaceCallback callback;

	/**
	 * Turns raw test values and limits into display strings for the service 5 and service 6
	 * results, keyed by each result's unitAndScaling field.
	 */
	private EOBDUnitAndScalingDefinition def;

	/**
	 * Static, so one array is shared by every instance. getResultDouble and getResultInt refill it
	 * only when their len argument is positive; with len <= 0 they decode whatever a previous call
	 * stored here, so such a call depends on an earlier call with len > 0.
	 */
	static EOBDAnswer[] data; // zur Verwendung in den
														// getResult-Methoden

	public static final int AIR_STAT_UNKNOWN = 0;
	/**
	 * These are the values detectAirStat returns and airstatToText accepts; 0 covers every raw
	 * byte other than 1, 2 and 4.
	 */
	public static final int AIR_STAT_UPS = 1;
	public static final int AIR_STAT_DNS = 2;
	public static final int AIR_STAT_OFF = 3;

	/**
	 * Creates an new instance of the EOBDInterface
	 * 
	 * @param forDevice
	 *          The device which provides the low level communication
	 * @param callback
	 *          The callback for this class
	 */
  public EOBDInterface(EOBDHardware forDevice,
			EobdInterfaceCallback callback) throws EOBDException {
		device = forDevice;
		// The hardware kind is recognised by a substring of the runtime class name, so any class
		// whose fully qualified name contains the marker also sets isCapelecDevice.
		String deviceName = device.getClass().getName();
		if (deviceName.indexOf("EOBDHardwareCapelec") >= 0)
			{ isCapelecDevice = true; 
			}
		this.callback = callback;
		// Built after this.callback is assigned because the definition object receives the
		// callback at construction.
		def = new EOBDUnitAndScalingDefinition(this.callback);
	}

	/**
	 * Returns the current communication log of the low-level communication
	 */
	public String getCommunicationLog() {
		// Only the EOBDHardwareADP implementation exposes a log; any other device type yields the
		// empty string rather than null.
		if (device instanceof EOBDHardwareADP) {
			return ((EOBDHardwareADP) device).getCommunicationLog();
		} else {
			return "";
		}
	}

	/**
	 * The protocol number comes straight from the device on every call. isCanProtocol treats 5 to
	 * 8 as CAN, and several decoders below choose byte offsets and minimum lengths from it, so its
	 * value must be settled before those decoders run.
	 */
	public int getProtocol() {
		return device.getProtocol();
	}

	/**
	 * Pure delegation; the meaning of the status value is defined by the device implementation.
	 */
	public int getInitialisationStatus() {
		return device.getInitialisationStatus();
	}

	/**
	 * The lifecycle calls create, open, close and destroy are forwarded unchanged; this class
	 * keeps no state of its own about them, so any required order is enforced by the device.
	 */
	public void create(CarInterfaceCallback ui_callback)
			throws EOBDException
	{ device.create(ui_callback);
	}

	public void open(SerialPortInfo[] commPorts)
			throws EOBDException
	{ device.open(commPorts);
	}

	public void close()
			throws EOBDException
	{ device.close();
	}

	public void destroy()
			throws EOBDException
	{ device.destroy();
	}
	/* ------------------------------------------------------------------------- public boolean reset()
		Aufgabe:			Resets the EOBD hardware interface device.
		Rückgabewert:	true, if the device responded, false for a non-responsive, disconnected Device

	*/
  public boolean reset()
  throws EOBDException
  { return device.reset();
  }

	/**
	 * Sends the request as given and returns the device's answers without filterMessages, so NACK
	 * replies and answers with foreign service codes reach the caller untouched.
	 */
	public EOBDAnswer[] rawService(EOBDRequest request)
			throws EOBDException	
	{
		return device.rawService(request);
	}
	
	/* CAN-basierte Protokolle haben die Nummern 5 bis 8 */
	private boolean isCanProtocol(int protocol) {
		// Protocols 5, 6, 7 and 8 count as CAN; for example protocol 6 gives true and protocol 3
		// gives false.
		if ( (protocol == 5) || (protocol == 6) ||
				 (protocol == 8) || (protocol == 7) )
			return true;
		else
			return false;
	}
	
	/* ------------------------------------------------------------------------- public boolean isCan()
		Aufgabe:			Returns true iff the current connection uses a CAN-based protocol.
	*/
	public boolean isCan() {
		// Reads the protocol from the device on each call, so the answer follows any change the
		// device makes after initialisation.
		return isCanProtocol(device.getProtocol());
	}

	/* ------------------------------------------------------------------------- private void checkMessageLength()
		Aufgabe:			Prüfen, ob im Empfangenen Datenblock mindestens eine bestimmte Anzahl von Datenbytes enthalten ist.
		Bei Unterschreiten wird eine proper EOBDExceptionProtocol ausgelöst.
	*/
	private void checkMessageLength(EOBDAnswer data, int neededLength,
			int service, int function, int param) throws EOBDExceptionProtocol {
		// Message length includes data byte 0, the echoed PID, which is why callers ask for "1 +
		// n" bytes for an n-byte value. The error text prints service and function as two hex
		// digits each, so service 1 with function 0x0C reads "Service 010C Parameter 00".
		if (data.getMessageLength() < neededLength)
			throw new EOBDExceptionProtocol(19, "Not enough data bytes in message (needed: "+neededLength+" bytes): "+
					"Service " + EOBDTools.formatHex2(service)+""+EOBDTools.formatHex2(function)+" Parameter "+EOBDTools.formatHex2(param), "");
	}

	/* ------------------------------------------------------------------------- private EOBDAnswer[] filterMessages()
		Aufgabe:			Filtert ein Feld von Meldungen nach folgenden Kriterien:
		- Auswahl auf Meldungen, die den angegebenen Servicecode besitzen
		- Auswahl der Meldungen, die den angegebenen Parameter haben, ausgenommen ist , wenn P= -1 als Parameter übergeben wurde
		- Wenn alle empfangenen Meldungen nicht dem Kriterium entsprechen, wird eine Exceprion ausgelöst
		Das Ergebnis bildet ein Feld von Messages, die alle Kriterien erfüllen (ein Steuergerät liefert mintestens eine Nachricht)
		Eine Message kann dabei mit Message.getSender() identifiziert werden.

		Ist ignoreNack gleich false, werden NACK-Meldungen ins Ergebnis übernommen.
		Hinweis! Bleibt keine Meldung übrig, wird eine Exception ausgelöst!
	*/
	private EOBDAnswer[] filterMessages(EOBDAnswer[] source, int serviceCode,
			int pid, boolean ignoreNack, boolean ignoreWrongPids)
			throws EOBDException {
		// Accepted answers are collected in input order, so the returned array keeps the device's
		// ordering of ECUs.
		Vector resultBuffer = new Vector();
		int n;
		// Set when at least one non-NACK answer carried a different service code; it only becomes
		// an error when nothing at all was accepted.
		boolean bPotentialException = false;

		for (n = 0; n < source.length; n++) {
			EOBDAnswer answer = source[n];
			// NACK replies are handled before the service check because they do not carry
			// serviceCode. With ignoreNack false they are kept without any PID check; with true
			// they are dropped silently.
			if (answer.isNackMessage()) {
				if (!ignoreNack)
					resultBuffer.addElement(answer);
			} else {
				if (answer.getService() != serviceCode) {
					bPotentialException = true;
				} else {
					// Untersuuche PID-Feld, wenn P<>-1
					if (pid != -1) {
						// Data byte 0 echoes the requested PID. Every wrapper in this class passes
						// ignoreWrongPids as true, so a mismatching answer is dropped rather than
						// failing the call with code 13.
						if (answer.getDataByte(0) != pid) {
							if (!ignoreWrongPids)
								throw new EOBDExceptionProtocol(
										13,
										"Unexpected PID in answer returned", "");
						} else {
							resultBuffer.addElement(answer);
						}
					} else {
						resultBuffer.addElement(answer);
					}
				} // getService()= service
			}
		} // Alle Meldungen untersucht
		// A wrong-service error (code 13) takes precedence over the generic empty error (code 12).
		// For example, a single reply with service 0x42 to a service 1 query gives code 13, while
		// no reply at all gives code 12.
		if (bPotentialException && resultBuffer.isEmpty())
			throw new EOBDExceptionProtocol(13,
					"Unexpected Service Code returned", "");

		if (resultBuffer.size() < 1)
			throw new EOBDExceptionProtocol(12, "Empty Answer received", "");
		else {
			// Converts the Vector to a typed array; by this point it holds at least one element.
			EOBDAnswer[] result = (EOBDAnswer[]) Tools.vectorToArray(
				EOBDAnswer.class, resultBuffer);
			return result;
		}
	}

	/* *********************************************************** *\
	     SERVICE-ROUTINEN
	\* *********************************************************** */

	public EOBDAnswer[] service1(int pid) throws EOBDException {
		EOBDAnswer[] result;
		// The response code 0x41 passed to filterMessages is the request code plus 0x40, the
		// pattern used by every wrapper below. NACKs and wrong PIDs are dropped, so callers
		// receive one or more positive service 1 answers or an exception.
		if (device.isServiceSupported(1)) {
			result = device.service1(pid);
		} else {
			EOBDRequest request = new EOBDRequest(1, new int[] { pid });
			result = device.rawService(request);
		}
		return filterMessages(result, 0x41, pid, true, true);
	}

	/**
	 * The request carries the PID followed by the freeze frame number, so answers hold the PID
	 * echo in data byte 0 and the frame number in data byte 1.
	 */
	public EOBDAnswer[] service2(int pid, int frameNo) throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(2)) {
			result = device.service2(pid, frameNo);
		} else {
			EOBDRequest request = new EOBDRequest(2, new int[] { pid, frameNo });
			result = device.rawService(request);
		}
		result = filterMessages(result, 0x42, pid, true, true);
		int n;
		for (n = 0; n < result.length; n++) {
			// Unlike a wrong PID, which filterMessages drops, a wrong frame number in any
			// remaining answer fails the whole call with code 13.
			if (result[n].getDataByte(1) != frameNo) {
				throw new EOBDExceptionProtocol(
						13,
						"Service $02: Unexpected Frame No returned", "");
			}
		}
		return result;
	}

	/**
	 * Service 3 has no parameter, so -1 disables the PID check in filterMessages; data byte 0 is
	 * then either the first code byte or a count, depending on the decoder.
	 */
	public EOBDAnswer[] service3() throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(3)) {
			result = device.service3();
		} else {
			EOBDRequest request = new EOBDRequest(3, new int[] {});
			result = device.rawService(request);
		}
		return filterMessages(result, 0x43, -1, true, true);
	}

	/**
	 * Service 4 takes no parameter and is the only fixed wrapper that keeps NACK answers.
	 * clearDiagnosticInformation needs those NACKs to decide whether the clear succeeded.
	 */
	public EOBDAnswer[] service4() throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(4)) {
			result = device.service4();
		} else {
			EOBDRequest request = new EOBDRequest(4, new int[] {});
			result = device.rawService(request);
		}
		// Passing false for ignoreNack lets NACK replies through even though their service code is
		// not 0x44.
		return filterMessages(result, 0x44, -1, false, true);
	}

	/**
	 * sensorCode is sent as the second request byte; callers in this class pass the one-hot mask
	 * from calcSensorId, not the sensor number itself.
	 */
	public EOBDAnswer[] service5(int pid, int sensorCode) throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(5)) {
			result = device.service5(pid, sensorCode);
		} else {
			EOBDRequest request = new EOBDRequest(5, new int[] { pid, sensorCode });
			result = device.rawService(request);
		}
		result = filterMessages(result, 0x45, pid, true, true);
		int n;
		for (n = 0; n < result.length; n++) {
			// Data byte 1 must echo the sensor code; any answer that does not match fails the call
			// with code 13 instead of being dropped.
			if (result[n].getDataByte(1) != sensorCode) {
				throw new EOBDExceptionProtocol(
						13,
						"Service $05: Unexpected Sensor Code returned", "");
			}
		}
		return result;
	}

	/**
	 * The test ID is used both as the request parameter and as the PID that filterMessages
	 * compares with data byte 0.
	 */
	public EOBDAnswer[] service6(int tid) throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(6)) {
			result = device.service6(tid);
		} else {
			EOBDRequest request = new EOBDRequest(6, new int[] { tid });
			result = device.rawService(request);
		}
		return filterMessages(result, 0x46, tid, true, true);
	}

	/**
	 * Like service 3, service 7 carries no parameter, so no PID filtering takes place.
	 */
	public EOBDAnswer[] service7() throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(7)) {
			result = device.service7();
		} else {
			EOBDRequest request = new EOBDRequest(7, new int[] {});
			result = device.rawService(request);
		}
		return filterMessages(result, 0x47, -1, true, true);
	}

	/**
	 * The TID doubles as the PID filter, so only answers echoing it in data byte 0 survive.
	 */
	public EOBDAnswer[] service8(int tid) throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(8)) {
			result = device.service8(tid);
		} else {
			EOBDRequest request = new EOBDRequest(8, new int[] { tid });
			result = device.rawService(request);
		}
		return filterMessages(result, 0x48, tid, true, true);
	}

	/**
	 * The information type is echoed in data byte 0 and filtered like a PID; decoders below read
	 * counts and payload from byte 1 onwards.
	 */
	public EOBDAnswer[] service9(int informationType) throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(9)) {
			result = device.service9(informationType);
		} else {
			EOBDRequest request = new EOBDRequest(9,
					new int[] { informationType });
			result = device.rawService(request);
		}
		return filterMessages(result, 0x49, informationType, true, true);
	}

	public EOBDAnswer[] serviceX(int serviceNo, int arg1, int arg2)
			throws EOBDException {
		EOBDAnswer[] result;
		// Device support for this generic path is queried with the code 98. Without it a two-byte
		// request is built; only arg1 is used as the PID filter, while arg2 is sent but never
		// checked.
		if (device.isServiceSupported(98)) {
			result = device.serviceX(serviceNo, arg1, arg2);
		} else {
			EOBDRequest request = new EOBDRequest(serviceNo, new int[] { arg1,
					arg2 });
			result = device.rawService(request);
		}
		// The expected response code is 64 + serviceNo, so service 9 expects 0x49. Service 4 keeps
		// NACK replies exactly as service4 does.
		if (serviceNo == 4)
			return filterMessages(result, 64 + serviceNo, arg1, false, true);
		else
			return filterMessages(result, 64 + serviceNo, arg1, true, true);
	}

	/* *********************************************************** *\
	 * FUNKTIONEN DER OBERSCHICHT bauen auf den EOBD-Services auf *
	\* *********************************************************** */

	/* Führt eine verODERung der booleschen 'Sub-Arrays' der EOBDResultsBooleanArrays durch */
	public boolean[] concatBooleanArrays(EOBDResultBooleanArray[] data) {
		// Merges per-ECU flag arrays with a logical OR into one array as long as the longest
		// input. For example, [T,F] and [F,F,T] give [T,F,T]; an empty input array gives an empty
		// result.
		int aSize, maxSize = 0, n, j;

		for (n = 0; n < data.length; n++) {
			aSize = data[n].value.length;
			if (aSize > maxSize)
				maxSize = aSize;
		}
		boolean[] result = new boolean[maxSize];
		for (n = 0; n < result.length; n++)
			result[n] = false;
		for (j = 0; j < data.length; j++) {
			aSize = data[j].value.length;
			for (n = 0; n < aSize; n++)
				if (data[j].value[n])
					result[n] = true;
		}
		return result;
	}

	/* Liefert nur die dem angegebenen Absender zugehörigen Eintragungen des Result-Felds */
	private EOBDAnswer[] extractEcu(EOBDAnswer[] data, int ecu) {
		// Two passes: the first counts matching senders so the result can be allocated exactly,
		// the second copies them in original order. No match yields an empty array, not null.
		int count = 0;
		int n;

		for (n = 0; n < data.length; n++)
			if (data[n].getSender() == ecu)
				count++;
		EOBDAnswer[] result = new EOBDAnswer[count];
		int p = 0;
		for (n = 0; n < data.length; n++)
			if (data[n].getSender() == ecu) {
				result[p] = data[n];
				p++;
			}
		return result;
	}

	/* -------------------------------------------------------- private boolean tryPid(int No)
	Aufgabe: Ruft einen bestimmten PID($00..$FF) von Service 01 ab und liefert true, falls ein Wert geliefert wurde.
	Bei Protokollfehlern wird false geliefert, andere Exceptions geben weiter.
	 */

	private boolean tryPid(int no) throws EOBDException {
		// Only EOBDExceptionProtocol is treated as "not supported", which includes filterMessages'
		// empty-answer error. Communication and other EOBDException subtypes propagate to the
		// caller.
		try {
			service1(no);
			return true;
		} catch (EOBDExceptionProtocol ex) {
			return false;
		}
	}
	
	/* *********************************************************** *\
	    SPEZIAL-Funktionen
	\* *********************************************************** */

	public EOBDSystemInformation getSystemInformation()
			throws EOBDException {
		// Builds a summary from several service 1 queries: the protocol, the monitor status merged
		// across ECUs, the design IDs, the bank layout and, for eight oxygen sensor slots, a type
		// and a consistency status.
		EOBDSystemInformation result = new EOBDSystemInformation();
		boolean [] fnSupported= (boolean[]) null;
		int n, banks;

		// If the support query fails with a protocol error, fnSupported stays null. Every later
		// decision then falls back to tryPid, which sends one request per PID instead of reading
		// cached flags.
		try {
		/* Firstly enquire Services supported by the ECUs; this saves time! */
		fnSupported= concatBooleanArrays(getSupportedService01Functions());
		} catch( EOBDExceptionProtocol x ) { fnSupported= (boolean[]) null; }
		
		result.protocol = getProtocol();
		// The merge keeps MIL on if any ECU reports it and adds up all DTC counters. A monitor
		// counts as supported when any ECU supports it, and monitoringOK is cleared when any
		// supporting ECU reports it as not OK; each ECU contributes 12 monitor slots.
		EOBDResultMonitorStatus[] x= getMonitorStatus();
		EOBDResultMonitorStatus sum= new EOBDResultMonitorStatus();
		for (n = 0; n < x.length; n++) {
			if (x[n].statusMIL == true)
				sum.statusMIL = true;
			sum.counterDTC += x[n].counterDTC;
			int m;
			for (m = 0; m < 12; m++) {
				if (x[n].monitoringSupported[m])
					sum.monitoringSupported[m] = true;
				if (x[n].monitoringSupported[m]) {
					if (x[n].monitoringOK[m] == false)
						sum.monitoringOK[m] = false;
				}
			}
		}
		// Called only after every ECU has been merged, so whatever it derives from the arrays sees
		// the final combined flags.
		sum.copyArrayToValues();
		result.monitorStatus = sum;
		result.eobdSupport = getSupportedDesignId();

		// Support for PID 0x13 selects 2 banks and is checked first, then PID 0x1D selects 4
		// banks; neither gives 1. An ECU flagging both is therefore treated as 2-banked.
		banks=0;
		if( fnSupported != (boolean []) null ) {
			if (fnSupported[0x13]) banks=2;
			else if (fnSupported[0x1D]) banks=4;
			else banks=1;
		} else {
			if( tryPid( 0x13 ) ) banks=2;
			else if( tryPid( 0x1D ) ) banks=4;
			else banks=1;
		}
		// Any value other than 2 or 4, including 1, takes the default branch with the same figures
		// as case 2.
		switch( banks ) {
		case 2: result.numberOfBanks = 2;
			result.maxNumberOfSensorsInBank = 4;
			break;
		case 4: result.numberOfBanks = 4;
			result.maxNumberOfSensorsInBank = 2;
			break;
		default: result.numberOfBanks = 2;
			result.maxNumberOfSensorsInBank = 4;
			break;
		}
		// Status codes used below: 3 means more than one sensor PID family answered for the slot.
		// 1 means a type was found but the location bit is clear, and 2 means the location bit is
		// set but no type was found.
		for (n = 0; n < 8; n++)
			result.sensorStatus[n] = 0;

		/* Sensorpositionen aus $13 (2 Bänke) bzw. $1D (4 Bänke) */
		boolean [] positions= (boolean []) null;

		// For one bank an all-false array of eight entries is used, so every slot that answers a
		// sensor PID later receives status 1.
		switch( banks ) {
		case 1: positions= new boolean[8];
			break;
		case 2: positions= concatBooleanArrays( getOxygenSensorLocations2Banks() );
			break;
		case 4: positions= concatBooleanArrays( getOxygenSensorLocations4Banks() );
			break;
		default: positions= new boolean[8];
			break;
		}
		int sensorPos; /* prüfe für alle */
		// Each slot checks three PID families: 0x14+slot gives type 1, 0x24+slot type 2 and
		// 0x34+slot type 3. The earliest supported family sets the type. For example, slot 2 with
		// PIDs 0x16 and 0x36 gets type 1, count 2 and status 3.
		for (sensorPos = 0; sensorPos < 8; sensorPos++)
		{
			result.sensorTypes[sensorPos] = 0;
			/* Feststellen der Sensor-Typen */
			int count= 0;
			boolean b;
			
			if( fnSupported != (boolean []) null )
			  b= fnSupported[ 0x14 + sensorPos ];
			else
  			b= tryPid( 0x14 + sensorPos );
			if( b )
			{ result.sensorTypes[sensorPos] = 1;
			  count++;
			}
			
			if( fnSupported != (boolean []) null )
			  b= fnSupported[ 0x24 + sensorPos ];
			else
  			b= tryPid( 0x24 + sensorPos );
			if( b )
			{ if( count==0 ) result.sensorTypes[sensorPos]= 2;
				count++;
			}
			
			if( fnSupported != (boolean []) null )
			  b= fnSupported[ 0x34 + sensorPos ];
			else
  			b= tryPid( 0x34 + sensorPos );
			if( b )
			{ if( count==0 ) result.sensorTypes[sensorPos] = 3;
				count++;
			}

			if (count > 1)
				result.sensorStatus[sensorPos] = 3;
		}

		/* Abgleich der gefundenen Sensor-Typen mit den gemeldeten Positionen */
		for (n = 0; n < 8; n++) {
			if (result.sensorTypes[n] != 0) {
				if (positions[n] == false)
					result.sensorStatus[n] = 1;
			} else {
				if (positions[n])
					result.sensorStatus[n] = 2;
			}
		}		
		return result;
	}

	/**
	 * Generic decoder for a value at byteOffset in each answer. It reads an unsigned 16-bit value
	 * when byteSize is 2 and a single byte for any other size, then applies value * valFactor +
	 * valOffset. For example, byte value 123 with factor 1.0 and offset -40.0 yields 83.0.
	 */
	public EOBDResultDouble[] getResultDouble(int pidNo, int len,
			int byteOffset, int byteSize, double valFactor, double valOffset,
			int targetId) throws EOBDException {
		// When len <= 0 neither the query nor the length check runs, and the static data array
		// from an earlier call is decoded again.
		if (len > 0)
			data = service1(pidNo);
		EOBDResultDouble[] result = new EOBDResultDouble[data.length];

		int n;
		for (n = 0; n < data.length; n++) {
			if (len > 0)
				checkMessageLength(data[n], len, 1, pidNo, 0);
			if (byteSize == 2) { // 16 bit
				result[n] = new EOBDResultDouble(data[n].getSender(), 1, pidNo,
						0, EOBDTools.peek16BitUnsigned(data[n].getData(),
								byteOffset)
								* valFactor + valOffset);
			} else { // 1 Byte
				result[n] = new EOBDResultDouble(data[n].getSender(), 1, pidNo,
						0, EOBDTools.peek8BitUnsigned(data[n].getData(),
								byteOffset)
								* valFactor + valOffset);
			}
		}
		return result;
	}

	/**
	 * Reads 8, 16 or 32 bits at byteOffset, shifts right by rightShift, then masks with bitMask.
	 * For example, byte 0xB4 with shift 4 and mask 0x0F gives 11. A byteSize other than 1, 2 or 4
	 * leaves that result entry null.
	 */
	public EOBDResultInt[] getResultInt(int pidNo, int len, int byteOffset,
			int byteSize, int rightShift, int bitMask, int targetId)
			throws EOBDException {
		if (len > 0)
			data = service1(pidNo);
		EOBDResultInt[] result = new EOBDResultInt[data.length];

		int n;
		for (n = 0; n < data.length; n++) {
			if (len > 0)
				checkMessageLength(data[n], len, 1, pidNo, 0);
			if (byteSize == 1) { // 1 Byte
				result[n] = new EOBDResultInt(data[n].getSender(), 1, pidNo, 0,
						(EOBDTools.peek8BitUnsigned(data[n].getData(),
								byteOffset) >> rightShift)
								& bitMask);
			} else if (byteSize == 2) { // 16 bit
				result[n] = new EOBDResultInt(data[n].getSender(), 1, pidNo, 0,
						(EOBDTools.peek16BitUnsigned(data[n].getData(),
								byteOffset) >> rightShift)
								& bitMask);
			} else if (byteSize == 4) { // 32 bit
				// The 32-bit value is cast to int before shifting, so values at or above
				// 0x80000000 become negative and >> fills with ones; the mask decides how many of
				// those bits survive.
				result[n] = new EOBDResultInt(data[n].getSender(), 1, pidNo, 0,
						(((int) EOBDTools.peek32BitUnsigned(data[n].getData(),
								byteOffset)) >> rightShift)
								& bitMask);
			}
		}
		return result;
	}

	/* ------------------------------------------------------------------------- getSupportedService01Functions()
	 Aufgabe: Fragt die Fahrzeugsteuergeräte nach unterstützten Diagnosefunktionen.
	 */
	public EOBDResultBooleanArray[] getSupportedService01Functions()
			throws EOBDException {
		// Builds one 256-entry flag array per ECU by requesting PIDs 0x00, 0x20, 0x40 and so on.
		// Each answer's four bytes after the PID echo hold 32 flags, most significant bit first,
		// for PIDs offset+1 to offset+32. The flag at offset+32 announces the next block.
		EOBDResultBooleanArray[] result = (EOBDResultBooleanArray[]) null;

		int fnOffset= 0;
		while( true ) { 
			EOBDAnswer[] data = service1(fnOffset);
			int n, p;
			
			// The ECU list is fixed by the answers to the first request (PID 0x00); an ECU that
			// answers only a later block finds no target array and is skipped.
			if( result==null )
			{ result = new EOBDResultBooleanArray[data.length];
				for (n = 0; n < data.length; n++) { // Initalisiere alle
					result[n] = new EOBDResultBooleanArray(data[n].getSender(),
							1, 0, 0, new boolean[256]);
					for (p = 0; p < 256; p++)
						result[n].value[p] = false;
				}
			}
			
			int antwort;
			for (antwort = 0; antwort < data.length; antwort++) {
				/* Die Antwort hat mindestens 5 Byte */
				checkMessageLength(data[antwort], 5, 1, 0, 0);

				int antwortEcu= data[antwort].getSender();
				int targetArray=-1;
				for( n= 0; n < result.length; n++ )
        { if( antwortEcu == result[n].ecu ) targetArray= n;
        }
				if( targetArray!= -1 ){
				 int dataByte = data[antwort].getDataByte(1);
				 // Bit 7 of data byte 1 maps to PID offset+1 and bit 0 to offset+8. For example,
				 // at offset 0x20, a data byte 1 of 0x80 sets only PID 0x21.
				 int b= 7, fn= 1+fnOffset;
				 while( b>=0 ) {
				 	if (EOBDTools.peekSetBit(dataByte, b))
						result[targetArray].value[fn] = true;
				 	b--;
				 	fn++;
				 }
				 dataByte = data[antwort].getDataByte(2);
				 b=7; fn= 9+fnOffset;
				 while( b>=0 ) {
				 	if (EOBDTools.peekSetBit(dataByte, b))
						result[targetArray].value[fn] = true;
				 	b--;
				 	fn++;
				 }
				 dataByte = data[antwort].getDataByte(3);
				 b=7; fn= 17+fnOffset;
				 while( b>=0 ) {
				 	if (EOBDTools.peekSetBit(dataByte, b))
						result[targetArray].value[fn] = true;
				 	b--;
				 	fn++;
				 }
				 dataByte = data[antwort].getDataByte(4);
				 b=7; fn= 25+fnOffset;
				 while( b>=0 ) {
				 	if (EOBDTools.peekSetBit(dataByte, b))
						result[targetArray].value[fn] = true;
				 	b--;
				 	fn++;
				 }
				}
			}
			// Führe, sofern gesetzt, die nächsten Abfragen durch
			boolean nextSupported= false;
			// The loop continues while any ECU flags offset+32. Because 0xE0 + 32 reaches 256, the
			// index check stops the walk after at most eight requests.
			for( n= 0; n < result.length; n++ ) {
				int ofs= fnOffset+32;
				if( ofs < 256 )
				{ if( result[n].value[ ofs ] )
						nextSupported= true; // mindst. 1 ECU will
															// dies antworten
				}
			} // FOR
			if( nextSupported==false )
			 	return result; // Fertig, abbrechen
			else fnOffset+= 32; // Get next 32 function flags
  	} // While (indefinite)
	}

	public EOBDResultMonitorStatus[] getMonitorStatus() throws EOBDException {
		// Data byte 0 is the PID echo and bytes 1 to 4 hold the status, hence the minimum of 5.
		// The false flag selects the live layout; getFreezedMonitorStatus passes true to the same
		// constructor.
		EOBDAnswer[] data = service1(1);
		EOBDResultMonitorStatus[] result = new EOBDResultMonitorStatus[data.length];

		int n;
		for (n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 5, 1, 1, 0);
			result[n] = new EOBDResultMonitorStatus(data[n].getSender(), 1, 1,
					0, data[n].getData(), false);
		}
		return result;
	}

	public EOBDResultErrorCode[] getFreezeFrameDTC() throws EOBDException {
		// The buffer is sized for one code per ECU. Zero values are skipped, so the trimmed result
		// can be shorter than the number of answers and can be empty.
		EOBDAnswer[] data = service1(2);
		EOBDResultErrorCode[] buffer = new EOBDResultErrorCode[data.length];

		int n, usedCodes_ = 0;

		for (n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 3, 1, 2, 0); // PID 02
			// hat 2 Datenbytes
			int value = EOBDTools.peek16BitUnsigned(data[n].getData(), 1);
			if (value != 0) {
				buffer[usedCodes_++] = new EOBDResultErrorCode(data[n]
						.getSender(), 1, 2, 0, value);
			}
		}
		EOBDResultErrorCode[] result = new EOBDResultErrorCode[usedCodes_];
		for (n = 0; n < usedCodes_; n++)
			result[n] = buffer[n];
		return result;
	}

	public EOBDResultFuelSystemStatus[] getFuelSystemStatus()
			throws EOBDException {
		// Each ECU yields two results: system 1 from data byte 1 and system 2 from data byte 2.
		// Three answering ECUs therefore give six entries in answer order.
		EOBDAnswer[] data = service1(3);
		EOBDResultFuelSystemStatus[] result = new EOBDResultFuelSystemStatus[data.length * 2];
		int n, p = 0;

		for (n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 3, 1, 3, 0);
			result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 1,
					3, 0, 1, data[n].getDataByte(1));
			p++;
			result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 1,
					3, 0, 2, data[n].getDataByte(2));
			p++;
		}
		return result;
	}

	public EOBDResultDouble[] getLoad() throws EOBDException {
		// The percentage conversion of data byte 1 is done by EOBDTools.peekPercentByte; the same
		// helper serves throttle, EGR, purge and fuel level below.
		EOBDAnswer[] data = service1(4);
		EOBDResultDouble[] result = new EOBDResultDouble[data.length];

		int n;
		for (n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 2, 1, 4, 0);
			result[n] = new EOBDResultDouble(data[n].getSender(), 1, 4, 0,
					EOBDTools.peekPercentByte(data[n].getData(), 1));
		}
		return result;
	}

    /**
     *  PID 05: Engine Coolant temperature
     *
     */
    public EOBDResultDouble[] getCoolantTemperature() throws EOBDException {
        // Temperature conversion of data byte 1 is left to peekTemperatureByte, the same helper
        // used for intake and ambient air temperature.
        EOBDAnswer[] data = service1(5);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 5, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 5, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel trim, banks 1 and 3 (PID 06) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid6() throws EOBDException {
        // Two results per ECU: data byte 1 is tagged bank 1 and byte 2 bank 3. The trailing flag
        // is false for PIDs 6 and 8 and true for PIDs 7 and 9.
        EOBDAnswer[] data = service1(6);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 6, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 6, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 1, false);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 6, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 3, false);
        }

        return result;
    }

    /** Fuel trim, banks 1 and 3 (PID 07) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid7() throws EOBDException {
        // Same layout as PID 6 (bytes 1 and 2 as banks 1 and 3) with the trailing flag set to
        // true.
        EOBDAnswer[] data = service1(7);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 7, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 7, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 1, true);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 7, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 3, true);
        }

        return result;
    }

    /** Fuel trim, banks 2 and 4 (PID 08) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid8() throws EOBDException {
        // Same two-byte layout as PID 6, but the bytes are tagged banks 2 and 4.
        EOBDAnswer[] data = service1(8);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 8, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 8, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 2, false);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 8, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 4, false);
        }

        return result;
    }

    /** Fuel trim, banks 2 and 4 (PID 09) */
    public EOBDResultFuelTrim[] getFuelTrimDataPid9() throws EOBDException {
        // Banks 2 and 4 again, with the flag true as for PID 7.
        EOBDAnswer[] data = service1(9);
        EOBDResultFuelTrim[] result = new EOBDResultFuelTrim[data.length * 2];

        int p = 0;

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 9, 0);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 9, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1), 2, true);
            result[p++] = new EOBDResultFuelTrim(data[n].getSender(), 1, 9, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 2), 4, true);
        }

        return result;
    }

    /** Fuel Rail Pressure (PID 0A)	*/
    public EOBDResultDouble[] getFuelRailPressureGauge() throws EOBDException {
        // A 16-bit value starting at data byte 1 is multiplied by 3.0, so a raw 100 yields 300.0;
        // the length check asks for PID echo plus two bytes.
        EOBDAnswer[] data = service1(0xa);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0xa, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xa, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 3.0));
        }

        return result;
    }

    /** Intake manifold absolute pressure (PID 0B) */
    public EOBDResultDouble[] getIntakeAirPressure() throws EOBDException {
        // The raw byte is used directly, without a scaling factor.
        EOBDAnswer[] data = service1(0xb);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xb, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xb, 0, EOBDTools.peek8BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Engine RPM (PID 0C) */
    public EOBDResultDouble[] getEngineRpm() throws EOBDException {
        // The 16-bit value is scaled by 0.25, so a raw 3200 yields 800.0.
        EOBDAnswer[] data = service1(0xc);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0xc, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xc, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.25));
        }

        return result;
    }

    /** Vehicle speed (PID 0D) */
    public EOBDResultDouble[] getSpeed() throws EOBDException {
        // The single data byte is returned unscaled as a double.
        EOBDAnswer[] data = service1(0xd);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xd, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xd, 0, EOBDTools.peek8BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Timing advance (PID 0E) */
    public EOBDResultDouble[] getSparkAdvance() throws EOBDException {
        // Data byte 1 is converted by peekTimingAdvance; the service 2 variant reads the same
        // value one byte further on.
        EOBDAnswer[] data = service1(0xe);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xe, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xe, 0, EOBDTools.peekTimingAdvance(data[n].getData(), 1));
        }

        return result;
    }

    /** Intake air temperature (PID 0F) */
    public EOBDResultDouble[] getIntakeAirTemperature() throws EOBDException {
        // Same conversion as coolant temperature, applied to the PID 0x0F byte.
        EOBDAnswer[] data = service1(0xf);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0xf, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0xf, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Air Intake Sensor (PID 10) */
    public EOBDResultDouble[] getAirFlowRate() throws EOBDException {
        // The 16-bit value is scaled by 0.01, so a raw 1234 yields 12.34.
        EOBDAnswer[] data = service1(0x10);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x10, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x10, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.01));
        }

        return result;
    }

    /** Absolute throttle position (PID 11) */
    public EOBDResultDouble[] getAbsoluteThrottlePosition() throws EOBDException {
        // The percentage is read from data byte 1 with the same helper as load.
        EOBDAnswer[] data = service1(0x11);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x11, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x11, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Maps the raw secondary air status byte to 1 (UPS), 2 (DNS), 3 (OFF) or 0 otherwise */
    private int detectAirStat(int dataByte) {
        // Only the exact values 1, 2 and 4 are recognised; a byte with several bits set, such as 3
        // or 6, yields 0.
        if (dataByte == 1) {
            return 1;
        }
        if (dataByte == 2) {
            return 2;
        }
        if (dataByte == 4) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of detectAirStat for display; 0 or any unrecognised value gives the empty string.
     */
    public static String airstatToText(int stat) {
        if (stat == 1) {
            return "UPS";
        }
        if (stat == 2) {
            return "DNS";
        }
        if (stat == 3) {
            return "OFF";
        } else {
            return "";
        }
    }

    /** Commanded secondary air status (PID 12) */
    public EOBDResultInt[] getSecondaryAirStatus() throws EOBDException {
        // Each ECU's raw byte is mapped through detectAirStat before storage, so results hold 0 to
        // 3 rather than the bit pattern.
        EOBDAnswer[] data = service1(0x12);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x12, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x12, 0, detectAirStat(data[n].getDataByte(1)));
        }

        return result;
    }

    /** Location of oxygen sensors (PID 13) */
    public EOBDResultBooleanArray[] getOxygenSensorLocations2Banks() throws EOBDException {
        // Bit p of data byte 1 becomes entry p. For example, 0x03 sets entries 0 and 1, which
        // getSystemInformation compares with the sensor types found for those slots.
        EOBDAnswer[] data = service1(0x13);
        EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x13, 0);
            int dataByte = data[n].getDataByte(1);
            boolean temp[] = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }

            result[n] = new EOBDResultBooleanArray(data[n].getSender(), 1, 0x13, 0, temp);
        }

        return result;
    }

    /** Oxygen sensor output voltage and fuel trim (PIDs 14 to 1B) */
    public EOBDResultOxygenSensor[] getOxygenSensorValue(int index) throws EOBDException {
        // The index is validated before any bus traffic; 0 to 7 maps to PIDs 0x14 to 0x1B, so
        // index 3 requests 0x17.
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x14 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensor[] result = new EOBDResultOxygenSensor[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensor(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /** OBDII standards to which this vehicle is designed (PID 1C) */
    public EOBDResultDesignId[] getSupportedDesignId() throws EOBDException {
        // The raw design ID byte is passed on; interpretation is left to EOBDResultDesignId.
        EOBDAnswer[] data = service1(0x1c);
        EOBDResultDesignId[] result = new EOBDResultDesignId[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1c, 0);
            result[n] = new EOBDResultDesignId(data[n].getSender(), 1, 0x1c, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /**
     *  Location of oxygen sensors using a bit mask (PID 1D)
     *
     */
    public EOBDResultBooleanArray[] getOxygenSensorLocations4Banks() throws EOBDException {
        // Decoded exactly like PID 0x13, bit p of data byte 1 into entry p, but over the four-bank
        // layout.
        EOBDAnswer[] data = service1(0x1d);
        EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1d, 0);
            int dataByte = data[n].getDataByte(1);
            boolean temp[] = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }

            result[n] = new EOBDResultBooleanArray(data[n].getSender(), 1, 0x1d, 0, temp);
        }

        return result;
    }

    /** PTO auxiliary input status (PID 1E) */
    public EOBDResultBoolean[] getPowerTakeOffStatus() throws EOBDException {
        // Only bit 0 of data byte 1 is taken as the status.
        EOBDAnswer[] data = service1(0x1e);
        EOBDResultBoolean[] result = new EOBDResultBoolean[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x1e, 0);
            result[n] = new EOBDResultBoolean(data[n].getSender(), 1, 0x1e, 0, EOBDTools.peekSetBit(data[n].getData(), 1, 0));
        }

        return result;
    }

    /** Time since engine start (PID 1F) */
    public EOBDResultInt[] getTimeSinceEngineStart() throws EOBDException {
        // An unsigned 16-bit value from data byte 1, returned unscaled.
        EOBDAnswer[] data = service1(0x1f);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x1f, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x1f, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Distance travelled with MIL on (PID 21) */
    public EOBDResultInt[] getDistanceWithMIL() throws EOBDException {
        // Same unscaled 16-bit read as the engine run time.
        EOBDAnswer[] data = service1(0x21);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x21, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x21, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel Rail:Manifold Absolute Pressure (PID 22) */
    public EOBDResultDouble[] getFuelRailPressureRelative() throws EOBDException {
        // The 16-bit value is scaled by 0.079, so a raw 1000 yields 79.0.
        EOBDAnswer[] data = service1(0x22);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x22, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x22, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.079));
        }

        return result;
    }

    /** Fuel Rail Pressure (PID 23) */
    public EOBDResultInt[] getFuelRailPressure() throws EOBDException {
        // The 16-bit value multiplied by 10 is stored in an integer result; a raw 250 becomes
        // 2500.
        EOBDAnswer[] data = service1(0x23);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x23, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x23, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 10));
        }

        return result;
    }

    /** Oxygen Sensor - Wide Range (PIDs 24 to 2B) */
    public EOBDResultOxygenSensorWide[] getWideOxygenSensorValue(int index) throws EOBDException {
        // Index 0 to 7 maps to PIDs 0x24 to 0x2B. The answer needs the PID echo plus four value
        // bytes, and decoding is left to EOBDResultOxygenSensorWide.
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x24 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensorWide[] result = new EOBDResultOxygenSensorWide[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 4, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensorWide(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /** Commanded EGR (PID 2C) */
    public EOBDResultDouble[] getCommandedEGR() throws EOBDException {
        // A single percentage byte, converted like load.
        EOBDAnswer[] data = service1(0x2c);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2c, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2c, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** EGR Error (PID 2D) */
    public EOBDResultDouble[] getCommandedEGRError() throws EOBDException {
        // Uses the offset percentage helper that the fuel trims use, so values can fall below
        // zero.
        EOBDAnswer[] data = service1(0x2d);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2d, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2d, 0, EOBDTools.peekPercentOffsetByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Commanded Evaporative Purge (PID 2E) */
    public EOBDResultDouble[] getCommandedEvaporativePurge() throws EOBDException {
        // A single percentage byte at data byte 1.
        EOBDAnswer[] data = service1(0x2e);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2e, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2e, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Fuel Level Input (PID 2F) */
    public EOBDResultDouble[] getFuelLevelInput() throws EOBDException {
        // A single percentage byte at data byte 1.
        EOBDAnswer[] data = service1(0x2f);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x2f, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x2f, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
        }

        return result;
    }

    /** Number of warm-ups since codes cleared (PID 30) */
    public EOBDResultInt[] getWarmUpCountSinceReset() throws EOBDException {
        // The count is the raw data byte, without scaling.
        EOBDAnswer[] data = service1(0x30);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x30, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x30, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /** Distance Travelled Since Codes Cleared (PID 31) */
    public EOBDResultInt[] getDistanceSinceReset() throws EOBDException {
        // An unscaled 16-bit distance.
        EOBDAnswer[] data = service1(0x31);
        EOBDResultInt[] result = new EOBDResultInt[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x31, 0);
            result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x31, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
        }

        return result;
    }

    /** Evap. System Vapor Pressure (PID 32) */
    public EOBDResultDouble[] getEvapVaporPressure() throws EOBDException {
        // The only service 1 getter here that reads a signed 16-bit value: a raw -100 scaled by
        // 0.25 yields -25.0.
        EOBDAnswer[] data = service1(0x32);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x32, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x32, 0, EOBDTools.peek16BitSignedMultiplied(data[n].getData(), 1, 0.25));
        }

        return result;
    }

    /** Barometric Pressure (PID 33) */
    public EOBDResultDouble[] getBarometricPressure() throws EOBDException {
        // The raw byte is stored as a double without scaling.
        EOBDAnswer[] data = service1(0x33);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 1, 1, 0x33, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x33, 0, data[n].getDataByte(1));
        }

        return result;
    }

    /** Oxygen Sensor Current (PIDs 34 to 3B) */
    public EOBDResultOxygenSensorCurrent[] getCurrentOxygenSensorValue(int index) throws EOBDException {
        // Index 0 to 7 maps to PIDs 0x34 to 0x3B, and each answer must hold the PID echo plus four
        // bytes.
        if (index < 0 || index > 7) {
            throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
        }

        int callFn = 0x34 + index;

        EOBDAnswer[] data = service1(callFn);
        EOBDResultOxygenSensorCurrent[] result = new EOBDResultOxygenSensorCurrent[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 4, 1, callFn, 0);
            result[n] = new EOBDResultOxygenSensorCurrent(data[n].getSender(), 1, callFn, 0, index, data[n].getData(), false);
        }

        return result;
    }

    /**
	 * Catalyst Temperature Sensor 1 (PID 3C)
	 * <p>The temperature is the unsigned 16-bit value scaled by 0.1, minus 40.
	 * @return EOBDResultDouble[] array
	 * @throws EOBDException
	 */
    public EOBDResultDouble[] getCatalystTemperature11() throws EOBDException {
        // Worked example of the formula: a raw 4400 gives 4400 * 0.1 - 40 = 400.0.
        EOBDAnswer[] data = service1(0x3c);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x3c, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3c, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
        }

        return result;
    }

    /**
	 * Catalyst Temperature Sensor 2 (PID 3D)
	 * @return EOBDResultDouble[] array
	 * @throws EOBDException
	 */
    public EOBDResultDouble[] getCatalystTemperature21() throws EOBDException {
        // Same scaling as PID 0x3C: raw 0 gives -40.0, the lowest reportable value.
        EOBDAnswer[] data = service1(0x3d);
        EOBDResultDouble[] result = new EOBDResultDouble[data.length];

        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 1 + 2, 1, 0x3d, 0);
            result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3d, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
        }

        return result;
    }

  /**
   * Retrieves the Catalyst Temperature (Bank1, Sensor1):
   * (A*256+B)/10 - 40 [°C]
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCatalystTemperature12() throws EOBDException {
    // The length check 3 covers the PID echo plus two value bytes.
    EOBDAnswer[] data = service1(0x3e);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x3e, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3e, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
    }
    return result;
  }

  /**
   * Retrieves the Catalyst Temperature (Bank 2, Sensor 1):
   * (A*256+B)/10 - 40 [°C]
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCatalystTemperature22() throws EOBDException {
    // Same decoding as the other catalyst temperatures, for PID 0x3F.
    EOBDAnswer[] data = service1(0x3f);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x3f, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x3f, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.1) - 40.0);
    }
    return result;
  }

  /**
   * Gets the monitor status of the current drive cycle.
   * 
   * @return the status
   * @throws EOBDException
   */
  public EOBDResultDriveCycleStatus[] getDriveCycleMonitorStatus() throws EOBDException {
    // Needs the PID echo plus four status bytes. The false flag selects the live layout, as in
    // getMonitorStatus.
    EOBDAnswer[] data = service1(0x41);
    EOBDResultDriveCycleStatus[] result = new EOBDResultDriveCycleStatus[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 5, 0x01, 0x41, 0);
      result[n] = new EOBDResultDriveCycleStatus(data[n].getSender(), 1, 0x41, 0, data[n].getData(), false);
    }
    return result;
  }

  /**
   * Retrieves the control module voltage
   * Voltage(V) = (A*256+B)/1000
   * 
   * @return the module voltage
   * @throws EOBDException
   */
  public EOBDResultDouble[] getControlModuleVoltage() throws EOBDException {
    // A scale of 0.001 turns a raw 12500 into 12.5.
    EOBDAnswer[] data = service1(0x42);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x42, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x42, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 0.001));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Load Value:
   * Percent(%) = (A*256+B)*100/255
   * 
   * @return the load percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteLoadValue() throws EOBDException {
    // Uses the word-sized percentage helper instead of peekPercentByte.
    EOBDAnswer[] data = service1(0x43);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x43, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x43, 0, EOBDTools.peekPercentWord(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Commanded Equivalence Ratio:
   * Value = (A*256+B)/32768
   * 
   * @return the equivalence ratio
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCommandedEquivalenceRatio() throws EOBDException {
    // The factor 3.05e-05 approximates 1/32768, so a raw 32768 yields about 0.99942 rather than
    // exactly 1.0.
    EOBDAnswer[] data = service1(0x44);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x44, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x44, 0, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 1, 3.05e-05));
    }
    return result;
  }

  /**
   * Retrieves the Relative Throttle Position:
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getRelativeThrottlePosition() throws EOBDException {
    // A single percentage byte; same pattern as 0x47 to 0x4C below.
    EOBDAnswer[] data = service1(0x45);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x45, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x45, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Ambient Air Temperature:
   * Temperature(°C) = A - 40
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultInt[] getAmbientAirTemperature() throws EOBDException {
    // The temperature helper's result is stored in an integer result object, unlike the double
    // used for coolant temperature.
    EOBDAnswer[] data = service1(0x46);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x46, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x46, 0, EOBDTools.peekTemperatureByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Throttle Position (B):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteThrottlePositionB() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x47);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x47, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x47, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Absolute Throttle Position (C):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAbsoluteThrottlePositionC() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x48);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x48, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x48, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (D):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionD() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x49);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x49, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x49, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (E):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionE() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x4a);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4a, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4a, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Accelerator Pedal Position (F):
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getAcceleratorPedalPositionF() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x4b);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4b, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4b, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Retrieves the Commanded Throttle Actuator Control:
   * Percent(%) = A*100/255
   * 
   * @return the throttle percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getCommandedThrottleActuatorControl() throws EOBDException {
    // A percentage byte from data byte 1.
    EOBDAnswer[] data = service1(0x4c);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 0x01, 0x4c, 0);
      result[n] = new EOBDResultDouble(data[n].getSender(), 1, 0x4c, 0, EOBDTools.peekPercentByte(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Takes the time the MIL has been active.
   * 
   * @return the interval
   * @throws EOBDException
   */
  public EOBDResultInt[] getTimeMIL() throws EOBDException {
    // An unscaled 16-bit duration.
    EOBDAnswer[] data = service1(0x4d);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x4d, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x4d, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Takes the time since the DTC has been cleared.
   * 
   * @return the interval
   * @throws EOBDException
   */
  public EOBDResultInt[] getTimeClearDTC() throws EOBDException {
    // An unscaled 16-bit duration.
    EOBDAnswer[] data = service1(0x4e);
    EOBDResultInt[] result = new EOBDResultInt[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x01, 0x4e, 0);
      result[n] = new EOBDResultInt(data[n].getSender(), 1, 0x4e, 0, EOBDTools.peek16BitUnsigned(data[n].getData(), 1));
    }
    return result;
  }

  /**
   * Reads the available service 02-functions
   * 
   * @param frameNo
   * @return one array of 256 flags per ECU, indexed by function number
   * @throws EOBDException
   */
  public EOBDResultBooleanArray[] getSupportedService02Functions(int frameNo) throws EOBDException {
    // Works like getSupportedService01Functions, but service 2 answers echo the PID in byte 0 and
    // the frame number in byte 1. The flags therefore start at data byte 2 and the minimum length
    // is 6. Results carry frameNo as their parameter.
    EOBDAnswer[] data;
    EOBDResultBooleanArray[] result = null;
    int fnOffset = 0x00;
    boolean nextSupported;
    do {
      data = service2(fnOffset, frameNo);
      if (result == null) {
        // Vorlauf
        result = new EOBDResultBooleanArray[data.length];
        for (int n = 0; n < data.length; n++) {
          result[n] = new EOBDResultBooleanArray(data[n].getSender(), 2, 0x00, frameNo, new boolean[256]);
          for (int pos = 0; pos < 256; pos++) {
            result[n].value[pos] = false;
          }
        }
      }

      // Nachlauf:
      for (int antwort = 0; antwort < data.length; antwort++) {
        checkMessageLength(data[antwort], 6, 0x02, 0x00, frameNo);

        // finde das Ergebnisarray
        int antwortEcu = data[antwort].getSender();
        int targetArray = -1;
        for (int n = 0; n < result.length; n++) {
          if (antwortEcu == result[n].ecu) {
            targetArray = n;
          }
        }
        // An ECU that did not answer the first request has no array and its flags are ignored.
        if (targetArray == -1) continue;

        // trage die Werte ein:
        int dataByte;
        int bitIndex;
        int functionNo;
        dataByte = data[antwort].getDataByte(2);
        bitIndex = 7;
        functionNo = 1 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(3);
        bitIndex = 7;
        functionNo = 9 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(4);
        bitIndex = 7;
        functionNo = 17 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

        dataByte = data[antwort].getDataByte(5);
        bitIndex = 7;
        functionNo = 25 + fnOffset;
        while (bitIndex >= 0) {
          if (EOBDTools.peekSetBit(dataByte, bitIndex)) result[targetArray].value[functionNo] = true;
          bitIndex--;
          functionNo++;
        }

      }

      // Abbruchbedingung:
      nextSupported = false;
      for (int n = 0; n < result.length; n++) {
        int ofs = fnOffset + 0x20;
        if (ofs < 256 && result[n].value[ofs]) nextSupported = true;
      }

      // The offset advances even on the last pass, after the check has been made, so its final
      // value carries no meaning.
      fnOffset += 0x20;
    } while (nextSupported);

    return result;
  }

  /**
   * Reads the monitor status since DTC cleared (freezed)
   * 
   * @return the status
   * @throws EOBDException
   */
  public EOBDResultMonitorStatus[] getFreezedMonitorStatus(int frameNo) throws EOBDException {
    // Six bytes: PID echo, frame number and four status bytes. The true flag tells
    // EOBDResultMonitorStatus to use the frozen layout.
    EOBDAnswer[] data = service2(0x01, frameNo);
    EOBDResultMonitorStatus[] result = new EOBDResultMonitorStatus[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 6, 0x02, 0x01, frameNo);
      result[n] = new EOBDResultMonitorStatus(data[n].getSender(), 2, 0x01, frameNo, data[n].getData(), true);
    }
    return result;
  }

  /**
   * The code sits at data bytes 2 and 3 after the frame number. Zero entries are skipped and the
   * buffer is trimmed, as in getFreezeFrameDTC.
   */
  public EOBDResultErrorCode[] getFreezedFreezeFrameDTC(int frameNo) throws EOBDException {
    EOBDAnswer[] data = service2(0x02, frameNo);
    EOBDResultErrorCode[] buffer = new EOBDResultErrorCode[data.length];
    int usedCodes = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x02, frameNo);
      int value = EOBDTools.peek16BitUnsigned(data[n].getData(), 2);
      if (value != 0) {
        buffer[usedCodes++] = new EOBDResultErrorCode(data[n].getSender(), 2, 0x02, frameNo, value);
      }
    }
    EOBDResultErrorCode[] result = new EOBDResultErrorCode[usedCodes];
    for (int n = 0; n < usedCodes; n++)
      result[n] = buffer[n];
    return result;
  }

  /**
   * Fuel Systems (freezed)
   * 
   * @return a bitwise encoded value
   * @throws EOBDException
   */
  public EOBDResultFuelSystemStatus[] getFreezedFuelSystemStatus(int frameNo) throws EOBDException {
    // Two results per ECU, from data bytes 2 and 3, one byte later than the live variant.
    EOBDAnswer[] data = service2(0x03, frameNo);
    EOBDResultFuelSystemStatus[] result = new EOBDResultFuelSystemStatus[data.length * 2];
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x03, frameNo);
      result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 2, 0x03, frameNo, 1, data[n].getDataByte(2));
      p++;
      result[p] = new EOBDResultFuelSystemStatus(data[n].getSender(), 2, 0x03, frameNo, 2, data[n].getDataByte(3));
      p++;
    }
    return result;
  }

  /**
   * Calculated Load Value (freezed)
   * Percent(%) = A*100/255
   * 
   * @return the load percentage value
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedLoad(int frameNo) throws EOBDException {
    // The value is read at byte 2 because the frame number occupies byte 1.
    EOBDAnswer[] data = service2(0x04, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x04, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x04, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Engine Coolant Temperature, see getCoolantTemperature()
   * 
   * @return the temperature
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedCoolantTemperature(int frameNo) throws EOBDException {
    // Temperature byte at offset 2, after the PID and frame echoes.
    EOBDAnswer[] data = service2(0x05, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x05, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x05, frameNo, EOBDTools.peekTemperatureByte(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Short Term Fuel Trim, see getShortTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid6(int frameNo, boolean bankType_4Banked) throws EOBDException {
    // The flag chooses one or two results per ECU. With false only byte 2 is read, as bank 1, and
    // three bytes are required. With true byte 3 is also read as bank 3 and four bytes are
    // required. For example, three ECUs with true give six results.
    EOBDAnswer[] data = service2(0x06, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x06, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x06, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 1, false);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x06, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 3, false);
        p++;
      }
    }
    return result;
  }

  /**
   * Long Term Fuel Trim, see getLongTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid7(int frameNo, boolean bankType_4Banked) throws EOBDException {
    // Same layout switch as the PID 6 variant, with the trailing flag true.
    EOBDAnswer[] data = service2(0x07, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x07, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x07, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 1, true);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x07, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 3, true);
        p++;
      }
    }
    return result;
  }

  /**
   * Short Term Fuel Trim, see getShortTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid8(int frameNo, boolean bankType_4Banked) throws EOBDException {
    // Like the PID 6 variant, but byte 2 is tagged bank 2 and byte 3 bank 4.
    EOBDAnswer[] data = service2(0x08, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked) {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x08, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x08, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 2, false);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x08, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 4, false);
        p++;
      }
    }
    return result;
  }

  /**
   * Long Term Fuel Trim, see getLongTermFuelTrim()
   * 
   * @return the trim percentage value
   * @throws EOBDException
   */
  public EOBDResultFuelTrim[] getFreezedFuelTrimDataPid9(int frameNo, boolean bankType_4Banked) throws EOBDException {
    // The branches are written in the opposite order to PID 8 but choose the same sizes; results
    // are tagged banks 2 and 4 with the flag true.
    EOBDAnswer[] data = service2(0x09, frameNo);
    EOBDResultFuelTrim[] result;
    int neededLength, offset;
    if (bankType_4Banked == false) {
      result = new EOBDResultFuelTrim[data.length];
      neededLength = 3;
      offset = 2;
    } else {
      result = new EOBDResultFuelTrim[data.length * 2];
      neededLength = 4;
      offset = 2;
    }
    int p = 0;
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], neededLength, 0x02, 0x09, frameNo);
      result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x09, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset), 2, true);
      p++;
      if (bankType_4Banked) {
        result[p] = new EOBDResultFuelTrim(data[n].getSender(), 2, 0x09, frameNo, EOBDTools.peekPercentOffsetByte(data[n].getData(), offset + 1), 4, true);
        p++;
      }
    }
    return result;
  }

  /**
   * Read Fuel Rail Gauge Pressure
   * 3*(256*A+B) [kPa]
   * 
   * @return the pressure
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedFuelRailPressureGauge(int frameNo) throws EOBDException {
    // A 16-bit value at offset 2 scaled by 3.0, mirroring getFuelRailPressureGauge.
    EOBDAnswer[] data = service2(0x0a, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x0a, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0a, frameNo, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 2, 3.0));
    }
    return result;
  }

  /**
   * Intake Air Pressure, see: getIntakeAirPressure()
   * 
   * @return intake pressure
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedIntakeAirPressure(int frameNo) throws EOBDException {
    // Raw byte at offset 2, no scaling.
    EOBDAnswer[] data = service2(0x0b, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 3, 0x02, 0x0b, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0b, frameNo, EOBDTools.peek8BitUnsigned(data[n].getData(), 2));
    }
    return result;
  }

  /**
   * Engine Rpm, see: getEngineRpm()
   * 
   * @return the rpm
   * @throws EOBDException
   */
  public EOBDResultDouble[] getFreezedEngineRpm(int frameNo) throws EOBDException {
    // A 16-bit value at offset 2 scaled by 0.25, so a raw 4000 yields 1000.0.
    EOBDAnswer[] data = service2(0x0c, frameNo);
    EOBDResultDouble[] result = new EOBDResultDouble[data.length];
    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 4, 0x02, 0x0c, frameNo);
      result[n] = new EOBDResultDouble(data[n].getSender(), 2, 0x0c, frameNo, EOBDTools.peek16BitUnsignedMultiplied(data[n].getData(), 2, 0.25));
    }
    return result;
  }

    /**
     * Freezed VEHICLE SPEED
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedSpeed(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // In this style of method dataLength counts PID echo, frame number and value bytes, here 1
        // + 1 + 1.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek8BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed SPARK ADVANCE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedSparkAdvance(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Timing advance is read at byte 2, one position after the live PID 0x0E value.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTimingAdvance(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed INTAKE AIR TEMPERATURE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedIntakeAirTemperature(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Three bytes cover the PID, frame and one temperature byte.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x0F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTemperatureByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed AIR FLOW RATE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAirFlowRate(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Four bytes: PID, frame and a 16-bit value scaled by 0.01.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x10;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.01));
        }
        return result;
    }

    /**
     * Freezed ABSOLUTE THROTTLE POSITION
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAbsoluteThrottlePosition(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A single percentage byte after the frame number.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x11;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed SECONDARY AIR STATUS
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedSecondaryAirStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The raw status byte at offset 2 is mapped through detectAirStat, as in the live variant.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x12;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, detectAirStat(responses[n].getDataByte(2)));
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR LOCATIONS (2 banks)
     *
     * @param frameNo int
     * @return boolean array, one flag per bit
     */
    public EOBDResultBooleanArray[] getFreezedOxygenSensorLocations2Banks(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Bit p of data byte 2 becomes entry p of the eight-entry array.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x13;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            int dataByte = responses[n].getDataByte(2);
            boolean[] temp = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }
            result[n] = new EOBDResultBooleanArray(responses[n].getSender(), calledService, calledFunction, frameNo, temp);
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return oxygen sensor value
     */
    public EOBDResultOxygenSensor[] getFreezedOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        // Four bytes: PID, frame and two sensor bytes. The check that follows rejects an index
        // outside 0 to 7 with code 11 before any request is sent.
        final int dataLength = 4;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x14 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensor[] result = new EOBDResultOxygenSensor[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensor(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed OBD requirements the vehicle is designed to
     *
     * @param frameNo int
     * @return design id
     */
    public EOBDResultDesignId[] getFreezedSupportedDesignId(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The design ID byte is read at offset 2.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDesignId[] result = new EOBDResultDesignId[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDesignId(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed OXYGEN SENSOR LOCATIONS (4 banks)
     *
     * @param frameNo int
     * @return boolean array, one flag per bit
     */
    public EOBDResultBooleanArray[] getFreezedOxygenSensorLocations4Banks(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Same bit layout as the two-bank version, for PID 0x1D.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBooleanArray[] result = new EOBDResultBooleanArray[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            int dataByte = responses[n].getDataByte(2);
            boolean[] temp = new boolean[8];
            for (int p = 0; p <= 7; p++) {
                temp[p] = EOBDTools.peekSetBit(dataByte, p);
            }
            result[n] = new EOBDResultBooleanArray(responses[n].getSender(), calledService, calledFunction, frameNo, temp);
        }
        return result;
    }

    /**
     * Freezed POWER TAKE OFF STATUS
     *
     * @param frameNo int
     * @return boolean
     */
    public EOBDResultBoolean[] getFreezedPowerTakeOffStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Bit 0 of data byte 2 is the status.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x1E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultBoolean[] result = new EOBDResultBoolean[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultBoolean(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekSetBit(responses[n].getData(), 2, 0));
        }
        return result;
    }

    /**
     * Read freezed TIME SINCE start of the ENGINE when malfunction happened
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedTimeSinceEngineStart(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        final int dataLength = 4;
        final int calledService = 0x02;
        // The decimal 31 equals 0x1F, the PID used by getTimeSinceEngineStart.
        final int calledFunction = 31;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Read freezed DISTANCE TRAVELED WHILE MIL CODE IN MEMORY is lighted
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedDistanceWithMIL(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // An unscaled 16-bit value at offset 2.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x21;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed FUEL RAIL PRESSURE relative to manifold vacuum
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedFuelRailPressureRelative(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The 0.079 factor matches the live PID 0x22 getter.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x22;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.079));
        }
        return result;
    }

    /**
     * Freezed FUEL RAIL PRESSURE
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedFuelRailPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // As in the live variant, the value is multiplied by 10 and stored as an integer result.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x23;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 10));
        }
        return result;
    }

    /**
     * Freezed wide range OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return wide range oxygen sensor value
     */
    public EOBDResultOxygenSensorWide[] getFreezedWideOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        // Six bytes: PID, frame and the four bytes that EOBDResultOxygenSensorWide decodes.
        final int dataLength = 6;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x24 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensorWide[] result = new EOBDResultOxygenSensorWide[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensorWide(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed COMMANDED EGR
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEGR(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A percentage byte after the frame number.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed COMMANDED EGR ERROR
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEGRError(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The offset percentage helper at byte 2, allowing negative values.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentOffsetByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed COMMANDED EVAPORATIVE PURGE
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEvaporativePurge(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A percentage byte at offset 2.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed FUEL LEVEL INPUT
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedFuelLevelInput(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A percentage byte at offset 2.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x2F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Number of times the ECM has warmed-up since codes were last cleared
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedWarmUpCountSinceReset(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The raw count byte at offset 2.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x30;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed Distance since codes were last cleared
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedDistanceSinceReset(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // An unscaled 16-bit value at offset 2.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x31;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsigned(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Evap. system vapor pressure
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedEvapVaporPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A signed 16-bit value scaled by 0.25, as in the live PID 0x32 getter.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x32;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitSignedMultiplied(responses[n].getData(), 2, 0.25));
        }
        return result;
    }

    /**
     * Freezed Barometric pressure
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedBarometricPressure(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The raw pressure byte at offset 2 is stored as a double.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x33;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getDataByte(2));
        }
        return result;
    }

    /**
     * Freezed current based OXYGEN SENSOR value
     *
     * @param frameNo int
     * @param index   sensor number 0..7
     * @return current based oxygen sensor value
     */
    public EOBDResultOxygenSensorCurrent[] getFreezedCurrentOxygenSensorValue(@SuppressWarnings("SameParameterValue") int frameNo, int index) throws EOBDException {
        // Six bytes: PID, frame and the four bytes decoded by EOBDResultOxygenSensorCurrent.
        final int dataLength = 6;
        final int calledService = 0x02;

        if (index >= 0 && index <= 7) {
            final int calledFunction = 0x34 + index;

            //main loop
            final EOBDAnswer[] responses = service2(calledFunction, frameNo);
            final EOBDResultOxygenSensorCurrent[] result = new EOBDResultOxygenSensorCurrent[responses.length];
            for (int n = 0; n < responses.length; n++) {
                //answer length check
                checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
                //measurement parsing
                result[n] = new EOBDResultOxygenSensorCurrent(responses[n].getSender(), calledService, calledFunction, frameNo, index, responses[n].getData(), true);
            }
            return result;
        }
        throw new EOBDExceptionIllegalParameter(11, "OxygenSensorValue: invalid sensor number", "");
    }

    /**
     * Freezed Catalyst temperature Bank 1 Sensor 1
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature11(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A raw 4400 at offset 2 gives 4400 * 0.1 - 40 = 400.0.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3C;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 2 Sensor 1
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature21(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Same scaling as the other frozen catalyst temperatures.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3D;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 1 Sensor 2
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature12(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Same scaling, for PID 0x3E.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3E;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Catalyst temperature Bank 2 Sensor 2
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCatalystTemperature22(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Same scaling, for PID 0x3F.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x3F;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.1) - 40.d);
        }
        return result;
    }

    /**
     * Freezed Drive cycle monitor status
     *
     * @param frameNo int
     * @return drive cycle status
     */
    public EOBDResultDriveCycleStatus[] getFreezedDriveCycleMonitorStatus(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Six bytes: PID, frame and four status bytes; true selects the frozen layout.
        final int dataLength = 6;
        final int calledService = 0x02;
        final int calledFunction = 0x41;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDriveCycleStatus[] result = new EOBDResultDriveCycleStatus[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDriveCycleStatus(responses[n].getSender(), calledService, calledFunction, frameNo, responses[n].getData(), true);
        }
        return result;
    }

    /**
     * Freezed Control module voltage
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedControlModuleVoltage(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A raw 12500 at offset 2 yields 12.5.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x42;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 0.001));
        }
        return result;
    }

    /**
     * Freezed Absolute load value
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedAbsoluteLoadValue(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Word-sized percentage read at offset 2.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x43;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentWord(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Commanded equivalence ratio
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedCommandedEquivalenceRatio(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // Same approximation of 1/32768 as the live getter.
        final int dataLength = 4;
        final int calledService = 0x02;
        final int calledFunction = 0x44;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peek16BitUnsignedMultiplied(responses[n].getData(), 2, 3.05e-05)); //30.5 e-6
        }
        return result;
    }

    /**
     * Freezed Relative throttle position
     *
     * @param frameNo int
     * @return double
     */
    public EOBDResultDouble[] getFreezedRelativeThrottlePosition(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // A single percentage byte at offset 2.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x45;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultDouble[] result = new EOBDResultDouble[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultDouble(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekPercentByte(responses[n].getData(), 2));
        }
        return result;
    }

    /**
     * Freezed Ambient air temperature
     *
     * @param frameNo int
     * @return int
     */
    public EOBDResultInt[] getFreezedAmbientAirTemperature(@SuppressWarnings("SameParameterValue") int frameNo) throws EOBDException {
        // The temperature helper's result is stored in an integer result object, as in the live
        // PID 0x46 getter.
        final int dataLength = 3;
        final int calledService = 0x02;
        final int calledFunction = 0x46;

        //main loop
        final EOBDAnswer[] responses = service2(calledFunction, frameNo);
        final EOBDResultInt[] result = new EOBDResultInt[responses.length];
        for (int n = 0; n < responses.length; n++) {
            //answer length check
            checkMessageLength(responses[n], dataLength, calledService, calledFunction, frameNo);
            //measurement parsing
            result[n] = new EOBDResultInt(responses[n].getSender(), calledService, calledFunction, frameNo, EOBDTools.peekTemperatureByte(responses[n].getData(), 2));
        }
        return result;
    }


	/**
	 * Unlike the live getters, the service argument is written as 0x02, which still equals 2.
	 */
	public EOBDResultDouble[] getFreezedAbsoluteThrottlePositionB(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x47, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x47, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x47, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * A percentage byte at offset 2, three bytes required.
	 */
	public EOBDResultDouble[] getFreezedAbsoluteThrottlePositionC(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x48, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x48, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x48, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * A percentage byte at offset 2, three bytes required.
	 */
	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionD(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x49, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x49, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x49, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * A percentage byte at offset 2, three bytes required.
	 */
	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionE(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4A, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4A, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4A, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * A percentage byte at offset 2, three bytes required.
	 */
	public EOBDResultDouble[] getFreezedAcceleratorPedalPositionF(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4B, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4B, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4B, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * A percentage byte at offset 2, three bytes required.
	 */
	public EOBDResultDouble[] getFreezedCommandedThrottleActuatorControl(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4C, frameNo);
			EOBDResultDouble[] result = new EOBDResultDouble[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 3, 0x02, 0x4C, frameNo);
				result[n] = new EOBDResultDouble(data[n].getSender(), 0x02, 0x4C, frameNo, EOBDTools.peekPercentByte(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * An unscaled 16-bit value at offset 2, four bytes required.
	 */
	public EOBDResultInt[] getFreezedTimeMIL(int frameNo) throws EOBDException {
			EOBDAnswer[] data = service2(0x4D, frameNo);
			EOBDResultInt[] result = new EOBDResultInt[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 4, 0x02, 0x4D, frameNo);
				result[n] = new EOBDResultInt(data[n].getSender(), 0x02, 0x4D, frameNo, EOBDTools.peek16BitUnsigned(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * An unscaled 16-bit value at offset 2, four bytes required.
	 */
	public EOBDResultInt[] getFreezedTimeClearDTC(int frameNo)  throws EOBDException{
			EOBDAnswer[] data = service2(0x4E, frameNo);
			EOBDResultInt[] result = new EOBDResultInt[data.length];
			for (int n = 0; n < data.length; n++) {
				checkMessageLength(data[n], 4, 0x02, 0x4E, frameNo);
				result[n] = new EOBDResultInt(data[n].getSender(), 0x02, 0x4E, frameNo, EOBDTools.peek16BitUnsigned(data[n].getData(), 2));
			}	
			return result;
	}

	/**
	 * Reads stored codes for layouts where each answer carries up to three 2-byte codes. The
	 * number of codes found is compared with the sum of counterDTC from getMonitorStatus, and the
	 * status and code requests are repeated together up to three times until the two agree.
	 */
	private EOBDResultErrorCode[] getErrorCodes_ISO9141etc() throws EOBDException {
		EOBDResultMonitorStatus[] status = null;
		int codesUsed = 0;
		EOBDResultErrorCode[] buffer = null;
		boolean resultFilled = false;
		int errorCount = 0;
		for (int tryIt = 0; tryIt < 3; tryIt++) {
			// Reset on every attempt, so after the loop it only reflects the last attempt's
			// answers.
			resultFilled = false;
			status = getMonitorStatus();
			errorCount = 0;
			for (int n = 0; n < status.length; n++)
				errorCount += status[n].counterDTC;
			EOBDAnswer[] data = service3();
			buffer = new EOBDResultErrorCode[3 * data.length];
			codesUsed = 0;
			for (int n = 0; n < data.length; n++) {
				int[] rawData = data[n].getData();
				int rawDataLen = rawData.length;
				// short messages are padded with zeros up to three codes
				if (rawDataLen < 6) {
					rawData = new int[6];
					for (int i = 0; i < rawDataLen; i++) {
						rawData[i] = data[n].getDataByte(i);
					}
					resultFilled = true;
				} 
				// A code is high byte * 256 + low byte, so 0x01 0x23 gives 291; a zero code marks
				// an empty slot.
				int code1 = 256 * rawData[0] + rawData[1];
				if (code1 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code1);
					codesUsed++;
				}
				int code2 = 256 * rawData[2] + rawData[3];
				if (code2 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code2);
					codesUsed++;
				}
				int code3 = 256 * rawData[4] + rawData[5];
				if (code3 != 0) {
					buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, code3);
					codesUsed++;
				}
			}
			// The loop ends early only on an exact match. After three mismatching attempts the
			// codes of the last attempt are kept.
			if (codesUsed == errorCount) break;
		}
		// An error is raised only when padding happened and fewer codes than counted were found.
		// More codes than counted, or a shortfall with full six-byte answers, still returns the
		// codes.
		if (resultFilled && codesUsed < errorCount)
			throw new EOBDExceptionProtocol(19, "Not enough data bytes in message (needed: 6 bytes): Service $03$00", "");
		EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
		for (int n = 0; n < codesUsed; n++)
			result[n] = buffer[n];
		return result;
	}

	/**
	 * CAN layout: data byte 0 of each answer is the number of codes, followed by that many 2-byte
	 * codes. As in the other decoder, the attempt is repeated up to three times until the count
	 * matches the monitor status sum, but a final mismatch raises no error.
	 */
	private EOBDResultErrorCode[] getErrorCodes_ISO15765() throws EOBDException  {
		EOBDResultMonitorStatus[] status = null;
		int codesUsed = 0;
		EOBDResultErrorCode[] buffer = null;
		for (int tryIt = 0; tryIt < 3; tryIt++) {
			status = getMonitorStatus();
			int errorCount = 0;
			int i;
			for (int n = 0; n < status.length; n++)
				errorCount += status[n].counterDTC;
			EOBDAnswer[] data = service3();
			// The count bytes are summed first so the buffer matches exactly what the following
			// loop stores.
			int numErrors = 0;
			for (int n = 0; n < data.length; n++)
				if (data[n].getData().length > 0)
					numErrors += data[n].getDataByte(0);
			buffer = new EOBDResultErrorCode[numErrors];
			codesUsed = 0;
			for (int n = 0; n < data.length; n++) {
				if (data[n].getData().length > 0) {
					int count = data[n].getDataByte(0);
					// Needed length is 1 + 2 * count, so an answer announcing 3 codes must carry
					// at least 7 bytes; a shorter one fails the call with code 19.
					int neededLength = 1 + count * 2;
					if (data[n].getData().length < neededLength)
						throw new EOBDExceptionProtocol(19, "Not enough data bytes in message (needed: " + neededLength + " bytes): Service $03$00", "");
					int p = 1;
					for (int m = 0; m < count; m++) {
						i = 256 * data[n].getDataByte(p) + data[n].getDataByte(p + 1);
						p += 2;
						buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 0x03, 0, 0, i);
						codesUsed++;
					}
				}
			}
			if (codesUsed == errorCount) break;
		}
		EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
		for (int n = 0; n < codesUsed; n++)
			result[n] = buffer[n];
		return result;
	}

	// Service $03
	public EOBDResultErrorCode[] getErrorCodes() throws EOBDException {
		// The CAN decoder is used only on a CAN protocol when isCapelecDevice is false; every
		// other combination uses the three-codes-per-answer decoder.
		if (isCapelecDevice || !isCanProtocol(device.getProtocol())) return getErrorCodes_ISO9141etc();
		else return getErrorCodes_ISO15765();
	}

	// Service $04
	public boolean clearDiagnosticInformation() throws EOBDException {
		// Relies on service4 keeping NACK replies. A positive answer counts as success.
		EOBDAnswer[] data = service4();
		boolean errorDetected = false;
		for (int n = 0; n < data.length; n++) {
			if (data[n].isNackMessage()) {
				// Data byte 1 of a NACK is read as its code. Only the three listed codes make the
				// result false; a NACK with any other code still leaves the result true.
				int nackCode = data[n].getDataByte(1);
				if ((nackCode == 0x10) || (nackCode == 0x21) || (nackCode == 0x22)) {
					errorDetected = true;
					break;
				}
			}
		}
		if (errorDetected) return false;
		else return true;
	}

	/**
	 * Converts a sensor number into a one-bit mask, the same as 1 << sensorNo for 0 to 7; for
	 * example 3 gives 0x08. Any other number gives 0x00.
	 */
	private int calcSensorId(int sensorNo) {	
		switch (sensorNo) {
			case 0:
				return 0x01;
			case 1:
				return 0x02;
			case 2:
				return 0x04;
			case 3:
				return 0x08;
			case 4:
				return 0x10;
			case 5:
				return 0x20;
			case 6:
				return 0x40;
			case 7:
				return 0x80;
		}
		return 0x00;
	}

	/**
	 * Same block walk as getSupportedService01Functions, but the request carries the sensor mask
	 * from calcSensorId. Answers echo the TID and the mask in bytes 0 and 1, so the flags start at
	 * byte 2. Results carry sensorNo as their parameter.
	 */
	public EOBDResultBooleanArray[] getSupportedService05Functions(int sensorNo) throws EOBDException {
		EOBDResultBooleanArray[] result = null;
		int fnOffset = 0x00;
		int sensorId = calcSensorId(sensorNo);
		while (true) {
			EOBDAnswer[] data = service5(fnOffset, sensorId);
			if (result == null) {
				result = new EOBDResultBooleanArray[data.length];
				for (int n = 0; n < data.length; n++) {
					result[n] = new EOBDResultBooleanArray(data[n].getSender(), 5, 0, sensorNo, new boolean[0x100]);
					for (int p = 0; p < 0x100; p++)
						result[n].value[p] = false;
				}
			}
			for (int antwort = 0; antwort < data.length; antwort++) {
				// Six bytes are needed: TID echo, sensor echo and four flag bytes.
				checkMessageLength(data[antwort], 6, 5, 0, sensorNo);
				int antwortEcu = data[antwort].getSender();
				int targetArray = -1;
				for (int n = 0; n < result.length; n++)
					if (antwortEcu == result[n].ecu) {
						targetArray = n;
				} 
				if (targetArray != -1) {
					int dataByte = data[antwort].getDataByte(2);
					int b = 7;
					int fn = 1 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(3);
					b = 7;
					fn = 9 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(4);
					b = 7;
					fn = 17 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(5);
					b = 7;
					fn = 25 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
			 	}
			}
			// the last function of a block tells whether the next block of 32 is supported
			boolean nextSupported = false;
			for (int n = 0; n <result.length; n++) {
				int ofs = fnOffset + 32;
				if ((ofs < 256) && (result[n].value[ofs]))
					nextSupported = true;
			}
			// The walk stops once no ECU flags offset+32 or the offset would reach 256.
			if (nextSupported)
				fnOffset += 0x20;
			else break;
		}
		return result;
	}

	/**
	 * sensorNo is validated and turned into a mask before the request. The answers are decoded by
	 * EOBDResultOxygenSensorTest, and def then renders the test value and both limits as display
	 * strings.
	 */
	public EOBDResultOxygenSensorTest[] getOxygenSensorTest(int tid, int sensorNo) throws EOBDException {
		if ((sensorNo < 0) || (sensorNo > 7))
			throw new EOBDExceptionIllegalParameter(11, "getOxygenSensorTest: invalid sensor number", "");
		int sensorId = calcSensorId(sensorNo);
		EOBDAnswer[] data = service5(tid, sensorId);
		EOBDResultOxygenSensorTest[] result = new EOBDResultOxygenSensorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			// TIDs up to 4 need three bytes. Higher TIDs need five, so the result object has more
			// bytes to read for them.
			if (tid <= 4)
				checkMessageLength(data[n], 3, 5, tid, sensorNo);
			else checkMessageLength(data[n], 5, 5, tid, sensorNo);
			result[n] = new EOBDResultOxygenSensorTest(data[n].getSender(), 5, tid, sensorId, sensorNo, data[n].getData());
			result[n].setTestValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setMinimumLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].minimumLimit));
			result[n].setMaximumLimitValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].maximumLimit));
		}
		return result;
	}

	/**
	 * Same block walk as service 1, but the flag position depends on the protocol. On CAN the four
	 * flag bytes start at data byte 1 and five bytes are required. Other protocols put one extra
	 * byte first, so flags start at byte 2 and six bytes are required.
	 */
	public EOBDResultBooleanArray[] getSupportedService06Functions() throws EOBDException {
		EOBDResultBooleanArray[] result = null;
		int fnOffset = 0x00;
		int neededBytes = 6;
		if (isCanProtocol(getProtocol())) {
			neededBytes = 5;
		}
		while (true) {
			EOBDAnswer[] data = service6(fnOffset);
			if (result == null) {
				result = new EOBDResultBooleanArray[data.length];
				for (int n = 0; n < data.length; n++) {
					result[n] = new EOBDResultBooleanArray(data[n].getSender(), 6, 0, 0, new boolean[0x100]);
					for (int p = 0; p < 0x100; p++)
						result[n].value[p] = false;
				}
			}
			for (int antwort = 0; antwort < data.length; antwort++) {
				checkMessageLength(data[antwort], neededBytes, 6, fnOffset, 0);
				int antwortEcu = data[antwort].getSender();
				int targetArray = -1;
				for (int n = 0; n < result.length; n++)
					if (antwortEcu == result[n].ecu) {
						targetArray = n;
					} 
				if (targetArray != -1) {
					int bytePos;
					// The protocol is read again for every answer; bytePos then advances once per
					// flag byte, from 1 to 4 on CAN or from 2 to 5 otherwise.
					if (isCanProtocol(getProtocol())) {
						bytePos = 1;
					} else {
						bytePos = 2;
					}
					int dataByte = data[antwort].getDataByte(bytePos++);
					int b = 7;
					int fn = 1 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos++);
					b = 7;
					fn = 9 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos++);
					b = 7;
					fn = 17 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
					dataByte = data[antwort].getDataByte(bytePos);
					b = 7;
					fn = 25 + fnOffset;
					while (b >= 0) {
						if (EOBDTools.peekSetBit(dataByte, b))
							result[targetArray].value[fn] = true;
						b--;
						fn++;
					}
				}
			}
			// the last function of a block tells whether the next block of 32 is supported
			boolean nextSupported = false;
			for (int n = 0; n <result.length; n++) {
				int ofs = fnOffset + 32;
				if ((ofs < 256) && (result[n].value[ofs]))
					nextSupported = true;
			}
			if (nextSupported)
				fnOffset += 0x20;
			else break;
		}
		return result;
	}

	/**
	 * Non-CAN only. Each answer of at least six bytes becomes one EOBDResultSensorTest, and the
	 * test value and limit are then formatted through def.
	 */
	public EOBDResultSensorTest[] getSensorTestResults(int testId) throws EOBDException {
		if (isCanProtocol(getProtocol()))
			throw new EOBDExceptionProtocol(20, "getSensorTestResults() not available for CAN systems", "");
		EOBDAnswer[] data = service6(testId);
		EOBDResultSensorTest[] result = new EOBDResultSensorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			checkMessageLength(data[n], 6, 6, testId, 0);
			result[n] = new EOBDResultSensorTest(data[n].getSender(), 6, testId, 0, data[n]);
			result[n].setDisplayTestValue(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setDisplayTestLimit(def.getDisplayString(result[n].unitAndScaling, result[n].testLimit));
		}
		return result;
	}

	/**
	 * CAN only. If the device delivers all records of a monitor ID as one answer, it is cut into
	 * 9-byte records first, so each record gets its own result.
	 */
	public EOBDResultMonitorTest[ ] getMonitorTestResults(int obdmId) throws EOBDException {
		if (!isCan()) throw new EOBDExceptionProtocol(20, "getMonitorTestResults() only available for CAN systems", "");
		EOBDAnswer[] data = service6(obdmId);
		int msgLen = 9;
		// a single answer may hold several test records; split it into one answer per record
		if (data.length == 1) {
			if (data[0].getData().length < msgLen) msgLen = data[0].getData().length;
			int[] IDataArr = data[0].getData();
			int newLen = IDataArr.length / msgLen;
			int[] tmpArr = new int[msgLen];
			int k = 0;
			int sender = data[0].getSender();
			data = new EOBDAnswer[newLen];
			for(int i = 0; i < newLen; i++) {
				for(int j = 0; j < msgLen; j++) {
					tmpArr[j] = IDataArr[k];
					k++;
				}
				// The second byte of each record is stored as the service field of the new answer;
				// the loop below reads it back with getService and passes it as the result's
				// parameter.
				int service = tmpArr[1];
				data[i] = new EOBDAnswer(sender, service, tmpArr);
			}
		}
		EOBDResultMonitorTest[] result = new EOBDResultMonitorTest[data.length];
		for (int n = 0; n < data.length; n++) {
			int par = data[n].getService();
			checkMessageLength(data[n], 9, 6, obdmId, par);
			result[n] = new EOBDResultMonitorTest(data[n].getSender(), 6, obdmId, par, data[n]);
			result[n].setTestValueDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].testValue));
			result[n].setMinimumTestLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].minimumTestLimit));
			result[n].setMaximumTestLimitDisplayString(def.getDisplayString(result[n].unitAndScaling, result[n].maximumTestLimit));
		}	
		return result;
	}

    /**
     * Each answer must hold six bytes, read as three 2-byte codes. Zero codes are skipped, and
     * short answers are not padded as they are for service 3.
     */
    private EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle_ISO9141etc() throws EOBDException {
        EOBDAnswer[] data = service7();
        EOBDResultErrorCode[] buffer = new EOBDResultErrorCode [3 * data.length];
        int codesUsed = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 7, 0, 0);
            int code1 = 256 * data[n].getDataByte(0) + data[n].getDataByte(1);
            if (code1 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code1);
                codesUsed++;
            }
            int code2 = 256 * data[n].getDataByte(2) + data[n].getDataByte(3);
            if (code2 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code2);
                codesUsed++;
            }
            int code3 = 256 * data[n].getDataByte(4) + data[n].getDataByte(5);
            if (code3 != 0) {
                buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, code3);
                codesUsed++;
            }
        }
        EOBDResultErrorCode[] result = new EOBDResultErrorCode[codesUsed];
        for (int n = 0; n < codesUsed; n++) {
            result[n] = buffer[n];
        }
        return result;
    }

    /**
     * Data byte 0 of each answer is its code count and sizes the buffer. Each counted code is high
     * byte * 256 + low byte, and answers with no data add no codes.
     */
    private EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle_ISO15765() throws EOBDException {
        EOBDAnswer[] data = service7();
        int errCount = 0;
        for (int n = 0; n < data.length; n++) {
            errCount += data[n].getDataByte(0);
        }
        EOBDResultErrorCode[] buffer = new EOBDResultErrorCode [errCount];
        int codesUsed = 0;
        for (int n  = 0; n < data.length; n++) {
            if (data[n].getData().length > 0) {
                int count = data[n].getDataByte(0);
                int neededLength = 1 + count * 2;
                if (data[n].getData().length < neededLength) {
                    throw new EOBDExceptionProtocol(19,
                                                    "Not enough data bytes in message (needed: " + neededLength + " bytes): Service $07$00",
                                                    "");
                }
                for (int m = 0, p = 1; m < count; m++) {
                    int i = 256 * data[n].getDataByte(p) + data[n].getDataByte(p + 1);
                    p += 2;
                    buffer[codesUsed] = new EOBDResultErrorCode(data[n].getSender(), 7, 0, 0, i);
                    codesUsed++;
                }
            }
        }
        // The buffer is returned directly because it was sized to the announced counts; every slot
        // is filled once the length checks pass.
        return buffer;
    }

    /**
     * Chooses the decoder with the same rule as getErrorCodes: the CAN layout only on CAN when
     * isCapelecDevice is false.
     */
    public EOBDResultErrorCode[] getErrorCodesForLastDrivingCycle() throws EOBDException {
        if (!isCapelecDevice && isCanProtocol(device.getProtocol())) {
            return getErrorCodesForLastDrivingCycle_ISO15765();
        } else {
            return getErrorCodesForLastDrivingCycle_ISO9141etc();
        }
    }

    /**
     * Same block walk as service 1, with the TID echo in byte 0 and flags in data bytes 1 to 4,
     * hence five bytes required.
     */
    public EOBDResultBooleanArray[] getSupportedService08Functions() throws EOBDException {
        EOBDResultBooleanArray[] result = null;
        for (int offset = 0; true; offset += 0x20) {
            EOBDAnswer[] data = service8(offset);
            if (result == null) {
                result = new EOBDResultBooleanArray[data.length];
                for (int n = 0; n < data.length; n++) {
                    result[n] = new EOBDResultBooleanArray(data[n].getSender(), 8,  0,  0, new boolean[0x100]);
                    for (int p = 0; p < 0x100; p++) {
                        result[n].value[p] = false;
                    }
                }
            }
            for (int antwort = 0; antwort < data.length; antwort++) {
                checkMessageLength(data[antwort], 5, 8, 0, 0);
                int antwortEcu = data[antwort].getSender();
                int targetArray = -1;
                for (int n = 0; n < result.length; n++) {
                    if (antwortEcu == result[n].ecu) {
                        targetArray = n;
                    }
                }
                // An ECU that did not answer the first request is skipped.
                if (targetArray == -1)
                    continue;
                // each data byte flags eight functions, most significant bit first
                int dataByte;
                dataByte = data[antwort].getDataByte(1);
                for (int bitIdx = 7, fnIdx = 1 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(2);
                for (int bitIdx = 7, fnIdx = 9 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(3);
                for (int bitIdx = 7, fnIdx = 17 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(4);
                for (int bitIdx = 7, fnIdx = 25 + offset; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
            }
            // The walk continues while any ECU flags offset+0x20 and that index stays below 0x100.
            boolean nextSupported = false;
            for (int n = 0; n < result.length; n++) {
                if (offset + 0x20 < 0x100) {
                    if (result[n].value[offset + 0x20]) {
                        nextSupported = true;
                    }
                }
            }
            if (!nextSupported) {
                break;
            }
        }
        return (result);
    }

    /**
     * Returns the filtered raw answers for one TID without decoding.
     */
    public EOBDAnswer[] getEcuCheckResults(int id) throws EOBDException {
        return (service8(id));
    }

    /**
     * Sends TID 1 and discards the answers; a failure surfaces only as an exception.
     */
    public void performEvaporativeSystemLeakTest() throws EOBDException {
        service8(1);
    }

    /**
     * On non-CAN protocols answers carry one extra byte before the four flag bytes, so offset 1
     * and six bytes are required. CAN answers start the flags at byte 1 and need five bytes.
     */
    public EOBDResultBooleanArray[] getSupportedService09Functions() throws EOBDException {
        EOBDResultBooleanArray[] result = null;
        int neededLength = 6, offset = 1;
        if (isCan()) {
            neededLength = 5;
            offset = 0;
        }
        for (int par = 0; true; par += 0x20) {
            EOBDAnswer[] data = service9(par);
            if (result == null) {
                result = new EOBDResultBooleanArray[data.length];
                for (int n = 0; n < data.length; n++) {
                    result[n] = new EOBDResultBooleanArray(data[n].getSender(), 9,  0,  0, new boolean[0x100]);
                    for (int p = 0; p < 0x100; p++) {
                        result[n].value[p] = false;
                    }
                }
            }
            for (int antwort = 0; antwort < data.length; antwort++) {
                checkMessageLength(data[antwort], neededLength, 9, 0, 0);
                int antwortEcu = data[antwort].getSender();
                int targetArray = -1;
                for (int n = 0; n < result.length; n++) {
                    if (antwortEcu == result[n].ecu) {
                        targetArray = n;
                    }
                }
                if (targetArray == -1)
                    continue;
                int dataByte;
                dataByte = data[antwort].getDataByte(1 + offset);
                for (int bitIdx = 7, fnIdx = 1 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(2 + offset);
                for (int bitIdx = 7, fnIdx = 9 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(3 + offset);
                for (int bitIdx = 7, fnIdx = 17 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
                dataByte = data[antwort].getDataByte(4 + offset);
                for (int bitIdx = 7, fnIdx = 25 + par; bitIdx >= 0; bitIdx--, fnIdx++) {
                    if (EOBDTools.peekSetBit(dataByte, bitIdx)) {
                        result[targetArray].value[fnIdx] = true;
                    }
                }
            }
            boolean nextSupported = false;
            for (int n = 0; n < result.length; n++) {
                if (par + 0x20 < 0x100) {
                    if (result[n].value[par + 0x20]) {
                        nextSupported = true;
                    }
                }
            }
            if (!nextSupported) {
                break;
            }
        }
        return (result);
    }

    public EOBDResultString getVehicleIdentificationNumber() throws EOBDException {
        // The support walk runs first; without the flag for info type 2 no VIN request is sent.
        EOBDResultBooleanArray[] array = getSupportedService09Functions();
        boolean vinNumberSupported = false;
        EOBDResultString result = null;
        if (array!= null && array.length > 0) {
            // When no ECU flags info type 2, a result with the text "-" tagged with the first
            // ECU's identity is returned instead of an exception.
            result = new EOBDResultString(array[0].ecu, array[0].service, array[0].fn, array[0].par, "-");
            for (int i = 0; i < array.length; i++) {
                String value = "";
                for (int j = 0; j < array[i].value.length; j++) {
                    value += (array[i].value[j] ? "1" : "0");
                }
                // The first ECU that flags info type 2 ends the scan.
                if (array[i].value[2]) {
                    vinNumberSupported = true;
                    break;
                }
            }
        }
        if (!vinNumberSupported) {
            return (result);
        }

        // CAN with isCapelecDevice reads four characters per message, plain CAN reads one
        // 17-character answer, and other protocols read a message count first.
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetVehicleIdentificationNumberCapelecCAN();
            } else {
                return doGetVehicleIdentificationNumberCAN();
            }
        } else {
            return doGetVehicleIdentificationNumber();
        }
    }
    
    /**
     * Exactly one answer is expected. It holds the info type echo, one further byte and 17
     * characters, so 19 bytes are needed. Every character is appended, including zero bytes.
     */
    private EOBDResultString doGetVehicleIdentificationNumberCAN() throws EOBDException {
        EOBDAnswer[] data = service9(2);
        if (data.length != 1) {
            throw new EOBDExceptionProtocol(10, 
            								"VIN: Only one answer expected (CAN)", "");
        }
        checkMessageLength(data[0], 19, 9, 2, 0);
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < 17; n++) {
            char c = (char) data[0].getDataByte(2 + n);
            sb.append(c);
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }

    /**
     * Exactly five answers are expected, each giving data bytes 2 to 5, so twenty character slots
     * in total; zero bytes are dropped.
     */
    private EOBDResultString doGetVehicleIdentificationNumberCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(2);
        if (data.length != 5) {
            throw new EOBDExceptionProtocol(12,
                                            "VIN: unexpected number of messages", "");
        }
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 9, 2, 0);
            for (int p = 2; p < 6; p++) {
                char c = (char) data[n].getDataByte(p);
                if (c != '\000') {
                	sb.append(c);
                }
            }
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }

    /**
     * Two requests. Info type 1 must come from a single ECU and gives the message count in data
     * byte 1; info type 2 must then return exactly that many answers, each contributing bytes 2 to
     * 5 with zero bytes dropped. For example, a count of 5 gives twenty slots.
     */
    private EOBDResultString doGetVehicleIdentificationNumber() throws EOBDException {
        EOBDAnswer[] data = service9(1);
        if (data.length != 1) {
            throw new EOBDExceptionProtocol(10, 
            								"VIN: Only one ECU answer excepted", "");
        }
        checkMessageLength(data[0], 2, 9, 1, 0);
        int messageCount = data[0].getDataByte(1);
        data = service9(2);
        if (data.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "VIN: unexpected number of messages", "");
        }
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 6, 9, 2, 0);
            for (int p = 2; p < 6; p++) {
                char c = (char) data[n].getDataByte(p);
                if (c != '\000') {
                    sb.append(c);
                }
            }
        }
        return (new EOBDResultString(data[0].getSender(), 9, 2, 0, new String(sb)));
    }


    /**
     * Chooses among three layouts by protocol and isCapelecDevice, in the same way as the VIN
     * reader.
     */
    public EOBDResultString[] getCalibrationIdentifications() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetCalibrationIdentificationsCapelecCAN();
            } else {
                return doGetCalibrationIdentificationsCAN();
            }
        } else {
            return doGetCalibrationIdentifications();
        }
    }

    /**
     * Data byte 1 of each answer counts its IDs of 16 bytes each, so the length check is 2 + 16 *
     * count; a count of 2 needs 34 bytes. Bytes with value 0 are left out of each ID string.
     */
    private EOBDResultString[] doGetCalibrationIdentificationsCAN() throws EOBDException {
        EOBDAnswer[] data = service9(4);
        int itemCount = 0;
        for (int n = 0; n < data.length; n++) {
            int count = data[n].getDataByte(1);
            checkMessageLength(data[n], 2 + count * 16, 9, 4, 0);
            itemCount += count;
        }
        EOBDResultString[] result = new EOBDResultString [itemCount];
        int tp = 0;
        for (int resNo = 0; resNo < data.length; resNo++) {
            int count = data[resNo].getDataByte(1);
            int sp = 2;
            for (int n = 0; n < count; n++) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 16; i++) {
                    int iData = data[resNo].getDataByte(sp);
                    if (iData > 0) {
                        char c = (char) iData;
                        sb.append(c);
                    }
                    sp++;
                }
                result[tp] = new EOBDResultString(data[resNo].getSender(), 9, 4, 0, new String(sb));
                tp++;
            }
        }
        return (result); 
    }

    /**
     * Answers are taken in groups of four, each giving bytes 2 to 5, so one ID has sixteen slots.
     * The group's ECU comes from its first answer, and a total that is not a multiple of four is
     * rejected with code 12.
     */
    private EOBDResultString[] doGetCalibrationIdentificationsCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(4);
        if (data.length % 4 != 0) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationIdentification: unexpected number of messages", "");
        }
        EOBDResultString[] result = new EOBDResultString [data.length / 4];
        int answerPtr = 0;
        for (int resultNo = 0; resultNo < result.length; resultNo++){
            StringBuffer sb = new StringBuffer();
            int ecu = data[answerPtr].getSender();
            for (int n = 0; n < 4; n++){
                for (int p = 2; p < 6; p++) {
                    char c = (char) data[answerPtr].getDataByte(p);
                    if (c != '\000') {
                        sb.append(c);
                    }
                }
                answerPtr++;
            }
            result[resultNo] = new EOBDResultString(ecu, 9, 4, 0, new String(sb));
        }
        return (result);
    }

    /**
     * Info type 3 gives each ECU's message count in data byte 1; info type 4 must then return
     * exactly the summed number of messages. Each ECU's messages are gathered with extractEcu and
     * read four at a time as one ID. For example, counts of 8 and 4 give 12 messages and three
     * IDs.
     */
    private EOBDResultString[] doGetCalibrationIdentifications() throws EOBDException {
        EOBDAnswer[] data = service9(3);
        EOBDAnswer[] idAnswers;
        int messageCount = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2, 9, 3, 0);
            messageCount += data[n].getDataByte(1);
        }
        EOBDResultString[] result = new EOBDResultString [messageCount / 4];
        int resultPtr = 0;
        idAnswers = service9(4);
        if (idAnswers.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationIdentification: unexpected number of messages", "");
        }
        for (int nHead = 0; nHead < data.length; nHead++) {
            int ecu = data[nHead].getSender();
            int countNeeded = data[nHead].getDataByte(1);
            EOBDAnswer[] data1 = extractEcu(idAnswers, ecu);
            int countIs = data1.length;
            // Each ECU must have sent exactly the number of messages it announced, otherwise the
            // call fails with code 12.
            if (countNeeded != countIs) {
                throw new EOBDExceptionProtocol(12,
                                                "CalibrationIdentification: unexpected number of messages", "");
            }
            int numAnswers = countIs / 4;
            int mp = 0;
            for (int answer = 0; answer < numAnswers; answer++) {
                StringBuffer sb = new StringBuffer();
                for (int n = 0; n < 4; n++) {
                    for (int p = 2; p < 6; p++) {
                        char c = (char) data1[mp].getDataByte(p);
                        if (c != '\000') {
                            sb.append(c);
                        }
                    }
                    mp++;
                }
                result[resultPtr] = new EOBDResultString(ecu, 9, 4, 0, new String(sb));
                resultPtr++;
            }
        }
        return (result);
    }

    /**
     * Chooses among three layouts by protocol and isCapelecDevice, as for the calibration IDs.
     */
    public EOBDResultInt[] getCalibrationVerificationNumbers() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetCalibrationVerificationNumbersCapelecCAN();
            } else {
                return doGetCalibrationVerificationNumbersCAN();
            }
        } else {
            return doGetCalibrationVerificationNumbers();
        }
    }

    /**
     * Data byte 1 counts the 4-byte CVNs, so the length check is 2 + 4 * count. Each CVN is
     * assembled high byte first; 0x12 0x34 0x56 0x78 gives 0x12345678. A first byte of 0x80 or
     * more makes the int negative.
     */
    private EOBDResultInt[] doGetCalibrationVerificationNumbersCAN() throws EOBDException {
        EOBDAnswer[] data = service9(6);
        int itemCount = 0;
        for (int n = 0; n < data.length; n++) {
            int count = data[n].getDataByte(1);
            checkMessageLength(data[n], 2 + count * 4, 9, 6, 0);
            itemCount += count;
        }
        EOBDResultInt[] result = new EOBDResultInt [itemCount];
        int tp = 0;
        for (int resNo = 0; resNo < data.length; resNo++) {
            int count = data[resNo].getDataByte(1);
            int[] buf = data[resNo].getData();
            int sp = 2;
            for (int n = 0; n < count; n++) {
                int cvn =
                    (buf[sp++] << 24) +
                    (buf[sp++] << 16) +
                    (buf[sp++] << 8) +
                    (buf[sp++]);
                result[tp] = new EOBDResultInt(data[resNo].getSender(), 9, 6, 0, cvn);
                tp++;
            }
        }
        return (result); 
    }

    /**
     * One CVN per answer, from data bytes 1 to 4, high byte first.
     */
    private EOBDResultInt[] doGetCalibrationVerificationNumbersCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(6);
        int messageCount = data.length;
        EOBDResultInt[] result = new EOBDResultInt [messageCount];
        for (int n = 0; n < messageCount; n++) {
            checkMessageLength(data[n], 5, 9, 6, 0);
            int[] buf = data[n].getData();
            result[n] = new EOBDResultInt(data[n].getSender(), 9, 6, 0,
                (buf[1] << 24) +
                (buf[2] << 16) +
                (buf[3] << 8) +
                (buf[4]));
        }
        return (result); 
    }
    
    /**
     * Info type 5 gives the message count per ECU in data byte 1; info type 6 must return exactly
     * that many answers. Each answer yields one CVN from bytes 2 to 5, tagged with that answer's
     * sender.
     */
    private EOBDResultInt[] doGetCalibrationVerificationNumbers() throws EOBDException {
        EOBDAnswer[] data = service9(5);
        EOBDAnswer[] idAnswers;
        int messageCount = 0;
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2, 9, 5, 0);
            messageCount += data[n].getDataByte(1);
        }
        idAnswers = service9(6);
        if (idAnswers.length != messageCount) {
            throw new EOBDExceptionProtocol(12,
                                            "CalibrationVerification: unexpected number of messages", "");
        }
        EOBDResultInt[] result = new EOBDResultInt [messageCount];
        for (int n = 0; n < messageCount; n++) {
            checkMessageLength(idAnswers[n], 6, 9, 6, 0);
            int[] buf = idAnswers[n].getData();
            result[n] = new EOBDResultInt(idAnswers[n].getSender(), 9, 6, 0,
                (buf[2] << 24) +
                (buf[3] << 16) +
                (buf[4] << 8) +
                (buf[5]));
        }
        return (result);
    }
    
    /**
     * Chooses among three layouts by protocol and isCapelecDevice, as for the other info type
     * readers.
     */
    public EOBDResultPerformanceTracking[] getInUsePerformanceTracking() throws EOBDException {
        if (isCanProtocol(device.getProtocol())) {
            if (isCapelecDevice) {
                return doGetInUsePerformanceTrackingCapelecCAN();
            } else {
                return doGetInUsePerformanceTrackingCAN();
            }
        } else {
            return doGetInUsePerformanceTracking();
        }
    }

    /**
     * One answer per ECU holding 16 counters of two bytes each, high byte first, after two leading
     * bytes, so 34 bytes are needed. For example, 0x01 0x2C gives 300.
     */
    private EOBDResultPerformanceTracking[] doGetInUsePerformanceTrackingCAN() throws EOBDException {
        EOBDAnswer[] data = service9(8);
        EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking [data.length];
        for (int n = 0; n < data.length; n++) {
            checkMessageLength(data[n], 2 + 32, 9, 8, 0);
            int[] counterBuffer = new int [16];
            int sp = 2;
            int tp = 0;
            int[] buf = data[n].getData();
            for (int i = 0; i < 16; i++) {
                counterBuffer[tp] = (buf[sp++] << 8) + buf[sp++];
                tp++;
            }
            result[n] = new EOBDResultPerformanceTracking(data[n].getSender(), 9, 8, 0, counterBuffer);
        }
        return (result); 
    }
    
    /**
     * Exactly eight answers are expected, each giving two counters from bytes 2 to 5, which adds
     * up to one result of 16 counters tagged with the first answer's ECU.
     */
    private EOBDResultPerformanceTracking[] doGetInUsePerformanceTrackingCapelecCAN() throws EOBDException {
        EOBDAnswer[] data = service9(8);
        if (data.length != 8) {
            throw new EOBDExceptionProtocol(12,
                                            "In-use Performance Tracking: unexpected number of messages", "");
        }
        EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking [1];
        int[] counterBuffer = new int [16];
        int ecu = data[0].getSender();
        int tp = 0;
        for (int n = 0; n < 8; n++){
            checkMessageLength(data[n], 6, 9, 8, 0);
            int[] buf = data[n].getData();
            counterBuffer[tp] = (buf[2] << 8) + buf[3];
            tp++;
            counterBuffer[tp] = (buf[4] << 8) + buf[5];
            tp++;
        }
        result[0] = new EOBDResultPerformanceTracking(ecu, 9, 8, 0, counterBuffer);
        return (result); 
    }

  /**
   * Command: In-use performance tracking.
   * Reads the message count (service 9, info type 7) and then
   * the tracking counters (service 9, info type 8).
   *
   * @return one result per group of 8 counter messages
   */
  private EOBDResultPerformanceTracking[] doGetInUsePerformanceTracking() throws EOBDException {
    EOBDAnswer[] data = service9(7);
    int messageCount = 0;

    for (int n = 0; n < data.length; n++) {
      checkMessageLength(data[n], 2, 9, 7, 0);
      messageCount += data[n].getDataByte(1);
    }
    // Eight messages make one result, so 16 messages give two results; a count of 12 gives one
    // result and the last four messages are not read.
    int answerCount = messageCount / 8;
    data = service9(8);
    if (data.length != messageCount) {
      throw new EOBDExceptionProtocol(12, "In-use Performance Tracking: unexpected number of messages", "");
    }
    EOBDResultPerformanceTracking[] result = new EOBDResultPerformanceTracking[answerCount];
    int sp = 0;
    for (int resNo = 0; resNo < answerCount; resNo++) {
      checkMessageLength(data[sp], 6, 9, 8, 0);
      int[] counterBuffer = new int[16];
      // The ECU of each result is taken from the first message of its group of eight.
      int lastEcu = data[sp].getSender();
      int tp = 0;
      for (int n = 0; n < 8; n++) {
        int[] buf = data[sp].getData();
        counterBuffer[tp] = (buf[2] << 8) + buf[3];
        tp++;
        counterBuffer[tp] = (buf[4] << 8) + buf[5];
        tp++;
        sp++;
      }
      result[resNo] = new EOBDResultPerformanceTracking(lastEcu, 9, 8, 0, counterBuffer);
    }
    return result;
  }
  
  /**
   * Enables/disables demo mode
   */
  private boolean demoMode = false;
  /**
   * Data for the demo mode
   */
  private String demofile = new String();
  /**
   * Demo mode only affects the heavy-duty requests made through sendAndRecieveHD; the OBD services
   * always talk to the device.
   */
  public boolean isDemoMode() {
    return demoMode;
  }
  /**
   * Both values are set together; while demoMode is true, sendAndRecieveHD reads answers from
   * demofile instead of the device.
   */
  public void setDemoMode(boolean demoMode, String demofile) {
    this.demoMode = demoMode;
    this.demofile = demofile;
  } 

	/**
	 * Each request string is three hex bytes. getCommandStr parses it into ints, for example "00
	 * FE CA" into 0, 254, 202, and demo-file lines are matched against the same text.
	 */
	private final String PGN_DM1 = "00 FE CA";
	private final String PGN_DM2 = "00 FE CB";
	private final String PGN_DM3 = "00 FE CC";
	private final String PGN_DM4 = "00 FE CD";
	private final String PGN_DM5 = "00 FE CE";
	private final String PGN_DM6 = "00 FE CF";
	private final String PGN_DM7 = "00 E3 00";
	private final String PGN_DM8 = "00 FE D0";
	private final String PGN_DM9 = "00 FE D1";
	private final String PGN_DM10 = "00 FE D2";
	private final String PGN_DM11 = "00 FE D3";
	private final String PGN_DM12 = "00 FE D4";
	private final String PGN_DM13 = "00 DF 00";
	
	private final String PGN_DM19 = "00 D3 00";
	private final String PGN_DM20 = "00 C2 00";
	private final String PGN_DM21 = "00 C1 00";
	private final String PGN_DM22 = "00 C3 00";
	private final String PGN_DM23 = "00 FD B5";
	private final String PGN_DM24 = "00 FD B6";

	private final String PGN_VIN = "00 FE EC";
	
	/**
	 * Keys for getCommand. DM numbers stay at or below 24, which is how error texts tell a DM
	 * request ("DM n") from a PGN request named through GetId.
	 */
	private final int DM1 = 1;
	private final int DM2 = 2;
	private final int DM3 = 3;
	private final int DM4 = 4;
	private final int DM5 = 5;
	private final int DM6 = 6;
	private final int DM7 = 7;
	private final int DM8 = 8;
	private final int DM9 = 9;
	private final int DM10 = 10;
	private final int DM11 = 11;
	private final int DM12 = 12;
	private final int DM13 = 13;
	
	private final int DM19 = 19;
	private final int DM20 = 20;
	private final int DM21 = 21;
	private final int DM22 = 22;
	private final int DM23 = 23;
	private final int DM24 = 24;
	
	private final String PGN_EEC2 = "00 F0 03";
	private final String PGN_EEC1 = "00 F0 04";
	private final String PGN_SCR1 = "00 FD 6E";
	private final String PGN_IT6 = "00 FE 87";
	private final String PGN_ET1 = "00 FE EE";
	private final String PGN_CCVS = "00 FE F1";
	private final String PGN_IC1 = "00 FE F6";
	
	/**
	 * Decimal form of the last two bytes of the matching PGN string; for example 65260 is 0xFEEC
	 * from PGN_VIN. These values select both the request in getCommand and the decoder in the
	 * datalist switches.
	 */
	private final int DEC_VIN = 65260;
	private final int DEC_EEC2 = 61443;
	private final int DEC_EEC1 = 61444;
	private final int DEC_SCR1 = 64878;
	private final int DEC_IT6 = 65159;
	private final int DEC_ET1 = 65262;
	private final int DEC_CCVS = 65265;
	private final int DEC_IC1 = 65270;
	
	/**
	 * Short names used only in error texts, returned by GetId.
	 */
	private final String ID_VIN = "VIN";
	private final String ID_EEC2 = "EEC2";
	private final String ID_EEC1 = "EEC1";
	private final String ID_SCR1 = "SCR1";
	private final String ID_IT6 = "IT6";
	private final String ID_ET1 = "ET1";
	private final String ID_CCVS = "CCVS";
	private final String ID_IC1 = "IC1";
	
	private String getCommand(int dm)
	{
		// Unknown numbers, such as DM 14, leave the command as the empty string.
		String command = new String();
		switch(dm)
		{
			case DM1: command = PGN_DM1;break;
			case DM2: command = PGN_DM2;break;
			case DM3: command = PGN_DM3;break;
			case DM4: command = PGN_DM4;break;
			case DM5: command = PGN_DM5;break;
			case DM6: command = PGN_DM6;break;
			case DM7: command = PGN_DM7;break;
			case DM8: command = PGN_DM8;break;
			case DM9: command = PGN_DM9;break;
			case DM10: command = PGN_DM10;break;
			case DM11: command = PGN_DM11;break;
			case DM12: command = PGN_DM12;break;
			case DM13: command = PGN_DM13;break;
			case DM19: command = PGN_DM19;break;
			case DM20: command = PGN_DM20;break;
			case DM21: command = PGN_DM21;break;
			case DM22: command = PGN_DM22;break;
			case DM23: command = PGN_DM23;break;
			case DM24: command = PGN_DM24;break;
			case DEC_VIN: command = PGN_VIN;break;
			case DEC_EEC2: command = PGN_EEC2;break;
			case DEC_EEC1: command = PGN_EEC1;break;
			case DEC_SCR1: command = PGN_SCR1;break;
			case DEC_IT6: command = PGN_IT6;break;
			case DEC_ET1: command = PGN_ET1;break;
			case DEC_CCVS: command = PGN_CCVS;break;
			case DEC_IC1: command = PGN_IC1;break;
		}
		
		return command;
	}
	
	private int[] getCommandStr(int dm)
	{
		// Splits the command on spaces and parses each part as hex, so a known command always
		// becomes a three-element array.
		String command = getCommand(dm);
		String[] parts = Tools.getStringArray(command, " ");
		int[] retArr = new int[parts.length];
		
		for(int i = 0; i<parts.length; i++)
		{
			retArr[i] = Integer.parseInt(parts[i], 16); 
		}
		
		return retArr;
	}
	
	private String GetId(int decId)
	{
		// Returns a name only for the PGN values; DM numbers and unknown values give the empty
		// string.
		String strId = new String();
		switch(decId)
		{
			case DEC_VIN: strId = ID_VIN;break;
			case DEC_EEC2: strId = ID_EEC2;break;
			case DEC_EEC1: strId = ID_EEC1;break;
			case DEC_SCR1: strId = ID_SCR1;break;
			case DEC_IT6: strId = ID_IT6;break;
			case DEC_ET1: strId = ID_ET1;break;
			case DEC_CCVS: strId = ID_CCVS;break;
			case DEC_IC1: strId = ID_IC1;break;
		}
		return strId;
	}
	
	/**
	 * Bit positions are 1-based, from startbit up to stopbit inclusive, and stopbit 0 means a
	 * single bit. For example, 0xB4 with bits 7 to 8 shifts right by 6 to 2, masks with 3 and
	 * returns 2.
	 */
	private int ExtractBits_Hd(int onebyte, int startbit, int stopbit)
	{
		int retVal = 0;
		int exp = 0;
		int mask = 0;
		
		if(stopbit == 0)
		{
			stopbit = startbit;
		}
		
		retVal = onebyte >> (startbit - 1);
		
		exp = stopbit - startbit + 1;
		mask = ((int)(Math.pow(2, exp)) - 1);
 		
		retVal = retVal & mask;
		
		return retVal;
	}
	
	/**
	 * Single-bit form: ExtractBits_Hd(x, n) returns bit n (1-based) as 0 or 1.
	 */
	private int ExtractBits_Hd(int onebyte, int startbit)
	{
		return ExtractBits_Hd(onebyte, startbit, 0);
	}
	
	/**
	 * Decodes rows that sendAndRecieveHD has already normalised to "ECU lamp1 lamp2 a b c d", so
	 * each row is fixed length. Each row becomes three result rows: lamp states, flashing lamp
	 * states, and SPN with FMI and occurrence count.
	 */
	private EOBDHDIntRow4[][] DTC(int dm)
	throws EOBDException
	{	
		EOBDAnswerHD[] result = sendAndRecieveHD(dm);
		
		EOBDHDIntRow4[][] retArr = new EOBDHDIntRow4[result.length][3];
		
		int count = result.length;
		for(int i = 0; i < count; i++)
		{
			// Each lamp takes two bits, highest pair first: bits 8-7, 6-5, 4-3 and 2-1.
			int mil = ExtractBits_Hd(result[i].getDataByte(1), 7, 8);
	    int rsl = ExtractBits_Hd(result[i].getDataByte(1), 5, 6);
	    int awl = ExtractBits_Hd(result[i].getDataByte(1), 3, 4);
	    int prl = ExtractBits_Hd(result[i].getDataByte(1), 1, 2);
	    
	    int flashmil = ExtractBits_Hd(result[i].getDataByte(2), 7, 8);
	    int flashrsl = ExtractBits_Hd(result[i].getDataByte(2), 5, 6);
	    int flashawl = ExtractBits_Hd(result[i].getDataByte(2), 3, 4);
	    int flashprl = ExtractBits_Hd(result[i].getDataByte(2), 1, 2);
 	    
			// Bit 8 of data byte 6 selects the conversion method; any row with it set fails the
			// whole call with code 16.
			int cm = ExtractBits_Hd(result[i].getDataByte(6), 8, 8);
	    if(cm != 0)
	    {
				throw new EOBDExceptionProtocol(16,
					"DM " + dm + "|" +
					"Unsupported SPN Conversion Method, " + cm, "");   
	    }
	   
	    // The SPN combines byte 3, byte 4 shifted by 8, and bits 6 to 8 of byte 5 shifted by 16.
	    // For example, bytes 0x6E 0x00 0x23 give 0x1006E (65646), and FMI, bits 1 to 5 of 0x23, is
	    // 3.
	    int spn = result[i].getDataByte(3);
	    spn |= result[i].getDataByte(4) << 8;
	    spn |= ExtractBits_Hd(result[i].getDataByte(5), 6, 8) << 16;
	    
	    int fmi = ExtractBits_Hd(result[i].getDataByte(5), 1, 5);		    
	    int oc = ExtractBits_Hd(result[i].getDataByte(6), 1, 7);
	    
			retArr[i][0] = new EOBDHDIntRow4();
			retArr[i][0].ECU = result[i].getDataByte(0);
			retArr[i][0].Value0 = mil;
			retArr[i][0].Value1 = rsl;
			retArr[i][0].Value2 = awl;
			retArr[i][0].Value3 = prl;
			
			retArr[i][1] = new EOBDHDIntRow4();
			retArr[i][1].ECU = result[i].getDataByte(0);
			retArr[i][1].Value0 = flashmil;
			retArr[i][1].Value1 = flashrsl;
			retArr[i][1].Value2 = flashawl;
			retArr[i][1].Value3 = flashprl;

			retArr[i][2] = new EOBDHDIntRow4();
			retArr[i][2].ECU = result[i].getDataByte(0);
			retArr[i][2].Value0 = spn;
			retArr[i][2].Value1 = fmi;
			retArr[i][2].Value2 = oc;			
		}
		
		return retArr;
	}
	
	/**
	 * A thin wrapper that decodes DM 1 with the shared DTC row layout; DM 2, 6, 12 and 23 below
	 * work the same way.
	 */
	public EOBDHDIntRow4[][] getDM1()
	throws EOBDException
	{
		return DTC(1);
	}
	
	/**
	 * Uses the shared DTC layout for DM 2.
	 */
	public EOBDHDIntRow4[][] getDM2()
	throws EOBDException
	{
		return DTC(2);
	}

	/**
	 * Uses the shared DTC layout for DM 6.
	 */
	public EOBDHDIntRow4[][] getDM6()
	throws EOBDException
	{
		return DTC(6);
	}
	
	/**
	 * Uses the shared DTC layout for DM 12.
	 */
	public EOBDHDIntRow4[][] getDM12()
	throws EOBDException
	{
		return DTC(12);
	}
	
	/**
	 * Uses the shared DTC layout for DM 23.
	 */
	public EOBDHDIntRow4[][] getDM23()
	throws EOBDException
	{
		return DTC(23);
	}
	
	public EOBDHDIntRow[][] getDM5()
	throws EOBDException
	{		
		// Each answer becomes 14 rows. Row 0 holds bytes 1 and 2, and row 1 holds byte 3. Rows 2
		// to 4 pair bit j-1 with bit j+3 of byte 4, so row 2 holds bits 1 and 5. Rows 5 to 12 pair
		// the same bit of bytes 5 and 7, and row 13 pairs bit 1 of bytes 6 and 8.
		EOBDAnswerHD[] result = sendAndRecieveHD(DM5);
		int row = 0;
		EOBDHDIntRow[][] retArr = new EOBDHDIntRow[result.length][14];
		
		for(int i = 0; i < result.length; i++)
		{
			row = 0;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = result[i].getDataByte(1);		
			retArr[i][row].Value1 = result[i].getDataByte(2);
			
			row = 1;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = result[i].getDataByte(3);
			
			for(int j = 2; j <= 4; j++)
			{
				row = j;
				retArr[i][row] = new EOBDHDIntRow();
				retArr[i][row].ECU = result[i].getDataByte(0);
				retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(4), j - 1);
				retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(4), j + 3);
			}
			
			for(int bit = 1; bit <= 8; bit++)
			{
				row = bit + 4;
				retArr[i][row] = new EOBDHDIntRow();
				retArr[i][row].ECU = result[i].getDataByte(0);
				retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(5), bit);
				retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(7), bit);
			}
			
			row = 13;
			retArr[i][row] = new EOBDHDIntRow();
			retArr[i][row].ECU = result[i].getDataByte(0);
			retArr[i][row].Value0 = ExtractBits_Hd(result[i].getDataByte(6), 1);
			retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(8), 1);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow4[] getDM21()
	throws EOBDException
	{		
		// Four 16-bit values, low byte first, from data bytes 1 to 8; for example 0x10 0x27 gives
		// 10000.
		EOBDAnswerHD[] result = sendAndRecieveHD(DM21);
		
		EOBDHDIntRow4[] retArr = new EOBDHDIntRow4[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow4();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(2) << 8) | result[i].getDataByte(1);
			retArr[i].Value1 = (result[i].getDataByte(4) << 8) | result[i].getDataByte(3);
			retArr[i].Value2 = (result[i].getDataByte(6) << 8) | result[i].getDataByte(5);
			retArr[i].Value3 = (result[i].getDataByte(8) << 8) | result[i].getDataByte(7);
		}
		
		return retArr;
	}
	
	public void clearDTCs(int _dm)
	throws Exception
	{
		// Sends service 0 with the three PGN bytes through rawService; the answers are neither
		// filtered nor returned, so only an exception reports a failure.
		EOBDRequest request = new EOBDRequest(0, getCommandStr(_dm));
		device.rawService(request);
	}
	
	public EOBDHDIntRow[] getEEC2()
	throws EOBDException
	{
		// One row per answer with data bytes 2 and 3 stored unscaled.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_EEC2);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(2);
			retArr[i].Value1 = result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getEEC1()
	throws EOBDException
	{
		// Byte 3 is stored as is, and bytes 4 and 5 are combined low byte first; 0x80 0x3E gives
		// 16000.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_EEC1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(3);
			retArr[i].Value1 = (result[i].getDataByte(5) << 8) | result[i].getDataByte(4);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getSCR1()
	throws EOBDException
	{
		// Two 16-bit values, low byte first, from bytes 1-2 and 3-4.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_SCR1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(2) << 8) | result[i].getDataByte(1);
			retArr[i].Value1 = (result[i].getDataByte(4) << 8) | result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getIT6()
	throws EOBDException
	{
		// Only bytes 7 and 8 are used, combined low byte first.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_IT6);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(8) << 8) | result[i].getDataByte(7);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getET1()
	throws EOBDException
	{
		// Only data byte 1 is kept.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_ET1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(1);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getCCVS()
	throws EOBDException
	{
		// Bytes 2 and 3 are combined low byte first.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_CCVS);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = (result[i].getDataByte(3) << 8) | result[i].getDataByte(2);
		}
		
		return retArr;
	}
	
	public EOBDHDIntRow[] getIC1()
	throws EOBDException
	{
		// Bytes 2 and 3 are stored as separate values.
		EOBDAnswerHD[] result = sendAndRecieveHD(DEC_IC1);
		
		EOBDHDIntRow[] retArr = new EOBDHDIntRow[result.length];
		
		for(int i = 0; i < result.length; i++)
		{
			retArr[i] = new EOBDHDIntRow();
			retArr[i].ECU = result[i].getDataByte(0);
			retArr[i].Value0 = result[i].getDataByte(2);
			retArr[i].Value1 = result[i].getDataByte(3);
		}
		
		return retArr;
	}
	
	/**
	 * Maps the datalist row index to its PGN
	 */
	HashMap pgnMap = null;
	
	/**
	 * Registers a PGN for the running datalist. Answer byte 0 is used as the map key and the PGN
	 * as the value, and the key is returned to the caller.
	 */
	public int startDataListSessionHD(int pgn)
	throws EOBDException
	{
		// The map is created on first use, so stopDatalistsHD must handle a null map.
		if(pgnMap == null)
		{
			pgnMap = new HashMap();
		}
		
		// A PGN already in the map returns 0 without contacting the device, not the key stored for
		// it.
		if(pgnMap.containsValue(new Integer(pgn)))
		{
			return 0;
		}
		
		EOBDAnswerHD[] result = device.rawServiceHD("*609", getCommand(pgn));
		// Only the first answer is read; further answers to the registration request are ignored.
		pgnMap.put(new Integer(result[0].getDataByte(0)), new Integer(pgn));
		
		return result[0].getDataByte(0);
	}
	
	public EOBDHDIntRow3[][] requestDatalistValuesHD_old()
	throws EOBDException
	{
		// Each answer is cut into 8-byte slots, one per registered PGN, and each slot is decoded
		// by the PGN found under key j + 1, so the keys must be 1, 9, 17 and so on.
		EOBDAnswerHD[] result = device.rawServiceHD("*605", "");

		int bytesPerPGN = 8;
		
		// A missing or empty reply gives an empty array rather than an exception.
		if(result == null || result.length < 1)
		{
			return new EOBDHDIntRow3[0][0];
		}
		
		// The row width comes from the first answer; for example 24 bytes give three slots for
		// every answer.
		int num = result[0].getOriginalDataLength() / bytesPerPGN;
		
		EOBDHDIntRow3[][] retArr = new EOBDHDIntRow3[result.length][num];
		
		for(int i = 0; i < result.length; i++)
		{
			for(int j = 0; j < result[i].getOriginalDataLength(); j+=bytesPerPGN)
			{
				int row = j / bytesPerPGN;
				retArr[i][row] = new EOBDHDIntRow3();
				Integer pgnMapKey = new Integer(j + 1);
				Integer value = (Integer)pgnMap.get(pgnMapKey);
				switch(value)
				{
					case 61443: // EEC2
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = result[i].getDataByte(j + 2);
						retArr[i][row].Value1 = result[i].getDataByte(j + 3);
						// Value2 carries the PGN number so callers can tell which decoder produced
						// the row.
						retArr[i][row].Value2 = value.intValue();
						break;
					case 61444: // EEC1
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = result[i].getDataByte(j + 3);
						retArr[i][row].Value1 = (result[i].getDataByte(j + 5) << 8) | result[i].getDataByte(j + 4);
						retArr[i][row].Value2 = value.intValue();
						break;
					case 64878: // SCR1
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = (result[i].getDataByte(j + 2) << 8) | result[i].getDataByte(j + 1);
						retArr[i][row].Value1 = (result[i].getDataByte(j + 4) << 8) | result[i].getDataByte(j + 3);
						retArr[i][row].Value2 = value.intValue();
						break;
					case 65159: // IT6
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = (result[i].getDataByte(j + 8) << 8) | result[i].getDataByte(j + 7);
						retArr[i][row].Value2 = value.intValue();
						break;
					case 65262: // ET1
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = result[i].getDataByte(j + 1);
						retArr[i][row].Value2 = value.intValue();
						break;
					case 65265: // CCVS
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = (result[i].getDataByte(j + 3) << 8) | result[i].getDataByte(j + 2);
						retArr[i][row].Value2 = value.intValue();
						break;
					case 65270: // IC1
						retArr[i][row].ECU = result[i].getDataByte(j + 0);
						retArr[i][row].Value0 = result[i].getDataByte(j + 2);
						retArr[i][row].Value1 = result[i].getDataByte(j + 3);
						retArr[i][row].Value2 = value.intValue();
						break;
				}
			}
		}		
		
		return retArr;
	}

/**
 * <p/>
 * Universal EOBD interface for communication with the car.
 */

    /**
     * @return Heavy-duty datalist results
     * @throws EOBDException defines the error produced
     */
    public EOBDHDResultRTD requestDatalistValuesHD() throws EOBDException
    {
        EOBDAnswerHD[] result;
        try
        {
            // A lost connection keeps its exception type, while other communication errors become
            // protocol errors; both are re-raised with code 18 and a fixed message.
            result = device.rawServiceHD("*605", "");
        }
        catch (EOBDExceptionCommunicationLost e)
        {
            throw new EOBDExceptionCommunicationLost(18, "RTD|[4380]Lost communication with vehicle.", "");
        }
        catch (EOBDExceptionCommunicationError e2)
        {
            throw new EOBDExceptionProtocol(18, "RTD|[3]Communication fault!", "");
        }

        // A missing or empty reply gives an empty result object.
        if (result == null || result.length < 1)
        {
            return new EOBDHDResultRTD();
        }

        EOBDHDResultRTD ret = new EOBDHDResultRTD();
        for (int i = 0; i < result.length; i++)
        {
            // Answer i is decoded with the PGN stored under key i, so the keys returned by
            // startDataListSessionHD must match answer positions. Byte 0 here is already a data
            // byte, unlike getEEC1 and its siblings, where byte 0 is the ECU.
            Integer pgnMapKey = new Integer(i);
            int value = ((Integer) pgnMap.get(pgnMapKey)).intValue();

            try
            {
                // All answers fill one result object, so a PGN that appears twice keeps only the
                // later answer's values.
                switch (value)
                {
                    case 61444:
                        ret.ActualEnginePercentTorque = result[i].getDataByte(2);
                        ret.EngineSpeed = result[i].getDataByte(4) << 8 | result[i].getDataByte(3);
                        break;
                    case 61443:
                        ret.AcceleratorPedalPosition1 = result[i].getDataByte(1);
                        ret.EnginePercentLoadAtCurrentSpeed = result[i].getDataByte(2);
                        break;
                    case 65262:
                        ret.EngineCoolantTemperature = result[i].getDataByte(0);
                        break;
                    case 65265:
                        ret.WheelBasedVehicleSpeed = result[i].getDataByte(2) << 8 | result[i].getDataByte(1);
                        break;
                    case 65270:
                        ret.EngineTurbochargerBoostPressure = result[i].getDataByte(1);
                        ret.EngineIntakeManifold1Temperature = result[i].getDataByte(2);
                        break;
                    case 64878:
                        ret.AverageCatalystReagentConsumption = result[i].getDataByte(1) << 8 | result[i].getDataByte(0);
                        ret.CommandedCatalystReagentConsumption = result[i].getDataByte(3) << 8 | result[i].getDataByte(2);
                        break;
                    case 65159:
                        ret.EngineActualIgnitionTiming = result[i].getDataByte(7) << 8 | result[i].getDataByte(6);
                        break;
                }
            }
            catch (Exception e)
            {
                throw new EOBDExceptionProtocol(18, GetId(value) + "|[3]Communication fault!", "");
            }
        }
        return ret;
    }

    /**
     * Stops the current datalist
     */
    public void stopDatalistsHD() throws EOBDException
    {
        // The map is cleared before the stop request, so registrations are gone even if the device
        // call fails.
        if (pgnMap != null)
        {
            pgnMap.clear();
        }
        device.rawServiceHD("*605E", "");
    }

    /**
     * @return DM 19 results
     * @throws EOBDException various errors
     */
    public EOBDHDInt[][] getDM19() throws EOBDException
    {
        // Seventeen rows per answer. Row 0 holds a 32-bit value from bytes 1 to 4, low byte first,
        // and rows 1 to 16 hold single bytes 5 to 20 (row 1 reads byte 5).
        EOBDAnswerHD[] result = sendAndRecieveHD(19);

        EOBDHDInt retArr[][] = new EOBDHDInt[result.length][17];
        for (int i = 0; i < result.length; i++)
        {
            retArr[i][0] = new EOBDHDInt();
            retArr[i][0].ECU = result[i].getDataByte(0);

            retArr[i][0].Value = result[i].getDataByte(4) << 24
                    | result[i].getDataByte(3) << 16
                    | result[i].getDataByte(2) << 8
                    | result[i].getDataByte(1);

            for (int row = 1; row <= 16; row++)
            {
                retArr[i][row] = new EOBDHDInt();
                retArr[i][row].ECU = result[i].getDataByte(0);
                retArr[i][row].Value = result[i].getDataByte(row + 3 + 1);
            }
        }

        return retArr;
    }

    /**
     * Reads VIN information from the vehicle.
     *
     * @return Some VIN records
     * @throws EOBDException Various errors
     */
    public EOBDHDInt[][] getVIN() throws EOBDException
    {
        // VIN answers pass through sendAndRecieveHD unsplit, so each answer gives one row per data
        // byte after the ECU byte: an answer of 18 bytes yields 17 rows.
        EOBDAnswerHD[] result = sendAndRecieveHD(65260);

        EOBDHDInt retArr[][] = new EOBDHDInt[result.length][];

        for (int i = 0; i < result.length; i++)
        {
            retArr[i] = new EOBDHDInt[result[i].getOriginalDataLength() - 1];

            for (int row = 0; row + 1 < result[i].getOriginalDataLength(); row++)
            {
                retArr[i][row] = new EOBDHDInt();
                retArr[i][row].ECU = result[i].getDataByte(0);
                retArr[i][row].Value = result[i].getDataByte(row + 1);
            }
        }
        return retArr;
    }

    /**
     * DM 24 (SPN/FMI Support)
     *
     * @return DM 24 results
     * @throws EOBDException defines the error produced
     */
    public EOBDHDIntRow[][] getDM24() throws EOBDException
    {
        // The number of rows per answer is the data length divided by 4, plus one. The SPN is
        // built from bytes 1 to 3 like the DTC SPN, and bits 1 and 2 of byte 3 form the second
        // value.
        EOBDAnswerHD[] result = sendAndRecieveHD(24);

        EOBDHDIntRow retArr[][] = new EOBDHDIntRow[result.length][];
        for (int i = 0; i < result.length; i++)
        {
            int acount = (result[i].getOriginalDataLength() / 4);
            retArr[i] = new EOBDHDIntRow[acount + 1];

            for (int row = 0; row <= acount; row++)
            {
                retArr[i][row] = new EOBDHDIntRow();
                retArr[i][row].ECU = result[i].getDataByte(0);
                int spn = result[i].getDataByte(1);
                spn |= result[i].getDataByte(2) << 8;
                spn |= ExtractBits_Hd(result[i].getDataByte(3), 6, 8) << 16;
                retArr[i][row].Value0 = spn;
                retArr[i][row].Value1 = ExtractBits_Hd(result[i].getDataByte(3), 1, 2);
            }
        }
        return retArr;
    }

    /**
     * DM 4 (freeze frame)
     *
     * @return Freeze frame mode
     * @throws EOBDException defines the error produced
     */
    public EOBDHDIntRow3[][] getDM4() throws EOBDException
    {
        // Rows prepared by sendAndRecieveHD keep the frame length at byte 1. Row 0 holds SPN, FMI
        // and OC from bytes 2 to 5. Rows 1 and 2 hold two single bytes and a 16-bit value, low
        // byte first, from bytes 6 to 9 and 10 to 13, and row 3 holds the length byte.
        EOBDAnswerHD[] result = sendAndRecieveHD(4);

        EOBDHDIntRow3 retArr[][] = new EOBDHDIntRow3[result.length][4];
        for (int i = 0; i < result.length; i++)
        {
            // check DTC Conversion Method
            int cm = ExtractBits_Hd(result[i].getDataByte(5), 8, 8);
            // As in DTC, bit 8 of the conversion byte must be clear, otherwise the whole call
            // fails with code 16.
            if (cm != 0)
            {
                throw new EOBDExceptionProtocol(16, "DM 4|Unsupported SPN Conversion Method", "");
            }

            int spn = result[i].getDataByte(2);
            spn |= result[i].getDataByte(3) << 8;
            spn |= ExtractBits_Hd(result[i].getDataByte(4), 6, 8) << 16;
            int fmi = ExtractBits_Hd(result[i].getDataByte(4), 1, 5);
            int oc = ExtractBits_Hd(result[i].getDataByte(5), 1, 7);

            int row = 0;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = spn;
            retArr[i][row].Value1 = fmi;
            retArr[i][row].Value2 = oc;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(6);
            retArr[i][row].Value1 = result[i].getDataByte(7);
            int engspeed = result[i].getDataByte(8);
            engspeed |= (result[i].getDataByte(9) << 8);
            retArr[i][row].Value2 = engspeed;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(10);
            retArr[i][row].Value1 = result[i].getDataByte(11);
            int vehspeed = result[i].getDataByte(12);
            vehspeed |= (result[i].getDataByte(13) << 8);
            retArr[i][row].Value2 = vehspeed;

            row++;
            retArr[i][row] = new EOBDHDIntRow3();
            retArr[i][row].ECU = result[i].getDataByte(0);
            retArr[i][row].Value0 = result[i].getDataByte(1);
            retArr[i][row].Value1 = 0;
            retArr[i][row].Value2 = 0;
        }
        return retArr;
    }

    /**
     * @param dm DM number
     * @return Service result. Could contain more than 1 ECUs and/or more than 1 rows
     * @throws EOBDException defines the error produced
     */
    private EOBDAnswerHD[] sendAndRecieveHD(int dm) throws EOBDException
    {
        // Obtains raw answers for a DM or PGN from the demo text or the device, validates each
        // answer, and splits multi-row payloads into one EOBDAnswerHD per row. Callers can then
        // read fixed byte positions with the ECU in byte 0.
        int msgtotlen = 0;
        EOBDAnswerHD[] result = null;
        if (demoMode)
        {
            // Two demo formats are accepted. In the first, a line ends with the request text and
            // the next line holds "In:" followed by answers separated by "&". In the second, a
            // single line holds "request=answer&answer".
            BufferedReader br = new BufferedReader(new StringReader(demofile));
            String command = this.getCommand(dm);
            try
            {
                String row;
                while ((row = br.readLine()) != null)
                {
                    String inout[], parts[];

                    if (row.endsWith(command))
                    {
                        row = br.readLine();
                        // A matching request on the last line ends the search with no answer,
                        // which leads to the "No response" error below.
                        if (row == null)
                        {
                            break;
                        }
                        row = Tools.replaceFirst(row, "In:", "");
                        parts = Tools.getStringArray(row, "&");
                        result = new EOBDAnswerHD[parts.length];
                        for (int n = 0; n < parts.length; n++)
                        {
                            result[n] = new EOBDAnswerHD(parts[n]);
                        }
                        break;
                    }
                    else if (row.indexOf("=") > 0)
                    {
                        inout = Tools.getStringArray(row, "=");
                        if ((inout.length < 2))
                        {
                            continue;
                        }
                        if (inout[0].endsWith(command))
                        {
                            parts = Tools.getStringArray(inout[1], "&");
                            result = new EOBDAnswerHD[parts.length];
                            for (int n = 0; n < parts.length; n++)
                            {
                                result[n] = new EOBDAnswerHD(parts[n]);
                            }
                            break;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // A read error is only printed; result stays null and the call fails with code 15.
                e.printStackTrace();
            }
            if (result == null)
            {
                // Error texts name DM requests as "DM n" and PGN requests by their short name, so
                // 65262 appears as "ET1".
                throw new EOBDException(15, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4391]No response", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
        }
        else
        {
            try
            {
                // The device receives the PGN bytes as text; a lost connection keeps its type,
                // while other communication errors become protocol errors with code 18.
                result = device.rawServiceHD("*608", this.getCommand(dm));
            }
            catch (EOBDExceptionCommunicationLost e)
            {
                throw new EOBDExceptionCommunicationLost(18, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4380]Lost communication with vehicle.", dm + "");
            }
            catch (EOBDExceptionCommunicationError e2)
            {
                throw new EOBDExceptionProtocol(18, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[3]Communication fault!", dm + "");
            }
        }

        String line;
        Vector tempResults = new Vector();

        for (int i = 0; i < result.length; i++)
        {
            line = result[i].getDataAsHexString();

            // DM 3 and DM 11 only accept an answer without data
            if ((dm == 3) || (dm == 11))
            {
                if (result[i].getOriginalDataLength() == -1)
                {
                    return result;
                }

                throw new EOBDException(13, "DM " + dm + "|Unexpected reply: " + line, "DM " + dm);
            }

            // Checks run in this order: no data gives 15, an empty string 19, "!" or "1" a lost
            // connection, fewer than two characters 19, and a leading "FF" 20. The fixed DM 4
            // pattern returns an empty array, meaning no frame.
            if (result[i].getOriginalDataLength() == -1)
            {
                throw new EOBDException(15, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4391]No response", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            if (line.length() == 0)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if (line.equals("!") || line.equals("1"))
            {
                throw new EOBDExceptionCommunicationLost(9, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4380]Lost communication with vehicle.", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            if (line.length() < 2)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters: " + line, (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if ((line.substring(0, 2)).equals("FF"))
            {
                throw new EOBDException(20, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|[4609]Unsupported command", (dm <= 24 ? "DM " + dm : GetId(dm)));
            }
            else if ((dm == 4) && (result[i].getDataAsHexString().equals("00 00 00 00 00 00 FF FF FF")))
            {
                return new EOBDAnswerHD[0];
            }

            // Expected row length in hex digits without separators; for example 12 digits for six
            // bytes. Unlisted numbers fail with code 20.
            int msglength = 0;
            switch (dm)
            {
                case 19:
                    msglength = 40;
                    break;
                case 4:
                    msglength = 26;
                    break;
                case 6:
                case 12:
                case 23:
                case 2:
                case 1:
                    msglength = 12;
                    break;
                case 5:
                case 21:
                    msglength = 16;
                    break;
                case 24:
                    msglength = 8;
                    break;
                case 65260:
                    msglength = 2;
                    break;
                case 11:
                    msglength = 0;
                    break;

                case 65265:
                case 65270:
                case 65159:
                case 61444:
                case 61443:
                case 65262:
                case 64878:
                    msglength = 16;
                    break;
                default:
                    throw new EOBDException(20, (("" + dm).length() < 100 ? "DM " : "PGN ") + dm + "|[4609]Unsupported command", (("" + dm).length() < 100 ? "DM " : "PGN ") + dm);

            }

            // Adds room for the single spaces between bytes: 12 becomes 17 ("AA BB CC DD EE FF"),
            // 16 becomes 23, 26 becomes 38 and 40 becomes 59.
            msglength += (msglength / 2) - 1;

            // The first row must fit completely, otherwise the answer fails as too short with code
            // 19.
            if (line.length() < msglength)
            {
                throw new EOBDException(19, (dm <= 24 ? "DM " + dm : GetId(dm)) + "|Too short answer: " + line.length() + " characters: " + line, (dm <= 24 ? "DM " + dm : GetId(dm)));
            }

            // The stride between rows used by the default splitter: 23 characters give 35, and DM
            // 19's 59 gives 60, its row plus one separator.
            if (msglength <= 16)     // computes full next message
            {
                msgtotlen = 19;
            }
            else if (msglength <= 32)
            {
                msgtotlen = 35;
            }
            else if (msglength <= 48)
            {
                msgtotlen = 51;
            }
            else
            {   // DM19: rows of 20 data bytes, one blank between
                msgtotlen = msglength + 1;
            }

            if (dm != 24 && dm != 19)
            {         // includes chksum and dontcare at end of mesg
                msglength += 3;
            }

            // After the +3 step, EEC1 rows are 26 characters long and taken every 35 characters,
            // while DM 24 stays at 11 and DM 19 at 59.
            switch (dm)
            {
                case 1:
                case 2:
                case 6:
                case 12:
                case 23:
                {                                          // different structure because there can be more than 1 row
                    // The ECU byte and both lamp bytes are repeated in front of every 4-byte DTC,
                    // so DTC can decode each row on its own.
                    int ecu = result[i].getDataByte(0);
                    String ecuStr = AdpTools.intToHex(ecu, 2);

                    // first 2 bytes after header byte are identical for all rows
                    int lamp1 = result[i].getDataByte(1);
                    String lamp1Str = AdpTools.intToHex(lamp1, 2);
                    int lamp2 = result[i].getDataByte(2);
                    String lamp2Str = AdpTools.intToHex(lamp2, 2);

                    // The row count depends on the answer length. For example, 11 bytes (ECU, two
                    // lamp bytes, two DTCs) give rows at j = 3 and j = 7, and the loop stops when
                    // j + 3 reaches 11.
                    for (int j = 3; j + 3 < result[i].getOriginalDataLength(); j += 4)
                    {
                        int a = result[i].getDataByte(j);
                        int b = result[i].getDataByte(j + 1);
                        int c = result[i].getDataByte(j + 2);
                        int d = result[i].getDataByte(j + 3);

                        // The zeroed row then decodes in DTC as SPN 0 with FMI 0.
                        if ((a == 0xFF) && (b == 0xFF) && (c == 0xFF) && (d == 0xFF))
                        {
                            a = b = c = d = 0;                 // zeroed row, cannot be SPN = 0xFFFFF
                        }

                        String aStr = AdpTools.intToHex(a, 2);
                        String bStr = AdpTools.intToHex(b, 2);
                        String cStr = AdpTools.intToHex(c, 2);
                        String dStr = AdpTools.intToHex(d, 2);

                        EOBDAnswerHD ea = new EOBDAnswerHD(ecuStr + " " + lamp1Str + " " + lamp2Str + " " + aStr + " " + bStr + " " + cStr + " " + dStr);

                        tempResults.add(ea);
                    }
                }
                break;
                case 4:
                case 24:
                { // different structure because more than 1 row in payload
                    // The ECU's two hex digits are cut off and put back in front of each row, so
                    // every row stays self-contained.
                    String str = result[i].getDataAsHexString(), msg = new String(), lengthinfo = new String();
                    String ecuStr = str.substring(0, 2);
                    str = str.substring(2).trim();
                    int framelength = 8;
                    boolean inner_finished = false;

                    while (!inner_finished)
                    {

                        if (dm == 4)
                        {        // framelength is variable in case of DM4 and includes length fields
                            lengthinfo = str.substring(0, 2);   // length of the frame in bytes
                            lengthinfo = lengthinfo.trim();
                            // For DM 4 the first remaining byte is the frame length in bytes;
                            // doubling it gives hex digits. For example, 0x09 gives 18 digits,
                            // which is 26 characters with separators.
                            framelength = Integer.parseInt(lengthinfo, 16) * 2;
                            str = str.substring(2).trim(); // delete length information
                            char[] strArr = str.toCharArray();
                            for (int n = 0; (n < str.length()); n++)
                            { // skips FFs (fillups); the position found is not used
                                if (strArr[n] == 'F' || strArr[n] == ' ' || strArr[n] == '\t' || strArr[n] == '\n' || strArr[n] == 0xB || strArr[n] == '\f' || strArr[n] == '\r')
                                { // or any whitespace
                                    continue;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }

                        // A row is cut off and the loop continues only while at least twice a
                        // row's length remains; otherwise the current text is taken as the last
                        // row. A DM 24 row is 11 characters, so exactly two rows (23 characters)
                        // are split and then finished.
                        if (str.length() >= (framelength + ((framelength / 2) - 1)) * 2)
                        {
                            msg = str.substring(0, framelength + ((framelength / 2) - 1));  // does a full row exist?
                            str = str.substring(framelength + ((framelength / 2) - 1));     // compute rows that follow
                        }
                        else
                        {
                            msg = str.substring(0, framelength + ((framelength / 2) - 1));
                            inner_finished = true;
                        }
                        str = str.trim();

                        if (dm == 4)
                        {
                            // The frame length is kept after the ECU so getDM4 finds it at data
                            // byte 1 and the payload from byte 2.
                            tempResults.add(new EOBDAnswerHD(ecuStr + " " + lengthinfo + " " + msg.trim()));
                        }
                        else
                        {
                            tempResults.add(new EOBDAnswerHD(ecuStr + " " + msg.trim()));
                        }
                    }
                }
                break;
                case 65260: // VIN
                {
                    // VIN answers are kept whole; getVIN reads one character per data byte.
                    tempResults.add(result[i]);
                    break;
                }
                default:
                {// default structure with unfinite number of rows. All other DMs
                    // Rows of msglength characters are taken with a stride of msgtotlen until less
                    // than two rows' worth remains, and the remainder becomes the final row.
                    boolean inner_finished = false;
                    String str = result[i].getDataAsHexString();
                    String ecuStr = str.substring(0, 2);
                    str = str.substring(2).trim();
                    while (!inner_finished)
                    {
                        String msg;

                        if (str.length() >= msglength * 2)
                        {
                            msg = str.substring(0, msglength);  // does full row exist?
                            str = str.substring(msgtotlen); // compute rows that follow
                        }
                        else
                        {
                            msg = str;
                            inner_finished = true;
                        }
                        str = str.trim();
                        tempResults.add(new EOBDAnswerHD(ecuStr + " " + msg.trim()));
                    }
                }
            }
        }

        // Rows are flattened in answer order, so all rows of the first ECU come before those of
        // the next one, each starting with its ECU byte.
        result = new EOBDAnswerHD[tempResults.size()];
        for (int i = 0; i < tempResults.size(); i++)
        {
            result[i] = (EOBDAnswerHD) tempResults.elementAt(i);
        }

        return result;
    }

    /*
     * Simulation
     */

    public void setSimulationData(String data)
    {
        // Forwarded unchanged; how the data is used is up to the device implementation.
        device.setSimulationData(data);
    }
}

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

public class EOBDInterface {
	/* Abstraktionsebene für die Schnittstelle zur Diagnoseeinheit */

	private EOBDHardware device;
	private boolean isCapelecDevice=false;

	private EobdInterfaceCallback callback;

	private EOBDUnitAndScalingDefinition def;

	static EOBDAnswer[] data; // zur Verwendung in den
														// getResult-Methoden

	public static final int AIR_STAT_UNKNOWN = 0;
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
		String deviceName = device.getClass().getName();
		if (deviceName.indexOf("EOBDHardwareCapelec") >= 0)
			{ isCapelecDevice = true; 
			}
		this.callback = callback;
		def = new EOBDUnitAndScalingDefinition(this.callback);
	}

	/**
	 * Returns the current communication log of the low-level communication
	 */
	public String getCommunicationLog() {
		if (device instanceof EOBDHardwareADP) {
			return ((EOBDHardwareADP) device).getCommunicationLog();
		} else {
			return "";
		}
	}

	public int getProtocol() {
		return device.getProtocol();
	}

	public int getInitialisationStatus() {
		return device.getInitialisationStatus();
	}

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

	public EOBDAnswer[] rawService(EOBDRequest request)
			throws EOBDException	
	{
		return device.rawService(request);
	}
	
	/* CAN-basierte Protokolle haben die Nummern 5 bis 8 */
	private boolean isCanProtocol(int protocol) {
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
		return isCanProtocol(device.getProtocol());
	}

	/* ------------------------------------------------------------------------- private void checkMessageLength()
		Aufgabe:			Prüfen, ob im Empfangenen Datenblock mindestens eine bestimmte Anzahl von Datenbytes enthalten ist.
		Bei Unterschreiten wird eine proper EOBDExceptionProtocol ausgelöst.
	*/
	private void checkMessageLength(EOBDAnswer data, int neededLength,
			int service, int function, int param) throws EOBDExceptionProtocol {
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
		Vector resultBuffer = new Vector();
		int n;
		boolean bPotentialException = false;

		for (n = 0; n < source.length; n++) {
			EOBDAnswer answer = source[n];
			if (answer.isNackMessage()) {
				if (!ignoreNack)
					resultBuffer.addElement(answer);
			} else {
				if (answer.getService() != serviceCode) {
					bPotentialException = true;
				} else {
					// Untersuuche PID-Feld, wenn P<>-1
					if (pid != -1) {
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
		if (bPotentialException && resultBuffer.isEmpty())
			throw new EOBDExceptionProtocol(13,
					"Unexpected Service Code returned", "");

		if (resultBuffer.size() < 1)
			throw new EOBDExceptionProtocol(12, "Empty Answer received", "");
		else {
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
		if (device.isServiceSupported(1)) {
			result = device.service1(pid);
		} else {
			EOBDRequest request = new EOBDRequest(1, new int[] { pid });
			result = device.rawService(request);
		}
		return filterMessages(result, 0x41, pid, true, true);
	}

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
			if (result[n].getDataByte(1) != frameNo) {
				throw new EOBDExceptionProtocol(
						13,
						"Service $02: Unexpected Frame No returned", "");
			}
		}
		return result;
	}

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

	public EOBDAnswer[] service4() throws EOBDException {
		EOBDAnswer[] result;
		if (device.isServiceSupported(4)) {
			result = device.service4();
		} else {
			EOBDRequest request = new EOBDRequest(4, new int[] {});
			result = device.rawService(request);
		}
		return filterMessages(result, 0x44, -1, false, true);
	}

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
			if (result[n].getDataByte(1) != sensorCode) {
				throw new EOBDExceptionProtocol(
						13,
						"Service $05: Unexpected Sensor Code returned", "");
			}
		}
		return result;
	}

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
		if (device.isServiceSupported(98)) {
			result = device.serviceX(serviceNo, arg1, arg2);
		} else {
			EOBDRequest request = new EOBDRequest(serviceNo, new int[] { arg1,
					arg2 });
			result = device.rawService(request);
		}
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
		EOBDSystemInformation result = new EOBDSystemInformation();
		boolean [] fnSupported= (boolean[]) null;
		int n, banks;

		try {
		/* Firstly enquire Services supported by the ECUs; this saves time! */
		fnSupported= concatBooleanArrays(getSupportedService01Functions());
		} catch( EOBDExceptionProtocol x ) { fnSupported= (boolean[]) null; }
		
		result.protocol = getProtocol();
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
		sum.copyArrayToValues();
		result.monitorStatus = sum;
		result.eobdSupport = getSupportedDesignId();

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
		for (n = 0; n < 8; n++)
			result.sensorStatus[n] = 0;

		/* Sensorpositionen aus $13 (2 Bänke) bzw. $1D (4 Bänke) */
		boolean [] positions= (boolean []) null;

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

	public EOBDResultDouble[] getResultDouble(int pidNo, int len,
			int byteOffset, int byteSize, double valFactor, double valOffset,
			int targetId) throws EOBDException {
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
		EOBDResultBooleanArray[] result = (EOBDResultBooleanArray[]) null;

		int fnOffset= 0;
		while( true ) { 
			EOBDAnswer[] data = service1(fnOffset);
			int n, p;
			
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
}

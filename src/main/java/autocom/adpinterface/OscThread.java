/*
 * Sets up and runs an oscilloscope stream from the car interface on its own thread, choosing a
 * protocol from the hardware type read once at construction. setOscSettings allocates the sample
 * buffer and sends the setup commands, so it has to run before start(): the read loops index that
 * buffer. run() then reads raw bytes from ci.commDriver until breakWanted is set, decodes them
 * into per-channel rows, and passes each full row of dataSize samples to callback.receiveOscData
 * with a rising sync counter. Each read loop sends stop commands in its finally block.
 */
package autocom.adpinterface;

//==============================================================================
public class OscThread extends Thread {
    /**
     * Four rows of dataSize samples. Row k holds channel k, and all rows share the same write
     * position.
     */
    private int [][] oscDataArray;
    private int oscDataArrayPos = 0;
    /**
     * Counts the full buffers delivered. Only execute186 resets it.
     */
    private int syncPoint = 0;
    private boolean oscProbeConnected;
    /**
     * 16 samples per channel, matching the 16 sample rows that execute186 reads after each 0xFF
     * marker.
     */
    private int dataBlockLength = 0;
    private CarInterface ci;

	/**
	 * 1 selects the 124 path and 2 the 186 path. With any other value, run does nothing and
	 * setOscSettings returns 0.
	 */
	private int hwType = 0;

    private OscSettings oscSet = new OscSettings();

    final static int OSC_HEADER_SIZE = 2;
    final static int BAUD_ADP124 = 57600;
    final static int BAUD_ADP186 = 38400;

    /**
     * Polled by both read loops. run() clears it first, so a break requested before the thread
     * starts is discarded.
     */
    public boolean breakWanted = false;
    private CarInterfaceCallback callback = null;

    //--------------------------------------------------------------------------
    protected OscThread( CarInterface carIface, CarInterfaceCallback callback ) throws AdpException {
        ci = carIface;
		hwType = ci.getHwType();
        this.callback = callback;
    } // end OscThread
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public int setOscSettings( OscSettings oscSettings ) throws AdpException {
        int estimatedSamplingTime = 0;
		int input = 0;
		int i;
		String command = "";

        oscSet = oscSettings;
        // A new buffer replaces any earlier one and resets nothing else, so oscDataArrayPos keeps
        // its old value.
        oscDataArray = new int[4][oscSet.dataSize];

		if (hwType == 1) {
			// For example, a dataSize of 100 gives 176*2*100 = 35200.
			estimatedSamplingTime = 176*2*oscSet.dataSize;
			input = oscSet.channelArr[0];
			// input 0 means the probe; a missing probe is reported by a special sampling time
			if (input == 0) {
				try {
					checkIfOscProbeConnected();
				} catch (Exception e) {
					// 9999 is the value that signals a missing probe, in place of a sampling time.
					estimatedSamplingTime = 9999;
				}
			}
		} else if (hwType == 2) {
	
			//calculate datablock length
			dataBlockLength = 16*oscSet.channelCount;

			//send new oscilloscope channels to ADP
			command = "*237 "+Integer.toString(oscSet.channelCount)+" "+AdpTools.intToHex(dataBlockLength, 2);
			for(i=0; i<oscSet.channelCount; i++){
					command = command+" "+AdpTools.intToHex(oscSet.channelArr[i], 2);
					command = command+" "+AdpTools.intToHex(oscSet.rangeArr[i], 1);
			}
			//sycScan=true krävs vid setup av oscilloscope
			estimatedSamplingTime = Integer.parseInt( ci.sendCommand(command, true, 18) );			
			// The device's reply is parsed as an int, so a non-numeric reply throws
			// NumberFormatException. It is scaled by channelCount squared and by dataSize: a reply
			// of 10 with 2 channels and 100 samples gives 4000.
			estimatedSamplingTime = estimatedSamplingTime * oscSet.channelCount * oscSet.channelCount * oscSet.dataSize; 
		}

        return estimatedSamplingTime;
    } // end setOscSettings
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    @Override
    public void run() {
        breakWanted = false;

        try {   
			if (hwType == 1) {
				execute124();
			} else if (hwType == 2) {
				execute186();
			}
        }
		catch (Exception ex) {
           ex.printStackTrace();
        }
    } // end run
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void setMaxBaud() throws AdpException{
		// Asks for the maximum rate with *261, pads it to six digits with format0, and sends it
		// back with *262.
		String maxBaud = ci.sendCommand("*261", true, 18);
		int baudRate = Integer.parseInt(maxBaud);
		maxBaud =  AdpTools.format0(baudRate, 6);
		ci.sendCommand("*262 "+maxBaud, true, 18);
	} // end setMaxBaud
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void execute124() throws AdpException{
		//Encode two bytes to one byte.
		int tal = 0; //one ASCI char, when input value reach this value, we have ok ADC poit.
		int [] talArray = new int[2]; // two ASCI chars
		int tempByte = 0;
		startOsc124();
		try{
			while ( breakWanted == false ) {
				tal = ci.commDriver.read(500);

				// The two accepted ranges do not overlap, because 'S' (83) is below 'd' (100), so
				// each byte fills at most one half of a pair. The low half is taken only after a
				// high half has been seen.
				if ((((int)'c') < tal) && (tal < ((int)'\u0084'))) { talArray[0] = tal; }
			 	if ((((int)'1') < tal) && (tal < ((int)'S')) && (((int)'c') < talArray[0]) && (talArray[0] < ((int)'\u0085'))) { talArray[1] = tal; }
			
				if ((((int)'c') < talArray[0]) && (talArray[0] < ((int)'\u0084')) && (((int)'1') < talArray[1]) && (talArray[1] < ((int)'S'))){
					// For example, 'e' (101) and '4' (52) give (101-100) + (52-50)*32 = 65, and 65
					// / 4 = 16.
					int value = talArray[0] - ((int)'d') + (talArray[1] - ((int)'2')) * 32; 
					tempByte = value / 4;
					oscDataArray[0][oscDataArrayPos] = tempByte & 0xFF;
					oscDataArrayPos++;
					if (oscDataArrayPos == oscSet.dataSize) {
						oscDataArrayPos = 0;
						syncPoint++;
						callback.receiveOscData(syncPoint, 0, oscDataArray[0]);
					}
					// Both halves are cleared, so every sample needs a fresh pair of characters.
					talArray[0] = 0;
					talArray[1] = 0;
				} // end if				
			}
        } catch  (Exception e){
			e.printStackTrace();
            throw new AdpException( AdpException.ERR_OSCILLOSCOPE, "Error while executing oscilloscope" );
        } finally { // Tryck ENTER eller loop mjukvara avslutad Oscilloscope
			// These stop commands are sent on every way out of the loop, including after an error.
			ci.sendCommand( "*607", false, 60 );
			ci.sendCommand( "*236 1", false, 18 );
        } // end finally   
	} // end execute124
	//--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void execute186() throws AdpException{
		int tempByte = 0;
		syncPoint = 0;
		startOsc186();
		try{
			while (true) {
				// wait for the 0xFF block marker
				if (breakWanted == false) {
					tempByte = ci.commDriver.read(500);
					if (tempByte != 0xFF) { continue; }
				}
				// Checked after the marker scan, so a break ends the loop by a normal return and
				// the finally block still runs.
				if (breakWanted == true) { return; }
				// ignore second byte and search 3rd byte, which is data
				tempByte = ci.commDriver.read(100);
				// Each block holds 16 sample rows, each with one byte per channel in channel
				// order. With 2 channels that is 32 bytes after the marker and the skipped byte.
				for (int j = 0; j < 16 && breakWanted == false; j++) {
					for (int k = 0; k < oscSet.channelCount && breakWanted == false; k++ ) {
						tempByte = ci.commDriver.read(100);
						oscDataArray[k][oscDataArrayPos] =  tempByte & 0xFF;
					} // end iterate through all selected channels
					oscDataArrayPos++;
					if (oscDataArrayPos == oscSet.dataSize) {
						for (int j1 = 0; j1 < oscSet.channelCount && breakWanted == false; j1++ ) {
							// Channels are reported 1-based here, while execute124 reports channel
							// 0.
							callback.receiveOscData(syncPoint, j1+1, oscDataArray[j1]);
						} // end for
						oscDataArrayPos = 0;
						syncPoint++;
					} // end if
				} // end for
			}
        } // end try
		catch  (Exception e){
			e.printStackTrace();
            throw new AdpException( AdpException.ERR_OSCILLOSCOPE, "Error while executing oscilloscope" );
		}
		finally {
			System.out.println("Log:... [SEND COMMAND] *607");
			ci.sendCommand( "*607", false, false, 60 );
			// Set min baudrate
			ci.sendCommand("*262 0384", true, 18);
		} // end finally   

	} // end execute186
	//--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void startOsc124() throws AdpException{
		int input = 0;
		int range = 0;
		String pin = "";
		String command = "";

		// Channel 0 selects the probe (code 999). Any other channel is decremented, so channels 1
		// to 125 map to pins 0 to 124, and the pin is passed through AdpTools.format0 with width
		// 3. For example, channel 6 with range 2 sends "*236 5 " plus the formatted pin 5, then "
		// 2".
		input = oscSet.channelArr[0];
		range = oscSet.rangeArr[0];

		if (input == 0) // Probe if probe is avaliable
		{ 
			input = 999; 
		}
		else
		{
			input--;
		}

		pin = AdpTools.format0(input, 3); //Crating command *236 ....

		if ((1 <= range) && (range <= 3)) { //Control range

			if ((0 <= input) && (input <= 124) || (input == 999)) {

				// Disable Oscilloscope mode
				ci.sendCommand("*236 7", false, 60);

				// Turn on oscilloscope mode
				if (input == 999) {
					command = "*236 6 "+ Integer.toString(range);
				} else {
					command = "*236 5 "+ pin +" "+ Integer.toString(range);
				}
				ci.sendCommand(command, false, 60);
			} else {
				throw new AdpException( 5001, "Wrong input: "+Integer.toString(input));
			} // end else
		} else {
			throw new AdpException( 5000, "Wrong range: "+Integer.toString(range));
		} // end else
	} // end startOsc124
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void startOsc186() throws AdpException{
		// start logging in ADpII
		ci.sendCommand("*238", false, 60);                
	} // end startOsc186
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
	private void checkIfOscProbeConnected() throws AdpException{
		// A reply of exactly "+" means the probe is present. Any other reply throws 4004, which
		// setOscSettings turns into a sampling time of 9999.
		String answer = ci.sendCommand("*236 0", true, 60);
		if ( "+".equals( answer ) )
		{ 
			oscProbeConnected = true;
		} // end if
		else
		{
			oscProbeConnected = false;
			throw new AdpException( 4004, "Osc-Probe not connected" );
		} // end else            
		
	} // end checkIfOscProbeConnected
    //--------------------------------------------------------------------------
} // end class OscThread
//==============================================================================

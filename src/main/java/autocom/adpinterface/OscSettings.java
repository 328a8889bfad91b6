package autocom.adpinterface;

/**
 * Oscilloscope settings handed to OscThread: number of channels, samples per channel,
 * and per channel (at most 4) the input and its range.
 */
public class OscSettings {
	public int channelCount = 0;
	public int dataSize = 0;
	public int[] rangeArr = new int[4];
	public int[] channelArr = new int[4];
}

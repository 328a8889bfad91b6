package autocom.adpinterface;

/**
 * This class holds an Integer array.<br>
 * The length of this array is determined at construction time and can
 * not be changed afterwards! The value of an individual field in the array
 * can be changed at runtime.
 * All fields get initialized with the value '0'.
 */

public class IntegerArray
{
	/**
	 * Public and returned as is by getData, so writes through either reach every holder. The
	 * length never changes after construction.
	 */
	public int[] data;

	/**
	 * Creates a IntegerArray with the given length
	 */
	public IntegerArray(int size)
	{
		data = new int[size];
	}

	/**
	 * Changes the int value on a specific position (index) in the array
	 */
	public void setValue(int index, int value)
	{
		data[index] = value;
	}

	/**
	 * Returns the whole int array.
	 */
	public int[] getData()
	{
		return data;
	}
}

package wow.eobd;

import java.io.Serializable;

/**
 * This class will handle the requests to the communicators using a compliant EOBD format
 * <p/>
 * 
 */
public class EOBDRequest implements Serializable {
    // values
    private int service;
    /**
     * Always six slots; slots past dataCount stay 0.
     */
    private int[] data;
    private int dataCount;

    /**
     * Create class
     * 
     * @param newService the data service (e.g. EOBDHardware.SERVICE_...)
     * @param newData the data as int array
     * @throws EOBDException a problem occurred
     */
    public EOBDRequest( int newService, int[] newData) throws EOBDException {
        // newData may hold at most six values; a longer array ends in
        // ArrayIndexOutOfBoundsException.
        data = new int[6];
        service = newService;
        for (int n = 0; n < 6; n++) {
            data[n] = 0;
        }
        // A null array counts as no data and leaves all six slots 0.
        if (newData == null) {
            dataCount = 0;
            return;
        }
        for (int n = 0; n < newData.length; n++) {
            data[n] = newData[n];
        }
        dataCount = newData.length;
    }

    /**
     * Get services
     * 
     * @return services (SERVICE_...)
     */
    public int getService() {
        return service;
    }

    /**
     * Get a copy of the data given on creation
     * 
     * @return data
     */
    public int[] getData() {
        int[] result = new int[dataCount];
        for (int n = 0; n < dataCount; n++) {
            result[n] = data[n];
        }
        return result;
    }

    /**
     * Get the single data byte, index beginning with 0 for service.
     * @param index the index, starting with 0 for service
     * @return data, 0 for an index out of range
     */
    public int getData( int index) {
        // Index 0 is the service, and 1-6 map to data[0..5]. Slots past dataCount read as 0: with
        // two values given, getData(3) returns 0.
        if (index == 0) {
            return service;
        } else {
            if (index < 0) {
                return 0;
            }
            if (index > 6) {
                return 0;
            }
            return data[index - 1];
        }
    }
}

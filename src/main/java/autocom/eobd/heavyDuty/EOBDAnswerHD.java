/*
 * Turns one text answer from the box into ints: space-separated hex tokens are parsed into data,
 * while a lone "!" or "#" yields no data.
 */
package autocom.eobd.heavyDuty;

import autocom.basic.Tools;

public class EOBDAnswerHD {
    private int data[];
    private String dataAsHexString;
    private int originalDataLength; 

    public EOBDAnswerHD(String newData){
        if (newData.trim().equals("!")) {   // the box lost the vehicle: no data
            dataAsHexString = "!";
            return;
        }
        if (!newData.trim().equals("#")){
            String unwantedString = "#";
            newData = Tools.replaceAll(newData, unwantedString, "");
            newData = newData.trim();
            String [] dataStringArray = Tools.getStringArray(newData, " ");                  
            data = new int[dataStringArray.length];
            for (int i = 0; i < dataStringArray.length; i++) {
                // Parses each token in base 16, so "41 0C" gives data {65, 12} and a length of 2;
                // a token that is not hex throws NumberFormatException.
                data[i] = Integer.parseInt(dataStringArray[i], 16);
            }
            originalDataLength = dataStringArray.length;
            dataAsHexString = newData;
        }else{
            // In this branch dataAsHexString stays null and the length is -1, while the "!" case
            // leaves the length at 0.
            data = null;
            originalDataLength = -1;
        }       
    }

    public String getDataAsHexString() {
        return dataAsHexString;
    }
    
    /**
     * data is null after a "!" or "#" answer, so calling this then throws NullPointerException.
     */
    public int getDataByte(int index){
        return data[index];
    }

    public int getOriginalDataLength() {
        return originalDataLength;
    }
    
}

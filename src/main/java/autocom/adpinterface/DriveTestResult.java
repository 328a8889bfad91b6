/*
 * Holds a session id and string data. The sized constructor sets the id to 0 with every slot null,
 * and the other copies the given elements into a new array.
 */
package autocom.adpinterface;

/** Objekt zur Speicherung von Fahrversuchs-Daten */
public class DriveTestResult {
  public int sessionId;
  public String[] data;
  

  /** Konstruktor */
  public DriveTestResult(int newSize) {
    sessionId=0;
    data = new String[newSize];
    for (int n=0; n<newSize; n++) data[n]=null;
  }
  
  /** Konstruktor */
  public DriveTestResult(int newId, String s[]) {
    sessionId=newId;
    data = new String[s.length];
    for (int n=0; n<s.length; n++)  data[n]=s[n];
  }
  
}

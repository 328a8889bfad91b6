/*
 * Holds one test case's inputs and expected results in mostly public fields with placeholder
 * defaults.
 */
package autocom.adpinterface;

// data structure for test data
public class TestData
{

    private int testcaseNr = -1;
    public String protocolName = "";
    public String userInput = "";
    public String[] protocolLines = new String[0];
    public String[] requestsAndAnswers = new String[0];
    public int pFuncNr = -1;
    public boolean pFuncResult = false;
    public int dtcMode = -1;
    public String dtcResult = "";

    /**
     * Returns true only when pFuncNr is zero or more and both line arrays are non-empty; the
     * defaults of -1 and empty arrays make a new instance incomplete.
     */
    public boolean completeAdjustTestCase()
    {
        boolean res = false; // complete ?

        if (pFuncNr >= 0)
        {
            if (protocolLines.length > 0)
            {
                if (requestsAndAnswers.length > 0)
                {
                    res = true;
                }
            }
        }
        return res;
    }
}

/*
 * Simulates oscilloscope data. After startOscProbe, run builds a package of packageSize values for
 * each of four random-walk channels and passes the first channelCount of them to
 * callback.receiveOscData, one package every 125 ms. stopOscProbe puts the loop back to idle
 * one-second sleeps, and terminateThread ends it.
 */
package autocom.adpinterface;

public class CallbackReceiverSimulatorThread extends Thread {
  private static final int CALLBACK_OscValues=300;
  CarInterfaceCallback callback;
  int channelCount=0;
  int packageSize=0;
  int count=0;
  int osciValue1=70;
  int osciValue2=130;
  int osciValue3=160;
  int osciValue4=190;
  long nextOscTime;
  int activeFunction=0;
  static final int FUNCTION_NONE=0;
  static final int FUNCTION_OSC=1;
  boolean terminate=false;
  boolean terminated=false;
  
  /** Konstruktor */
  public CallbackReceiverSimulatorThread(CarInterfaceCallback cb) {
    callback=cb;
  }

  public void run() {
    while (true) {
      if (terminate) {
        terminated=true;
        callback=null;
        return;
      }
      switch (activeFunction) {
        case FUNCTION_NONE:
          try {
            sleep(1000);
          }
          catch (InterruptedException e){}
          break;
        case FUNCTION_OSC:        
          int[] valueArray1=new int[packageSize];
          int[] valueArray2=new int[packageSize];
          int[] valueArray3=new int[packageSize];
          int[] valueArray4=new int[packageSize];
          for (int i=0; i<packageSize; i++) {
            // Inside 50..200 a value moves by (r-0.5)*10+0.5; outside it is pushed back toward the
            // band. Compound assignment truncates to int, so 100 with r = 0.2 becomes 97.5 and is
            // stored as 97.
            if (osciValue1<50) osciValue1+=Math.abs((Math.random()-0.5)*10);
            else if (osciValue1>200) osciValue1-=Math.abs((Math.random()-0.5)*10);
            else osciValue1+=(Math.random()-0.5)*10+0.5;
            valueArray1[i]=osciValue1;
            if (osciValue2<50) osciValue2+=Math.abs((Math.random()-0.5)*10);
            else if (osciValue2>200) osciValue2-=Math.abs((Math.random()-0.5)*10);
            else osciValue2+=(Math.random()-0.5)*10+0.5;
            valueArray2[i]=osciValue2;
            if (osciValue3<50) osciValue3+=Math.abs((Math.random()-0.5)*10);
            else if (osciValue3>200) osciValue3-=Math.abs((Math.random()-0.5)*10);
            else osciValue3+=(Math.random()-0.5)*10+0.5;
            valueArray3[i]=osciValue3;
            if (osciValue4<50) osciValue4+=Math.abs((Math.random()-0.5)*10);
            else if (osciValue4>200) osciValue4-=Math.abs((Math.random()-0.5)*10);
            else osciValue4+=(Math.random()-0.5)*10+0.5;            
            valueArray4[i]=osciValue4;
          }
          // nextOscTime advances by a fixed 125 ms rather than from the current time, so packages
          // that fall behind are sent back to back until the schedule is caught up.
          while (System.currentTimeMillis()<nextOscTime) { 
            try {
              sleep(20);
            }
            catch (InterruptedException e){}
          }  
          nextOscTime+=125;
          // Channel 1 increments count once per package, and the other channels reuse it, so every
          // channel of a package shares one number starting at 1.
          if (channelCount>0) callback.receiveOscData(++count, 1,valueArray1);
          if (channelCount>1) callback.receiveOscData(count, 2,valueArray2);
          if (channelCount>2) callback.receiveOscData(count, 3,valueArray3);
          if (channelCount>3) callback.receiveOscData(count, 4,valueArray4);
          break;
      }
    }
  }

  /**
   * Resets the counter and start values before switching mode, and the first package is due 125 ms
   * later.
   */
  public void startOscProbe(int cC, int ps) {
    channelCount=cC;
    packageSize=ps;
    count=0;
    osciValue1=70;
    osciValue2=120;
    osciValue3=150;
    osciValue4=170;
    activeFunction=FUNCTION_OSC;
    nextOscTime=System.currentTimeMillis()+125;
  }  
  
  public void stopOscProbe() {
    activeFunction=FUNCTION_NONE;
  }

  /**
   * Polls every 100 ms until run sees the flag, which can take about a second. Call it from
   * another thread after start(), or terminated never becomes true and this call never returns.
   */
  public void terminateThread() {
    this.terminate=true;
    while (terminated==false) {
      try {
        sleep(100);
      }
      catch (Exception e) {}
    }
    this.callback=null;        
  }
}

// The library's short example: EOBD/OBD-II over the CDP box through autocom.eobd.EobdInterfaceAC. The box is
// played by the adapter stand-in from a replay file (default example/replay/eobd.replay). Opens the communication,
// prints the system info, the fault codes and a few live values, and closes again. Run from the project folder:
//   mvn -q compile && java -cp target/classes example/EobdExample.java [replay file]
import adapter.ReplayAdapterDriver;
import autocom.adpinterface.CarInterface;
import autocom.eobd.EOBDHardwareADP;
import autocom.eobd.EobdInterfaceAC;
import autocom.eobd.EobdInterfaceCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.SerialDataList;
import wow.eobd.results.EOBDResultErrorCode;
import wow.eobd.results.EOBDResultMonitorStatus;
import wow.eobd.values.EOBDValue;

/**
 * Each step sends one request and then blocks in next() for its result, so the steps run strictly
 * one after another.
 */
public class EobdExample {

  /** the results the library reports, in turn: method name and arguments */
  private static final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();

  public static void main(String[] args) throws Exception {
    String replay = args.length > 0 ? args[0] : "example/replay/eobd.replay";
    SerialPortInfo[] ports = {new SerialPortInfo(SerialPortInfo.TYPE_USER, "CDP", new String[] {replay}, ReplayAdapterDriver.class)};

    // the host's side: a callback that hands each result over to main and shows no dialogs
    EobdInterfaceCallback callback = (EobdInterfaceCallback) Proxy.newProxyInstance(EobdExample.class.getClassLoader(),
        new Class<?>[] {EobdInterfaceCallback.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] a) {
            // getResource is answered with "text " plus the id, so no resource files are needed.
            if (m.getName().equals("getResource"))
              return "text " + a[0];
            // Only the on... callbacks are results. Queueing the name with its argument array lets
            // main wait for them in order.
            if (m.getName().startsWith("on"))
              results.add(new Object[] {m.getName(), a});
            // A boolean or int return needs a non-null value, or the proxy call throws
            // NullPointerException on unboxing. Other types get null.
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
          }
        });

    EobdInterfaceAC eobd = new EobdInterfaceAC(callback, 200);
    eobd.openEOBDCommunication(ports, false, new EOBDHardwareADP(CarInterface.getInstance(null, false, '.')));
    // The open result comes back through the callback. Argument 0 of onCommunicationStatus is the
    // status, and it is checked before any further request.
    int status = (Integer) next("onCommunicationStatus")[0];
    System.out.println("communication status: " + status);
    if (status != EobdInterfaceCallback.NO_ERROR)
      return;

    eobd.getSystemInfo(true);
    Object[] info = next("onSystemInfo");
    System.out.println("protocol: " + info[1]);
    System.out.println("VIN: " + info[2]);
    for (EOBDResultMonitorStatus ecu : (EOBDResultMonitorStatus[]) info[0])
      System.out.println("ECU " + Integer.toHexString(ecu.ecu).toUpperCase() + ": MIL " + (ecu.statusMIL ? "on" : "off") + ", " + ecu.counterDTC + " DTCs");

    eobd.getFaultCodes(false, false);
    Object[] codes = next("onFaultCodesRead");
    System.out.println("stored fault codes: " + texts((EOBDResultErrorCode[]) codes[1]));
    System.out.println("pending fault codes: " + texts((EOBDResultErrorCode[]) codes[2]));

    // live values: choose among the supported ones, then read them until the first values are in
    eobd.getSupportedDatalists();
    List<EOBDValue> chosen = new ArrayList<EOBDValue>();
    // Only the first row of the supported lists is searched, and null entries are skipped. The
    // chosen values are created afresh from ECU and id.
    for (EOBDValue v : ((EOBDValue[][]) next("onSupportedDatalists")[0])[0]) {
      if (v != null && (v.getName().equals("RPM") || v.getName().equals("ECT")))
        chosen.add(eobd.createEmptyValue(v.getEcu(), v.getId()));
    }
    eobd.displayDatalists(chosen.toArray(new EOBDValue[0]));
    // Only the first batch of values is printed before the lists are stopped.
    for (SerialDataList value : (SerialDataList[]) next("onDatalistValues")[0]) {
      if (value != null)
        System.out.println(value.part.sResource + ": " + value.value + " " + value.unit.sResource);
    }
    eobd.stopDatalists();

    eobd.closeEOBDCommunication(true);
    // Closing reports a second onCommunicationStatus.
    System.out.println("communication status: " + next("onCommunicationStatus")[0]);
  }

  /** @return the arguments of the next result of that name (the others in between are passed over) */
  private static Object[] next(String name) throws InterruptedException {
    for (;;) {
      // Waits at most 30 s for each result; null means none came in time.
      Object[] result = results.poll(30, TimeUnit.SECONDS);
      if (result == null)
        throw new IllegalStateException("no " + name);
      // Results of other names are taken off the queue and dropped, so each result must be awaited
      // in the order it arrives.
      if (result[0].equals(name))
        return (Object[]) result[1];
    }
  }

  private static List<String> texts(EOBDResultErrorCode[] codes) {
    List<String> texts = new ArrayList<String>();
    for (EOBDResultErrorCode code : codes)
      texts.add(code.getErrorCodeText());
    return texts;
  }
}

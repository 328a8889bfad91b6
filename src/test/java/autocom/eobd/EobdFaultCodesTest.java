package autocom.eobd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;
import wow.eobd.EOBDHardwareDummy;
import wow.eobd.results.EOBDResultErrorCode;

/** Service 03/07 fault codes read through EobdInterfaceAC from the dummy hardware (non-CAN protocol 0). */
public class EobdFaultCodesTest {

  private final List<Integer> statuses = new ArrayList<Integer>();
  private final List<String> stored = new ArrayList<String>();
  private final List<String> pending = new ArrayList<String>();
  private boolean readOk;
  private final CountDownLatch opened = new CountDownLatch(1);
  private final CountDownLatch read = new CountDownLatch(1);

  /** The callback: records communication status and fault codes, ignores the rest (dialogs, user input). */
  private final EobdInterfaceCallback callback = (EobdInterfaceCallback) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {EobdInterfaceCallback.class}, new InvocationHandler() {
        public Object invoke(Object proxy, Method m, Object[] a) {
          if (m.getName().equals("onCommunicationStatus")) {
            statuses.add((Integer) a[0]);
            opened.countDown();
          } else if (m.getName().equals("onFaultCodesRead")) {
            readOk = (Boolean) a[0];
            for (EOBDResultErrorCode c : (EOBDResultErrorCode[]) a[1]) stored.add(c.getErrorCodeText());
            for (EOBDResultErrorCode c : (EOBDResultErrorCode[]) a[2]) pending.add(c.getErrorCodeText());
            read.countDown();
          }
          return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
        }
      });

  @Test
  public void storedAndPendingFaultCodesOfTheDummy() throws Exception {
    EOBDHardwareDummy dummy = new EOBDHardwareDummy();
    dummy.setErrorStatus(1); // service 03: three answers with DTC pairs, see EOBDHardwareDummy.service3_simu
    EobdInterfaceAC eobd = new EobdInterfaceAC(callback, 0);

    eobd.openEOBDCommunication(new SerialPortInfo[0], false, dummy);
    assertTrue("no communication status", opened.await(20, TimeUnit.SECONDS));
    assertEquals(0, statuses.get(0).intValue());

    eobd.getFaultCodes(false, false);
    assertTrue("no fault codes reported", read.await(20, TimeUnit.SECONDS));
    assertTrue(readOk);
    // two bytes per code: bits 15-14 the letter (00 = P), the rest four hex digits
    // ECU 01: 01 43 01 96 02 34 / ECU 02: 04 43 00 00 00 00 / ECU 01: 02 cd 03 57 0a 24 / ECU 03: zeros
    assertEquals("[P0143, P0196, P0234, P0443, P02cd, P0357, P0a24]", stored.toString());
    // service 07 of the dummy (Toyota Yaris data) answers six zero bytes: no pending code
    assertEquals(0, pending.size());
    assertEquals(1, statuses.size());
  }
}

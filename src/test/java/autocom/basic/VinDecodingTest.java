package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import se.autocom.vinlink.bean.RegInfo;
import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.RegBrand;

/** VIN decoding through AdpInterface.decodeVin, the brand looked up in the caller's VIN database callback. */
public class VinDecodingTest {

  /**
   * The callback: a VIN database that knows one WMI, 1M8 (Motor Coach Industries, USA);
   * every other call gets an empty/default answer.
   */
  private static final AdpInterfaceCallback CALLBACK = (AdpInterfaceCallback) Proxy.newProxyInstance(
      VinDecodingTest.class.getClassLoader(), new Class<?>[] {AdpInterfaceCallback.class}, new InvocationHandler() {
        public Object invoke(Object proxy, Method m, Object[] a) {
          String name = m.getName();
          if (name.equals("getBrandCodesByWmi") || name.equals("getSupportedBrandCodes")) {
            return a == null || "1M8".equals(a[0]) ? Arrays.asList("MCI") : Collections.emptyList();
          }
          if (name.equals("findByBrandCode") && BrandCodeType.valueOf("MCI").equals(a[0])) {
            return new RegBrand(42, "MCI", "Motor Coach Industries");
          }
          return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
        }
      });

  @Test
  public void decodesModelYearAndBrandAndRejectsAWrongCheckDigit() {
    // device 0, no firmware path: builds the CarInterface without opening a port
    AdpInterface adp = new AdpInterface(CALLBACK, 0, null, true, false, '.');

    // check digit (position 9), ISO 3779 weights 8 7 6 5 4 3 2 10 0 9 8 7 6 5 4 3 2:
    // 1*8+4*7+8*6+7*5+4*4+4*3+9*2+1*10+2*9+7*8+0*7+4*6+2*5+7*4+8*3+8*2 = 351, 351 mod 11 = 10 -> 'X'
    RegInfo info = adp.decodeVin("1M8GDM9AXKP042788");
    assertTrue(info.isCheckDigitValid());
    assertEquals(1989, info.getModelYear()); // position 10 'K', position 7 a digit: 1980-2009 cycle
    assertEquals("1M8", info.getWmi());
    assertEquals("Motor Coach Industries", info.getBrandName());
    assertEquals(42, info.getBrand().getId());

    // same VIN with a wrong check digit: mandatory in North America, decodeVin answers null
    assertNull(adp.decodeVin("1M8GDM9A5KP042788"));
  }
}

package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import se.autocom.vinlink.bean.RegInfo;
import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.RegBrand;

/** VIN decoding through AdpInterface.decodeVin: brand, model and engine come from the caller's VIN database callback. */
public class VinDecodingTest {

  /**
   * Brand id 42 ties the brand to MODEL, and model id 7 ties MODEL to ENGINE; the callback checks
   * both ids.
   */
  private static final RegBrand BRAND = new RegBrand(42, "MCI", "Motor Coach Industries");
  private static final ModelCode MODEL = new ModelCode(7, 42, "GDM9AX", "D4500");
  private static final Engine ENGINE = new Engine(3, "S60", "Series 60");

  /**
   * The callback: a VIN database that knows the WMI 1M8 (brand MCI), the model code GDM9AX (positions 4-9)
   * of that brand and the engine S60 of that model; every other call gets an empty/default answer.
   */
  private static final AdpInterfaceCallback CALLBACK = (AdpInterfaceCallback) Proxy.newProxyInstance(
      VinDecodingTest.class.getClassLoader(), new Class<?>[] {AdpInterfaceCallback.class}, new InvocationHandler() {
        public Object invoke(Object proxy, Method m, Object[] a) {
          String name = m.getName();
          if (name.equals("getBrandCodesByWmi")) {
            // The WMI is the first three characters of a VIN.
            return "1M8".equals(a[0]) ? Arrays.asList("MCI") : Collections.emptyList();
          }
          if (name.equals("findByBrandCode")) {
            return BrandCodeType.valueOf("MCI").equals(a[0]) ? BRAND : null;
          }
          if (name.equals("getModelsByModelCodeAndBrandId")) {
            // a[0] is boxed, so only an Integer 42 matches here; a Long would not.
            return a[0].equals(42) && "GDM9AX".equals(a[1]) ? Arrays.asList(MODEL) : Collections.emptyList();
          }
          if (name.equals("getVinEngineNames")) {
            // The same names for any model; getEngineForModel then narrows them by model id.
            return Arrays.asList("S60");
          }
          if (name.equals("getEngineForModel")) {
            return a[0].equals(7) && "S60".equals(a[1]) ? ENGINE : null;
          }
          return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null;
        }
      });

  @Test
  public void looksBrandModelAndEngineUpInTheCallersDatabase() {
    // device 0, no firmware path: builds the CarInterface without opening a port
    AdpInterface adp = new AdpInterface(CALLBACK, 0, null, true, false, '.');

    // 17 characters: WMI "1M8", positions 4-9 "GDM9AX", then "KP042788".
    RegInfo info = adp.decodeVin("1M8GDM9AXKP042788");
    assertEquals("Motor Coach Industries", info.getBrandName());
    assertSame(MODEL, info.getModelCode());
    assertEquals(Arrays.asList(ENGINE), info.getEngines());

    // a VIN that cannot be decoded (16 characters): decodeVin answers null
    assertNull(adp.decodeVin("1M8GDM9AXKP04278"));
  }
}

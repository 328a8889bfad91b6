package teldelix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

/** The host loads the module and opens its content mask for a device type. */
public class DeviceSnooperModuleApplicationTest {

  @Test
  public void contentMaskOfTheRpmDeviceShowsTheSnooperControl() throws Exception {
    Application application = new Application();
    DeviceSnooperModuleApplication app = new DeviceSnooperModuleApplication();
    application.registerModuleApplication(app.getModuleAppString(), app);
    Session session = new Session(1, 5);
    XMLDisplayPluginContainer container = new XMLDisplayPluginContainer();

    PDMaskEquivalent mask = app.getContentMaskInformation(3, session, new Hashtable(), container)
        .getMaskInstance("mask1", session, new Hashtable(), container);
    mask.show(session, new Hashtable(), container);

    assertEquals("mask1", app.getSelectedContentMaskInstanceName());
    assertEquals(1, container.getMasks().size());
    assertTrue(container.getMasks().get(0).contains("class=\"velnelia.clientside.SnooperControl\""));
    assertTrue(mask.getBusinessComponent("snooperControl") instanceof velnelia.serverside.SnooperControl);
    assertNull(app.getContentMaskInformation(5, session, new Hashtable(), container)
        .getMaskInstance("mask2", session, new Hashtable(), container));
  }
}

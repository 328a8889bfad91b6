// Stand-in for the host platform AppServer.interface_logic.enums (not available): colour of a device's status display.
package AppServer.interface_logic.enums;

public enum StatusColor {
    Normal(0xEEEEEE), Red(0xFF0000), Yellow(0xFFFF00), Green(0x00FF00), Off(0x808080);

    private int rgbBackground;

    private StatusColor(int rgbBackground) {
        this.rgbBackground = rgbBackground;
    }

    /** @return the background colour as 0xRRGGBB */
    public int getRgbBackground() {
        return rgbBackground;
    }
}

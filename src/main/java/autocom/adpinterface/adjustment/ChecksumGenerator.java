/*
 * Turns a configuration byte array into a one-byte checksum, passed to AdpTools.intToHex with
 * width 2. calcBlue runs each of the first 30 entries through its own position-specific transform,
 * then sums the results with an offset and keeps the low 8 bits. calcRed sums some of the first
 * seven entries with value-dependent corrections, and calcGreen is a plain sum. The transforms
 * hold no state and may return negative values or values above 255, so only the final mask brings
 * the total into 0-255.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;

public class ChecksumGenerator
{
  /**
   * Read only for the debug output in calcBlue.
   */
  private CarInterface carInterface;

  public ChecksumGenerator(CarInterface carInterface)
  {
    this.carInterface = carInterface;
  }

  private int config_byte0x00(int x)
  {
    return x;
  }

  private int config_byte0x01(int x)
  {
    return x ^ 0x01;
  }

  private int config_byte0x02(int x)
  {
    // Subtracting twice a masked part flips that part's sign: with bit 1 set the result is x-4
    // instead of x, so 0x06 becomes 0x02. Several later transforms use the same pattern with wider
    // masks.
    return x - ((x & 0x02) << 1);
  }

  private int config_byte0x03(int x)
  {
    return x - ((x & 0x02) << 1); // same as 0x02
  }

  private int config_byte0x04(int x)
  {
    // Bit 2 set subtracts 8 and bit 7 set subtracts 256, so 0x84 yields 132-8-256 = -132.
    int low_mod = -8 * ((x & 0x04) >> 2);
    int high_mod = -256 * ((x & 0x80) >> 7);

    return x + low_mod + high_mod;
  }

  private int config_byte0x05(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;
    // The low nybble is XORed with 5 and then raised by 2, which can carry past 0x0F: a low nybble
    // of 0x0A gives 0x0F+2 = 0x11.
    int mod_low_nybble = 0x02 + (low_nybble ^ 0x05);

    return high_nybble + mod_low_nybble;
  }

  private int config_byte0x06(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;
    int mod_low_nybble = low_nybble - ((low_nybble & 0x06) << 1);

    return high_nybble + mod_low_nybble;
  }

  private int config_byte0x07(int x)
  {
    int low_nybble = x & 0x0F;
    int mod_low_nybble = low_nybble & 0x07;
    // Keeps the high nybble plus bit 3 and subtracts bits 0-2, so 0x2D gives 0x28-5 = 0x23.
    int high_nybble = x & 0xF8;

    return high_nybble - mod_low_nybble;
  }

  private int config_byte0x08(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;
    int mod_low_nybble = low_nybble ^ 0x08;

    return high_nybble + mod_low_nybble;
  }

  private int config_byte0x09(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;
    // Adds 6 to the low nybble, or only 4 if it was odd. A result above 0x0C lowers the high
    // nybble by 0x10 while keeping the enlarged low value, so 0x18 gives 0x00+0x0E = 0x0E and 0x17
    // gives 0x1B.
    low_nybble = low_nybble + 0x06 - (low_nybble & 0x01) * 2;

    if (low_nybble > 0x0C)
    {
      high_nybble -= 0x10;
    }

    return high_nybble + low_nybble;
  }

  private int config_byte0x0a(int x)
  {
    int low_nybble = x & 0x0F;
    // & binds tighter than ^, so this is ((low+4) mod 16) XOR 2.
    int mod_low_nybble = (low_nybble + 0x04) & 0x0F ^ 0x02;
    int high_nybble = x & 0xF0;
    // The high nybble drops by 0x10 only when the low nybble is 0x8-0xB, meaning bit 3 is set and
    // bit 2 is clear. For example, 0x29 gives 0x10 + 0x0F = 0x1F.
    int mod_high_nybble = high_nybble - 0x10 * (((low_nybble ^ 0x04) >> 2) & ((low_nybble & 0x08) >> 3));

    return mod_high_nybble + mod_low_nybble;
  }

  private int config_byte0x0b(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;

    return high_nybble - low_nybble;
  }

  private int config_byte0x0c(int x)
  {
    int high_nybble = x & 0xF0;
    int low_nybble = x & 0x0F;
    // An odd low nybble loses 8, so 0x35 becomes 0x2D.
    int mod_nybble = low_nybble - ((low_nybble & 0x01) << 3);

    return high_nybble + mod_nybble;
  }

  private int config_byte0x0d(int x)
  {
    // Inverts the low four bits and adds 4 when bit 1 was set, so 0x02 gives 0x0D+4 = 0x11.
    int mod_x = (x ^ 0x0F) + ((x & 0x02) << 1);

    return mod_x;
  }

  private int config_byte0x0e(int x)
  {
    int low_nybble = x & 0x0F;

    // Equals x minus twice (x & 0x0E), so 0x0E gives -14.
    int value = x - ((low_nybble & 0x02) << 1) - ((low_nybble & 0x04) << 1) - ((low_nybble & 0x08) << 1);

    return value;
  }

  private int config_byte0x0f(int x)
  {
    int low_nybble = x & 0x0F;
    int high_nybble = x & 0xF0;

    return high_nybble - low_nybble;
  }

  private int config_byte0x10(int x)
  {
    return x;
  }

  private int config_byte0x11(int x)
  {
    return x;
  }

  private int config_byte0x12(int x)
  {
    return -x;
  }

  private int config_byte0x13(int x)
  {
    return x;
  }

  private int config_byte0x14(int x)
  {
    return x - ((x & 0x04) << 1) - ((x & 0x10) << 1);
  }

  private int config_byte0x15(int x)
  {
    int value = x - ((x & 0x10) << 1) - ((x & 0x04) << 1) - ((x & 0x01) << 1);

    return value;
  }

  private int config_byte0x16(int x)
  {
    int value = x - ((x & 0x02) << 1) - ((x & 0x04) << 1) - ((x & 0x10) << 1);

    return value;
  }

  private int config_byte0x17(int x)
  {
    // The low part is 16 when bit 3 is set, minus the low nybble. The high part keeps bits 5-7 and
    // subtracts bit 4. For 0x3A that is 16-10 = 6 plus 0x20-0x10 = 0x10, giving 0x16.
    int mod_low_nybble = ((x & 0x08) << 1) - (x & 0x0F);
    int mod_high_nybble = (x & 0xE0) - (x & 0x10);

    return mod_high_nybble + mod_low_nybble;
  }

  private int config_byte0x18(int x)
  {
    int value = x - ((x & 0x18) << 1);

    return value;
  }

  private int config_byte0x19(int x)
  {
    int value = x ^ 0x01;

    return value;
  }

  private int config_byte0x1a(int x)
  {
    return x;
  }

  private int config_byte0x1b(int x)
  {
    return x;
  }

  private int config_byte0x1c(int x)
  {
    int value = x - ((x & 0x04) << 1) - ((x & 0x08) << 1) - ((x & 0x10) << 1);

    return value;
  }

  private int config_byte0x1d(int x)
  {
    return x;
  }

  // Knorr ========================================

  public String calcBlue(Integer[] config, int offset)
  {
    carInterface.ciDebug("*** P73 CMD_CALC_KNORR_BLUE offset: " + offset);

    // config needs at least 30 entries, none of them null, since each is unboxed. Entry i goes to
    // transform i, and entries past index 29 are not read.
    int value = config_byte0x00(config[0])
        + config_byte0x01(config[1])
        + config_byte0x02(config[2])
        + config_byte0x03(config[3])
        + config_byte0x04(config[4])
        + config_byte0x05(config[5])
        + config_byte0x06(config[6])
        + config_byte0x07(config[7])
        + config_byte0x08(config[8])
        + config_byte0x09(config[9])
        + config_byte0x0a(config[10])
        + config_byte0x0b(config[11])
        + config_byte0x0c(config[12])
        + config_byte0x0d(config[13])
        + config_byte0x0e(config[14])
        + config_byte0x0f(config[15])
        + config_byte0x10(config[16])
        + config_byte0x11(config[17])
        + config_byte0x12(config[18])
        + config_byte0x13(config[19])
        + config_byte0x14(config[20])
        + config_byte0x15(config[21])
        + config_byte0x16(config[22])
        + config_byte0x17(config[23])
        + config_byte0x18(config[24])
        + config_byte0x19(config[25])
        + config_byte0x1a(config[26])
        + config_byte0x1b(config[27])
        + config_byte0x1c(config[28])
        + config_byte0x1d(config[29]);

    // The offset is added before masking, and & 0xFF also wraps negative totals: a sum of -3
    // becomes 0xFD.
    value += offset;

    carInterface.ciDebug("*** P73 CMD_CALC_KNORR_BLUE value: " + AdpTools.intToHex(value & 0xFF, 2));

    return AdpTools.intToHex(value & 0xFF, 2);
  }

  /**
   * Reads data[0] to data[4] and data[6], so data needs at least seven entries.
   */
  public String calcRed(Integer[] data, int offset)
  {
    int res = data[0];
    // An even data[1] counts 2 extra: 4 adds 6, while 5 adds 5.
    res += data[1] + (data[1] % 2 == 0 ? 2 : 0);
    // data[2] earns +4 when its low nybble is 4, and another +4 on the next line only when it
    // equals 0x08 exactly.
    res += data[2] + ((data[2] & 0x0f) == 0x04 ? 0x04 : 0x00);
    res += data[2] == 0x08 ? 0x04 : 0x00;
    // A zero data[3] contributes nothing; any other value contributes itself minus 2.
    res += data[3] != 0 ? data[3] - 2 : 0;
    res += data[4];
    res += data[6];
    res += offset;

    return AdpTools.intToHex(res & 0xFF, 2);
  }

  /**
   * Sums every entry plus offset, keeping the low byte; an empty array yields just offset & 0xFF.
   */
  public String calcGreen(Integer[] data, int offset)
  {
    int res = 0;
    for (int i = 0; i < data.length; i++)
    {
      res += data[i];
    }
    res += offset;

    return AdpTools.intToHex(res & 0xFF, 2);
  }
}

/*
 * Lookup table that translates State constants into the case numbers a switch over State uses.
 */
package app.browser;

public abstract class EnumSwitchMap {
  /**
   * Sized by State.values(), one slot per constant; any slot not set below keeps 0.
   */
  public static final int[] $SwitchMap$measurement$State = new int[State.values().length];

  static {
    // Slot 1 maps to case 1, slot 3 to 2, slot 2 to 3 and slot 0 to 4, each in its own try block.
    try {
      $SwitchMap$measurement$State[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$measurement$State[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$measurement$State[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$measurement$State[0] = 4;
    } catch (NoSuchFieldError e) {}
  }
}

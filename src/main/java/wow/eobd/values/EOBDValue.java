/*
 * Abstract base for displayable diagnostic values: it stores the control unit number, id, function
 * number, name, description and an error flag, while subclasses supply formatting, the wrapped
 * result and typed accessors. The typed accessors may throw EOBDException, so callers should check
 * hasValue or know the concrete type first. Instances sort by function number through compareTo.
 */
package wow.eobd.values;

import java.io.Serializable;

import wow.eobd.EOBDException;
import wow.eobd.results.EOBDResult;

/**
 * Abstrakte Basisklasse für die eigentlichen Werteklassen
 */
public abstract class EOBDValue implements Serializable, Comparable {
  /**
   * Shared by every instance and subclass; a subclass may read it to switch display units, so
   * changing it affects all values at once.
   */
  static public boolean isAngloAmerican = false;
  protected int ecu = 0;
  protected int id = 0;
  protected int fnNo = 0;
  protected String name = null;
  /**
   * Starts false in both constructors and can only be set, never cleared, through setIsErrored.
   */
  protected boolean isErrored;
  /**
   * Stays empty unless the five-argument constructor or setDescription supplies one; the
   * four-argument constructor keeps this default.
   */
  protected String description = "";

  /**
   * Erzeugt ein Value-Objekt
   *
   * @param newEcu  Steuergerätenummer
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newName Name des Werts
   */
  public EOBDValue(final int newEcu, final int newId, final int newFn, final String newName) {
    this.ecu = newEcu;
    this.id = newId;
    this.fnNo = newFn;
    this.name = newName;
    this.isErrored = false;
  }

  public EOBDValue(final int newEcu, final int newId, final int newFn, final String newName, final String newDescription) {
    this.ecu = newEcu;
    this.id = newId;
    this.fnNo = newFn;
    this.name = newName;
    this.isErrored = false;
    this.description = newDescription;
  }

  public void setIsErrored() {
    this.isErrored = true;
  }

  public boolean getIsErrored() {
    return this.isErrored;
  }

  public abstract String toString(boolean showEcu, boolean showName,
                                  boolean showValue, boolean showUnit);

  public int getEcu() {
    return this.ecu;
  }

  public void setEcu(final int newEcu) {
    this.ecu = newEcu;
  }

  public int getId() {
    return this.id;
  }

  public int getFnNo() {
    return this.fnNo;
  }

  public void setName(final String newName) {
    this.name = newName;
  }

  public abstract String getName();

  public abstract String getValue();

  public abstract String getUnit();

  public abstract EOBDResult resultValue();

  public abstract boolean hasValue();

  public abstract boolean booleanValue() throws EOBDException;

  public abstract int intValue() throws EOBDException;

  public abstract double doubleValue() throws EOBDException;

  public abstract String stringValue() throws EOBDException;

  /**
   * Orders by fnNo alone, so two values from different control units with the same function number
   * compare as 0; an argument that is not an EOBDValue fails the cast with ClassCastException, and
   * null with NullPointerException.
   */
  @Override
  public int compareTo(final Object value) {
    if (this.fnNo < ((EOBDValue) value).fnNo) {
      return -1;
    }
    if (this.fnNo > ((EOBDValue) value).fnNo) {
      return 1;
    }
    return 0;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return this.description;
  }
}

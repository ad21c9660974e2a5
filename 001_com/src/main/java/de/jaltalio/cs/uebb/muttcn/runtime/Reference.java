package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Base class of types that shall support references 
 * in terms of pointers of another type.
 * 
 */
public abstract class Reference extends ValueImpl {

  /**
   * Class whose instances serve as the pointers for this reference type.
   */
  final Class valueType;
  
  /**
   * @param rb a runtime behaviour object
   * @param valueType class of value instances used as reference
   */
  public Reference(RB rb, Class valueType) {
    super(rb);
    this.valueType = valueType;
  }

  public Class getValueType() {
    return valueType;
  }
}

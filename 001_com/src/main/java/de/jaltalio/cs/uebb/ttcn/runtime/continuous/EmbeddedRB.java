/*
 * Holds the three objects of the TRI embedded interfaces: platform adapter, system adapter and
 * test executable side. Each field starts null and is only set and read through its setter and
 * getter, with no other logic.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import org.etsi.ttcn.tri.TriEmbeddedPA;
import org.etsi.ttcn.tri.TriEmbeddedSA;
import org.etsi.ttcn.tri.TriEmbeddedTE;

public class EmbeddedRB {

  private TriEmbeddedPA embeddedPA;

  private TriEmbeddedSA embeddedSA;

  private TriEmbeddedTE embeddedTE;

  public EmbeddedRB() {
    super();
  }

  public TriEmbeddedPA getEmbeddedPA() {
    return this.embeddedPA;
  }

  public void setEmbeddedPA(TriEmbeddedPA embeddedPA) {
    this.embeddedPA = embeddedPA;
  }

  public TriEmbeddedSA getEmbeddedSA() {
    return this.embeddedSA;
  }

  public void setEmbeddedSA(TriEmbeddedSA embeddedSA) {
    this.embeddedSA = embeddedSA;
  }

  public TriEmbeddedTE getEmbeddedTE() {
    return this.embeddedTE;
  }

  public void setEmbeddedTE(TriEmbeddedTE embeddedTE) {
    this.embeddedTE = embeddedTE;
  }

}

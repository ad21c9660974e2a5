package com.norlator.ttcn.tci;

import com.norlator.ttcn.debugging.IRuntimeDebugger;
import com.norlator.ttcn.rmi.ProgressCallback;
import com.norlator.ttcn.tri.ITriCommunicationSA;
import com.norlator.ttcn.tri.ITriPlatformPA;

import de.jaltalio.cs.uebb.muttcn.runtime.TACReflection;

import java.io.Serializable;

import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.TciCHProvided;
import org.etsi.ttcn.tci.TciCHRequired;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTMRequired;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriPlatformPA;
import org.etsi.ttcn.tri.TriPlatformTE;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.XTriPlatformPA;

/**
 * Holds references to the different TCI and TRI interfaces a test system
 * consists of.
 */
public interface RuntimeBehavior extends Serializable {

  /**
   * Registers the provided part of the test management interface.
   * 
   * @param tciTMProvided
   *            The TM implementation (provided part)
   */
  public void setTciTMProvided(TciTMProvided tciTMProvided);

  /**
   * Registers the required part of the test management interface.
   * 
   * @param tciTMRequired
   *            The TM implementation (required part)
   */
  public void setTciTMRequired(TciTMRequired tciTMRequired);

  /**
   * The access method to the registered instance of the required part of the
   * module control.
   */
  public TciTMRequired getTciTMRequired();

  /**
   * The access method to the registered instance of the provided part of the
   * module control.
   */
  public TciTMProvided getTciTMProvided();

  /**
   * Registers the encoding implementation.
   * 
   * @param tciEncoding
   *            The encoding implementation to use
   */
  public void setTciEncoding(TciEncoding tciEncoding);

  /**
   * The access method to the registered encoding implementation.
   */
  public TciEncoding getTciEncoding();

  /**
   * Registers the provided part of the component handling interface.
   * 
   * @param tciCHProvided
   *            The component handling implementation (provided part)
   */
  public void setTciCHProvided(TciCHProvided tciCHProvided);

  /**
   * Registers the required part of the component handling interface.
   * 
   * @param tciCHRequired
   *            The component handling implementation (required part)
   */
  public void setTciCHRequired(TciCHRequired tciCHRequired);

  /**
   * Returns the TRI communication interface of the test executable.
   */
  public TriCommunicationTE getTriCommunicationTE();

  /**
   * Returns the extended TRI communication interface of the test executable.
   */
  public XTriCommunicationTE getXTriCommunicationTE();

  /**
   * Returns the TRI communication interface of the system adapter.
   */
  public TriCommunicationSA getTriCommunicationSA();

  /**
   * Returns the extended TRI communication interface of the system adapter.
   */
  public XTriCommunicationSA getXTriCommunicationSA();

  
  /**
   * Takes the internal ITriCommunicationSA type, whereas the getters above expose only the TRI
   * standard and extended views.
   */
  public void setTriCommunicationSA(ITriCommunicationSA sa);
  
  /**
   * Returns the TRI platform interface of the test executable.
   */
  public TriPlatformTE getTriPlatformTE();

  /**
   * Returns the default TRI platform adapter.
   */
  public TriPlatformPA getDefaultTriPlatformPA();

  /**
   * Returns the default extended TRI platform adapter.
   */
  public XTriPlatformPA getDefaultXTriPlatformPA();

  /**
   * Registers the TRI platform adapter.
   */
  public void setTriPlatformPA(ITriPlatformPA sa);

  /**
   * Returns the TRI platform adapter.
   */
  public TriPlatformPA getTriPlatformPA();

  /**
   * Returns the extended TRI platform adapter.
   */
  public XTriPlatformPA getXTriPlatformPA();

  /**
   * Declared without a matching setter, so the implementation must supply the instance itself.
   */
  public TACReflection getTACReflection();

  /**
   * Returns the required part of the codec interface.
   */
  public TciCDRequired getTciCDRequired();

  /**
   * Returns the provided part of the component handling interface.
   */
  public TciCHProvided getTciCHProvided();

  /**
   * Returns the required part of the component handling interface.
   */
  public TciCHRequired getTciCHRequired();

  /**
   * Returns the runtime debugger.
   */
  public IRuntimeDebugger getDebugger();

  /**
   * Returns the callback registered with setProgress.
   */
  public ProgressCallback getProgress();

  /**
   * Since this interface extends Serializable, an implementation that stores the callback in a
   * field must keep it serializable or mark it transient.
   */
  public void setProgress(ProgressCallback p);

}

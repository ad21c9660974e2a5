/*
 * Passes platform-adapter calls to the runtime's entities: wait ends, step processing for ports
 * and their owning components, and error reports.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.HashSet;
import java.util.Set;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriEmbeddedTE;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;

public class TriEmbeddedTEImpl implements TriEmbeddedTE {

  private final RB rb;

  public TriEmbeddedTEImpl(RB rb) {
    this.rb = rb;
  }

  @Override
  public void triEndWait(TriComponentId component) {
    ComponentEntity entity = rb.ComponentHolder.resolve(component);
    entity.endWait();
  }

  @Override
  public void triProcessStep(TriPortIdList ports) {
    int size = ports.size();
    // The set ensures each owning component is stepped only once, and only after all its listed
    // ports have been stepped.
    Set components = new HashSet();
    for (int i = 0; i < size; ++i) {
      TriPortId port = ports.get(i);
      PortLocalEntity portEntity =
        (PortLocalEntity)rb.PortResolver.resolve(port);
      components.add(port.getComponent());
      portEntity.processStep();
    }
    for (Object component : components) {
      ComponentLocalEntity componentEntity =
              (ComponentLocalEntity)rb.ComponentHolder.resolve((TriComponentId)component);
      componentEntity.processStep();
    }
  }

  @Override
  public void triPAErrorReq(String message) {
    // The message is first logged through the logging interface with fixed placeholder arguments,
    // then raised as a test error.
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, message);
    rb.getTciTMProvided().tciError(message);
  }

}

package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.util.plugin.IExtension;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.lang.reflect.InvocationTargetException;

/**
 * This class instantiates a <em>test case parameter server plugin</em>.
 *
 */
public class TCPSAssembly extends Assembly<TestCaseParameterServer> implements IAssembly
{

  /**
   * Creates a new assembly for a plugin implementation of class <em>pluginClass</em> as described
   * by <em>pluginId</em> and <em>extension</em>.
   * <br/><br/>
   * To actually instantiate the plugin use <code>instantiate(RB)</code>.
   *
   * @param pluginId simply passed to the superconstructor
   * @param pluginClass the class to be instanced
   */
  public TCPSAssembly(PluginIdentifier pluginId, IExtension extension, Class<? extends TestCaseParameterServer> pluginClass)
  {
    // Passes no plugin instance; the server is created only when instantiate is called.
    super(pluginId, extension, pluginClass, null);
  }

  /**
   * Instantiates the plugin and keeps the instance in this assembly.
   *
   * @return the created test case parameter server
   */
  public TestCaseParameterServer instantiate(final RB rb) throws IllegalArgumentException,
                                                         SecurityException,
                                                         InstantiationException,
                                                         IllegalAccessException,
                                                         InvocationTargetException,
                                                         NoSuchMethodException
  {
   // Each call builds a new server and replaces the one kept before.
   fPlugin = internalInstantiate(rb);
   
   return fPlugin;
  }

  protected TestCaseParameterServer internalInstantiate(final RB rb) throws InstantiationException,
                                                              IllegalAccessException,
                                                              InvocationTargetException,
                                                              NoSuchMethodException
  {
    // The plugin class needs a public constructor taking an RB, or this throws
    // NoSuchMethodException; exceptions from that constructor come wrapped in
    // InvocationTargetException.
    return fPluginClass.getConstructor(RB.class).newInstance(rb);
  }

}

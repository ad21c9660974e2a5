/*
 * Loads a compiled TTCN-3 module from a file or URL. It builds a class loader over that location
 * and hands it to a helper that instantiates the module. The loader keeps its own runtime object,
 * whose log output is printed to standard output. The one-argument constructor loads at once and
 * ends the process with status 2 if loading throws or yields no module.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.logging.AbstractXMLLogging;
import com.norlator.ttcn.tci.ModuleLoaderHelper;
import com.norlator.ttcn.tci.TTCNInstantiationException;
import com.norlator.util.Util;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Value;

public class ModuleLoader {

  /**
   * Used as a plain prefix when a bare path is not found, with no separator added, so the path
   * needs a leading slash to land under the working directory.
   */
  private static final String USER_DIR = System.getProperty("user.dir");

  private RB RB = new RB();
  private ModuleLoaderHelper moduleLoaderHelper = new ModuleLoaderHelper(RB);
  private TciModuleId module;

  public ModuleLoader() {
    RB.setTciTLProvided( new SystemOutXMLLogging( RB ) );
  }

  public ModuleLoader( String moduleFileName ) {

    try {
      module = loadModule( moduleFileName );
      if ( module == null ) {
        System.exit(2);
      }
      RB.setTciTLProvided( new SystemOutXMLLogging( RB ) );
    } catch ( Exception e ) {
      e.printStackTrace();
      System.err.println( e.getMessage() );
      System.exit(2);
    }
  }

  public TciModuleId loadModule( final String moduleFileName ) throws IOException {
    String packageName = "generated_ttcn";
    // The module name is the text between the last slash and the last dot, so file:/x/Foo.jar
    // gives Foo. A name without any dot makes substring throw.
    String moduleName = moduleFileName.substring( moduleFileName.lastIndexOf("/") + 1, moduleFileName.lastIndexOf('.') );
    return loadModule( packageName, moduleName, moduleFileName );
  }

  public TciModuleId loadModule( final String packageName, final String moduleName, final String moduleFileName ) throws IOException {
    URLClassLoader loader = null;
    URL moduleFileURL = null;
    try {
      // The name is first tried as a URL. Only when it is malformed is it treated as a file path,
      // and then as a path under the working directory.
      moduleFileURL = new URL( moduleFileName  );
      File moduleFile = Util.URLToFile( moduleFileURL );
      if ( ! moduleFile.exists() ) {
        throw new IOException("Could not load TTCN-3 module!\n\nModule URL " + moduleFileName + " referenced in MLF is invalid");
      }
      URL[] urls = { moduleFileURL };
      loader = new URLClassLoader( urls );
    } catch ( MalformedURLException e ) {
      File moduleFile = new File( moduleFileName );
      if ( !moduleFile.exists() ) {
        moduleFile = new File( USER_DIR + moduleFileName );
      }
      if( !moduleFile.exists() ) {
        throw new IOException("Could not load TTCN-3 module!\n\nModule URL " + moduleFileName + " referenced in MLF is invalid");
      } else {
        try {
          moduleFileURL = Util.fileToURL( moduleFile );
          URL[] urls = { moduleFileURL };
          loader = new URLClassLoader( urls );
        } catch ( MalformedURLException e1 ) {
          throw new IOException("Could not load TTCN-3 module!\n\nModule URL " + moduleFileName + " referenced in MLF is invalid");
        }
      }
    }

    // An empty parameter array is passed, so the call here always reaches the helper.
    return tciInstantiateModule( packageName, moduleName, new Value[0], loader );
  }

  private TciModuleId tciInstantiateModule( final String packageName, final String moduleId, final Value[] parameters, final ClassLoader loader ) {
    if ( parameters != null && parameters.length > 0 ) {
      System.err.println( "module parameters not supported" );
      return null;
    } else {
      try {
        return moduleLoaderHelper.instantiateModule( packageName, moduleId, new Value[0], loader );
      } catch ( TTCNInstantiationException e ) {
        // An instantiation failure is printed and turned into a null result, which the
        // one-argument constructor treats as fatal.
        e.printStackTrace();
      }
    }
    return null;
  }

  public TciModuleId getModule() {
    return module;
  }

  public RB getRB() {
    return RB;
  }

  private final static class SystemOutXMLLogging extends AbstractXMLLogging {

    private static final long serialVersionUID = -9058498158462860472L;

    private SystemOutXMLLogging( RB rb ) {
      super( rb );
    }

    @Override
    public void log( String log ) {
      System.out.println( log );
    }

    @Override
    public void log( StringBuffer sb ) {
      System.out.println( sb );
    }

    @Override
    public int getTestCaseIndex() {
      // Reports no test case index.
      return -1;
    }

  }
}

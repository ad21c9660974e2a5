/*
 * Bridges the runtime to a debugger supplied by a plugin. initialize checks a system property,
 * instantiates the first plugin registered for the debugger-provider extension point, and asks it
 * for a client built from the RMI manager. It then hands that client the RB and the RB's platform
 * adapter. Until this succeeds the client stays null, and every forwarding method does nothing or
 * returns false or null; most of them also require the client to report useDebugger as true.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.rmi.RMIManager;
import com.norlator.ttcn.tci.PlatformPADebugger;
import com.norlator.ttcn.tri.ITriPlatformPA;
import com.norlator.util.SystemProperties;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginInitException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerEntity;

import java.rmi.RemoteException;
import java.util.Map;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTimerId;

public class RMIDebuggerWrapper
	extends DebuggerWrapper {

	/**
	 * Stays null when the property is off, when no plugin is registered, or when creating the
	 * client fails.
	 */
	private IRuntimeDebuggerInternal client = null;
	private final RMIManager rmiManager;

	public RMIDebuggerWrapper( RMIManager rmiManager ) {
		this.rmiManager = rmiManager;
	}

	@Override
	public void initialize( RB rb ) {
		// Debugging is not initialized if the property is not set.
		if ( ( Boolean ) SystemProperties.rb_debugger.get() ) {

			IPlugin[] debugPlugins = PluginRepository.getInstance().getPluginsByExtensionPoint( "com.norlator.ttcn.extension.DebuggerProvider" );
			// Only the first matching plugin is used; with none registered, debugging stays off.
			if ( debugPlugins.length != 0 ) {

				try {
					client = ( ( IDebuggerProvider ) debugPlugins[ 0 ].instantiate( "com.norlator.ttcn.extension.DebuggerProvider" ) ).getDebugger( rmiManager );

					client.setRB( rb );
					setPlatformAdapter( rb.platformPA );
				}
				catch ( PluginInitException e ) {
					try {
						// A failure while reporting the error remotely is ignored, so
						// initialization still returns normally.
						rmiManager.getRemoteErrorCallback().error( "Debugger not found!", e );
					}
					catch ( RemoteException ex ) {
					}
				}
				catch ( Throwable t ) {
					t.printStackTrace();
				}

			}

		}
	}

	@Override
	public IComponentDebugger createComponentDebugger( TriComponentId componentId, Map componentVariables, Map<String, TimerEntity> timers ) {
		IComponentDebugger cd = null;
		if ( client != null && client.useDebugger() ) {
			cd = client.createComponentDebugger( componentId, componentVariables, timers );
		}
		return cd;
	}

	@Override
	public void resumeForTermination() {
		if ( client != null && client.useDebugger() ) {
			client.resumeForTermination();
		}
	}

	@Override
	public boolean useDebugger() {
		if ( client != null && client.useDebugger() ) {
			return true;
		}
		return false;
	}

	@Override
	public void log( String message ) {
		if ( client != null && client.useDebugger() ) {
			client.log( message );
		}
	}

	@Override
	public boolean startSuspended( TriTimerId timerId ) {
		if ( client != null && client.useDebugger() ) {
			return client.startSuspended( timerId );
		}
		return false;
	}

	@Override
	public void setPlatformAdapter( ITriPlatformPA platformAdapter ) {
		StringBuilder logMessage = new StringBuilder( "Platform adapter set: " );
		if ( platformAdapter == null ) {
			logMessage.append( "null" );
		}
		else {
			logMessage.append( platformAdapter.getClass().toString() );
		}
		// The message goes through log, so it reaches the client only while the client is active.
		log( logMessage.toString() );

		// Only a PlatformPADebugger adapter is wired up, and it is given to the client before its
		// own debugging is initialized.
		if ( client != null && platformAdapter instanceof PlatformPADebugger ) {
			client.setPlatformAdapter( ( PlatformPADebugger ) platformAdapter );
			( ( PlatformPADebugger ) platformAdapter ).initializeDebugging();
		}
	}

	@Override
	public void tearDown() {
		if ( client != null ) {
			client.tearDown();
		}
	}

}

package com.norlator.ttcn.tri;

import com.norlator.util.plugin.Dependency;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

public class XTestAdapter extends TestAdapter {

	/**
	 * Thread whose runnable runs only after the init threads of all plugins its plugin depends on
	 * have finished.
	 */
	private class InitThread extends Thread {
		public InitThread(final String pluginId, final Runnable runnable,
				final String name) {
			super(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupt during the dependency wait means the runnable is never run
						// and the thread just ends.
						waitForDependencyPluginsInitialization(pluginId);
					} catch (InterruptedException e) {
						// do not initialize if interrupt was called
						return;
					}
					runnable.run();
				}

				// Returns without waiting when the id is null, the plugin is not in the
				// repository, or it declares no dependency.
				private void waitForDependencyPluginsInitialization(
						String pluginId) throws InterruptedException {
					// do nothing if pluginId is null
					if (pluginId == null) {
						return;
					}

					// get plugin with pluginId
					IPlugin plugin = PluginRepository.getInstance().getPluginById(
							pluginId);
					if (plugin == null) {
						return;
					}

					// get plugin dependency, i.e. the plugins this
					// plugin depends on
					Dependency dependency = plugin.getDependency();
					if (dependency == null) {
						return;
					}

					// join on dependency plugins
					for (String pId : dependency.getPluginIds()) {
						// A dependency with no group is not waited for. Groups are joined one
						// after another, so the runnable starts only after all of them have
						// finished.
						InitThreadGroup threadGroup = getInitThreadGroup(pId);
						if (threadGroup != null) {
							// wait for initialization of the depending plugin
							threadGroup.join();
						}
					}
				}
			}, name);

			// Registering in the constructor puts this thread into its plugin's group before it
			// starts, so threads of plugins depending on this one will join on it. Threads with a
			// null plugin id belong to no group and nobody waits for them.
			if (pluginId != null) {
				getInitThreadGroup(pluginId).add(this);
			}
		}
	}

	/**
	 * Named set of init threads for one plugin; start and join walk the threads in insertion
	 * order.
	 */
	private static class InitThreadGroup {
		private List<Thread> threads = new LinkedList<Thread>();
		private String name;

		public InitThreadGroup(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}

		public void add(Thread thread) {
			threads.add(thread);
		}

		public void addAll(Collection<Thread> threads) {
			this.threads.addAll(threads);
		}

		public void start() {
			for (Thread thread : threads) {
				thread.start();
			}

		}

		/**
		 * Joins every thread in the group in insertion order. Thread.join returns at once for a
		 * thread that was never started, so this only waits for threads already started. If the
		 * wait is interrupted, every thread in the group is interrupted before the exception is
		 * rethrown, so group members still blocked in their own dependency wait give up instead of
		 * initializing.
		 */
		protected void join() throws InterruptedException {
			for (Thread thread : this.threads) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					// Already joined threads are interrupted too; only those still waiting on
					// their dependencies are affected, because they then skip their runnable.
					for (Thread t : this.threads) {
						t.interrupt();
					}
					throw e;
				}
			}
		}
	};

	/**
	 * Port filter that forwards communication operations through the
	 * {@link PortAdapter} between the SA and the TE side.
	 */
	public interface ICompletePortCommunication extends IPortFilter,
		TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART,
		XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE,
		TriCommunicationTERT, XTriCommunicationTERT {
		void setSA(ITriCommunicationSA sa);
		void setTE(ITriCommunicationTE te);
	}

	/**
	 * Outgoing operations go to the SA side filter, incoming ones to the TE side filter. fSA and
	 * fSA_SideFilter hold the same object, as do fTE and fTE_SideFilter.
	 */
	public class PortAdapter implements ICompletePortCommunication {
		private ITriCommunicationSA fSA;
		private ITriCommunicationTE fTE;
		private IPortFilter fTE_SideFilter;
		private IPortFilter fSA_SideFilter;

		/**
		 * Leaves both sides null: lifecycle and map operations then return OK without calling
		 * anything, while send, call and raise operations need fSA.
		 */
		public PortAdapter() {}

		/**
		 * @param fSA_SideFilter
		 *            filter which sits at the SA side of the port; implements
		 *            {@link ITriCommunicationSA}
		 * @param fTE_SideFilter
		 *            filter which sits at the TE side of the port; implements
		 *            {@link ITriCommunicationTE}
		 */
		public PortAdapter(IPortFilter fSA_SideFilter,
				IPortFilter fTE_SideFilter) {
			// Each filter must implement its side's interface or the cast throws
			// ClassCastException; a null filter passes the cast.
			fSA = (ITriCommunicationSA) fSA_SideFilter;
			fTE = (ITriCommunicationTE) fTE_SideFilter;
			this.fTE_SideFilter = fTE_SideFilter;
			this.fSA_SideFilter = fSA_SideFilter;
		}

		@Override
		public void setRB(RB rb) {
			// set RB
			if (fSA_SideFilter != null) {
				// Only the SA side filter gets the RB; the TE side filter is not touched here, nor
				// in setUp or tearDown.
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(RB_2);
				}
				fSA_SideFilter.setRB(rb);
			}
		}

		@Override
		public TriStatus setUp() {
			// Starting from OK means a missing SA side filter yields OK; otherwise the filter's
			// status is merged in through getWorstStatus.
			TriStatus fSA_status = TriStatusImpl.OK;
			// initialize the SA side filter
			if (fSA_SideFilter != null) {
				// initAbstractPlugin is called again before every delegated lifecycle, test case
				// and map call, not once in setUp only.
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA_SideFilter.setUp());
			}
			return fSA_status;
		}

		@Override
		public TriStatus tearDown() {
			TriStatus fSA_status = TriStatusImpl.OK;
			// tear down the SA side filter
			if (fSA_SideFilter != null) {
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA_SideFilter.tearDown());
			}
			return fSA_status;
		}

		@Override
		public TriStatus triExecuteTestcase(TriTestCaseId testcaseId,
				TriPortIdList tsiPortList) {
			TriStatus fSA_status = TriStatusImpl.OK;
			// execute test case on SA side
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triExecuteTestcase(testcaseId, tsiPortList));
			}
			return fSA_status;
		}

		@Override
		public TriStatus triEndTestCase() {
			TriStatus fSA_status = TriStatusImpl.OK;

			// finish test case execution on SA side
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status, fSA.triEndTestCase());
			}
			return fSA_status;
		}

		@Override
		public TriStatus triSAReset() {
			TriStatus fSA_status = TriStatusImpl.OK;

			// reset in SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status, fSA.triSAReset());
			}

			return fSA_status;
		}

		@Override
		public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus fSA_status = TriStatusImpl.OK;

			// map on SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triMap(compPortId, tsiPortId));
			}

			return fSA_status;
		}

		@Override
		public TriStatus triMapParam(TriPortId compPortId,
				TriPortId tsiPortId, TriParameterList parameterList) {
			TriStatus rstatus = TriStatusImpl.OK;
			// Only SA filters implementing IParamTriCommunicationSA see parameterized map
			// requests; any other filter, or none, gives OK without a call. No initAbstractPlugin
			// call is made here, unlike triMap.
			if ((this.fSA != null) &&
				(this.fSA instanceof IParamTriCommunicationSA)) {
				/*
				 * The given port implements explicitly parametrized
				 * communication.
				 */
				rstatus = getWorstStatus(rstatus,
					((IParamTriCommunicationSA) this.fSA).
					  triMapParam(compPortId, tsiPortId, parameterList));
			}
			return(rstatus);
		}

		@Override
		public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus fSA_status = TriStatusImpl.OK;

			// unmap on SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(RB_2);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triUnmap(compPortId, tsiPortId));
			}
			return fSA_status;
		}

		@Override
		public TriStatus triUnmapParam(TriPortId compPortId,
				TriPortId tsiPortId, TriParameterList parameterList) {
			TriStatus rstatus = TriStatusImpl.OK;
			// Same rule as triMapParam; instanceof is false for null, so a missing SA filter also
			// gives OK.
			if (this.fSA instanceof IParamTriCommunicationSA) {
				/*
				 * The given port implements explicitly parametrized
				 * communication.
				 */
				rstatus = getWorstStatus(rstatus,
					((IParamTriCommunicationSA) this.fSA).
					  triUnmapParam(compPortId, tsiPortId, parameterList));
			}
			return(rstatus);
		}

		/**
		 * Always returns an error status naming the runtime class; SUT actions are never routed
		 * through a port.
		 */
		@Override
		public TriStatus triSutActionInformal(String informalAction) {
			/*
			 * Will never result in a port operation.
			 */
			return new TriStatusImpl(new StringBuilder(
					"triSutActionInformal: Not supported in class ")
					.append(getClass().getName())
					.append(". Use SUTActionProvider, ISUTAction.").toString());
		}

		/**
		 * Same fixed error status as triSutActionInformal.
		 */
		@Override
		public TriStatus triSutActionTemplate(
				TriActionTemplate actionTemplate) {
			/*
			 * Will never result in a port operation.
			 */
			return new TriStatusImpl(new StringBuilder(
				"triSutActionTemplate: Not supported in class ")
				.append(getClass().getName())
				.append(". Use SUTActionProvider, ISUTAction.").toString());
		}

		@Override
		public TriStatus triSend(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriMessage sendMessage) {
			// When the filter implements both interfaces the plain SA one wins. No
			// initAbstractPlugin call is made before sending, unlike triMap.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) this.fSA).triSend(componentId,
					tsiPortId, sutAddress, sendMessage);
			}
			// fSA must be set from here on: toString is called on it without a null check, so a
			// null SA side throws NullPointerException.
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSend: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				// The duration of -1 goes with the 'no' timestamp logged above; RT filters get it
				// in place of a send time.
				return ((TriCommunicationSART) fSA).
					triSend(componentId, tsiPortId, sutAddress, sendMessage,
							new TriTimerDurationImpl(-1L));
			}
			// A filter implementing neither interface is reported as an error status, not an
			// exception.
			return new TriStatusImpl(new StringBuilder("triSend: ").append(
				name).append(": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triSendBC(TriComponentId componentId,
				TriPortId tsiPortId, TriMessage sendMessage) {
			// Same dispatch as triSend: plain SA first, then RT with a -1 duration, otherwise an
			// error status.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triSendBC(componentId,
					tsiPortId, sendMessage);
			}
			String name = fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSendBC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triSendBC(componentId, tsiPortId, sendMessage,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triSendBC: ").append(
				name).append(": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triSendMC(TriComponentId componentId,
				TriPortId tsiPortId, TriAddressList sutAddresses,
				TriMessage sendMessage) {
			// Same dispatch as triSend.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) this.fSA).
					triSendMC(componentId, tsiPortId, sutAddresses,
						sendMessage);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSendMC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).triSendMC(
					componentId, tsiPortId, sutAddresses, sendMessage,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triSendMC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCall(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList) {
			// Same dispatch as triSend, including the need for a non-null fSA.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCall(componentId,
						tsiPortId, sutAddress, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCall: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").toString());
				return ((TriCommunicationSART) this.fSA).triCall(
						componentId, tsiPortId, sutAddress, signatureId,
						parameterList, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCall: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCallBC(TriComponentId componentId,
				TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCallBC(componentId,
						tsiPortId, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCallBC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").toString());
				return((TriCommunicationSART) this.fSA).triCallBC(
						componentId, tsiPortId, signatureId, parameterList,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCallBC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCallMC(TriComponentId componentId,
				TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCallMC(componentId,
						tsiPortId, sutAddresses, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCallMC: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triCallMC(componentId, tsiPortId, sutAddresses,
					signatureId, parameterList, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCallMC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public void triEnqueueCall(TriPortId tsiPortId,
				TriAddress SUTaddress, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList) {
			// Incoming side: plain TE first; an RT filter gets the current test case timestamp
			// rather than -1. A null or unsuited TE filter is handed to ErrorReq and the call
			// reaches no TE filter.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueCall(tsiPortId,
					SUTaddress, componentId, signatureId, parameterList);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueCall: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
					triEnqueueCall(tsiPortId, SUTaddress, componentId,
							signatureId, parameterList,
							XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueCall");
			}
		}

		@Override
		public void triEnqueueException(TriPortId tsiPortId,
				TriAddress sutAddress, TriComponentId componentId,
				TriSignatureId signatureId, TriException exception) {
			// Same dispatch as triEnqueueCall.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueException(tsiPortId,
						sutAddress, componentId, signatureId, exception);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueException: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
				  triEnqueueException(tsiPortId, sutAddress, componentId,
					signatureId, exception,
					XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueException");
			}
		}

		@Override
		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress,
				TriComponentId componentId, TriMessage receivedMessage) {
			// Same dispatch as triEnqueueCall.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueMsg(tsiPortId,
					sutAddress, componentId, receivedMessage);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueMsg: ").append(this.fTE.toString()).
						append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).triEnqueueMsg(
					tsiPortId, sutAddress, componentId, receivedMessage,
						XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueMsg");
			}
		}

		@Override
		public void triEnqueueReply(TriPortId tsiPortId,
				TriAddress address, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList,
				TriParameter returnValue) {
			// Same dispatch as triEnqueueCall.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueReply(tsiPortId,
						address, componentId, signatureId, parameterList,
						returnValue);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueReply: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
				  triEnqueueReply(tsiPortId, address, componentId,
					signatureId, parameterList, returnValue,
					XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueReply");
			}
		}

		@Override
		public TriStatus triRaise(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriException exception) {
			// Same dispatch as triSend.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triRaise(componentId,
					tsiPortId, sutAddress, signatureId, exception);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triRaise: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triRaise(componentId, tsiPortId, sutAddress, signatureId,
							exception, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triRaise: ").append(name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triRaiseBC(TriComponentId componentId,
				TriPortId tsiPortId, TriSignatureId signatureId, TriException exc) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triRaiseBC(componentId,
					tsiPortId, signatureId, exc);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triRaiseBC: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triRaiseBC(componentId, tsiPortId, signatureId, exc,
							new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triRaiseBC: ").append(name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

	}

}

package generated_ttcn;

import de.jaltalio.cs.uebb.muttcn.runtime.Behavior;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentReference;
import de.jaltalio.cs.uebb.muttcn.runtime.Function;
import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.PortReference;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.Signature;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerReference;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.TestCaseImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import org.etsi.ttcn.tci.Type;

/**
 * The compiled form of this TTCN-3 module, written by hand in the shape the runtime loads
 * (ModuleLoaderHelper instantiates generated_ttcn.TTCN3_LoopbackExample with its RB):
 *
 * <pre>
 * module LoopbackExample {
 *   modulepar charstring PX_NAME := "loop";
 *   signature findCandidates(in charstring name) return charstring;
 *   type port PT procedure { out findCandidates }
 *   type component CT { port PT p }
 *   template charstring t_loopName := pattern "lo?p*";
 *
 *   function f_ptc() runs on CT { setverdict(pass) }
 *
 *   testcase tc_findCandidates_pass() runs on CT system CT {
 *     map(mtc:p, system:p);
 *     p.call(findCandidates:{PX_NAME}, 5.0) {
 *       [] p.getreply(findCandidates:{-} value "123446") { setverdict(pass) }
 *       [] p.catch(timeout) { setverdict(fail) }
 *     }
 *   }
 *   testcase tc_findCandidates_fail() runs on CT system CT {
 *     timer T := 5.0;
 *     map(mtc:p, system:p);
 *     p.call(findCandidates:{PX_NAME}, nowait);
 *     T.start;
 *     alt {
 *       [] p.getreply(findCandidates:{-} value "999") { setverdict(pass) }
 *       [] p.getreply { setverdict(fail) }
 *       [] T.timeout { setverdict(fail) }
 *     }
 *     T.stop;
 *   }
 *   testcase tc_features() runs on CT system CT {
 *     timer T := 0.2;
 *     T.start;
 *     T.timeout;
 *     if (match(PX_NAME, t_loopName)) {
 *       var CT ptc := CT.create;
 *       ptc.start(f_ptc());
 *       ptc.done;
 *     } else {
 *       setverdict(fail)
 *     }
 *   }
 *   control {
 *     execute(tc_findCandidates_pass());
 *     execute(tc_findCandidates_fail());
 *     execute(tc_features());
 *   }
 * }
 * </pre>
 *
 * The system component is of its own (CT) so that map has a system port to map to: with the MTC
 * standing in for the system, every MTC port already counts as a system port. The test adapter
 * picks the port plug-in by the system port's type name "LoopbackExample.PT", encodes the call's
 * in parameter and decodes the reply's return value with its codec for the encoding of that port
 * type.
 */
public class TTCN3_LoopbackExample extends Module {

	static final String MODULE_ID = "LoopbackExample";

	static final String SIG_NAME = MODULE_ID + ".findCandidates";

	static final String PORT_TYPE_NAME = MODULE_ID + ".PT";

	private final AbstractType CT_TYPE = new AbstractType(rb, this, "CT", 6, TTCN3_CT.class);

	private final AbstractType PT_TYPE = new AbstractType(rb, this, "PT", 23, TTCN3_PT.class);

	private final AbstractType SIG_TYPE = new AbstractType(rb, this, "findCandidates", 27,
			TTCN3_findCandidates.class);

	/**
	 * modulepar charstring PX_NAME := "loop". Built on first use, and again on reinit: the default
	 * first, then the value the campaign gives, if any.
	 */
	public final CharString TTCN3_PX_NAME = (CharString) addExternalConstant("PX_NAME", new CharString(rb) {
		protected void init() {
			super.init();
			setString("loop");
			initExternalConstant("PX_NAME");
		}
	});

	/**
	 * template charstring t_loopName := pattern "lo?p*", compiled to the Java expression of the
	 * pattern; the TTCN-3 text is kept for printing.
	 */
	public final CharString TTCN3_t_loopName = new CharString(rb, "lo.p.*").toPattern("lo?p*");

	public TTCN3_LoopbackExample(RB rb) {
		super(rb);
		addType(CT_TYPE);
		addType(PT_TYPE);
		addType(SIG_TYPE);
		addTestCase("tc_findCandidates_pass", TTCN3_tc_findCandidates_pass);
		addTestCase("tc_findCandidates_fail", TTCN3_tc_findCandidates_fail);
		addTestCase("tc_features", TTCN3_tc_features);
	}

	protected String getModuleId() {
		return MODULE_ID;
	}

	/**
	 * The only template is built with the module, so nothing is left to preload.
	 */
	public void initTemplates() {
	}

	/**
	 * type port PT procedure { out findCandidates }
	 */
	public class TTCN3_PT extends PortReference {
		public TTCN3_PT(RB rb) {
			super(rb);
			addOutType(SIG_NAME);
		}

		public Type getType() {
			return PT_TYPE;
		}
	}

	/**
	 * type component CT { port PT p }
	 */
	public class TTCN3_CT extends ComponentReference {
		private final TTCN3_PT TTCN3_p = new TTCN3_PT(rb);

		public TTCN3_CT(RB rb) {
			super(rb);
		}

		public Type getType() {
			return CT_TYPE;
		}

		protected void init() {
			initPorts();
		}

		protected void initPorts() {
			setPortName(TTCN3_p, "p");
			setPortTypeName(TTCN3_p, PORT_TYPE_NAME);
			accessPort(TTCN3_p);
		}

		public TTCN3_PT get_TTCN3_p() {
			lazyInit();
			return TTCN3_p;
		}
	}

	/**
	 * signature findCandidates(in charstring name) return charstring
	 */
	public class TTCN3_findCandidates extends Signature {
		private CharString TTCN3_name;

		public TTCN3_findCandidates(RB rb) {
			super(rb);
		}

		protected void init() {
			super.init();
			TTCN3_name = new CharString(rb);
			addField("name", TTCN3_name);
			deepInit();
		}

		public String[] getFieldNames() {
			lazyInit();
			return new String[] { "name" };
		}

		public ValueImpl[] getFieldValues() {
			lazyInit();
			return new ValueImpl[] { TTCN3_name };
		}

		public boolean isIn(int index) {
			return true;
		}

		public boolean isOut(int index) {
			return false;
		}

		public Type getReturnType() {
			return new CharString(rb).getType();
		}

		public Type[] getExceptionTypes() {
			return new Type[0];
		}

		public Type getType() {
			return SIG_TYPE;
		}
	}

	/**
	 * findCandidates:{name}, or findCandidates:{-} for a null name: a getreply does not match in
	 * parameters.
	 */
	private TTCN3_findCandidates findCandidates(CharString name) {
		TTCN3_findCandidates s = new TTCN3_findCandidates(rb);
		s.toValue();
		if (name != null) {
			s.setItem(0, name);
		}
		return s;
	}

	/**
	 * system:p of the running test case.
	 */
	private TTCN3_PT systemPort() {
		return ((TTCN3_CT) getSystem()).get_TTCN3_p();
	}

	/**
	 * A parameterless behaviour of this module. The runtime calls applyFunction to get the
	 * Behavior that it runs on a component.
	 */
	private abstract class TTCN3_Function extends Function {
		private final String name;

		TTCN3_Function(String name) {
			super(TTCN3_LoopbackExample.this.rb);
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getModuleName() {
			return MODULE_ID;
		}

		public ValueImpl applyFunction(ValueImpl[] params) {
			return behavior();
		}

		protected abstract Behavior behavior();

		/**
		 * The statements, run on the component that self stands for.
		 */
		protected abstract void body(TTCN3_CT self);
	}

	/**
	 * A function that runs on CT, as started on a PTC.
	 */
	private abstract class TTCN3_RunsOnCT extends TTCN3_Function {
		TTCN3_RunsOnCT(String name) {
			super(name);
		}

		protected Behavior behavior() {
			return new Behavior(rb) {
				public String getName() {
					return TTCN3_RunsOnCT.this.getName();
				}

				public String getModuleName() {
					return MODULE_ID;
				}

				public ValueImpl[] getParameters() {
					return new ValueImpl[0];
				}

				public String[] getParameterNames() {
					return new String[0];
				}

				public ValueImpl runOn(ComponentInterface self) {
					body((TTCN3_CT) self);
					return null;
				}
			};
		}
	}

	/**
	 * A test case that runs on CT with a system of type CT.
	 */
	private abstract class TTCN3_TestCase extends TTCN3_Function {
		TTCN3_TestCase(String name) {
			super(name);
		}

		protected Behavior behavior() {
			return new TestCaseImpl(rb) {
				public String getName() {
					return TTCN3_TestCase.this.getName();
				}

				public String getModuleName() {
					return MODULE_ID;
				}

				public ValueImpl[] getParameters() {
					return new ValueImpl[0];
				}

				public String[] getParameterNames() {
					return new String[0];
				}

				protected Type getRunsOnType() {
					return CT_TYPE;
				}

				protected Type getSystemType() {
					return CT_TYPE;
				}

				public ValueImpl runOn(ComponentInterface self) {
					body((TTCN3_CT) self);
					return null;
				}
			};
		}
	}

	public final Function TTCN3_f_ptc = new TTCN3_RunsOnCT("f_ptc") {
		protected void body(TTCN3_CT self) {
			self.setVerdict(new Verdict(rb).pass());
		}
	};

	public final Function TTCN3_tc_findCandidates_pass = new TTCN3_TestCase("tc_findCandidates_pass") {
		protected void body(final TTCN3_CT self) {
			final TTCN3_PT p = self.get_TTCN3_p();
			p.map(systemPort());
			p.call(SIG_NAME, findCandidates(TTCN3_PX_NAME), null, 5.0, null);
			self.callAlt(new Runnable() {
				public void run() {
					if (p.gotReply(SIG_NAME, findCandidates(null), new CharString(rb, "123446"), null)) {
						p.consume();
						self.choose(true);
						self.setVerdict(new Verdict(rb).pass());
						throw Module.Break;
					}
					if (p.caughtTimeout()) {
						p.consume();
						self.choose(true);
						self.setVerdict(new Verdict(rb).fail());
						throw Module.Break;
					}
				}
			});
		}
	};

	public final Function TTCN3_tc_findCandidates_fail = new TTCN3_TestCase("tc_findCandidates_fail") {
		protected void body(final TTCN3_CT self) {
			final TimerReference t = new TimerReference(rb);
			final TTCN3_PT p = self.get_TTCN3_p();
			p.map(systemPort());
			p.call(SIG_NAME, findCandidates(TTCN3_PX_NAME), null, Double.POSITIVE_INFINITY, null);
			t.start(5.0);
			self.alt(new Runnable() {
				public void run() {
					if (p.gotReply(SIG_NAME, findCandidates(null), new CharString(rb, "999"), null)) {
						p.consume();
						self.choose(true);
						self.setVerdict(new Verdict(rb).pass());
						throw Module.Break;
					}
					if (p.gotReply(null)) {
						p.consume();
						self.choose(true);
						self.setVerdict(new Verdict(rb).fail());
						throw Module.Break;
					}
					if (t.timeout(self.currentSnapshot())) {
						self.choose(true);
						self.setVerdict(new Verdict(rb).fail());
						throw Module.Break;
					}
				}
			});
			t.stop();
		}
	};

	public final Function TTCN3_tc_features = new TTCN3_TestCase("tc_features") {
		protected void body(final TTCN3_CT self) {
			final TimerReference t = new TimerReference(rb);
			t.start(0.2);
			self.alt(new Runnable() {
				public void run() {
					if (t.timeout(self.currentSnapshot())) {
						self.choose(true);
						throw Module.Break;
					}
				}
			});
			if (TTCN3_t_loopName.matchesOperation(TTCN3_PX_NAME)) {
				final TTCN3_CT ptc = new TTCN3_CT(rb);
				ptc.create(false);
				ptc.start(TTCN3_f_ptc, new ValueImpl[0]);
				self.alt(new Runnable() {
					public void run() {
						if (ptc.done(self.currentSnapshot())) {
							self.choose(true);
							throw Module.Break;
						}
					}
				});
			} else {
				self.setVerdict(new Verdict(rb).fail());
			}
		}
	};

	/**
	 * Runs on the control component, so that the runtime sees the control part end.
	 */
	public void control() {
		final ComponentReference control = new ComponentReference(rb).createControl();
		control.run(control, new Behavior(rb) {
			public String getName() {
				return "control";
			}

			public String getModuleName() {
				return MODULE_ID;
			}

			public ValueImpl[] getParameters() {
				return new ValueImpl[0];
			}

			public String[] getParameterNames() {
				return new String[0];
			}

			public ValueImpl runOn(ComponentInterface self) {
				executeTestCase(TTCN3_tc_findCandidates_pass);
				executeTestCase(TTCN3_tc_findCandidates_fail);
				executeTestCase(TTCN3_tc_features);
				return null;
			}
		});
	}

	/**
	 * execute(testCase()) without a time limit; returns the verdict of the test case.
	 */
	private Verdict executeTestCase(Function testCase) {
		return ((TestCaseImpl) testCase.applyFunction(new ValueImpl[0])).execute(java.lang.Float.POSITIVE_INFINITY,
				null);
	}
}

/*
 * Builds read-only TciNonValueTemplate instances: two shared constants for "all component" and
 * "any component", and factories that wrap a component, port or timer id. Only the constants
 * report isAll or isAny as true. Each factory result reports both as false and differs only in how
 * getTemplateDef renders its wrapped id.
 */
package com.norlator.ttcn.tci;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentReference;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.muttcn.runtime.Variants;

import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriTimerId;

public abstract class TciNonValueTemplateImpl implements TciNonValueTemplate {

	public final static TciNonValueTemplate allComponent = new TciNonValueTemplate() {
		@Override
		public boolean isAny() {
			return false;
		}

		@Override
		public boolean isAll() {
			return true;
		}

		@Override
		public String getTemplateDef() {
			return "all component";
		}
	};

	public final static TciNonValueTemplate anyComponent = new TciNonValueTemplate() {
		@Override
		public boolean isAny() {
			return true;
		}

		@Override
		public boolean isAll() {
			return false;
		}

		@Override
		public String getTemplateDef() {
			return "any component";
		}
	};

	public static TciNonValueTemplate valueOf(final TriComponentId compTemplate) {
		return new TciNonValueTemplate() {
			@Override
			public boolean isAny() {
				return false;
			}

			@Override
			public boolean isAll() {
				return false;
			}

			@Override
			public String getTemplateDef() {
				// A component id backed by a ValueImpl whose template is a Variants set is
				// rendered as a parenthesized comma list of its alternatives; for example,
				// components "a", "b" and "c" give "(a,b,c)". Any other id is rendered on its own,
				// and a null id yields null.
				if (compTemplate instanceof ValueImpl) {
					ValueImpl template = ((ValueImpl) compTemplate).getTemplate();
					if (template instanceof Variants) {
						Variants variants = (Variants) template;
						StringBuffer s = new StringBuffer();
						s.append("(");
						for (ValueImpl element : variants.getElements()) {
							s.append(getComponentTemplateDef(element));
							s.append(",");
						}
						// Removes the trailing comma the loop leaves behind. The guard keeps the
						// lone "(" when there are no elements, so an empty set renders as "()".
						if (s.length() > 1) {
							s.setLength(s.length() - 1);
						}
						s.append(")");
						return s.toString();
					}
				}
				return compTemplate == null ? null : getComponentTemplateDef(compTemplate);
			}

			// Uses the component id of a ComponentReference. If that lookup throws TestCaseError,
			// or the element is any other object, its toString is used instead.
			private String getComponentTemplateDef(Object element) {
				if (element instanceof ComponentReference) {
					try {
						String componentId = ((ComponentReference) element).getComponentId();
						return componentId;
					} catch (TestCaseError e) {
						// fall back to toString()
					}
				}
				return element.toString();
			}

		};
	}

	public static TciNonValueTemplate valueOf(final TriPortId portTemplate) {
		return new TciNonValueTemplate() {
			@Override
			public boolean isAny() {
				return false;
			}

			@Override
			public boolean isAll() {
				return false;
			}

			@Override
			public String getTemplateDef() {
				return null;
			}
		};
	}

	public static TciNonValueTemplate valueOf(final TriTimerId timerTemplate) {
		return new TciNonValueTemplate() {
			@Override
			public boolean isAny() {
				return false;
			}

			@Override
			public boolean isAll() {
				return false;
			}

			@Override
			public String getTemplateDef() {
				// Unlike the component factory, there is no null check here, so the timer id must
				// be non-null when getTemplateDef is called.
				return timerTemplate.getTimerName();
			}
		};
	}

}

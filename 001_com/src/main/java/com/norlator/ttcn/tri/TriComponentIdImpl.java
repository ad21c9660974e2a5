/*
 * Identifies a test component by id, name, type and port list, and compares components by id
 * alone. The constructors chain downward: the two-argument form uses the id as the name, and the
 * three-argument form leaves the port list null. The static valueOf factories return lightweight
 * anonymous implementations that read the captured arguments directly.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortIdList;

public class TriComponentIdImpl implements TriComponentId {
	private static final long serialVersionUID = 2508041567900021406L;
	
	private String fId, fName, fType;
	private TriPortIdList fPortList;

	public TriComponentIdImpl(String aId, String aType) {
		this(aId, aId, aType);
	}

	public TriComponentIdImpl(String aId, String aName, String aType) {
		this(aId, aName, aType, null);
	}

	public TriComponentIdImpl(String aId, String aName, String aType,
			TriPortIdList aTriPortIdList) {		
		fId = aId;
		fName = aName;
		fType = aType;
		fPortList = aTriPortIdList;
	}

	public String getComponentId() {
		return fId;
	}

	public String getComponentName() {
		return fName;
	}

	public String getComponentTypeName() {
		return fType;
	}

	public TriPortIdList getPortList() {
		return fPortList;
	}

	/**
	 * Only the ids are compared. Two null ids are equal. If exactly one id is null, either the
	 * check at 502 or the one at 506 returns false. Name, type and ports are never looked at.
	 */
	public boolean equals(Object comp) {
		if (!(comp instanceof TriComponentId)) {
			return false;
		}
		final TriComponentId triComp = (TriComponentId) comp;
		final String id = triComp.getComponentId();
		if (id != null) {
			if (!id.equals(fId)) {
				return false;
			}
		}
		if (fId != null && !fId.equals(id)) {
			return false;
		}
		if ((id == null && fId == null) || fId.equals(id)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean equals(TriComponentId id) {
		// Delegates so that both equals signatures always give the same result.
		return equals((Object)id);
	}

	@Override
	public String toString() {
		// For example, new TriComponentIdImpl("c1", "PTC") prints "[c1, c1, PTC, null]".
		return new StringBuilder().append("[").append(getComponentId())
				.append(", ").append(getComponentName()).append(", ")
				.append(getComponentTypeName()).append(", ")
				.append(getPortList()).append("]").toString();
	}

	public static TriComponentId valueOf(final String componentId,
			final String componentTypeName, final TriPortIdList portIdList) {
		// Passes a null name, so getComponentName falls back to the id.
		return valueOf(componentId, null, componentTypeName, portIdList);
	}

	/**
	 * Creates a lightweight component id; without a component name the
	 * component id is used as name.
	 */
	public static TriComponentId valueOf(final String componentId,
			final String componentName, final String componentTypeName,
			final TriPortIdList portIdList) {
		return new TriComponentId() {
			
			private static final long serialVersionUID = 2508041567900021406L;

			public String getComponentId() {
				return componentId;
			}

			public String getComponentName() {
				return componentName == null ? componentId : componentName;
			}

			public String getComponentTypeName() {
				return componentTypeName;
			}

			public TriPortIdList getPortList() {
				return portIdList;
			}

			public boolean equals(TriComponentId comp) {
				// Like the class's own equals, this compares ids only.
				return comp != null && componentId.equals(comp.getComponentId());
			}

			public String toString() {
				// Prints only the id, unlike the bracketed form of the named class.
				return componentId;
			}
		};
	}
}

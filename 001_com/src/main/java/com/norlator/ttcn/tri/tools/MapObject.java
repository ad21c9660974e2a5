/*
 * Pairs a tsiPortId with a componentId as a value object used as a hash key. equals compares
 * component ids with their own equals and ports through portsEqual, while hashCode mixes the class
 * name, the component's getComponentId() result, the port name and the port index. The four
 * getters and setters are synchronized on the instance, but equals, hashCode and the name helpers
 * read the fields without locking. Changing a field while the object sits in a hash map can move
 * its hash code, so the entry may no longer be found under it.
 */
package com.norlator.ttcn.tri.tools;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

public class MapObject {

	private TriPortId tsiPortId;
	private TriComponentId componentId;
	
	public MapObject(TriPortId tsiPortId, TriComponentId componentId) {
		super();
		this.tsiPortId = tsiPortId;
		this.componentId = componentId;
	}
	
	public synchronized TriComponentId getComponentId() {
		return componentId;
	}
	public synchronized void setComponentId(TriComponentId componentId) {
		this.componentId = componentId;
	}
	public synchronized TriPortId getTsiPortId() {
		return tsiPortId;
	}
	public synchronized void setTsiPortId(TriPortId tsiPortId) {
		this.tsiPortId = tsiPortId;
	}
	/**
	 * Returns null when no port is set, rather than failing on the null id.
	 */
	public String getTsiPortName() {
		if (tsiPortId == null)
			return null;
		return tsiPortId.getPortName();
	}

	public boolean equals(Object obj) {
		if ( this == obj ) 
			return true;
		if ( obj == null ) 
			return false;
		if (!(obj instanceof MapObject))
			return false;
		final MapObject other = (MapObject) obj;
		// Two null component ids count as equal; otherwise the component id's own equals decides.
		if( componentId == null ){ 
			if (other.componentId != null)  
				return false; 
			} else if( !componentId.equals(other.componentId) ) { 
				return false; 
				} 
		// The port side uses portsEqual instead of TriPortId.equals, so ports match by index,
		// component, port name and port type name.
		if( tsiPortId == null ){ 
			if (other.tsiPortId != null)  
				return false; 
			} else if( !portsEqual(tsiPortId, other.tsiPortId) ) { 
				return false; 
			} 
		return true;
	}

	public int hashCode() {
		// Each step multiplies by 37 and adds the next part, with a null field adding 0. With both
		// fields null, the result is 17*37*37*37 = 861101 times the class-name hash, wrapping on
		// int overflow. A set port with a null port name, or a component id whose getComponentId()
		// is null, throws NullPointerException here.
		int result = 17 * getClass().getName().hashCode();
		result = 37 * result + (componentId == null ? 0 : componentId.getComponentId().hashCode());
		result = 37 * result + (tsiPortId == null ? 0 : tsiPortId.getPortName().hashCode());
		result = 37 * result + (tsiPortId == null ? 0 : tsiPortId.getPortIndex());
		return result;
	}
	
	/*
	 * Compares index, component, port name and port type name of both ports.
	 */
	public boolean portsEqual(TriPortId p1, TriPortId p2) {
		// instanceof is false for null, so this only rejects a null p2; a null p1 throws at the
		// first getPortIndex call.
		if( !(p2 instanceof TriPortId) )
			return false;
				
		if( !(p1.getPortIndex() == p2.getPortIndex()) )
			return false;
		
		TriComponentId p1ComponentId = p1.getComponent();
		TriComponentId p2ComponentId = p2.getComponent();
		
		// The two one-sided checks make the comparison symmetric: equal non-null ids pass, both
		// null pass, and exactly one null fails. The same pattern repeats below for port name and
		// port type name.
		if( p2ComponentId != null && !p2ComponentId.equals(p1ComponentId) )
			return false;

		if( p1ComponentId != null && !p1ComponentId.equals( p2ComponentId) )
			return false;
		
		if( !( (p1ComponentId == null && p2ComponentId == null) || p1ComponentId.equals(p2ComponentId)) ){ 
			return false; 
		} 
		
	    String p1PortName = p1.getPortName();
	    String p2PortName = p2.getPortName();
	    
		if( p2PortName != null && !p2PortName.equals(p1PortName) )
			return false;

		if( p1PortName != null && !p1PortName.equals(p2PortName ) )
			return false;
		
		if( !( (p2PortName == null && p1PortName == null) || p1PortName.equals(p2PortName) ) ){ 
			return false; 
		} 
		
	    String p1PortTypeName = p1.getPortTypeName();
	    String p2PortTypeName = p2.getPortTypeName();
	    
		if( p2PortTypeName != null && !p2PortTypeName.equals(p1PortTypeName) )
			return false;

		if( p1PortTypeName != null && !p1PortTypeName.equals(p2PortTypeName ) )
			return false;
		
		if( !( (p2PortTypeName == null && p1PortTypeName == null) || p1PortTypeName.equals(p2PortTypeName) ) ){ 
			return false; 
		} 
		

	    if ( p1.getPortIndex() != p2.getPortIndex()) {
			return false;
	    }
	    
		return true;
	}
	
	public String getTsiPortTypeModule() {
		if (tsiPortId == null) {
			return null;
		}
		
		// Keeps the text before the first dot, e.g. "Mod.PortT" yields "Mod". A type name without
		// a dot makes indexOf return -1, so substring throws StringIndexOutOfBoundsException; a
		// null type name throws NullPointerException.
		String portTypeName = tsiPortId.getPortTypeName();
		return portTypeName.substring(0, portTypeName.indexOf('.'));
	}
	
	public String toString() {
		return "\n" + "componentId: " + componentId + "\n"
				+ "tsiPortId: " + tsiPortId + "\n";
	}
}

/*
 * Keeps two independent hash maps between (port, component) pairs and entries of type T. The
 * outgoing map finds an entry by its pair, and the incoming map finds the pair by its entry. Every
 * add, remove and get wraps its arguments in a fresh MapObject, so lookups rely on
 * MapObject.equals and hashCode, not identity. Adding to one map never touches the other, and no
 * method is synchronized.
 */
package com.norlator.ttcn.tri.tools;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

public class MappingTable<T> {
	private Map<MapObject, T> outgoingMap = new HashMap<MapObject, T>();
	private Map<T, MapObject> incomingMap = new HashMap<T, MapObject>();
	
	/**
	 * Returns the entry previously stored under an equal pair, or null if there was none; the new
	 * entry replaces the old one.
	 */
	public T addOutgoingInfo(TriPortId tsiPortId, TriComponentId componentId, T entry) {
		return outgoingMap.put(new MapObject(tsiPortId, componentId), entry);
	}
	public T removeOutgoingInfo(TriPortId tsiPortId, TriComponentId componentId) {
		return outgoingMap.remove(new MapObject(tsiPortId, componentId));
	}
	public T getOutgoingInfo(TriPortId tsiPortId, TriComponentId componentId) {
		return outgoingMap.get(new MapObject(tsiPortId, componentId));
	}
	public void clearOutgoingInfo() {
		outgoingMap.clear();
	}
	public int getNbrOutgoingInfo() {
		return outgoingMap.size();
	}
	/**
	 * The returned views are live: later adds and removes show through them, but callers cannot
	 * change the map through them.
	 */
	public Set<MapObject> getOutgoingInfoKeySet() {
		return Collections.unmodifiableSet(outgoingMap.keySet());
	}
	public Collection<T> getOutgoingInfoValues() {
		return Collections.unmodifiableCollection(outgoingMap.values());
	}
	
	/**
	 * Keyed by entry, so storing the same entry again replaces its pair and returns the previous
	 * MapObject.
	 */
	public MapObject addIncomingInfo(TriPortId tsiPortId, TriComponentId componentId, T entry) {
		return incomingMap.put(entry, new MapObject(tsiPortId, componentId));
	}
	public MapObject removeIncomingInfo(T entry) {
		return incomingMap.remove(entry);
	}
	public MapObject getIncomingInfo(T key) {
		return incomingMap.get(key);
	}
	public void clearIncomingInfo() {
		incomingMap.clear();
	}
	public int getNbrIncomingInfo() {
		return incomingMap.size();
	}
	public Set<T> getIncomingInfoKeySet() {
		return Collections.unmodifiableSet(incomingMap.keySet());
	}
	public Collection<MapObject> getIncomingInfoValues() {
		return Collections.unmodifiableCollection(incomingMap.values());
	}
	
	public String toString() {
		return "incoming info: " + incomingMap + "\n" +
		"outgoing info: " + outgoingMap;
	}
}

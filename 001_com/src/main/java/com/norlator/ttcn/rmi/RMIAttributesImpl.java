/*
 * Serializable SAX AttributesImpl, usable as a by-value RMI argument.
 */
package com.norlator.ttcn.rmi;

import java.io.Serializable;

import org.xml.sax.helpers.AttributesImpl;

@SuppressWarnings("serial")
public class RMIAttributesImpl extends AttributesImpl implements Serializable {

}

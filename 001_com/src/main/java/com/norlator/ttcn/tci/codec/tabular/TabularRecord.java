/*
 * Base for tabular record types. Its safeFieldSet copies a decoded child's TCI value into one
 * field of a record value. On an assignment failure it logs the error and nulls the subclass's
 * public rv field by reflection.
 */
package com.norlator.ttcn.tci.codec.tabular;

import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.lang.reflect.Field;

import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.Value;

public abstract class TabularRecord extends TabularObject {
	public TabularRecord(Value theValue) {

		super(theValue);
	}
	
	protected void safeFieldSet(RecordValue rv, String fieldName, TabularObject toc) {
		if (toc == null || rv == null) {
			return;
		}
		try {
			Value toValue = toc.toValue();
			if (toValue == null) {
				// A null result is handled like a failed assignment: it is logged as class name
				// without the Tabular prefix, then field, then message.
				throw new InvalidAssignmentError(rv);
			}
			// Absent values of the two listed type classes are replaced by ValueImpl.toValue
			// before being stored; others are stored as they are.
			if (toValue.notPresent()) {
				switch (toValue.getType().getTypeClass()) {
				case 13:
				case 16:
					toValue = ((ValueImpl) toValue).toValue();
					break;
				default:
				}
			}
			rv.setField(fieldName, toValue);
		} catch (InvalidAssignmentError e) {
			((ValueImpl) rv).rb.getLoggingManager().tliInfo(null, currentTimestamp(), null, 0,
					null, 2, getClass().getSimpleName().substring("Tabular".length()) + ":" + fieldName + ": " + e.getMessage());
			// Clearing rv needs a public field of that name on the concrete class; otherwise a
			// stack trace is printed and rv keeps its value.
			final Class c = this.getClass();
			Field f;
			try {
				f = c.getField("rv");
				f.set(this, null);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Always true, so this check never stops a record from being read.
	 */
	public static boolean isNext(TabularDecoder dec) throws TabularException {
		return true;
	}
}

/*
 * Turns each TCI test-logging event into one self-contained binary record and hands it to the
 * subclass through log(byte[]). Each event method that writes a record fills its own in-memory
 * buffer in the same order: an integer event code, then the common header from createStart
 * (additional message, timestamp text, source, line, optional component), then event-specific
 * fields written by the create helpers in a fixed order. Values and templates are encoded through
 * one shared BinaryXMLCodec; the mismatch events first compute difference arrays, so each value
 * and its template are encoded against the same differences. Any Exception raised while a record
 * is built is printed and the record is dropped, so log only receives complete records. Subclasses
 * supply log and getTestCaseIndex, and may override createEncodingOutputStream.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.xml.codec.BinaryXMLCodec;
import com.norlator.xml.codec.XMLCodecFactory;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.tdom.EncodingOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * Abstract because subclasses decide where records go, through log, and supply the index that
 * tliTcStart adds. No record state survives between calls: each event allocates its own buffer and
 * stream, so two events never write into the same output buffer. All of them do encode through the
 * one binaryCodec instance.
 */
public abstract class BinaryLoggingEncoder extends LoggingAdapter implements LoggingHelperInterface2, TciTLProvidedV441TT {

	/**
	 * Created once, when the encoder is built, and used for every Value and template this object
	 * writes; createValueTag and createTciValueTemplate are its only users.
	 */
	private BinaryXMLCodec binaryCodec = XMLCodecFactory.getBinaryXMLCodec();

	/**
	 * Receives each finished record as one byte array. It is called at most once per event, only
	 * after every field has been written; a record that failed while being built never reaches it.
	 */
	@Override
	public abstract void log(byte[] buffer);

	/**
	 * Read only by tliTcStart, which adds the returned index to the additional message in the test
	 * case start record.
	 */
	@Override
	public abstract int getTestCaseIndex();

	/**
	 * Discards every byte written to it. It keeps no state, so one static instance serves every
	 * trial encoding in tliDecode.
	 */
	private static final OutputStream NIRVANA_OUTPUT_STREAM = new OutputStream() {

		@Override
		public void write(int b) throws IOException {
			// do nothing
		}
	};

	/**
	 * Record 201: the header, the activated name written as module name and base name, its
	 * parameter list without diff data, then the reference value with value info 1.
	 */
	@Override
	public void tliAActivate(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			TciParameterList pars, Value ref) {
		try {
			// The record is built in memory so that log gets it whole; if any write throws, the
			// buffer is abandoned and nothing is logged.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			// The event code comes first so that a reader can pick the layout for the rest of the
			// record before parsing it.
			eos.writeInt(201);
			createStart(eos, am, ts, src, line, c);
			createQualifiedName(eos, name);
			createTciParameterList(eos, pars, null);
			createValue(eos, ref, 1, null);
			// Reached only when every field was written without an exception.
			log(out.toByteArray());
		} catch (Exception e) {
			// The failure is printed and swallowed; the caller carries on as if the event had been
			// logged, and the record is lost.
			e.printStackTrace();
		}
	}

	/**
	 * Record 202 holds only the header and the reference value, encoded with value info 1 as in
	 * tliAActivate.
	 */
	@Override
	public void tliADeactivate(String am, long ts, String src, int line, TriComponentId c, Value ref) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(202);
			createStart(eos, am, ts, src, line, c);
			createValue(eos, ref, 1, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header-only record with code 200. tliAEnter, tliALeave, tliANomatch, tliARepeat and tliAWait
	 * below have the same shape, with codes 196, 197, 198, 199 and 203.
	 */
	@Override
	public void tliADefaults(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(200);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliAEnter(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(196);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliALeave(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(197);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliANomatch(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(198);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliARepeat(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(199);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliAWait(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(203);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 102: the header, then the action text as a single string.
	 */
	@Override
	public void tliAction(String am, long ts, String src, int line, TriComponentId c, String action) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(102);
			createStart(eos, am, ts, src, line, c);
			eos.writeString(action);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliCAlive(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, boolean alive) {
	}

	/**
	 * Record 167: the header, the queried component as an optional component id (flag 0 when comp
	 * is null), then the alive text exactly as given.
	 */
	@Override
	public void tliCAlive(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String alive) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(167);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			eos.writeString(alive);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliCCreate(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String name,
			int kind) {
	}

	/**
	 * Record 164: the header, the created component, its name, then alive reduced to an int: 1 for
	 * true, 0 for false, written together with the extra arguments 0 and 1.
	 */
	@Override
	public void tliCCreate(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String name,
			boolean alive) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(164);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			eos.writeString(name);
			eos.writeInt(alive ? 1 : 0, 0, 1);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliCDone(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
	}

	/**
	 * Record 171 has no separate component field. Only the component template is written, as a
	 * non-value template with name byte 0.
	 */
	@Override
	public void tliCDone(String am, long ts, String src, int line, TriComponentId c, TciNonValueTemplate compTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(171);
			createStart(eos, am, ts, src, line, c);
			createTciNonValueTemplate(eos, compTmpl, (byte) 0);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 170 differs from tliCDone by writing the component id before the template; both use
	 * name byte 0 for the template.
	 */
	@Override
	public void tliCDoneMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(170);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			createTciNonValueTemplate(eos, compTmpl, (byte) 0);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 169: the header plus the killed component, or flag 0 when it is null.
	 */
	@Override
	public void tliCKill(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(169);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliCKilled(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
	}

	/**
	 * Record 173 has the same layout as tliCDone. Its mismatch counterpart, 172, adds the
	 * component id before the template.
	 */
	@Override
	public void tliCKilled(String am, long ts, String src, int line, TriComponentId c, TciNonValueTemplate compTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(173);
			createStart(eos, am, ts, src, line, c);
			createTciNonValueTemplate(eos, compTmpl, (byte) 0);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliCKilledMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(172);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			createTciNonValueTemplate(eos, compTmpl, (byte) 0);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliCRunning(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, boolean status) {
	}

	/**
	 * Record 165: the header, the started component, the behaviour id written through
	 * createQualifiedName as module name and base name, then the start parameters.
	 */
	@Override
	public void tliCStart(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciBehaviourId beh,
			TciParameterList pars) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(165);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			createQualifiedName(eos, beh);
			createTciParameterList(eos, pars, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 168: the header plus the stopped component.
	 */
	@Override
	public void tliCStop(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(168);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliCTerminated(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			VerdictValue verdict) {
	}

	/**
	 * Record 174: the header and the verdict code. createVerdictValueTag writes -2 for a null
	 * verdict and -1 for a verdict that is not present.
	 */
	@Override
	public void tliCTerminated(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(174);
			createStart(eos, am, ts, src, line, c);
			createVerdictValueTag(eos, verdict);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Header-only record 111. tliCtrlStop and tliCtrlTerminated below differ only in their codes,
	 * 112 and 113.
	 */
	@Override
	public void tliCtrlStart(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(111);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliCtrlStop(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(112);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliCtrlTerminated(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(113);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 182 puts the decoder status before the value. If the status is not -1, the value is
	 * written at once, and createValue flags a null value with 0. If the status is -1, the value
	 * gets its own presence flag. It is written only if it is present and a trial encoding
	 * succeeds, so a value the codec cannot encode becomes flag 0 and the record is still logged.
	 */
	@Override
	public void tliDecode(String am, long ts, String src, int line, TriComponentId c, Value val, TciStatus decoderFailure,
			TriMessage msg, String codec) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(182);
			createStart(eos, am, ts, src, line, c);
			// decoderFailure must be non-null. getStatus is called here and again in the test
			// below, so a null status drops the whole record.
			eos.writeInt(decoderFailure.getStatus());
			if (decoderFailure.getStatus() != -1) {
				createValue(eos, val, 2, null);
			} else {
				// A value that is not present is treated like null: flag 0 and no value bytes.
				if (val != null && !val.notPresent()) {
					try {
						// trial encoding into a discarding stream to check that the value can be encoded
						createValue(new EncodingOutputStream(NIRVANA_OUTPUT_STREAM), val, 2, null);
						// The flag is written only after the trial succeeds. Bytes already in eos
						// cannot be taken back, so failing halfway through a direct encode would
						// leave part of a value in the record. Example: the value encodes, giving
						// flag 1 and then the real value bytes.
						eos.writeInt(1);
						createValue(eos, val, 2, null);
					} catch (Throwable t) {
						// Any Throwable from the codec, errors included, ends here, so the message
						// and codec name below are still written and the record is still logged.
						eos.writeInt(0);
					}
				} else {
					// A null value, or one that is not present, skips the trial encoding
					// altogether.
					eos.writeInt(0);
				}
			}
			// The encoded message and the codec name follow in every branch. createTriMessage
			// writes flag 0 when the message or its encoding is null.
			createTriMessage(eos, msg);
			eos.writeString(codec);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 181 writes the value before the status, the reverse order of tliDecode. The encoded
	 * message follows only when the status is not -1, and then the codec name follows as an
	 * optional string.
	 */
	@Override
	public void tliEncode(String am, long ts, String src, int line, TriComponentId c, Value val, TciStatus encoderFailure,
			TriMessage msg, String codec) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(181);
			createStart(eos, am, ts, src, line, c);
			createValue(eos, val, 2, null);
			eos.writeInt(encoderFailure.getStatus());
			// A status of -1 means the message field is left out entirely, with no flag 0, so a
			// reader must branch on the status it has just read to know whether message bytes
			// follow.
			if (encoderFailure.getStatus() != -1) {
				createTriMessage(eos, msg);
			}
			// Example: a null codec adds only 0; a codec named "x" adds 1 and then the string "x".
			if (codec == null) {
				eos.writeInt(0);
			} else {
				eos.writeInt(1);
				eos.writeString(codec);
			}
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 194: the header, then the verdict code from createVerdictValueTag.
	 */
	@Override
	public void tliGetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(194);
			createStart(eos, am, ts, src, line, c);
			createVerdictValueTag(eos, verdict);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliLog(String am, long ts, String src, int line, TriComponentId c, TciValueList log) {
	}

	/**
	 * Record 195: the header, then the log text as one string.
	 */
	@Override
	public void tliLog(String am, long ts, String src, int line, TriComponentId c, String log) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(195);
			createStart(eos, am, ts, src, line, c);
			eos.writeString(log);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 121: port1 is required and written directly, port2 is optional with its own flag, and
	 * the message value uses value info 3.
	 */
	@Override
	public void tliMDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(121);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createValue(eos, msgValue, 3, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 120 starts like tliMDetected_c, then writes the encoded message and the address. Each
	 * is flag 0, or flag 1 followed by length-prefixed bytes.
	 */
	@Override
	public void tliMDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriMessage msg, TriAddress address) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(120);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriMessage(eos, msg);
			createTriAddress(eos, address);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 123. The template is cast to ValueImpl, so any other implementation throws
	 * ClassCastException and the record is dropped. diffTemplate is called here with a second
	 * argument, true, unlike in the other mismatch events.
	 */
	@Override
	public void tliMMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(123);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			// One diff array is computed and passed to both the value and the template encoding,
			// so both are given the same differences.
			Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue, true);
			createValue(eos, msgValue, 3, matchDiff);
			createTciValueTemplate(eos, msgTmpl, (byte) 0, matchDiff);
			createTriComponentId(eos, from);
			// Sender templates use name byte 2 in every receive, catch, getcall and getreply
			// record that writes one.
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 125 has the same field order and name bytes as tliMMismatch_c, but passes null diff
	 * data to both encodings.
	 */
	@Override
	public void tliMReceive_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue,
			TciValueTemplate msgTmpl, TriComponentId fromComp, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(125);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createValue(eos, msgValue, 3, null);
			createTciValueTemplate(eos, msgTmpl, (byte) 0, null);
			createTriComponentId(eos, fromComp);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TriAddress address, TciValueTemplate addressTmpl) {
	}

	@Override
	@Deprecated
	public void tliMSend_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, TriComponentId to, TriStatus transmissionFailure) {
	}

	/**
	 * Record 117: the sending port, the optional peer port, the message value with info 3, then
	 * the transmission status as a bare int, so transmissionFailure must be non-null.
	 */
	@Override
	public void tliMSend_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			Value msgValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(117);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createValue(eos, msgValue, 3, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliMSend_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TriComponentIdList toList, TriStatus transmissionFailure) {
	}

	/**
	 * Record 118 differs from tliMSend_c only in writing a port list in place of the optional
	 * port. The list is its size and then each port, with no null flag, so to must not be null.
	 */
	@Override
	public void tliMSend_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			Value msgValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(118);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createValue(eos, msgValue, 3, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliMSend_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TriComponentIdList toList, TriStatus transmissionFailure) {
	}

	/**
	 * Record 119 has the same layout as tliMSend_c_BC; only the event code differs.
	 */
	@Override
	public void tliMSend_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			Value msgValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(119);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createValue(eos, msgValue, 3, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliMSend_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, TriAddress address, TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {
	}

	/**
	 * Record 115: the port pair, the message value, then the encoder status, the encoded message
	 * and the transmission status, with both statuses written as bare ints.
	 */
	@Override
	public void tliMSend_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(115);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createValue(eos, msgValue, 3, null);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriMessage(eos, msg);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliMSend_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, TriAddressList addresses, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 103: the message uses value info 13 and the template uses value info 10.
	 * createValueTag switches the codec into template mode for info 10, so the template is encoded
	 * as a template even though it arrives as a Value.
	 */
	@Override
	public void tliMatch(String am, long ts, String src, int line, TriComponentId c, Value message, Value template) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(103);
			createStart(eos, am, ts, src, line, c);
			createValue(eos, message, 13, null);
			createValue(eos, template, 10, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 104. diffTemplate runs on the template, given the value, and the one resulting array
	 * goes to both encodings. A template that is not a ValueImpl throws ClassCastException and
	 * drops the record.
	 */
	@Override
	public void tliMatchMismatch(String am, long ts, String src, int line, TriComponentId c, Value value, Value template,
			TciValueDifferenceList diffs) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(104);
			createStart(eos, am, ts, src, line, c);
			Value[][] matchDiff = ((ValueImpl) template).diffTemplate(value);
			createValue(eos, value, 13, matchDiff);
			createValue(eos, template, 10, matchDiff);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 193: the header, the parameter name as module name and base name, then the value with
	 * value info 2. tliVar writes the same layout under code 192.
	 */
	@Override
	public void tliModulePar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value parValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(193);
			createStart(eos, am, ts, src, line, c);
			createQualifiedName(eos, name);
			createValue(eos, parValue, 2, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 100: the header plus one required port. tliPHalt (105), tliPStart (179) and tliPStop
	 * (180) have the same layout.
	 */
	@Override
	public void tliPClear(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(100);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 175: both ports are required and have no presence flag; tliPMap (177) does the same.
	 */
	@Override
	public void tliPConnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(175);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortId(eos, port2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 176 writes both ports as optional, each with a flag, unlike tliPConnect. tliPUnmap
	 * (178) does the same.
	 */
	@Override
	public void tliPDisconnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(176);
			createStart(eos, am, ts, src, line, c);
			createTriPortIdOptional(eos, port1);
			createTriPortIdOptional(eos, port2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPHalt(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(105);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPMap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(177);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortId(eos, port2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 210: two required ports, the TCI parameter list, then the TRI parameter list. Each
	 * list has its own null flag.
	 */
	@Override
	public void tliPMapParam(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TciParameterList tciParamList, TriParameterList paramList) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(210);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortId(eos, port2);
			createTciParameterList(eos, tciParamList, null);
			createTriParameterList(eos, paramList);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPStart(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(179);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPStop(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(180);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPUnmap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(178);
			createStart(eos, am, ts, src, line, c);
			createTriPortIdOptional(eos, port1);
			createTriPortIdOptional(eos, port2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 211 mirrors tliPMapParam but writes both ports as optional.
	 */
	@Override
	public void tliPUnmapParam(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TciParameterList tciParamList, TriParameterList paramList) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(211);
			createStart(eos, am, ts, src, line, c);
			createTriPortIdOptional(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTciParameterList(eos, tciParamList, null);
			createTriParameterList(eos, paramList);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, TriComponentId to, TriStatus transmissionFailure) {
	}

	/**
	 * Record 129. The signature name is written with writeString directly, which gives the same
	 * bytes as createTriSignatureId; signature must not be null.
	 */
	@Override
	public void tliPrCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList parsValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(129);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			eos.writeString(signature.getSignatureName());
			createTciParameterList(eos, parsValue, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCall_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriComponentIdList toList, TriStatus transmissionFailure) {
	}

	/**
	 * Record 130: like tliPrCall_c, but with a port list (size, then the ports) in place of the
	 * optional destination port.
	 */
	@Override
	public void tliPrCall_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList parsValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(130);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			eos.writeString(signature.getSignatureName());
			createTciParameterList(eos, parsValue, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCall_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriComponentIdList toList, TriStatus transmissionFailure) {
	}

	/**
	 * Record 131 has the same layout as tliPrCall_c_BC; only the event code differs.
	 */
	@Override
	public void tliPrCall_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList parsValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(131);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			eos.writeString(signature.getSignatureName());
			createTciParameterList(eos, parsValue, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCall_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciStatus encoderFailure, TriParameterList pars,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 127: the ports, the signature, the TCI parameters, then the encoder status, the TRI
	 * parameters and the transmission status, in that order.
	 */
	@Override
	public void tliPrCall_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, TciStatus encoderFailure, TriParameterList triPars,
			TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(127);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriParameterList(eos, triPars);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrCall_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriAddressList addresses, TciStatus encoderFailure,
			TriParameterList pars, TriStatus transmissionFailure) {
	}

	@Override
	@Deprecated
	public void tliPrCatchDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, Value excValue, TriComponentId from) {
	}

	/**
	 * Record 157: the ports, the signature name, then the exception value with value info 5.
	 */
	@Override
	public void tliPrCatchDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriPortId from, TriSignatureId signature, Value excValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(157);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, from);
			eos.writeString(signature.getSignatureName());
			createValue(eos, excValue, 5, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 156: the ports, the signature, the encoded exception (flag, length, bytes) and the
	 * address.
	 */
	@Override
	public void tliPrCatchDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriException exc, TriAddress address) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(156);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTriException(eos, exc);
			createTriAddress(eos, address);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCatchMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
	}

	/**
	 * Record 159. The diff is computed before the signature is written and is shared by the
	 * exception value (info 5) and its template (name byte 2). A template that is not a ValueImpl
	 * drops the record.
	 */
	@Override
	public void tliPrCatchMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TciValueDifferenceList diffs,
			TriComponentId from, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(159);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);
			createTriSignatureId(eos, signature);
			createValue(eos, excValue, 5, matchDiff);
			createTciValueTemplate(eos, excTmpl, (byte) 2, matchDiff);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 163: the header, the port and the signature. tliPrCatchTimeoutDetected writes the
	 * same layout under code 162.
	 */
	@Override
	public void tliPrCatchTimeout(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(163);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrCatchTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(162);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 161 has the same field order as tliPrCatchMismatch_c, but with null diff data.
	 */
	@Override
	public void tliPrCatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TriComponentId from,
			TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(161);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			createValue(eos, excValue, 5, null);
			createTciValueTemplate(eos, excTmpl, (byte) 2, null);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TriAddress address,
			TciValueTemplate addressTmpl) {
	}

	@Override
	@Deprecated
	public void tliPrGetCallDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, TriComponentId from) {
	}

	/**
	 * Record 133: the ports, the signature, then the TCI parameter values without diff data.
	 */
	@Override
	public void tliPrGetCallDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriPortId from, TriSignatureId signature, TciParameterList parsValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(133);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, from);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 132 writes TRI parameters and an address in place of the TCI parameters; each
	 * parameter gets event flag 0.
	 */
	@Override
	public void tliPrGetCallDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriParameterList pars, TriAddress address) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(132);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTriParameterList(eos, pars);
			createTriAddress(eos, address);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 135. Before any field after the header is written, the parameter values and their
	 * template produce a list of diff arrays, and that list is merged into one array for the whole
	 * template.
	 */
	@Override
	public void tliPrGetCallMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diffs,
			TriComponentId from, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(135);
			createStart(eos, am, ts, src, line, c);
			List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(parsValue, parsTmpl);
			Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			// createTciParameterList pairs each parameter with its entry in matchDiffList by
			// object identity, so each parameter's value and the combined template see consistent
			// differences.
			createTciParameterList(eos, parsValue, matchDiffList);
			// Parameter templates use name byte 4 in every getcall and getreply record.
			createTciValueTemplate(eos, parsTmpl, (byte) 4, templateMatchDiffArray);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff,
			TriAddress address, TciValueTemplate addressTmpl) {
	}

	@Override
	@Deprecated
	public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff,
			Value addressValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 134. The address diff is computed only when an address template exists; otherwise
	 * matchDiffAddr stays null and createAddressTmpl writes flag 0.
	 */
	@Override
	public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, TciParameterList tciPars, TciValueTemplate parsTmpl, TciValueDifferenceList diff,
			TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(134);
			createStart(eos, am, ts, src, line, c);
			List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(tciPars, parsTmpl);
			Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);
			Value[][] matchDiffAddr = null;
			if (addressTmpl != null) {
				matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
			}
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, matchDiffList);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, templateMatchDiffArray);
			createTriAddress(eos, address);
			// The address value and the address template get the same matchDiffAddr, just as the
			// parameters and their template share their diffs.
			createAddressValue(eos, addressValue, matchDiffAddr);
			createAddressTmpl(eos, addressTmpl, matchDiffAddr);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 137 follows the field order of tliPrGetCallMismatch_c, but with null diff data
	 * everywhere.
	 */
	@Override
	public void tliPrGetCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TriComponentId from,
			TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(137);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, null);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TriAddress address,
			TciValueTemplate addressTmpl) {
	}

	@Override
	@Deprecated
	public void tliPrGetReplyDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentId from) {
	}

	/**
	 * Record 145: the ports, the signature, the parameters, then the reply value with value info
	 * 6.
	 */
	@Override
	public void tliPrGetReplyDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriPortId from, TriSignatureId signature, TciParameterList parsValue, Value replValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(145);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, from);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createValue(eos, replValue, 6, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 144: the TRI parameters, then the single reply parameter written with event flag 1,
	 * then the address.
	 */
	@Override
	public void tliPrGetReplyDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriParameterList pars, TriParameter repl, TriAddress address) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(144);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTriParameterList(eos, pars);
			createTriParameter(eos, repl, true);
			createTriAddress(eos, address);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 147 computes three diff structures: per-parameter diffs, the merged template diff,
	 * and the diff of the reply template against the reply value. The reply value (info 6) and the
	 * reply template (name byte 5) share the last one.
	 */
	@Override
	public void tliPrGetReplyMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(147);
			createStart(eos, am, ts, src, line, c);
			List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(parsValue, parsTmpl);
			Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);
			Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, matchDiffList);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, templateMatchDiffArray);
			createValue(eos, replValue, 6, matchDiff);
			createTciValueTemplate(eos, replyTmpl, (byte) 5, matchDiff);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 149: the same order as tliPrGetReplyMismatch_c, with null diff data for the
	 * parameters and the reply.
	 */
	@Override
	public void tliPrGetReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(149);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, null);
			createValue(eos, replValue, 6, null);
			createTciValueTemplate(eos, replyTmpl, (byte) 5, null);
			createTriComponentId(eos, from);
			createTciNonValueTemplate(eos, fromTmpl, (byte) 2);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TriAddress address, TciValueTemplate addressTmpl) {
	}

	@Override
	@Deprecated
	public void tliPrRaise_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentId to,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 153: the ports, the signature, the parameters, the exception value with info 5, then
	 * the transmission status.
	 */
	@Override
	public void tliPrRaise_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(153);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, excValue, 5, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrRaise_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 154: a port list replaces the optional destination port; the other fields match
	 * tliPrRaise_c.
	 */
	@Override
	public void tliPrRaise_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(154);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, excValue, 5, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrRaise_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 155 has the same layout as tliPrRaise_c_BC; only the event code differs.
	 */
	@Override
	public void tliPrRaise_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(155);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, excValue, 5, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrRaise_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriAddress address,
			TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
	}

	@Override
	@Deprecated
	public void tliPrRaise_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciStatus encoderFailure, TriException exc,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 151 adds the encoder status and the encoded exception before the transmission status.
	 */
	@Override
	public void tliPrRaise_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value excValue, TciStatus encoderFailure, TriException exc,
			TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(151);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, excValue, 5, null);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriException(eos, exc);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrRaise_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriAddressList addresses,
			TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
	}

	@Override
	@Deprecated
	public void tliPrReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentId to,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 141: like tliPrRaise_c, but with the reply value written using value info 6.
	 */
	@Override
	public void tliPrReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(141);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, replValue, 6, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrReply_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 142: a port list in place of the optional port; otherwise the same as tliPrReply_c.
	 */
	@Override
	public void tliPrReply_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(142);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, replValue, 6, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrReply_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 143 has the same layout as tliPrReply_c_BC, with its own event code.
	 */
	@Override
	public void tliPrReply_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to,
			TriSignatureId signature, TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(143);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdList(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, replValue, 6, null);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriAddress address,
			TciStatus encoderFailure, TriParameterList pars, TriParameter repl, TriStatus transmissionFailure) {
	}

	@Override
	@Deprecated
	public void tliPrReply_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TciStatus encoderFailure,
			TriParameter repl, TriStatus transmissionFailure) {
	}

	/**
	 * Record 139. Everything up to the encoder status is always written. The TRI parameters, the
	 * reply parameter and the transmission status follow only when the status is not -1, so a
	 * reader must check that status first.
	 */
	@Override
	public void tliPrReply_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value replValue, TciStatus encoderFailure,
			TriParameterList triPars, TriParameter repl, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(139);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, replValue, 6, null);
			createTciStatus(eos, encoderFailure, (byte) 0);
			if (encoderFailure.getStatus() != -1) {
				createTriParameterList(eos, triPars);
				createTriParameter(eos, repl, true);
				createTriStatus(eos, transmissionFailure);
			}
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriAddressList addresses,
			TciStatus encoderFailure, TriParameter repl, TriStatus transmissionFailure) {
	}

	@Override
	public void tliRT(String am, long ts, String src, int line, TriComponentId c, int level, String m) {
	}

	/**
	 * Record 209: the header, the level as an int, then the message. A null message becomes an
	 * empty string.
	 */
	@Override
	public void tliInfo(String am, long ts, String src, int line, TriComponentId c, int level, String m) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(209);
			createStart(eos, am, ts, src, line, c);
			eos.writeInt(level);
			eos.writeString(m != null ? m : "");
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 190: the header, the name, the parameters, then the kind string.
	 */
	@Override
	public void tliSEnter(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			TciParameterList parsValue, String kind) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(190);
			createStart(eos, am, ts, src, line, c);
			createQualifiedName(eos, name);
			createTciParameterList(eos, parsValue, null);
			eos.writeString(kind);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 191: like tliSEnter, with the return value (value info 7) written between the
	 * parameters and the kind.
	 */
	@Override
	public void tliSLeave(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			TciParameterList tciPars, Value returnValue, String kind) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(191);
			createStart(eos, am, ts, src, line, c);
			createQualifiedName(eos, name);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, returnValue, 7, null);
			eos.writeString(kind);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
	}

	/**
	 * Record 101: the header, the verdict code, then the reason as an optional string: 0 when it
	 * is null, or 1 followed by the text.
	 */
	@Override
	public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict, String reason) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(101);
			createStart(eos, am, ts, src, line, c);
			createVerdictValueTag(eos, verdict);
			if (reason == null) {
				eos.writeInt(0);
			} else {
				eos.writeInt(1);
				eos.writeString(reason);
			}
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 188: the header, the timer id, then the elapsed time as text.
	 */
	@Override
	public void tliTRead(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TriTimerDuration elapsed) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(188);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			createTriTimerDurationTag(eos, elapsed);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliTRunning(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			boolean status) {
	}

	/**
	 * Record 189 writes the alive text before the timer id, which is the reverse of the
	 * timer-first order in the other timer records.
	 */
	@Override
	public void tliTRunning(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, String alive) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(189);
			createStart(eos, am, ts, src, line, c);
			eos.writeString(alive);
			createTriTimerIdTag(eos, timer);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 186: the timer id, then the start duration as text. tliTStop writes the same layout
	 * under code 187.
	 */
	@Override
	public void tliTStart(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TriTimerDuration dur) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(186);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			createTriTimerDurationTag(eos, dur);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliTStop(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TriTimerDuration dur) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(187);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			createTriTimerDurationTag(eos, dur);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 185: the timer id, then the timer template as a non-value template with name byte 1.
	 */
	@Override
	public void tliTTimeout(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TciNonValueTemplate timerTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(185);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			createTciNonValueTemplate(eos, timerTmpl, (byte) 1);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 183: the header plus the timer id.
	 */
	@Override
	public void tliTTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(183);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliTTimeoutMismatch(String am, long ts, String src, int line, TriComponentId c,
			TciNonValueTemplate timerTmpl) {
	}

	/**
	 * Record 184 has the same layout as tliTTimeout, with its own event code.
	 */
	@Override
	public void tliTTimeoutMismatch(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TciNonValueTemplate timerTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(184);
			createStart(eos, am, ts, src, line, c);
			createTriTimerIdTag(eos, timer);
			createTciNonValueTemplate(eos, timerTmpl, (byte) 1);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 106: the test case id, then a TRI parameter list (not a TCI one), then the duration
	 * text. tcId and dur must be non-null.
	 */
	@Override
	public void tliTcExecute(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TriParameterList pars, TriTimerDuration dur) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(106);
			createStart(eos, am, ts, src, line, c);
			createTciTestCaseIdTag(eos, tcId);
			createTriParameterList(eos, pars);
			createTriTimerDurationTag(eos, dur);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 107 is the only event whose header carries a changed additional message.
	 */
	@Override
	public void tliTcStart(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, TriTimerDuration dur) {
		try {
			// The additional message gets the test case index from getTestCaseIndex, and the
			// resulting string replaces am in the header. An exception while building it drops the
			// record like any other failure.
			String newAm = new AdditionalMessageBuilder(am)
					.append(AdditionalMessageKey.AM_TEST_CASE_INDEX, Integer.valueOf(getTestCaseIndex())).toString();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(107);
			createStart(eos, newAm, ts, src, line, c);
			createTciTestCaseIdTag(eos, tcId);
			createTciParameterList(eos, pars, null);
			createTriTimerDurationTag(eos, dur);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 109 has the same field layout as tliTcStart, but the additional message is written
	 * unchanged.
	 */
	@Override
	public void tliTcStarted(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, TriTimerDuration dur) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(109);
			createStart(eos, am, ts, src, line, c);
			createTciTestCaseIdTag(eos, tcId);
			createTciParameterList(eos, pars, null);
			createTriTimerDurationTag(eos, dur);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliTcStop(String am, long ts, String src, int line, TriComponentId c) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(108);
			createStart(eos, am, ts, src, line, c);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 110: the test case id, the parameters, then the final verdict code.
	 */
	@Override
	public void tliTcTerminated(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, VerdictValue outcome) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(110);
			createStart(eos, am, ts, src, line, c);
			createTciTestCaseIdTag(eos, tcId);
			createTciParameterList(eos, pars, null);
			createVerdictValueTag(eos, outcome);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 192: the variable name, then its value with value info 2.
	 */
	@Override
	public void tliVar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value varValue) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(192);
			createStart(eos, am, ts, src, line, c);
			createQualifiedName(eos, name);
			createValue(eos, varValue, 2, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TciValueDifferenceList diffs, Value addrValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 122. The message diff is always computed and is shared by the message value (info 3)
	 * and its template (name byte 0). The address diff exists only when an address template is
	 * given.
	 */
	@Override
	public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TciValueDifferenceList diffs, TriAddress address, Value addressValue,
			TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(122);
			createStart(eos, am, ts, src, line, c);
			Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue);
			Value[][] matchDiffAddr = null;
			if (addressTmpl != null) {
				matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
			}
			createTriPortId(eos, port);
			createValue(eos, msgValue, 3, matchDiff);
			createTciValueTemplate(eos, msgTmpl, (byte) 0, matchDiff);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, matchDiffAddr);
			createAddressTmpl(eos, addressTmpl, matchDiffAddr);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, Value addressValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 124 writes the address value with createValue directly, so it has no outer presence
	 * flag, unlike records that use createAddressValue. A null value still gets createValueTag's
	 * own flag 0.
	 */
	@Override
	public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue,
			TciValueTemplate msgTmpl, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(124);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createValue(eos, msgValue, 3, null);
			createTciValueTemplate(eos, msgTmpl, (byte) 0, null);
			createTriAddress(eos, address);
			createValue(eos, addressValue, 14, null);
			createAddressTmpl(eos, addressTmpl, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 158: the exception value and template share one diff, and the address value and
	 * template share another, or null when no address template is given.
	 */
	@Override
	public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TciValueDifferenceList diffs,
			TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		// The diffs are computed before the port is written; a ClassCastException from either cast
		// drops the whole record.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(158);
			createStart(eos, am, ts, src, line, c);
			Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);
			Value[][] matchDiffAddr = null;
			if (addressTmpl != null) {
				matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
			}
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createValue(eos, excValue, 5, matchDiff);
			createTciValueTemplate(eos, excTmpl, (byte) 2, matchDiff);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, matchDiffAddr);
			createAddressTmpl(eos, addressTmpl, matchDiffAddr);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, Value addressValue,
			TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 160 has the same field order as tliPrCatchMismatch_m, with null diff data throughout.
	 */
	@Override
	public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TriAddress address, Value addressValue,
			TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(160);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createValue(eos, excValue, 5, null);
			createTciValueTemplate(eos, excTmpl, (byte) 2, null);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, null);
			createAddressTmpl(eos, addressTmpl, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value addressValue,
			TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 136: the port, the signature, the parameters, the parameter template (name byte 4),
	 * then the address fields without diff data.
	 */
	@Override
	public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, TciParameterList tciPars, TciValueTemplate parsTmpl, TriAddress address,
			Value addressValue, TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(136);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, null);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, null);
			createAddressTmpl(eos, addressTmpl, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 146 computes parameter, address and reply diffs up front; each value is encoded with
	 * the same diff as its template.
	 */
	@Override
	public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriAddress address, Value addressValue,
			TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(146);
			createStart(eos, am, ts, src, line, c);
			List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(parsValue, parsTmpl);
			Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);
			Value[][] matchDiffAddr = null;
			if (addressTmpl != null) {
				matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
			}
			Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, matchDiffList);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, templateMatchDiffArray);
			createValue(eos, replValue, 6, matchDiff);
			createTciValueTemplate(eos, replyTmpl, (byte) 5, matchDiff);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, matchDiffAddr);
			createAddressTmpl(eos, addressTmpl, matchDiffAddr);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, Value addressValue, TciValueTemplate addressTmpl) {
	}

	/**
	 * Record 148 follows the order of tliPrGetReplyMismatch_m, with null diff data.
	 */
	@Override
	public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at,
			TriSignatureId signature, TciParameterList tciPars, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(148);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createTciValueTemplate(eos, parsTmpl, (byte) 4, null);
			createValue(eos, replValue, 6, null);
			createTciValueTemplate(eos, replyTmpl, (byte) 5, null);
			createTriAddress(eos, address);
			createAddressValue(eos, addressValue, null);
			createAddressTmpl(eos, addressTmpl, null);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 114 writes the address value before the encoded address. tliPrCall_m writes them the
	 * other way round, so a reader must follow each event code's own order.
	 */
	@Override
	public void tliMSend_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, Value addressValue, TriAddress address, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(114);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createValue(eos, msgValue, 3, null);
			createAddressValue(eos, addressValue, null);
			createTriAddress(eos, address);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriMessage(eos, msg);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 116: a list of address values, each with value info 12, then a list of encoded
	 * addresses, both with their own null flag.
	 */
	@Override
	public void tliMSend_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			Value msgValue, TciValueList addressValues, TriAddressList addresses, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(116);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createValue(eos, msgValue, 3, null);
			createAddressValueList(eos, addressValues);
			createTriAddressList(eos, addresses);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriMessage(eos, msg);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tliPrCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, TriAddress address, TciStatus encoderFailure,
			TriParameterList pars, TriStatus transmissionFailure) {
	}

	/**
	 * Record 126: the encoded address comes before the address value, and the signature name is
	 * written directly with writeString.
	 */
	@Override
	public void tliPrCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value addrValue, TriAddress address,
			TciStatus encoderFailure, TriParameterList triPars, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(126);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			eos.writeString(signature.getSignatureName());
			createTciParameterList(eos, tciPars, null);
			createTriAddress(eos, address);
			createAddressValue(eos, addrValue, null);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriParameterList(eos, triPars);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 128: the address value list and the address list follow the parameters, then the
	 * encoder status, the TRI parameters and the transmission status.
	 */
	@Override
	public void tliPrCall_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, TciValueList addressValues, TriAddressList addresses,
			TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(128);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createAddressValueList(eos, addressValues);
			createTriAddressList(eos, addresses);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriParameterList(eos, pars);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 150: the exception value, the optional address value, the encoded address, then the
	 * encoder status, the encoded exception and the transmission status.
	 */
	@Override
	public void tliPrRaise_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, Value addressValue, TriAddress address,
			TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(150);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createValue(eos, excValue, 5, null);
			createAddressValue(eos, addressValue, null);
			createTriAddress(eos, address);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriException(eos, exc);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 152 has the same layout as tliPrRaise_m, but with lists of address values and
	 * addresses.
	 */
	@Override
	public void tliPrRaise_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueList addressValues,
			TriAddressList addresses, TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(152);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createValue(eos, excValue, 5, null);
			createAddressValueList(eos, addressValues);
			createTriAddressList(eos, addresses);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriException(eos, exc);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record 138: the reply value, the optional address value, the address, the encoder status,
	 * the TRI parameters, the reply parameter with event flag 1, then the transmission status.
	 */
	@Override
	public void tliPrReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, Value addressValue, TriAddress address,
			TciStatus encoderFailure, TriParameterList pars, TriParameter repl, TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(138);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, port1);
			createTriPortIdOptional(eos, port2);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, parsValue, null);
			createValue(eos, replValue, 6, null);
			createAddressValue(eos, addressValue, null);
			createTriAddress(eos, address);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriParameterList(eos, pars);
			createTriParameter(eos, repl, true);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value replValue,
			TciValueList addressValues, TriAddressList addresses, TciStatus encoderFailure, TriParameter repl,
			TriStatus transmissionFailure) {
	}

	/**
	 * Record 140 has the same layout as tliPrReply_m, with lists of address values and addresses.
	 */
	@Override
	public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to,
			TriSignatureId signature, TciParameterList tciPars, Value replValue, TciValueList addressValues,
			TriAddressList addresses, TciStatus encoderFailure, TriParameterList triPars, TriParameter repl,
			TriStatus transmissionFailure) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(140);
			createStart(eos, am, ts, src, line, c);
			createTriPortId(eos, at);
			createTriPortIdOptional(eos, to);
			createTriSignatureId(eos, signature);
			createTciParameterList(eos, tciPars, null);
			createValue(eos, replValue, 6, null);
			createAddressValueList(eos, addressValues);
			createTriAddressList(eos, addresses);
			createTciStatus(eos, encoderFailure, (byte) 0);
			createTriParameterList(eos, triPars);
			createTriParameter(eos, repl, true);
			createTriStatus(eos, transmissionFailure);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createStart(EncodingOutputStream eos, String am, long ts, String src, int line, TriComponentId c)
			throws IOException {
		eos.writeString(am);
		// The timestamp is written as its decimal text, not as a binary long.
		eos.writeString(String.valueOf(ts));
		eos.writeString(src);
		eos.writeInt(line);
		createTriComponentId(eos, c);
	}

	/**
	 * A null component is written as flag 0; otherwise flag 1 followed by the id, the name and the
	 * type name.
	 */
	private void createTriComponentId(EncodingOutputStream eos, TriComponentId c) throws IOException {
		if (c == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			eos.writeString(c.getComponentId());
			eos.writeString(c.getComponentName());
			eos.writeString(c.getComponentTypeName());
		}
	}

	/**
	 * Writes the size and then each port with no null flag of its own, so portList must not be
	 * null; an empty list writes just 0.
	 */
	private void createTriPortIdList(EncodingOutputStream eos, TriPortIdList portList) throws IOException {
		eos.writeInt(portList.size());
		if (portList.size() != 0) {
			for (int i = 0; i < portList.size(); i++) {
				createTriPortId(eos, portList.get(i));
			}
		}
	}

	/**
	 * Writes the module name and then the base name. Unlike createQualifiedName, it does not
	 * replace a null module name with an empty string.
	 */
	private void createTciTestCaseIdTag(EncodingOutputStream eos, TciTestCaseId tcId) throws IOException {
		eos.writeString(tcId.getModuleName());
		eos.writeString(tcId.baseName());
	}

	/**
	 * Writes flag 0 for a null list; otherwise flag 1, the size, and for each parameter its name,
	 * its passing mode and an optional value. matchDiffList may be null; then no parameter gets
	 * diff data.
	 */
	public void createTciParameterList(EncodingOutputStream eos, TciParameterList tpl, List<Value[][]> matchDiffList)
			throws IOException {
		if (tpl == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			int size = tpl.size();
			eos.writeInt(size);
			for (int i = 0; i < size; i++) {
				TciParameter tp = tpl.get(i);
				eos.writeString(tp.getParameterName());
				eos.writeInt(tp.getParameterPassingMode());
				if (tp.getParameter() != null) {
					eos.writeInt(1);
					// The diff chosen for a parameter is the entry whose first row holds that same
					// value object (compared with ==) in column 0 or 1. The loop has no break, so
					// the last matching entry wins. Example: entries 0 and 2 match, and entry 2 is
					// used.
					Value[][] matchDiff = null;
					if (matchDiffList != null) {
						for (int j = 0; j < matchDiffList.size(); j++) {
							Value[][] diffFromList = matchDiffList.get(j);
							// Empty diff arrays are skipped, because reading row 0 of them would
							// throw.
							if (diffFromList.length > 0) {
								if (diffFromList[0][0] == tp.getParameter()) {
									matchDiff = diffFromList;
								} else if (diffFromList[0][1] == tp.getParameter()) {
									matchDiff = diffFromList;
								}
							}
						}
					}
					// Value info 0 makes createValueTag write the name, type and module fields,
					// which only parameter values carry.
					createValue(eos, tp.getParameter(), 0, matchDiff);
				} else {
					// A parameter with no value gets flag 0 and no value fields.
					eos.writeInt(0);
				}
			}
		}
	}

	/**
	 * Example: a null verdict writes -2, a verdict that is not present writes -1, and any other
	 * verdict writes its getVerdict code.
	 */
	private void createVerdictValueTag(EncodingOutputStream eos, VerdictValue verdict) throws IOException {
		if (verdict == null) {
			eos.writeInt(-2);
		} else if (verdict.notPresent()) {
			eos.writeInt(-1);
		} else {
			eos.writeInt(verdict.getVerdict());
		}
	}

	/**
	 * Writes the duration as text from String.valueOf; ttd must not be null.
	 */
	public static void createTriTimerDurationTag(EncodingOutputStream eos, TriTimerDuration ttd) throws IOException {
		eos.writeString(String.valueOf(ttd.getDuration()));
	}

	/**
	 * The timer name is written twice, so a reader must consume two strings for each timer id.
	 */
	private void createTriTimerIdTag(EncodingOutputStream eos, TriTimerId timer) throws IOException {
		eos.writeString(timer.getTimerName());
		eos.writeString(timer.getTimerName());
	}

	/**
	 * Writes flag 0 for null. Otherwise flag 1, the name byte, then 1 for an all template, 2 for
	 * an any template, or 0 followed by the template definition, with an empty string when it has
	 * none. Example: an any template with name byte 1 writes 1, 1, 2.
	 */
	public static void createTciNonValueTemplate(EncodingOutputStream eos, TciNonValueTemplate tnvt, byte name)
			throws IOException {
		if (tnvt == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			eos.writeInt(name);
			if (tnvt.isAll()) {
				eos.writeInt(1);
			} else if (tnvt.isAny()) {
				eos.writeInt(2);
			} else {
				eos.writeInt(0);
				if (tnvt.getTemplateDef() != null) {
					eos.writeString(tnvt.getTemplateDef());
				} else {
					eos.writeString("");
				}
			}
		}
	}

	/**
	 * Shortcut for createValueTag with no value name, so a parameter written through it carries an
	 * empty name string.
	 */
	public void createValue(EncodingOutputStream eos, Value v, int valueInfo, Value[][] matchDiff)
			throws IOException {
		createValueTag(eos, v, valueInfo, matchDiff, null);
	}

	/**
	 * Writes valueInfo first, the parameter fields when valueInfo is 0, then a presence flag and
	 * the codec output. v must be non-null when valueInfo is 0, because its type is read before
	 * the null check; createTciParameterList ensures this.
	 */
	public void createValueTag(EncodingOutputStream eos, Value v, int valueInfo, Value[][] matchDiff, String valueName)
			throws IOException {

		eos.writeInt(valueInfo);

		// formal parameters carry their name, type name and defining module
		if (valueInfo == 0) {
			if (valueName == null) {
				eos.writeString("");
			} else {
				eos.writeString(valueName);
			}

			// A missing type or defining module is written as an empty string, so the field count
			// stays the same.
			Type type = v.getType();
			eos.writeString(type == null ? "" : type.getName());
			TciModuleId definingModule = type == null ? null : type.getDefiningModule();
			eos.writeString(definingModule == null ? "" : definingModule.toString());
		}

		if (v == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			// Value info 10 is the only case in which a value is passed to the codec with the
			// template flag set to true.
			if (valueInfo == 10) {
				binaryCodec.encodeValue((ExtendedValue) v, matchDiff, true, eos);
			} else {
				binaryCodec.encodeValue((ExtendedValue) v, matchDiff, false, eos);
			}
		}

	}

	/**
	 * Writes the name byte, then flag 0 for null, or flag 1 and the template encoded with the
	 * template flag set. The name byte comes before the flag, so it is present even when there is
	 * no template.
	 */
	public void createTciValueTemplate(EncodingOutputStream eos, TciValueTemplate tvt, byte name, Value[][] matchDiff)
			throws IOException {

		eos.writeInt(name);
		if (tvt == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			binaryCodec.encodeValue((ExtendedValue) tvt, matchDiff, true, eos);
		}
	}

	/**
	 * Writes the owning component (optional), the port name twice, the port type name and the port
	 * index; tpi itself must not be null.
	 */
	public void createTriPortId(EncodingOutputStream eos, TriPortId tpi) throws IOException {
		createTriComponentId(eos, tpi.getComponent());
		eos.writeString(tpi.getPortName());
		eos.writeString(tpi.getPortName());
		eos.writeString(tpi.getPortTypeName());
		eos.writeInt(tpi.getPortIndex());
	}

	/**
	 * Writes only the status int; the name byte is not written.
	 */
	public static void createTciStatus(EncodingOutputStream eos, TciStatus ts, byte name) throws IOException {
		eos.writeInt(ts.getStatus());
	}

	/**
	 * Writes the status int; a null status drops the record.
	 */
	public static void createTriStatus(EncodingOutputStream eos, TriStatus ts) throws IOException {
		eos.writeInt(ts.getStatus());
	}

	/**
	 * Example: a 3-byte encoded message writes 1, then 3, then the 3 bytes. A null message or a
	 * null encoding writes only 0.
	 */
	private void createTriMessage(EncodingOutputStream eos, TriMessage msg) throws IOException {
		byte[] encodedMessage = msg == null ? null : msg.getEncodedMessage();
		if (encodedMessage == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			writeByteArray(eos, encodedMessage);
		}
	}

	/**
	 * A null module name becomes an empty string; the base name is written as returned.
	 */
	private void createQualifiedName(EncodingOutputStream eos, QualifiedName name) throws IOException {
		String moduleName = name.getModuleName();
		eos.writeString(moduleName != null ? moduleName : "");
		eos.writeString(name.baseName());
	}

	/**
	 * Writes flag 0 for null; otherwise flag 1, the size and each address through
	 * createTriAddress, which gives every entry its own flag.
	 */
	public void createTriAddressList(EncodingOutputStream eos, TriAddressList tal) throws IOException {
		if (tal == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			int size = tal.size();
			eos.writeInt(size);
			for (int i = 0; i < size; i++) {
				TriAddress address = tal.get(i);
				createTriAddress(eos, address);
			}
		}
	}

	/**
	 * Writes 0 when the address or its encoding is null; otherwise 1 and the length-prefixed
	 * bytes.
	 */
	private void createTriAddress(EncodingOutputStream eos, TriAddress address) throws IOException {
		byte[] encodedAddress = address == null ? null : address.getEncodedAddress();
		if (encodedAddress == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);

			writeByteArray(eos, encodedAddress);
		}
	}

	/**
	 * Writes 0 when the parameter or its encoding is null. Otherwise it writes 1, the event flag
	 * (1 or 0), the passing mode, the name and the length-prefixed encoding. List entries get
	 * event 0; the single reply parameters written by the getreply and reply records get event 1.
	 */
	public static void createTriParameter(EncodingOutputStream eos, TriParameter tp, boolean event) throws IOException {
		if (tp == null || tp.getEncodedParameter() == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			if (event) {
				eos.writeInt(1);
			} else {
				eos.writeInt(0);
			}
			eos.writeInt(tp.getParameterPassingMode());
			eos.writeString(tp.getParameterName());
			writeByteArray(eos, tp.getEncodedParameter());
		}
	}

	/**
	 * Writes flag 0 for a null list; otherwise flag 1, the size, then each entry, which may itself
	 * be flag 0.
	 */
	public static void createTriParameterList(EncodingOutputStream eos, TriParameterList tpl) throws IOException {
		if (tpl == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			int size = tpl.size();
			eos.writeInt(size);
			for (int i = 0; i < size; i++) {
				TriParameter tp = tpl.get(i);
				createTriParameter(eos, tp, false);
			}
		}
	}

	/**
	 * Writes flag 1 and the port, or flag 0 for null; the flag lets a reader tell an absent port
	 * from a written one.
	 */
	private void createTriPortIdOptional(EncodingOutputStream eos, TriPortId port) throws IOException {
		if (port != null) {
			eos.writeInt(1);
			createTriPortId(eos, port);
		} else {
			eos.writeInt(0);
		}
	}

	/**
	 * Writes flag 0 for a null value; otherwise flag 1, then the value with value info 14, which
	 * adds createValueTag's own presence flag as well.
	 */
	private void createAddressValue(EncodingOutputStream eos, Value addressValue, Value[][] matchDiffAddr)
			throws IOException {
		if (addressValue != null) {
			eos.writeInt(1);
			createValue(eos, addressValue, 14, matchDiffAddr);
		} else {
			eos.writeInt(0);
		}
	}

	/**
	 * Writes flag 0 for a null template; otherwise flag 1, then the template with name byte 1 and
	 * the address diff.
	 */
	private void createAddressTmpl(EncodingOutputStream eos, TciValueTemplate addressTmpl, Value[][] matchDiffAddr)
			throws IOException {
		if (addressTmpl != null) {
			eos.writeInt(1);
			createTciValueTemplate(eos, addressTmpl, (byte) 1, matchDiffAddr);
		} else {
			eos.writeInt(0);
		}
	}

	/**
	 * Writes flag 0 for null; otherwise flag 1, the length and the raw bytes, the same layout
	 * writeByteArray produces. The encoded exception must be non-null.
	 */
	private void createTriException(EncodingOutputStream eos, TriException exc) throws IOException {
		if (exc == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			eos.writeInt(exc.getEncodedException().length);
			eos.write(exc.getEncodedException());
		}
	}

	/**
	 * Writes only the signature name; signature must not be null.
	 */
	private void createTriSignatureId(EncodingOutputStream eos, TriSignatureId signature) throws IOException {
		eos.writeString(signature.getSignatureName());
	}

	/**
	 * Writes flag 0 for a null list; otherwise flag 1, the size, then each value with value info
	 * 12 and its own presence flag.
	 */
	private void createAddressValueList(EncodingOutputStream eos, TciValueList addressValues) throws IOException {
		if (addressValues == null) {
			eos.writeInt(0);
		} else {
			eos.writeInt(1);
			int size = addressValues.size();
			eos.writeInt(size);
			for (int i = 0; i < size; i++) {
				Value v = addressValues.get(i);
				createValue(eos, v, 12, null);
			}
		}
	}

	/**
	 * Record 166: the header, the queried component as an optional id, then the status text.
	 */
	@Override
	public void tliCRunning(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			String status) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EncodingOutputStream eos = createEncodingOutputStream(out);
			eos.writeInt(166);
			createStart(eos, am, ts, src, line, c);
			createTriComponentId(eos, comp);
			eos.writeString(status);
			log(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the length first so that a reader knows how many raw bytes follow; arr must not be
	 * null.
	 */
	private static void writeByteArray(EncodingOutputStream eos, byte[] encodedMessage) throws IOException {
		eos.writeInt(encodedMessage.length);
		eos.write(encodedMessage);
	}

	/**
	 * Every event method gets its stream from here, so an override changes the encoding of every
	 * record. The stream is created with the BinaryXMLCodec.DEBUG flag.
	 */
	public EncodingOutputStream createEncodingOutputStream(ByteArrayOutputStream out) {
		return new EncodingOutputStream(out, BinaryXMLCodec.DEBUG);
	}

}

/*
 * Pools codec instances behind one TciCDProvided, so encode and decode borrow a codec, delegate to
 * it and hand it back. Codecs come from an ICodecFactory, which is either supplied directly or
 * built by reflection from a class with an RB constructor. The pool keeps a free list and a busy
 * list under this object's monitor. getCodec waits until a free codec exists or the total is below
 * maxInstances, and releaseCodec moves a codec back and wakes any waiters. Creation and coding
 * failures are logged through the runtime and become a null result.
 */
package com.norlator.ttcn.tci.codec;

import com.norlator.util.logging.LoggingUtils;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.LinkedList;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class CodecContainer implements TciCDProvided {
	/**
	 * The maximum number of maintained Codec instances can be configured with
	 * this system property. (type: integer)
	 */
	public final static String CODEC_MAX_INSTANCES_PROPERTY = "com.norlator.ttcn.tci.codec.CodecContainer.maxInstances";
	/**
	 * The default value for the maximum number of instances.
	 */
	public final static int DEFAULT_MAX_INSTANCES = 1;
	
	/**
	 * Read once per container from the system property. With the default of 1, all encode and
	 * decode calls on one container run one at a time.
	 */
	private int maxInstances = Integer.getInteger(CODEC_MAX_INSTANCES_PROPERTY, DEFAULT_MAX_INSTANCES);

	private final ICodecFactory creator;
	
	private LinkedList freeCodecInstances = new LinkedList();
	private LinkedList busyCodecInstances = new LinkedList();
	private final RB runtime;

	public CodecContainer(final RB rb, final Class codecClass) {
		this(new ICodecFactory() {

			public TciCDProvided createCodec() throws CodecInstantiationException {
				try {
					// The codec class needs a public constructor taking an RB. Any failure,
					// including the cast, becomes a CodecInstantiationException.
					Constructor constructor = codecClass.getConstructor(RB.class);
					Object codecInstance = constructor.newInstance(rb);
					return (TciCDProvided) codecInstance;
				} catch (Throwable e) {
					throw new CodecInstantiationException(e);
				}
			}},
			rb);	
	}
	

	public CodecContainer(ICodecFactory creator, RB runtime) {
		this.creator = creator;
		this.runtime = runtime;
	}

	public Value decode(TriMessage message, Type decodingHypothesis) {
		TciCDProvided codec;
		try {
			codec = getCodec();
		} catch (CodecInstantiationException e) {
			// As in encode, an instantiation failure here is logged and null is returned.
			runtime.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0,
					LoggingUtils.getStackTrace(e));
			return null;
		}
		
		Value decodedValue;
		try  {
			decodedValue = codec.decode(message, decodingHypothesis);
		} catch (Exception e) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			e.printStackTrace(printWriter);
			runtime.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, stringWriter.toString());
			decodedValue = null;
		}
		// This runs after both a success and a caught coding failure, so the borrowed codec goes
		// back to the pool either way.
		releaseCodec(codec);
		return decodedValue;	
	}

	public TriMessage encode(Value value) {
		
		TciCDProvided codec;
		try {
			codec = getCodec();
		} catch (CodecInstantiationException e) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			e.printStackTrace(printWriter);
			runtime.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, stringWriter.toString());
			return null;
		}
		
		
		TriMessage encodedMessage;
		try {
			encodedMessage = codec.encode(value);
		} catch (Exception e) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			e.printStackTrace(printWriter);
			runtime.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, stringWriter.toString());
			encodedMessage = null;
		}
		releaseCodec(codec);
		return encodedMessage;
	}

	
	public synchronized TciCDProvided getCodec()
			throws CodecInstantiationException {
		
		// Interrupts are swallowed and the wait resumes, so the loop ends only when hasFreeCodec
		// is true.
		while (!hasFreeCodec()) {
			try {
				wait();
			} catch (InterruptedException e) {
				//Ignore
			}
		}
		
		TciCDProvided codec = null;
		if (freeCodecInstances.size() > 0) {
			codec = (TciCDProvided) freeCodecInstances.removeFirst();
		} else {
			// This branch runs when the free list is empty but the total is below the limit. For
			// example, maxInstances 2 with one busy codec and none free gives 0 + 1 < 2, so a new
			// codec is created. If creation throws, nothing is added to the busy list.
			codec = creator.createCodec();
		}
		if(null != codec) {// just a safety net
			busyCodecInstances.addLast(codec);
		}
		return codec;
	}

	public synchronized TciCDProvided getCodecNonBlocking()
			throws CodecInstantiationException {
		// Both calls hold the same monitor, so the check is still true when getCodec runs, and
		// getCodec does not wait.
		if (hasFreeCodec()) {
			return getCodec();
		} else {
			return null;
		}
	}

	private boolean hasFreeCodec() {
		if (freeCodecInstances.size() > 0) {
			return true;
		}
		if (freeCodecInstances.size() + busyCodecInstances.size() < maxInstances) {
			return true;
		}
		return false;
	}

	public synchronized boolean releaseCodec(TciCDProvided codec) {
		// A codec that is not in the busy list, such as one released twice, is not put on the free
		// list, but waiters are still notified.
		boolean removed = busyCodecInstances.remove(codec);
		if (removed) {
			freeCodecInstances.addLast(codec);
		}
		notifyAll();
		return removed;
	}

	public synchronized void instantiateAllCodecs()
			throws CodecInstantiationException {
		int codecsCount = freeCodecInstances.size()
				+ busyCodecInstances.size();
		// Tops the pool up to maxInstances with new free codecs. If one creation throws, the
		// codecs already created stay in the free list.
		while (codecsCount++ < maxInstances) {
			TciCDProvided codec = creator.createCodec();
			freeCodecInstances.addLast(codec);
		}
	}

	public int getMaxInstances() {
		return maxInstances;
	}

	public void setMaxInstances(int maxInstances) {
		this.maxInstances = maxInstances;
	}
}

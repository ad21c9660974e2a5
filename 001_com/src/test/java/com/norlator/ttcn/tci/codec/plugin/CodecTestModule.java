/*
 * Builds the five user types the codec tests send, plus factory methods that fill them. The
 * constructor makes one AbstractType per type and registers it with addType; newInstance on such a
 * type yields the matching nested class, which the factories cast and fill, and each nested class
 * reports the module's own Type object from getType. The two records create their fields in init
 * and read them after lazyInit; the list, union and enumeration describe their element type,
 * variants or names.
 */
package com.norlator.ttcn.tci.codec.plugin;

import de.jaltalio.cs.uebb.muttcn.runtime.DataList;
import de.jaltalio.cs.uebb.muttcn.runtime.Enumeration;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.Record;
import de.jaltalio.cs.uebb.muttcn.runtime.Union;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.Bool;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import org.etsi.ttcn.tci.Type;

/**
 * A module as the compiler would make it, with the structured types the codec tests send:
 * <code>type record Rec { integer n, charstring s }</code>, <code>type record of integer Ints</code>,
 * <code>type union Choice { boolean b, octetstring o }</code>,
 * <code>type enumerated Color { red, green, blue }</code> and
 * <code>type record Flags { bitstring f, integer n }</code>.
 */
public class CodecTestModule extends Module {

	/**
	 * Set once in the constructor; the nested classes return them from getType and tests pass them
	 * to decode.
	 */
	public final Type recType;
	public final Type intsType;
	public final Type choiceType;
	public final Type colorType;
	public final Type flagsType;

	public CodecTestModule(RB rb) {
		super(rb);
		recType = new AbstractType(rb, this, "Rec", 13, Rec.class);
		intsType = new AbstractType(rb, this, "Ints", 14, Ints.class);
		choiceType = new AbstractType(rb, this, "Choice", 18, Choice.class);
		colorType = new AbstractType(rb, this, "Color", 7, Color.class);
		flagsType = new AbstractType(rb, this, "Flags", 13, Flags.class);
		addType(recType);
		addType(intsType);
		addType(choiceType);
		addType(colorType);
		addType(flagsType);
	}

	@Override
	protected String getModuleId() {
		return "CodecTestModule";
	}

	@Override
	public void initTemplates() {
	}

	/**
	 * The fields are set by the names that init adds, "n" and "s".
	 */
	public Rec rec(int n, String s) {
		Rec r = (Rec) recType.newInstance();
		r.toValue();
		r.setField("n", new Int(rb, n));
		r.setField("s", new CharString(rb, s));
		return r;
	}

	public Ints ints(int... items) {
		Ints l = (Ints) intsType.newInstance();
		// setLength comes first, so that the indices set below exist; with no items the list stays
		// empty, as structuredValues sends it.
		l.setLength(items.length);
		for (int i = 0; i < items.length; i++) {
			l.setField(i, new Int(rb, items[i]));
		}
		return l;
	}

	public Choice choice(String variant, ValueImpl value) {
		Choice c = (Choice) choiceType.newInstance();
		// The variant must be one of getVariantNames, "b" or "o".
		c.setVariant(variant, value);
		return c;
	}

	public Color color(String name) {
		Color c = (Color) colorType.newInstance();
		c.setEnum(name);
		return c;
	}

	public Flags flags(String f, int n) {
		Flags r = (Flags) flagsType.newInstance();
		r.toValue();
		r.setField("f", new BitString(rb, f));
		r.setField("n", new Int(rb, n));
		return r;
	}

	public static class Rec extends Record {
		private final CodecTestModule module;
		private Int n;
		private CharString s;

		public Rec(CodecTestModule module, RB rb) {
			super(rb);
			this.module = module;
		}

		/**
		 * Fields are added in the order n, s, and getFieldNames and getFieldValues list them in
		 * the same order; a codec that writes fields one after another follows it, so rec(5, "ab")
		 * gives 0,0,0,5,'a','b' in BaseCodecPluginTest.
		 */
		@Override
		protected void init() {
			super.init();
			n = new Int(rb);
			addField("n", n);
			s = new CharString(rb);
			addField("s", s);
			deepInit();
		}

		@Override
		public String[] getFieldNames() {
			// lazyInit comes first because n and s are assigned only in init and are null before
			// it.
			lazyInit();
			return new String[] { "n", "s" };
		}

		@Override
		public ValueImpl[] getFieldValues() {
			lazyInit();
			// A new array each call, holding the field objects themselves.
			return new ValueImpl[] { n, s };
		}

		@Override
		public Type getType() {
			return module.recType;
		}
	}

	public static class Ints extends DataList {
		private final CodecTestModule module;

		public Ints(CodecTestModule module, RB rb) {
			super(rb);
			this.module = module;
		}

		@Override
		public Type getType() {
			return module.intsType;
		}

		/**
		 * A fresh Int is made only to get the integer type.
		 */
		@Override
		public Type getElementType() {
			return new Int(rb).getType();
		}
	}

	public static class Choice extends Union {
		private final CodecTestModule module;

		public Choice(CodecTestModule module, RB rb) {
			super(rb);
			this.module = module;
		}

		@Override
		public Type getType() {
			return module.choiceType;
		}

		/**
		 * Parallel to getVariantTypes: index 0 is "b" of type boolean, index 1 is "o" of type
		 * octetstring.
		 */
		@Override
		public String[] getVariantNames() {
			return new String[] { "b", "o" };
		}

		@Override
		public Type[] getVariantTypes() {
			return new Type[] { new Bool(rb).getType(), new OctetString(rb).getType() };
		}
	}

	public static class Color extends Enumeration {
		private static final String[] NAMES = { "red", "green", "blue" };
		private final CodecTestModule module;

		public Color(CodecTestModule module, RB rb) {
			super(rb);
			this.module = module;
		}

		@Override
		public int getNumber(String enumIdentifier) {
			// The index in NAMES is the number: red 0, green 1, blue 2; a name not in the list
			// gives -1.
			return java.util.Arrays.asList(NAMES).indexOf(enumIdentifier);
		}

		@Override
		public String getString(int index) {
			// An index outside 0..2 throws ArrayIndexOutOfBoundsException.
			return NAMES[index];
		}

		@Override
		public Type getType() {
			return module.colorType;
		}
	}

	public static class Flags extends Record {
		private final CodecTestModule module;
		private BitString f;
		private Int n;

		public Flags(CodecTestModule module, RB rb) {
			super(rb);
			this.module = module;
		}

		@Override
		protected void init() {
			super.init();
			f = new BitString(rb);
			// f is added before n, so with f = "101" the integer starts three bits into the first
			// octet, giving A0 00 00 00 A0 for n = 5 in BaseCodecPluginTest.
			addField("f", f);
			n = new Int(rb);
			addField("n", n);
			deepInit();
		}

		@Override
		public String[] getFieldNames() {
			lazyInit();
			return new String[] { "f", "n" };
		}

		@Override
		public ValueImpl[] getFieldValues() {
			lazyInit();
			return new ValueImpl[] { f, n };
		}

		@Override
		public Type getType() {
			return module.flagsType;
		}
	}
}

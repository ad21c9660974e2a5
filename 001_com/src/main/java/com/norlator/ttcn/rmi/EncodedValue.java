/*
 * Holds an encoded byte payload and the name of its encoding as a TCI Value, with TCI-XML as the
 * default encoding. The Value-based constructor encodes through the XML value codec. Decoding
 * later goes back through the same codec, or through TriMessageImpl for other encodings.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.xml.codec.XMLCodecFactory;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.UnsupportedEncodingException;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class EncodedValue implements org.etsi.ttcn.tci.Value,
		com.norlator.ttcn.rmi.IEncodedValue {
	public static final String TCI_XML_ENCODING = "TCI-XML";

	private String valueEncoding;

	private byte[] value;

	/**
	 * Encodes the value with the non-debug XML value codec, so the result is tagged
	 * TCI_XML_ENCODING.
	 */
	public EncodedValue(Value value, RB rb) {
		this(XMLCodecFactory.getXMLValueCodec(rb, false).encode(value)
				.getEncodedMessage());
	}

	public EncodedValue(byte[] value) {
		this(value, TCI_XML_ENCODING);
	}

	public EncodedValue(byte[] value, String valueEncoding) {
		this.value = value;
		this.valueEncoding = valueEncoding;
	}

	/**
	 * No type is kept; the value exists only as encoded bytes.
	 */
	public Type getType() {
		return null;
	}

	public String getValueEncoding() {
		return valueEncoding;
	}

	public String getValueEncodingVariant() {
		return null;
	}

	public boolean notPresent() {
		return false;
	}

	public byte[] getEncodedValue() {
		return value;
	}

	/**
	 * Decodes only TCI-XML payloads; any other encoding yields null.
	 */
	public org.etsi.ttcn.tci.Value getDecodedValue(RB rb) {
		if (TCI_XML_ENCODING.equals(getValueEncoding())) {
			return XMLCodecFactory.getXMLValueCodec(rb, false).decode(
					TriMessageImpl.valueOf(value));
		} else
			return null;
	}

	/**
	 * For a TCI-XML payload the hypothesis is ignored. Any other encoding is decoded by
	 * TriMessageImpl using that hypothesis and the stored encoding name.
	 */
	public org.etsi.ttcn.tci.Value getDecodedValue(RB rb,
			Type decodingHypothesis) {
		if (TCI_XML_ENCODING.equals(getValueEncoding())) {
			return getDecodedValue(rb);
		} else {
			return TriMessageImpl.valueOf(value).getContent(rb,
					decodingHypothesis, getValueEncoding());
		}
	}

	/**
	 * Reads the bytes as UTF-8, whatever valueEncoding says.
	 */
	public String getXML() throws UnsupportedEncodingException {
		return new String(value, "UTF-8");
	}

	public String toString() {
		// Uses the platform default charset here, unlike getXML.
		return "Encoded Value: " + new String(value) + " with encoding "
				+ getValueEncoding();
	}

	public void setValueEncoding(String valueEncoding) {
		this.valueEncoding = valueEncoding;
	}

	public void setEncodedValue(byte[] value) {
		this.value = value;
	}
}

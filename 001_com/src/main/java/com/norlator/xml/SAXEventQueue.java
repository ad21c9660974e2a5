/*
 * Each ContentHandler callback appends an Event that captures its arguments to one shared list,
 * and forward walks that list, calling the matching method on the given handler. Because forward
 * only reads the list, a single recording can be replayed to several handlers, or to the same one
 * again, and each gets the same sequence. Character buffers are copied as well as attributes.
 */
package com.norlator.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Records SAX content events, so that they can be sent on later, as often as needed, with
 * {@link #forward(ContentHandler)}. Attributes are copied, since parsers reuse their objects.
 */
public class SAXEventQueue implements ContentHandler {

	/**
	 * One recorded event.
	 */
	private interface Event {
		/**
		 * Calls one handler method with the values captured when the event was recorded; any
		 * SAXException it throws leaves forward at once.
		 */
		void sendTo(ContentHandler handler) throws SAXException;
	}

	/**
	 * Grows with every recorded event and is never cleared, so it holds the whole document's
	 * events for the life of the queue.
	 */
	private final List<Event> events = new ArrayList<Event>();

	/**
	 * Sends every recorded event to the handler, in the order they arrived.
	 */
	public void forward(ContentHandler handler) throws SAXException {
		for (Event event : events) {
			// When a handler throws here, the events after this one are not sent, but the list is
			// kept, so a later forward starts again from the first event.
			event.sendTo(handler);
		}
	}

	/**
	 * The locator is only valid during the parse, so it is not recorded.
	 */
	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void startDocument() {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.startDocument();
			}
		});
	}

	@Override
	public void endDocument() {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.endDocument();
			}
		});
	}

	@Override
	public void startPrefixMapping(final String prefix, final String uri) {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.startPrefixMapping(prefix, uri);
			}
		});
	}

	@Override
	public void endPrefixMapping(final String prefix) {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.endPrefixMapping(prefix);
			}
		});
	}

	@Override
	public void startElement(final String uri, final String localName, final String qName, Attributes atts) {
		// The snapshot must be taken before this method returns, because the parser may refill the
		// passed object for the next element.
		final Attributes copy = new AttributesImpl(atts);
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.startElement(uri, localName, qName, copy);
			}
		});
	}

	@Override
	public void endElement(final String uri, final String localName, final String qName) {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.endElement(uri, localName, qName);
			}
		});
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Only the slice is copied, so the replay passes offset 0; for example start 10 and length
		// 3 give a 3-char array sent as (copy, 0, 3).
		final char[] copy = new char[length];
		System.arraycopy(ch, start, copy, 0, length);
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.characters(copy, 0, copy.length);
			}
		});
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) {
		// Copied for the same reason as in characters, since the parser may reuse ch.
		final char[] copy = new char[length];
		System.arraycopy(ch, start, copy, 0, length);
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.ignorableWhitespace(copy, 0, copy.length);
			}
		});
	}

	@Override
	public void processingInstruction(final String target, final String data) {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.processingInstruction(target, data);
			}
		});
	}

	@Override
	public void skippedEntity(final String name) {
		events.add(new Event() {
			@Override
			public void sendTo(ContentHandler handler) throws SAXException {
				handler.skippedEntity(name);
			}
		});
	}
}

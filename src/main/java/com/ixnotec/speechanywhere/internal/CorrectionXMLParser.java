/*
 * Parses an XML string whose root is a `corrections` element into a list of `CorrectionItem`
 * objects, and stores the root's `node`, `selectionstart` and `selectionlength` attributes in
 * private fields that each call to `parse` overwrites. `parse` places an XmlPullParser on the
 * root. `readCorrections` walks the root's children and hands each `item` to `readItem`.
 * `readItem` reads the item's attributes and collects its `id`, `text` and `writtenform` children
 * through `readText`. Any element not handled at a given level is passed over whole by `skip`.
 */
package com.ixnotec.speechanywhere.internal;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CorrectionXMLParser {
	private static final String CORRECTIONS_TAG  = "corrections";
	private final static String ID_TAG  = "id";
	private static final String CORRECTIONS_TAG_NODE_ATTRIBUTE  = "node";
	private static final String CORRECTIONS_TAG_SELECTION_START_ATTRIBUTE  = "selectionstart";
	private static final String CORRECTIONS_TAG_SELECTION_LENGTH_ATTRIBUTE  = "selectionlength";
	private static final String WRITTEN_FORM_TAG  = "writtenform";
	private static final String ITEM_TAG  = "item";
	private static final String ITEM_TAG_TYPE_ATTRIBUTE  = "type";
	private static final String ITEM_TAG_ENABLED_ATTRIBUTE  = "enabled";
	private static final String ITEM_TAG_SOURCE_ATTRIBUTE  = "source";
	private static final String TEXT_TAG  = "text";
	
	private String _node;
	private int _selStart;
	private int _selLength;
	private static final String _ns = null;
	
	public class CorrectionItem {
		public static final String CORRECTION_TYPE_ALTERNATIVE = "alternative";
		public static final String CORRECTION_TYPE_COMMAND = "command";
		
		public String _type;
		public boolean _enabled;
		public String _source;
		public String _id;
		public String _text;
		public List<String> _writtenForms;
		
		public CorrectionItem () {
			_writtenForms = new ArrayList<String>();
		}
	};

	/**
	 * Any failure is caught, printed and turned into a null return, so callers must check for
	 * null. Failures include malformed XML, a wrong root element, or a missing or non-numeric
	 * selection attribute.
	 */
	public List<CorrectionItem> parse (String response) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			// nextTag moves from the document start to the root's start tag, so that `require` in
			// `readCorrections` can check the root name.
			parser.nextTag();
			return readCorrections(parser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private List<CorrectionItem> readCorrections(XmlPullParser parser) throws XmlPullParserException, IOException {
		List<CorrectionItem> correctionItems = new ArrayList<CorrectionItem>();
		
		parser.require(XmlPullParser.START_TAG, _ns, CORRECTIONS_TAG);
		
		_node = parser.getAttributeValue(_ns, CORRECTIONS_TAG_NODE_ATTRIBUTE);
		// parseInt throws NumberFormatException when the attribute is absent (null) or not a
		// number. That exception ends the whole parse with null.
		_selStart = Integer.parseInt(parser.getAttributeValue(_ns, CORRECTIONS_TAG_SELECTION_START_ATTRIBUTE));
		_selLength = Integer.parseInt(parser.getAttributeValue(_ns, CORRECTIONS_TAG_SELECTION_LENGTH_ATTRIBUTE));
		
		// The loop stops at the first END_TAG it meets. Nested elements are consumed fully by
		// `readItem` or `skip`, so that end tag is the root's own.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Tag names are matched ignoring case here. Any other child of the root is skipped
			// with its whole subtree.
			if (name.equalsIgnoreCase(ITEM_TAG)) {
				correctionItems.add(readItem(parser));
			} else {
				skip(parser);
			}
		}
		
		parser.require(XmlPullParser.END_TAG, _ns, CORRECTIONS_TAG);
		return correctionItems;
	}

	
	private CorrectionItem readItem (XmlPullParser parser) throws XmlPullParserException, IOException {
		CorrectionItem correctionItem = new CorrectionItem();
		parser.require(XmlPullParser.START_TAG, _ns, ITEM_TAG);

		correctionItem._type = parser.getAttributeValue(_ns, ITEM_TAG_TYPE_ATTRIBUTE);
		String enabled = parser.getAttributeValue(_ns, ITEM_TAG_ENABLED_ATTRIBUTE);
		// A missing or empty `enabled` attribute means enabled. Otherwise only "true", in any
		// case, gives true; for example "yes" or "1" gives false.
		if (enabled == null || enabled.isEmpty()) {
			correctionItem._enabled = true;
		} else {
			correctionItem._enabled = Boolean.valueOf(enabled).booleanValue();
		}
		correctionItem._source = parser.getAttributeValue(_ns, ITEM_TAG_SOURCE_ATTRIBUTE);

		
		// A repeated `id` or `text` child keeps only its last value. Each `writtenform` is
		// appended, so their document order is kept.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equalsIgnoreCase(ID_TAG)) {
				correctionItem._id = readID(parser);
			} else if (name.equalsIgnoreCase(TEXT_TAG)) {
				correctionItem._text = readItemText(parser);
			} else if (name.equalsIgnoreCase(WRITTEN_FORM_TAG)) {
				correctionItem._writtenForms.add(readWrittenForm(parser));
			} else {
				skip(parser);
			}
		}
		parser.require(XmlPullParser.END_TAG, _ns, ITEM_TAG);

		return correctionItem;
	}

	private String readID (XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, _ns, ID_TAG);
		String id = readText(parser);
		parser.require(XmlPullParser.END_TAG, _ns, ID_TAG);
		return id;
	}
	
	private String readItemText (XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, _ns, TEXT_TAG);
		String text = readText(parser);
		parser.require(XmlPullParser.END_TAG, _ns, TEXT_TAG);
		return text;
	}

	private String readWrittenForm (XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, _ns, WRITTEN_FORM_TAG);
		String text = readText(parser);
		parser.require(XmlPullParser.END_TAG, _ns, WRITTEN_FORM_TAG);
		return text;
	}

	/**
	 * Leaves the parser on the element's end tag either way. For an empty element such as
	 * `<id></id>`, next() lands directly on END_TAG and "" is returned.
	 */
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	
	/**
	 * Must be called on a START_TAG. It counts nesting depth until the matching end tag. For
	 * `<a><b/></a>`, depth goes 1 → 2 at `b`, then 1 at `/b`, then 0 at `/a`. The parser is left
	 * on `</a>`, so the caller's loop continues with the next sibling.
	 */
	private void skip (XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}
}

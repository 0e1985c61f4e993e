/*
 * Turns DIDL-Lite XML into an A_ARG_Type_Result tree by walking KXml pull events and mapping each
 * element to a numeric code from a fixed table keyed on name, depth and parent code. A stack of
 * codes tracks the open elements. A start tag looks up its code against the code on top of the
 * stack, creates the matching container, item or res object, and pushes its code. Text is routed
 * by the current code to a setter, and an end tag attaches the finished object to its owner and
 * pops. Instance fields carry this state between events, and every constructor builds the table
 * before any parse.
 */
package standards.upnp.complextypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class A_ARG_Type_ResultParser {

	/**
	 * Set to a new result only when the DIDL-Lite root is opened, so it stays null if the root
	 * never matches.
	 */
	A_ARG_Type_Result result;
	/**
	 * These are the most recently opened objects: text sets their fields, and a res end tag
	 * attaches res to whichever owner its code names.
	 */
	A_ARG_Type_Result_Item item;
	A_ARG_Type_Result_Container container;
	A_ARG_Type_Result_Res res;

	/**
	 * Holds one entry per known element; slot i holds code i+1.
	 */
	XmlTag[] xmltags = new XmlTag[17];
	/**
	 * Code of the innermost open element; text and end tags are routed by it.
	 */
	short currentXmlTagCode = XmlTag.NOTAGCODE;
	short parentXmlTagCode = XmlTag.NOTAGCODE;
	/**
	 * Stack of open element codes, root first.
	 */
	short[] parentsXmlTagCode = new short[6];
	/**
	 * Index of the stack top; -1 means no element is open.
	 */
	int index_parentsXmlTag = -1;

	/**
	 * A missing file is only reported by its stack trace; parse errors escape as unchecked
	 * exceptions.
	 */
	public static void main(String[] args) {
		try {
			FileInputStream fis = new FileInputStream(new File(args[0]));
			new A_ARG_Type_ResultParser(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the stream with the platform default charset; malformed input surfaces as
	 * IllegalArgumentException from the constructor.
	 */
	public A_ARG_Type_ResultParser(InputStream inputStream) {
		initXmlTagsTable();
		parse(new BufferedReader(new InputStreamReader(inputStream)));
		System.out.println(result.toString());
	}

	/**
	 * Builds only the tag table; call parse(String) afterwards, which may be repeated on the same
	 * instance.
	 */
	public A_ARG_Type_ResultParser() {
		initXmlTagsTable();
	}

	public A_ARG_Type_ResultParser(String a_arg_type_result_xml) {
		initXmlTagsTable();
		parse(new StringReader(a_arg_type_result_xml));
		System.out.println(result.toString());
	}

	public A_ARG_Type_Result parse(String a_arg_type_result_xml) {
		return parse(new StringReader(a_arg_type_result_xml));
	}

	/**
	 * Resetting the index and result lets one instance parse documents in turn; item, container
	 * and res are left over, but their start tags replace them.
	 */
	private A_ARG_Type_Result parse(Reader reader) {
		index_parentsXmlTag = -1;
		result = null;
		XmlPullParser xpp = new KXmlParser();
		try {
			xpp.setInput(reader);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					System.out.println("START_DOCUMENT</>");
					break;
				case XmlPullParser.END_DOCUMENT:
					System.out.println("END_DOCUMENT</>");
					break;
				case XmlPullParser.START_TAG:
					String startTagName = xpp.getName();

					System.out.print("START_TAG<" + startTagName + ">,parent tags"
							+ "(" + index_parentsXmlTag + ")=");
					for (int i = 0; i <= index_parentsXmlTag; i++) {
						System.out.print(parentsXmlTagCode[i] + ",");
					}
					System.out.println("");
					
					// Only the root has no parent code; passing NOPARENT turns the parent check in
					// getXmlTagCode into a wildcard.
					if (index_parentsXmlTag >= 0) {
						currentXmlTagCode = getXmlTagCode(startTagName, xpp
								.getDepth(), parentsXmlTagCode[index_parentsXmlTag]);
					} else {
						currentXmlTagCode = getXmlTagCode(startTagName, xpp
								.getDepth(), XmlTag.NOPARENT);
					}
					
					//update the Stack
					index_parentsXmlTag++;
					// Doubling the stack means that with a length of 6, opening a seventh level
					// copies it into a 12-slot array.
					if (index_parentsXmlTag >= parentsXmlTagCode.length) {
						short[] grown = new short[parentsXmlTagCode.length * 2];
						System.arraycopy(parentsXmlTagCode, 0, grown, 0, parentsXmlTagCode.length);
						parentsXmlTagCode = grown;
					}
					// The code is pushed even when it is NOTAGCODE. An unknown element's children
					// then look up against -2, match no entry and are ignored, so text inside
					// upnp:album never reaches a setter.
					parentsXmlTagCode[index_parentsXmlTag] = currentXmlTagCode;
										
					System.out.println("START_TAG<" + startTagName + ">," + "currentXmlTagCode=" + currentXmlTagCode);
					// Attributes are read once at the start tag, and an absent attribute leaves
					// its field null.
					switch (currentXmlTagCode) {
					case XmlTag.DIDL:
						result = new A_ARG_Type_Result();
						break;
					case XmlTag.CONTAINER:
						container = new A_ARG_Type_Result_Container();
						container.setId(xpp.getAttributeValue(null, "id"));
						container.setParentID(xpp.getAttributeValue(null, "parentID"));
						container.setRestricted(xpp.getAttributeValue(null, "restricted"));
						container.setChildCount(xpp.getAttributeValue(null, "childCount"));
						container.setSearchable(xpp.getAttributeValue(null, "searchable"));
						// A later upnp:class child overwrites this value through the text branch.
						container.setUpnpclass(xpp.getAttributeValue(null, "upnpclass"));
						break;
					// Both res codes build the same kind of object; the end tag decides which
					// owner it joins.
					case XmlTag.CONTAINER_RES:
					case XmlTag.ITEM_RES:
						res = new A_ARG_Type_Result_Res();
						res.setProtocolInfo(xpp.getAttributeValue(null, "protocolInfo"));
						res.setSize(xpp.getAttributeValue(null, "size"));
						res.setDuration(xpp.getAttributeValue(null, "duration"));
						res.setResolution(xpp.getAttributeValue(null, "resolution"));						
						break;
					case XmlTag.ITEM:
						item = new A_ARG_Type_Result_Item();
						item.setId(xpp.getAttributeValue(null, "id"));
						item.setParentID(xpp.getAttributeValue(null, "parentID"));
						item.setRestricted(xpp.getAttributeValue(null, "restricted"));
						item.setUpnpclass(xpp.getAttributeValue(null, "upnpclass"));
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xpp.getName();
					System.out.println("END_TAG</" + endTagName + "> currentXmlTagCode=" + currentXmlTagCode );
					// Here currentXmlTagCode still holds the closing element's own code, because
					// each child's end tag restored it, and that code picks the owner.
					switch (currentXmlTagCode) {
					case XmlTag.CONTAINER_RES:
						container.addRes(res);
						break;
					case XmlTag.CONTAINER:
						result.addContainer(container);
						break;
					case XmlTag.ITEM_RES:
						item.addRes(res);
						break;
					case XmlTag.ITEM:
						result.addItem(item);
						break;
					}
					// Popping restores the parent's code, so text after a child closes is
					// attributed to the parent again.
					index_parentsXmlTag--;
					if (index_parentsXmlTag >= 0) {
						currentXmlTagCode = parentsXmlTagCode[index_parentsXmlTag];
					} else {
						currentXmlTagCode = XmlTag.NOTAGCODE;
					}
					break;
				case XmlPullParser.TEXT:
					String text = xpp.getText();
					// Whitespace-only text between tags is skipped; other text is trimmed before
					// it is stored.
					if (text != null && !text.trim().equals("")) {
						System.out.println("TEXT=" + text.trim() + "("
								+ text.trim().length() + ")");
						
							// A repeated element such as a second dc:title replaces the earlier
							// value, and res text goes to the res opened last.
							switch (currentXmlTagCode) {
							case XmlTag.CONTAINER_CREATOR:
								container.setCreator(text.trim());
								break;
							case XmlTag.CONTAINER_DESC:
								container.setDesc(text.trim());
								break;
							case XmlTag.CONTAINER_RES:
								res.setURI(text.trim());
								break;
							case XmlTag.CONTAINER_STORAGEUSED:
								container.setStorageUsed(text.trim());
								break;
							case XmlTag.CONTAINER_TITLE:
								container.setTitle(text.trim());
								break;
							case XmlTag.CONTAINER_UPNPCLASS:
								container.setUpnpclass(text.trim());
								break;
							case XmlTag.CONTAINER_SEARCHCLASS:
								container.setSearchClass(text.trim());
								break;
							case XmlTag.CONTAINER_CREATECLASS:
								container.setCreateClass(text.trim());
								break;
							case XmlTag.CONTAINER_WRITESTATUS:
								container.setWriteStatus(text.trim());
								break;
							case XmlTag.ITEM_CREATOR:
								item.setCreator(text.trim());
								break;
							case XmlTag.ITEM_DESC:
								item.setDesc(text.trim());
								break;
							case XmlTag.ITEM_RES:
								res.setURI(text.trim());
								break;
							case XmlTag.ITEM_TITLE:
								item.setTitle(text.trim());
								break;
							case XmlTag.ITEM_UPNPCLASS:
								item.setUpnpclass(text.trim());
								break;
							}

					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
			// An unclosed root leaves codes on the stack, and a document without DIDL-Lite at
			// depth 1 leaves result null; both count as malformed.
			if (index_parentsXmlTag >= 0 || result == null)
				throw new XmlPullParserException("incomplete DIDL-Lite document", xpp, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (XmlPullParserException e) {
			// Callers therefore see only unchecked exceptions.
			throw new IllegalArgumentException(e);
		}
		return result;

	}

	/**
	 * Each entry pairs a code with the element name as written, prefix included, plus its required
	 * depth and parent code.
	 */
	private void initXmlTagsTable() {
		xmltags[0] = new XmlTag(XmlTag.DIDL, "DIDL-Lite", 1, XmlTag.NOPARENT);
		xmltags[1] = new XmlTag(XmlTag.CONTAINER, "container", 2, XmlTag.DIDL);
		xmltags[2] = new XmlTag(XmlTag.CONTAINER_TITLE, "dc:title", 3, XmlTag.CONTAINER);
		xmltags[3] = new XmlTag(XmlTag.CONTAINER_UPNPCLASS, "upnp:class", 3, XmlTag.CONTAINER);
		xmltags[4] = new XmlTag(XmlTag.CONTAINER_RES, "res", 3, XmlTag.CONTAINER);
		xmltags[5] = new XmlTag(XmlTag.CONTAINER_STORAGEUSED, "upnp:storageUsed", 3, XmlTag.CONTAINER);
		xmltags[6] = new XmlTag(XmlTag.CONTAINER_DESC, "desc", 3, XmlTag.CONTAINER);
		xmltags[12] = new XmlTag(XmlTag.CONTAINER_CREATOR, "dc:creator", 3, XmlTag.CONTAINER);
		xmltags[13] = new XmlTag(XmlTag.CONTAINER_SEARCHCLASS, "upnp:searchClass", 3, XmlTag.CONTAINER);
		xmltags[14] = new XmlTag(XmlTag.CONTAINER_CREATECLASS, "upnp:createClass", 3, XmlTag.CONTAINER);
		xmltags[16] = new XmlTag(XmlTag.CONTAINER_WRITESTATUS, "upnp:writeStatus", 3, XmlTag.CONTAINER);
		
		// Item children reuse the container names, and depth and parent tell them apart. For
		// example, res at depth 3 under code 8 maps to ITEM_RES 11, while under code 2 it maps to
		// CONTAINER_RES 5.
		xmltags[7] = new XmlTag(XmlTag.ITEM,"item",2,XmlTag.DIDL);
		xmltags[8] = new XmlTag(XmlTag.ITEM_TITLE,"dc:title",3,XmlTag.ITEM);
		xmltags[9] = new XmlTag(XmlTag.ITEM_UPNPCLASS,"upnp:class",3,XmlTag.ITEM);
		xmltags[10] = new XmlTag(XmlTag.ITEM_RES,"res",3,XmlTag.ITEM);
		xmltags[11] = new XmlTag(XmlTag.ITEM_DESC,"desc",3,XmlTag.ITEM);
		xmltags[15] = new XmlTag(XmlTag.ITEM_CREATOR,"dc:creator",3,XmlTag.ITEM);
		
	}

	/**
	 * Returns the code of the first entry in slot order whose name, depth and parent all match, or
	 * NOTAGCODE. NOPARENT accepts any parent, but only DIDL-Lite has depth 1.
	 */
	private short getXmlTagCode(String tagName, int depth, short parentXmlTagCode) {
		int i = 0;
		for (i = 0; i < xmltags.length; i++) {
			if (xmltags[i].xmlTag.equals(tagName) && xmltags[i].depth == depth
					&& (xmltags[i].parentXmlTagCode == parentXmlTagCode || parentXmlTagCode == XmlTag.NOPARENT )
					) {
				break;
			}
		}
		if (i >= xmltags.length)
			return XmlTag.NOTAGCODE;
		else
			return xmltags[i].xmlTagCode;
	}

	/**
	 * NOPARENT and NOTAGCODE are negative, so they never collide with the element codes 1 to 17.
	 */
	private class XmlTag {
		short xmlTagCode;

		String xmlTag;

		int depth;

		short parentXmlTagCode;

		public static final short NOPARENT = -1;

		public static final short NOTAGCODE = -2;

		public static final short DIDL = 1;

		public static final short CONTAINER = 2;

		public static final short ITEM = 8;

		public static final short CONTAINER_TITLE = 3;

		public static final short CONTAINER_UPNPCLASS = 4;

		public static final short CONTAINER_RES = 5;

		public static final short CONTAINER_STORAGEUSED = 6;

		public static final short CONTAINER_DESC = 7;
		
		public static final short CONTAINER_CREATOR = 13;
		
		public static final short CONTAINER_SEARCHCLASS = 14;
		
		public static final short CONTAINER_CREATECLASS = 15;
		
		public static final short CONTAINER_WRITESTATUS = 17;

		public static final short ITEM_TITLE = 9;

		public static final short ITEM_UPNPCLASS = 10;

		public static final short ITEM_RES = 11;

		public static final short ITEM_DESC = 12;
		
		public static final short ITEM_CREATOR = 16;

		/**
		 * Narrows the int arguments to short.
		 */
		public XmlTag(int xmlTagCode, String xmlTag, int depth,
				int parentXmlTagCode) {
			this.xmlTag = xmlTag;
			this.depth = depth;
			this.xmlTagCode = (short) xmlTagCode;
			this.parentXmlTagCode = (short) parentXmlTagCode;
		}
	}
}

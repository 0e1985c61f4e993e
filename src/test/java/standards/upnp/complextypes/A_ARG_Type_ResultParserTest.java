/*
 * Tests for the DIDL-Lite result parser. A fixed sample holding one container and one item is run
 * through three paths: the command-line entry point, the parse method and the string constructor.
 * The tests check the fields read from containers, items and res entries. A helper captures
 * standard output so that printed results can be asserted. Other tests check that elements count
 * only under their expected parent, that bad or empty input raises IllegalArgumentException, and
 * that one parser returns a separate result for each document.
 */
package standards.upnp.complextypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class A_ARG_Type_ResultParserTest {

	/**
	 * Opening DIDL-Lite tag with the default, dc and upnp namespaces; each test appends elements
	 * and the closing tag to it.
	 */
	static final String DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
			+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">";

	/**
	 * One container with a single res, then one item with two res entries; the second res has no
	 * duration attribute, which is why a null duration is expected later.
	 */
	static final String SAMPLE = DIDL
			+ "<container id=\"0\" parentID=\"-1\" childCount=\"13\" searchable=\"1\" restricted=\"1\">"
			+ "<dc:title>root</dc:title><dc:creator>admin</dc:creator>"
			+ "<upnp:class>object.container.storageFolder</upnp:class>"
			+ "<upnp:storageUsed>-1</upnp:storageUsed><upnp:writeStatus>NOT_WRITABLE</upnp:writeStatus>"
			+ "<upnp:searchClass>object.item.videoItem</upnp:searchClass>"
			+ "<upnp:createClass>object.item.audioItem</upnp:createClass>"
			+ "<desc id=\"d\" nameSpace=\"urn:x\">folder</desc>"
			+ "<res protocolInfo=\"http-get:*:text/xml:*\">http://host/0.xml</res></container>"
			+ "<item id=\"32\" parentID=\"0\" restricted=\"0\">"
			+ "<dc:title>tst-1.avi</dc:title><dc:creator>someone</dc:creator><desc>movie</desc>"
			+ "<res protocolInfo=\"http-get:*:video/avi:*\" size=\"9983488\" duration=\"00:55:00.000\""
			+ " resolution=\"720x576\">http://host/tst-1.avi</res>"
			+ "<res protocolInfo=\"file:*:video/avi:*\" size=\"1\">file://C://tstFiles/tst-1.avi</res>"
			+ "<upnp:class>object.item.videoItem.movie</upnp:class></item></DIDL-Lite>";

	/**
	 * Swaps System.out for an in-memory buffer while the job runs. The original stream is restored
	 * in finally, so a job that throws still leaves output going to the console for later tests.
	 * The text is decoded with the platform default charset.
	 */
	static String printed(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void commandLinePrintsTheParsedFile() throws Exception {
		// The temporary file is removed when the JVM exits.
		File file = File.createTempFile("result", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), SAMPLE.getBytes("UTF-8"));
		// The file path is passed as the only argument; the output is checked by substring, so
		// line order and extra lines do not matter, and the full output is the assertion message.
		String out = printed(() -> A_ARG_Type_ResultParser.main(new String[] { file.getPath() }));
		assertTrue(out, out.contains("A_ARG_Type_Result_Container: id=0 parentID=-1 restricted=1"));
		assertTrue(out, out.contains("A_ARG_Type_Result_Item: id=32 parentID=0 restricted=0"
				+ " upnpclass=object.item.videoItem.movie title=tst-1.avi"));
		assertTrue(out, out.contains("URI=file://C://tstFiles/tst-1.avi"));
	}

	@Test
	public void parseReturnsContainersItemsAndRes() {
		A_ARG_Type_Result result = new A_ARG_Type_ResultParser().parse(SAMPLE);

		A_ARG_Type_Result_Container container = result.getContainers()[0];
		assertEquals(1, result.getContainers().length);
		assertEquals("0", container.getId());
		assertEquals("-1", container.getParentID());
		assertEquals("1", container.getRestricted());
		assertEquals("13", container.getChildCount());
		assertEquals("1", container.getSearchable());
		assertEquals("root", container.getTitle());
		assertEquals("admin", container.getCreator());
		assertEquals("object.container.storageFolder", container.getUpnpclass());
		assertEquals("-1", container.getStorageUsed());
		assertEquals("NOT_WRITABLE", container.getWriteStatus());
		assertEquals("object.item.videoItem", container.getSearchClass());
		assertEquals("object.item.audioItem", container.getCreateClass());
		assertEquals("folder", container.getDesc());
		assertEquals("http://host/0.xml", container.getRes()[0].getURI());
		assertEquals("http-get:*:text/xml:*", container.getRes()[0].getProtocolInfo());

		A_ARG_Type_Result_Item item = result.getItems()[0];
		assertEquals(1, result.getItems().length);
		assertEquals("32", item.getId());
		assertEquals("0", item.getParentID());
		assertEquals("0", item.getRestricted());
		assertEquals("tst-1.avi", item.getTitle());
		assertEquals("someone", item.getCreator());
		assertEquals("movie", item.getDesc());
		assertEquals("object.item.videoItem.movie", item.getUpnpclass());
		A_ARG_Type_Result_Res[] res = item.getRes();
		assertEquals(2, res.length);
		assertEquals("http-get:*:video/avi:*", res[0].getProtocolInfo());
		assertEquals("9983488", res[0].getSize());
		assertEquals("00:55:00.000", res[0].getDuration());
		assertEquals("720x576", res[0].getResolution());
		assertEquals("http://host/tst-1.avi", res[0].getURI());
		assertEquals("file:*:video/avi:*", res[1].getProtocolInfo());
		assertEquals("1", res[1].getSize());
		// No duration attribute on this res, so its getter yields null rather than an empty
		// string.
		assertEquals(null, res[1].getDuration());
		assertEquals("file://C://tstFiles/tst-1.avi", res[1].getURI());
	}

	@Test
	public void stringConstructorPrintsTheParsedResult() {
		// Building the parser with a string prints the parsed result, and only that printed text
		// is checked here.
		String out = printed(() -> new A_ARG_Type_ResultParser(SAMPLE));
		assertTrue(out, out.contains("A_ARG_Type_Result_Item: id=32 parentID=0 restricted=0"
				+ " upnpclass=object.item.videoItem.movie title=tst-1.avi creator=someone desc=movie"));
	}

	@Test
	public void elementIsTakenOnlyUnderItsParentAndAtItsDepth() {
		// The title placed directly under DIDL-Lite creates no container, and the album's nested
		// title and res sit one level too deep for the item. So the item keeps the title "song"
		// and has no res entries.
		A_ARG_Type_Result result = new A_ARG_Type_ResultParser().parse(DIDL + "<dc:title>top</dc:title>"
				+ "<item id=\"1\"><dc:title>song</dc:title>"
				+ "<upnp:album id=\"0\"><dc:title>album</dc:title><res>http://host/album</res></upnp:album>"
				+ "</item></DIDL-Lite>");
		assertEquals(0, result.getContainers().length);
		assertEquals("song", result.getItems()[0].getTitle());
		assertEquals(0, result.getItems()[0].getRes().length);
	}

	@Test
	public void malformedOrTruncatedDocumentIsRefused() {
		A_ARG_Type_ResultParser parser = new A_ARG_Type_ResultParser();
		// A valid document is parsed first, so the loop runs on a parser that already holds a
		// result.
		parser.parse(SAMPLE);
		String item = DIDL + "<item id=\"1\"><dc:title>one</dc:title></item><item id=\"2\"><dc:title>tw";
		// The three inputs are a mismatched closing tag (dc:tite), a document cut off inside a
		// title, and an empty string. fail is reached only if parse returns normally.
		for (String xml : new String[] { item + "o</dc:tite></item></DIDL-Lite>", item, "" }) {
			try {
				parser.parse(xml);
				fail(xml);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void oneParserGivesSeparateResultsForTwoDocuments() {
		A_ARG_Type_ResultParser parser = new A_ARG_Type_ResultParser();
		A_ARG_Type_Result first = parser.parse(SAMPLE);
		A_ARG_Type_Result second = parser.parse(DIDL + "<item id=\"7\"><dc:title>x</dc:title></item></DIDL-Lite>");
		// After the second parse, the first result still reports item 32, so a later parse does
		// not overwrite an earlier result.
		assertNotSame(first, second);
		assertEquals(1, first.getItems().length);
		assertEquals("32", first.getItems()[0].getId());
		assertEquals(0, second.getContainers().length);
		assertEquals("7", second.getItems()[0].getId());
	}
}

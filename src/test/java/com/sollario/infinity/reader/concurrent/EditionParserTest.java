/*
 * Checks, under Robolectric, how EditionParser turns edition JSON into spreads of page groups and
 * reports the reading direction or a failure. Each test goes through parse, which runs the parser,
 * waits for it, drains the main looper, then reads what the listener left in the fields. Spreads
 * come back as nested lists: spread, then page group, then page.
 */
package com.sollario.infinity.reader.concurrent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollario.infinity.reader.Listeners;
import com.sollario.infinity.reader.objectified.ReaderPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditionParserTest {

	/**
	 * Last packet given to editionParsed; it stays null when parsing fails, which parse turns into
	 * a null result.
	 */
	private Object[] packet;
	private boolean failed;

	private ArrayList<ArrayList<ArrayList<ReaderPage>>> parse(String json, boolean doublePaged) throws Exception {
		EditionParser parser = new EditionParser();
		parser.isDoublePaged = doublePaged;
		parser.listener = new Listeners.EditionParserListener() {
			public void editionParsed(Object[] p) { packet = p; }
			public void failed() { failed = true; }
		};
		// get() waits for the background work; idling the main looper then runs any listener call
		// queued there, so the fields are set before they are read.
		parser.execute(json).get();
		shadowOf(Looper.getMainLooper()).idle();
		return packet == null ? null : (ArrayList<ArrayList<ArrayList<ReaderPage>>>) packet[0];
	}

	private static String group(String page) {
		return "{\"pages\":[" + page + "]}";
	}

	@Test
	public void singlePagedGivesOneSpreadPerGroup() throws Exception {
		ArrayList<ArrayList<ArrayList<ReaderPage>>> spreads = parse("{\"rightToLeftMode\":false,\"pageGroups\":["
				+ group("{\"pdf\":\"http://e.com/123/page.pdf\",\"view\":\"v1\",\"image\":\"i.png\"}") + ","
				+ group("{\"pdf\":\"http://e.com/a.pdf\",\"preview\":\"p.png\",\"image\":\"i.png\"}") + ","
				+ group("{\"pdf\":\"no url\"}") + "]}", false);
		assertEquals(3, spreads.size());
		ReaderPage first = spreads.get(0).get(0).get(0), second = spreads.get(1).get(0).get(0), third = spreads.get(2).get(0).get(0);
		// e.com/123/page.pdf is expected to give 123.pdf, and e.com/a.pdf to give a.pdf; text that
		// is no URL leaves both pdfUrl and identifier empty.
		assertEquals("123.pdf", first.pageIdentifier);
		assertEquals("v1", first.viewId);
		// With no preview key the image value becomes the preview; when both keys are present, as
		// in the second group, preview wins.
		assertEquals("i.png", first.preview);
		assertEquals("a.pdf", second.pageIdentifier);
		assertEquals("p.png", second.preview);
		assertNull(second.viewId);
		assertEquals("", third.pdfUrl);
		assertEquals("", third.pageIdentifier);
		assertEquals(Boolean.FALSE, packet[1]);
	}

	private List<List<String>> doublePagedIds(String groups) throws Exception {
		List<List<String>> ids = new ArrayList<>();
		for (ArrayList<ArrayList<ReaderPage>> spread : parse("{\"pageGroups\":[" + groups + "]}", true)) {
			List<String> spreadIds = new ArrayList<>();
			for (ArrayList<ReaderPage> pageGroup : spread) {
				spreadIds.add(pageGroup.get(0).pageIdentifier);
			}
			ids.add(spreadIds);
		}
		return ids;
	}

	@Test
	public void doublePagedPairsGroupsAfterTheFirst() throws Exception {
		StringBuilder groups = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			groups.append(i > 0 ? "," : "").append(group("{\"pdf\":\"http://e.com/" + i + ".pdf\"}"));
		}
		// With double paging the first group stands alone and later ones are paired, so groups 0
		// to 4 give spreads [0], [1,2], [3,4].
		assertEquals(List.of(List.of("0.pdf"), List.of("1.pdf", "2.pdf"), List.of("3.pdf", "4.pdf")),
				doublePagedIds(groups + "," + group("{\"pdf\":\"http://e.com/4.pdf\"}")));
		// rightToLeftMode is absent from this input, yet the direction is expected to be TRUE.
		assertEquals(Boolean.TRUE, packet[1]);
		// A trailing group without pages keeps the pending group before it.
		assertEquals(List.of(List.of("0.pdf"), List.of("1.pdf", "2.pdf"), List.of("3.pdf")),
				doublePagedIds(groups + ",{\"pages\":[]}"));
	}

	@Test
	public void textThatIsNoEditionFails() throws Exception {
		// Input that is not JSON yields no packet, so parse returns null and the failed callback
		// must have fired.
		assertNull(parse("not json", false));
		assertTrue(failed);
	}

}

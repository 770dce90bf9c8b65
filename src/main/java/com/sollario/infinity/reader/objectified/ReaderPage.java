/*
 * Holds one page's PDF link, view id, identifier and preview.
 */
package com.sollario.infinity.reader.objectified;

/**
 * One page of an edition
 */
public class ReaderPage {

	public String pdfUrl;
	public String viewId;
	public String pageIdentifier;
	public String preview;

}

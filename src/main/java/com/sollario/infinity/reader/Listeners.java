/*
 * Declares the callback through which the edition parser delivers its spreads and reading
 * direction, or reports a failure.
 */
package com.sollario.infinity.reader;

/**
 * Callbacks of the reader's background tasks
 */
public class Listeners {

	/**
	 * Receives the result of an EditionParser
	 */
	public interface EditionParserListener {

		/** packet[0] holds the spreads, packet[1] the Boolean reading direction */
		void editionParsed(Object[] packet);

		void failed();
	}

}

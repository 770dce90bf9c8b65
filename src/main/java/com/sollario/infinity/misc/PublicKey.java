package com.sollario.infinity.misc;

/**
 * Class which holds application related information
 */
public class PublicKey {

	/** 
	 * Google Play public key
	 */
	public static String GOOGLE_PUBLIC_KEY = "YOUR_GOOGLE_PUBLIC_KEY"; //TODO Set Google Public Key

}

/*
 * Serializable holder of eight public string fields with no logic of its own; callers read and
 * write the fields directly.
 */
package com.cydenex.mCamView2;

import java.io.Serializable;

public class DropBoxData implements Serializable {

	/**
	 * A fixed version ID lets saved copies still deserialize after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	public String user_name;
	public String key;
	public String secret;
	public String quota;
	public String quota_normal;
	public String access_token;
	public String account_id;
	public String refreshToken;

	/**
	 * Every field starts null, so code reading an unfilled instance must handle null.
	 */
	public DropBoxData(){
		user_name = null;
		key = null;
		secret = null;
		quota = null;
		quota_normal = null;
		access_token = null;
		account_id = null;
		refreshToken = null;
	}
}

package com.zenvovo.hero;

/**
 * Request codes of the runtime permission requests, one per group.
 */
public enum ZenvovoPermissionsRequestCodeOffset {
	READ_EXTERNAL_STORAGE;

	private static final int BASE_REQUEST_CODE = 0x100;

	public int toRequestCode() {
		return BASE_REQUEST_CODE + ordinal();
	}
}

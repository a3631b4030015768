package com.gardetra.club.guangzhu;

public final class Manifest {
	public static final class permission {
		/**
		 * Permission name built on the package name com.gardetra.club.guangzhu for JPush messages.
		 */
		public static final String JPUSH_MESSAGE = "com.gardetra.club.guangzhu.permission.JPUSH_MESSAGE";
	}
}

package com.alnevia;

/**
 * The screens the main activity can show.
 */
public enum FragmentsAvailable {
	MORE,
	SETTINGS
}

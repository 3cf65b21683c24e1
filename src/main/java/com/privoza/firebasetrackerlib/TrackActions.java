package com.privoza.firebasetrackerlib;

/**
 * Names of the analytics events logged through FirebaseUtils.setAction; the event name is the
 * constant's name.
 */
public enum TrackActions {
}

/*
 * Empty class; it declares no fields, constructors or methods.
 */
package com.raldeza.gameengine.storage;

public class LegacyStub {
}

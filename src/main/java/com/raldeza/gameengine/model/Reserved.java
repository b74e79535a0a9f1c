/*
 * Empty class; it declares no fields, constructors or methods.
 */
package com.raldeza.gameengine.model;

public class Reserved {
}

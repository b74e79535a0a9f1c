/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.raldeza.pyramid;

public final class Defaults
{
}

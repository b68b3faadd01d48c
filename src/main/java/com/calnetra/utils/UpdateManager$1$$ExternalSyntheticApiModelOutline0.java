/*
 * Declares an empty final class with no fields or methods.
 */
package com.calnetra.utils;

public final class UpdateManager$1$$ExternalSyntheticApiModelOutline0
{
}
